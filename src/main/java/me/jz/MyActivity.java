/*
 * Hosts the game. onCreate queues the St_Game screen and shows a MyGameView, and creating that
 * view's surface starts the game thread. Keys, pause and resume go to the current render. Key
 * handling takes the ShitThread class lock, the same lock a tick holds, so a key never arrives in
 * the middle of a tick. gameExit stops the loop and the audio before finishing.
 */
package me.jz;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import billing.SmsBilling;
import st.St_Game;
import st.State;
import tools.Tools;

/**
 * The launcher activity: shows the game view and starts on St_Game with its menu.
 */
public class MyActivity extends Activity {
	/**
	 * Static, so screens and tools can reach resources without being passed a reference. It is set
	 * first in onCreate, before the view and thread that use it exist.
	 */
	public static MyActivity context;
	public static boolean isSound = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// gamestate starts equal to the pending state, so nextState would never enter a screen.
		State.gamestate = -1;
		State.set_state_game(State.ST_GAME, false);
		setContentView(new MyGameView(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (MyGameView.render instanceof MyKeyListener) {
			synchronized (ShitThread.class) {
				handled = ((MyKeyListener) MyGameView.render).onKeyDown(keyCode, event);
			}
		}
		// Back belongs to the screens: St_Game leaves through gameExit, St_Menu steps back.
		return handled || keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (MyGameView.render != null) {
			MyGameView.render.callPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MyGameView.render != null) {
			MyGameView.render.callResume();
		}
	}

	public void gameExit() {
		// end only clears the running flag, so the loop finishes its current tick before it exits.
		ShitThread.end();
		Tools.sound_open(false);
		Tools.music_open(false);
		finish();
	}

	/** Shows text to the player. */
	public void updataStatus(int what, int arg, final String text) {
		// A Toast must be made on the UI thread, and this method may be called from the game
		// thread.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(MyActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Asks the SMS payment service for offer n and hands its answer to the game. */
	public void SMS(int n) {
		if (SmsBilling.pay(n)) {
			St_Game.SMS_end(n);
		} else {
			St_Game.SMS_end_no();
		}
	}
}
