/*
 * Sends a message to Loger's debug log under the fixed tag XLOG.
 */
package cn.quarovo.android;

public class NativeUtil {
	private static final String TAG = "XLOG";

	public static void XLOG(String msg) {
		Loger.d(TAG, msg);
	}
}
