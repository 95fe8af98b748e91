/*
 * Drives the game through the GameCase helpers (startRun, tap, tick, prefs, saved, menuButton) and
 * checks the rules through static fields on St_Game and State. It covers the run clock, the buy
 * dialog that steps through State.buy_index after a death, stored items against gold, and the
 * player data file.
 */
package st;

import static org.junit.Assert.*;

import billing.SmsBilling;

import me.jz.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules of play: the clock, the death, purchases, the high score file. */
public class RulesTest extends GameCase {
	/**
	 * Removing entry 5 of map_house, then tapping at (70, 430), kills the player within six ticks.
	 * The assertion makes a test built on this fail here if that stops happening.
	 */
	void fall() {
		startRun();
		game().map_house.remove(5);
		tap(70, 430);
		tick(6);
		assertTrue(St_Game.player.isDie);
	}

	@Test
	public void clockCountsDownAndEndsTheRun() {
		prefs().edit().putBoolean("33", true).commit();
		// With flag "33" set and read back by get_道具, the run starts at 23 seconds instead of the
		// 20 seen in the time extension test.
		game().get_道具();
		startRun();
		assertEquals(23, game().timerSec);
		game().timerSec = 1;
		game().timerMs = 1;
		// With 1 second and 1 ms left, one tick borrows a second, so the counters become 0 and 99.
		tick(1);
		assertEquals(0, game().timerSec);
		assertEquals(99, game().timerMs);
		game().timerMs = 1;
		tick(2);
		assertTrue(St_Game.player.isDie);
		// A death by time-out shows the over menu without opening the buy dialog.
		assertFalse(State.is_buy);
		assertEquals(fill(R.drawable.overmenu), pixel(200, 60));
	}

	@Test
	public void deathOffersRegistrationThenReviveWhenPaid() {
		SmsBilling.setPaid(true);
		fall();
		assertEquals(0, State.buy_index);
		// The first tap stores flag "11" and moves the dialog from index 0 to 1. The second tap,
		// now paid, revives the player at y 330.
		tap(277, 310);
		assertTrue(prefs().getBoolean("11", false));
		assertEquals(1, State.buy_index);
		tap(277, 310);
		assertFalse(St_Game.player.isDie);
		assertEquals(330, St_Game.player.y, 0);
	}

	@Test
	public void registeredDeathOffersReviveWhichUnpaidLeavesDead() {
		saved(0, true);
		fall();
		assertEquals(1, State.buy_index);
		// The stub answers unpaid unless setPaid was called, so the revive closes the dialog and
		// leaves the player dead.
		tap(277, 310);
		assertFalse(State.is_buy);
		assertTrue(St_Game.player.isDie);
	}

	@Test
	public void timeExtensionSpendsAStoredItemFirstAndNeedsMoreThan2000Gold() {
		// Exactly 2000 gold is refused, so the extension needs more than 2000.
		saved(2000, false);
		menuButton(0);
		tap(277, 310);
		assertEquals("金币不足，请继续游戏获取或购买金币", ShadowToast.getTextOfLatestToast());
		assertEquals(20, game().timerSec);
		assertEquals(15, State.buy_index);
		tap(577, 310);
		prefs().edit().putInt("time", 1).commit();
		game().get_道具();
		State.is_buy = true;
		State.buy_index = 12;
		tap(277, 310);
		assertFalse(State.is_buy);
		// One stored "time" item is used up for 5 seconds (20 to 25) and the gold stays at 2000.
		assertEquals(25, game().timerSec);
		assertEquals(0, prefs().getInt("time", -1));
		assertEquals(2000, prefs().getInt("gold_num", -1));
	}

	@Test
	public void highScoreIsWrittenOnlyOutsideDemoMode() throws Exception {
		St_Game.highScore = 7;
		State.save_PlayerData();
		// Saving in demo mode writes nothing, so the load finds no file.
		assertFalse(State.load_PlayerData());
		State.isDemo = false;
		State.save_PlayerData();
		// Zeroing the score first proves that the 7 comes back from the file.
		St_Game.highScore = 0;
		assertTrue(State.load_PlayerData());
		assertEquals(7, St_Game.highScore);
		State.cleanFileData();
		assertNull(State.loadFile("playerData.dat"));
	}
}
