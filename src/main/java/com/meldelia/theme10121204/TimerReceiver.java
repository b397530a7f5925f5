/*
 * Each broadcast from the alarm set in MainActivity sets the next image after p1 as the wallpaper,
 * cycling through imageNum images.
 */
package com.meldelia.theme10121204;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.io.IOException;

public class TimerReceiver extends BroadcastReceiver{

	/**
	 * Static, so the position lasts only while the process lives and starts again at 1 in a new
	 * process.
	 */
	private static int imageIndex = 1;
	private static int imageNum;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			imageNum = Integer.parseInt(context.getString(R.string.imageNum)) ;
			
			// Picks from the consecutive ids after p1, so p1+imageIndex must stay within p1..p8.
			context.setWallpaper(((BitmapDrawable)context.getResources().getDrawable(R.drawable.p1+imageIndex)).getBitmap());
			// With imageNum 8: index 7 shows p8 and gives 8, which is reset to 0, so the next
			// broadcast shows p1.
			imageIndex %= imageNum;
			imageIndex += 1;
			
			if (imageIndex == imageNum) {
				imageIndex = 0;
			}
			
			Log.e("recever","change"+ imageIndex);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
