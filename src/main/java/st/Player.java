/*
 * Player is a small state machine of standing, rising and falling. Standing uses animation action
 * 0, and both jump states use action 1. A press while standing records the takeoff y and starts
 * the rise. runPlayer moves y by speed each tick and turns to falling when the rise reaches
 * JUMPHIGHT. The fall continues until toStopState lands it, and isMove reports either jump state.
 */
package st;

import android.view.MotionEvent;

import me.jz.R;

import tools.Animation;
import tools.Tools;

public class Player extends Tools {
	
	public static final byte ST_STAND =0;
	public static final byte ST_JUMPUP =1;
	public static final byte ST_JUMPDOWN =2;
	
	public static final float JUMPHIGHT = 50f;
	float w;
	float h;
	
	float x;
	float y;
	int st;
	public float jumpY;
	public float speed = 25f;
	boolean isDie;
	
	Animation aniPlayer;
	
	public Player(boolean is_中级僵尸,boolean is_高级僵尸){
		
		
		if(is_高级僵尸){
			aniPlayer = new Animation("player.dat",R.drawable.player_3);
		}else if(is_中级僵尸){
			aniPlayer = new Animation("player.dat",R.drawable.player_2);
		}else{
			aniPlayer = new Animation("player.dat",R.drawable.player);
		}
		
	
		aniPlayer.setLoop(true);
		// The start and revive height is 330, and x is SCREEN_WIDTH_H.
		y = 330f;
		x =SCREEN_WIDTH_H;
		
		setSt(ST_STAND);
		
	}

	public void drawPlayer(){
		
		if(!isDie)
			aniPlayer.drawAction(x, y, -1);
	}
	
	/**
	 * Revival restores the start height, clears isDie, resumes music and stands the player.
	 */
	public void to复活(){
		y = 330f;
		isDie = false;
		music_resume();
		setSt(ST_STAND);
	}
	
	public void runPlayer(){
		aniPlayer.runAnimation();
		switch (st) {
		case ST_JUMPUP:
			y -= speed;
				// With speed 25 the rise goes 330, 305, 280, so |y - jumpY| equals 50 exactly
				// after two ticks. This holds only while JUMPHIGHT is a whole number of speed
				// steps.
				if(Math.abs(y-jumpY)==JUMPHIGHT){
					setSt(ST_JUMPDOWN);
				}
			break;
		case ST_JUMPDOWN:
			y += speed;
			break;
		default:
			break;
		}
	}
	

	
	public void setSt(int newSt) {
		switch (newSt) {
		case ST_STAND:
			aniPlayer.setActionID((byte)0);
			break;
		case ST_JUMPUP:
		case ST_JUMPDOWN:
			aniPlayer.setActionID((byte)1);
			break;
		}
		// The state is stored even for unknown values, which leave the animation action unchanged.
		this.st = newSt;
	}
	
	
	public void toJumpDown() {
		switch (st) {
		case ST_JUMPUP:
			setSt(ST_JUMPDOWN);
			break;
		}
		
	}
	
	
	public void toStopState() {
		switch (st) {
		case ST_JUMPDOWN:
			// The step sound plays only when landing from a fall; every other state is left as it
			// is.
			sound_play(R.raw.step);
			setSt(ST_STAND);
			break;
		}
	}
	
	
	public void ctrlPlayer(int type,float x,float y){
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			switch (st) {
			case ST_STAND:
				// The takeoff height is recorded so the rise is measured from here. Touch types
				// other than a press, and touches in mid-air, are ignored.
				jumpY = this.y;
				setSt(ST_JUMPUP);
				break;
			default:
				break;
			}
			break;
		}
	}

	public boolean isMove() {
		return st==ST_JUMPDOWN||st==ST_JUMPUP;
	}

}
