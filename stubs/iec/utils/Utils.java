// Replacement for the maker's utility library: the device's id.
package iec.utils;

import android.content.Context;
import android.provider.Settings;

public class Utils {
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
