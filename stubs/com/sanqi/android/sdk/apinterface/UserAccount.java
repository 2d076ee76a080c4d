/*
 * Stand-in for the sign-in and payment SDK, which cannot be had here: only what SDKManager calls.
 */
package com.sanqi.android.sdk.apinterface;

public class UserAccount {
	private final String userName;
	private final int unixTime;
	private final int userUid;

	public UserAccount(String userName, int unixTime, int userUid) {
		this.userName = userName;
		this.unixTime = unixTime;
		this.userUid = userUid;
	}

	public String getUserName() {
		return userName;
	}

	public int getUnixTime() {
		return unixTime;
	}

	public int getUserUid() {
		return userUid;
	}
}
