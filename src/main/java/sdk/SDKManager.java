/*
 * A lazily created singleton that connects the game to the account and payment SDK through
 * PayManager. SDK calls are posted to the activity's UI thread, and the SDK's answers return
 * through the callback fields below. Those answers become string maps that
 * GameTools.postNotification sends under fixed names. The chains are: mainThreadInitSdk then
 * initSuccess then login then loginResult; logout then logoutResult then a new login; payProduct
 * then rechargeSuccess then payResult.
 */
package sdk;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.sanqi.android.sdk.apinterface.InitCallBack;
import com.sanqi.android.sdk.apinterface.LoginCallBack;
import com.sanqi.android.sdk.apinterface.LogoutCallBack;
import com.sanqi.android.sdk.apinterface.RechargeCallBack;
import com.sanqi.android.sdk.apinterface.UserAccount;
import com.sanqi.android.sdk.ui.PayManager;

import java.util.HashMap;
import java.util.UUID;

import tools.GameTools;

public class SDKManager implements SDKInterface {
	/**
	 * Created on the first getInstance call, which MDS.onCreate makes.
	 */
	private static SDKManager uniqueInstance = null;
	private Activity context;
	private final String appkey = "YOUR_APP_KEY";

	private SDKManager() {
		// The activity is captured once here, and every later SDK call and Toast uses it.
		this.context = GameTools.getCocos2dxActivity();
	}

	public static SDKManager getInstance() {
		if (uniqueInstance == null)
			uniqueInstance = new SDKManager();
		return uniqueInstance;
	}

	@Override
	public void initSDk() {

	}

	@Override
	public void payProduct(float price, String parmter1, String role,
			String serverid, String parmter4) {
		// Each purchase gets a fresh random UUID as its order id.
		final String orderId = UUID.randomUUID().toString();
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The SDK reports the outcome to mRechargeCallBackImp and not to the caller.
				PayManager.getInstance().rechargeByQuota(context, serverid,
						role, orderId, serverid, price,
						mRechargeCallBackImp);
			}
		});
	}

	@Override
	public void login() {
	}

	@Override
	public void logout() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayManager.getInstance().logout(mLogoutCallBackImp);
			}
		});
	}

	@Override
	public void loginResult(final String... loginResult) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ok", "1");
		map.put("puid", loginResult[1]);
		GameTools.postNotification("sdkloginresponsenotification", map);
	}

	@Override
	public void payResult(final String... payresult) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ok", "1");
		map.put("productid", "00000001");
		GameTools.postNotification("sdkpayresponsenotificaiton", map);
	}

	@Override
	public void logoutResult(final String... logoutResult) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ok", "1");
		GameTools.postNotification("sdklogoutresponsenotificaiton", map);
	}

	public static String extFieldValue() {
		return "";
	}

	@Override
	public void setLoginServer(String gameServeid, String serverName) {

	}

	@Override
	public void openBBS() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayManager.getInstance().enterBBS(context);

			}
		});

	}

	/**
	 * Login only starts after init succeeds. A failed init is just logged, so no login follows.
	 */
	private InitCallBack mInitCallBackImp = new InitCallBack() {

		@Override
		public void initSuccess(String telnum, String apkver) {

			Log.d("init", telnum + apkver);
			mainThreadLogin();
		}

		@Override
		public void initFaile(String errorMsg) {
			Log.d("initFaile", errorMsg);
		}

	};

	/**
	 * A login failure only shows a Toast. No retry is made and no notification is posted.
	 */
	private LoginCallBack mLoginCallBackImp = new LoginCallBack() {

		@Override
		public void loginSuccess(UserAccount account) {
			String name = account.getUserName();
			int time = account.getUnixTime();
			int uid = account.getUserUid();
			String accoutStr="name="+name+",time="+time+",uid="+uid;
			Log.d("accout", accoutStr);
			loginResult("1", String.valueOf(uid));
		}

		@Override
		public void loginFaile(String errorMsg) {
			Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();

		}

		@Override
		public void backKey(String errorMsg) {

		}

	};

	/**
	 * Only a successful recharge notifies the game. Failure or the back key leaves the game with
	 * no answer.
	 */
	private RechargeCallBack mRechargeCallBackImp = new RechargeCallBack() {

		@Override
		public void rechargeSuccess(UserAccount account) {
			String name = account.getUserName();
			int time = account.getUnixTime();
			int uid = account.getUserUid();
			String accoutStr="name="+name+",time="+time+",uid="+uid;
			Log.d("accout", accoutStr);
			payResult();
		}

		@Override
		public void rechargeFaile(String errorMsg) {

		}

		@Override
		public void backKey(String errorMsg) {

		}
	};
	private LogoutCallBack mLogoutCallBackImp = new LogoutCallBack() {

		@Override
		public void logoutCallBack() {
			// The logout is reported before a new login starts, so the game hears of the logout
			// first and is then shown the login again.
			logoutResult();
			mainThreadLogin();
		}
	};
	/**
	 * This one is not posted: it calls the SDK directly on the caller's thread, which is the UI
	 * thread when MDS.onCreate calls it.
	 */
	public void mainThreadInitSdk() {
		PayManager.getInstance().init(context, appkey, mInitCallBackImp, true,
				1);
	}
	/**
	 * Posts the call because it is reached from SDK callbacks whose thread this code does not fix.
	 */
	public void mainThreadLogin() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayManager.getInstance().login(context, mLoginCallBackImp);
			}
		});
	}

	@Override
	public void setGameRoleNameAndGameLevel(String roleName,int level) {
		
	}
}
