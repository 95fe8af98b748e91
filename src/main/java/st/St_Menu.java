/*
 * St_Menu is a menu screen state. Entering runs an empty init, then State's enter, which requests
 * a repaint. Each draw fills the shared canvas with white, and process defers to State. The back
 * key returns MENUST_帮助, MENUST_关于 and MENUST_设置 to MENUST_主菜单. Touches do nothing.
 */
package st;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import me.jz.MyKeyListener;

import tools.Animation;

public class St_Menu extends State implements MyKeyListener{

	public static final byte MENUST_主菜单 = 0;
	public static final byte MENUST_帮助 =1;
	public static final byte MENUST_关于 =2;
	public static final byte MENUST_设置 =3;
	public static final byte MENUST_退出 =4;
	public static final byte MENUST_开始游戏 =5;
	public static final byte MENUST_继续游戏 =6;
	public static final byte MENUST_更多游戏 =7;
	
	
	
	Animation animation;
	/**
	 * menuSt starts at 0, which is MENUST_主菜单.
	 */
	byte menuSt;
	
	@Override
	public boolean enter() {
		
		init();
		
		return super.enter();
	}
	private void init() {
		
	}
	
	
	@Override
	public void draw() {
		canvas.drawColor(Color.WHITE);
		
	}

	
	@Override
	public void process() {
		super.process();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			switch (menuSt) {
			case MENUST_帮助:
			case MENUST_关于:
			case MENUST_设置:
				menuSt = MENUST_主菜单;
				break;
			case MENUST_主菜单:
				break;
			}
		}
		// False is returned in every case, so back is never reported as consumed.
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}

	@Override
	public void onTouch(int type, float x, float y, long DownTime,
			long eventTime) {
	}
	
	@Override
	public void onMoreTouch(int type, float x, float y) {
		
	}

}
