/*
 * Is the shared toolkit of the game. Its statics hold the target canvas, paints, a picture cache
 * keyed by id, a SoundPool for short sounds and one MediaPlayer for music. Other classes extend it
 * so they can call these statics without qualifying them. Every draw goes to canvas, which must be
 * set before drawing. anchorX and anchorY turn an anchored point into the top-left corner used by
 * all the draw methods.
 */
package tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Random;

import me.jz.MyActivity;

/**
 * Drawing, image cache, sound and music for the 854x480 game screen. Positions take a J2ME-style
 * anchor: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32; left and top when unset.
 */
public class Tools {
	public static final int SCREEN_WIDTH = 854;
	public static final int SCREEN_HEIGHT = 480;
	/**
	 * The halves, 427 and 240, mark the centre of the game screen.
	 */
	public static final int SCREEN_WIDTH_H = SCREEN_WIDTH / 2;
	public static final int SCREEN_HEIGHT_H = SCREEN_HEIGHT / 2;
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int RIGHT = 8;
	public static final int BOTTOM = 32;

	/**
	 * The target of every draw. Nothing in this class sets it, so it must be assigned before the
	 * first frame is drawn.
	 */
	public static Canvas canvas;
	public static Paint p = new Paint();
	/**
	 * Text and rectangles use this paint, so changing its colour and alpha leaves p, and picture
	 * drawing, untouched.
	 */
	private static Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Reused by every draw on the game thread, so that a frame makes no garbage. */
	static Rect src = new Rect();
	static Rect dst = new Rect();
	private static HashMap<Integer, Bitmap> images = new HashMap<Integer, Bitmap>();
	private static Random random = new Random();

	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	private static boolean soundOn = true;
	private static MediaPlayer music;
	private static boolean musicOn = true;

	/** Decodes at the picture's own size, since every position is in game-screen pixels. */
	public static Bitmap getImage(int id) {
		Bitmap img = images.get(id);
		if (img == null) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inScaled = false;
			img = BitmapFactory.decodeResource(MyActivity.context.getResources(), id, opts);
			images.put(id, img);
		}
		return img;
	}

	/** Empties the cache only: pictures that others hold still draw. */
	public static void cleanImageAll() {
		images.clear();
	}

	public static void cleanDraw() {
		canvas.drawColor(Color.BLACK);
	}

	static float anchorX(float x, float w, int anchor) {
		// HCENTER wins when RIGHT is also set. Example: x 100 with w 40 gives 80 with HCENTER, 60
		// with RIGHT and 100 otherwise.
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	static float anchorY(float y, float h, int anchor) {
		// Example: y 300 with h 50 gives 275 with VCENTER, 250 with BOTTOM and 300 otherwise.
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}

	public static void drawImage(int id, float x, float y, int anchor, int trans) {
		drawImage(getImage(id), x, y, anchor, trans);
	}

	public static void drawImage(Bitmap img, float x, float y, int anchor, int trans) {
		canvas.drawBitmap(img, anchorX(x, img.getWidth(), anchor),
				anchorY(y, img.getHeight(), anchor), p);
	}

	/** Draws number with digits cut from a strip of ten (0-9), its left edge at x and gap px between digits. */
	public static void drawBgNumImg(int strip, int number, float x, float y, int gap) {
		Bitmap img = getImage(strip);
		int w = img.getWidth() / 10;
		String digits = String.valueOf(number);
		for (int i = 0; i < digits.length(); i++) {
			// Example: 205 with a 200-px strip (20-px digits) and gap 2 draws 2, 0 and 5 with
			// their left edges at x, x + 22 and x + 44.
			int d = digits.charAt(i) - '0';
			src.set(d * w, 0, d * w + w, img.getHeight());
			int left = (int) x + i * (w + gap);
			dst.set(left, (int) y, left + w, (int) y + img.getHeight());
			canvas.drawBitmap(img, src, dst, p);
		}
	}

	/** Draws text of the given size, its inked box kept margin px inside the anchor point. */
	public static void drawString(String str, float x, float y, int color, int anchor,
			float size, float margin) {
		brush.setColor(color);
		brush.setTextSize(size);
		// getTextBounds writes into the shared src rect relative to the baseline, so src.top is
		// negative for glyphs that rise above it.
		brush.getTextBounds(str, 0, str.length(), src);
		// Subtracting src.left and src.top turns the inked box's corner into the drawText origin.
		// Example: with margin 0, a top-left anchor and src.top of -20, the baseline lands at y +
		// 20.
		float left = anchorX(x, src.width() + 2 * margin, anchor) + margin - src.left;
		float top = anchorY(y, src.height() + 2 * margin, anchor) + margin - src.top;
		canvas.drawText(str, left, top, brush);
	}

	public static void drawShadowString(String str, float x, float y, int shadowColor, int color,
			int anchor, float size) {
		drawString(str, x + 2, y + 2, shadowColor, anchor, size, 0);
		drawString(str, x, y, color, anchor, size, 0);
	}

	public static void fillRect(float x, float y, float w, float h, int color, int alpha, int anchor) {
		brush.setColor(color);
		// Alpha is set after the colour, because setColor replaces alpha with the colour's own.
		brush.setAlpha(alpha);
		float left = anchorX(x, w, anchor);
		float top = anchorY(y, h, anchor);
		canvas.drawRect(left, top, left + w, top + h, brush);
	}

	public static boolean isHitRect(float px, float py, float x, float y, float w, float h) {
		// Left and top edges count as inside, right and bottom edges do not.
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public static int nextInt(int n) {
		return random.nextInt(n);
	}

	public static void sound_load(int id) {
		if (soundPool == null) {
			// Made on the first load, and plays up to 8 sounds at once on the music stream.
			soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		}
		if (!sounds.containsKey(id)) {
			// load returns at once and loads in the background, so a sound played straight after
			// may stay silent. Loading the same id again is skipped.
			sounds.put(id, soundPool.load(MyActivity.context, id, 1));
		}
	}

	public static void sound_play(int id) {
		sound_play(id, 1f);
	}

	public static void sound_play(int id, float volume) {
		Integer sound = sounds.get(id);
		// A sound that was never passed to sound_load is skipped, as is every sound while sound is
		// off.
		if (soundOn && sound != null) {
			soundPool.play(sound, volume, volume, 1, 0, 1f);
		}
	}

	public static void sound_open(boolean on) {
		soundOn = on;
	}

	/** Replaces what plays; MediaPlayer.create gives null for media it can't open. */
	public static void music_play(int id, boolean loop) {
		if (music != null) {
			// The old player is released before a new one is made, so only one music plays and the
			// old player's resources are freed.
			music.release();
		}
		music = MediaPlayer.create(MyActivity.context, id);
		if (music != null) {
			music.setLooping(loop);
			// With music off, the new player is made but not started, and turning music on later
			// starts it.
			if (musicOn) {
				music.start();
			}
		}
	}

	public static void music_pause() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	public static void music_resume() {
		// Requiring musicOn means a resume call made while music is off stays silent.
		if (music != null && musicOn && !music.isPlaying()) {
			music.start();
		}
	}

	/** Off stops what plays; on lets it play again. */
	public static void music_open(boolean on) {
		musicOn = on;
		if (on) {
			music_resume();
		} else {
			music_pause();
		}
	}
}
