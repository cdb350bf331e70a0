// Stand-in for the rewarded-video SDK's listener.
package com.supersonicads.sdk.listeners;

import com.supersonicads.sdk.data.AdUnitsReady;

public interface OnRewardedVideoListener {
	void onRVNoMoreOffers();

	void onRVInitSuccess(AdUnitsReady adUnitsReady);

	void onRVInitFail(String error);

	void onRVGeneric(String eventName, String eventData);

	void onRVAdCredited(int amount);

	void onRVAdClosed();
}
