/*
 * Plays sprite animations from a picture and a text .dat asset. The constructor gets the .dat rows
 * from a static cache, so each file is parsed once per process and shared by every instance. Each
 * tick, runAnimation advances frame within the current action. drawAction cuts that frame out of
 * the picture and draws it. setActionID switches to another action, starting it at frame 0.
 */
package tools;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import me.jz.MyActivity;

/**
 * Frames cut from one picture, played one a tick. The .dat asset is text: its first line gives a
 * frame's width and height, each line after it is one action, the list of frames it shows. Frame
 * n is the n-th cell of that size in the picture, counted left to right, then top to bottom.
 */
public class Animation extends Tools {
	Bitmap img;
	int w;
	int h;
	int[][] actions;
	int action;
	int frame;
	boolean loop;
	boolean finish;

	/** Each .dat read once: its size line, then its actions. */
	private static HashMap<String, int[][]> dats = new HashMap<String, int[][]>();

	public Animation(String dat, int imageId) {
		img = getImage(imageId);
		int[][] rows = dats.get(dat);
		if (rows == null) {
			rows = read(dat);
			dats.put(dat, rows);
		}
		// Row 0 is the size line and the other rows are actions, so action id n is line n + 2 of
		// the file.
		w = rows[0][0];
		h = rows[0][1];
		actions = Arrays.copyOfRange(rows, 1, rows.length);
	}

	private static int[][] read(String dat) {
		ArrayList<int[]> list = new ArrayList<int[]>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				MyActivity.context.getAssets().open(dat)))) {
			for (String line; (line = in.readLine()) != null;) {
				// Trimming first stops leading blanks from making an empty first cell. An empty
				// line still yields one empty cell, which parseInt rejects with
				// NumberFormatException.
				String[] cells = line.trim().split("\\s+");
				int[] row = new int[cells.length];
				for (int i = 0; i < cells.length; i++) {
					row[i] = Integer.parseInt(cells[i]);
				}
				list.add(row);
			}
		} catch (IOException e) {
			// A missing or unreadable asset becomes an unchecked exception, so the constructor
			// fails at once.
			throw new IllegalStateException("cannot read " + dat, e);
		}
		return list.toArray(new int[0][]);
	}

	public void setActionID(byte id) {
		// Setting the current action again keeps its frame, so this can be called every tick
		// without restarting the action.
		if (action != id) {
			action = id;
			frame = 0;
		}
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/** Steps one frame; a non-looping action is finished on the step past its last frame. */
	public void runAnimation() {
		// finish is true only on the tick that wraps, and it is cleared on the next call. A
		// looping action never sets it.
		finish = false;
		if (++frame >= actions[action].length) {
			frame = 0;
			finish = !loop;
		}
	}

	public boolean isActionFinish() {
		return finish;
	}

	/** Draws the current frame standing on x, y: centred on x, its bottom on y. */
	public void drawAction(float x, float y, int trans) {
		int cell = actions[action][frame];
		int cols = img.getWidth() / w;
		// Example: 64-px frames in a 256-px-wide picture give 4 columns, so frame 6 sits at left
		// 128, top 64 (row 1, column 2).
		int left = cell % cols * w;
		int top = cell / cols * h;
		int dx = (int) anchorX(x, w, HCENTER);
		int dy = (int) anchorY(y, h, BOTTOM);
		src.set(left, top, left + w, top + h);
		dst.set(dx, dy, dx + w, dy + h);
		canvas.drawBitmap(img, src, dst, p);
	}
}
