/*
 * Map is a scrolling platform image drawn at (x, y) with a vertical offset taken from the shared
 * Spacer's frame, and each draw pushes the linked Player down by that same offset. isTouchLand
 * tests the player against the top half of the image. A landing from a fall sets isLand and starts
 * the aniBw animation, which is drawn until it finishes.
 */
package st;

import android.graphics.Bitmap;

import me.jz.R;

import tools.Animation;
import tools.Spacer;
import tools.Tools;

public class Map extends Tools {

	float x;
	float y;
	int w;
	int h;	
	float speed;
	float initialx;
	float initialy;
	



	Bitmap mapImg;

	Spacer spacer;
	


	boolean isLand;


	boolean isShowBw;
	Animation aniBw;
	
	public Map(float x, float y,float speed,int mapImg) {
		this.x = x;
		this.initialx=this.x;
		this.y = y;
		this.initialy=this.y;
		this.speed=speed;
		
		
		this.mapImg=getImage(mapImg);

		init();
	}
	
	
	

	private void init() {

		w = mapImg.getWidth();
		h = mapImg.getHeight();
		spacer = Spacer.getSpacer();
		aniBw = new Animation("boweng.dat",R.drawable.boweng);
	}


	public void drawMap(byte anchor) {
		if(isShowBw){
			aniBw.drawAction(x+48, y+35, -1);
			aniBw.runAnimation();
			if(aniBw.isActionFinish()){
				isShowBw=false;
			}
		}
		
		drawImage(mapImg, x, y + spacer.frame, anchor, 0);
		
		
		p.y += spacer.frame;
		// Landing ends once the Spacer's isTurn check passes with these arguments.
		if(isLand && spacer.isTurn(2,0,10)){
			isLand = false;
		}
	}
	
	public void move(float speed){
		x+=speed;
	}
	/**
	 * p must be set before drawMap or isTouchLand runs, since both read it.
	 */
	Player p;
	
	
	public boolean isTouchLand(){
		if(isHitRect(p.x,p.y,x,y,w,h/2)){
			switch (p.st) {
			case Player.ST_JUMPDOWN:
				isLand = true;
				isShowBw=true;
				break;
			case Player.ST_JUMPUP:
				break;

			default:
				break;
			}
			return true;
		}
		else{
			// Off the platform, the Spacer is fetched again and the landing flag is cleared.
			spacer = Spacer.getSpacer(); 
			isLand = false;
		}
		return false;
	}

}
