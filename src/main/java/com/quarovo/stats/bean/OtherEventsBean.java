/*
 * Holds one custom event record as strings: the eight game and device fields passed to BaseBean,
 * plus event info, two event parameters, delay flag, serial number and time.
 */
package com.quarovo.stats.bean;

public class OtherEventsBean extends BaseBean {

	/** 事件信息 */
	private String eventInfo;
	/**  发生次数 */
	private String eventParameter;
	/** 是否延迟 */
	private String isDelay;
	/** 事件所需要的参数 */
	private String eventParameter2;
	/** 流水号 */
	private String id;
	/** 时间 */
	private String time;

	public OtherEventsBean(String gameId, String gameVer, String model,
			String imei, String sys, String sysVer, String channelId,
			String imsi, String time, String eventInfo, String eventParameter,
			String eventParameter2, String isDealy, String id) {
		super(gameId, gameVer, model, imei, sys, sysVer, channelId, imsi);

		// After imsi, the arguments come as time, eventInfo, eventParameter, eventParameter2,
		// isDelay, id. This differs from the field order above, so call sites must follow this
		// list.
		this.eventInfo = eventInfo;
		this.eventParameter = eventParameter;
		// isDelay can only be set here, since the class offers a getter but no setter for it.
		this.isDelay = isDealy;
		this.eventParameter2 = eventParameter2;
		this.id = id;
		this.time = time;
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

	public String getisDelay() {
		return isDelay;
	}

	public String getEventInfo() {
		return eventInfo;
	}

	public void setEventInfo(String eventInfo) {
		this.eventInfo = eventInfo;
	}

	public String getEventParameter() {
		return eventParameter;
	}

	public void setEventParameter(String eventParameter) {
		this.eventParameter = eventParameter;
	}

	public void setEventParameter2(String eventParameter2) {
		this.eventParameter2 = eventParameter2;
	}

	public String getEventParameter2() {
		return eventParameter2;
	}

}
