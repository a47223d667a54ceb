/*
 * Tests social login, sharing, store review and event logging through AdController, comparing each
 * outcome as a recorded SocialCallback process and response. Accounts are added to Robolectric's
 * AccountManager shadow, and adding one changes the login outcome.
 */
package com.lorsavik.adservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.lorsavik.application.AppActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SocialTest
{
	private Activity mActivity;

	@Before
	public void Start() {
		mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
		ShadowAdController.Callbacks.clear();
	}

	private void AddAccount(String type) {
		shadowOf(AccountManager.get(mActivity)).addAccount(new Account("player", type));
	}

	@Test
	public void LoginUsesTheDevicesAccount() {
		AdController.SocialLogin(2);
		AddAccount("com.google");
		AdController.SocialLogin(2);
		assertTrue(AdController.IsSocialAuthenticated(2));
		AdController.SocialLogin(2);
		AdController.SocialLogin(3);
		// Network 2 fails with 4 while no account exists and succeeds with 2 once a com.google
		// account is added. It then answers 0 on a repeat login, and network 3 answers 5.
		assertEquals(Arrays.asList("SocialCallback 0 4", "SocialCallback 0 2", "SocialCallback 0 0", "SocialCallback 0 5"), ShadowAdController.Callbacks);
	}

	@Test
	public void ShareIsSentOnlyAfterLogin() {
		AdController.SocialShare(0, 1, "Beat my score");
		AddAccount("com.facebook.auth.login");
		AdController.SocialShare(0, 0, "");
		AdController.SocialShare(0, 1, "Beat my score");
		// Sharing before login gives 1, and process 0 logs in (0 2). The same share then succeeds
		// with 2 and is the only activity started.
		assertEquals(Arrays.asList("SocialCallback 1 1", "SocialCallback 0 2", "SocialCallback 1 2"), ShadowAdController.Callbacks);

		Intent chooser = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Beat my score", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void ReviewOpensTheStorePage() {
		AdController.SocialShare(3, 3, "");
		assertEquals("market://details?id=com.lorsavik.application", shadowOf(mActivity).getNextStartedActivity().getDataString());

		// With activity checking on, starting an intent that nothing resolves throws, so the
		// second review reports failure, 4.
		shadowOf(mActivity.getApplication()).checkActivities(true);
		AdController.SocialShare(3, 3, "");
		assertEquals(Arrays.asList("SocialCallback 3 2", "SocialCallback 3 4"), ShadowAdController.Callbacks);
	}

	@Test
	public void EventParametersReachFirebase() {
		AdController.Analytics_LogEvent("level_end", "stage\t3\tbonus\t\tscore\t120\t");
		String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
		// The bundle's key order is not fixed, so the parameters are checked with contains; the
		// empty bonus value still appears as bonus=.
		assertTrue(logged, logged.startsWith("logEvent level_end"));
		assertTrue(logged, logged.contains("stage=3") && logged.contains("bonus=") && logged.contains("score=120"));
	}
}
