// Stand-in for Firebase Analytics: each event and user property is written to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics
{
	private static final String TAG = "FirebaseAnalytics";

	private static FirebaseAnalytics sInstance = null;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new FirebaseAnalytics();
		}
		return sInstance;
	}

	public void logEvent(String name, Bundle params) {
		StringBuilder text = new StringBuilder("logEvent " + name);
		// A null params bundle throws here, unlike Firebase, whose logEvent accepts null.
		for (String key : params.keySet()) {
			text.append(" ").append(key).append("=").append(params.get(key));
		}
		Log.i(TAG, text.toString());
	}

	public void setUserProperty(String name, String value) {
		Log.i(TAG, "setUserProperty " + name + "=" + value);
	}
}
