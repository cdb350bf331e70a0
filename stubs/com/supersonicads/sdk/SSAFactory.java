// Stand-in for the rewarded-video SDK's factory: the app's one publisher.
package com.supersonicads.sdk;

import android.content.Context;

public class SSAFactory {
	private static SSAPublisher publisher;

	public static synchronized SSAPublisher getPublisherInstance(Context context) {
		if (publisher == null) {
			publisher = new SSAPublisher();
		}
		return publisher;
	}
}
