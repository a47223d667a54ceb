/*
 * Main game activity: after the base setup it stores the package name in AdController, then
 * initializes AdController with itself.
 */
package com.lorsavik.application;

import android.os.Bundle;

import com.lorsavik.adservice.AdController;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdController.PACKAGENAME = getPackageName();
		AdController.Init(this);
	}
}
