/*
 * Runs a single background worker that takes Runnable tasks from a FIFO queue and runs them one at
 * a time, so every database insert and every re-upload pass happens in order on this thread. The
 * database must be supplied through setDatabase before any task runs, and the thread must be
 * started. The insertData2* methods queue inserts into the Login, form2Pay and form2OtherEvents
 * tables. The checkDatabase2* methods queue a scan of one table that posts each stored row as
 * JSON, each upload getting its own ThreadCB built with this thread, the database and a bean made
 * from the row.
 */
package com.quarovo.stats.common;

import android.database.Cursor;
import android.util.Log;

import com.quarovo.stats.bean.DoPayBean;
import com.quarovo.stats.bean.LoginBean;
import com.quarovo.stats.bean.OtherEventsBean;
import com.quarovo.stats.net.HttpAsync;
import com.quarovo.stats.run.KooStatsImpl;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.Queue;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理数据库的类
 */
public class DBthread extends Thread {
	/**
	 * Tasks read this field when they run, not when they are queued, so setDatabase must happen
	 * before the first task is taken off the queue.
	 */
	DatabaseOperate LeoDatabaseOperate;
	/**
	 * Set under the taskList lock by setStop; the worker loop tests it before each task and again
	 * just before waiting.
	 */
	private Boolean mIsStop = false;
	/**
	 * Pending work in FIFO order; the queue also serves as the monitor for every wait and notify
	 * here, and each offer, poll and size call on it is made inside a synchronized block.
	 */
	private Queue<Runnable> taskList = new LinkedList<Runnable>();

	/**
	 * 传入一个数据库实例
	 */
	public void setDatabase(DatabaseOperate Database) {
		// Also affects tasks already queued but not yet run, since they read the field at run
		// time.
		this.LeoDatabaseOperate = Database;
	}

	/**
	 * 插入一个任务
	 */
	public void addRunnable(Runnable runnable) {
		// The offer and the notify happen under the same lock the worker holds while it checks for
		// emptiness, so a task added just after a failed poll is either seen by that check or
		// wakes the waiting worker.
		synchronized (taskList) {
			taskList.offer(runnable);
			taskList.notify();
		}
	}

	/**
	 * 停止线程
	 */
	public void setStop() {
		// Waking the worker lets a thread blocked in wait see the flag and leave its loop; tasks
		// still queued at that point are not run.
		synchronized (taskList) {
			mIsStop = true;
			taskList.notify();
		}
	}

	/**
	 * 检查本地的form2Pay表格，并且联网检查上传
	 */
	public void checkDatabase2Pay() {
		// Only the scan is queued, so it runs after any inserts queued earlier and sees their
		// rows.
		Runnable mRunnable = new Runnable() {

			@Override
			public void run() {
				// When offline or with the database closed, the task just returns and the stored
				// rows stay for a later pass.
				if (CommonFunction.isConnectingToInternet()
						&& LeoDatabaseOperate.getSQLiteDatabase().isOpen()) {
					// Every row re-sent from storage is flagged with isDelay "1", the same value
					// the insert methods store.
					String isDelay = "1";
					String sqlquery = "select * from form2Pay;";
					try {
						Cursor c = LeoDatabaseOperate.queryData2Cursor(sqlquery,
								null);
						if (c != null) {
							// An empty result closes the cursor and posts nothing.
							if (!c.moveToFirst())
								c.close();
							else {
								// Columns are looked up once by name, so the reads below don't
								// depend on column order; a name the table lacks gives -1, and
								// reading it throws into the outer catch, which ends the pass.
								int channelIdColumnIndex = c
										.getColumnIndex("channelId");
								int gameIdColumnIndex = c
										.getColumnIndex("gameId");
								int gameVerColumnIndex = c
										.getColumnIndex("gameVer");
								int imeiColumnIndex = c.getColumnIndex("imei");
								int imsiColumnIndex = c.getColumnIndex("imsi");
								int modelColumnIndex = c.getColumnIndex("model");
								int pointInfoColumnIndex = c
										.getColumnIndex("pointInfo");
								int priceColumnIndex = c.getColumnIndex("price");
								int sysColumnIndex = c.getColumnIndex("sys");
								int sysVerColumnIndex = c
										.getColumnIndex("sysVer");
								int timeColumnIndex = c.getColumnIndex("time");
								int idColumnIndex = c.getColumnIndex("id");
								int payResultColumnIndex = c.getColumnIndex("payResult");
								int payUseColumnIndex = c.getColumnIndex("payUse");
								int payMethodColumnIndex = c.getColumnIndex("payMethod");
								do {
									// channelId and gameId are read as integers and turned back
									// into text, so a stored "0012" is sent as "12".
									String channelId = String.valueOf(c
											.getInt(channelIdColumnIndex));
									String gameId = String.valueOf(c
											.getInt(gameIdColumnIndex));
									String gameVer = c
											.getString(gameVerColumnIndex);
									String imei = c.getString(imeiColumnIndex);
									String imsi = c.getString(imsiColumnIndex);
									String model = c.getString(modelColumnIndex);
									String pointInfo = c
											.getString(pointInfoColumnIndex);
									String price = c
											.getString(priceColumnIndex);
									String sys = c.getString(sysColumnIndex);
									String sysVer = c
											.getString(sysVerColumnIndex);
									String time = c.getString(timeColumnIndex);
									String id = c.getString(idColumnIndex);
									String payResult = c.getString(payResultColumnIndex);
									String payUse = c.getString(payUseColumnIndex);
									String payMethod = c.getString(payMethodColumnIndex);
									
									// The bean keeps the row id next to the payload fields, so the
									// callback can tell which stored row this upload came from.
									DoPayBean mDoPayBean = new DoPayBean(gameId,
											gameVer, model, imei, sys,
											sysVer, channelId, imsi, time,
											pointInfo, price, isDelay, id, payResult,payUse,payMethod);

									// Each row gets a fresh callback holding this thread and the
									// database, with its own bean attached just below.
									ThreadCB httpCallback = new ThreadCB(
											DBthread.this, LeoDatabaseOperate);
									httpCallback.setDoPayBean(mDoPayBean);

									// 上传数据到服务器
									HttpAsync httpAsync = new HttpAsync();

									// Payment rows go to the pay log path; the other two scans use
									// the event and login paths on the same host and port.
									httpAsync.setUrl("http://stats.example:18044/KooData/pay/log");
									httpAsync.setHttpCallback(httpCallback);
									// JSON数据
									JSONObject jsonObject = new JSONObject();
									try {
										// JSON keys differ from column names: model is sent as
										// device, sys as os, time as dt, pointInfo as point, price
										// as money and payResult as result.
										jsonObject.put("gameID", gameId);
										jsonObject.put("gameVersion", gameVer);
										jsonObject.put("device", model);
										jsonObject.put("imei", imei);
										jsonObject.put("os", sys);
										jsonObject.put("osVersion", sysVer);
										jsonObject.put("channelID", channelId);
										jsonObject.put("imsi", imsi);
										jsonObject.put("dt", time);
										jsonObject.put("isDelay", isDelay);
										jsonObject.put("point", pointInfo);
										jsonObject.put("money", price);
										jsonObject.put("protocolVersion", KooStatsImpl.protocol);
										jsonObject.put("result", payResult);
										jsonObject.put("payUse", payUse);
										jsonObject.put("payMethod", payMethod);
										// The body is the JSON text labelled text/plain in UTF-8;
										// this constructor is what declares
										// UnsupportedEncodingException.
										StringEntity entity = new StringEntity(
												jsonObject.toString(), "text/plain", "UTF-8");
										httpAsync.setEntity(entity);

										httpAsync.post();
									} catch (UnsupportedEncodingException e) {
										// A row whose JSON or entity fails to build is logged and
										// skipped, and the loop goes on to the next row.
										Log.e("Leo", e.getMessage());
									} catch (JSONException e) {
										Log.e("Leo", e.getMessage());
									}
								} while (c.moveToNext());
								// Closed only after every row has been read and handed to
								// HttpAsync.
								c.close();
							}
						}
					} catch (Exception e) {
						// Any other failure, a query error included, is logged and ends this pass;
						// nothing in this task removes rows from the table.
						Log.e("Leo", e.getMessage());
					}

				}
			}
		};
		addRunnable(mRunnable);
	}

	/**
	 * 查询数据库的other表格，并且上传服务器
	 */
	public void checkDatabase2OtherEvents() {
		// Same scan-and-post flow as checkDatabase2Pay, for form2OtherEvents; the bean receives
		// isDelay but event JSON does not include it.
		Runnable mRunnable = new Runnable() {

			@Override
			public void run() {
				// If this check throws, for example on a null database, the exception leaves run
				// uncaught and reaches the worker loop.
				if (CommonFunction.isConnectingToInternet()
						&& LeoDatabaseOperate.getSQLiteDatabase().isOpen()) {
					String isDelay = "1";
					String sqlquery = "select * from form2OtherEvents;";
					try {
						Cursor c = LeoDatabaseOperate.queryData2Cursor(sqlquery,
								null);
						if (c != null) {
							if (!c.moveToFirst())
								c.close();
							else {
								int channelIdColumnIndex = c
										.getColumnIndex("channelId");
								int gameIdColumnIndex = c
										.getColumnIndex("gameId");
								int gameVerColumnIndex = c
										.getColumnIndex("gameVer");
								int imeiColumnIndex = c.getColumnIndex("imei");
								int imsiColumnIndex = c.getColumnIndex("imsi");
								int modelColumnIndex = c.getColumnIndex("model");
								int eventInfoColumnIndex = c
										.getColumnIndex("eventInfo");
								int eventParameterColumnIndex = c
										.getColumnIndex("eventParameter");
								int sysColumnIndex = c.getColumnIndex("sys");
								int sysVerColumnIndex = c
										.getColumnIndex("sysVer");
								int timeColumnIndex = c.getColumnIndex("time");
								int eventParameter2ColumnIndex = c.getColumnIndex("eventParameter2");
								int idColumnIndex = c.getColumnIndex("id");
								do {
									// Same integer round trip as in the pay scan for channelId and
									// gameId.
									String channelId = String.valueOf(c
											.getInt(channelIdColumnIndex));
									String gameId = String.valueOf(c
											.getInt(gameIdColumnIndex));
									String gameVer = c
											.getString(gameVerColumnIndex);
									String imei = c.getString(imeiColumnIndex);
									String imsi = c.getString(imsiColumnIndex);
									String model = c.getString(modelColumnIndex);
									String eventInfo = c
											.getString(eventInfoColumnIndex);
									String eventParameter = c
											.getString(eventParameterColumnIndex);
									String sys = c.getString(sysColumnIndex);
									String sysVer = c
											.getString(sysVerColumnIndex);
									String time = c.getString(timeColumnIndex);
									String eventParameter2 = c.getString(eventParameter2ColumnIndex);
									String id = c.getString(idColumnIndex);
									OtherEventsBean mOtherEventsBean = new OtherEventsBean(
											gameId, gameVer, model, imei,
											sys, sysVer, channelId, imsi,
											time, eventInfo, eventParameter,
											eventParameter2, isDelay, id);
									ThreadCB httpCallback = new ThreadCB(
											DBthread.this, LeoDatabaseOperate);
									httpCallback
											.setOtherEventsBean(mOtherEventsBean);
									// 上传数据到服务器
									HttpAsync httpAsync = new HttpAsync();

									httpAsync.setUrl("http://stats.example:18044/KooData/event/log");
									httpAsync.setHttpCallback(httpCallback);
									// JSON数据
									JSONObject jsonObject = new JSONObject();
									try {
										jsonObject.put("gameID", gameId);
										jsonObject.put("gameVersion", gameVer);
										jsonObject.put("device", model);
										jsonObject.put("imei", imei);
										jsonObject.put("os", sys);
										jsonObject.put("osVersion", sysVer);
										jsonObject.put("channelID", channelId);
										jsonObject.put("imsi", imsi);
										jsonObject.put("dt", time);
										// eventInfo is sent as eventName, eventParameter as
										// eventArgs and eventParameter2 as eventArgs2.
										jsonObject.put("eventName", eventInfo);
										jsonObject.put("eventArgs", eventParameter);
										jsonObject.put("protocolVersion", KooStatsImpl.protocol);
										jsonObject.put("eventArgs2", eventParameter2);

										StringEntity entity = new StringEntity(
												jsonObject.toString(), "text/plain", "UTF-8");
										httpAsync.setEntity(entity);

										httpAsync.post();
									} catch (UnsupportedEncodingException e) {
										Log.e("Leo", e.getMessage());
									} catch (JSONException e) {
										Log.e("Leo", e.getMessage());
									}
								} while (c.moveToNext());
								c.close();
							}
						}
					} catch (Exception e) {
						Log.e("Leo", e.getMessage());
					}

				}
			}
		};
		addRunnable(mRunnable);

	}

	/**
	 * 查询本地Login表格的数据，并且尝试重新上传
	 */
	public void checkDatabase2Login() {
		// Same flow for the Login table, adding sdk, channelList and the SMS pay model to each
		// upload sent to the login path.
		Runnable mRunnable = new Runnable() {

			@Override
			public void run() {
				if (CommonFunction.isConnectingToInternet()
						&& LeoDatabaseOperate.getSQLiteDatabase().isOpen()) {
					// 检查数据库看是否需要重新上传
					String isDelay = "1";
					String sqlquery = "select * from Login;";
					try {
						Cursor c = LeoDatabaseOperate.queryData2Cursor(sqlquery,
								null);
						if (c != null) {
							if (!c.moveToFirst())
								c.close();
							else {
								int channelIdColumnIndex = c
										.getColumnIndex("channelId");
								int gameIdColumnIndex = c
										.getColumnIndex("gameId");
								int gameVerColumnIndex = c
										.getColumnIndex("gameVer");
								int imeiColumnIndex = c.getColumnIndex("imei");
								int imsiColumnIndex = c.getColumnIndex("imsi");
								int modelColumnIndex = c.getColumnIndex("model");
								int sysColumnIndex = c.getColumnIndex("sys");
								int sysVerColumnIndex = c
										.getColumnIndex("sysVer");
								int timeColumnIndex = c.getColumnIndex("time");
								int idColumnIndex = c.getColumnIndex("id");
								int channelListColumnIndex = c.getColumnIndex("channelList");
								// The value comes from the SMSPayMethod column but travels as
								// SMSPayModel, both into the bean and as the JSON key.
								int SMSPayModelColumnIndex = c.getColumnIndex("SMSPayMethod");
								int sdkColumnIndex = c.getColumnIndex("sdk");
								do {
									String channelId = String.valueOf(c
											.getInt(channelIdColumnIndex));
									String gameId = String.valueOf(c
											.getInt(gameIdColumnIndex));
									String gameVer = c
											.getString(gameVerColumnIndex);
									String imei = c.getString(imeiColumnIndex);
									String imsi = c.getString(imsiColumnIndex);
									String model = c.getString(modelColumnIndex);
									String sys = c.getString(sysColumnIndex);
									String sysVer = c
											.getString(sysVerColumnIndex);
									String time = c.getString(timeColumnIndex);
									String id = c.getString(idColumnIndex);
									String channelList = c.getString(channelListColumnIndex);
									String SMSPayModel = c.getString(SMSPayModelColumnIndex);
									String sdk = c.getString(sdkColumnIndex);
									LoginBean mLoginBean = new LoginBean(
											gameId, gameVer, model, imei, sys,
											sysVer, channelId, imsi, time,
											isDelay, id,sdk,channelList,SMSPayModel);
									ThreadCB httpCallback = new ThreadCB(
											DBthread.this, LeoDatabaseOperate);
									httpCallback.setLoginBean(mLoginBean);
									// 上传数据到服务器
									HttpAsync httpAsync = new HttpAsync();

									httpAsync.setUrl("http://stats.example:18044/KooData/login/log");

									httpAsync.setHttpCallback(httpCallback);
									// JSON数据
									JSONObject jsonObject = new JSONObject();
									try {
										jsonObject.put("gameID", gameId);
										jsonObject.put("gameVersion", gameVer);
										jsonObject.put("device", model);
										jsonObject.put("imei", imei);
										jsonObject.put("os", sys);
										jsonObject.put("osVersion", sysVer);
										jsonObject.put("channelID", channelId);
										jsonObject.put("imsi", imsi);
										jsonObject.put("dt", time);
										jsonObject.put("protocolVersion", KooStatsImpl.protocol);
										jsonObject.put("sdk", sdk);
										jsonObject.put("isDelay", isDelay);
										jsonObject.put("channelList", channelList);
										jsonObject.put("SMSPayModel", SMSPayModel);

										StringEntity entity = new StringEntity(
												jsonObject.toString(), "text/plain", "UTF-8");
										httpAsync.setEntity(entity);

										httpAsync.post();
									} catch (UnsupportedEncodingException e) {
										Log.e("Leo", e.getMessage());
									} catch (JSONException e) {
										Log.e("Leo", e.getMessage());
									}
								} while (c.moveToNext());
								c.close();
							}
						}
					} catch (Exception e) {
						// This handler logs under lowercase leo, unlike the Leo tag used
						// elsewhere, which matters when filtering logcat by tag.
						Log.e("leo", e.getMessage());
					}

				}
			}
		};
		addRunnable(mRunnable);
	}

	/**
	 * put data to database
	 */
	public void insertData2Login(String gameId, String gameVer, String model,
			String imei, String sys, String sysVer, String channelId,
			String imsi, String time, String isDelay, String channelList,
			String SMSPayModel,String sdk) {
		// Values are captured on the caller's thread into a final array for the task to bind
		// later; as the statement names no columns, their order must match the Login table's
		// columns after its first.
		final String bindArgs[] = { gameId, gameVer, model, imei, sys, sysVer, channelId, imsi, time, isDelay, channelList, SMSPayModel,sdk };

		Runnable mRunnable = new Runnable() {

			@Override
			public void run() {
				try {
					// The leading null fills the first column, then 13 placeholders take the 13
					// bound values.
					LeoDatabaseOperate
							.insertDataBySql(
									"insert into Login values(null,?,?,?,?,?,?,?,?,?,?,?,?,?);",
									bindArgs);
				} catch (Exception e) {
					// A failed insert is only logged; the record is neither stored nor retried.
					Log.e("Leo", e.getMessage());
				}
			}
		};
		addRunnable(mRunnable);

	}

	/**
	 * put data to database
	 */
	public void insertData2Form2Pay(String channelId, String gameId,
			String gameVer, String imei, String imsi, String sysVer,
			String model, String pointInfo, String price, String time,
			String sys,String payResult,String payUse,String payMethod) {
		// Always stored as "1", since this method takes no delay parameter.
		String isDelay = "1";
		// The order differs from the parameter list, with isDelay sixth and sysVer after sys, to
		// follow the column list named in the statement.
		final String bindArgs[] = { channelId, gameId, gameVer, imei, imsi, isDelay, model, pointInfo, price, time, sys, sysVer,payResult,payUse,payMethod };
		Runnable mRunnable = new Runnable() {

			@Override
			public void run() {
				try {
					Log.e("LEO", "insertDataBySql");
					// SQLite matches table names without regard to case, so form2pay reaches the
					// table the scan reads as form2Pay; any column not listed, id included, gets
					// its default.
					LeoDatabaseOperate
							.insertDataBySql(
									"insert into form2pay(channelId, gameId, gameVer, imei, imsi, isImmediately, model, pointInfo, price,time, sys, sysVer,payResult,payUse,payMethod) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
									bindArgs);
				} catch (Exception e) {
					Log.e("Leo", e.getMessage());
				}
			}
		};
		addRunnable(mRunnable);
	}

	/**
	 * put data to database
	 */
	public void insertData2form2OtherEvents(String gameId, String gameVer,
			String model, String imei, String sys, String sysVer,
			String channelId, String imsi, String cTime, String cName,
			String cParams,String cParams2) {
		String isDelay = "1";
		// Bound after a leading null with no column list, so this order, channelId first and cName
		// and cParams before cTime, must follow the form2OtherEvents column layout; 13 values fill
		// 13 placeholders.
		final String bindArgs[] = { channelId, gameId, gameVer, imei, imsi, isDelay, model, cName, cParams,cParams2, cTime, sys, sysVer };
		Runnable mRunnable = new Runnable() {

			@Override
			public void run() {
				try {
					LeoDatabaseOperate
							.insertDataBySql(
									"insert into form2OtherEvents values(null,?,?,?,?,?,?,?,?,?,?,?,?,?);",
									bindArgs);
				} catch (Exception e) {
					Log.e("Leo", e.getMessage());
				}
			}
		};
		addRunnable(mRunnable);
	}

	@Override
	public void run() {
		// The flag is checked once per pass, so a running task always finishes before a stop takes
		// effect.
		while (!mIsStop) {

			Runnable task;
			// Only the poll holds the lock; the task runs outside it so other threads can keep
			// queueing during long database or upload work.
			synchronized (taskList) {
				task = taskList.poll();
			}
			if (task != null) {
				// An unchecked exception a task doesn't catch itself ends this run method and with
				// it the worker.
				task.run();

			} else {
				synchronized (taskList) {
					try {
						// Rechecking size and the flag under the lock covers the gap after the
						// failed poll: a task or stop arriving in between is seen here instead of
						// leaving the thread waiting.
						if (taskList.size() == 0 && !mIsStop) {
							taskList.wait();
						}
					} catch (InterruptedException e) {
						// An interrupt is logged and the loop just checks the queue again, so
						// interrupting doesn't end the thread; only setStop does.
						Log.e("Leo", e.getMessage());
					}
				}
			}

		}
	}

}
