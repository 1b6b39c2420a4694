/*
 * Receives the outcome of an HTTP request: either a response body or an error.
 */
package com.quarovo.stats.net;

public interface HttpCallback {
	public void onSuccess(String result);
	public void onFail(int errorCode, String errorMessage);
}
