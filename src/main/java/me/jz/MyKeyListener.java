/*
 * Implemented by screens that take input. Its methods are called under the ShitThread class lock,
 * so never during a tick.
 */
package me.jz;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Keys and touches of a screen; touch coordinates are on the 854x480 game screen.
 */
public interface MyKeyListener {
	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onTouchEvent(MotionEvent event);

	void onTouch(int type, float x, float y, long downTime, long eventTime);

	void onMoreTouch(int type, float x, float y);
}
