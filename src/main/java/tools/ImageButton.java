/*
 * A two-picture button. The set methods turn an anchored point into the top-left corner, draw
 * shows the pressed picture while the button is held, and isFinish turns touch events into press
 * and click results. A click needs both the down and the up inside the button, and hit tests use
 * the normal picture's size.
 */
package tools;

import android.graphics.Bitmap;
import android.view.MotionEvent;

/**
 * A button of two pictures, normal and pressed. isFinish takes MotionEvent's action as type.
 */
public class ImageButton extends Tools {
	Bitmap[] img;
	float x;
	float y;
	boolean pressed;

	public ImageButton(int[] imgId) {
		img = new Bitmap[] { getImage(imgId[0]), getImage(imgId[1]) };
	}

	/** Places the button by its centre. */
	public void setButton(float x, float y) {
		this.x = anchorX(x, img[0].getWidth(), HCENTER);
		this.y = anchorY(y, img[0].getHeight(), VCENTER);
	}

	public void setButtonTL(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setButtonBL(float x, float y) {
		this.x = x;
		this.y = anchorY(y, img[0].getHeight(), BOTTOM);
	}

	public void setButtonBR(float x, float y) {
		this.x = anchorX(x, img[0].getWidth(), RIGHT);
		this.y = anchorY(y, img[0].getHeight(), BOTTOM);
	}

	public void draw() {
		// Anchor 20 is TOP + LEFT, so the stored corner is drawn as is.
		drawImage(img[pressed ? 1 : 0], x, y, 20, 0);
	}

	/**
	 * 1 when a press starts on the button, 2 when that press is let go on it, else 0.
	 */
	public int isFinish(int type, float px, float py) {
		boolean in = isHitRect(px, py, x, y, img[0].getWidth(), img[0].getHeight());
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			pressed = in;
			return in ? 1 : 0;
		case MotionEvent.ACTION_UP:
			// Up always clears pressed, so a press that slides off before release does not click.
			boolean clicked = pressed && in;
			pressed = false;
			return clicked ? 2 : 0;
		}
		return 0;
	}
}
