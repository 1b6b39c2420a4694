/*
 * Holds the game and device fields sent with stats records; values are set once in the constructor
 * and only read through getters.
 */
package com.quarovo.stats.bean;

public class BaseBean {

	/** 游戏ID */
	private String gameId;
	/** 游戏版本 */
	private String gameVer;
	/** 机型 */
	private String model;
	private String imei;
	/** 系统 */
	private String sys;
	/** 系统版本 */
	private String sysVer;
	/** 渠道ID */
	private String channelId;
	private String imsi;

	/**
	 * The argument order is gameId, gameVer, model, imei, sys, sysVer, channelId, imsi; all are
	 * strings and none is checked for null.
	 */
	public BaseBean(String gameId, String gameVer, String model, String imei,
			String sys, String sysVer, String channelId, String imsi) {
		this.gameId = gameId;
		this.gameVer = gameVer;
		this.model = model;
		this.imei = imei;
		this.sys = sys;
		this.sysVer = sysVer;
		this.channelId = channelId;
		this.imsi = imsi;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameVer() {
		return gameVer;
	}

	public String getModel() {
		return model;
	}

	public String getImei() {
		return imei;
	}

	public String getSys() {
		return sys;
	}

	public String getSysVer() {
		return sysVer;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getImsi() {
		return imsi;
	}
}
