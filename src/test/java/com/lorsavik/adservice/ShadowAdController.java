/*
 * Tests assert on Callbacks as an exact ordered list, so each call is appended in the order it
 * arrives, with its two numbers.
 */
package com.lorsavik.adservice;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The game's C++ side: answers AdController's natives by printing and recording each callback.
 */
@Implements(AdController.class)
public class ShadowAdController
{
	/**
	 * The list is static and shared by every test; the test classes that compare it clear it in
	 * their setup.
	 */
	public static final List<String> Callbacks = new ArrayList<String>();

	private static void Record(String callback) {
		System.out.println(callback);
		Callbacks.add(callback);
	}

	@Implementation
	protected static void GameCallback(int eventType, int result) { Record("GameCallback " + eventType + " " + result); }

	@Implementation
	protected static void SocialCallback(int process, int response) { Record("SocialCallback " + process + " " + response); }

	@Implementation
	protected static void AdCallback(int eventType, int result) { Record("AdCallback " + eventType + " " + result); }
}
