/*
 * Holds two settings that callers store. getSo makes a new instance on every call, so settings are
 * never shared.
 */
package tools;

/**
 * Paging of the help pictures: how far one page slides and the last page's index.
 */
public class SlidingOperation {
	int moveDistance;
	int moveIndexLen;

	public static SlidingOperation getSo() {
		return new SlidingOperation();
	}

	public void setMoveDistance(int distance) {
		moveDistance = distance;
	}

	public void setMoveIndexLen(int len) {
		moveIndexLen = len;
	}
}
