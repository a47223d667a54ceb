// Stand-in for the cocos2d-x engine's Cocos2dxHelper: the current activity and its result listeners.
package org.cocos2dx.lib;

import android.app.Activity;
import android.preference.PreferenceManager;

import java.util.LinkedHashSet;
import java.util.Set;

public class Cocos2dxHelper
{
	private static Activity sActivity = null;
	private static Set<PreferenceManager.OnActivityResultListener> sListeners = new LinkedHashSet<PreferenceManager.OnActivityResultListener>();

	// Each new activity starts with no listeners of its own.
	static void init(Activity activity) {
		sActivity = activity;
		sListeners = new LinkedHashSet<PreferenceManager.OnActivityResultListener>();
	}

	public static Activity getActivity() { return sActivity; }

	public static void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
		sListeners.add(listener);
	}

	static Set<PreferenceManager.OnActivityResultListener> getOnActivityResultListeners() { return sListeners; }
}
