/*
 * Each isTurn call moves frame one step. Example: isTurn(5, 0, 10) starting from 0 gives 5, 10, 5,
 * 0, and returns true only on the call that reaches 0.
 */
package tools;

/**
 * A value that swings between two bounds: the landing bob, the blinking "start".
 */
public class Spacer {
	public int frame;
	boolean back;

	public static Spacer getSpacer() {
		return new Spacer();
	}

	/** Moves frame by step towards max, then back to min; true when it is back at min. */
	public boolean isTurn(int step, int min, int max) {
		if (!back) {
			frame = Math.min(frame + step, max);
			back = frame == max;
			return false;
		}
		frame = Math.max(frame - step, min);
		back = frame != min;
		return !back;
	}
}
