package com.quarovo.stats.common;

/**
 * 接口，开发者使用此接口调用方法
 */
public interface IKooStats {

	/**
	 * KooPay的闪屏的SDK1.0标识
	 */
	public static final String SDK_INFO_KOOPAY_10 = "koopay1.0";
	/**
	 * KooPay的闪屏的SDK1.1标识
	 */
	public static final String SDK_INFO_KOOPAY_11 = "koopay1.1";
	/**
	 * KooPay的闪屏的SDK2.0标识
	 */
	public static final String SDK_INFO_KOOPAY_20 = "koopay2.0";

	/**
	 * 此为运营商相关标识
	 */
	public static final String PAYTYPE_CHINAUNICOM = "ChinaUnicom";
	/**
	 * Carrier identifiers.
	 */
	public static final String PAYTYPE_CHINAMOBILE = "ChinaMobile";

	/**
	 * 游戏登录统计，需要登陆成功后进行调用
	 * 
	 * @param sdkInfo
	 *            SDK的信息
	 * @param channelList
	 *            sdk的名字列表
	 * @param SMSPayModel
	 *            短信支付类型
	 */
	public void gameLogin(String sdkInfo, String channelList, String SMSPayModel);

	/**
	 * 动态参数接口，如虚拟货币购买情况等
	 * 
	 * @param eventId
	 *            事件名称id
	 * @param eventDesc
	 *            事件的描述
	 * @param eventData
	 *            事件的数据值
	 */
	public void customEvent(String eventId, String eventDesc, String eventData);

	/**
	 * 支付信息统计
	 * 
	 * @param pointInfo
	 *            支付的目的 示例：游戏中提供多种道具，玩家选购过程
	 * @param price
	 *            支付的金额 示例：玩家选择 100 个金币这个道具，金额是 8.5 元
	 * @param payUse
	 *            支付的渠道
	 * @param payMethod
	 *            支付的方式 可用常量： <br>
	 *            IKooStats.PAY_METHOD_MO9 <br>
	 *            IKooStats.PAY_METHOD_ALIPAY <br>
	 *            IKooStats.PAY_METHOD_KOSMS
	 * @param payResult
	 *            支付状态 可用常量： <br>
	 *            IKooStats.PAY_RESULT_ERROR <br>
	 *            IKooStats.PAY_RESULT_SUCESS <br>
	 */
	public String doPay(String pointInfo, String price, String payResult,
			String payUse, String payMethod);

	/**
	 * These strings, not the constant names, are what doPay stores in payMethod and uploads under
	 * "payMethod".
	 */
	public static final String PAY_METHOD_MO9 = "mo9";
	public static final String PAY_METHOD_ALIPAY = "alipy";
	public static final String PAY_METHOD_KOSMS = "sms";

	/**
	 * The result is stored and uploaded as text under the JSON key "result", not as a boolean.
	 */
	public static final String PAY_RESULT_ERROR = "0";
	public static final String PAY_RESULT_SUCESS = "1";

	/**
	 * Values for payUse, stored and uploaded as given.
	 */
	public static final String PAY_USE_KOOPAY20 = "KooPay2.0";
	public static final String PAY_USE_KOOPAY10 = "KooPay1.0";
	public static final String PAY_USE_NOTKP = "notKP";

	/**
	 * A value for the SMSPayModel argument of gameLogin, uploaded under "SMSPayModel".
	 */
	public static final String SMS_PAY_MODEL_SP = "sp";
}
