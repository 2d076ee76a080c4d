/*
 * Stand-in for the sign-in and payment SDK, which cannot be had here: only what SDKManager calls.
 */
package com.sanqi.android.sdk.apinterface;

public interface InitCallBack {
	void initSuccess(String telnum, String apkver);

	void initFaile(String errorMsg);
}
