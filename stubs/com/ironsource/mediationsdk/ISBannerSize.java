// Stand-in for IronSource's banner size: width and height in dp.
package com.ironsource.mediationsdk;

public class ISBannerSize
{
	public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

	final int mWidth, mHeight;

	private ISBannerSize(int width, int height) { mWidth = width; mHeight = height; }
}
