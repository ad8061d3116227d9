import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import processing.core.PApplet;
import processing.core.PConstants;
import processing.event.KeyEvent;
import processing.event.MouseEvent;

// Runs the real sketch under the display, as fish_rich36.main does, and drives it through its
// own event queue.
public class Sketch {

	static final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();

	static fish_rich36 start() {
		fish_rich36 sketch = new fish_rich36();
		sketch.registerMethod("post", new Sketch());
		PApplet.runSketch(new String[] { "fish_rich36" }, sketch);
		return sketch;
	}

	// Waits until the sketch has drawn n more frames.
	static void frames(PApplet sketch, int n) throws InterruptedException {
		int until = sketch.frameCount + n;
		long deadline = System.currentTimeMillis() + 120000;
		while (sketch.frameCount < until) {
			if (System.currentTimeMillis() > deadline) throw new AssertionError("the sketch stopped drawing");
			Thread.sleep(20);
		}
	}

	static void move(PApplet sketch, int x, int y) throws InterruptedException {
		sketch.postEvent(new MouseEvent(null, System.currentTimeMillis(), MouseEvent.MOVE, 0, x, y, 0, 0));
		frames(sketch, 2);
	}

	static void click(PApplet sketch, int x, int y) throws InterruptedException {
		sketch.postEvent(new MouseEvent(null, System.currentTimeMillis(), MouseEvent.PRESS, 0, x, y, PConstants.LEFT, 1));
		frames(sketch, 2);
	}

	static void key(PApplet sketch, char key) throws InterruptedException {
		sketch.postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, key, key));
		frames(sketch, 2);
	}

	// Called by the sketch after each draw(): runs the tasks handed to atFrameEnd before it began,
	// so a task handed on by the test after another one runs a frame later.
	public void post() {
		for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
	}

	// Runs a task on the sketch's own thread, after its next draw(), and returns its result.
	static <T> T atFrameEnd(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		tasks.add(future);
		return future.get(120, TimeUnit.SECONDS);
	}

	// Closes the window without exit(), which would end the JVM.
	static void close(PApplet sketch) {
		sketch.noLoop();
		sketch.frame.dispose();
	}
}
