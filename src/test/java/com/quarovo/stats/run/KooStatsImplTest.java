/*
 * Tests KooStatsImpl end to end. Records go out as JSON posts to a stub stats server, and when the
 * device is offline or a post fails they are kept in SQLite tables and sent with the next online
 * login. The network state is faked through the connectivity shadow. The helpers poll the server's
 * records and the table counts, because the work happens on other threads. tearDown stops the
 * stats object and, if one was made, the server.
 */
package com.quarovo.stats.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quarovo.stats.bean.BaseBean;
import com.quarovo.stats.common.DBthread;
import com.quarovo.stats.common.DatabaseOperate;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class KooStatsImplTest {
	/**
	 * Shared game and device fields; the gameID and imei in posted records come from here.
	 */
	private static final BaseBean GAME = new BaseBean("38", "2.0.1", "Nexus", "860000000000001", "android", "2.2", "866",
			"460020000000001");

	private final Context context = RuntimeEnvironment.getApplication();
	private StatsServer server;
	private KooStatsImpl stats;

	@Before
	public void setUp() {
		// The device is set online before construction, so a test that stays online posts at once.
		online(true);
		stats = new KooStatsImpl(context, GAME);
	}

	@After
	public void tearDown() {
		// Ends the database thread that each stats object starts, and stops a server only if the
		// test made one.
		stats.setMIsStop();
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * A null active network info makes the connectivity check report offline.
	 */
	private void online(boolean connected) {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
						0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/**
	 * Polls for up to 500 × 20 ms = 10 s, then asserts, so a timeout fails the test.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	/**
	 * Waits until at least count records have reached path, then parses every body on that path in
	 * arrival order.
	 */
	private List<JSONObject> received(String path, int count) throws Exception {
		await(() -> server.records.stream().filter(r -> r.path.equals(path)).count() >= count);
		List<JSONObject> records = new ArrayList<JSONObject>();
		for (StatsServer.Record record : server.records) {
			if (record.path.equals(path)) {
				records.add(new JSONObject(record.body));
			}
		}
		return records;
	}

	private int rows(String table) {
		// A fresh DatabaseOperate opens the same database file that the stats object writes to.
		Cursor c = new DatabaseOperate(context).queryData2Cursor("select count(*) from " + table, null);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		return count;
	}

	private void awaitRows(int login, int pay, int events) throws Exception {
		// The three tables hold logins, pays and other events.
		await(() -> rows("Login") == login && rows("form2Pay") == pay && rows("form2OtherEvents") == events);
	}

	@Test
	public void gameLoginPostsTheLoginRecord() throws Exception {
		server = new StatsServer();
		// The empty sdk and the null SMS model are both posted as "-1", and isDelay is "0".
		stats.gameLogin("", "mm,unicom", null);
		JSONObject login = received("/StatsData/login/log", 1).get(0);
		assertEquals("38", login.getString("gameID"));
		assertEquals("860000000000001", login.getString("imei"));
		assertEquals("-1", login.getString("sdk"));
		assertEquals("mm,unicom", login.getString("channelList"));
		assertEquals("-1", login.getString("SMSPayModel"));
		assertEquals("0", login.getString("isDelay"));
	}

	@Test
	public void doPayReturnsANewUuidAndPostsThePay() throws Exception {
		server = new StatsServer();
		String first = stats.doPay("5", "800", "1", "KooPay2.0", "sms");
		String second = stats.doPay("5", "800", "1", "KooPay2.0", "sms");
		// Round-tripping through UUID.fromString shows that the result is a well-formed UUID
		// string.
		assertEquals(first, UUID.fromString(first).toString());
		assertNotEquals(first, second);
		JSONObject pay = received("/StatsData/pay/log", 2).get(0);
		assertEquals("5", pay.getString("point"));
		assertEquals("800", pay.getString("money"));
		assertEquals("1", pay.getString("result"));
		assertEquals("KooPay2.0", pay.getString("payUse"));
		assertEquals("sms", pay.getString("payMethod"));
	}

	@Test
	public void doPayKeepsThePayWhenTheAnswerBreaksOff() throws Exception {
		// A raw socket on the stats port plays the server: it reads the request headers up to the
		// blank line, skips the body by Content-Length, and answers with a chunked response cut
		// off mid-chunk.
		try (ServerSocket socket = new ServerSocket(StatsServer.PORT, 1, InetAddress.getByName("127.0.0.1"))) {
			stats.doPay("5", "800", "1", "KooPay2.0", "sms");
			try (Socket client = socket.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
				int length = 0;
				for (String line; !(line = in.readLine()).isEmpty();) {
					if (line.toLowerCase().startsWith("content-length:")) {
						length = Integer.parseInt(line.substring(15).trim());
					}
				}
				for (int i = 0; i < length; i++) {
					in.read();
				}
				client.getOutputStream().write(
						"HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n10\r\n{\"sta".getBytes("UTF-8"));
			}
		}
		// The broken answer counts as a failed post, so the pay record is stored: one pay row and
		// nothing else.
		awaitRows(0, 1, 0);
	}

	@Test
	public void customEventPostsTheEvent() throws Exception {
		server = new StatsServer();
		stats.customEvent("7", "3", "boss");
		JSONObject event = received("/StatsData/event/log", 1).get(0);
		assertEquals("7", event.getString("eventName"));
		assertEquals("3", event.getString("eventArgs"));
		assertEquals("boss", event.getString("eventArgs2"));
	}

	@Test
	public void keptRecordsAreSentOnTheNextOnlineLoginAndDeleted() throws Exception {
		// While offline, each record is stored instead of posted, giving one row per table.
		online(false);
		stats.gameLogin("koopay2.0", "mm", "sp");
		stats.doPay("5", "8.5", "1", "KooPay2.0", "sms");
		stats.customEvent("7", "win", "boss");
		awaitRows(1, 1, 1);

		online(true); // the server is down: the posts fail and their records are kept too
		stats.gameLogin("koopay2.0", "mm", "sp");
		stats.doPay("6", "600", "0", "KooPay2.0", "sms");
		stats.customEvent("8", "1", "shop");
		awaitRows(2, 2, 2);

		// Once the server is up, an online login sends the kept records to the KooData paths and
		// deletes their rows, while the new login itself goes to the StatsData path.
		server = new StatsServer();
		stats.gameLogin("koopay2.0", "mm", "sp");
		awaitRows(0, 0, 0);
		assertEquals(2, received("/KooData/login/log", 2).size());
		List<JSONObject> pays = received("/KooData/pay/log", 2);
		assertEquals(2, pays.size());
		Set<String> prices = new HashSet<String>();
		for (JSONObject pay : pays) {
			prices.add(pay.getString("money"));
		}
		// Both kept prices arrive: the one stored offline and the one stored after the failed
		// post.
		assertEquals(new HashSet<String>(Arrays.asList("8.5", "600")), prices);
		Set<String> events = new HashSet<String>();
		for (JSONObject event : received("/KooData/event/log", 2)) {
			events.add(event.getString("eventName") + "/" + event.getString("eventArgs") + "/" + event.getString("eventArgs2"));
		}
		assertEquals(new HashSet<String>(Arrays.asList("7/win/boss", "8/1/shop")), events);
		assertEquals(1, received("/StatsData/login/log", 1).size());
	}

	@Test
	public void setMIsStopEndsTheDatabaseThread() throws Exception {
		// Takes a snapshot of the threads beforehand, so the new DBthread can be found by
		// difference.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		KooStatsImpl second = new KooStatsImpl(context, GAME);
		Thread dbThread = null;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof DBthread && !before.contains(thread)) {
				dbThread = thread;
			}
		}
		assertTrue(dbThread.isAlive());
		// setMIsStop must let that thread end within 5 s.
		second.setMIsStop();
		dbThread.join(5000);
		assertFalse(dbThread.isAlive());
	}
}
