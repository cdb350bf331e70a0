// Stand-in for the maker's cross-promotion ad platform, whose servers can't be had here: it shows nothing.
package iec.adcrosssell;

import android.content.Context;

public class AdCrossSell {
	public AdCrossSell(Context context) {
	}

	public static void initIECAdPlatform(Context context) {
	}

	public static void initPhoneDatas(Context context) {
	}

	public void showNotification() {
	}

	public void showFullScreen(boolean show) {
	}

	public void loadIECMoreAppsDatas() {
	}
}
