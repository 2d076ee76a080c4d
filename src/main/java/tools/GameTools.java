/*
 * Connects Java code to the native game: getCocos2dxActivity casts the engine's static context,
 * and postNotification turns a string map into JSON text that it hands, with a name, to a native
 * method.
 */
package tools;

import android.app.Activity;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * Bridge between the Java side and the game's native side.
 */
public class GameTools {

	/**
	 * The running Cocos2dx activity.
	 */
	public static Activity getCocos2dxActivity() {
		return (Activity) Cocos2dxActivity.getContext();
	}

	/**
	 * Hands a notification to the game, its values as a JSON object string. A null map sends no
	 * values.
	 */
	public static void postNotification(String name, HashMap<String, String> params) {
		JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
		// A map {ok=1} goes out as the text {"ok":"1"}.
		nativePostNotification(name, json.toString());
	}

	private static native void nativePostNotification(String name, String params);
}
