package com.lorsavik.adservice;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdk;
import com.lorsavik.application.Social;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AdController
{
	public static final String TAG = "BitFreeApp";
	
	public static String PACKAGENAME;
	
	// Ad Events
	// - Only the most useful
	public static final int GameCallback_Disable = 0;
	public static final int GameCallback_Enable = 1;
	public static final int GameCallback_UserImage = 2;

	// Social networks, processes and responses
	public static final int SocialNetwork_Facebook = 0, SocialNetwork_Twitter = 1, SocialNetwork_Google = 2, SocialNetwork_ShareSheet = 3;
	public static final int SocialProcess_Login = 0, SocialProcess_Share = 1, SocialProcess_Like = 2, SocialProcess_Review = 3, SocialProcess_Invite = 4, SocialProcess_Request = 5;
	public static final int SocialResponse_AlreadyLoggedIn = 0, SocialResponse_NotLoggedIn = 1, SocialResponse_Success = 2, SocialResponse_Cancel = 3, SocialResponse_Failure = 4, SocialResponse_NoNativeLogin = 5;

	// Ad Types
	private static class AdType
	{
		static final int Banner = 0, CrossPromo = 1, Interstitial = 2, Video = 3, Reward = 4;
	}

	// Ad States
	private static class AdState
	{
		static final int InvalidTag = -2, FetchFailed = -1, None = 0, Fetching = 1, Available = 2, Showing = 3, Complete = 4;
	}

	// Internal Types
	private static class AdMap
	{
		public Integer type = AdType.Interstitial;
		public Integer state = AdState.None;

		public AdMap(Integer type) { this.type = type; }
	}

	private static HashMap<String, AdMap> mAdMap;

	// Reward management
	private static String mRewardedTag = "";
	private static ArrayList<String> mRewardSuccess = new ArrayList<String>();

	// Runnable
	public static class AdRunnable implements Runnable
	{
		public String adTag;

		public AdRunnable(String tag) { adTag = tag; }

		@Override
		public void run(){ }
	}

	// Ad Game Event Callback to C++
	public static native void GameCallback(int eventType, int result);
	public static native void SocialCallback(int process, int response);
	public static native void AdCallback(int eventType, int result);


	// Android Interfaces
	private static Handler mAdHandler = null;
	private static RelativeLayout mBannerLayout = null;
	private static IronSourceBannerLayout mBannerAd = null;
	private static Rect mBannerRect = new Rect(0, 0, 0, 0);
	private static Bundle mVungleExtras = null;
	private static String mUserImageFilePath = null;
	private static FirebaseAnalytics mFirebaseAnalytics = null;


	/**
	 * Nothing is stored here; all state is static and set up by Init.
	 */
	public AdController(Activity activity, Context context)
	{
		Log.d(TAG, "AdController Created");
	}

	// ========== AD FUNCTIONS ==========
	/**
	 * Initialize the Ad SDKs
	 */
	public static void Init()
	{
		Init(Cocos2dxHelper.getActivity());
	}

	/**
	 * Must run before any other call, since mAdMap and mAdHandler are created here and every ad
	 * method uses them.
	 */
	public static void Init(Activity activity)
	{
		// Create our hashmap and message handlers
		mAdMap = new HashMap<String, AdMap>();
		mAdHandler = new Handler();
		Log.d(TAG, "mActivity = " + activity);

		// Initialize Applovin/Max
		AppLovinSdk.initializeSdk(Cocos2dxActivity.getContext());

		// Iron source
		IronSource.init(activity, "6030f2bd");
		IronSource.setAdaptersDebug(false);
		IronSource.setInterstitialListener(new PxsInterstitialListener());
		IronSource.setRewardedVideoListener(new PxsRewardedVideoListener());
		
		CreateBanner();

		Cocos2dxHelper.addOnActivityResultListener(new UserImageListener());
		
		// Setup Firebase analytics
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
	}	

	private static class PxsInterstitialListener implements InterstitialListener  {
		// Invoked when Interstitial Ad is ready to be shown after load function was called.
		public void onInterstitialAdReady() {
			Log.d(TAG, "onInterstitialAdReady");
			SetAdState(AdType.Interstitial, AdState.Available);
			SetAdState(AdType.Video, AdState.Available);
		}

		// Invoked when Interstitial Ad failed to load after load function was called.
		public void onInterstitialAdLoadFailed(IronSourceError error) {
			Log.d(TAG, "onInterstitialAdLoadFailed - " + error.getErrorMessage());
			SetAdState(AdType.Interstitial, AdState.None);
			SetAdState(AdType.Video, AdState.None);
		}

		// Invoked right before the Interstitial screen is about to open.
		public void onInterstitialAdOpened() {
			Log.d(TAG, "onInterstitialAdOpened");
			SetAdState(AdType.Interstitial, AdState.Showing);
			SetAdState(AdType.Video, AdState.Showing);
		}

		// Invoked when the interstitial ad closed and the user goes back to the application screen.
		public void onInterstitialAdClosed() {
			Log.d(TAG, "onInterstitialAdClosed");
			SetAdState(AdType.Interstitial, AdState.None);
			SetAdState(AdType.Video, AdState.None);
		}


		// Invoked when the ad was opened and shown successfully.
		public void onInterstitialAdShowSucceeded() {
			Log.d(TAG, "onInterstitialAdShowSucceeded");
		}

		// Invoked when Interstitial Ad failed to show after show function was called.
		public void onInterstitialAdShowFailed(IronSourceError error) {
			Log.d(TAG, "onInterstitialAdShowFailed - " + error.getErrorMessage());
			SetAdState(AdType.Interstitial, AdState.None);
			SetAdState(AdType.Video, AdState.None);
		}

		// Invoked when the end user clicked on the interstitial ad.
		public void onInterstitialAdClicked() {
			Log.d(TAG, "onInterstitialAdClicked");
			AdCallback(0, 2);
		}

	}

	public static class PxsRewardedVideoListener implements RewardedVideoListener {
		// Indicates that the reward has been validated by the server side and can be given to the user.
		public void onRewardedVideoAdRewarded(Placement placement) {
			Log.d(TAG, "onRewardedVideoAdRewarded " + mRewardedTag);
			// Credits the tag held at reward time, not the one passed to ShowAd; a FetchAd or
			// ShowAd with another tag in between would credit that tag instead. Repeated rewards
			// add duplicate entries, each consumed by one GetRewardResult call.
			synchronized (AdController.class) {
				mRewardSuccess.add(mRewardedTag);
			}
		}

		// The Rewarded Video ad view has opened. Your activity will lose focus.
		public void onRewardedVideoAdOpened() {
			Log.d(TAG, "onRewardedVideoAdOpened " + mRewardedTag);
			SetAdState(AdType.Reward, AdState.Showing);
		}

		// Invoked when Rewarded Video failed to show
		// @param error - contains information about the failure.
		public void onRewardedVideoAdShowFailed(IronSourceError error) {
			Log.d(TAG, "onRewardedVideoAdShowFailed " + mRewardedTag + " - " + error.getErrorMessage());
			SetAdState(AdType.Reward, AdState.None);
		}

		// The user has closed the Rewarded Video Ad view.
		// The user can now interact with your application
		public void onRewardedVideoAdClosed() {
			Log.d(TAG, "onRewardedVideoAdClosed " + mRewardedTag);
			SetAdState(AdType.Reward, AdState.None);
		}

		// Invoked when the video ad starts playing.
		public void onRewardedVideoAdStarted() {
			Log.d(TAG, "onRewardedVideoAdStarted " + mRewardedTag);
		}

		// Invoked when the video ad finished playing.
		public void onRewardedVideoAdEnded() {
			Log.d(TAG, "onRewardedVideoAdEnded " + mRewardedTag);
		}

		// Invoked when the Rewarded Video Ad availability has changed.
		// @param available is true when we can serve ads and false in the reverse case.
		public void onRewardedVideoAvailabilityChanged(boolean available) {
			Log.d(TAG, "onRewardedVideoAvailabilityChanged");
			// Unavailable maps to Fetching, not None, so FetchAd and ShowAd both return early for
			// Reward until the SDK reports availability again.
			SetAdState(AdType.Reward, available ? AdState.Available : AdState.Fetching);
		}

		// Invoked when the end user clicked on the RewardedVideo ad
		public void onRewardedVideoAdClicked(Placement placement) {
			Log.d(TAG, "onRewardedVideoAdClicked " + mRewardedTag);
			AdCallback(0, 3);
		}
	}

	private static class PxsBannerListener implements BannerListener {
		public void onBannerAdLoaded() {
			Log.d(TAG, "onBannerAdLoaded");
			SetAdState(AdType.Banner, AdState.Available);
		}

		public void onBannerAdLoadFailed(IronSourceError error) {
			Log.d(TAG, "onBannerAdLoadFailed " + error.getErrorMessage());
			SetAdState(AdType.Banner, AdState.None);
		}

		public void onBannerAdClicked() {
			Log.d(TAG, "onBannerAdClicked");
			AdCallback(0, 0);
		}

		public void onBannerAdScreenPresented() {
			Log.d(TAG, "onBannerAdScreenPresented");
		}

		public void onBannerAdScreenDismissed() {
			Log.d(TAG, "onBannerAdScreenDismissed");
		}

		public void onBannerAdLeftApplication() {
			Log.d(TAG, "onBannerAdLeftApplication");
		}
	}

	public static synchronized void CreateBanner() {
		// Banner ad constructor
		RelativeLayout.LayoutParams bnrParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bnrParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bnrParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Created once at Init and reused; FetchAd only reloads this same view, and DestroyBanner
		// never frees it.
		mBannerAd = IronSource.createBanner(Cocos2dxHelper.getActivity(), ISBannerSize.BANNER);
		mBannerAd.setBannerListener(new PxsBannerListener());
		mBannerAd.setVisibility(View.INVISIBLE); // Hidden until ShowBanner
		mBannerLayout = new RelativeLayout(Cocos2dxActivity.getContext());
		mBannerLayout.addView(mBannerAd, bnrParams);

		// Full-screen container for the banner layout
		LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		// Add the banner to the screen
		Cocos2dxHelper.getActivity().getWindow().addContentView(mBannerLayout, layoutParams);
	}

	/**
	 * Fetch an ad for use at a later time
	 * @param adType Banner, CrossPromo, Interstitial, Video or Reward
	 * @param adTag Unique tag to identify the ad (per placement / usage location / type)
	 */

	public static synchronized void FetchAd(int adType, String adTag) {
		Log.d(TAG, "FetchAd: " + adType + " " + adTag);

		// If we have not seen this specific tag, we use the state from the prior tag of the same type (in case ad got pre-fetched)
		if (mAdMap.containsKey(adTag) == false) {
			Log.d(TAG, "  - First fetch");
			AdMap adMapCopy = new AdMap(adType);

			for (AdMap adMap : mAdMap.values()) {
				// Reuses the state of the first map entry of this type, so a tag first seen after
				// a prefetch starts as Available rather than None. HashMap iteration order decides
				// which entry is copied when several share the type.
				if (adMap.type == adType) {
					adMapCopy.state = adMap.state;
					break;
				}
			}

			mAdMap.put(adTag, adMapCopy);
		}

		// Check state
		AdMap adMap = mAdMap.get(adTag);

		if (adType == AdType.Banner) {
			if (adMap.state == AdState.Fetching || adMap.state == AdState.Showing) {
				// Banner is already loading or showing - no need to fetch it again.
				return;
			}
			SetAdState(AdType.Banner, AdState.Fetching);

			mAdHandler.post(new AdRunnable(adTag) {
				public void run() {
					// Posted to the handler created in Init, so the SDK call runs on that
					// handler's thread rather than the caller's.
					IronSource.loadBanner(mBannerAd);
				}
			});
		} else if (adType == AdType.Interstitial || adType == AdType.Video) {
			if (adMap.state == AdState.Fetching || adMap.state == AdState.Showing) { // Interstitial is already loading or showing - no need to fetch it again.
				return;
			}
			// Interstitial and Video share one IronSource interstitial, so both types move through
			// the same states; changing only one would let the other fetch or show the same ad
			// twice.
			SetAdState(AdType.Interstitial, AdState.Fetching); //< Interstitial and Video will always be accessed simultaneously so must always be set to fetching
			SetAdState(AdType.Video, AdState.Fetching); //< Interstitial and Video will always be accessed simultaneously so must always be set to fetching

			mAdHandler.post(new AdRunnable(adTag) {
				public void run() {
					if (IronSource.isInterstitialReady()) {
						SetAdState(AdType.Interstitial, AdState.Available);
						SetAdState(AdType.Video, AdState.Available);
					} else {
						IronSource.loadInterstitial();
					}
				}

			});
		} else if (adType == AdType.Reward) {
			if (adMap.state == AdState.Fetching || adMap.state == AdState.Showing) {
				// Reward is already loading or showing - no need to fetch it again.
				return;
			}
			SetAdState(AdType.Reward, AdState.Fetching);

			mAdHandler.post(new AdRunnable(adTag) {
				public void run() {
					if (IronSource.isRewardedVideoAvailable()) {
						SetAdState(AdType.Reward, AdState.Available);
					} else {
						// The tag is recorded here because availability is reported later through
						// onRewardedVideoAvailabilityChanged, and the reward callbacks log and
						// credit whatever tag is current.
						mRewardedTag = adTag;
					}
				}
			});
		}
	}


	/**
	 * Display the selected ad type
	 * @param adType CrossPromo, Interstitial, Video or Reward only
	 * @param adTag tag used in FetchAd ad feedback will be sent using with this ad tag ("reward" ads only)
	 */
	public static synchronized void ShowAd(int adType, String adTag) {
		Log.d(TAG, "ShowAd: " + adType + " " + adTag);

		if (mAdMap.containsKey(adTag) == false) {
			Log.d(TAG, "  - was not first fetched");
			return; // Not initialized properly, ignore
		}

		AdMap adMap = mAdMap.get(adTag);

		if (adType == AdType.Banner) {
			Log.d(TAG, "ShowAd - use ShowBanner() for AdType=Banner");
			// Use ShowBanner
			return;
		}
		else if (adType == AdType.Video || adType == AdType.Interstitial) {
			// Showing is set before the handler runs so a second ShowAd in the meantime returns
			// here instead of queuing another show.
			if (adMap.state == AdState.Fetching || adMap.state == AdState.Showing) {
				return; // Ad is loading (prompt user) or already showing
			}
			SetAdState(AdType.Interstitial, AdState.Showing);
			SetAdState(AdType.Video, AdState.Showing);

			mAdHandler.post(new AdRunnable(adTag) {
				public void run() {
					if (IronSource.isInterstitialReady()) {
						IronSource.showInterstitial(adTag);
					}
					else {
						SetAdState(AdType.Interstitial, AdState.None);
						SetAdState(AdType.Video, AdState.None);
					}
				}
			});
		} else if (adType == AdType.Reward) {
			if (adMap.state == AdState.Fetching || adMap.state == AdState.Showing) {
				return; // Ad is loading (prompt user) or already showing
			}
			SetAdState(AdType.Reward, AdState.Showing);

			mAdHandler.post(new AdRunnable(adTag) {
				public void run() {
					if (IronSource.isRewardedVideoAvailable())
					{
						// Placement capping logic
						if(IronSource.isRewardedVideoPlacementCapped(adTag)) {
							SetAdState(AdType.Reward, AdState.Available);
							return;
						}
						// Must be set before showRewardedVideo, since the reward and close
						// callbacks read mRewardedTag.
						mRewardedTag = adTag;
						IronSource.showRewardedVideo(adTag);
					} else {
						SetAdState(AdType.Reward, AdState.None);
					}
				}
			});
		}
	}

	/**
	 * Updates the ad state
	 * @param adType Ad type
	 * @param newState AdState (Fetching, Showing etc)
	 */
	public static synchronized void SetAdState(int adType, int newState) {
		// State is per type, not per tag: every tag registered under adType is overwritten
		// together. Only tags already in mAdMap are touched, so a callback arriving before any
		// FetchAd changes nothing.
		for(AdMap adMap : mAdMap.values()) {
			if (adMap.type == adType) {
				adMap.state = newState;
			}
		}
	}

	/**
	 * Retrieve ad feedback
	 * @param adType Ad type
	 * @param adTag Tag of the ad type
	 */
	public static synchronized int GetAdState(int adType, String adTag) {
		// InvalidTag for a tag that FetchAd never registered; adType is not consulted.
		AdMap adMap = mAdMap.get(adTag);
		return adMap == null ? AdState.InvalidTag : adMap.state;
	}

	/**
	 * Retrieve reward result
	 * Note: This must be called using the adTag given to the ShowAd function!
	 * @param adTag Tag of the rewarded ad
	 * @return 1 on successful reward, 0 otherwise
	 */
	public static synchronized int GetRewardResult(String adTag) {
		Log.d(TAG, "GetRewardResult " + adTag + "=" + mRewardSuccess);
		// Each call consumes at most one matching entry, so a reward is reported as 1 exactly
		// once; later calls return 0 until another reward arrives.
		int index = mRewardSuccess.indexOf(adTag);

		if (index >= 0) {
			mRewardSuccess.remove(index); // Remove flag so the reward is not spoofed
			return 1;
		}

		return 0;
	}


	public static synchronized void ShowMediationDialog() {
		Log.d(TAG, "Show mediation dialog");
	}




	/**
	 * Updates the native-side banner state
	 * @param adTag Tag of the banner ad
	 * @param reposition If this is a reposition function call
	 */
	public static synchronized void ShowBanner(String adTag, final boolean reposition) {
		// Changes only this tag's state, not all Banner tags as SetAdState does.
		AdMap adMap = mAdMap.get(adTag);

		if (adMap == null || adMap.state != AdState.Available)
			return;

		adMap.state = AdState.Showing;

		mAdHandler.post(new AdRunnable(adTag) {
			public void run() {
				mBannerAd.setVisibility(View.VISIBLE);
				// Bounds are read right after setVisibility, before a new layout pass, so they may
				// still hold the previous layout until the banner is shown again.
				mBannerRect = new Rect(mBannerAd.getLeft(), mBannerAd.getTop(), mBannerAd.getRight(), mBannerAd.getBottom());
			}
		});
	}

	/**
	 * Retrieves whether or not a banner is showing
	 */
	public static boolean IsBannerShowing(){
		for (AdMap map : mAdMap.values()) {
			if (map.type == AdType.Banner && map.state == AdState.Showing) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Hides an active banner and sets its availability to false
	 */
	public static synchronized void HideBanner() {
		boolean hide = false;

		// Every Showing banner tag goes back to Available, so a later ShowBanner can show it again
		// without a fresh fetch.
		for (AdMap adMap : mAdMap.values()) {
			if (adMap.type == AdType.Banner && adMap.state == AdState.Showing) {
				hide = true;
				adMap.state = AdState.Available;
			}

		}

		if (hide == false)
			return;

		mAdHandler.post(new Runnable() {
			public void run() {
				mBannerAd.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Destroys the banner
	 */
	public static void DestroyBanner() {
		HideBanner(); // The banner is only hidden, not destroyed
	}

	/**
	 * Gets the active banner dimensions
	 */
	public static String GetBannerDimensions() {
		// Format is "left top width height" separated by single spaces, e.g. "0 1800 1080 150";
		// all four are 0 before any banner has been shown.
		return mBannerRect.left + " " + mBannerRect.top + " " + mBannerRect.width() + " " + mBannerRect.height();
	}


	// =========== SOCIAL FUNCTIONS ===========
	/**
	 * Social sharing
	 * @param network 0 = Facebook, 1 = Twitter, 2 = Google, 3 = Share sheet
	 * @param process 0 = Login, 1 = Share, 2 = Like, 3 = Review, 4 = Invite, 5 = Request
	 * @param msg Their message
	 */
	public static void SocialShare(int network, int process, String msg) {
		Social.Share(network, process, msg);
	}

	/**
	 * Login to a social network
	 * @param network 0 = Facebook, 1 = Twitter, 2 = Google
	 */
	public static synchronized void SocialLogin(int network) {
		Social.Login(network);
	}

	/**
	 * Check if authenticated through the social platform
	 * @param network 0 = Facebook, 1 = Twitter, 2 = Google
	 */
	public static synchronized boolean IsSocialAuthenticated(int network) {
		return Social.IsAuthenticated(network);
	}

	// ========== LOCAL PUSH NOTIFICATION FUNCTIONS ===========
	public static void PushNotification(int identifier, String title, String msg, int time) {
		AlarmManager alarmManager = (AlarmManager)Cocos2dxActivity.getContext().getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("identifier", identifier);
		intent.putExtra("title", title);
		intent.putExtra("msg", msg);
		// The identifier is the request code, so each identifier keeps its own alarm and
		// FLAG_UPDATE_CURRENT lets a repeated identifier replace its own.
		PendingIntent broadcast = PendingIntent.getBroadcast(Cocos2dxHelper.getActivity(), identifier, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Calendar calendar = Calendar.getInstance();
		// time is an offset in seconds from now, e.g. 3600 fires one hour after the call.
		calendar.add(Calendar.SECOND, time);

		// From KitKat, set() may be batched and delayed, so setExact is used to keep the requested
		// time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
		else
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
	}

	private static final String NotificationChannelId = "NOTIFY";

	public static class NotifyCallback extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder = new Notification.Builder(context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				manager.createNotificationChannel(new NotificationChannel(NotificationChannelId, NotificationChannelId, NotificationManager.IMPORTANCE_DEFAULT));
				builder.setChannelId(NotificationChannelId);
			}
			builder.setSmallIcon(android.R.drawable.ic_dialog_info);
			builder.setContentTitle(intent.getStringExtra("title"));
			builder.setContentText(intent.getStringExtra("msg"));
			manager.notify(intent.getIntExtra("identifier", 0), builder.build());
		}
	}

	// ========== ANALYTICS FUNCTIONS ===========
	/**
	 * Send analytics event
	 * @param event Event Name
	 * @param properties String buffer formatted as Key1\tValue1\tKey2\tValue2\t...
	 */
	public static void Analytics_LogEvent(String event, String properties) {
		Bundle bundle = new Bundle();

		String[] fields = properties.split("\t", -1);

		// Fields are taken in key/value pairs; empty values keep their place, and a last field
		// without a value (such as the empty one after a trailing tab) is skipped.
		for (int i = 0; i + 1 < fields.length; i += 2) {
			bundle.putString(fields[i], fields[i + 1]);
		}
		Social.LogEvent(event, bundle);
		// The same bundle goes to Social first and then to Firebase.
		mFirebaseAnalytics.logEvent(event, bundle);
	}


	public static void Analytics_LogAttribution(String property1, String property2) {
	}

	/**
	 * Send user properties
	 * @param propertyRaw Data lumped together to be parsed as Key1\tValue1\tKey2\tValue2\t...
	 */
	public static void Analytics_LogProperties(String propertyRaw) {
		String[] fields = propertyRaw.split("\t", -1);

		for (int i = 0; i + 1 < fields.length; i += 2) {
			String key = fields[i];
			// Same pairing rule as Analytics_LogEvent.
			String value = fields[i + 1];
			mFirebaseAnalytics.setUserProperty(key, value);
		}
	}


	// ======= IMAGE -> file > game!
	/**
	 * Obtain a library image
	 * @param filepath Output path of the image
	 */
	public static void GetLibraryImage(String filepath) {
		Log.d(TAG, "GetLibraryImage > " + filepath);
		// Shared by both pickers; a second request before the first result arrives redirects the
		// first image to the newer path.
		mUserImageFilePath = filepath;

		Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		galleryIntent.setType("image/*");

		// Offered as an extra chooser option next to the GET_CONTENT gallery picker.
		Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pickIntent.setType("image/*");

		Intent chooser = Intent.createChooser(galleryIntent, "Select Image");
		Intent[] extraIntents = new Intent[1];
		extraIntents[0] = pickIntent;
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		Cocos2dxHelper.getActivity().startActivityForResult(chooser, ALBUM_REQUEST);
	}

	/**
	 * Obtain a camera image
	 * @param filepath Output path of the image
	 */
	public static void GetPhotoImage(String filepath) {
		Log.d(TAG, "GetPhotoImage > " + filepath);
		mUserImageFilePath = filepath;

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		Cocos2dxHelper.getActivity().startActivityForResult(cameraIntent, CAMERA_REQUEST);
	}

	private static final int CAMERA_REQUEST = 1888;
	private static final int ALBUM_REQUEST = 1889;

	public static class UserImageListener implements PreferenceManager.OnActivityResultListener
	{
		@Override
		public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
			if (requestCode == CAMERA_REQUEST) {
				Log.d(TAG, "CAMERA_REQUEST = " + resultCode);
				if (resultCode == Activity.RESULT_OK) {
					Log.d(TAG, "Saving to " + mUserImageFilePath);

					// ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns only a small thumbnail
					// bitmap in the "data" extra.
					Bitmap photo = (Bitmap)intent.getExtras().get("data");

					try {
						FileOutputStream fStream = new FileOutputStream(mUserImageFilePath);
						photo.compress(Bitmap.CompressFormat.JPEG, 100, fStream);
						fStream.close();

						// The success callback is sent only after the file is closed, so the game
						// never reads a partial file. On exceptions the game gets 0, as for a cancel.
						GameCallback(GameCallback_UserImage, 1);
					} catch (FileNotFoundException e) {
						Log.d(TAG, "Could not create/save file");
						GameCallback(GameCallback_UserImage, 0);
					} catch (IOException e) {
						Log.d(TAG, "Save failed");
						GameCallback(GameCallback_UserImage, 0);
					}
				} else {
					GameCallback(GameCallback_UserImage, 0);
				}
				// Returning true marks the result as handled; other request codes return false so
				// other listeners can handle them.
				return true;
			}
			else if (requestCode == ALBUM_REQUEST) {
				Log.d(TAG, "ALBUM_REQUEST = " + resultCode);
				if (resultCode == Activity.RESULT_OK) {
					Log.d(TAG, "Saving to " + mUserImageFilePath);

					Uri uri = intent.getData();

					try {
						Bitmap bitmap = MediaStore.Images.Media.getBitmap(Cocos2dxActivity.getContext().getContentResolver(), uri);
						FileOutputStream fStream = new FileOutputStream(mUserImageFilePath);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fStream);
						fStream.close();

						GameCallback(GameCallback_UserImage, 1);
					} catch (FileNotFoundException e) {
						Log.d(TAG, "Could not create/save file");
						GameCallback(GameCallback_UserImage, 0);
					} catch (IOException e) {
						Log.d(TAG, "Save failed");
						GameCallback(GameCallback_UserImage, 0);
					}
				}
				else {
					GameCallback(GameCallback_UserImage, 0);
				}
				return true;
			}
			return false;
		}
	}


	public static boolean StartActivity(Intent intent) {
		try {
			Cocos2dxActivity.getContext().startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	public static boolean OpenURL(String address) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));

		if (StartActivity(intent)) {
			Log.d(TAG, "OpenURL: " + address);
			return true;
		}

		Log.d(TAG, "OpenURL FAILED: " + address);
		return false;
	}

	public static boolean IsNetworkAvailable() {
		try {
			InetAddress ipAddr = InetAddress.getByName("google.com");
			// InetAddress.toString() always contains at least "/" plus the address, so any
			// successful lookup returns true; failure is signalled only by the caught exception.
			// This call blocks on DNS and must not run on the main thread.
			if (ipAddr.toString().equals("")) {
				return false;
			} else {
				return true;
			}

		} catch (Exception e) {
			return false;
		}
	}

	public static void Vibrate(int milliseconds) {
		Vibrator v = (Vibrator)Cocos2dxActivity.getContext().getSystemService(Context.VIBRATOR_SERVICE);
		// API 26 added VibrationEffect; older releases use the deprecated millisecond overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			v.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
		else
			v.vibrate(milliseconds);
	}
	
}
