/*
 * Switches the device's preferred mobile APN to an entry whose proxy contains "172", and can
 * switch it back, through the telephony carriers content provider. prepareCMWAP is the entry
 * point. When Wi-Fi is not active and the mobile network is connected, it calls setApn, which
 * stores the old preferred APN id in rawApnId and then selects or inserts a "172"-proxy entry.
 * destroyCMWAP writes rawApnId back as the preferred APN, and isCMWAPconned reports whether the
 * current preferred APN has such a proxy. The static fields read KooUiActivity.sAppContext when
 * the class first loads, so that context must be set before any call.
 */
package cn.quarovo.android;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import cn.quarovo.ui.KooUiActivity;

public class ApnManager {
	/**
	 * Holds the id of the preferred APN from before setApn changed it. It is null when there is
	 * nothing to restore, and destroyCMWAP then does nothing.
	 */
	private static String rawApnId;

	final static Uri nowuri = Uri.parse("content://telephony/carriers/preferapn");
	final static Uri alluri = Uri.parse("content://telephony/carriers");
	static ContentResolver resolver = KooUiActivity.sAppContext.getContentResolver();
	static ConnectivityManager connManager = (ConnectivityManager) KooUiActivity.sAppContext .getSystemService(Context.CONNECTIVITY_SERVICE);

	/**
	 * 功能描述：根据当前网络类型，决定是否进行CMWAP的准备工作。
	 * @return 是否可以使用CMWAP上网
	 */
	public static boolean prepareCMWAP() {
		boolean result = false;
		NetworkInfo netActiveInfo= connManager.getActiveNetworkInfo();
		// If Wi-Fi is the active network, no APN change is made and the method returns false.
		if (netActiveInfo!=null && netActiveInfo.getType()==ConnectivityManager.TYPE_WIFI) {
			result = false;
		}else {
			NetworkInfo netMoblieInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			Cursor cr = resolver.query(nowuri, null, null, null, null);
			// Only a connected mobile network starts the switch. rawApnId is cleared first so that
			// an id left from an earlier call is not restored later.
			if (netMoblieInfo!=null && netMoblieInfo.isConnected()) {				
				cr.close();
				rawApnId = null;
				setApn();
				// The mobile info is read again because the APN change can drop the connection. If
				// it did, the original APN is restored.
				netMoblieInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (netMoblieInfo.isConnected()) {
					result = true;
				}else {
					destroyCMWAP();
					result = false;
				}					
			} else if (cr.moveToNext() && (cr.getString(cr.getColumnIndex("proxy")) + "").trim().indexOf("172") >= 0) {	
					destroyCMWAP();
					cr.close();
					result = false;
			} else {
				cr.close();
				result = false;
			}
		}	
		return result;
	}
	
	
	/**
	 * 功能描述：清除不是用cmwap的上网类型，还原为用户的原始apn
	 */
	public static void destroyCMWAP() {
		if (connManager != null) {
			if (rawApnId != null) {
				ContentValues values = new ContentValues();
				values.put("apn_id", rawApnId);
				KooUiActivity.sAppContext.getContentResolver().update(Uri.parse("content://telephony/carriers/preferapn"), values, null, null);
			}
		}
	}
	
	
	/**
	 * The current preferred id must be saved before it is overwritten. Example: the preferred id
	 * is 5 with an empty proxy, and a current default entry with id 9 has a "172" proxy; rawApnId
	 * becomes "5" and entry 9 becomes preferred.
	 */
	private static void setApn() {
		Cursor cr = resolver.query(nowuri, null, null, null, null);
		if (cr.moveToNext()) {
			if ((cr.getString(cr.getColumnIndex("proxy")) + "").trim().indexOf("172") >= 0) {
				// 原始模式就是cmwap
				cr.close();
				rawApnId = null;
				return;
			} else {
				rawApnId = cr.getString(cr.getColumnIndex("_id"));
			}
		}
		cr.close(); // 否则设置cmwap为首选apn
		// Only the first matching row is used, and any later matches are ignored.
		Cursor allcr = resolver.query(alluri, null, " current=1 and type = 'default'", null, null);
		while (allcr.moveToNext()) {
			if ((allcr.getString(allcr.getColumnIndex("proxy")) + "").trim().indexOf("172") >= 0) {
				String apnid = allcr.getString(allcr.getColumnIndex("_id"));
				ContentValues values = new ContentValues();
				values.put("apn_id", apnid);
				resolver.update(nowuri, values, null, null);
				allcr.close();
				return;
			}
		}
		allcr.close(); // 否则添加并使用cmwap
		// No matching entry was found, so one is inserted and made preferred.
		// startUsingNetworkFeature is reached only on this path.
		ContentValues newvalues = new ContentValues();
		newvalues.put("name", "quarovoWap");
		newvalues.put("apn", "cmwap");
		newvalues.put("proxy", "10.0.0.172");
		newvalues.put("port", "80");
		newvalues.put("type", "default");
		newvalues.put("numeric", "46002");
		newvalues.put("mcc", "460");
		newvalues.put("mnc", "02");

		Uri newRow = resolver.insert(alluri, newvalues);
		if (newRow != null) {
			Cursor newc = resolver.query(newRow, null, null, null, null);
			int colum_index = -1;
			if (newc.moveToNext()) {
				colum_index = newc.getColumnIndex("_id");
				String newapnid = newc.getString(colum_index);
				ContentValues values = new ContentValues();
				values.put("apn_id", newapnid);
				resolver.update(nowuri, values, null, null);
				newc.close();
			}
		}
		connManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "quarovo");
	}

	/**
	 * Returns true only when mobile is connected and a row of the preferred APN query has a proxy
	 * containing "172".
	 */
	public static boolean isCMWAPconned() {
		boolean result = false;
		NetworkInfo netMoblieInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (netMoblieInfo!=null && netMoblieInfo.isConnected()) {
			Cursor cr = resolver.query(nowuri, null, null, null, null);
			while (cr!=null && cr.moveToNext()) {
				if ((cr.getString(cr.getColumnIndex("proxy")) + "").trim().indexOf("172") >= 0) {
					result = true;
					break;
				}
			}				
			if (cr != null) {
				cr.close();
			}
		}		
		return result;
	}
}
