/*
 * Handles the outcome of one HTTP post of a stats record. When the server answers with a "status"
 * of "1", it queues on the DBthread the deletion of that record's stored row, but only if the
 * record came from the database. When the post fails, it stores a record that had been posted
 * directly through the DBthread insert methods, so the record can be sent again later. Each caller
 * builds one instance per post and sets one bean on it. Each bean field is nulled once it has been
 * handled.
 */
package com.quarovo.stats.common;

import android.util.Log;

import com.quarovo.stats.bean.DoPayBean;
import com.quarovo.stats.bean.LoginBean;
import com.quarovo.stats.bean.OtherEventsBean;
import com.quarovo.stats.net.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadCB implements HttpCallback {
	/**
	 * These isDelay values are compared with getisDelay(): "0" marks a record posted as soon as it
	 * was made, and "1" marks one stored for a later post.
	 */
	private static final String POST_IMMEDIATELY = "0";
	private static final String POST_DELAY = "1";
	/**
	 * This is the value of the response's "status" field that counts as accepted. It shares the
	 * text "1" with POST_DELAY but is checked against a different field.
	 */
	private static final String POST_SUCCESS = "1";

	private DoPayBean mDoPayBean;
	private OtherEventsBean mOtherEventsBean;
	private LoginBean mLoginBean;
	private DatabaseOperate mDatabaseOperate;

	/**
	 * All deletes and inserts started from this callback run through this thread and not on the
	 * caller's thread.
	 */
	private DBthread mDBthread = null;

	public ThreadCB(DBthread dBthread, DatabaseOperate Database) {
		mDBthread = dBthread;
		mDatabaseOperate = Database;
	}

	public void setDoPayBean(DoPayBean doPayBean) {
		mDoPayBean = doPayBean;
	}

	public void setLoginBean(LoginBean loginBean) {
		mLoginBean = loginBean;
	}

	public void setOtherEventsBean(OtherEventsBean otherEventsBean) {
		mOtherEventsBean = otherEventsBean;
	}

	@Override
	public void onSuccess(String result) {
		String status = null;
		try {
			// If the body cannot be parsed or has no "status" key, status stays null and nothing
			// is deleted.
			status = new JSONObject(result).getString("status");

		} catch (JSONException e1) {
			Log.e("Stats", e1.getMessage());
		}

		// Delayed records were sent from the database; remove them once the server accepted them
		if (status != null && status.equals(POST_SUCCESS)) {
			// The check needs both isDelay "1" and a row id. Direct posts are built with a null
			// id, so a successful direct post removes nothing.
			if (mDoPayBean != null
					&& mDoPayBean.getisDelay().equals(POST_DELAY)
					&& mDoPayBean.getId() != null) {
				Runnable mRunnable = new Runnable() {
					@Override
					public void run() {
						// If the database has been closed by the time the queued task runs, the
						// delete is skipped and the row stays for another send.
						if (mDatabaseOperate.getSQLiteDatabase().isOpen()) {
							try {
								// The id is read when the task runs, not when it is queued, so it
								// comes from whatever bean the field holds at that moment.
								String id = mDoPayBean.getId();
								String[] bindArgs = { id };
								mDatabaseOperate.deleteDataBySql(
										"delete from form2Pay where id=?;",
										bindArgs);
								mDoPayBean = null;
							} catch (Exception e) {
								Log.e("Stats", e.getMessage());
							}

						}
					}
				};
				mDBthread.addRunnable(mRunnable);
			}
			if (mOtherEventsBean != null
					&& mOtherEventsBean.getisDelay().equals(POST_DELAY)
					&& mOtherEventsBean.getId() != null) {
				Runnable mRunnable = new Runnable() {
					@Override
					public void run() {
						if (mDatabaseOperate.getSQLiteDatabase().isOpen()) {
							try {
								String id = mOtherEventsBean.getId();
								String[] bindArgs = { id };
								mDatabaseOperate.deleteDataBySql(
										"delete from form2OtherEvents where id=?;",
										bindArgs);
								mOtherEventsBean = null;
							} catch (Exception e) {
								Log.e("Stats", e.getMessage());
							}

						}
					}
				};
				mDBthread.addRunnable(mRunnable);
			}
			if (mLoginBean != null
					&& mLoginBean.getisDelay().equals(POST_DELAY)
					&& mLoginBean.getId() != null) {
				Runnable mRunnable = new Runnable() {
					@Override
					public void run() {
						if (mDatabaseOperate.getSQLiteDatabase().isOpen()) {
							try {
								String id = mLoginBean.getId();
								String[] bindArgs = { id };
								mDatabaseOperate.deleteDataBySql(
										"delete from Login where id=?;",
										bindArgs);
								mLoginBean = null;
							} catch (Exception e) {
								Log.e("Stats", e.getMessage());
							}
						}
					}
				};
				mDBthread.addRunnable(mRunnable);
			}
		}
	}

	// Records that failed on an immediate post are stored in the database for a later retry
	@Override
	public void onFail(int errorCode, String errorMessage) {
		// Only directly posted records (isDelay "0") are stored here. A record that came from the
		// database is not deleted on failure, so its existing row remains.
		if (mDoPayBean != null
				&& mDoPayBean.getisDelay().equals(POST_IMMEDIATELY)) {
			mDBthread.insertData2Form2Pay(mDoPayBean.getChannelId(),
					mDoPayBean.getGameId(), mDoPayBean.getGameVer(),
					mDoPayBean.getImei(), mDoPayBean.getImsi(),
					mDoPayBean.getSysVer(), mDoPayBean.getModel(),
					mDoPayBean.getPointInfo(), mDoPayBean.getPrice(),
					mDoPayBean.getTime(), mDoPayBean.getSys(),
					mDoPayBean.getPayResult(), mDoPayBean.getPayUse(),
					mDoPayBean.getPayMethod());
			// Clearing the bean after storing it means a repeated onFail on this instance does not
			// insert the same record twice.
			mDoPayBean = null;
		}
		if (mOtherEventsBean != null
				&& mOtherEventsBean.getisDelay().equals(POST_IMMEDIATELY)) {
			mDBthread.insertData2form2OtherEvents(mOtherEventsBean.getGameId(),
					mOtherEventsBean.getGameVer(), mOtherEventsBean.getModel(),
					mOtherEventsBean.getImei(), mOtherEventsBean.getSys(),
					mOtherEventsBean.getSysVer(),
					mOtherEventsBean.getChannelId(),
					mOtherEventsBean.getImsi(), mOtherEventsBean.getTime(),
					mOtherEventsBean.getEventInfo(),
					mOtherEventsBean.getEventParameter(),
					mOtherEventsBean.getEventParameter2());
			mOtherEventsBean = null;
		}
		if (mLoginBean != null
				&& mLoginBean.getisDelay().equals(POST_IMMEDIATELY)) {
			mDBthread.insertData2Login(mLoginBean.getGameId(),
					mLoginBean.getGameVer(), mLoginBean.getModel(),
					mLoginBean.getImei(), mLoginBean.getSys(),
					mLoginBean.getSysVer(), mLoginBean.getChannelId(),
					mLoginBean.getImsi(), mLoginBean.getTime(),
					mLoginBean.getisDelay(), mLoginBean.getChannelList(),
					mLoginBean.getSMSPayModel(), mLoginBean.getSDKinfo());
			mLoginBean = null;
		}
	}

}
