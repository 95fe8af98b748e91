/*
 * Plays through the game using GameCase's ticks and taps, and checks what the player sees and
 * keeps: the menu, help and about, offers, jumping and scoring, losing, pause, sound, the shop,
 * saves and exit. Screen checks compare one pixel of the frame with the fill colour of the picture
 * expected there.
 */
package st;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import billing.SmsBilling;
import effect.Effect;

import me.jz.MyGameView;
import me.jz.R;
import me.jz.ShitThread;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import tools.Tools;

/** What the player does with the game, from its start to its exit. */
public class GameTest extends GameCase {
	@Test
	public void startShowsTheMenuAndTheZombieJumpsByItself() throws Exception {
		assertTrue(view instanceof MyGameView);
		assertEquals(State.ST_GAME, State.gamestate);
		assertTrue(musicPlaying());
		assertEquals(fill(R.drawable.title), pixel(427, 85));
		// top starts at 330, so only a higher point (a smaller y) lowers it. Within 21 ticks of no
		// input the zombie must reach 280.
		float top = 330;
		for (int i = 0; i < 21; i++) {
			tick(1);
			top = Math.min(top, St_Game.player.y);
		}
		assertEquals(280, top, 0);
	}

	@Test
	public void tapSlidesTheMenuIn() {
		tap(100, 100);
		tick(30);
		assertEquals(fill(R.drawable.menu1_1), pixel(246, 223));
		assertEquals(fill(R.drawable.menu3_1), pixel(246, 383));
	}

	@Test
	public void helpAndAboutShowUntilATap() {
		menuButton(1);
		assertEquals(fill(R.drawable.help), pixel(10, 10));
		// A tap anywhere closes help and returns the menu to its entry state.
		tap(10, 10);
		tick(1);
		assertFalse(State.isShowHelp);
		assertEquals(St_Game.menu_进入, game().menuSt);
		menuButton(2);
		assertTrue(State.isShowAbout);
		tap(10, 10);
		assertFalse(State.isShowAbout);
		startRun();
		// 806,37 pauses a run, and 427,240 on the pause panel then opens help.
		tap(806, 37);
		tick(1);
		tap(427, 240);
		tick(1);
		assertEquals(fill(R.drawable.help), pixel(10, 10));
	}

	@Test
	public void startOffersTimeThenGoldThenRuns() throws Exception {
		menuButton(0);
		assertEquals(14, State.buy_index);
		tap(577, 310);
		assertEquals(15, State.buy_index);
		tap(577, 310);
		assertFalse(State.is_buy);
		assertFalse(St_Game.isShowMenu);
		// A run starts with 20 s on the clock.
		assertEquals(20, game().timerSec);
		assertTrue(musicPlaying());
	}

	@Test
	public void jumpsScrollTheWorldAndScore() {
		startRun();
		Map block = game().map_house.elementAt(5);
		// The tap at 70,430 moves block 5 to x 384 and scores 10. The tap at 784,430 then moves it
		// to 192 and adds 20 more.
		tap(70, 430);
		tick(5);
		assertEquals(384, block.x, 0);
		assertEquals(10, St_Game.score);
		assertFalse(St_Game.player.isMove());
		tap(784, 430);
		tick(5);
		assertEquals(192, block.x, 0);
		assertEquals(30, St_Game.score);
		// Items placed on the zombie are collected on the next tick. Together they add 2 s, and
		// each one leaves its rising effect, type 1 or type 2.
		Item coin = new Item(St_Game.player.x, 340, Item.ITEM_金币);
		Item clock = new Item(St_Game.player.x, 340, Item.ITEM_时钟);
		game().itemV.add(coin);
		game().itemV.add(clock);
		int sec = game().timerSec;
		tick(1);
		assertFalse(game().itemV.contains(coin) || game().itemV.contains(clock));
		assertEquals(sec + 2, game().timerSec);
		assertTrue(Effect.haveEffect((byte) 1) && Effect.haveEffect((byte) 2));
	}

	@Test
	public void fallingIntoAGapEndsTheRun() {
		startRun();
		// Removing block 5 leaves a gap where the next jump lands.
		game().map_house.remove(5);
		tap(70, 430);
		tick(6);
		assertTrue(St_Game.player.isDie);
		// Death brings offer 0. After it is declined, the game-over panel stays hidden until the
		// landing effect's LIFE ticks have run out.
		assertEquals(0, State.buy_index);
		tap(577, 310);
		tick(1);
		assertNotEquals(fill(R.drawable.overmenu), pixel(200, 60));
		tick(Effect.LIFE);
		assertEquals(fill(R.drawable.overmenu), pixel(200, 60));
		// 547,340 restarts, which brings back offer 14 and a living zombie.
		tap(547, 340);
		assertEquals(14, State.buy_index);
		assertFalse(St_Game.player.isDie);
	}

	@Test
	public void pauseStopsTheRun() throws Exception {
		startRun();
		tap(806, 37);
		// While paused timerMs holds. Unpaused, 5 ticks take 15 from it, 3 per tick.
		int ms = game().timerMs;
		tick(5);
		assertEquals(ms, game().timerMs);
		tap(806, 37);
		tick(5);
		assertEquals(ms - 15, game().timerMs);
		// The controller's pause and resume reach the render through MyActivity, which pauses and
		// resumes both the game and the music.
		controller.pause();
		assertTrue(State.isPause);
		assertFalse(musicPlaying());
		controller.resume();
		assertFalse(State.isPause);
		assertTrue(musicPlaying());
	}

	@Test
	public void soundButtonTurnsSoundAndMusicOffAndOn() throws Exception {
		// 680,60 on the start screen toggles sound and music together.
		tap(680, 60);
		assertFalse(State.isSound);
		assertFalse(musicPlaying());
		tap(680, 60);
		assertTrue(State.isSound);
		assertTrue(musicPlaying());
	}

	@Test
	public void shopOffersItemsAndZombies() {
		tap(760, 60);
		tick(1);
		// 760,60 opens the shop and 810,50 closes it. 75,295 changes the page, after which 620,230
		// brings offer 3.
		assertEquals(fill(R.drawable.shopkong), pixel(5, 475));
		tap(270, 160);
		assertEquals(4, State.buy_index);
		tap(577, 310);
		tap(75, 295);
		tap(620, 230);
		assertEquals(3, State.buy_index);
		tap(577, 310);
		tap(810, 50);
		assertFalse(State.isShop);
	}

	@Test
	public void goldBuysTheMiddleZombieOnlyWhenThereIsEnough() {
		// 2001 gold buys the middle zombie at 277,310 and leaves 1. A second buy is then refused
		// with a toast.
		saved(2001, false);
		tap(760, 60);
		tap(75, 295);
		tap(340, 230);
		tap(277, 310);
		assertTrue(prefs().getBoolean("22", false));
		assertEquals(1, prefs().getInt("gold_num", -1));
		tap(340, 230);
		tap(277, 310);
		assertEquals("金币不足，请继续游戏获取或购买金币", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsOffersGrantOnlyWhenPaid() {
		tap(760, 60);
		tap(270, 160);
		// Confirming at 277,310 grants 2000 gold only when SmsBilling reports the payment as made.
		tap(277, 310);
		assertEquals(0, prefs().getInt("gold_num", -1));
		SmsBilling.setPaid(true);
		tap(270, 160);
		tap(277, 310);
		assertEquals(2000, prefs().getInt("gold_num", -1));
	}

	@Test
	public void thingsAndHighScoreSurviveARestart() throws Exception {
		// With isDemo cleared, the 20 points of one jump are kept after leaving through the pause
		// panel at 307,240. A second launch reads them back along with the gold written meanwhile.
		State.isDemo = false;
		startRun();
		tap(784, 430);
		tick(5);
		tap(806, 37);
		tick(1);
		tap(307, 240);
		prefs().edit().putInt("gold_num", 2001).commit();
		launch();
		St_Game.highScore = 0;
		tick(2);
		assertEquals(20, St_Game.highScore);
		tap(760, 60);
		tap(75, 295);
		tap(340, 230);
		tap(277, 310);
		assertTrue(prefs().getBoolean("22", false));
	}

	@Test
	public void exitAndBackLeaveTheGame() throws Exception {
		((MyGameView) view).surfaceCreated(((MyGameView) view).getHolder());
		tap(804, 450);
		assertTrue(activity.isFinishing());
		assertFalse(musicPlaying());
		for (int i = 0; i < 50 && gameThreadAlive(); i++) {
			Thread.sleep(20);
		}
		assertFalse(gameThreadAlive());
		launch();
		tick(2);
		startRun();
		// Back pressed during a run also finishes the activity.
		back();
		assertTrue(activity.isFinishing());
	}

	static boolean gameThreadAlive() {
		// Any live ShitThread counts, because end drops the static reference before the thread has
		// stopped.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof ShitThread) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void screensSwitchAfterOneLoadingPass() {
		// A switch first draws one loading pass with gamestate unchanged, and the next tick enters
		// the new screen.
		State.set_state_game(State.ST_MENU, false);
		Tools.cleanDraw();
		tick(1);
		assertEquals(State.ST_GAME, State.gamestate);
		int loading = 0;
		for (int x = 700; x < 854; x++) {
			// Counts white pixels along row 465 near the right edge, where the loading pass draws.
			loading += pixel(x, 465) == 0xFFFFFFFF ? 1 : 0;
		}
		assertTrue(loading > 0);
		tick(1);
		assertEquals(State.ST_MENU, State.gamestate);
		assertEquals(0xFFFFFFFF, pixel(10, 10));
		St_Menu menu = (St_Menu) State.getST(State.ST_MENU);
		menu.menuSt = St_Menu.MENUST_帮助;
		// Back pressed in St_Menu's help returns to its main menu.
		back();
		assertEquals(St_Menu.MENUST_主菜单, menu.menuSt);
		State.set_state_game(State.ST_OPENFLASH, false);
		tick(2);
		assertEquals(State.ST_OPENFLASH, State.gamestate);
		// A tap on the opening screen must not throw.
		tap(10, 10);
	}
}
