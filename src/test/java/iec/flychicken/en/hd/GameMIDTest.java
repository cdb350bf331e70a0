/*
 * Robolectric tests of the GameMID activity and the MainCanvas it shows. Each test launches
 * through launch, which seeds the "rate_it" preferences so that the run count decides which dialog
 * back brings. The tests then drive keys, dialog buttons and lifecycle steps, running the main
 * looper so posted work is done. They check canvas fields, banner visibility and saved
 * preferences. The stub SDK's init always fails, so rewarded-video tests call the captured
 * listener directly.
 */
package iec.flychicken.en.hd;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.supersonicads.sdk.SSAFactory;
import com.supersonicads.sdk.data.AdUnitsReady;
import com.supersonicads.sdk.listeners.OnRewardedVideoListener;

import iec.fishescape.free.R;

@RunWith(RobolectricTestRunner.class)
public class GameMIDTest {
	MainCanvas sc;

	private ActivityController<GameMID> launch(int runActTimes, int rateTimes) {
		// Sets the menu state to 0 so that each test starts from the main menu.
		Menu.status = 0;
		// Written before setup so the activity reads these counts when it is created.
		prefs("rate_it").edit().putInt("rate_it_runActTimes", runActTimes).putInt("rate_it_rateTimes", rateTimes)
				.commit();
		ActivityController<GameMID> c = Robolectric.buildActivity(GameMID.class).setup();
		// Runs the tasks posted during creation before anything is checked.
		shadowOf(getMainLooper()).idle();
		sc = GameMID.sc;
		return c;
	}

	private GameMID start() {
		// Two runs and no ratings yet bring the plain exit dialog on back, not the rating one.
		return launch(2, 0).get();
	}

	private SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private void key(GameMID gm, int code) {
		// Also asserts that the activity consumed the key, and then runs the work it posted, such
		// as dialogs and banner changes.
		assertTrue(gm.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
		shadowOf(getMainLooper()).idle();
	}

	private CharSequence dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
	}

	private void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private void banners(GameMID gm, int adview, int local) {
		assertEquals(adview, gm.adview.getVisibility());
		assertEquals(local, gm.localIECBanner.getVisibility());
	}

	@Test
	public void start_showsCanvasAndHiddenBanners() {
		GameMID gm = start();
		assertSame(gm.layoutAll, ((android.view.ViewGroup) gm.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(sc, gm.layout.getChildAt(0));
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		sc.draw(canvas);
		// Robolectric's canvas records its draw calls, so the description shows that back8 was
		// drawn.
		assertTrue(shadowOf(canvas).getDescription().contains("drawable/back8"));
		int[] rules = ((RelativeLayout.LayoutParams) gm.localIECBanner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
		assertSame(gm.layoutAll, gm.adview.getParent());
		banners(gm, View.GONE, View.GONE);
		// The stub SDK's init reports failure, so no video counts as loaded.
		assertFalse(sc.isLoadSuperSonic);
		assertEquals(2, gm.runActTimes);
	}

	@Test
	public void screenScaling_picksTheBranchOfTheDisplayWidth() {
		String[] qualifiers = { "w320dp-h240dp", "w480dp-h320dp", "w800dp-h480dp", "w1280dp-h720dp" };
		int[][] sizes = { { 320, 240 }, { 480, 320 }, { 800, 480 }, { 960, 540 } };
		int[] branchValue = { 450, 7, -3, -20 };
		for (int i = 0; i < sizes.length; i++) {
			RuntimeEnvironment.setQualifiers(qualifiers[i]);
			start();
			assertEquals(sizes[i][0], Set.width);
			assertEquals(sizes[i][1], Set.height);
			int[] set = { SetValues.zhongli, SetValues.eyeY, SetValues.scorejx, SetValues.eyeX };
			// Each launch checks one field of its own branch: for example, i = 0 (320 by 240)
			// expects zhongli 450, and i = 3 expects eyeX -20.
			assertEquals(branchValue[i], set[i]);
		}
		// Only the last launch's scale factors are checked.
		assertEquals(1.3333334f, SetValues.scaleTimeX, 0f);
		assertEquals(1.3333334f, SetValues.scaleTimeY, 0f);
	}

	@Test
	public void banners_showAndHide() {
		GameMID gm = start();
		gm.setBannerHidden(false);
		// Banner changes are posted to the main looper, so it is run before each check.
		shadowOf(getMainLooper()).idle();
		banners(gm, View.VISIBLE, View.VISIBLE);
		gm.setBannerHidden(true);
		shadowOf(getMainLooper()).idle();
		banners(gm, View.GONE, View.GONE);
		// Once the AdView has loaded, showing banners keeps the local banner GONE.
		gm.isAdViewLoaded = true;
		gm.setBannerHidden(false);
		shadowOf(getMainLooper()).idle();
		banners(gm, View.VISIBLE, View.GONE);
		gm.adview.setVisibility(View.INVISIBLE);
		// An INVISIBLE AdView is left as it is when banners are shown again.
		gm.setBannerHidden(false);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.INVISIBLE, gm.adview.getVisibility());
	}

	@Test
	public void localBanner_opensStorePage() {
		GameMID gm = start();
		gm.localIECBanner.performClick();
		Intent intent = shadowOf(gm).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=iec.funtextportrait.photocollage",
				intent.getDataString());
	}

	@Test
	public void back_onMainMenu_asksToExit() {
		GameMID gm = start();
		// This test leaves the menu state at 0 and only sets the canvas status; back still brings
		// the exit dialog.
		sc.status = 1;
		key(gm, KeyEvent.KEYCODE_BACK);
		assertEquals("Fly Chicken v1.0", dialogTitle().toString());
		assertTrue(GameMID.pause);
		click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(GameMID.pause);
		assertFalse(gm.isFinishing());
		key(gm, KeyEvent.KEYCODE_BACK);
		click(AlertDialog.BUTTON_POSITIVE);
		// Confirming exit raises the run count from 2 to 3 and saves the canvas status.
		assertEquals(3, prefs("rate_it").getInt("rate_it_runActTimes", 0));
		assertEquals(1, prefs("save").getInt("status", 0));
		assertTrue(gm.isFinishing());
	}

	@Test
	public void back_onFirstRun_asksForRatingOnce() {
		GameMID gm = launch(1, 0).get();
		key(gm, KeyEvent.KEYCODE_BACK);
		assertEquals("Rate Fly Chicken", dialogTitle().toString());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Fly Chicken"));
		// The rating count goes from 0 to 1 as soon as the dialog shows.
		assertEquals(1, prefs("rate_it").getInt("rate_it_rateTimes", 0));
		click(AlertDialog.BUTTON_POSITIVE);
		Intent intent = shadowOf(gm).getNextStartedActivity();
		assertEquals("market://details?id=iec.fishescape.free", intent.getDataString());
		assertTrue(prefs("rate_it").getBoolean("Rate", false));
		key(gm, KeyEvent.KEYCODE_BACK);
		// After the rating, the next back brings the plain exit dialog.
		assertEquals("Fly Chicken v1.0", dialogTitle().toString());
	}

	@Test
	public void rateSchedule_asksAtThreeTimesPowersOfTwo() {
		// With one rating already given, run 6 asks again but run 3 does not; each launch reseeds
		// the counts.
		key(launch(6, 1).get(), KeyEvent.KEYCODE_BACK);
		assertEquals("Rate Fly Chicken", dialogTitle().toString());
		key(launch(3, 1).get(), KeyEvent.KEYCODE_BACK);
		assertEquals("Fly Chicken v1.0", dialogTitle().toString());
	}

	@Test
	public void back_inGame() {
		GameMID gm = start();
		// A menu state of 1 is in a game: back moves the status from 1 to 13, moves menuselect
		// from 5 to 3 and shows the banners.
		Menu.status = 1;
		sc.status = 1;
		sc.menuselect = 5;
		key(gm, KeyEvent.KEYCODE_BACK);
		assertEquals(13, sc.status);
		assertEquals(3, sc.menuselect);
		// The saved status is 1, the value it had before the change.
		assertEquals(1, prefs("save").getInt("status", 0));
		banners(gm, View.VISIBLE, View.VISIBLE);
		sc.status = 1;
		sc.menuselect = 5;
		// With a new high score on screen, back keeps menuselect at 5.
		sc.over.shownhs = true;
		key(gm, KeyEvent.KEYCODE_BACK);
		assertEquals(13, sc.status);
		assertEquals(5, sc.menuselect);
		// Back from status 13 returns both states to the main menu and hides the banners.
		key(gm, KeyEvent.KEYCODE_BACK);
		assertEquals(0, Menu.status);
		assertEquals(0, sc.status);
		banners(gm, View.GONE, View.GONE);
	}

	@Test
	public void menuKey_pausesOnlyAGameInPlay() {
		GameMID gm = start();
		sc.status = 13;
		sc.menuselect = 3;
		// At status 13 the Menu key changes nothing.
		key(gm, KeyEvent.KEYCODE_MENU);
		assertEquals(13, sc.status);
		assertEquals(3, sc.menuselect);
		sc.status = 1;
		long before = System.currentTimeMillis();
		key(gm, KeyEvent.KEYCODE_MENU);
		assertEquals(2, sc.status);
		assertEquals(0, sc.menuselect);
		assertEquals(1, sc.stop);
		// Pausing stamps stoptime with the current time and sets stop to 1.
		assertTrue(sc.stoptime >= before);
		banners(gm, View.VISIBLE, View.VISIBLE);
	}

	@Test
	public void volumeKeys_stepMusicVolume() {
		GameMID gm = start();
		gm.audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// Each press moves the music volume by one step, from 5 to 6, and then down twice to 4.
		key(gm, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, gm.audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(gm, KeyEvent.KEYCODE_VOLUME_DOWN);
		key(gm, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, gm.audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void lifecycle() {
		ActivityController<GameMID> c = launch(2, 0);
		sc.status = 1;
		// Pausing the activity pauses the game just as the Menu key does, and also pauses the
		// SDK's single publisher.
		c.pause();
		shadowOf(getMainLooper()).idle();
		assertEquals(2, sc.status);
		assertEquals(1, sc.stop);
		banners(c.get(), View.VISIBLE, View.VISIBLE);
		assertTrue(SSAFactory.getPublisherInstance(c.get()).paused);
		shadowOf(sc).clearWasInvalidated();
		// Resuming redraws the canvas and resumes the publisher.
		c.resume();
		assertTrue(shadowOf(sc).wasInvalidated());
		assertFalse(SSAFactory.getPublisherInstance(c.get()).paused);
		Menu.status = 1;
		// Destroying recycles the background and resets the menu state.
		c.pause().stop().destroy();
		assertTrue(sc.back.isRecycled());
		assertEquals(0, Menu.status);
		// The stub publisher drops its listener on release, so showing a video afterwards raises
		// no toast.
		sc.AdSuperSonic.showVideo();
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rewardedVideo_creditedContinuesTheGame() {
		GameMID gm = start();
		OnRewardedVideoListener listener = sc.AdSuperSonic.rewardedVideoListener;
		// The count string "3" becomes a video count of 3.
		listener.onRVInitSuccess(new AdUnitsReady("3"));
		assertEquals(3, sc.AdSuperSonic.getVideoNumbers());
		assertTrue(sc.isLoadSuperSonic);
		sc.failure = true;
		listener.onRVAdCredited(1);
		assertTrue(sc.isWatchSuperSonicComplete);
		listener.onRVAdClosed();
		assertEquals(gm.getString(R.string.continue_game_tip), ShadowToast.getTextOfLatestToast());
		// The continue happens on a delayed task, so the looper is run for 3 seconds before status
		// 1 and the cleared failure flag are checked.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, sc.status);
		assertFalse(sc.failure);
	}

	@Test
	public void rewardedVideo_notCredited() {
		GameMID gm = start();
		OnRewardedVideoListener listener = sc.AdSuperSonic.rewardedVideoListener;
		// With no video loaded, showVideo shows the failure tip and marks the failure.
		sc.AdSuperSonic.showVideo();
		assertEquals(gm.getString(R.string.failure_load_continue_game_tip), ShadowToast.getTextOfLatestToast());
		assertTrue(sc.failure);
		listener.onRVInitSuccess(new AdUnitsReady("some"));
		// A count that is not a number, such as "some", gives 1.
		assertEquals(1, sc.AdSuperSonic.getVideoNumbers());
		listener.onRVAdClosed();
		// Closing a video without a credit shows the no-continue tip.
		assertEquals(gm.getString(R.string.no_continue_game_tip), ShadowToast.getTextOfLatestToast());
		listener.onRVNoMoreOffers();
		assertFalse(sc.isLoadSuperSonic);
		listener.onRVInitSuccess(null);
		// A null AdUnitsReady leaves the load flag false.
		assertFalse(sc.isLoadSuperSonic);
	}

	@Test
	public void versionName_isTheManifests() {
		// Read from the manifest.
		assertEquals("1.0", GameMID.getVersionName(RuntimeEnvironment.getApplication()));
	}
}
