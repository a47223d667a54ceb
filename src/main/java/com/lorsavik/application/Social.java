package com.lorsavik.application;

import android.accounts.AccountManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.lorsavik.adservice.AdController;

import java.util.HashSet;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's social networks: logins through the device's accounts, shares through the share sheet.
 * Every outcome reaches the game as AdController.SocialCallback(process, response).
 */
public class Social
{
	// Account types on the device, indexed by AdController.SocialNetwork_*
	private static final String[] AccountTypes = { "com.facebook.auth.login", "com.twitter.android.auth.login", "com.google" };

	/**
	 * Networks logged in during this process. Nothing here removes an entry, so a login lasts
	 * until the process ends.
	 */
	private static HashSet<Integer> mLoggedIn = new HashSet<Integer>();

	/**
	 * Share, like, invite, request or review; a Login process logs in as Login does
	 */
	public static void Share(int network, int process, String msg) {
		if (process == AdController.SocialProcess_Login) {
			Login(network);
			return;
		}

		int response;
		// A review needs no login on any network. It opens this package's store page.
		if (process == AdController.SocialProcess_Review) {
			Intent review = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AdController.PACKAGENAME));
			response = AdController.StartActivity(review) ? AdController.SocialResponse_Success : AdController.SocialResponse_Failure;
		} else if (network != AdController.SocialNetwork_ShareSheet && !IsAuthenticated(network)) {
			response = AdController.SocialResponse_NotLoggedIn;
		} else {
			// The share sheet, or any network once logged in, goes through the same system
			// chooser. msg is the only payload.
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, msg);
			response = AdController.StartActivity(Intent.createChooser(send, null)) ? AdController.SocialResponse_Success : AdController.SocialResponse_Failure;
		}
		AdController.SocialCallback(process, response);
	}

	/**
	 * Login with the network's account on the device
	 */
	public static void Login(int network) {
		int response;
		if (network == AdController.SocialNetwork_ShareSheet) {
			response = AdController.SocialResponse_NoNativeLogin;
		} else if (IsAuthenticated(network)) {
			response = AdController.SocialResponse_AlreadyLoggedIn;
		} else if (AccountManager.get(Cocos2dxActivity.getContext()).getAccountsByType(AccountTypes[network]).length > 0) {
			// Any account of the network's type on the device counts as a login. No credentials
			// are checked.
			mLoggedIn.add(network);
			response = AdController.SocialResponse_Success;
		} else {
			response = AdController.SocialResponse_Failure;
		}
		AdController.SocialCallback(AdController.SocialProcess_Login, response);
	}

	public static boolean IsAuthenticated(int network) {
		return mLoggedIn.contains(network);
	}

	/**
	 * The game has no social analytics SDK: the event and its parameters are logged
	 */
	public static void LogEvent(String event, Bundle bundle) {
		Log.d(AdController.TAG, "LogEvent " + event);
		// Each value is read as a string, so non-string values log as null.
		for (String key : bundle.keySet()) {
			Log.d(AdController.TAG, "  " + key + " = " + bundle.getString(key));
		}
	}
}
