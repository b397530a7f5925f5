/*
 * Drives MainActivity the way a user does: each test builds a new activity, taps options menu
 * items by id and answers the latest dialog. Points are fed by calling the activity's ad-service
 * callbacks directly. Results are read from Robolectric shadows: scheduled alarms, the stored
 * system wallpaper, the latest toast, the "set" preferences, and log lines under the "AppConnect"
 * tag, where the stubbed SDK names each call. Preferences written by one activity are read by the
 * next one started in the same test, which two tests rely on.
 */
package com.meldelia.theme10121204;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.Menu;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The jobs, each reached as a user reaches it: a tap on the image, a menu item, a dialog's choice. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Menu item ids, which must match the ids MainActivity gives its options items, since tap()
	 * finds items by id.
	 */
	private static final int TIMER = 1, POINTS = 2, ABOUT = 0;

	@Test
	public void tappingTheImageSetsItAsWallpaperUnlessCancelled() {
		MainActivity activity = start();
		activity.findViewById(R.id.switcher).performClick();
		ShadowAlertDialog list = dialog();
		assertArrayEquals(new String[] {activity.getString(R.string.set_msg), activity.getString(android.R.string.cancel)},
				list.getItems());
		// Index 1 is the cancel entry in the item array checked above.
		list.clickOnItem(1);
		assertNull(wallpaper(activity));

		activity.findViewById(R.id.switcher).performClick();
		dialog().clickOnItem(0);
		// The gallery starts on position 1, p2.
		assertTrue(isWallpaper(activity, R.drawable.p2));
		assertEquals(activity.getString(R.string.set_ok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void timerBelowOneHundredPointsOffersTheOfferWallInstead() {
		MainActivity activity = start();
		// 99 is one short of the 100 that lets the timer start in the next test.
		points(activity, 99);
		tap(activity, TIMER);
		ShadowAlertDialog shown = dialog();
		assertEquals(activity.getString(R.string.activate_title), shown.getTitle());
		// The message is activate_msg followed by the point count, so it ends in "99".
		assertEquals(activity.getString(R.string.activate_msg) + 99, shown.getMessage());
		assertTrue(alarms(activity).isEmpty());

		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(logged("showOffers"));
	}

	@Test
	public void timerStartsWithTheChosenPeriodAndSetsP1() {
		MainActivity activity = start();
		points(activity, 100);
		tap(activity, TIMER);
		assertEquals(activity.getString(R.string.time_title), dialog().getTitle());
		// Item 4 lies past the four periods below; choosing it schedules nothing and sets no
		// wallpaper.
		dialog().clickOnItem(4);
		assertTrue(alarms(activity).isEmpty());
		assertNull(wallpaper(activity));

		// Milliseconds for period items 0 to 3: 300000, 3600000, 86400000 and 604800000.
		long[] periods = {5 * 60 * 1000L, 60 * 60 * 1000L, 24 * 60 * 60 * 1000L, 7 * 24 * 60 * 60 * 1000L};
		for (int which = 0; which < periods.length; which++) {
			startTimer(activity, which);
			List<ScheduledAlarm> scheduled = alarms(activity);
			// Exactly one alarm holds only because the tap that ends the previous round stopped
			// the timer started in it.
			assertEquals(1, scheduled.size());
			assertEquals(AlarmManager.RTC_WAKEUP, scheduled.get(0).getType());
			assertEquals(periods[which], scheduled.get(0).getIntervalMs());
			assertEquals(TimerReceiver.class.getName(),
					shadowOf(scheduled.get(0).operation).getSavedIntent().getComponent().getClassName());
			tap(activity, TIMER);
		}
		// With the timer stopped after the loop, starting it again sets p1 at once, and the menu
		// titles change to show it running.
		startTimer(activity, 0);
		assertTrue(isWallpaper(activity, R.drawable.p1));
		assertEquals(activity.getString(R.string.time_open), ShadowToast.getTextOfLatestToast());
		assertFalse(prefs(activity).getBoolean("setItem", true));
		assertEquals(activity.getString(R.string.set_close), menu(activity).findItem(TIMER).getTitle());
		assertEquals(activity.getString(R.string.score_query), menu(activity).findItem(POINTS).getTitle());
	}

	@Test
	public void timerStopsFromANewStartOfTheActivity() {
		MainActivity first = start();
		points(first, 100);
		startTimer(first, 1);

		// A new activity reads the running timer from the preferences the first one wrote, so its
		// timer item already reads set_close.
		MainActivity activity = start();
		assertEquals(activity.getString(R.string.set_close), menu(activity).findItem(TIMER).getTitle());
		tap(activity, TIMER);
		assertTrue(alarms(activity).isEmpty());
		assertEquals(activity.getString(R.string.time_close), ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.set_open), menu(activity).findItem(TIMER).getTitle());
		assertTrue(prefs(activity).getBoolean("setItem", false));
	}

	@Test
	public void eachAlarmSetsTheNextWallpaperThroughAllEight() throws Exception {
		MainActivity activity = start();
		points(activity, 100);
		startTimer(activity, 0);
		int[] images = {R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4,
				R.drawable.p5, R.drawable.p6, R.drawable.p7, R.drawable.p8};
		// Eight ticks, each setting the image after the one before, pass through all eight.
		int previous = -1;
		for (int tick = 0; tick < images.length; tick++) {
			// Sends the alarm's PendingIntent, which targets TimerReceiver; idle() lets the
			// resulting work run.
			alarms(activity).get(0).operation.send();
			idle();
			int shown = 0;
			// Finds the index of the current wallpaper; if it matches none of the eight, shown
			// runs past the array and the test ends in an exception.
			while (!isWallpaper(activity, images[shown])) {
				shown++;
			}
			// The first tick may land on any image; each later one must be the next, wrapping
			// after p8: (7 + 1) % 8 = 0, p1.
			assertTrue(previous == -1 || shown == (previous + 1) % images.length);
			previous = shown;
		}
	}

	@Test
	public void pointsQueryShowsThePointsAndKeepsThemForTheNextStart() {
		// From API 24 on, preferences open to other apps are refused at start; private ones are not.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		MainActivity activity = start();
		tap(activity, POINTS);
		assertEquals(activity.getString(R.string.score_query), dialog().getTitle());
		assertEquals(activity.getString(R.string.activate_msg) + 0, dialog().getMessage());
		// With 0 points the button reads activate_get; with 100 below, the message switches to
		// activate_msg1 and the button to activate_getmore.
		assertEquals(activity.getString(R.string.activate_get), button(AlertDialog.BUTTON_POSITIVE).getText());

		points(activity, 100);
		tap(activity, POINTS);
		assertEquals(activity.getString(R.string.activate_msg1) + 100, dialog().getMessage());
		assertEquals(activity.getString(R.string.activate_getmore), button(AlertDialog.BUTTON_POSITIVE).getText());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(logged("showOffers"));
		assertEquals(100, prefs(activity).getInt("offerNum", 0));

		MainActivity next = start();
		tap(next, POINTS);
		// No points are reported to this activity here, so the 100 shown comes from offerNum in
		// the preferences.
		assertEquals(next.getString(R.string.activate_msg1) + 100, dialog().getMessage());
	}

	@Test
	public void aboutNamesTheAppAndOffersFeedback() {
		MainActivity activity = start();
		tap(activity, ABOUT);
		assertEquals(activity.getString(R.string.about), dialog().getTitle());
		assertEquals(activity.getString(R.string.about_left) + activity.getString(R.string.app_name)
				+ activity.getString(R.string.about_text), dialog().getMessage());
		// The negative button is the plain OK; the positive one leads to the feedback call.
		assertEquals(activity.getString(android.R.string.ok), button(AlertDialog.BUTTON_NEGATIVE).getText());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(logged("showFeedback"));
	}

	@Test
	public void pointsFromTheAdServiceOnlyRiseAndEachErrorIsToastedOnce() {
		MainActivity activity = start();
		points(activity, 150);
		points(activity, 20);
		tap(activity, POINTS);
		// A report of 20 after 150 leaves 150 shown, so a lower total does not lower the count.
		assertEquals(activity.getString(R.string.activate_msg1) + 150, dialog().getMessage());

		activity.getUpdatePointsFailed("no network");
		idle();
		assertEquals("no network", ShadowToast.getTextOfLatestToast());
		points(activity, 150);
		// One toast in the whole test: the point reports toasted nothing and the failure toasted
		// its text once.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	private static MainActivity start() {
		// setup() runs create, start and resume and makes the activity visible; each call gives a
		// fresh activity.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle() {
		// Robolectric holds posted tasks until the main looper is idled, so callers run this
		// before asserting on their effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Points as the ad service reports them. */
	private static void points(MainActivity activity, int total) {
		// The currency name is "points", the name the stubbed getPoints also uses.
		activity.getUpdatePoints("points", total);
		idle();
	}

	private static Menu menu(MainActivity activity) {
		return shadowOf(activity).getOptionsMenu();
	}

	private static void tap(MainActivity activity, int item) {
		// Flag 0 runs the item's action as a tap on it would.
		menu(activity).performIdentifierAction(item, 0);
	}

	/**
	 * Callers first report 100 points; below that the timer item opens the activation dialog
	 * instead of the period list.
	 */
	private static void startTimer(MainActivity activity, int period) {
		tap(activity, TIMER);
		dialog().clickOnItem(period);
	}

	private static ShadowAlertDialog dialog() {
		// Reads the latest dialog anew on each call, so after a tap it refers to the dialog that
		// tap opened.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static Button button(int which) {
		return ShadowAlertDialog.getLatestAlertDialog().getButton(which);
	}

	private static void press(int which) {
		button(which).performClick();
		idle();
	}

	private static List<ScheduledAlarm> alarms(Context context) {
		// Lists only alarms still scheduled; a cancelled alarm is gone, so an empty list means no
		// timer is running.
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("set", Context.MODE_PRIVATE);
	}

	private static Bitmap wallpaper(Context context) {
		// Returns null until some wallpaper has been set for the system screen.
		return shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	private static boolean isWallpaper(Context context, int drawable) {
		Bitmap wallpaper = wallpaper(context);
		// A freshly decoded bitmap is a different object, so sameAs compares size, configuration
		// and pixels instead of identity.
		return wallpaper != null && wallpaper.sameAs(BitmapFactory.decodeResource(context.getResources(), drawable));
	}

	private static boolean logged(String message) {
		List<String> messages = new ArrayList<>();
		// The stubbed AppConnect logs each call by name under this tag, so a match shows the call
		// was reached.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppConnect")) {
			messages.add(item.msg);
		}
		return messages.contains(message);
	}
}
