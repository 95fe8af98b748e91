/*
 * ShitThread.step ticks the current screen, and MyActivity forwards pause and resume to it.
 */
package me.jz;

/**
 * A screen: the game thread ticks process() and, when isPaint() asks for it, draw().
 */
public interface MyRender {
	boolean enter();

	void leave();

	void process();

	void draw();

	boolean isPaint();

	void repaint();

	void callPause();

	void callResume();
}
