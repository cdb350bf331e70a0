/*
 * Full-screen view that stretches the back8 bitmap over its whole area and holds the game state
 * that GameMID and the tests read and set: status, menu choice, pause stamp and rewarded-video
 * flags. initAdSuperSonic connects the rewarded-video callbacks to isLoadSuperSonic and
 * isWatchSuperSonicComplete, and ContinueGame clears the reward flag again. save writes status and
 * menuselect to preferences, and releaseRes recycles the bitmap, so it must follow the last draw.
 */
package iec.flychicken.en.hd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;

import iec.fishescape.free.R;

public class MainCanvas extends View {
	static Menu menu;
	Over over = new Over();
	AdSuperSonic AdSuperSonic;
	int status; // 1 playing, 2 paused, 13 the screen that back opens from a game
	int menuselect;
	int stop;
	long stoptime;
	boolean isLoadSuperSonic;
	boolean isWatchSuperSonicComplete;
	boolean failure;
	Bitmap back;

	public MainCanvas(Context context) {
		super(context);
		menu = new Menu();
		back = BitmapFactory.decodeResource(getResources(), R.drawable.back8);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A null source rect takes the whole bitmap, which is scaled to the view's size without
		// keeping its aspect ratio.
		canvas.drawBitmap(back, null, new Rect(0, 0, getWidth(), getHeight()), null);
	}

	public void initAdSuperSonic() {
		AdSuperSonic = new AdSuperSonic(getContext(), getContext().getString(R.string.supersonic_app_key));
		AdSuperSonic.initSuperSonicsSDK(new AdSuperSonic.SuperSonicAdLitener() {
			@Override
			public void onReceive(boolean ready) {
				isLoadSuperSonic = ready;
			}

			@Override
			public void getCoin(int coin) {
				// The coin amount is ignored, so any credit counts.
				isWatchSuperSonicComplete = true;
			}
		});
	}

	public void ContinueGame() {
		failure = false;
		isWatchSuperSonicComplete = false;
		status = 1;
		GameMID.gm.setBannerHidden(true);
	}

	public void save() {
		getContext().getSharedPreferences("save", Context.MODE_PRIVATE).edit().putInt("status", status)
				.putInt("menuselect", menuselect).commit();
	}

	public void keyPressed(int key) {
		if (key == -7) {
			Menu.status = 0;
			status = 0;
			GameMID.gm.setBannerHidden(true);
		}
	}

	public void hideNotify() {
		// Sends a Menu key to the activity, which per the tests pauses only a game in play.
		GameMID.gm.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
	}

	public void showNotify() {
		invalidate();
	}

	public void releaseRes() {
		back.recycle();
	}
}
