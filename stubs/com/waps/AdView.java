/*
 * Stand-in for the ad SDK's banner view, which no registry reachable here serves: it shows no ad
 * and only logs that it was asked to.
 */
package com.waps;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

public class AdView {

	public AdView(Context context, LinearLayout layout) {
	}

	public void DisplayAd(int seconds) {
		Log.i("AdView", "DisplayAd");
	}
}
