/*
 * Drives NetEngine's static per-key threads against a local HTTP server that is started fresh for
 * each test. Each test uses its own key because NetEngine's state outlives a single test. The
 * transfer helper starts a request and polls until the thread clears its run flag. The tests check
 * results and status codes after a GET and a POST, that a stopped download writes no save file,
 * and that stopping ends the threads.
 */
package cn.quarovo.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

// stopDestroyAllthreads drops NetEngine's threads for good, so its test runs last
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class NetEngineTest {
	private static final byte[] BODY = "level data".getBytes();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private String url;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back to build url.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/**
	 * A POST is echoed back as "echo:" plus its body, and any other method gets BODY; the exact
	 * length is sent so that the content length matches.
	 */
	private void answer(HttpExchange exchange) throws IOException {
		byte[] answer = exchange.getRequestMethod().equals("POST")
				? ("echo:" + new String(exchange.getRequestBody().readAllBytes())).getBytes() : BODY;
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * waitThread is called with a 1000 ms limit inside a loop, so an early return just repeats the
	 * isRunning check.
	 */
	private static void transfer(int key) {
		NetEngine.setRunFlag(key, true);
		while (NetEngine.isRunning(key)) {
			NetEngine.waitThread(key, 1000);
		}
	}

	@Test
	public void getTransferFillsTheResultAndTheSaveFile() throws IOException {
		File saved = new File(folder.getRoot(), "level.dat");
		NetEngine.initThread(1, url, 5000);
		NetEngine.setSaveFilename(1, saved.getPath());
		transfer(1);
		// 3 is NetThread's done status, and each size equals BODY's length of 10 bytes.
		assertEquals(3, NetEngine.getNetSatus(1));
		assertArrayEquals(BODY, (byte[]) NetEngine.getResultData(1));
		assertEquals(BODY.length, NetEngine.getResultSize(1));
		assertEquals(BODY.length, NetEngine.getTotalContentsSize(1));
		assertEquals(BODY.length, NetEngine.getOverContentsSize(1));
		assertArrayEquals(BODY, Files.readAllBytes(saved.toPath()));

		// Port 1 on localhost refuses the connection, so the same thread ends with status 4,
		// failed.
		NetEngine.setUrl(1, "http://localhost:1/none");
		transfer(1);
		assertEquals(4, NetEngine.getNetSatus(1));
	}

	@Test
	public void postTransferSendsTheContents() {
		NetEngine.initThread(2, url, 5000);
		NetEngine.setMethods(2, "POST");
		NetEngine.setPostContents(2, "score=120");
		transfer(2);
		assertEquals(3, NetEngine.getNetSatus(2));
		assertEquals("echo:score=120", new String((byte[]) NetEngine.getResultData(2)));
	}

	@Test
	public void saveFileIsNotWrittenWhenTheTransferIsStopped() throws Exception {
		CountDownLatch stopped = new CountDownLatch(1);
		// This handler sends the first half of a response declared to be twice as long, then
		// blocks until the test has stopped the thread.
		server.createContext("/slow", exchange -> {
			exchange.sendResponseHeaders(200, BODY.length * 2);
			OutputStream out = exchange.getResponseBody();
			out.write(BODY);
			out.flush();
			try {
				stopped.await();
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			out.write(BODY);
			out.close();
		});
		File saved = new File(folder.getRoot(), "half.dat");
		NetEngine.initThread(5, url + "slow", 5000);
		NetEngine.setSaveFilename(5, saved.getPath());
		NetEngine.setRunFlag(5, true);
		// Polls for up to 500 × 10 ms = 5 s until the first bytes arrive, so the stop lands
		// mid-download.
		for (int i = 0; i < 500 && NetEngine.getOverContentsSize(5) == 0; i++) {
			Thread.sleep(10);
		}
		NetEngine.stopThread(5);
		// The latch is released only after the stop, so the server sends the rest, the read loop
		// then sees the stop flag, and the save step is skipped.
		stopped.countDown();
		NetEngine.joinThread(5, 5000);
		assertFalse(saved.exists());
	}

	/**
	 * Collects every live NetThread among all JVM threads, so that sets taken before and after can
	 * be compared.
	 */
	private static Set<Thread> liveNetThreads() {
		Set<Thread> threads = new HashSet<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof NetThread && thread.isAlive()) {
				threads.add(thread);
			}
		}
		return threads;
	}

	@Test
	public void stopEndsAThreadAndStopDestroyAllEndsThemAll() throws Exception {
		Set<Thread> before = liveNetThreads();
		NetEngine.initThread(3, url, 5000);
		NetEngine.stopThread(3);
		// stopThread leaves status 2, and transfer() never overwrites a status after a stop.
		assertEquals(2, NetEngine.getNetSatus(3));
		NetEngine.joinThread(3, 5000);
		// Thread 3 must have ended, leaving only the threads that were alive before.
		assertEquals(before, liveNetThreads());

		NetEngine.initThread(4, url, 5000);
		Set<Thread> running = liveNetThreads();
		assertFalse(running.isEmpty());
		// This test runs last by name order; afterwards no NetThread may remain alive.
		NetEngine.stopDestroyAllthreads();
		for (Thread thread : running) {
			thread.join(5000);
		}
		assertTrue(liveNetThreads().isEmpty());
	}
}
