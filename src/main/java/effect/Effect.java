/*
 * Keeps a shared list of short effects. addEffect queues one, paintEffect draws every live effect
 * each frame, and runEffect ages each by one tick, removing it once its age reaches LIFE. A type-0
 * effect always gets an Animation that is drawn at its point. The other types draw their IMG
 * picture 3 px higher each tick, so it rises at most 19 * 3 = 57 px before it goes.
 */
package effect;

import java.util.Vector;

import me.jz.R;

import tools.Animation;
import tools.Tools;

/**
 * Short effects: 0 the death (the landing splash at the zombie), 1 a clock and 2 a coin picked
 * up, which rise from where they were. Each lives a fixed number of ticks.
 */
public class Effect extends Tools {
	public static final int LIFE = 20;
	/**
	 * Slot 0 is never read, because a type-0 effect always has ani set.
	 */
	static final int[] IMG = { 0, R.drawable.clock, R.drawable.coin1_0 };
	static Vector<Effect> effects = new Vector<Effect>();

	byte type;
	float x;
	float y;
	int time;
	Animation ani;

	public static void addEffect(byte type, float x, float y, boolean loop) {
		Effect e = new Effect();
		e.type = type;
		e.x = x;
		e.y = y;
		if (type == 0) {
			e.ani = new Animation("boweng.dat", R.drawable.boweng);
			e.ani.setLoop(loop);
		}
		effects.add(e);
	}

	public static void paintEffect() {
		for (Effect e : effects) {
			if (e.ani != null) {
				e.ani.drawAction(e.x, e.y, -1);
			} else {
				// Anchor 33 is HCENTER + BOTTOM, so the picture stands centred on x.
				drawImage(IMG[e.type], e.x, e.y - e.time * 3, 33, 0);
			}
		}
	}

	public static void runEffect() {
		// Loops over a copy, so that removing from the Vector inside the loop leaves the iteration
		// intact.
		for (Effect e : effects.toArray(new Effect[0])) {
			if (e.ani != null) {
				e.ani.runAnimation();
			}
			if (++e.time >= LIFE) {
				effects.remove(e);
			}
		}
	}

	public static boolean haveEffect(byte type) {
		for (Effect e : effects) {
			if (e.type == type) {
				return true;
			}
		}
		return false;
	}
}
