/*
 * Gives tests a started game with no game thread. setUp launches the activity, resets the statics
 * the game keeps across activities, stores a fresh save and ticks twice to enter the first screen.
 * tick runs ShitThread.step directly on the test thread. tap, touch and back go through the real
 * view and activity dispatch. pixel reads the off-screen frame, and fill gives the colour to
 * compare it with.
 */
package st;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import billing.SmsBilling;
import effect.Effect;

import java.lang.reflect.Field;

import me.jz.MyActivity;
import me.jz.MyRender;
import me.jz.Play;
import me.jz.ShitThread;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import tools.Tools;

/**
 * Starts the game as Android does and drives it: ticks through the game loop's own step, touches
 * through the game view at game-screen coordinates (the view is 854x480 here).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
	ActivityController<MyActivity> controller;
	MyActivity activity;
	View view;

	@Before
	public void setUp() throws Exception {
		Play.giveMedia();
		launch();
		// The game keeps its state in statics, which outlive one test's activity.
		Field screens = State.class.getDeclaredField("stArray");
		screens.setAccessible(true);
		// A fresh, empty screen array means no screen object from an earlier test is reused.
		screens.set(null, new MyRender[State.ST_LEN]);
		St_Game.str_道具 = null;
		St_Game.isShowMenu = true;
		St_Game.highScore = 0;
		State.isShop = State.is_buy = State.isShowHelp = State.isShowAbout = State.isPause = false;
		State.isDemo = true;
		SmsBilling.setPaid(false);
		// Each effect lives at most LIFE ticks, so running LIFE rounds clears every effect left by
		// an earlier test.
		for (int i = 0; i < Effect.LIFE; i++) {
			Effect.runEffect();
		}
		saved(0, false);
		tick(2);
	}

	/** Starts the activity as Android does; the next two ticks enter the first screen. */
	void launch() {
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		activity = controller.get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Stores the player's gold and registration, as a fresh install has them, and reads them in. */
	void saved(int gold, boolean registered) {
		// commit writes at once, so reads made straight afterwards see these values.
		prefs().edit().putInt("gold_num", gold).putInt("time", 0).putInt("glod", 0)
				.putBoolean("22", false).putBoolean("33", false).putBoolean("11", registered)
				.putBoolean("isSound", true).putBoolean("44", true).commit();
		// An existing game screen is made to read the save again, so the new values reach it.
		if (St_Game.game != null) {
			St_Game.game.get_道具();
		}
	}

	SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences(St_Game.USER_道具, Context.MODE_PRIVATE);
	}

	St_Game game() {
		return St_Game.game;
	}

	void tick(int n) {
		for (int i = 0; i < n; i++) {
			// No game thread runs unless a test creates the surface, so only these calls advance
			// the game.
			ShitThread.step();
		}
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		// Runs main-looper work the touch posted, such as toasts, before the test checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Taps the menu open, then its button i (0 start, 1 help, 2 about), and lets the panel slide out. */
	void menuButton(int i) {
		// A tap anywhere opens the menu, and 30 ticks let it slide fully in. Button i sits at y
		// 255 + 80i, which is 255, 335 and 415.
		tap(100, 100);
		tick(30);
		tap(246, 255 + i * 80);
		tick(12);
	}

	/** From the menu into a run, declining offers 14 and 15. */
	void startRun() {
		menuButton(0);
		// Both offers put their decline button at 577,310.
		tap(577, 310);
		tap(577, 310);
	}

	int pixel(int x, int y) {
		return State.bufferMap.getPixel(x, y);
	}

	/** The colour a placeholder picture is filled with. */
	int fill(int drawable) {
		Bitmap b = Tools.getImage(drawable);
		// One pixel is enough for a single-colour picture. This one is from row 3 of the middle
		// column.
		return b.getPixel(b.getWidth() / 2, 3);
	}

	static boolean musicPlaying() throws Exception {
		// Reads the private music field by reflection. The result is true only while a player
		// exists and is playing.
		Field f = Tools.class.getDeclaredField("music");
		f.setAccessible(true);
		android.media.MediaPlayer m = (android.media.MediaPlayer) f.get(null);
		return m != null && m.isPlaying();
	}
}
