// Stand-in for IronSource's rewarded video callbacks.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface RewardedVideoListener
{
	void onRewardedVideoAdRewarded(Placement placement);
	void onRewardedVideoAdOpened();
	void onRewardedVideoAdShowFailed(IronSourceError error);
	void onRewardedVideoAdClosed();
	void onRewardedVideoAdStarted();
	void onRewardedVideoAdEnded();
	void onRewardedVideoAvailabilityChanged(boolean available);
	void onRewardedVideoAdClicked(Placement placement);
}
