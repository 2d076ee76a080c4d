/*
 * Runs MDS under Robolectric and checks what the game is told, with a shadow that records each
 * native notification name and its JSON text. Every test resets the singletons, builds the
 * activity, drives the login dialog or SDKManager, then reads back notifications, toasts, logs and
 * views.
 */
package com.lorlera.hunter.wan37;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sanqi.android.sdk.apinterface.RechargeCallBack;
import com.sanqi.android.sdk.apinterface.UserAccount;
import com.sanqi.android.sdk.ui.PayManager;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import sdk.SDKManager;
import tools.GameTools;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MDSTest.ShadowGameTools.class)
public class MDSTest {
	/** Records what reaches the game's native side. */
	@Implements(GameTools.class)
	public static class ShadowGameTools {
		/**
		 * Static like the method it shadows, so it outlives each test; reset() empties it so one
		 * test's notifications never reach the next.
		 */
		static final List<String[]> posted = new ArrayList<>();

		/**
		 * Takes the place of the native method, so no native library loads and the JSON text that
		 * postNotification builds can be read back.
		 */
		@Implementation
		protected static void nativePostNotification(String name, String params) {
			posted.add(new String[] { name, params });
		}
	}

	@Before
	public void reset() {
		// Cleared by reflection so each test builds its singletons against its own activity, and a
		// PayManager swapped in by one test never serves the next.
		ReflectionHelpers.setStaticField(SDKManager.class, "uniqueInstance", null);
		ReflectionHelpers.setStaticField(PayManager.class, "instance", null);
		ShadowGameTools.posted.clear();
	}

	private MDS start() {
		// setup() runs create, start and resume, so the login prompt is already up on return.
		return Robolectric.buildActivity(MDS.class).setup().get();
	}

	private static AlertDialog loginPrompt() {
		// PayManager opens a new dialog after each failed login, so this then returns the new one.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void logIn(String name) {
		AlertDialog prompt = loginPrompt();
		((EditText) prompt.findViewById(android.R.id.edit)).setText(name);
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the click posted to the main thread, so notifications are recorded before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	private static JSONObject onlyNotification(String name) throws Exception {
		assertEquals(1, ShadowGameTools.posted.size());
		assertEquals(name, ShadowGameTools.posted.get(0)[0]);
		// A notification sent with a null map parses here as an empty object.
		return new JSONObject(ShadowGameTools.posted.get(0)[1]);
	}

	@Test
	public void startShowsGameUnderRootLayoutKeepsScreenOnAndAsksForLogin() {
		MDS mds = start();
		ViewGroup content = mds.findViewById(android.R.id.content);
		// The engine view set at create stays child 0, and rootLayout is added above it as child
		// 1.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(mds.rootLayout, content.getChildAt(1));
		assertTrue((mds.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(loginPrompt().isShowing());
	}

	@Test
	public void emptyNameShowsSdkMessageAndAsksAgainThenNameTellsGameItsUid() throws Exception {
		start();
		AlertDialog first = loginPrompt();
		logIn("");
		assertEquals("Enter an account name", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowGameTools.posted.isEmpty());
		// A failed login calls login again, so a new dialog must replace the first.
		assertNotSame(first, loginPrompt());
		assertTrue(loginPrompt().isShowing());

		logIn("hunter");
		JSONObject params = onlyNotification("sdkloginresponsenotification");
		assertEquals("1", params.getString("ok"));
		// The uid comes from the account line logged under accout and must equal the puid the game
		// gets; PayManager derives it from the name's hash.
		Matcher account = Pattern.compile("name=hunter,time=\\d+,uid=(\\d+)").matcher(lastLog("accout"));
		assertTrue(account.matches());
		assertEquals(account.group(1), params.getString("puid"));
	}

	@Test
	public void logoutTellsGameAndAsksForLoginAgain() throws Exception {
		start();
		logIn("hunter");
		// Drops the login notification so only the logout one is counted.
		ShadowGameTools.posted.clear();
		AlertDialog before = loginPrompt();

		SDKManager.getInstance().logout();
		// Idles so any work that logout posted to the main thread has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", onlyNotification("sdklogoutresponsenotificaiton").getString("ok"));
		assertNotSame(before, loginPrompt());
		assertTrue(loginPrompt().isShowing());
	}

	@Test
	public void payReachesBillingWithRoleServerAndFreshOrderIdAndOnlyPaidTellsGame() throws Exception {
		start();
		// Any 36 characters match the order id, and the float 6 prints as 6.0.
		Pattern asked = Pattern.compile("recharge server=s7 role=archer order=(.{36}) money=6.0");
		SDKManager.getInstance().payProduct(6f, "p1", "archer", "s7", "p4");
		Matcher first = asked.matcher(lastLog("PayManager"));
		SDKManager.getInstance().payProduct(6f, "p1", "archer", "s7", "p4");
		Matcher second = asked.matcher(lastLog("PayManager"));
		assertTrue(first.matches() && second.matches());
		assertNotEquals(first.group(1), second.group(1));
		// PayManager always answers unpaid, so the game hears nothing.
		assertTrue(ShadowGameTools.posted.isEmpty());

		// This recharge succeeds at once; the test relies on SDKManager fetching the instance at
		// pay time rather than keeping an earlier one.
		ReflectionHelpers.setStaticField(PayManager.class, "instance", new PayManager() {
			@Override
			public void rechargeByQuota(Activity activity, String serverId, String roleName,
					String orderId, String ext, float money, RechargeCallBack callback) {
				callback.rechargeSuccess(new UserAccount(roleName, 0, 7));
			}
		});
		SDKManager.getInstance().payProduct(6f, "p1", "archer", "s7", "p4");
		assertEquals("1", onlyNotification("sdkpayresponsenotificaiton").getString("ok"));
	}

	@Test
	public void openBBSReachesTheSdkForum() {
		start();
		SDKManager.getInstance().openBBS();
		assertEquals("forum asked for", lastLog("PayManager"));
	}

	@Test
	public void noticeShowsPageAndClosesByButtonOrByGame() throws Exception {
		MDS mds = start();
		// The notice dialog becomes rootLayout's first child.
		mds.displayWebView(0, 0, 400, 300);
		ViewGroup dialog = (ViewGroup) mds.rootLayout.getChildAt(0);
		assertTrue(dialog.findViewById(R.id.headTextView).getBackground() instanceof BitmapDrawable);
		assertTrue(dialog.findViewById(R.id.centerbg).getBackground() instanceof BitmapDrawable);
		assertTrue(dialog.findViewById(R.id.buttonButton).getBackground() instanceof BitmapDrawable);

		mds.updateURL("http://localhost/notice.html");
		WebView webview = dialog.findViewById(R.id.webview);
		assertEquals("http://localhost/notice.html", shadowOf(webview).getLastLoadedUrl());

		dialog.findViewById(R.id.buttonButton).performClick();
		// The close button sends the game an empty JSON object and takes the dialog off
		// rootLayout.
		assertEquals(0, onlyNotification("closeSystemGGNotification").length());
		assertEquals(0, mds.rootLayout.getChildCount());

		ShadowGameTools.posted.clear();
		mds.displayWebView(0, 0, 400, 300);
		// Closing from the game side removes the dialog without sending a notification back.
		mds.removeWebView();
		assertEquals(0, mds.rootLayout.getChildCount());
		assertTrue(ShadowGameTools.posted.isEmpty());
	}
}
