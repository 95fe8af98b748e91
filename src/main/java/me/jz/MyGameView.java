/*
 * Is the surface the game draws to. After each tick the game thread calls show, which stretches
 * State.bufferMap, the 854x480 off-screen frame, over the whole view. render is the current
 * screen, set through setRenderBase. Touches are scaled from view pixels to game-screen pixels and
 * handed to render under the ShitThread class lock. Creating the surface starts the game loop.
 */
package me.jz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import st.State;
import tools.Tools;

/**
 * Shows State.bufferMap scaled to the view and hands touches, in game-screen coordinates, to the
 * current screen.
 */
public class MyGameView extends SurfaceView implements SurfaceHolder.Callback {
	static MyRender render;
	Rect screen = new Rect();

	public MyGameView(Context context) {
		super(context);
		getHolder().addCallback(this);
		setFocusable(true);
	}

	public static void setRenderBase(MyRender r) {
		render = r;
	}

	public void show() {
		Canvas c = getHolder().lockCanvas();
		if (c != null) {
			screen.set(0, 0, getWidth(), getHeight());
			// A null source rect takes the whole buffer, and stretching it to the view ignores the
			// aspect ratio.
			c.drawBitmap(State.bufferMap, null, screen, null);
			getHolder().unlockCanvasAndPost(c);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!(render instanceof MyKeyListener)) {
			return false;
		}
		MyKeyListener l = (MyKeyListener) render;
		// Example: on a 1708x960 view sx and sy are both 0.5, so a touch at 200,100 reaches the
		// screen as 100,50.
		float sx = (float) Tools.SCREEN_WIDTH / getWidth();
		float sy = (float) Tools.SCREEN_HEIGHT / getHeight();
		int i = e.getActionIndex();
		synchronized (ShitThread.class) {
			// When a screen returns true here it has taken the raw event, and onTouch and
			// onMoreTouch are skipped.
			if (l.onTouchEvent(e)) {
				return true;
			}
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				// Extra fingers report the pointer at the action index, not pointer 0.
				l.onMoreTouch(e.getActionMasked(), e.getX(i) * sx, e.getY(i) * sy);
				break;
			default:
				l.onTouch(e.getActionMasked(), e.getX() * sx, e.getY() * sy, e.getDownTime(),
						e.getEventTime());
			}
		}
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// begin ignores the call while a loop thread is still recorded.
		ShitThread.begin(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
