/*
 * Starts KooUiActivity under Robolectric with fixed phone ids and checks what MarketLogic passes
 * on. It covers the analytics calls, which are recorded as log lines under one tag, and the toasts
 * and pay point that buying produces.
 */
package cn.quarovo.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.quarovo.market.MarketLogic;

import com.quarovo.pay.KooPay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KooUiActivityTest {
	private ActivityController<KooUiActivity> controller;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(KooUiActivity.class);
		// The ids are set on the shadow before setup, so onCreate reads them.
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE));
		phone.setDeviceId("860000000000001");
		phone.setSubscriberId("460020000000001");
		controller.setup();
	}

	@After
	public void unpaid() {
		// The paid flag is static in KooPay, so each test starts unpaid.
		KooPay.setPaidForTest(false);
	}

	/**
	 * Returns the messages of the analytics log lines in the order they were logged.
	 */
	private static List<String> talkingData() {
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void startInitialisesMarketLogicWithTheManifestAndThePhone() {
		KooUiActivity activity = controller.get();
		assertEquals(activity.getApplicationContext(), KooUiActivity.sAppContext);
		assertEquals("460020000000001", activity.mIMSI);
		// onCreate produces init, setAccount with the device id and setGameServer, and setup's
		// resume step adds onResume with the activity's class name.
		assertEquals(Arrays.asList("init[QUAROVO-TD-APP, 866]", "setAccount[860000000000001]",
				"setGameServer[1.0.1]", "onResume[cn.quarovo.ui.KooUiActivity]"), talkingData());
	}

	@Test
	public void buyingAPayPointEndsInTheActivity() {
		MarketLogic.getInstance().marketLogic("5");
		// Idling the main looper runs the posted callbacks that show the toast.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// The pay point is recorded in sBpid whether or not the payment succeeds.
		assertEquals("5", KooUiActivity.sBpid);

		KooPay.setPaidForTest(true);
		MarketLogic.getInstance().marketLogic("07");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("07", KooUiActivity.sBpid);
	}

	@Test
	public void pointsWithoutPaymentStartNone() {
		// null and these two points start no payment, so no toast appears.
		MarketLogic.getInstance().marketLogic(null);
		MarketLogic.getInstance().marketLogic("98");
		MarketLogic.getInstance().marketLogic("80");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void gameAnalyticsReachTalkingData() {
		// Each JSON event selects a call by its index, from 1 to 10; the malformed last entry
		// produces no call, so only ten lines are expected.
		String[] events = {
				"{'index':1,'item':'sword','itemNumber':2,'priceInVirtualCurrency':5.5}",
				"{'index':2,'item':'sword','itemNumber':1}",
				"{'index':3,'missionId':'m1'}",
				"{'index':4,'missionId':'m1'}",
				"{'index':5,'missionId':'m2','cause':'timeout'}",
				"{'index':6,'eventId':'share','Map':[{'key':'to','value':'weibo'}]}",
				"{'index':7,'level':12}",
				"{'index':8,'orderId':'o1','iapId':'gold100','currencyAmount':6,'currencyType':'CNY',"
						+ "'virtualCurrencyAmount':100,'paymentType':'sms'}",
				"{'index':9,'orderId':'o1'}",
				"{'index':10,'virtualCurrencyAmount':50,'reason':'daily'}",
				"{index:" };
		ShadowLog.clear();
		for (String event : events) {
			MarketLogic.getInstance().operator(event, "", "");
		}
		// Numbers come back as doubles where the call takes a double; for example, 6 becomes 6.0
		// and 100 becomes 100.0.
		assertEquals(Arrays.asList("onPurchase[sword, 2, 5.5]", "onUse[sword, 1]", "onBegin[m1]", "onCompleted[m1]",
				"onFailed[m2, timeout]", "onEvent[share, {to=weibo}]", "setLevel[12]",
				"onChargeRequest[o1, gold100, 6.0, CNY, 100.0, sms]", "onChargeSuccess[o1]", "onReward[50.0, daily]"),
				talkingData());
	}

	@Test
	public void pauseAndResumeReachTalkingData() {
		ShadowLog.clear();
		// Pausing then resuming must produce exactly these two calls, in this order.
		controller.pause().resume();
		assertEquals(Arrays.asList("onPause[cn.quarovo.ui.KooUiActivity]", "onResume[cn.quarovo.ui.KooUiActivity]"),
				talkingData());
	}
}
