// Stand-in for TalkingData's game analytics, a service not rebuilt here: each call is logged
// (tag "TalkingData") in place of sending the event.
package com.tendcloud.tenddata;

public class TDGAAccount {
	public enum AccountType {
		TYPE8
	}

	public enum Gender {
		UNKNOW
	}

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		TalkingDataGA.log("setAccount", accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		TalkingDataGA.log("setAccountType", accountId, type);
	}

	public void setAccountName(String name) {
		TalkingDataGA.log("setAccountName", accountId, name);
	}

	public void setLevel(int level) {
		TalkingDataGA.log("setLevel", accountId, level);
	}

	public void setGender(Gender gender) {
		TalkingDataGA.log("setGender", accountId, gender);
	}

	public void setAge(int age) {
		TalkingDataGA.log("setAge", accountId, age);
	}

	public void setGameServer(String gameServer) {
		TalkingDataGA.log("setGameServer", accountId, gameServer);
	}
}
