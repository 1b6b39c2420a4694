/*
 * Runs network requests on a reusable worker thread. The thread parks in wait() until
 * setRunFlag(true) or a stop, optionally sleeps, then performs one HTTP transfer with whatever
 * url, method, body and timeout the fields hold at that moment. Afterwards it clears runFlag and
 * calls notifyAll so that waiters see the end. Progress and results are published through volatile
 * fields that other threads poll: status, byte counts and the whole body. setStopedFlag(true) ends
 * the loop, cuts a read short, skips the save file and leaves the status as the stopper set it.
 */
package cn.quarovo.android;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One network transfer of NetEngine: it waits for the run flag, makes one request with
 * the settings of that moment, then clears the flag and notifies those waiting on it.
 */
public class NetThread extends Thread {
	/**
	 * These are the values transfer() stores in netSatus; setNetSatus lets callers store other
	 * values too.
	 */
	private static final int STATUS_IDLE = 0;
	private static final int STATUS_TRANSFERRING = 1;
	private static final int STATUS_DONE = 3;
	private static final int STATUS_FAILED = 4;

	/**
	 * The fields are volatile because setters run on caller threads while run() reads them here,
	 * so each transfer sees the values present when it reads them.
	 */
	private volatile String url;
	private volatile String methods = "GET";
	private volatile String postContents;
	private volatile String saveFilename;
	private volatile int netTimeout;
	private volatile int sleepTime;
	private volatile boolean runFlag;
	private volatile boolean stopedFlag;
	private volatile int netSatus = STATUS_IDLE;
	private volatile byte[] resultData;
	private volatile int totalContentsSize;
	private volatile int overContentsSize;

	public NetThread(String url, int timeout) {
		this.url = url;
		this.netTimeout = timeout;
	}

	@Override
	public void run() {
		// Each pass serves one setRunFlag(true); the loop ends only on a stop or an interrupt.
		while (!stopedFlag) {
			synchronized (this) {
				try {
					// Looping guards against spurious wakeups, and a stop also wakes the thread so
					// it can exit without making a request.
					while (!runFlag && !stopedFlag) {
						wait();
					}
				} catch (InterruptedException e) {
					return;
				}
			}
			// A pending delay is used once and then reset to 0, so only the next transfer waits.
			if (sleepTime > 0) {
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					return;
				}
				sleepTime = 0;
			}
			// After a stop during the wait or the sleep, no request is made, but runFlag is still
			// cleared below.
			if (!stopedFlag) {
				transfer();
			}
			// Clearing runFlag under the lock and notifying lets a caller that polls isRunning or
			// waits on this object see that the transfer has finished.
			synchronized (this) {
				runFlag = false;
				notifyAll();
			}
		}
	}

	/**
	 * The status stays FAILED unless the server answers 200 and the body is read without an
	 * IOException; for example, a refused connection ends with status 4.
	 */
	private void transfer() {
		netSatus = STATUS_TRANSFERRING;
		resultData = null;
		totalContentsSize = 0;
		overContentsSize = 0;
		int status = STATUS_FAILED;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(netTimeout);
			conn.setReadTimeout(netTimeout);
			conn.setRequestMethod(methods);
			// Only the exact string "POST" sends a body, and a null postContents sends an empty
			// one.
			if ("POST".equals(methods)) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				try {
					if (postContents != null) {
						out.write(postContents.getBytes("UTF-8"));
					}
				} finally {
					out.close();
				}
			}
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// getContentLength returns -1 when the server sends no length, so the total can be
				// -1 while overContentsSize counts the bytes actually read.
				totalContentsSize = conn.getContentLength();
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				try {
					// Checking stopedFlag before every read lets a stop end the download after at
					// most one more 4096-byte chunk.
					while (!stopedFlag && (n = in.read(buffer)) != -1) {
						body.write(buffer, 0, n);
						overContentsSize += n;
					}
				} finally {
					in.close();
				}
				resultData = body.toByteArray();
				// A stopped transfer keeps its partial resultData but never writes the save file.
				if (saveFilename != null && !stopedFlag) {
					FileOutputStream file = new FileOutputStream(saveFilename);
					try {
						file.write(resultData);
					} finally {
						file.close();
					}
				}
				status = STATUS_DONE;
			}
		} catch (IOException e) {
			NativeUtil.XLOG("NetThread " + url + ": " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Skipping this write when stopped keeps the status that the stopping caller set.
		if (!stopedFlag) {
			netSatus = status;
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setMethods(String methods) {
		this.methods = methods;
	}

	public void setPostContents(String postContents) {
		this.postContents = postContents;
	}

	public void setSaveFilename(String saveFilename) {
		this.saveFilename = saveFilename;
	}

	public void setNetTimeout(int netTimeout) {
		this.netTimeout = netTimeout;
	}

	/**
	 * The delay is in milliseconds and applies only to the next transfer.
	 */
	public void theadSleep(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	/**
	 * notifyAll wakes run() from its wait.
	 */
	public synchronized void setRunFlag(boolean runFlag) {
		this.runFlag = runFlag;
		notifyAll();
	}

	/**
	 * This is true from setRunFlag(true) until the transfer finishes, so callers poll it to detect
	 * completion.
	 */
	public boolean isRunning() {
		return runFlag;
	}

	public synchronized void setStopedFlag(boolean stopedFlag) {
		this.stopedFlag = stopedFlag;
		notifyAll();
	}

	public void setNetSatus(int netSatus) {
		this.netSatus = netSatus;
	}

	public int getNetSatus() {
		return netSatus;
	}

	public byte[] getResultData() {
		return resultData;
	}

	/**
	 * It returns 0 before any transfer and after a failed one, because transfer() clears
	 * resultData first.
	 */
	public int getResultSize() {
		return resultData == null ? 0 : resultData.length;
	}

	public int getTotalContentsSize() {
		return totalContentsSize;
	}

	public int getOverContentsSize() {
		return overContentsSize;
	}

	/** Stops the thread's work and drops its data (java.lang.Thread has no destroy() any more). */
	public void destroy() {
		setStopedFlag(true);
		resultData = null;
	}
}
