/*
 * Sends the stored entity with POST on a new thread for each post() call, and reports the outcome
 * to the callback from that thread. The fields are read only when the thread runs, so setUrl,
 * setEntity and setHttpCallback must be called before post().
 */
package com.quarovo.stats.net;

import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在自己的线程里POST数据，结果交给HttpCallback
 */
public class HttpAsync {
	private String mUrl;
	private HttpEntity mEntity;
	private HttpCallback mHttpCallback;

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setEntity(HttpEntity entity) {
		mEntity = entity;
	}

	public void setHttpCallback(HttpCallback httpCallback) {
		mHttpCallback = httpCallback;
	}

	public void post() {
		new Thread() {
			@Override
			public void run() {
				// -1 marks a transport failure, which is distinct from any HTTP status code.
				int code = -1;
				String message;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(mUrl).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					// The entity must be set and must have a content type before post() is called.
					conn.setRequestProperty("Content-Type", mEntity.getContentType().getValue());
					OutputStream out = conn.getOutputStream();
					try {
						mEntity.writeTo(out);
					} finally {
						out.close();
					}
					code = conn.getResponseCode();
					message = conn.getResponseMessage();
					// Only a 200 reads the body; other codes pass the response's status message to
					// onFail.
					if (code == HttpURLConnection.HTTP_OK) {
						message = read(conn.getInputStream());
					}
				} catch (IOException e) {
					code = -1;
					message = e.toString();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				// Without a callback, the result is dropped.
				if (mHttpCallback == null) {
					return;
				}
				if (code == HttpURLConnection.HTTP_OK) {
					mHttpCallback.onSuccess(message);
				} else {
					mHttpCallback.onFail(code, message);
				}
			}
		}.start();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		// The body is decoded as UTF-8.
		return body.toString("UTF-8");
	}
}
