/*
 * Drives AdController's ad calls against the IronSource stub, which fills every request and plays
 * each ad through at once. Each test builds a fresh AppActivity and makes a call. It then idles
 * the main looper before reading GetAdState, because the tests expect a state change only after
 * posted work has run, as the Fetching-to-Available check shows.
 */
package com.lorsavik.adservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lorsavik.application.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	/**
	 * These are the GetAdState results compared below; a tag that was never fetched reads
	 * InvalidTag.
	 */
	static final int InvalidTag = -2, None = 0, Fetching = 1, Available = 2;
	private Activity mActivity;

	@Before
	public void Start() {
		mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	static void Idle() { shadowOf(Looper.getMainLooper()).idle(); }

	/**
	 * Takes the last child added to the content view and returns that child's first child, so it
	 * finds the banner only while the banner's container is the most recently added view.
	 */
	private View Banner() {
		ViewGroup content = mActivity.findViewById(android.R.id.content);
		return ((ViewGroup)content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
	}

	@Test
	public void BannerIsFetchedShownAndHidden() {
		AdController.FetchAd(0, "banner");
		assertEquals(Fetching, AdController.GetAdState(0, "banner"));
		Idle();
		assertEquals(Available, AdController.GetAdState(0, "banner"));
		// Loaded but not yet shown, the banner still reports zero dimensions and is not visible.
		assertEquals("0 0 0 0", AdController.GetBannerDimensions());
		assertFalse(Banner().isShown());

		AdController.ShowBanner("banner", false);
		Idle();
		assertTrue(AdController.IsBannerShowing());
		assertTrue(Banner().isShown());
		assertNotEquals("0 0 0 0", AdController.GetBannerDimensions());

		AdController.DestroyBanner();
		Idle();
		assertFalse(AdController.IsBannerShowing());
		// Destroying the banner hides it but leaves its tag Available.
		assertEquals(Available, AdController.GetAdState(0, "banner"));
	}

	@Test
	public void InterstitialIsFetchedAndShown() {
		AdController.FetchAd(2, "inter");
		Idle();
		assertEquals(Available, AdController.GetAdState(2, "inter"));
		AdController.ShowAd(2, "inter");
		Idle();
		assertEquals(None, AdController.GetAdState(2, "inter"));

		// Shown again with nothing loaded: the failed show goes back to None
		AdController.ShowAd(2, "inter");
		// Read before idling: right after the show call the state is 3, and it returns to None
		// only once the looper runs.
		assertEquals(3, AdController.GetAdState(2, "inter"));
		Idle();
		assertEquals(None, AdController.GetAdState(2, "inter"));
	}

	@Test
	public void VideoFollowsTheInterstitial() {
		AdController.FetchAd(3, "video");
		Idle();
		assertEquals(Available, AdController.GetAdState(3, "video"));
		AdController.ShowAd(3, "video");
		Idle();
		assertEquals(None, AdController.GetAdState(3, "video"));
		AdController.FetchAd(3, "video");
		Idle();
		assertEquals(Available, AdController.GetAdState(3, "video"));

		AdController.FetchAd(2, "inter");
		Idle();
		AdController.ShowAd(2, "inter");
		Idle();
		// Showing the interstitial leaves the video that was fetched earlier at None.
		assertEquals(None, AdController.GetAdState(3, "video"));
	}

	@Test
	public void RewardIsCountedOnce() {
		AdController.FetchAd(4, "reward");
		Idle();
		assertEquals(Available, AdController.GetAdState(4, "reward"));
		assertEquals(0, AdController.GetRewardResult("reward"));
		AdController.ShowAd(4, "reward");
		Idle();
		assertEquals(None, AdController.GetAdState(4, "reward"));
		assertEquals(1, AdController.GetRewardResult("reward"));
		// The reward reads 1 once after the show and 0 on the next read.
		assertEquals(0, AdController.GetRewardResult("reward"));
	}

	@Test
	public void ShowBeforeFetchIsIgnored() {
		AdController.ShowAd(4, "unfetched");
		AdController.ShowBanner("unfetched", false);
		Idle();
		assertEquals(InvalidTag, AdController.GetAdState(4, "unfetched"));
		assertFalse(AdController.IsBannerShowing());
	}
}
