/*
 * Builds the real activity under Robolectric so that Tools draws into State.bufferMap, then checks
 * the drawing helpers by their pixels and the other helpers by their return values. Drawing is
 * cleared before each test, so untouched pixels read as opaque black.
 */
package tools;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import me.jz.MyActivity;
import me.jz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import st.State;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	@Before
	public void setUp() {
		Robolectric.buildActivity(MyActivity.class).setup();
		Tools.cleanDraw();
	}

	static int pixel(int x, int y) {
		return State.bufferMap.getPixel(x, y);
	}

	@Test
	public void anchorsPlacePicturesAroundThePoint() {
		// Image pixel (30, 3) lands at (130, 103), (300, 73) and (470, 43). For a 60 by 60
		// picture, these fit anchor 20 putting the point at the top-left, 3 at the centre and 40
		// at the bottom-right.
		int red = Tools.getImage(R.drawable.a_x).getPixel(30, 3);
		Tools.drawImage(R.drawable.a_x, 100, 100, 20, 0);
		Tools.drawImage(R.drawable.a_x, 300, 100, 3, 0);
		Tools.drawImage(R.drawable.a_x, 500, 100, 40, 0);
		assertEquals(red, pixel(130, 103));
		assertEquals(red, pixel(300, 73));
		assertEquals(red, pixel(470, 43));
		// Row 69 is just above the centred picture's top at 70. (500, 100) lies just outside the
		// right and bottom edges under anchor 40.
		assertEquals(0xFF000000, pixel(300, 69));
		assertEquals(0xFF000000, pixel(500, 100));
	}

	@Test
	public void hitRectHoldsItsLeftAndTopEdgesOnly() {
		// With the rectangle at (10, 20) and 5 by 5, a point at x 15 or y 25 is already outside.
		assertTrue(Tools.isHitRect(10, 20, 10, 20, 5, 5));
		assertFalse(Tools.isHitRect(15, 22, 10, 20, 5, 5));
		assertFalse(Tools.isHitRect(12, 25, 10, 20, 5, 5));
	}

	@Test
	public void aClickIsAPressLetGoOnTheButton() {
		ImageButton b = new ImageButton(new int[] { R.drawable.yes, R.drawable.yes1 });
		b.setButtonTL(0, 0);
		// A press inside returns 1 and switches to the second image. A release inside returns 2. A
		// release or press off the button returns 0, and so does a later release inside that had
		// no press inside.
		assertEquals(1, b.isFinish(MotionEvent.ACTION_DOWN, 10, 10));
		b.draw();
		assertEquals(Tools.getImage(R.drawable.yes1).getPixel(60, 3), pixel(60, 3));
		assertEquals(2, b.isFinish(MotionEvent.ACTION_UP, 10, 10));
		assertEquals(1, b.isFinish(MotionEvent.ACTION_DOWN, 10, 10));
		assertEquals(0, b.isFinish(MotionEvent.ACTION_UP, 500, 10));
		assertEquals(0, b.isFinish(MotionEvent.ACTION_DOWN, 500, 10));
		assertEquals(0, b.isFinish(MotionEvent.ACTION_UP, 10, 10));
	}

	@Test
	public void numbersAreCutFromTheDigitStrip() {
		// 907 is drawn at (10, 10) with a gap of 4. The strip is cut into ten equal cells, and
		// digit d is taken from x = d * w.
		Tools.drawBgNumImg(R.drawable.num, 907, 10, 10, 4);
		Bitmap strip = Tools.getImage(R.drawable.num);
		int w = strip.getWidth() / 10;
		int[] digits = { 9, 0, 7 };
		for (int i = 0; i < 3; i++) {
			Bitmap shown = Bitmap.createBitmap(State.bufferMap, 10 + i * (w + 4), 10, w, strip.getHeight());
			Bitmap cell = Bitmap.createBitmap(strip, digits[i] * w, 0, w, strip.getHeight());
			for (int x = 0; x < w; x++) {
				for (int y = 0; y < strip.getHeight(); y++) {
					// Only fully opaque cell pixels are compared, since transparent ones show what
					// was under them.
					if (cell.getPixel(x, y) >>> 24 == 255) {
						assertEquals(cell.getPixel(x, y), shown.getPixel(x, y));
					}
				}
			}
		}
	}

	@Test
	public void anActionFinishesOnceAfterItsLastFrameUnlessItLoops() {
		Animation a = new Animation("boweng.dat", R.drawable.boweng);
		boolean[] seen = new boolean[6];
		for (int i = 0; i < 6; i++) {
			a.runAnimation();
			seen[i] = a.isActionFinish();
		}
		// Without looping, the finish flag is true on the fourth step only, then false again.
		assertArrayEquals(new boolean[] { false, false, false, true, false, false }, seen);
		a.setLoop(true);
		for (int i = 0; i < 8; i++) {
			a.runAnimation();
			assertFalse(a.isActionFinish());
		}
	}

	@Test
	public void spacerTurnsAtMaxAndEndsItsRoundTripAtMin() {
		Spacer s = Spacer.getSpacer();
		int top = 0;
		for (int i = 1; i < 10; i++) {
			// With step 2 between 0 and 10, frame climbs 2, 4, 6, 8, 10 and falls 8, 6, 4, 2. The
			// tenth call reaches 0 and returns true.
			assertFalse(s.isTurn(2, 0, 10));
			top = Math.max(top, s.frame);
		}
		assertTrue(s.isTurn(2, 0, 10));
		assertEquals(10, top);
		assertEquals(0, s.frame);
	}
}
