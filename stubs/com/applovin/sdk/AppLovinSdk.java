// Stand-in for the AppLovin SDK: initialization only, which AdController calls beside IronSource.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk
{
	public static void initializeSdk(Context context) {
		// This stub only logs, unlike AppLovin, which initializes the SDK.
		Log.d("AppLovinSdk", "initializeSdk " + context);
	}
}
