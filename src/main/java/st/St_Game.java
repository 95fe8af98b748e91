/*
 * Runs one screen of a side-scrolling jump game. It covers the attract menu, timed play over
 * recycled blocks, coin and clock pickups, a shop and a purchase dialog, and it stores counters
 * and unlocks in SharedPreferences. enter() loads the stored values and calls init(), which
 * rebuilds the player, ten blocks, buttons and sounds and resets score and timer. Each tick,
 * process() advances effects, the timer, the player and the scroll. draw() paints in layers, and
 * drawHouse also recycles blocks and detects falls. Static fields (player, game, gold, unlocks)
 * are shared with SMS_end, so enter() must have run before SMS_end is called.
 */
package st;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import effect.Effect;

import java.io.IOException;
import java.util.Vector;

import me.jz.MyActivity;
import me.jz.MyKeyListener;
import me.jz.R;
import me.jz.ShitThread;

import tools.ImageButton;
import tools.Spacer;

public class St_Game extends State implements MyKeyListener{

	/**********道具************/
	public static final String USER_道具= "userItem";

	/**
	 * Null until get道具 opens it; both get_道具 and set_道具 call get道具 before touching it.
	 */
	public static SharedPreferences str_道具;												//游戏数据信息序列化
	private static int gold_num;
	private static int item_时间延长 = 0;
	private static int item_更多金币 = 0;
	/**
	 * Each read uses the field's current value as its default, so a missing key leaves that field
	 * unchanged. The keys must match those written by set_道具. An exception skips all remaining
	 * reads.
	 */
	public final void get_道具() {
		get道具();
		try {
			gold_num   = str_道具.getInt("gold_num", gold_num);
			item_时间延长  = str_道具.getInt("time", item_时间延长);
			item_更多金币  = str_道具.getInt("glod", item_更多金币);
			item_中级僵尸 = str_道具.getBoolean("22", item_中级僵尸);
			item_高级僵尸 = str_道具.getBoolean("33", item_高级僵尸);
			is_注册 = str_道具.getBoolean("11", is_注册);
			isSound = str_道具.getBoolean("isSound", isSound);
			is_第一次玩 = str_道具.getBoolean("44", is_第一次玩);
			Log.e("获取道具数量", "道具数量=={"+item_时间延长+","+item_更多金币+"}");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Every value goes through its own edit() and commit(), so this is eight separate synchronous
	 * writes. An exception stops the remaining writes.
	 */
	public static final void set_道具() {
		get道具();
		try {
			str_道具.edit().putInt("gold_num", gold_num).commit();//记录游戏数据
			str_道具.edit().putInt("time", item_时间延长).commit();
			str_道具.edit().putInt("glod", item_更多金币).commit();
			str_道具.edit().putBoolean("22", item_中级僵尸).commit();
			str_道具.edit().putBoolean("33", item_高级僵尸).commit();
			str_道具.edit().putBoolean("11", is_注册).commit();
			str_道具.edit().putBoolean("isSound", isSound).commit();
			str_道具.edit().putBoolean("44", is_第一次玩).commit();
			Log.e("保存道具数量", "道具数量=={"+item_时间延长+","+item_更多金币+"}");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads MyActivity.context, so it needs that context to be set before the first call.
	 */
	private static final void get道具() {
		if (str_道具 == null) {
			// Opened lazily.
			str_道具 = MyActivity.context.getSharedPreferences(USER_道具, Context.MODE_PRIVATE);	//保存信息数据数据
		}
	}
	//存档
	public static final String str_保存 = "jumpZombie";
	/**
	 * Jump distance fed to getMapSpeed. It is set to one block width by the left button and menu
	 * autoplay, and two widths by the right button.
	 */
	public static float 	distance   =  257;
	public static int 		level =4     ;
	/**
	 * Passed negated to each new block in addHouse; init resets it to 12.
	 */
	public static float     mapSpeed = 15;
	/**
	 * While true, the menu is drawn, the timer does not run and blocks spawn without gaps.
	 */
	public static boolean   isShowMenu = true;								//显示菜单
	public static Player player ;											//玩家对象
	public static St_Game game = null;
	/**
	 * Stored under keys "22" and "33" and passed to the Player constructor. The second flag also
	 * adds 3 start seconds and raises the gap chance.
	 */
	private static boolean item_中级僵尸 = false;
	private static boolean item_高级僵尸 = false;
	/** 注册状态*/
	private static boolean is_注册 = false;
	/** 是否是第一次玩*/
	private static boolean is_第一次玩 = true;
	/** 是否复活*/
	private static boolean is_复活 = false;
	/** 是否时间延长*/
	private static boolean is_时间延长 = false;
	/** 是否更多金币*/
	private static boolean is_更多金币 = false;

	/*UI显示*/
	int timerSec =20 ;
	/**
	 * Counts down by 3 per tick from 99. It drops below zero on the 34th tick (99 - 3*34 = -3),
	 * which costs one unit of timerSec.
	 */
	int timerMs =99 ;
	/**
	 * Width of a block, copied from the latest Map in addHouse; it stays 0 until the first block
	 * exists.
	 */
	private int map_housew;
	
	public static int score;
	public static int highScore;
	
	ImageButton playLeftB;
	ImageButton playRightB;

	
	/**
	 * Each menu button gets images i and i+3 as its pair, for i in 0..2.
	 */
	public static final int[] menuImg ={
		R.drawable.menu1_1,R.drawable.menu2_1,R.drawable.menu3_1,
		R.drawable.menu1_2,R.drawable.menu2_2,R.drawable.menu3_2};
	/**
	 * Blocks ordered left to right; new blocks are always appended after the last one, which
	 * drawHouse reads as the rightmost.
	 */
	Vector<Map>  map_house = new Vector<Map>();								//地块集合
	
	/**
	 * Its frame is used as the alpha of the start prompt, cycled by isTurn(10, 0, 255).
	 */
	Spacer spacerMenu = Spacer.getSpacer();									//提示闪烁

	ImageButton menuButton[];	//菜单按钮
	/**
	 * Slide offsets of the two menu panels, moved 50 per frame in drawMenu.
	 */
	float menu0x,menu1x;
	public static final int menu_无 = 0;
	public static final int menu_离开=1;
	public static final int menu_进入=2;
	int menuSt;
	/**
	 * Frames waited after the first panel finishes before the second starts sliding in.
	 */
	int laterTime;
	int menuId;
	
	@Override
	public boolean enter(){
		// game must be set first, because the static SMS_end callback reaches runMap00 through it.
		St_Game.game = this;
		get_道具();
		// Overrides the isSound just read from preferences with the activity's current value.
		isSound = MyActivity.isSound;
		sound_open(isSound);
		music_open(isSound);
		init();
		return super.enter();	
	}
	/**
	 * Resets a run and is called on enter, on starting from the menu, and on back or replay. The
	 * timed boosts is_时间延长 and is_更多金币 are cleared here, so they last only one run.
	 */
	private void init() {
		is_时间延长 = false;
        is_更多金币 = false;
        
		itemV = new Vector<Item>();
		
		playLeftB  = new ImageButton(new int[]{R.drawable.playleft1, R.drawable.playleft2});
		playLeftB.setButtonBL(0, SCREEN_HEIGHT);
		playRightB = new ImageButton(new int[]{R.drawable.playright1, R.drawable.playright2});
		playRightB.setButtonBR(SCREEN_WIDTH, SCREEN_HEIGHT);

		/**初始对象*/
		map_house = new Vector<Map>();											//地块
		
		// A new Player is built every run, so per-run player state never carries over.
		player =new Player(item_中级僵尸,item_高级僵尸);	//创建人物对象
		
		/**初始资源*/
		getImage(R.drawable.help);
		getImage(R.drawable.menu0);
		
		// On the very first init map_housew is still 0, but i=0 places the first block at 0, and
		// addHouse sets the width before i=1. Example: width 100 gives x = 0, 100, …, 900.
		for(int i=0;i<10;i++){
			addHouse(map_housew*i);
		}
		Map tempMap = map_house.elementAt(4);
		// Starts the player centred on the fifth block.
		player.x = tempMap.x+tempMap.w/2;
		if(isShowMenu){
			// Menu buttons are only created when the menu is showing; drawMenu and the menu touch
			// branch are the only users.
			menuButton = new ImageButton[3];
			for (int i = 0; i < menuButton.length; i++) {
				menuButton[i] = new ImageButton(new int[] { menuImg[i], menuImg[i + 3] });
			}
		}
		
		/**加载声音*/
		sound_load(R.raw.item);
		sound_load(R.raw.ls);
		sound_load(R.raw.step);
		sound_load(R.raw.click);
		sound_load(R.raw.gameover);
		sound_load(R.raw.out1);
		sound_load(R.raw.out2);
		
		/**播放音乐*/
		if(isShowMenu){
			music_play(R.raw.menubg, true);
		}else{
			music_play(R.raw.gamebg, true);
		}
		/**初始数据*/
	        score = 0  ;
		level = 0  ;
		mapSpeed = 12;
		isPause = false;
        timerMs = 99;
        timerSec = 20;
       //道具加成
        if(item_高级僵尸){
        	// With item_高级僵尸 a run starts at 23 seconds instead of 20.
        	timerSec+=3;
        }
		
		try {
			load_PlayerData();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Cleared last, so draw and process keep showing the loading screen until everything above
		// is set up.
		isLoading = false; 
	}
	
	//显示时间
	private void drawTime() {
		drawImage(R.drawable.timekuang, 0, 0, 20,0);
		int numImg;
		// At 5 seconds or less the digits switch to the second image set and the dot turns red.
		if(timerSec >5)
			numImg =R.drawable.num;
		else
			numImg =R.drawable.num2;
		drawBgNumImg(numImg,timerSec,5,10,1);
		drawShadowString(".",81,30,Color.BLACK, timerSec >5?Color.WHITE:Color.RED,20,80);
		drawBgNumImg(numImg,timerMs,105,10,1);
	}
	
	private void drawGold() {
		drawImage(R.drawable.coin1_0, 300, 10, 20,0);
		drawBgNumImg(R.drawable.num,gold_num,360,20,4);
	}
	//run时间
	private void runTime() {
		// The clock halts while dead, on the menu, while a purchase dialog is open, or once
		// timerSec is negative.
		if(player.isDie || isShowMenu || is_buy || timerSec<0){
			//结束才会不走时间
		}else{
			timerMs-=3;
			if(timerMs<0){
				if(timerSec>0){
					timerSec--;
					timerMs = 99;
				}else{
					timerMs = 0;
					player.isDie = true;
					music_play(R.raw.gameover, false);
				}
			}
		}
	}
	//地图移动速度
	public static float getMapSpeed(){
		// Returns zero while dead or standing, so blocks and items stop with the player.
		if(player.isDie || !player.isMove()){
			return 0;
		}else{
			// Scroll per tick grows with the jump distance set by the buttons. Example: speed 50
			// and distance 200 give 100 per tick.
			return player.speed/50.0F*(distance/2);
		}
	}
	public float getMapSpeed00(){
		return map_housew-player.speed/50.0F*(distance/2);
	}
	/**
	 * Used on revive. It finds the first block with x in (-w, w) and shifts every block and item
	 * left by w minus that offset. Example with w=100: a block at 30 gives a shift of -70, one at
	 * -30 gives -30. If no block qualifies, or one sits at 0, the shift is the full -100.
	 */
	private void runMap00() {
		int move_xx = 0;
		for(int j=0;j<map_house.size();j++){
			Map map = map_house.elementAt(j);
			if(map.x==0){
				move_xx = 0;
				break;
			}else if(map.x>0 && map.x<map_housew){
				move_xx = (int) map.x;
				break;
			}else if(map.x<0 && map.x>-map_housew){
				move_xx = (int) (map.x+map_housew);
				break;
			}
		}
		for(int j=0;j<map_house.size();j++){
			Map map =  map_house.elementAt(j);
			map.move(-(map_housew-move_xx));
		}
		for(int j=0;j<itemV.size();j++){
			Item item = itemV.elementAt(j);
			item.move(-(map_housew-move_xx));
		}
	}
	//增加积分
	public static void addScore(int score){
		// Any score gain immediately lifts highScore if it is passed.
		St_Game.score+=score;
		if(highScore<St_Game.score)
			highScore = St_Game.score;
	}
	Vector<Item> itemV;																//道具集合
	
	/**
	 * Frames left before another clock may be placed; it counts down once per drawHouse call.
	 */
	int bigHouseCd;
	//添加道具
	private void addItem(int type, float x, float y) {
		Item item = new Item(x, y ,type);
		itemV.add(item);
	}
	private void drawItem() {
		// Items are moved and drawn before the pickup test, so a collected item still appears on
		// the frame it is taken.
		for(int i=0;i<itemV.size();i++){
			Item item =	itemV.elementAt(i);
			item.gemMove();
			item.draw();
			// Clocks add 2 seconds and coins add 2 gold. The item is removed from the list right
			// away, so it cannot be collected twice.
			if(item.isCanRemove(player, Item.ITEM_时钟)){
				sound_play(R.raw.item,0.5f);
				Effect.addEffect((byte) 1,item.x,item.y,false);	//特效
				itemV.remove(item);
				// Steps back so the element shifted into this index is not skipped.
				i--;
				timerSec +=2;
			}
			if(item.isCanRemove(player, Item.ITEM_金币)){
				sound_play(R.raw.item,0.5f);
				Effect.addEffect((byte) 2,item.x,item.y,false);	//特效
				itemV.remove(item);
				i--;
				System.out.println("item==="+item);
				gold_num+=2;
			}
		}
	}
	private void runItem(){
		for(int i=0;i<itemV.size();i++){
			Item item =	itemV.elementAt(i);
			// Items scroll at the same speed as the blocks, so they stay over the block they were
			// placed on.
			item.move(-getMapSpeed());
		}
	}
	/** 绘制ui按钮，等等 显示在菜单前面**/
	public void drawUi() {
		// Run controls, timer and gold are hidden while the menu is up.
		if (!isShowMenu) {
			/*暂停拖动*/
			playLeftB.draw();
			playRightB.draw();
			drawTime();
			drawGold();
			drawImage(R.drawable.uikuang, SCREEN_WIDTH, 0, 24, 0);
			drawImage(R.drawable.uikuang, SCREEN_WIDTH - 100, 0, 24, 0);
		}
	}
	/**绘制菜单**/
	public void drawMenu(){
		// The first panel slides from the right edge by menu0x, and the second enters from the
		// left through menu1x - 454.
		drawImage(R.drawable.menu0, SCREEN_WIDTH-menu0x, SCREEN_HEIGHT, 36, 0);
		int w = getImage(R.drawable.menu0).getWidth();
		drawImage(R.drawable.menu1, menu1x-454, 10, 20, 0);
		for (int i = 0; i < menuButton.length; i++) {
			menuButton[i].setButtonTL(menu1x-454+120, i * 80 + 220);
			menuButton[i].draw();
		}
		switch (menuSt) {
			case menu_无:
				p.setAlpha(spacerMenu.frame);
				spacerMenu.isTurn(10, 0, 255);
				drawImage(R.drawable.start, SCREEN_WIDTH_H, 400, 3, 0);
				p.setAlpha(255);
				drawImage(R.drawable.title, SCREEN_WIDTH_H, 40, 17, 0);
				break;
			// Both panels slide back by 50 per frame. Once menu1x reaches 0, the chosen button
			// acts: 0 starts play through the time-extension offer (buy_index 14), 1 opens help
			// and 2 opens about.
			case menu_离开:
				menu0x-=50;
				if(menu0x<0){
					menu0x = 0;
				}
				menu1x-=50;
				if(menu1x<0){
					menu1x =0;
					switch (menuId) {
					case 0:
						is_buy = true;
						buy_index = 14;
						isShowMenu = false;
						// isShowMenu is cleared before init so gameplay music and gap spawning are
						// chosen.
						init();
						break;
					case 1:
						isShowHelp = true;
						break;
					case 2:
						isShowAbout = true;
						break;
					case 3:
						MyActivity.context.gameExit();
						menuId = -1;
					}
				}
				break;
			// The first panel grows to its image width. After more than 10 further frames, the
			// second grows to 480, and out2 plays on the step that brings it from 0 to 50.
			case menu_进入:
				menu0x+=50;
				if(menu0x>w){
					menu0x = w;
					laterTime++;
					if(laterTime>10){
						w = 480;
						menu1x+=50;
						if(menu1x==50){
							sound_play(R.raw.out2);
						}
						if(menu1x>w){
							menu1x = w;
						}
					}
				}
				break;

		}
	}
	public void setMenuSt(int menuSt) {
		switch (menuSt) {
		case menu_进入:
			// Restarts the delay so the second panel waits again on every entry.
			laterTime =0;
			sound_play(R.raw.out1);
			break;
		}
		this.menuSt = menuSt;
	}

	public void drawDistance(){

	}
	private void addHouse(float x){
		// Blocks sit at y 325 and are linked to the current player for landing checks.
		Map map = new Map(x,325,-mapSpeed,R.drawable.mutong);
		map.p = player;
		map_housew = map.w;
		map_house.add(map);
	}

	/**绘制地块**/
	private void drawHouse() {
		if(bigHouseCd>0){
			bigHouseCd--;
		}
		boolean isLand = false;
		for(int i=0;i<map_house.size();i++){
			Map map = map_house.elementAt(i);
			if(map.isTouchLand()){
				// Landing snaps the player to 330, the height the fall test compares against.
				player.y = 330;
				player.toStopState();
				isLand =true;
			}
		}
			
		//间隔生成空地
		for(int i=0;i<map_house.size();i++){
			Map map = map_house.elementAt(i);
			// A block fully past the left edge (x <= -width) is replaced by one after the current
			// last block, and then removed.
			if(map.x <= -map_housew){
				float x = map_house.elementAt(map_house.size()-1).x;
				float y = map_house.elementAt(map_house.size()-1).y;
				if(isShowMenu){
					//界面是菜单的时候，只连续添加地块
					addHouse(map_housew+x);
				}else{
					// The gap chance is cumulative across the branches. It is 30% by default, 40%
					// with item_高级僵尸, and 60% while is_更多金币 is active. Every gap gets a coin
					// over the missing block.
					int temp = nextInt(100);
					if(temp<30){
						addHouse(map_housew*2+x);
						// The coin sits half a block past the last block, over the gap, 15 above
						// block height.
						addItem(Item.ITEM_金币,map_housew/2+x,y+15);
					}else if(temp<40&&item_高级僵尸){
						addHouse(map_housew*2+x);
						addItem(Item.ITEM_金币,map_housew/2+x,y+15);
					}else if(temp<60&&is_更多金币){
						addHouse(map_housew*2+x);
						addItem(Item.ITEM_金币,map_housew/2+x,y+15);
					}else{
						// A clock is placed at most once every 100 frames, and only on a normal
						// block.
						if(bigHouseCd==0){
							bigHouseCd=100;
							addItem(Item.ITEM_时钟,map_housew/2+x,y+15);
						}
						addHouse(map_housew+x);
					}
				}
				map_house.remove(map);
			}
		}

		// Falling below 330 with no block under the player kills once. It then offers registration
		// (index 0) if unregistered, otherwise a revive (index 1).
		if(!isLand&&player.y>330&&!player.isDie){
			sound_play(R.raw.ls);
			Effect.addEffect((byte) 0,player.x,player.y,false);
			music_play(R.raw.gameover, false);
			player.isDie = true;
			if(!is_注册){
				is_buy = true;
				buy_index = 0;
			}else{
				is_buy = true;
				buy_index = 1;
			}
		}
		for(int i=0;i<map_house.size();i++){
			map_house.elementAt(i).drawMap((byte) 20);
		}
	}
	/* 绘制游戏线程*/
	@Override
	public void draw() {
		// Nothing else is drawn or simulated until init finishes.
		if(isLoading){
			drawLoading();
			return;
		}
		drawImage(R.drawable.bg, 0, 0, 20, 0);
		
		drawHouse();//绘制地块
		drawPlayer();//绘制人物
		drawItem();//绘制道具
		
		drawUi();//绘制UI，等等 ui显示在菜单之前
		
		if(!isShowMenu){
			drawPause(806,37);
			drawSound(705,40);
		}else{
			drawMenu();
			drawSound(680,60);
			drawShopButton(760, 60);
			drawExitButton();
		}
		drawGameOver();
		drawAbout();
		draw_shopmenu();
		draw_buy();
		drawHelp();
	}
	
	private void drawGameOver() {
		// Game over waits until the fall effect (type 0) has finished and no purchase dialog is
		// open.
		if(player.isDie&&!Effect.haveEffect((byte) 0)&&!is_buy){
			fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, Color.BLACK, 150, 20);
			drawImage(R.drawable.overmenu, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
			drawBgNumImg(R.drawable.num,score, 330, 156, 4);
			drawBgNumImg(R.drawable.num,highScore, 330, 250, 4);
			
			helpButton.setButton(SCREEN_WIDTH_H, 340);
			helpButton.draw();
			backButton.setButton(SCREEN_WIDTH_H-120, 340);
			backButton.draw();
			agianButton.setButton(SCREEN_WIDTH_H+120, 340);
			agianButton.draw();
		}
	}
	/**绘制游戏对象**/
	private void drawPlayer() {
		player.drawPlayer();
		Effect.paintEffect();
	}  
	/**处理游戏对象 菜单 界面跳转线程**/
	@Override
	public  void process() {
		// The base class runs every tick; world updates are skipped while loading or paused.
		super.process();
		if(!isLoading && !isPause){
			Effect.runEffect();
			runTime();
			runPlayer();
			runMap();
		}
	}
	/**线程控制游戏对象移动**/
	private void runMap() {
		for(int i=0;i<map_house.size();i++){
			Map map = map_house.elementAt(i);
			map.move(-getMapSpeed());
		}
		runItem();
	}
	/**线程控制游戏对象运动**/
	private void runPlayer() {
		// On the menu the player auto-jumps one block whenever ShitThread.runLater(20) returns
		// true.
		if(isShowMenu&&ShitThread.runLater(20)){
			//菜单时候自动移动
			distance = map_housew;
			player.ctrlPlayer(MotionEvent.ACTION_DOWN, 0, 0);
		}
		player.runPlayer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Back always exits the game; returning false leaves the event unconsumed.
			MyActivity.context.gameExit();
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/*处理触屏事件*/
	@Override
	public void onTouch(int type, float x, float y, long downTime, long eventTime) {

		if(isLoading){
			return;
		}
		/** 帮助*/
		if(isShowHelp){
			isShowHelp = false;
			if (isShowMenu) {
				setMenuSt(menu_进入);
			}
			return;
		}
		/**关于*/
		if(isShowAbout){
			setMenuSt(menu_进入);
			isShowAbout = false;
			return;
		}
		if(is_buy){
			touchBuy(type, x, y);
			return;
		}
		if(isShop){
			touchShop(type, x, y);
			return;
		}
		/**音效*/
		if(touchSound(type, x, y)){
			return;
		}
		if(isShowMenu){
			if(touchShopButton(type, x, y)){
				return;
			}
			if(touchExitButton(type, x, y)){
				return;
			}
		}
		if(isShowMenu){
			switch (menuSt) {
			// From the idle title, any touch slides the menu in; later touches test the buttons
			// and record which one started the exit slide.
			case menu_无:
				setMenuSt(menu_进入);
				break;
			default:
				for (int i = 0; i < menuButton.length; i++) {
					if (menuButton[i].isFinish(type, x, y) == 2) {
						sound_play(R.raw.out2);
						setMenuSt(menu_离开);
						menuId = i;
					}
				}
				break;
			}
		} else if(!player.isDie&&touchPause(type, x, y)) {
			/**暂停菜单事件*/
			//暂停时0.帮助1.返回2.重玩
			if (helpButton.isFinish(type, x, y) == 2) {
				isShowHelp = true;
			}
			// Back and replay both save player data and preferences before init discards the run.
			if (backButton.isFinish(type, x, y) == 2) {
				try {
					save_PlayerData();
					set_道具();
				} catch (IOException e) {
					e.printStackTrace();
				}
				isShowMenu =true;
				init();
				setMenuSt(menu_进入);
			}
			
			if (agianButton.isFinish(type, x, y) == 2) {
				try {
					save_PlayerData();
					set_道具();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Replay opens the time-extension offer before play resumes.
				is_buy = true;
				buy_index = 14;
				init();
			}
		} else if(player.isDie) {
			/**死亡菜单事件*/
			//死亡时0.帮助1.返回2.重玩
			if (helpButton.isFinish(type, x, y) == 2) {
				isShowHelp = true;
			}
			if (backButton.isFinish(type, x, y) == 2) {
				isShowMenu =true;
				try {
					save_PlayerData();
					set_道具();
				} catch (IOException e) {
					e.printStackTrace();
				}
				init();
				setMenuSt(menu_进入);
			}
			if (agianButton.isFinish(type, x, y) == 2) {
				try {
					save_PlayerData();
					set_道具();
				} catch (IOException e) {
					e.printStackTrace();
				}
				is_buy = true;
				buy_index = 14;
				init();
			}
		}  else {
			/*人物左右移动*/
			if(playLeftB.isFinish(type, x, y)==1){
				distance = map_housew;
				addScore(10);
				player.ctrlPlayer(type, x, y);
			}
			if(playRightB.isFinish(type, x, y)==1){
				distance =  map_housew*2;
				addScore(20);
				player.ctrlPlayer(type, x, y);
			}
		}
	}
	@Override
	public void onMoreTouch(int type, float x, float y) {}
	
	/*********商店界面****/
	public void draw_shopmenu(){
		if(isShop){
			/*画面主体*/
			drawImage(R.drawable.bg, 0, 0, 20, 0);
			drawImage(R.drawable.shopkong, 0, 0, 20, 0);
			/*切换 图层*/
			if(is_item){
				shop_player.setButtonTL(25, 250);
				shop_player.draw();
				drawImage(R.drawable.shop_1, 10, 130, 20, 0);
				drawImage(R.drawable.shopdi_1, 120, 0, 20, 0);
				drawImage(R.drawable.shop_0, 200, 90, 20, 0);
				/*画面*/
				drawImage(R.drawable.y2, 220, 200, 20, 0);
				drawImage(R.drawable.y4, 360, 200, 20, 0);
				drawImage(R.drawable.y4, 500, 200, 20, 0);
				drawImage(R.drawable.y6, 640, 200, 20, 0);
				drawImage(R.drawable.y8, 220, 335, 20, 0);
				drawImage(R.drawable.y12, 360, 335, 20, 0);
				drawImage(R.drawable.y15, 500, 335, 20, 0);
				drawImage(R.drawable.y10, 640, 335, 20, 0);
			}else{
				shop_item.setButtonTL(25, 140);
				shop_item.draw();
				drawImage(R.drawable.daoju_1, 10, 240, 20, 0);
				drawImage(R.drawable.shopdi_1, 120, 0, 20, 0);
				drawImage(R.drawable.shop_00, 200, 90, 20, 0);
				/*画面*/
				drawImage(R.drawable.m2,240,320,20,0);
				drawImage(R.drawable.y10,588,320,20,0);
			}
			/*金币*/
			drawImage(R.drawable.coinlan, 0, 0, 20, 0);
			drawBgNumImg(R.drawable.num,gold_num,  60, 10, 4);
			/*退出按钮*/
			shopexit.setButtonTL(780, 20);
			shopexit.draw();
			
		}
	}
	
	/**
	 * Exit closes the shop and the tab buttons switch panes. On ACTION_UP, a hit on a row's
	 * rectangle opens the dialog whose index is in that row.
	 */
	public void touchShop(int type, float x, float y){
		if(isShop){
			if(shopexit.isFinish(type, x, y) == 2){
				isShop = false;
			}else{
				if(is_item){/*道具*/
					if(shop_player.isFinish(type, x, y) == 2){
						is_item = false;
					}else{
						if(MotionEvent.ACTION_UP == type){
							for(int i=0;i<buy_item_array.length;i++){
								if(isHitRect(x, y, buy_item_array[i][0], buy_item_array[i][1], buy_item_array[i][2], buy_item_array[i][3])){
									is_buy = true;
									buy_index=buy_item_array[i][4];
								}
							}
						}
					}
				}else{/*礼包*/
					if(shop_item.isFinish(type, x, y) == 2){
						is_item = true;
					}else{
						if(MotionEvent.ACTION_UP == type){
							for(int i=0;i<buy_player_array.length;i++){
								if(isHitRect(x, y, buy_player_array[i][0], buy_player_array[i][1], buy_player_array[i][2], buy_player_array[i][3])){
									is_buy = true;
									buy_index=buy_player_array[i][4];
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Each row holds four values passed to isHitRect, then the buy_index it opens.
	 */
	int[][]  buy_player_array = {{211,99,271,278,2},{491,97,274,276,3}};
	int[][]  buy_item_array = {{203,96,137,143,4},{348,95,136,141,5},{492,93,133,143,6},{632,97,133,137,7},{203,238,137,140,8},{349,240,133,137,9},{487,238,136,138,10},{630,242,133,131,11}};
	/**是否购买信息*/
	public void draw_buy(){
		if(is_buy){
			drawImage(R.drawable.tanchukuang, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);/**图片*/
			// Indexes 0 to 15 pick the dialog image; any other index shows only the frame and
			// buttons.
			switch(buy_index){
			case 0:/***注册***/
				drawImage(R.drawable.zhuce, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 1:/*复活*/
				drawImage(R.drawable.fuhuo, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 2:
				drawImage(R.drawable.buyzhongjijiangshi, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 3:
				drawImage(R.drawable.buygaojijiangshi, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
				
			case 4:
				drawImage(R.drawable.buy2000coin, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 5:
				drawImage(R.drawable.buy4000coin, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 6:
				drawImage(R.drawable.buyrumenlibao, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 7:
				drawImage(R.drawable.buy6000coin, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 8:
				drawImage(R.drawable.buy8000coin, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 9:
				drawImage(R.drawable.buy12000coin, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 10:
				drawImage(R.drawable.buy15000coin, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 11:
				drawImage(R.drawable.buyhaohualibao, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 12:
				drawImage(R.drawable.buyshijianyanchang, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 13:
				drawImage(R.drawable.buygengduojinbi, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 14:
				drawImage(R.drawable.shijianyanchang, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			case 15:
				drawImage(R.drawable.gengduojinbi, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
				break;
			}
			
			/*按钮*/  
			buy_ok.setButton(SCREEN_WIDTH_H-150, SCREEN_HEIGHT_H+70);
			buy_ok.draw();
			buy_no.setButton(SCREEN_WIDTH_H+150, SCREEN_HEIGHT_H+70);
			buy_no.draw();
		}
	}
	
	public void touchBuy(int type, float x, float y){
		if(is_buy){
			// Declining the time offer (14) chains straight to the coin offer (15).
			if(buy_no.isFinish(type, x, y) == 2){
				is_buy = false;
				if(buy_index==14){
					is_buy = true;
					buy_index = 15;
				}
			}else if(buy_ok.isFinish(type, x, y) == 2){
				is_buy = false;
				// Codes passed to SMS match the cases in SMS_end: 1 registers, 2 revives, 3 to 10
				// add gold or item packs, and 11 unlocks item_高级僵尸.
				switch (buy_index) {
				case 0:/***注册***/
					MyActivity.context.SMS(1);
					break;
				case 1:/*复活*/
					MyActivity.context.SMS(2);
					break;
				case 2:/*中级僵尸*/
					// Gold must exceed 2000; exactly 2000 is refused.
					if(gold_num>2000){
						gold_num-=2000;
						item_中级僵尸 = true;
						set_道具();
					}else{
						no_buy("金币不足，请继续游戏获取或购买金币");
					}	
					break;
				case 3:/*高级僵尸*/
					MyActivity.context.SMS(11);
					break;
					
					/*金币*/
				case 4:
					MyActivity.context.SMS(3);
					break;
				case 5:
					MyActivity.context.SMS(4);
					break;
				case 6:
					MyActivity.context.SMS(5);
					break;
				case 7:
					MyActivity.context.SMS(6);
					break;
				case 8:
					MyActivity.context.SMS(7);
					break;
				case 9:
					MyActivity.context.SMS(8);
					break;
				case 10:
					MyActivity.context.SMS(9);
					break;
				case 11:
					MyActivity.context.SMS(10);
					break;
				case 12:
				case 14:
					
					// A stocked item is used before gold is charged, and either way adds 5
					// seconds. Example: stock 0 and 2500 gold leaves 500.
					if(item_时间延长>0){//道具购买
						item_时间延长--;
						is_时间延长 = true; 
						timerSec+=5;
						set_道具();
					}else if(gold_num>2000){
						gold_num-=2000;
						is_时间延长 = true; 
						timerSec+=5;
						set_道具();
					}else{
						no_buy("金币不足，请继续游戏获取或购买金币");
					}
					// Index 14 moves on to offer 15 whether or not the extension was granted.
					if(buy_index==14){
						is_buy = true;
						buy_index = 15;
					}
					break;
				case 13:
				case 15:
					// Same order as the time boost: stock first, then more than 1000 gold.
					if(item_更多金币>0){//道具购买
						item_更多金币--;
						is_更多金币 = true; 
						set_道具();
					}else if(gold_num>1000){
						gold_num-=1000;
						is_更多金币 = true; 
						set_道具();
					}else{
						no_buy("金币不足，请继续游戏获取或购买金币");
					}
					break;
				}
			}
		}
	}
	//使用监听内购
	public static void SMS_end_no() {
	
	}
	//使用接口增加收获(激活等事件)
	public static void SMS_end(int index) {
		// The dialog is closed first, because case 1 reopens it with the revive offer.
		is_buy =false;
		switch (index) {
		case 1:
			is_注册 = true;
			set_道具();
			is_buy = true;
			buy_index = 1;
			break;
		case 2:
			is_复活 = true;
			// Reviving shifts the world back through runMap00 before the player is restored.
			game.runMap00();
			player.to复活();
			break;
		case 3:
			gold_num+=2000;
			set_道具();
			break;
		case 4:
			gold_num+=4000;
			// Each gold pack adds its base amount plus a bonus; for example, code 4 gives 4500 in
			// total.
			gold_num+=500;
			set_道具();
			break;
		case 5:
			// Item packs add stock to both boost counters as well as gold.
			item_时间延长+=2;//+5
			item_更多金币+=2;
			gold_num+=2000;
			set_道具();
			break;
		case 6:
			gold_num+=6000;
			gold_num+=800;
			set_道具();
			break;
		case 7:
			gold_num+=8000;
			gold_num+=1200;
			set_道具();
			break;
		case 8:
			gold_num+=12000;
			gold_num+=1800;
			set_道具();
			break;
		case 9:
			gold_num+=15000;
			gold_num+=2400;
			set_道具();
			break;
		case 10:
			item_时间延长+=5;//+5
			item_更多金币+=5;
			gold_num+=5000;
			set_道具();
			break;
		case 11:
			item_高级僵尸 = true;
			set_道具();
			break;
		}
	}
	//金币不足时提示
	public static void no_buy(String title){
		try {
			// Shows the message through the activity's status update with arguments 2 and 0; any
			// failure is only printed.
			MyActivity.context.updataStatus(2, 0, title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
