/*
 * Records game logins, payments and custom events together with the device and game details held
 * in a BaseBean. Each call swaps null or empty arguments for "-1" and stamps the current local
 * time. With no connection, it stores the record through DBthread. Otherwise it posts the record
 * as JSON to the login, pay or event URL with a ThreadCB, which stores the record if the post
 * fails. The constructor sets the database on DBthread and starts it, so it must run before any
 * record call, and setMIsStop asks that thread to stop. Only an online gameLogin also sends the
 * records stored earlier.
 */
package com.quarovo.stats.run;

import android.content.Context;
import android.util.Log;

import com.quarovo.stats.bean.BaseBean;
import com.quarovo.stats.bean.DoPayBean;
import com.quarovo.stats.bean.LoginBean;
import com.quarovo.stats.bean.OtherEventsBean;
import com.quarovo.stats.common.CommonFunction;
import com.quarovo.stats.common.DBthread;
import com.quarovo.stats.common.DatabaseOperate;
import com.quarovo.stats.common.IKooStats;
import com.quarovo.stats.common.ThreadCB;
import com.quarovo.stats.net.HttpAsync;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class KooStatsImpl implements IKooStats {

	/**
	 * Static, so each new instance replaces the context that every instance sees.
	 */
	public static Context mContext;
	/**
	 * Static and overwritten by every gameLogin, including logins stored offline.
	 */
	public static String SDKinfo;
	private DBthread mDBthread;
	private DatabaseOperate LeoDatabaseOperate;

	/**
	 * Sent as "protocolVersion" in each posted login, payment and event record.
	 */
	public static String protocol = "1.0.0";
	public final static String urlLogin = "http://stats.example:18044/StatsData/login/log";
	public final static String urlPay = "http://stats.example:18044/StatsData/pay/log";
	public final static String urlEvent = "http://stats.example:18044/StatsData/event/log";

	/**
	 * Stands in for each null or empty string argument; for example, doPay(null, "6", ...) posts
	 * or stores a point of "-1".
	 */
	private String DefaultValue = "-1";
	private BaseBean mBaseBean;

	public KooStatsImpl(Context context, BaseBean baseBean) {
		mContext = context;
		mDBthread = new DBthread();
		LeoDatabaseOperate = new DatabaseOperate(mContext);
		// The database is handed to the thread before start() is called, so the thread has it when
		// it begins running.
		mDBthread.setDatabase(LeoDatabaseOperate);
		mBaseBean = baseBean;
		mDBthread.start();
	}

	public void setMIsStop() {
		mDBthread.setStop();
	}

	@Override
	public void gameLogin(String sdkInfo, String channelList,
			String SMSPayModel) {
		if (sdkInfo == null || sdkInfo.equals("")) {
			sdkInfo = DefaultValue;
		}
		if (SMSPayModel == null || SMSPayModel.equals("")) {
			SMSPayModel = DefaultValue;
		}
		// "1" is stored with an offline login. An online login replaces it with "0" before
		// building the bean and the JSON.
		String isDelay = "1";

		SDKinfo = sdkInfo;
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String time = sDateFormat.format(new Date());
		if (!CommonFunction.isConnectingToInternet()) {

			mDBthread.insertData2Login(mBaseBean.getGameId(),
					mBaseBean.getGameVer(), mBaseBean.getModel(),
					mBaseBean.getImei(), mBaseBean.getSys(),
					mBaseBean.getSysVer(), mBaseBean.getChannelId(),
					mBaseBean.getImsi(), time, isDelay, channelList,
					SMSPayModel, SDKinfo);
		} else {
			// Records stored while offline are sent before this login is posted. Payments and
			// custom events never trigger this step, so their stored rows go out only on a later
			// online login.
			dataBaseDataPost();
			isDelay = "0";
			HttpAsync httpAsync = new HttpAsync();
			httpAsync.setUrl(urlLogin);
			// The id is null, so a successful post deletes no row. The last arguments come in the
			// order SDKinfo, channelList, SMSPayModel, which differs from the order
			// insertData2Login takes them.
			LoginBean mLoginBean = new LoginBean(mBaseBean.getGameId(),
					mBaseBean.getGameVer(), mBaseBean.getModel(),
					mBaseBean.getImei(), mBaseBean.getSys(),
					mBaseBean.getSysVer(), mBaseBean.getChannelId(),
					mBaseBean.getImsi(), time, isDelay, null, SDKinfo,
					channelList, SMSPayModel);
			// A new callback per post keeps each record's bean separate from those of concurrent
			// posts.
			ThreadCB httpCallback = new ThreadCB(mDBthread, LeoDatabaseOperate);
			httpCallback.setLoginBean(mLoginBean);
			httpAsync.setHttpCallback(httpCallback);
			JSONObject jsonObject = new JSONObject();
			try {

				jsonObject.put("gameID", mBaseBean.getGameId());
				jsonObject.put("gameVersion", mBaseBean.getGameVer());
				jsonObject.put("device", mBaseBean.getModel());
				jsonObject.put("imei", mBaseBean.getImei());
				jsonObject.put("os", mBaseBean.getSys());
				jsonObject.put("osVersion", mBaseBean.getSysVer());
				jsonObject.put("channelID", mBaseBean.getChannelId());
				jsonObject.put("imsi", mBaseBean.getImsi());
				jsonObject.put("dt", time);
				jsonObject.put("sdk", SDKinfo);
				jsonObject.put("protocolVersion", protocol);
				jsonObject.put("isDelay", isDelay);
				jsonObject.put("channelList", channelList);
				jsonObject.put("SMSPayModel", SMSPayModel);

				// The JSON is sent as a UTF-8 body with a text/plain content type. If this line or
				// a put throws, the record is only logged: it is neither posted nor stored.
				StringEntity entity = new StringEntity(jsonObject.toString(), "text/plain", "UTF-8");

				httpAsync.setEntity(entity);
				httpAsync.post();
			} catch (UnsupportedEncodingException e) {
				Log.e("Stats", e.getMessage());
			} catch (JSONException e) {
				Log.e("Stats", e.getMessage());
			}

		}
	}

	/**
	 * The channelList and SMSPayModel values passed here are each "-1", and the empty-string
	 * checks leave them unchanged.
	 */
	public void gameLogin(String sdkInfo) {
		gameLogin(sdkInfo, DefaultValue, DefaultValue);
	}

	@Override
	public String doPay(String pointInfo, String price, String payResult,
			String payUse, String payMethod) {
		if (pointInfo == null || pointInfo.equals("")) {
			pointInfo = DefaultValue;
		}
		if (price == null || price.equals("")) {
			price = DefaultValue;
		}
		if (payResult == null || payResult.equals("")) {
			payResult = DefaultValue;
		}
		if (payUse == null || payUse.equals("")) {
			payUse = DefaultValue;
		}
		if (payMethod == null || payMethod.equals("")) {
			payMethod = DefaultValue;
		}
		// This identifier is returned on both the offline and the online path. It is not written
		// into the stored row or the posted JSON.
		String doPayNum = CommonFunction.getUUID();

		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String time = sDateFormat.format(new Date());
		if (!CommonFunction.isConnectingToInternet()) {
			Log.e("StatsdoPay", "isConnectingToInternet=false");

			// The offline insert takes no isDelay argument, and its argument order starts with the
			// channel id, unlike the DoPayBean constructor below.
			mDBthread
					.insertData2Form2Pay(mBaseBean.getChannelId(),
							mBaseBean.getGameId(), mBaseBean.getGameVer(),
							mBaseBean.getImei(), mBaseBean.getImsi(),
							mBaseBean.getSysVer(), mBaseBean.getModel(),
							pointInfo, price, time, mBaseBean.getSys(),
							payResult, payUse, payMethod);

		} else {
			String isDelay = "0";
			// The record is built with isDelay "0" and a null id, so ThreadCB stores it on failure
			// and deletes nothing on success.
			DoPayBean mDoPayBean = new DoPayBean(mBaseBean.getGameId(),
					mBaseBean.getGameVer(), mBaseBean.getModel(),
					mBaseBean.getImei(), mBaseBean.getSys(),
					mBaseBean.getSysVer(), mBaseBean.getChannelId(),
					mBaseBean.getImsi(), time, pointInfo, price, isDelay, null,
					payResult, payUse, payMethod);

			ThreadCB httpCallback = new ThreadCB(mDBthread, LeoDatabaseOperate);
			httpCallback.setDoPayBean(mDoPayBean);
			HttpAsync httpAsync = new HttpAsync();
			httpAsync.setUrl(urlPay);
			httpAsync.setHttpCallback(httpCallback);
			JSONObject jsonObject = new JSONObject();
			try {

				jsonObject.put("gameID", mBaseBean.getGameId());
				jsonObject.put("gameVersion", mBaseBean.getGameVer());
				jsonObject.put("device", mBaseBean.getModel());
				jsonObject.put("imei", mBaseBean.getImei());
				jsonObject.put("os", mBaseBean.getSys());
				jsonObject.put("osVersion", mBaseBean.getSysVer());
				jsonObject.put("channelID", mBaseBean.getChannelId());
				jsonObject.put("imsi", mBaseBean.getImsi());
				jsonObject.put("dt", time);
				jsonObject.put("isDelay", isDelay);
				jsonObject.put("point", pointInfo);
				jsonObject.put("money", price);
				jsonObject.put("protocolVersion", protocol);
				jsonObject.put("result", payResult);
				jsonObject.put("payUse", payUse);
				jsonObject.put("payMethod", payMethod);

				StringEntity entity = new StringEntity(jsonObject.toString(), "text/plain", "UTF-8");

				httpAsync.setEntity(entity);
				httpAsync.post();
			} catch (UnsupportedEncodingException e) {
				Log.e("Stats", e.getMessage());
			} catch (JSONException e) {
				Log.e("Stats", e.getMessage());
			}

		}
		return doPayNum;

	}

	/**
	 * The payUse value passed here is "-1", and the number that doPay returns is discarded.
	 */
	public void doPay(String pointInfo, String price, String payResult,
			String payMethod) {
		String payUse = DefaultValue;
		doPay(pointInfo, price, payResult, payUse, payMethod);
	}

	@Override
	public void customEvent(String cName, String cParams, String cParams2) {
		if (cName == null || cName.equals("")) {
			cName = DefaultValue;
		}
		if (cParams == null || cParams.equals("")) {
			cParams = DefaultValue;
		}
		if (cParams2 == null || cParams2.equals("")) {
			cParams2 = DefaultValue;
		}
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String time = sDateFormat.format(new Date());
		// Offline events are stored with the event name and both parameter strings. No isDelay
		// value is passed for them.
		if (!CommonFunction.isConnectingToInternet()) {
			mDBthread.insertData2form2OtherEvents(mBaseBean.getGameId(),
					mBaseBean.getGameVer(), mBaseBean.getModel(),
					mBaseBean.getImei(), mBaseBean.getSys(),
					mBaseBean.getSysVer(), mBaseBean.getChannelId(),
					mBaseBean.getImsi(), time, cName, cParams, cParams2);
		} else {
			String isDelay = "0";
			// The event's isDelay "0" is kept only in the bean for ThreadCB. The posted event
			// JSON, unlike the login and payment JSON, carries no "isDelay" key.
			OtherEventsBean mOtherEventsBean = new OtherEventsBean(
					mBaseBean.getGameId(), mBaseBean.getGameVer(),
					mBaseBean.getModel(), mBaseBean.getImei(),
					mBaseBean.getSys(), mBaseBean.getSysVer(),
					mBaseBean.getChannelId(), mBaseBean.getImsi(), time, cName,
					cParams, cParams2, isDelay, null);

			ThreadCB httpCallback = new ThreadCB(mDBthread, LeoDatabaseOperate);
			httpCallback.setOtherEventsBean(mOtherEventsBean);
			HttpAsync httpAsync = new HttpAsync();
			httpAsync.setUrl(urlEvent);
			httpAsync.setHttpCallback(httpCallback);
			JSONObject jsonObject = new JSONObject();
			try {

				jsonObject.put("gameID", mBaseBean.getGameId());
				jsonObject.put("gameVersion", mBaseBean.getGameVer());
				jsonObject.put("device", mBaseBean.getModel());
				jsonObject.put("imei", mBaseBean.getImei());
				jsonObject.put("os", mBaseBean.getSys());
				jsonObject.put("osVersion", mBaseBean.getSysVer());
				jsonObject.put("channelID", mBaseBean.getChannelId());
				jsonObject.put("imsi", mBaseBean.getImsi());
				jsonObject.put("dt", time);
				jsonObject.put("eventName", cName);
				jsonObject.put("eventArgs", cParams);
				jsonObject.put("protocolVersion", protocol);
				// "eventArgs2" is always sent; when the caller gives no second parameter its value
				// is "-1".
				jsonObject.put("eventArgs2", cParams2);

				StringEntity entity = new StringEntity(jsonObject.toString(), "text/plain", "UTF-8");

				httpAsync.setEntity(entity);
				httpAsync.post();
			} catch (UnsupportedEncodingException e) {
				Log.e("Stats", e.getMessage());
			} catch (JSONException e) {
				Log.e("Stats", e.getMessage());
			}

		}
	}

	// Sends the records that were stored while offline
	private void dataBaseDataPost() {
		// Connectivity is checked again here, so if it dropped since the caller's check, no stored
		// table is read.
		if (CommonFunction.isConnectingToInternet()) {
			// The payment, event and login tables are each checked in that order, one call per
			// table.
			mDBthread.checkDatabase2Pay();
			mDBthread.checkDatabase2OtherEvents();
			mDBthread.checkDatabase2Login();
		}
	}
}
