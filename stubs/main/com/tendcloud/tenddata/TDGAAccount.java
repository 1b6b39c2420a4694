/*
 * Stand-in for the TalkingData game analytics SDK (see TalkingDataGA): the player's account.
 */
package com.tendcloud.tenddata;

/**
 * Each call only logs its name and argument. Both enums are empty here, unlike TalkingData's,
 * which list account types and genders, so only null can be passed to setAccountType.
 */
public class TDGAAccount {
	public enum AccountType {
	}

	public enum Gender {
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.log("setAccount", accountId);
		return new TDGAAccount();
	}

	public void setAccountType(AccountType type) {
		TalkingDataGA.log("setAccountType", type);
	}

	public void setAccountName(String name) {
		TalkingDataGA.log("setAccountName", name);
	}

	public void setLevel(int level) {
		TalkingDataGA.log("setLevel", level);
	}

	public void setGameServer(String gameServer) {
		TalkingDataGA.log("setGameServer", gameServer);
	}
}
