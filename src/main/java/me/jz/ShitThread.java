/*
 * Runs the game on its own thread. Each pass calls step for one tick and show to put the frame on
 * the view, then sleeps out the rest of TICK_MS. step is static and synchronized on the class,
 * which is the same lock the input handlers take.
 */
package me.jz;

/**
 * The game loop: a tick every 30 ms (St_Game's clock counts 3 hundredths a tick).
 */
public class ShitThread extends Thread {
	public static final int TICK_MS = 30;
	static ShitThread thread;
	static int ticks;
	boolean running = true;
	MyGameView view;

	ShitThread(MyGameView view) {
		this.view = view;
	}

	static synchronized void begin(MyGameView view) {
		if (thread == null) {
			thread = new ShitThread(view);
			thread.start();
		}
	}

	static synchronized void end() {
		if (thread != null) {
			thread.running = false;
			// Clearing the reference lets begin start a fresh loop while the old one stops after
			// its current pass.
			thread = null;
		}
	}

	/** One tick: the pending screen switch, then the current screen's process and draw. */
	public static synchronized void step() {
		ticks++;
		st.State.nextState();
		MyRender r = MyGameView.render;
		if (r != null) {
			r.process();
			if (r.isPaint()) {
				r.draw();
			}
		}
	}

	/** True once every n ticks. */
	public static boolean runLater(int n) {
		// Example: runLater(10) is true on ticks 10, 20 and 30.
		return ticks % n == 0;
	}

	@Override
	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			step();
			view.show();
			// A pass longer than 30 ms starts the next one at once, so the game slows down instead
			// of skipping ticks.
			long wait = TICK_MS - (System.currentTimeMillis() - start);
			if (wait > 0) {
				try {
					sleep(wait);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
