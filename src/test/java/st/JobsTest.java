package st;

import static org.junit.Assert.*;

import me.jz.MyGameView;

import org.junit.Test;

public class JobsTest extends GameCase {
	@Test
	public void start() throws Exception {
		System.out.println("VIEW " + view + " " + view.getWidth() + "x" + view.getHeight());
		assertTrue(view instanceof MyGameView);
		assertEquals(State.ST_GAME, State.gamestate);
		assertTrue(St_Game.isShowMenu);
		assertTrue(musicPlaying());
	}
}
