/*
 * Stand-in for the sign-in and payment SDK, which cannot be had here: only what SDKManager calls.
 * Login asks for an account name in a dialog; billing is not done and always answers unpaid.
 */
package com.sanqi.android.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;
import android.widget.EditText;

import com.sanqi.android.sdk.apinterface.InitCallBack;
import com.sanqi.android.sdk.apinterface.LoginCallBack;
import com.sanqi.android.sdk.apinterface.LogoutCallBack;
import com.sanqi.android.sdk.apinterface.RechargeCallBack;
import com.sanqi.android.sdk.apinterface.UserAccount;

public class PayManager {
	private static final String TAG = "PayManager";
	private static PayManager instance;

	public static PayManager getInstance() {
		if (instance == null)
			instance = new PayManager();
		return instance;
	}

	public void init(Activity activity, String appkey, InitCallBack callback, boolean landscape,
			int screen) {
		try {
			callback.initSuccess("", activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).versionName);
		} catch (NameNotFoundException e) {
			callback.initFaile(e.toString());
		}
	}

	/** Asks for an account name until one is given. */
	public void login(final Activity activity, final LoginCallBack callback) {
		final EditText nameField = new EditText(activity);
		nameField.setId(android.R.id.edit);
		new AlertDialog.Builder(activity).setTitle("Account name").setView(nameField)
				.setCancelable(false)
				.setPositiveButton("Log in", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String name = nameField.getText().toString();
						if (name.isEmpty()) {
							callback.loginFaile("Enter an account name");
							login(activity, callback);
							return;
						}
						callback.loginSuccess(new UserAccount(name,
								(int) (System.currentTimeMillis() / 1000),
								name.hashCode() & Integer.MAX_VALUE));
					}
				}).show();
	}

	public void logout(LogoutCallBack callback) {
		callback.logoutCallBack();
	}

	public void rechargeByQuota(Activity activity, String serverId, String roleName,
			String orderId, String ext, float money, RechargeCallBack callback) {
		Log.i(TAG, "recharge server=" + serverId + " role=" + roleName + " order=" + orderId
				+ " money=" + money);
		callback.rechargeFaile("Not paid: no billing here");
	}

	public void enterBBS(Activity activity) {
		Log.i(TAG, "forum asked for");
	}
}
