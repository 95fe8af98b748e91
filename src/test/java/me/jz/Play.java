/*
 * Drives the game for a manual run and asserts nothing. It launches the activity under Robolectric
 * and creates the surface, so the real game thread ticks, then replays the steps from the steps
 * property. After each step it lets the main looper and the game thread run for wait ms, saves
 * State.bufferMap as a numbered PNG and prints any new toast. It stops early once the activity is
 * finishing, and ends the game thread at the close.
 */
package me.jz;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import st.State;
import tools.Tools;

/**
 * Runs the game in its host, Android under Robolectric, with the real game thread:
 * mvn -q test -Dtest=Play -Dsteps="100,100 246,255 back" [-Dwait=1500]
 * Each step is a tap at game-screen coordinates (854x480) or "back". Before the first step and
 * after each one it waits, then writes what the screen shows to target/play/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/** The host's part that Robolectric leaves out: it knows no raw media until told. */
	public static void giveMedia() throws IllegalAccessException {
		// Registers each R.raw entry as 60 s of media at its resource URI, so MediaPlayer.create
		// can open those ids under Robolectric.
		for (Field f : R.raw.class.getFields()) {
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://me.jz/" + f.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
	}

	@Test
	public void play() throws Exception {
		giveMedia();
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		MyGameView view = (MyGameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Android shows the view by creating its surface, which starts the game thread.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		File dir = new File("target/play");
		dir.mkdirs();
		long wait = Long.getLong("wait", 1500);
		// With no steps property the split yields one empty string. The step check skips it, so
		// only the start screen is saved, as 00.png.
		String[] steps = System.getProperty("steps", "").trim().split("\\s+");
		String toast = null;
		// Runs steps.length + 1 passes. Pass 0 does no step and captures the first screen, and
		// pass i performs step i, counted from 1.
		for (int i = 0; i <= steps.length; i++) {
			if (i > 0 && !steps[i - 1].isEmpty()) {
				String step = steps[i - 1];
				System.out.println("step " + i + ": " + step);
				if (step.equals("back")) {
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				} else {
					String[] xy = step.split(",");
					// Scales game-screen pixels to view pixels, the reverse of
					// MyGameView.onTouchEvent, so the screen receives the numbers that were given.
					float x = Float.parseFloat(xy[0]) * view.getWidth() / Tools.SCREEN_WIDTH;
					float y = Float.parseFloat(xy[1]) * view.getHeight() / Tools.SCREEN_HEIGHT;
					long now = SystemClock.uptimeMillis();
					for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
						// A down and an up at the same point and time make one tap.
						MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
						view.dispatchTouchEvent(e);
						e.recycle();
					}
				}
			}
			for (long t = 0; t < wait; t += 50) {
				// idle runs work posted to the main thread, such as toasts, while the game thread
				// ticks on its own.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			File png = new File(dir, String.format("%02d.png", i));
			// Holding the class lock keeps a tick from drawing into the buffer while it is being
			// compressed.
			synchronized (ShitThread.class) {
				try (FileOutputStream out = new FileOutputStream(png)) {
					State.bufferMap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
			System.out.println("screen: " + png.getAbsolutePath());
			String latest = ShadowToast.getTextOfLatestToast();
			// A toast is printed only when its text differs from the last one printed.
			if (latest != null && !latest.equals(toast)) {
				toast = latest;
				System.out.println("toast: " + toast);
			}
			if (activity.isFinishing()) {
				System.out.println("the game has ended");
				break;
			}
		}
		ShitThread.end();
	}
}
