/*
 * Asserts nothing: its output is the printed states and the callbacks ShadowAdController prints,
 * each read after Idle has run the work posted to the main looper.
 */
package com.lorsavik.application;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;

import com.lorsavik.adservice.AdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part, as its C++ side would play it: the app starts, then ads are fetched and shown and
 * the player logs in and shares. The natives print through ShadowAdController.
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
	private static void Idle() { shadowOf(Looper.getMainLooper()).idle(); }

	@Test
	public void Play() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		AdController.FetchAd(0, "menu_banner");
		Idle();
		AdController.ShowBanner("menu_banner", false);
		Idle();
		// A shown banner prints its dimensions as four numbers.
		System.out.println("Banner state " + AdController.GetAdState(0, "menu_banner") + ", dimensions " + AdController.GetBannerDimensions());

		AdController.FetchAd(2, "level_end");
		Idle();
		System.out.println("Interstitial state after fetch " + AdController.GetAdState(2, "level_end"));
		AdController.ShowAd(2, "level_end");
		Idle();
		System.out.println("Interstitial state after show " + AdController.GetAdState(2, "level_end"));

		AdController.FetchAd(4, "extra_life");
		Idle();
		System.out.println("Rewarded state after fetch " + AdController.GetAdState(4, "extra_life"));
		AdController.ShowAd(4, "extra_life");
		Idle();
		// Both reads are on one print line, so the second read shows the reward already taken: 1
		// then 0, as RewardIsCountedOnce expects.
		System.out.println("Reward result " + AdController.GetRewardResult("extra_life") + ", then " + AdController.GetRewardResult("extra_life"));

		// Adds an account of the type Social.Login looks up for network 1, so the login after it
		// can succeed.
		shadowOf(AccountManager.get(activity)).addAccount(new Account("player", "com.twitter.android.auth.login"));
		AdController.SocialLogin(1);
		AdController.SocialShare(3, 1, "I reached level 12!");
	}
}
