/*
 * Static helpers for stats: a network-state check and a random record id.
 */
package com.quarovo.stats.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quarovo.stats.run.KooStatsImpl;

import java.util.UUID;

/**
 * 公共方法
 */
public class CommonFunction {

	/**
	 * 当前是否联网
	 */
	public static boolean isConnectingToInternet() {
		// Reads KooStatsImpl.mContext, so that context must be set before this method is called.
		ConnectivityManager connectivity = (ConnectivityManager) KooStatsImpl.mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// With no active network this returns false.
		return info != null && info.isConnected();
	}

	/**
	 * 生成流水号
	 */
	public static String getUUID() {
		return UUID.randomUUID().toString();
	}
}
