/*
 * Drives the rating helper under Robolectric. good() and the prompt's positive button each start a
 * market view intent for this package, the neutral button closes the prompt, and the negative
 * button stores goodApp, after which no delayed prompt appears. goodByDelayTime shows the prompt
 * on the main looper's clock, after two minutes by default or after the given number of seconds,
 * and only while ISOPEN is true. Teardown resets the shared statics.
 */
package com.calrelio.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GreatShareUtilsTest {
	private Activity activity;
	private GreatShareUtils utils;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		utils = GreatShareUtils.getInstance(activity);
	}

	@After
	public void tearDown() {
		// Without this, the static singletons would carry one test's activity and flags into the
		// next test.
		GreatShareUtils.shareUtils = null;
		GreatShareUtils.ISOPEN = true;
		PreferenceUtils.preferenceUtils = null;
	}

	private static void idle(long ms) {
		// Advances the paused main looper's clock and runs whatever falls due; the delayed prompts
		// appear only through this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private AlertDialog clickInPrompt(int button) {
		utils.goodApp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Lets the work posted by the click run before the caller checks the dialog or any started
		// intent.
		idle(0);
		return dialog;
	}

	private void assertMarketOpened() {
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("market://details?id=" + activity.getPackageName(), it.getDataString());
	}

	@Test
	public void goodOpensMarketPage() {
		utils.good();
		assertMarketOpened();
	}

	@Test
	public void noAppStoreIsNoCrash() {
		// With checkActivities on, starting an intent that no activity resolves throws; the test
		// expects good() and the positive button to survive that.
		shadowOf(activity.getApplication()).checkActivities(true);
		utils.good();
		clickInPrompt(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void promptButtons() {
		clickInPrompt(AlertDialog.BUTTON_POSITIVE);
		assertMarketOpened();

		assertFalse(clickInPrompt(AlertDialog.BUTTON_NEUTRAL).isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		AlertDialog never = clickInPrompt(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(PreferenceUtils.getInstance(activity).getBoolean("goodApp", false));
		utils.goodByDelayTime();
		utils.goodByDelayTime(1);
		// Two minutes covers both the default delay and the one-second delay, so any prompt they
		// had posted would be out by now.
		idle(120000);
		assertSame(never, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void promptAfterDelay() {
		utils.goodByDelayTime();
		idle(119999);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		idle(1);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());

		utils.goodByDelayTime(5);
		idle(4999);
		// At 4999 ms the five-second prompt is not out yet, so the latest dialog is still the
		// first one.
		assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
		idle(1);
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noPromptOnceClosed() {
		utils.goodByDelayTime(5);
		GreatShareUtils.ISOPEN = false;
		idle(5000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

}
