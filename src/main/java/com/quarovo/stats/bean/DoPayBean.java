/*
 * Holds one payment record as strings: the eight game and device fields handed to BaseBean, plus
 * payment point, price, delay flag, result, time, serial number, and the pay type and method used.
 * Values are set through the all-String constructor and read back through getters, and most fields
 * also have setters.
 */
package com.quarovo.stats.bean;

public class DoPayBean extends BaseBean {

	/** 点信息 */
	private String pointInfo;
	/** 价格 */
	private String price;
	/** 是否立即提交 */
	private String isDelay;
	/** 支付结果 */
	private String payResult;
	/** 时间 */
	private String time;
	/** 流水号 */
	private String id;
	/** 支付时所使用支付类型 */
	private String payUse;
	private String payMethod;

	/**
	 * 构造函数
	 * 
	 * @param gameId
	 * @param gameVer
	 * @param model
	 * @param imei
	 * @param sys
	 * @param sysVer
	 * @param channelId
	 * @param imsi
	 */
	public DoPayBean(String gameId, String gameVer, String model, String imei,
			String sys, String sysVer, String channelId, String imsi,
			String time, String pointInfo, String price, String isDelay,
			String id, String payResult, String payUse, String payMethod) {
		super(gameId, gameVer, model, imei, sys, sysVer, channelId, imsi);

		// After imsi, the arguments arrive as time, pointInfo, price, isDelay, id, payResult,
		// payUse, payMethod. Every parameter is a String, so swapping two of them at a call site
		// still compiles.
		this.pointInfo = pointInfo;
		this.price = price;
		this.isDelay = isDelay;
		this.payResult = payResult;
		this.time = time;
		this.id = id;

		// payUse and payMethod have no setters, so only this constructor can give them values.
		this.payUse = payUse;
		this.payMethod = payMethod;

	}

	public String getId() {
		return id;
	}

	public String getPayUse() {
		return payUse;
	}

	public String getPayMethod() {
		return payMethod;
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

	public String getPayResult() {
		return payResult;
	}

	public void setPayResult(String payResult) {
		this.payResult = payResult;
	}

	public String getisDelay() {
		return isDelay;
	}

	public void setisDelay(String isDelay) {
		this.isDelay = isDelay;
	}

	public String getPointInfo() {
		return pointInfo;
	}

	public void setPointInfo(String pointInfo) {
		this.pointInfo = pointInfo;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
