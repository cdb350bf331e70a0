// Stand-in for the rewarded-video SDK's publisher: there is no ad network here, so no video ever loads.
package com.supersonicads.sdk;

import java.util.Map;

import android.content.Context;

import com.supersonicads.sdk.listeners.OnRewardedVideoListener;

public class SSAPublisher {
	private OnRewardedVideoListener listener;
	public boolean paused;

	public void initRewardedVideo(String applicationKey, String userId, Map<String, String> extraParameters,
			OnRewardedVideoListener listener) {
		this.listener = listener;
		listener.onRVInitFail("no ad network");
	}

	public void showRewardedVideo() {
		if (listener != null) {
			listener.onRVAdClosed();
		}
	}

	public void onResume(Context context) {
		paused = false;
	}

	public void onPause(Context context) {
		paused = true;
	}

	public void release(Context context) {
		listener = null;
	}
}
