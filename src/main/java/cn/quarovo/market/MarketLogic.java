/*
 * Routes in-game purchase requests to the KooPay payment SDK and game analytics events to
 * TalkingGameHanlder, through one shared instance from getInstance. init must run first: it keeps
 * the caller as the KooUiActivity, creates KooPay, and reads the app ID and channel ID from the
 * manifest to start analytics. A purchase goes from marketLogic through the static handler to pay,
 * and the payment listener reports the outcome through payCallback to the activity's onSuccess or
 * onFail. operator maps a JSON "index" field to one analytics call, and the lifecycle methods pass
 * on to the analytics wrapper and KooPay.
 */
package cn.quarovo.market;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quarovo.stats.net.HttpAsync;
import cn.quarovo.ui.KooUiActivity;

import com.quarovo.pay.KooPay;
import com.quarovo.pay.PayListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketLogic {
	/**
	 * Created on the first getInstance call; the handler and payCallback reach the state set by
	 * init only through it.
	 */
	private static MarketLogic marketLogic;

	public static MarketLogic getInstance() {
		if (marketLogic == null) {
			marketLogic = new MarketLogic();
		}
		return marketLogic;
	}

	private static final int MSG_PAYCHID = 100;

	private KooUiActivity activity;
	private String talkingGameAPPID = "";
	private String talkingGamePartnerid = "";

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that first loads this
	 * class, so pay runs on that thread, not the caller's.
	 */
	public static final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PAYCHID:
				String point = (String) msg.obj;
				MarketLogic.getInstance().pay(point);
				break;
			}
		}
	};

	/**
	 * The context must be a KooUiActivity or the cast throws ClassCastException; pay, payCallback
	 * and onActivityResult need the fields set here.
	 */
	public void init(Context context) {
		activity = (KooUiActivity) context;

		mKooPay = new KooPay(activity);
		mKooPay.onCreate();

		talkingGameAPPID = MUtil.getAPPID(activity);
		talkingGamePartnerid = MUtil.getChannelID(activity);

		// Analytics is started before setAccount, and setAccount comes before setGameServer, which
		// only applies when an account has been stored.
		TalkingGameHanlder.init(activity, talkingGameAPPID, talkingGamePartnerid);

		TalkingGameHanlder.setAccount(activity.mIMEI);
		TalkingGameHanlder.setGameServer(MUtil.getVersion(activity));
	}

	private void upOSSOPCount() {
		String oPUrl = "http://stats.example/OperaAdmin/protocol.do";
		HttpAsync httpAsync = new HttpAsync();
		httpAsync.setUrl(oPUrl);
		try {
			httpAsync.setEntity(new StringEntity(getJSONIAdata(), "text/plain", "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpAsync.post();
	}

	/**
	 * Spaces are stripped from the device model, e.g. "Nexus 5" is sent as "Nexus5".
	 */
	private String getJSONIAdata() { // 组织I-A协议数据
		String fixedMsg = "{\"Body\":{\"OEM\":{\"existOEM\":0,\"existGame\":0},\"LogEvent\":{\"IsOpen\":1}},\"Head\":{\"protocolVersion\":\"1.1\",\"oPSDKVersion\":1.1,\"imei\":\""
				+ activity.mIMEI
				+ "\",\"imsi\":\""
				+ activity.mIMSI
				+ "\",\"gameVersion\":\"20101"
				+ "\",\"channelID\":\"866\",\"gameID\":38,\"oSVersion\":2.2,\"oS\":\"android\",\"device\":\"" + Build.MODEL.replace(" ", "") + "\"}}";
		return fixedMsg;
	}

	/**
	 * A null point does nothing, and "98" and "80" are skipped; any other point is queued, so
	 * payment starts later on the handler's thread.
	 */
	public void marketLogic(String pointid) {
		if (pointid == null) {
			return;
		}
		if (pointid.equals("98") || pointid.equals("80")) {
			// 98和80不走支付
		} else {
			Message msg = mHandler.obtainMessage();
			msg.what = MSG_PAYCHID;
			msg.obj = pointid;
			mHandler.sendMessage(msg);
		}
	}

	public void pay(String point) {
		// Kept so the listener can report which point the result belongs to.
		payid = point;
		// Parsing normalises the point, e.g. "007" is sent as "7"; non-numeric text throws
		// NumberFormatException.
		String s = "" + Integer.parseInt(point);
		mKooPay.pay(s, mListener);
	}

	String payid;
	KooPay mKooPay = null;
	PayListener mListener = new PayListener() {
		@Override
		public void onPaySucess(String s, String sign) {
			payCallback(payid, 1, "支付成功");
		}

		@Override
		public void onPayFailed(String s, String sign) {
			payCallback(payid, 0, "支付失败");
		}
	};
	
	/**
	 * The point is recorded on the activity before dispatch; a result other than 0 or 1 only
	 * records the point.
	 */
	public void payCallback(String pointid, int payResult, String msg) {
		KooUiActivity.setBpid(pointid);
		switch (payResult) { // 充值
		case 0:
			getInstance().activity.onFail(msg);
			break;
		case 1:// 成功
			getInstance().activity.onSuccess(msg);
			break;
		}
	}

	public void onPause() {
		TalkingGameHanlder.onPause(activity);
	}

	public void onResume() {
		TalkingGameHanlder.onResume(activity);
	}

	public void onDestroy() {

	}

	@SuppressWarnings("rawtypes")
	public void operator(String jsonData, String args, String callbackFunc) {
		int index = 0;
		JSONObject json = null;
		try {
			json = new JSONObject(jsonData);
			// If the text is not JSON or has no int "index", index stays 0 and no case below runs.
			index = json.getInt("index");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Each case swallows its own exceptions, so a missing or mistyped field drops that one
		// event.
		switch (index) {
		case 1: // 购买道具
			try {
				TalkingGameHanlder.onPurchase(json.getString("item"), json.getInt("itemNumber"), json.getDouble("priceInVirtualCurrency"));
			} catch (Exception e) {
			}
			break;
		case 2: // 使用道具
			try {
				TalkingGameHanlder.onUse(json.getString("item"), json.getInt("itemNumber"));
			} catch (Exception e) {
			}
			break;
		case 3: // 开始任务
			try {
				TalkingGameHanlder.onBegin(json.getString("missionId"));
			} catch (Exception e) {
			}
			break;
		case 4: // 完成任务
			try {
				TalkingGameHanlder.onCompleted(json.getString("missionId"));
			} catch (Exception e) {
			}
			break;
		case 5: // 任务失败
			try {
				TalkingGameHanlder.onFailed(json.getString("missionId"), json.getString("cause"));
			} catch (Exception e) {
			}
			break;
		case 6: // 自定义事件
			try {
				String eventId = null;
				Map paramMap = null;
				try {
					eventId = json.getString("eventId");
					// "Map" holds objects with "key" and "value", e.g. [{"key":"lv","value":"3"}]
					// gives {lv=3}; a repeated key keeps its last value.
					JSONArray jsonArray1 = json.getJSONArray("Map");
					paramMap = new HashMap();
					for (int i = 0; i < jsonArray1.length(); i++) {
						JSONObject obj = jsonArray1.getJSONObject(i);
						paramMap.put(obj.getString("key"), obj.getString("value"));
					}
				} catch (JSONException e) {
					// A parse failure still sends the event, with a null eventId or a map that is
					// null or partly filled.
					e.printStackTrace();
				}
				Log.e("Michelle", "eventId=" + eventId + "paramMap=" + paramMap);
				TalkingGameHanlder.onEvent(eventId, paramMap);
				Log.e("Michelle22", "talkinggame" + eventId);
			} catch (Exception e) {
			}
			break;
		case 7: // 玩家等级
			try {
				TalkingGameHanlder.setLevel(json.getInt("level"));
			} catch (Exception e) {
			}
			break;
		case 8: // 充值请求
			try {
				TalkingGameHanlder.onChargeRequest(json.getString("orderId"), json.getString("iapId"), json.getDouble("currencyAmount"), json.getString("currencyType"),
						json.getDouble("virtualCurrencyAmount"), json.getString("paymentType"));
			} catch (Exception e) {
			}
			break;
		case 9: // 充值成功
			try {
				TalkingGameHanlder.onChargeSuccess(json.getString("orderId"));
			} catch (Exception e) {
			}
			break;
		case 10: // 虚拟币奖励
			try {
				TalkingGameHanlder.onReward(json.getDouble("virtualCurrencyAmount"), json.getString("reason"));
			} catch (Exception e) {
			}
			break;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Needs init to have created mKooPay.
		mKooPay.onActivityResult(requestCode, resultCode, data);
	}
}
