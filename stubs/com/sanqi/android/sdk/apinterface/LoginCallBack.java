/*
 * Stand-in for the sign-in and payment SDK, which cannot be had here: only what SDKManager calls.
 */
package com.sanqi.android.sdk.apinterface;

public interface LoginCallBack {
	void loginSuccess(UserAccount account);

	void loginFaile(String errorMsg);

	void backKey(String errorMsg);
}
