/*
 * Stand-in for the maker's KooPay payment SDK (a billing service, not rebuilt here):
 * the answer that KooPay.pay gives to the game.
 */
package com.quarovo.pay;

public interface PayListener {
	public void onPaySucess(String point, String sign);

	public void onPayFailed(String point, String sign);
}
