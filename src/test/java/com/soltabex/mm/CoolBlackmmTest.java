/*
 * Drives CoolBlackmm against a Robolectric activity and the AppConnect stub, checking banners
 * added to the activity's content view, pop-up and exit dialogs, timed repeats and the stored open
 * time. Remote switches are turned on through "appconnect." system properties, which the stub
 * hands back as config values. Time moves only when a test calls idle, which runs main-looper
 * tasks that have come due. Each test starts from a fresh activity and an initialised CoolBlackmm,
 * and tearDown drops the shared AppConnect instance and the switch properties so neither carries
 * into the next test.
 */
package com.soltabex.mm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.cool.black.mm.AppConnect;
import java.time.Duration;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoolBlackmmTest {
	private Activity activity;
	private CoolBlackmm mm;
	/**
	 * The activity's content frame; banners are counted as children added after a test records its
	 * starting count.
	 */
	private ViewGroup content;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		content = activity.findViewById(android.R.id.content);
		mm = new CoolBlackmm(activity);
		mm.initMM();
	}

	@After
	public void tearDown() {
		// The one-argument getInstance gives null once the shared instance has been closed, as
		// exitMoney does in uninstallThenClose, hence the check.
		if (AppConnect.getInstance(activity) != null) {
			AppConnect.getInstance(activity).close();
		}
		System.getProperties().keySet().removeIf(k -> k.toString().startsWith("appconnect."));
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void switchOn(String... keys) {
		for (String key : keys) {
			System.setProperty("appconnect." + key, "on");
		}
	}

	/**
	 * Assumes the child at index sits in the content FrameLayout, so its params are FrameLayout
	 * params.
	 */
	private int bannerGravity(int index) {
		return ((FrameLayout.LayoutParams) content.getChildAt(index).getLayoutParams()).gravity;
	}

	private static void assertExitButtons(AlertDialog dialog, boolean more) {
		assertEquals("确认退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		// Only the third button depends on more: visible when the extra list option is offered,
		// gone otherwise.
		View button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(more ? View.VISIBLE : View.GONE, button.getVisibility());
	}

	private void assertNoPopAfterFinish() {
		activity.finish();
		// Records the newest dialog before waiting 60 s, so any pop posted after finish would
		// replace it and fail the check.
		Dialog last = ShadowDialog.getLatestDialog();
		idle(60000);
		assertSame(last, ShadowDialog.getLatestDialog());
	}

	@Test
	public void delayHourMMStoresOpenTimeOnce() {
		SharedPreferences prefs = activity.getSharedPreferences("cool.Black.mm", Context.MODE_PRIVATE);
		long before = System.currentTimeMillis();
		mm.delayHourMM(2);
		long openTime = prefs.getLong("openTime", 0);
		// Two hours is 7,200,000 ms, so openTime must lie between the start and end times of the
		// call, each plus that amount.
		assertTrue(openTime >= before + 7200000L && openTime <= System.currentTimeMillis() + 7200000L);
		// A second call with another delay must keep the first stored value.
		mm.delayHourMM(5);
		assertEquals(openTime, prefs.getLong("openTime", 0));
	}

	@Test
	public void bannersAddedToContent() {
		int start = content.getChildCount();
		mm.showBottomMiNiBannerMM();
		mm.showTopMiNiBannerMM();
		mm.showBottomBannerMM();
		mm.showTopBannerMM();
		assertEquals(start + 4, content.getChildCount());
		assertEquals(Gravity.BOTTOM, bannerGravity(start));
		assertEquals(Gravity.TOP, bannerGravity(start + 1));
		assertEquals(Gravity.BOTTOM, bannerGravity(start + 2));
		assertEquals(Gravity.TOP, bannerGravity(start + 3));
		// The first banner's container holds the single placeholder view that the stub's
		// showMiniAd adds.
		assertEquals(1, ((ViewGroup) content.getChildAt(start)).getChildCount());
	}

	@Test
	public void allBySwitchWhenOn() {
		switchOn("bannerminib", "bannerminit", "bannert", "bannerb", "popmm", "delaypopmm");
		int start = content.getChildCount();
		mm.showAllMMBySwitch(10);
		assertEquals(start + 4, content.getChildCount());
		Dialog pop = ShadowDialog.getLatestDialog();
		assertTrue(pop.isShowing());
		// The delayed pop comes 10 s after the call, so a new dialog replaces the one shown at
		// once.
		idle(10000);
		assertNotSame(pop, ShadowDialog.getLatestDialog());
		assertNoPopAfterFinish();
	}

	@Test
	public void noneBySwitchWhenOffOrAbsent() {
		// One key is set to off and the rest are never set; both cases must count as off.
		System.setProperty("appconnect.bannerb", "off");
		System.setProperty("appconnect.popmm", "off");
		int start = content.getChildCount();
		mm.showAllMMBySwitch(10);
		idle(60000);
		assertEquals(start, content.getChildCount());
		// Relies on Robolectric clearing its latest-dialog record between tests.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void popAdDirectAndRepeating() {
		mm.showPopMM();
		Dialog pop = ShadowDialog.getLatestDialog();
		assertTrue(pop.isShowing());
		mm.showPopDelaySecond(5);
		idle(4999);
		assertSame(pop, ShadowDialog.getLatestDialog());
		idle(1);
		Dialog first = ShadowDialog.getLatestDialog();
		// With a 5 s delay the first repeat shows at 5000 ms, not at 4999.
		assertNotSame(pop, first);
		idle(9999);
		assertSame(first, ShadowDialog.getLatestDialog());
		idle(1);
		// The next follows 10000 ms after the first: nothing at 9999, a new dialog at 10000.
		assertNotSame(first, ShadowDialog.getLatestDialog());

		mm.showListMM();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNoPopAfterFinish();
	}

	@Test
	public void exitPrompts() {
		mm.showExitPopMM();
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		assertExitButtons(ad, true);
		// The exit dialog's custom view holds one child, the stub's pop ad view.
		assertEquals(1, ((ViewGroup) shadowOf(ad).getView()).getChildCount());

		mm.showJustExitPopMM();
		assertExitButtons(ShadowAlertDialog.getLatestAlertDialog(), false);
		// The third button shows only once the morelist switch is on.
		switchOn("morelist");
		mm.showJustExitPopMM();
		assertExitButtons(ShadowAlertDialog.getLatestAlertDialog(), true);

		// With exitpop off, a plain message dialog is used instead of the custom view.
		mm.showExitPopMMBySwitch();
		assertEquals("确定要退出游戏吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		switchOn("exitpop");
		mm.showExitPopMMBySwitch();
		assertNotNull(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());

		// AlertDialog buttons exist only after the dialog is shown, so the button check waits for
		// show.
		AlertDialog unshown = mm.getExitPopMM();
		assertFalse(unshown.isShowing());
		unshown.show();
		assertExitButtons(unshown, true);
	}

	@Test
	public void exitPopFinishesWithoutPopAd() {
		AppConnect.getInstance(activity).close();
		// The new instance has not had initPopAd run, so hasPopAd is false and the exit prompt
		// finishes the activity without a dialog.
		AppConnect.getInstance("id", "pid", activity);
		mm.showExitPopMM();
		assertTrue(activity.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void uninstallThenClose() {
		mm.unInstallMM();
		mm.exitMoney();
		// close clears the shared instance, so a lookup after exitMoney gives null.
		assertNull(AppConnect.getInstance(activity));
	}

	@Test
	public void showDateGate() {
		Calendar day = Calendar.getInstance();
		assertTrue(shows(day));
		day.add(Calendar.DAY_OF_MONTH, 1);
		assertFalse(shows(day));
	}

	private static boolean shows(Calendar day) {
		// Calendar months start at 0, so one is added to pass a 1-based month; today must show,
		// tomorrow must not.
		return SoltaBexUtils.coolMMDelayShowTime(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
	}

}
