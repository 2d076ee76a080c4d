/*
 * Runs the game's Cocos2d-x activity: it loads the native "game" library, lays a full-screen
 * LinearLayout over the content that the superclass sets up, keeps the screen on and starts SDK
 * initialisation. The same activity hosts a popup inflated from the sswebview layout.
 * displayWebView builds and styles it, updateURL loads a page into its WebView, and removeWebView
 * or the popup's confirm button tears it down. These steps share the dialoglayout field, so
 * displayWebView must come first. Each public entry point posts its work to the UI thread, and the
 * UI queue runs the posts in the order they were made.
 */
package com.lorlera.hunter.wan37;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import sdk.SDKManager;

import tools.GameTools;

public class MDS extends Cocos2dxActivity {
	LinearLayout dialoglayout;
	LinearLayout rootLayout;
	/**
	 * Set in onCreate. It backs getJavaActivity, and the posted runnables use it to reach
	 * rootLayout and the inflater.
	 */
	public static MDS actInstance;
	public static String deviceUdid;

	static {
		// A static initializer runs once, when the class loads and before any instance exists, so
		// the native code is ready before the activity is created.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		actInstance = this;

		rootLayout = new LinearLayout(this);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// addContentView adds to the existing content instead of replacing it, so views placed in
		// rootLayout sit above what super.onCreate set up.
		addContentView(rootLayout, layoutParams);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Starts the SDK chain: if initialisation succeeds, SDKManager's callback goes straight on
		// to login.
		SDKManager.getInstance().mainThreadInitSdk();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// The arguments are red 5, green 6, blue 5, alpha 0, depth 16 and stencil 8 bits, which
		// gives an RGB565 surface with no alpha channel.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	/**
	 * Acts on whatever dialog displayWebView last assigned, so displayWebView must have run first.
	 */
	public void removeWebView() {
		this.runOnUiThread(new Runnable() {
			public void run() {
				removeDialog(dialoglayout);
			}
		});
	}

	/**
	 * The WebView is looked up and destroyed before removeAllViews, because once the children are
	 * detached, findViewById on the dialog could no longer find it.
	 */
	private void removeDialog(LinearLayout dialog) {
		WebView webview = dialog.findViewById(R.id.webview);
		webview.destroy();
		dialog.removeAllViews();
		rootLayout.removeView(dialog);
	}

	/**
	 * Must run after dialoglayout holds the freshly inflated view, because every lookup below goes
	 * through it.
	 */
	private void initdialoglayoutParamter() {
		AssetManager asm = getAssets(); 
		InputStream is = null;
		try {
			is = asm.open("cardImage/title_bg.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		TextView textView = dialoglayout
				.findViewById(R.id.headTextView);
		textView.getPaint().setFakeBoldText(true); // 设置字体加粗
		Drawable drawable = Drawable.createFromStream(is, null);
		textView.setBackgroundDrawable(drawable);

		LinearLayout bglayout = dialoglayout
				.findViewById(R.id.centerbg);

		try {
			is = asm.open("cardImage/card_bg2.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		drawable = Drawable.createFromStream(is, null);
		bglayout.setBackgroundDrawable(drawable);

		Button button = dialoglayout.findViewById(R.id.buttonButton);
		try {
			is = asm.open("cardImage/button_confirm_s.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		drawable = Drawable.createFromStream(is, null);

		button.setBackgroundDrawable(drawable);

		// The listener keeps this particular dialog, so it still removes the right one even if a
		// later displayWebView reassigns dialoglayout.
		final LinearLayout dialog = dialoglayout;
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tells the game the popup is closing before the views are torn down.
				GameTools.postNotification("closeSystemGGNotification", null);
				removeDialog(dialog);
			}
		});

		WebView webview = dialoglayout.findViewById(R.id.webview);
		// Transparent, so the dialog background shows through the page.
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView follow the link itself instead of handing it to
				// another app.
				return false;
			}
		});
	}

	public void displayWebView(final int x, final int y, final int width,
			final int height) {

		this.runOnUiThread(new Runnable() {
			public void run() {
				// Centre gravity places the inflated dialog in the middle of the full-screen root
				// layout.
				rootLayout.setGravity(Gravity.CENTER);
				LayoutInflater inflater = actInstance.getLayoutInflater();
				dialoglayout = (LinearLayout) inflater.inflate(
						R.layout.sswebview, null);
				actInstance.initdialoglayoutParamter();

				actInstance.rootLayout.addView(dialoglayout);
			}
		});
	}

	/**
	 * A static accessor that hands out the current activity instance, typed as Object.
	 */
	public static Object getJavaActivity() {
		return actInstance;
	}

	/**
	 * Runs on the UI thread, as WebView calls require. If it was posted after displayWebView, it
	 * runs after the dialog is in place.
	 */
	public void updateURL(final String url) {
		this.runOnUiThread(new Runnable() {
			public void run() {
				WebView webview = dialoglayout
						.findViewById(R.id.webview);
				webview.loadUrl(url);
				webview.requestFocus();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics session is tracked by pairing this call with MobclickAgent.onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
