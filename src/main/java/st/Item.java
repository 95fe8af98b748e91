/*
 * Item loads one image per animation frame for its type from itemImg and cycles them as gemMove
 * advances a counter. move scrolls it sideways. isCanRemove reports a pickup when the player's
 * point hits a w-by-h box centered on x whose bottom edge is y.
 */
package st;

import android.graphics.Bitmap;

import me.jz.R;

import tools.Tools;

public class Item extends Tools {

	float x;
	float y;
	int frame; 
	Bitmap[] bitmapGem;
	float w;
	float h;
	int type;
	
	public static final byte ITEM_时钟 =0;
	public static final byte ITEM_金币 =1;
	
	
	public static final int[][] itemImg = {
		{R.drawable.clock},
		{R.drawable.coin1_0,R.drawable.coin1_1,R.drawable.coin1_2, R.drawable.coin1_3,R.drawable.coin1_4,R.drawable.coin1_5}
		
	};
	
	
	
	
	
	public Item(float x, float y, int type) {
		this.x = x;
		this.y = y;
		this.type = type;
		init();
	}
	
	private void init() {
		bitmapGem = new Bitmap[itemImg[type].length];
		for (int i = 0; i <bitmapGem.length; i++) {
			bitmapGem[i] = getImage(itemImg[type][i]);
		}
		w = bitmapGem[0].getWidth();
		h = bitmapGem[0].getHeight();
	}

	
	public void draw(){
		// Each image is held for three ticks, e.g. the six coin images at frame 20 give (20/3)%6 =
		// 0.
		int index = (frame/3)%bitmapGem.length; 
		drawImage(bitmapGem[index], x, y, 33, 0);	
	}
	
	
	public void gemMove(){
		frame++;
		// Wrapping keeps the counter far from int overflow.
		if(frame>10000){
			frame=0;
		}
	}
	public  void move(float sp){
		x+=sp;
		System.out.println("x==="+x);
	}
		
	public boolean isCanRemove(Player p,int itemtype){
		
			if(type==itemtype && 
				isHitRect(p.x,p.y,
						x-w/2,y-h,w,h)){
				return true;
			}
				
			return false;
	}
	
	
	
	
}
