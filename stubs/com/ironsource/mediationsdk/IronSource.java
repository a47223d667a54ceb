// Stand-in for the IronSource mediation SDK: an ad network that fills every request and plays each
// ad to its end at once. No network, no real ads.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource
{
	private static boolean sInitialized = false;
	private static boolean sInterstitialReady = false;
	private static InterstitialListener sInterstitialListener = null;
	private static RewardedVideoListener sRewardedVideoListener = null;

	/**
	 * The app key is ignored here, unlike IronSource, which initializes its ad units for that key.
	 */
	public static void init(Activity activity, String appKey) {
		sInitialized = true;
		sInterstitialReady = false;
	}

	/**
	 * This is an empty body, whereas IronSource turns adapter debug logging on or off here.
	 */
	public static void setAdaptersDebug(boolean enabled) { }

	public static void setInterstitialListener(InterstitialListener listener) {
		sInterstitialListener = listener;
	}

	// A rewarded video is available from init on.
	public static void setRewardedVideoListener(RewardedVideoListener listener) {
		sRewardedVideoListener = listener;
		listener.onRewardedVideoAvailabilityChanged(isRewardedVideoAvailable());
	}

	public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
		return new IronSourceBannerLayout(activity, size);
	}

	public static void loadBanner(IronSourceBannerLayout banner) {
		banner.mListener.onBannerAdLoaded();
	}

	public static void loadInterstitial() {
		sInterstitialReady = true;
		sInterstitialListener.onInterstitialAdReady();
	}

	public static boolean isInterstitialReady() { return sInterstitialReady; }

	public static void showInterstitial(String placementName) {
		if (!sInterstitialReady) {
			sInterstitialListener.onInterstitialAdShowFailed(new IronSourceError("No interstitial loaded for " + placementName));
			return;
		}
		sInterstitialReady = false;
		sInterstitialListener.onInterstitialAdOpened();
		sInterstitialListener.onInterstitialAdShowSucceeded();
		sInterstitialListener.onInterstitialAdClosed();
	}

	public static boolean isRewardedVideoAvailable() { return sInitialized; }

	/**
	 * This always returns false in the stub, whereas IronSource reports whether the placement has
	 * reached its cap.
	 */
	public static boolean isRewardedVideoPlacementCapped(String placementName) { return false; }

	public static void showRewardedVideo(String placementName) {
		sRewardedVideoListener.onRewardedVideoAdOpened();
		sRewardedVideoListener.onRewardedVideoAdStarted();
		sRewardedVideoListener.onRewardedVideoAdEnded();
		sRewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
		sRewardedVideoListener.onRewardedVideoAdClosed();
	}
}
