/*
 * Stand-in for the ad SDK's small banner view, which no registry reachable here serves: it shows
 * no ad and only logs that it was asked to.
 */
package com.waps;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

public class MiniAdView {

	public MiniAdView(Context context, LinearLayout layout) {
	}

	public void DisplayAd(int seconds) {
		Log.i("MiniAdView", "DisplayAd");
	}
}
