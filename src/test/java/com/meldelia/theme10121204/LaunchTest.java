/*
 * Starts MainActivity under Robolectric, moves its gallery to a position and checks which image
 * the switcher then shows.
 */
package com.meldelia.theme10121204;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity comes up in its host with the gallery of wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void selectingAGalleryPositionShowsItsWallpaper() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Gallery gallery = activity.findViewById(R.id.gallery);
		// Position 9 is expected to show p2, as position 1 does, so positions repeat every eight
		// images: 9 mod 8 = 1.
		gallery.setSelection(9);
		// Runs the tasks queued on the main looper, so work posted by the selection has run before
		// the switcher is read.
		shadowOf(Looper.getMainLooper()).idle();

		ImageSwitcher switcher = activity.findViewById(R.id.switcher);
		BitmapDrawable shown = (BitmapDrawable) ((ImageView) switcher.getCurrentView()).getDrawable();
		assertTrue(shown.getBitmap().sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.p2)));
	}
}
