/*
 * Stand-in for the maker's KooPay payment SDK (a billing service, not rebuilt here).
 * It charges nobody: every payment answers unpaid, unless a test's own call to
 * setPaidForTest(true) makes it answer paid.
 */
package com.quarovo.pay;

import android.app.Activity;
import android.content.Intent;

public class KooPay {
	private static boolean sPaid = false;

	public static void setPaidForTest(boolean paid) {
		sPaid = paid;
	}

	public KooPay(Activity activity) {
	}

	public void onCreate() {
	}

	public void pay(String point, PayListener listener) {
		if (sPaid) {
			listener.onPaySucess(point, null);
		} else {
			listener.onPayFailed(point, null);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
