/*
 * Runs the sketch with no proxy server set up, so the currency request fails and the pond must run
 * on with an empty list. The sketch is shared by all tests, which only observe it or toggle state
 * back.
 */
import static org.junit.Assert.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// The sketch with no data server: the request fails and the pond runs on without currencies.
public class PondTest {

	static fish_rich36 sketch;

	@BeforeClass
	public static void start() throws InterruptedException {
		sketch = Sketch.start();
		// Seventy frames give the start screen and particle systems time to be drawn.
		Sketch.frames(sketch, 70);
	}

	@AfterClass
	public static void close() {
		Sketch.close(sketch);
	}

	@Test
	public void startShowsThePond() {
		assertEquals(61, sketch.startScreen);
		assertEquals(950, sketch.width);
		assertEquals(625, sketch.height);
		assertFalse(sketch.ps1.particles.isEmpty());
		assertFalse(sketch.ps2.particles.isEmpty());
		assertFalse(sketch.ps3.particles.isEmpty());
		assertFalse(sketch.ps.particles.isEmpty());
	}

	@Test
	public void anyKeyTogglesTheValues() throws InterruptedException {
		Sketch.key(sketch, 'v');
		assertTrue(sketch.showvalues);
		// The second press restores false, so the shared sketch is left as found.
		Sketch.key(sketch, 'v');
		assertFalse(sketch.showvalues);
	}

	@Test
	public void arrowsWithNoCurrenciesChangeNothing() throws InterruptedException {
		Sketch.move(sketch, 900, 20);
		Sketch.click(sketch, 875, 50);
		Sketch.click(sketch, 875, 600);
		Sketch.frames(sketch, 5);
		assertTrue(sketch.currencies.isEmpty());
		// With no currencies the arrows keep their default colours: grey on top, white at the
		// bottom.
		assertEquals(0xFF646464, sketch.mn.topArrowColor);
		assertEquals(0xFFFFFFFF, sketch.mn.bottomArrowColor);
	}
}
