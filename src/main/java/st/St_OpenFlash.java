/*
 * St_OpenFlash is a state with no behavior of its own. enter defers to State, which requests a
 * repaint. draw and process do nothing, and keys are not consumed. Touches only reach State's
 * onTouch, which logs the coordinates.
 */
package st;

import android.view.KeyEvent;
import android.view.MotionEvent;

import me.jz.MyKeyListener;

public class St_OpenFlash extends State implements MyKeyListener {
	byte ofst;
	public static final byte OFST_状态1 = 0;
	public static final byte OFST_状态2 = 1;
	public static final byte OFST_状态3 = 2;
	public static final byte OFST_状态4 = 3;
	public static final byte OFST_状态5 = 4;
	
	
	@Override
	public boolean enter() {

		return super.enter();
	}
	@Override
	public void draw() {
		
	}
	@Override
	public void process() {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public void onMoreTouch(int type, float x, float y) {
		
	}
	@Override
	public void onTouch(int type, float x, float y, long DownTime,
			long eventTime) {
		super.onTouch(type, x, y, DownTime, eventTime);
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		
		return false;
	}

}
