/*
 * Starting activity that reads the phone's device and subscriber ids, publishes the application
 * context in a static field, and initialises the MarketLogic singleton. It forwards every
 * lifecycle and activity-result callback to MarketLogic. onSuccess and onFail each show a short
 * toast with the given message, and setBpid stores the last pay point in a static field.
 */
package cn.quarovo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import cn.quarovo.market.MarketLogic;

/**
 * 游戏的启动界面，把支付和统计交给MarketLogic
 */
public class KooUiActivity extends Activity {
	public static Context sAppContext;
	/** 最后一次支付的计费点 */
	static String sBpid;

	public String mIMEI;
	public String mIMSI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before init, so the static context is already available when
		// MarketLogic.init runs.
		sAppContext = getApplicationContext();
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		mIMEI = tm.getDeviceId();
		mIMSI = tm.getSubscriberId();
		MarketLogic.getInstance().init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MarketLogic.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MarketLogic.getInstance().onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MarketLogic.getInstance().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MarketLogic.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public static void setBpid(String pointid) {
		sBpid = pointid;
	}

	public void onSuccess(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void onFail(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
