// Stand-in for IronSource's banner view: a plain grey strip that measures to its banner size, so that
// a shown banner has bounds.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout
{
	private final ISBannerSize mSize;
	BannerListener mListener = null;

	IronSourceBannerLayout(Activity activity, ISBannerSize size) {
		super(activity);
		mSize = size;
		setBackgroundColor(Color.GRAY);
	}

	public void setBannerListener(BannerListener listener) { mListener = listener; }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(mSize.mWidth * density), Math.round(mSize.mHeight * density));
	}
}
