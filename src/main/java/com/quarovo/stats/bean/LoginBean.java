/*
 * Holds one login record as strings: the eight game and device fields passed to BaseBean, plus
 * time, delay flag, serial number, SDK info, channel list and SMS pay type.
 */
package com.quarovo.stats.bean;

public class LoginBean extends BaseBean {

	/** 是否是立即提交 */
	private String isDelay;
	/** 流水号 */
	private String id;
	/** 时间 */
	private String time;
	/** SDK的信息 */
	private String SDKinfo;
	/** sdk的名字列表 */
	private String channelList;
	/** 短信支付类型 */

	private String SMSPayModel;

	public LoginBean(String gameId, String gameVer, String model, String imei,
			String sys, String sysVer, String channelId, String imsi,
			String time, String isDelay, String id, String sdk,
			String channelList, String SMSPayModel) {
		super(gameId, gameVer, model, imei, sys, sysVer, channelId, imsi);

		// After imsi, the positional order is time, isDelay, id, sdk, channelList, SMSPayModel,
		// and the sdk argument is stored as SDKinfo.
		this.isDelay = isDelay;
		this.id = id;
		this.time = time;
		this.SDKinfo = sdk;
		// channelList and SMSPayModel have getters only, so they are fixed once the object is
		// constructed.
		this.channelList = channelList;
		this.SMSPayModel = SMSPayModel;
	}

	public String getSMSPayModel() {
		return SMSPayModel;
	}

	public String getChannelList() {
		return channelList;
	}

	public String getSDKinfo() {
		return SDKinfo;
	}

	public void setSDKinfo(String SDKinfo) {
		this.SDKinfo = SDKinfo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setisDelay(String isDelay) {
		this.isDelay = isDelay;
	}

	public String getisDelay() {
		return isDelay;
	}
}
