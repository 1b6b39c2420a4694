/*
 * Static helpers that read the app's own package data through the PackageManager of a given
 * Activity: its version name, and string or int values from the application's manifest meta-data.
 * Each helper looks up the Activity's own package and catches the lookup failure, returning an
 * empty string or null instead.
 */
package cn.quarovo.market;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class MUtil {
	/**
	 * 获取应用的版本名
	 * 
	 * @param activity
	 * @return
	 */
	public static String getVersion(Activity activity) {
		// Starts empty, so any exception below leaves the method returning an empty string.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = activity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
			versionName = pi.versionName;
			// A null or empty version name also gives an empty string.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		Log.e("123", "versionName=" + versionName);
		return versionName;
	}

	/**
	 * 根据KEY，获取对应的字符串值
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static String getMetaStringValue(Activity ctx, String key) {
		String value = null;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// Only a missing package is caught, giving null; Bundle.getString also gives null for
			// an absent or non-string key.
			value = appInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 根据KEY，获取对应的数字值
	 * 
	 * @param ctx
	 * @param key
	 * @return
	 */
	public static Integer getMetaIntValue(Activity ctx, String key) {
		Integer value = null;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// Bundle.getInt returns 0 for an absent key, so null comes back only when the package
			// lookup fails.
			value = appInfo.metaData.getInt(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 获取渠道ID，对应AndroidManifest的TD_CHANNEL_ID值
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getChannelID(Activity ctx) {
		String cID = null;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// Concatenation turns the int into decimal text, e.g. 866 becomes "866"; an absent key
			// gives "0".
			cID = "" + appInfo.metaData.getInt("TD_CHANNEL_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return cID;
	}

	/**
	 * 获取APPID，对应AndroidManifest的TD_APP_ID
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getAPPID(Activity ctx) {
		String APPID = null;
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// Concatenating with an empty string turns a missing value into the text "null" rather
			// than a null reference.
			APPID = "" + appInfo.metaData.getString("TD_APP_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return APPID;
	}
}
