/*
 * State is the base for every screen and holds the static machine that switches between them.
 * set_state_game queues a target, and nextState performs the switch on its second call. The switch
 * leaves the old screen if asked, clears images and drawing, enters the new screen and hands it to
 * MyGameView as the renderer. Screens are created on first use and cached in stArray. State also
 * shares an off-screen canvas, high-score file storage, and static buttons with draw and touch
 * helpers.
 */
package st;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.jz.MyActivity;
import me.jz.MyGameView;
import me.jz.MyRender;
import me.jz.R;

import tools.ImageButton;
import tools.SlidingOperation;
import tools.Tools;

public abstract class State extends Tools implements MyRender {
	/**
	 * These are indices into stArray, and ST_LEN sizes it, so a new screen index must stay below
	 * 5. ST_DEFAYLT shares 0 with ST_GAME.
	 */
	public static final int ST_DEFAYLT = 0;
	public static final int ST_LEN = 5;
	public static final int ST_GAME = 0;
	public static final int ST_MENU = 1;
	public static final int ST_OPENFLASH = 2;
	public static final int ST_ISSOUND = 3;
	public static final int	ST_RANKCHIOCE = 4;
	public static  boolean isLoading;
	public static  int loadIndex;
	/**
	 * _nextstate starts equal to gamestate, so nextState only clears isLoading until a different
	 * screen is queued.
	 */
	private static int _nextstate = ST_DEFAYLT;
	private static boolean _islevel;
	
	public static int gamestate = ST_DEFAYLT;
	public static int lastgamestate = ST_DEFAYLT;
	
	private static MyRender[] stArray = new MyRender[ST_LEN];
	
	public static boolean isSound = true;
	public static boolean isPause;
	public static boolean isDemo = true;
	public static boolean isShowHelp;
	public static boolean isShowAbout;
	public static boolean isShowDemo;
	
	public static Bitmap bufferMap =Bitmap.createBitmap(SCREEN_WIDTH, 
			 SCREEN_HEIGHT,Bitmap.Config.ARGB_8888);
	public static Canvas buffercanvas;
	
	// the shared drawing canvas renders into the off-screen buffer
	static {
		Tools.canvas = new Canvas(bufferMap);
	}
	
	/**
	 * ispaint is a one-shot repaint request: repaint sets it, and isPaint returns and clears it.
	 */
	private boolean ispaint;
	
	/**
	 * Only ST_GAME, ST_MENU and ST_OPENFLASH build a screen; for ST_ISSOUND or ST_RANKCHIOCE the
	 * slot stays null and null is returned. An index outside 0 to 4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static MyRender getST(int type) {
		if(stArray[type] == null){
			switch (type) {
			case ST_GAME:
				stArray[type] = new St_Game();
				break;
			case ST_MENU:
				stArray[type] = new St_Menu();
				break;
			case ST_OPENFLASH:
				stArray[type] = new St_OpenFlash();
				break;
			}
		}
		
		return stArray[type];
	}
	
	private static void _player_init() {
		
	}

	public static void player_init(int sex) {
		
		isPlay = true;
		
	}
	private static boolean isPlay;
	
	
	
	public static final void nextState() {
		synchronized (State.class) {
			if(gamestate == _nextstate){
				isLoading = false;
			}
			else {
				// The first call after set_state_game only bumps loadIndex, so the actual switch
				// happens one call later.
				if(loadIndex == 0){
					loadIndex++;
					return;
				}
				else{
			
					MyRender nextST = getST(_nextstate);
					// The old screen's leave runs only when islevel was true and gamestate is not
					// -1.
					if(_islevel && gamestate !=-1){
						getST(gamestate).leave();
					}
					
					// Images and drawing are cleared before enter, so whatever the new screen
					// loads in enter survives the switch.
					cleanImageAll();
					cleanDraw();
					lastgamestate = gamestate;
					gamestate = _nextstate;
					nextST.enter();
					
					MyGameView.setRenderBase(nextST);
					
				}
			
			
			}
		
		}
	}
	

	/**
	 * Each resource id is passed to getImage in order, and the returned bitmaps are discarded.
	 */
	public static void loadImage(int[] img){
		for (int i = 0; i < img.length; i++) {
			getImage(img[i]);
		}
	}
	
	/**
	 * This only queues the switch; nextState performs it. islevel decides whether the current
	 * screen's leave runs.
	 */
	public static final void set_state_game(int nextstate,boolean islevel){
		isLoading = true;
		loadIndex = 0;
		_nextstate = nextstate;
		_islevel = islevel;
	}
	
	
	/**
	 * Writes buff to a private app file, replacing any earlier content. Any exception yields
	 * false, and the stream is closed whenever it was opened.
	 */
	public static boolean saveFile(String name, byte[] buff){
		FileOutputStream fos = null;
		boolean ret = false;
		try {
			fos = MyActivity.context.openFileOutput(name, Context.MODE_PRIVATE);
			fos.write(buff);
			
			fos.flush();
			ret=true;
			
		} catch (Exception e) {

			ret = false;
		}finally{

			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					
				}
			}
		}	
		return ret;
	}
	
	public static byte[] loadFile(String name){
		InputStream fis = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] bs = null;

		try {
			
			fis = MyActivity.context.openFileInput(name);
			if(fis != null) {
				// The buffer holds at least 5 KB, or more if available() reports more. Reading
				// loops until -1, so a file of any size is copied in full.
				byte[] temp = new byte[Math.max(5*1024, fis.available())];
				while (true) {
					int leng = fis.read(temp);
					if(leng !=-1){
						bout.write(temp, 0, leng);
					}
					else break;
				}
				bout.flush();
				bs = bout.toByteArray();
				return bs;
			}
			else{

				return bs;
			}
			
		} catch (Exception e) {
			// A missing file or a read error returns null, which load_PlayerData treats as no
			// saved data.
			return bs;
		}
		finally
		{	
			try {
				bout.close();
				if(fis!=null){
					fis.close();
				}
				
			} catch (IOException e) {
			}
		}
	}
	/**
	 * Demo mode never saves. The saved data is only the high score, written as a 4-byte big-endian
	 * int.
	 */
	protected static void save_PlayerData() throws IOException{
		if(isDemo){
			return;
		}
		
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(2*1024);
		DataOutputStream dos = new DataOutputStream(buffer);
		dos.writeInt(St_Game.highScore);
		
		System.out.println("存取数据!!!!!!!");
		// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the written
		// bytes.
		buffer.close();
		saveFile("playerData.dat", buffer.toByteArray());
		

	}
	protected static boolean load_PlayerData() throws IOException{
		byte[] buff = loadFile("playerData.dat");
		// A file shorter than 4 bytes makes readInt throw EOFException, which reaches the caller.
		if(buff==null)return false;
		ByteArrayInputStream bis = new ByteArrayInputStream(buff);
		DataInputStream dis = new DataInputStream(bis);
		St_Game.highScore = dis.readInt();
		System.out.println("读取数据!!!!!!!!!!");
		return true;
	}
	
	public static void cleanFileData(){
		MyActivity.context.deleteFile("playerData.dat");
	}
	
	
	@Override
	public synchronized boolean isPaint() {
		// Reading and clearing under the same lock reports each repaint request to exactly one
		// caller.
		boolean b = ispaint;
		ispaint=false;
		return b;
	}
	
	
	@Override
	public synchronized void repaint() {
		ispaint=true;
	}
	
	public void draw() {
		
	}
	
	public static void drawLoading(){
		drawString("加载中...",SCREEN_WIDTH,SCREEN_HEIGHT,Color.WHITE,40,30f,5f);
	}
	
	/**
	 * The base enter requests a repaint and returns true; subclasses call through to keep that
	 * behavior.
	 */
	public boolean enter() {
		System.out.println("进入:"+this);
		repaint();
		return true;
	}

	public void leave() {
		System.out.println("退出:"+this);

	}
	
	
	public void process() {

		repaint();
	}




	public void onTouch(int type, float x, float y, long DownTime, long eventTime) {
		System.out.println("touchScreenX==="+x+"/touchScreenY==="+y);
		
	}
	public void onTouch(MotionEvent event) {}
	
	/**
	 * Pausing also pauses music, and callResume undoes both.
	 */
	@Override
	public void callPause() {
		isPause = true;
		music_pause();
	}

	@Override
	public void callResume() {
		isPause = false;
		music_resume();
	}
	

	public static void drawAbout(){
		// The about text shows only when isShowAbout and isDemo are both set.
		if(isShowAbout && isDemo){
			fillRect(SCREEN_WIDTH_H,SCREEN_HEIGHT_H,450,300,Color.BLACK,150,3);
			drawShadowString("示例工作室",SCREEN_WIDTH_H,SCREEN_HEIGHT_H,Color.RED,Color.WHITE,3,30f);
		}
	}
	
	
	public static void drawHelp(){
		
		if(isShowHelp){
			drawImage(R.drawable.help, 0f,0f,20,0);
		}
	
		
	}
	static SlidingOperation soHelp = SlidingOperation.getSo();
	public static final int[] helpImg = new int[] {
		
		
	};
	
	static {
		// Each page slides one screen width, and the last page index is helpImg.length - 1.
		soHelp.setMoveDistance(SCREEN_WIDTH);
		soHelp.setMoveIndexLen(helpImg.length-1);
	}
	
	/**
	 * Any touch closes help, whatever its type or position.
	 */
	public static void touchHelp(int type,float x,float y){	
		
		isShowHelp=false;
	}

	
	public static void drawSoArrow(SlidingOperation so) {
		
	}
	
	static ImageButton exitButtonOpen =
			new ImageButton(new int[]{R.drawable.out1,R.drawable.out2});
	
	public static void drawExitButton() {
		exitButtonOpen.setButtonBR(SCREEN_WIDTH, SCREEN_HEIGHT);
		exitButtonOpen.draw();
	}
	
	public boolean touchExitButton(int type,float x,float y) {
		// A result of 2 from isFinish triggers the action. As in touchSound and touchPause, 1 is
		// treated separately, but here the touch is always reported unhandled.
		if(exitButtonOpen.isFinish(type, x, y)==2){
			MyActivity.context.gameExit();
		}
			return false;
	}
	
	static ImageButton shopButtonOpen =
			new ImageButton(new int[]{R.drawable.shop1,R.drawable.shop2});
	public static void drawShopButton(float x, float y) {
		shopButtonOpen.setButton(x, y);
		shopButtonOpen.draw();

		
	}
	
	static boolean isShop=false;
	static boolean is_item=true;
	public boolean touchShopButton(int type,float x,float y) {
		// Opening the shop also resets is_item to true.
		if(shopButtonOpen.isFinish(type, x, y)==2){
			isShop=true;
			is_item=true;
		}
		return false;

	}
	static ImageButton shopexit=
			new ImageButton(new int[]{R.drawable.a_x,R.drawable.a_x_1});
	static ImageButton shop_player=
			new ImageButton(new int[]{R.drawable.daoju_2,R.drawable.daoju_2});
	static ImageButton shop_item=
			new ImageButton(new int[]{R.drawable.shop_2,R.drawable.shop_2});
	
	
	
	static boolean is_buy=false;
	static int buy_index=-1;
	
	static ImageButton buy_ok=
			new ImageButton(new int[]{R.drawable.yes,R.drawable.yes1});
	
	static ImageButton buy_no=
			new ImageButton(new int[]{R.drawable.no,R.drawable.no1});
	
	static ImageButton soundButtonOpen =
			new ImageButton(new int[]{R.drawable.soundopen1,R.drawable.soundopen1});
	static ImageButton soundButtonClose =
			new ImageButton(new int[]{R.drawable.soundclose1,R.drawable.soundclose1});
	
	
	/**
	 * Both buttons get the same position, so toggling swaps the image in place. Only the one
	 * matching isSound is drawn.
	 */
	public static void drawSound(float x, float y) {
		soundButtonOpen.setButton(x, y);
		soundButtonClose.setButton(x, y);
		if(isSound){
			soundButtonOpen.draw();
		}else{
			soundButtonClose.draw();
		}
		
	}
	
	
	/**
	 * Only the button for the current sound state is tested. A result of 1 returns true at once. A
	 * result of 2 flips isSound and passes it to sound_open and music_open.
	 */
	public boolean touchSound(int type,float x,float y) {
		if(isSound){
			switch (soundButtonOpen.isFinish(type, x, y)) {
			case 1:
				return true;
			case 2:
				isSound = false;
				sound_open(isSound);
				music_open(isSound);
				break;
			}
		}else {
			switch (soundButtonClose.isFinish(type, x, y)) {
			case 1:
				return true;
			case 2:
				isSound = true;
				sound_open(isSound);
				music_open(isSound);
				break;
			}
		}


		return false;
	}
	/**
	 * This sets sound the same way as a button toggle, without any touch.
	 */
	public static void set_sound(boolean flag){
		isSound  = flag;
		sound_open(isSound);
		music_open(isSound);
	}
	
	static ImageButton pauseButton1=
			new ImageButton(new int[]{R.drawable.pause,R.drawable.pause});
	
	static ImageButton pauseButton2=
			new ImageButton(new int[]{R.drawable.pause2,R.drawable.pause2});
	
	static ImageButton helpButton = 
			new ImageButton(new int[]{R.drawable.help1,R.drawable.help2});
	
	static ImageButton backButton=
			new ImageButton(new int[]{R.drawable.back,R.drawable.back});
	
	static ImageButton agianButton=
			new ImageButton(new int[]{R.drawable.again,R.drawable.again});
	
	/**
	 * While paused, a black fill covers the screen, and the help, back and again buttons are drawn
	 * at the center and 120 pixels to each side.
	 */
	public static void drawPause(float x, float y) {
		pauseButton1.setButton(x, y);
		pauseButton2.setButton(x, y);
		if(isPause){
			fillRect(0f, 0f, SCREEN_WIDTH, SCREEN_HEIGHT, Color.BLACK, 150, 20);

			pauseButton2.draw();
			helpButton.setButton(SCREEN_WIDTH_H, SCREEN_HEIGHT_H);
			helpButton.draw();
			
			backButton.setButton(SCREEN_WIDTH_H-120, SCREEN_HEIGHT_H);
			backButton.draw();
			
			agianButton.setButton(SCREEN_WIDTH_H+120, SCREEN_HEIGHT_H);
			agianButton.draw();
			
		}else{
			pauseButton1.draw();
		}
		
	}
	
	/**
	 * Returns true while the active button reports 1; otherwise it returns isPause after any
	 * toggle. For example, a completed press while paused clears isPause and returns false.
	 */
	public static boolean touchPause(int type,float x,float y) {
		if(isPause){
			switch (pauseButton2.isFinish(type, x, y)) {
			case 1:
				return true;
			case 2:
				isPause = false;
				break;
			}
		}else {
			switch (pauseButton1.isFinish(type, x, y)) {
			case 1:
				return true;
			case 2:
				isPause = true;
				break;
			}
		}
		
		return isPause;
		
	}
	
	
}
