/*
 * Checks ApnManager against a stubbed telephony content provider. Setup starts the activity so
 * that its static application context exists, registers the stub under the telephony authority,
 * inserts one user APN and marks it preferred. Each test then fakes the active network type and
 * reads the preferred row back through the preferapn URI.
 */
package cn.quarovo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import cn.quarovo.ui.KooUiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.ApnStore;

@RunWith(RobolectricTestRunner.class)
public class ApnManagerTest {
	private static final Uri CARRIERS = Uri.parse("content://telephony/carriers");
	private static final Uri PREFERAPN = Uri.parse("content://telephony/carriers/preferapn");

	private ContentResolver store;
	private String userApn;

	@Before
	public void phoneWithItsOwnApn() {
		// This must run first, because addApn and connect both use KooUiActivity.sAppContext.
		Robolectric.buildActivity(KooUiActivity.class).setup();
		Robolectric.setupContentProvider(ApnStore.class, "telephony");
		store = KooUiActivity.sAppContext.getContentResolver();
		userApn = addApn("CMNET", "cmnet", "");
		prefer(userApn);
	}

	private void prefer(String id) {
		ContentValues values = new ContentValues();
		values.put("apn_id", id);
		store.update(PREFERAPN, values, null, null);
	}

	private String addApn(String name, String apn, String proxy) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("apn", apn);
		values.put("proxy", proxy);
		values.put("type", "default");
		values.put("current", 1);
		// Returns the new row id, which is the last path segment of the inserted URI.
		return store.insert(CARRIERS, values).getLastPathSegment();
	}

	/**
	 * Makes a connected network of the given type both registered and active.
	 */
	private static void connect(int type) {
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) KooUiActivity.sAppContext
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		network.setNetworkInfo(type, info);
		network.setActiveNetworkInfo(info);
	}

	private String preferred(String column) {
		Cursor c = store.query(PREFERAPN, null, null, null, null);
		// Assumes that a preferred row exists.
		c.moveToFirst();
		String value = c.getString(c.getColumnIndex(column));
		c.close();
		return value;
	}

	private int apnCount() {
		Cursor c = store.query(CARRIERS, null, null, null, null);
		int count = c.getCount();
		c.close();
		return count;
	}

	@Test
	public void prepareCMWAPMakesACMWAPApnPreferred() {
		connect(ConnectivityManager.TYPE_MOBILE);
		assertTrue(ApnManager.prepareCMWAP());
		assertEquals("quarovoWap", preferred("name"));
		assertEquals("10.0.0.172", preferred("proxy"));
		assertTrue(ApnManager.isCMWAPconned());

		// In the second half, a matching CMWAP entry already exists, so prepareCMWAP must select
		// it rather than insert another, and the row count stays the same.
		prefer(userApn);
		String cmwap = addApn("CMWAP", "cmwap", "10.0.0.172");
		int count = apnCount();
		assertTrue(ApnManager.prepareCMWAP());
		assertEquals(cmwap, preferred("_id"));
		assertEquals(count, apnCount());
	}

	@Test
	public void destroyCMWAPPutsTheUsersApnBack() {
		connect(ConnectivityManager.TYPE_MOBILE);
		ApnManager.prepareCMWAP();
		ApnManager.destroyCMWAP();
		// destroyCMWAP must restore the id that was preferred before prepareCMWAP.
		assertEquals(userApn, preferred("_id"));
		assertFalse(ApnManager.isCMWAPconned());
	}

	@Test
	public void onWifiPrepareCMWAPLeavesTheStoreAlone() {
		connect(ConnectivityManager.TYPE_WIFI);
		assertFalse(ApnManager.prepareCMWAP());
		assertEquals(userApn, preferred("_id"));
		// On wifi nothing is inserted, so only the user's APN remains.
		assertEquals(1, apnCount());
	}
}
