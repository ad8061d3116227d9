/*
 * Checks the currency-fed pond end to end against a loopback HTTP server that serves a generated
 * XML list through the JVM's proxy settings. All tests share one running sketch, started once, so
 * each test that selects a row clicks it again to leave the list unselected for the others. Tests
 * drive the sketch with posted mouse events and read its fields directly, or read and change them
 * on its own thread between frames.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import processing.core.PVector;

// The sketch fed by the financialGrab.php stand-in, reached through the JVM's proxy settings.
public class CurrencyTest {

	/**
	 * Code, rate and description columns, repeated with i % 3; the rates 0.8 and 0 both map to a
	 * swim strength of 0.5 below.
	 */
	static final String[][] ROWS = { { "EUR", "0.8", "Euro Area" }, { "GBP", "4", "United Kingdom" }, { "JPY", "0", "Japan" } };
	static HttpServer server;
	static fish_rich36 sketch;

	@BeforeClass
	public static void start() throws Exception {
		// 37 currencies, more than the 35 rows the list shows.
		StringBuilder xml = new StringBuilder("<currencies>");
		for (int i = 0; i < 37; i++) {
			// Currency i takes row i % 3, so currency 35 is a JPY row and is described as "Row
			// 35".
			String[] row = ROWS[i % 3];
			xml.append("<currency><code>" + row[0] + "</code><rate>" + row[1] + "</rate><description>"
					+ (i < 3 ? row[2] : "Row " + i) + "</description></currency>");
		}
		File file = File.createTempFile("financialGrab", ".xml");
		file.deleteOnExit();
		Files.write(file.toPath(), xml.append("</currencies>").toString().getBytes("UTF-8"));
		// Port 0 lets the system pick a free port, which is then read back for the proxy setting.
		server = FinancialGrabServer.start(0, file.toPath());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());

		sketch = Sketch.start();
		// Waits at most 300 frames for netEvent to fill the bodies, then fails the whole class.
		for (int i = 0; i < 300 && !sketch.bodiesReady; i++) Sketch.frames(sketch, 1);
		assertTrue("the currencies arrived", sketch.bodiesReady);
	}

	@AfterClass
	public static void close() {
		Sketch.close(sketch);
		server.stop(0);
	}

	static fish_rich36.Currency currency(int i) {
		return (fish_rich36.Currency) sketch.currencies.get(i);
	}

	/**
	 * Returns null when no fish has that array position, which the tests use to see that a fish
	 * was removed.
	 */
	static fish_rich36.Boid fish(int arrayPosition) {
		for (Object boid : sketch.boids) {
			if (((fish_rich36.Boid) boid).arrayPosition == arrayPosition) return (fish_rich36.Boid) boid;
		}
		return null;
	}

	@Test
	public void currenciesArriveInOrder() {
		assertEquals(37, sketch.currencies.size());
		// Expected strengths for EUR, GBP and JPY, in ROWS order.
		float[] swimStrength = { 0.5f, 0.1735f, 0.5f };
		for (int i = 0; i < 3; i++) {
			assertEquals(ROWS[i][0], currency(i).fishName);
			assertEquals(ROWS[i][2], currency(i).fishCountry);
			assertEquals(swimStrength[i], currency(i).swimStrength, 0.001f);
			assertTrue(currency(i).getGoing >= 500 && currency(i).getGoing < 5000);
		}
	}

	@Test
	public void pointerOpensAndClosesTheMenu() throws InterruptedException {
		// 12 px a frame: 49 frames from 40 to 625.
		Sketch.move(sketch, 900, 20);
		Sketch.frames(sketch, 55);
		assertEquals(625, sketch.mn.menuHeight);
		Sketch.move(sketch, 100, 300);
		Sketch.frames(sketch, 55);
		assertEquals(40, sketch.mn.menuHeight);
	}

	@Test
	public void clickOnARowAddsAndRemovesAFish() throws InterruptedException {
		Sketch.move(sketch, 900, 20);
		// Rows are 15 px apart, so y 68 hits row 0 and y 83 hits row 1.
		Sketch.click(sketch, 850, 68);
		assertTrue(currency(0).isSelected);
		assertEquals("EUR", fish(0).fishCode);
		Sketch.click(sketch, 850, 68);
		assertFalse(currency(0).isSelected);
		assertNull(fish(0));

		// The line between rows 0 and 1 belongs to row 1 alone; under the last drawn row, hidden row 35 is not hit.
		Sketch.click(sketch, 850, 75);
		Sketch.click(sketch, 850, 587);
		assertFalse(currency(0).isSelected);
		assertTrue(currency(1).isSelected);
		assertFalse(currency(35).isSelected);
		Sketch.click(sketch, 850, 75);
		assertNull(fish(1));
	}

	@Test
	public void arrowsScrollTheList() throws InterruptedException {
		Sketch.move(sketch, 900, 20);
		Sketch.click(sketch, 875, 600);
		// The bottom arrow moves every row up 15 px: currency 0 goes from 70 to 55.
		for (int i = 0; i < 37; i++) assertEquals(55 + i * 15, currency(i).yText);
		Sketch.click(sketch, 875, 50);
		for (int i = 0; i < 37; i++) assertEquals(70 + i * 15, currency(i).yText);
		// A second top click is already at the top: currency 0 stays at 70 and the top arrow turns
		// grey.
		Sketch.click(sketch, 875, 50);
		assertEquals(70, currency(0).yText);
		assertEquals(0xFF646464, sketch.mn.topArrowColor);
	}

	@Test
	public void fishLeavesAlongThePathAndComesBack() throws Exception {
		Sketch.move(sketch, 900, 20);
		Sketch.click(sketch, 850, 83);
		final fish_rich36.Boid fish = fish(1);
		// One frame short of the timer limit, so the fish should set off on the next frame.
		Sketch.atFrameEnd(() -> fish.fishTimer = fish.getGoing - 1);
		assertTrue(Sketch.atFrameEnd(() -> fish.onTheMove));
		assertEquals(currency(1).swimStrength, fish.maxspeed, 0);

		final int placed = Sketch.atFrameEnd(() -> {
			fish.loc = new PVector(700, 150);
			return sketch.frameCount;
		});
		// The trip ends on the first frame after; each frame after that adds one to fishTimer.
		int[] back = Sketch.atFrameEnd(() -> new int[] { fish.onTheMove ? 1 : 0, fish.fishTimer, sketch.frameCount });
		assertEquals(0, back[0]);
		// With back read one frame after placing, back[2] - placed - 1 is 0 and fishTimer must
		// equal -getGoing - 600.
		assertEquals(-fish.getGoing - 600, back[1] - (back[2] - placed - 1));
		assertEquals(0.30f, fish.maxspeed, 0);
		// Clicking row 1 again removes the fish for the other tests.
		Sketch.click(sketch, 850, 83);
	}
}
