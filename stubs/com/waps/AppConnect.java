/*
 * Stand-in for the ad and offer-wall SDK's AppConnect, which no registry reachable here serves.
 * It shows no ads and sells nothing: getPoints answers every caller with 0 points, and each other
 * member only logs a line naming itself, so that a run shows it was reached.
 */
package com.waps;

import android.content.Context;
import android.util.Log;

public class AppConnect {

	private static final String TAG = "AppConnect";
	private static AppConnect instance;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void setPushIcon(int icon) {
		Log.i(TAG, "setPushIcon");
	}

	public void setPushAudio(boolean audio) {
		Log.i(TAG, "setPushAudio");
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("points", 0);
	}

	public void showOffers(Context context) {
		Log.i(TAG, "showOffers");
	}

	public void showFeedback() {
		Log.i(TAG, "showFeedback");
	}

	public void getPushAd() {
		Log.i(TAG, "getPushAd");
	}

	@Override
	public void finalize() {
		Log.i(TAG, "finalize");
	}
}
