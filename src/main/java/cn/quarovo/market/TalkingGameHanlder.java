package cn.quarovo.market;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

/**
 * Static wrapper around the TalkingData game SDK. Each call writes its arguments to the log, then
 * forwards them.
 */
public class TalkingGameHanlder {

	/**
	 * Set only by setAccount; until then the account setters below do nothing.
	 */
	private static TDGAAccount account;

	/**
	 * 统计各个渠道的推广效果
	 * 
	 * @param context
	 * @param appId
	 * @param partnerid
	 */
	public static void init(Context context, String appId, String partnerid) {
		Log.e("init", "appId=" + appId + "partnerid=" + partnerid);
		TalkingDataGA.init(context, appId, partnerid);
	}

	/**
	 * 停留时长
	 * 
	 * @param page
	 */
	public static void onResume(Activity page) {
		// Pair this with onPause for the same activity so that time on the page is measured.
		TalkingDataGA.onResume(page);
	}

	public static void onPause(Activity page) {
		TalkingDataGA.onPause(page);
	}

	/**
	 * 帐号ID
	 * 
	 * @param accountId
	 * @return
	 */
	public static void setAccount(String accountId) {
		Log.e("123", "accountId=" + accountId);
		// This must run before setAccountType, setAccountName, setLevel or setGameServer, or they
		// do nothing.
		account = TDGAAccount.setAccount(accountId);
	}

	/**
	 * 帐号种类
	 * 
	 * @param accountType
	 * @return
	 */
	public void setAccountType(TDGAAccount.AccountType accountType) {
		if (account != null) {
			account.setAccountType(accountType);
		}
	}

	/**
	 * 帐号姓名
	 * 
	 * @param accountName
	 * @return
	 */
	public static void setAccountName(String accountName) {
		if (account != null) {
			account.setAccountName(accountName);
		}
	}

	/**
	 * 游戏等级
	 * 
	 * @param level
	 * @return
	 */
	public static void setLevel(int level) {
		Log.e("123", "index=7/level=" + level);
		if (account != null) {
			account.setLevel(level);
		}
	}

	/**
	 * 游戏性别
	 * 
	 * @param gender
	 * @return
	 */
	public void setGender(TDGAAccount.Gender gender) {

	}

	/**
	 * 游戏年龄
	 * 
	 * @param age
	 * @return
	 */
	public static void setAge(int age) {

	}

	/**
	 * 游戏区服
	 * 
	 * @param gameServer
	 * @return
	 */
	public static void setGameServer(String gameServer) {
		Log.e("123", gameServer);
		if (account != null) {
			account.setGameServer(gameServer);
		}
	}

	/**
	 * 充值请求
	 * 
	 * @param orderId
	 * @param iapId
	 * @param currencyAmount
	 * @param currencyType
	 * @param virtualCurrencyAmount
	 * @param paymentType
	 */
	public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount,
			String paymentType) {

		Log.e("123", "index=8/orderId=" + orderId + "/iapId=" + iapId + "/currencyAmount=" + currencyAmount + "/currencyType=" + currencyType + "/virtualCurrencyAmount="
				+ virtualCurrencyAmount + "/paymentType=" + paymentType);
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
	}

	/**
	 * 充值成功
	 * 
	 * @param orderId
	 */
	public static void onChargeSuccess(String orderId) {
		Log.e("123", "index=9/orderId=" + orderId);
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}

	/**
	 * 虚拟币奖励
	 * 
	 * @param virtualCurrencyAmount
	 * @param reason
	 */
	public static void onReward(double virtualCurrencyAmount, String reason) {
		Log.e("123", "index=10/virtualCurrencyAmount=" + virtualCurrencyAmount + "/reason=" + reason);
		TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
	}

	/**
	 * 虚拟货币购买道具
	 * 
	 * @param item
	 * @param itemNumber
	 * @param priceInVirtualCurrency
	 */
	public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
		Log.e("123", "index=1/item=" + item + "/itemNumber=" + itemNumber + "/priceInVirtualCurrency=" + priceInVirtualCurrency);
		TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
	}

	/**
	 * 使用道具
	 * 
	 * @param item
	 * @param itemNumber
	 */
	public static void onUse(String item, int itemNumber) {

		Log.e("123", "index=2/item=" + item + "/itemNumber=" + itemNumber);
		TDGAItem.onUse(item, itemNumber);
	}

	/**
	 * 任务开始
	 * 
	 * @param missionId
	 */
	public static void onBegin(String missionId) {
		Log.e("123", "index=3/missionId=" + missionId);
		TDGAMission.onBegin(missionId);
	}

	/**
	 * 任务完成
	 * 
	 * @param missionId
	 */
	public static void onCompleted(String missionId) {
		Log.e("123", "index=4/missionId=" + missionId);
		TDGAMission.onCompleted(missionId);
	}

	/**
	 * 任务失败
	 * 
	 * @param missionId
	 * @param cause
	 */
	public static void onFailed(String missionId, String cause) {
		Log.e("123", "index=5/missionId=" + missionId + "/cause=" + cause);
		TDGAMission.onFailed(missionId, cause);
	}

	/**
	 * 自定义事件
	 * 
	 * @param eventId
	 * @param paramMap
	 */
	public static void onEvent(String eventId, Map<String, Object> paramMap) {
		Log.e("123", "index=6/eventId=" + eventId + "/paramMap=" + paramMap);
		TalkingDataGA.onEvent(eventId, paramMap);
	}
}
