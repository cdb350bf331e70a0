// Replacement for the maker's utility library: opens a store page.
package iec.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UtilsMrkt {
	public static void ConnectGooglePlay(Context context, String uri) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
