/*
 * Checks how the draw tree reaches the screen through the shared Fixture. A paint() call stands
 * for an exposure that repaints everything, while update() paints a frame only after some repaint
 * was asked for. Most tests first fill the screen with Fixture.MARK, so any pixel a frame did not
 * touch keeps that colour; this is how a dirty-area frame is told apart from a full one. The
 * identity Affine maps each model point straight to the same screen pixel.
 */
package valvadex.gui2;

import static org.junit.Assert.*;

import valvadex.gui2.painter.RoundPointStyle;
import valvadex.gui2.painter.SquarePointStyle;

import java.awt.Color;
import java.awt.Point;
import org.junit.Test;

/** A SimpleDrawManager shown by a DisplayManager. */
public class DrawTreeTest {
	/**
	 * JUnit makes a new instance for each test, so every test gets a fresh Fixture whose screen
	 * starts filled with MARK.
	 */
	Fixture f = new Fixture();

	@Test
	public void paintsFullFramesThenOnlyTheDirtyArea() {
		f.manager.setProperty("spot.dot.color", Color.red);
		Fixture.Spot spot = f.spot("spot", new SquarePointStyle(), new Point(40, 40));
		f.paint();
		assertEquals(0xff0000, f.rgb(40, 40));
		assertEquals(Fixture.WHITE, f.rgb(150, 100));

		// Marks the whole screen so the next update shows exactly which pixels it repainted.
		f.fill(Fixture.MARK);
		spot.moveTo(new Point(100, 100));
		f.update();
		assertEquals(0xff0000, f.rgb(100, 100));
		assertEquals("the old place is cleared", Fixture.WHITE, f.rgb(40, 40));
		assertEquals("outside the dirty area nothing is copied", Fixture.MARK, f.rgb(150, 20));

		// Mode 1 is asked for directly, the same value the blocking test counts as one dirty
		// repaint; with nothing dirty, the following update is expected to leave every MARK pixel
		// alone.
		f.display.repaint((byte) 1);
		f.update();
		assertEquals("nothing dirty, nothing copied", Fixture.MARK, f.rgb(150, 20));
	}

	@Test
	public void followsAddRemoveShowAndHide() {
		f.manager.setProperty("spot.dot.color", Color.red);
		Fixture.Spot spot = f.spot("spot", new SquarePointStyle(), new Point(40, 40));
		f.paint();
		spot.hide();
		f.update();
		assertEquals(Fixture.WHITE, f.rgb(40, 40));
		spot.show();
		f.update();
		assertEquals(0xff0000, f.rgb(40, 40));

		f.manager.remove(f.layer);
		f.update();
		assertEquals(Fixture.WHITE, f.rgb(40, 40));
		assertFalse("members leave with their layer", spot.connected());
	}

	@Test
	public void holdsFramesBackWhileBlocked() {
		f.manager.setProperty("spot.dot.color", Color.red);
		Fixture.Spot a = f.spot("spot", new SquarePointStyle(), new Point(40, 40));
		Fixture.Spot b = f.spot("spot", new SquarePointStyle(), new Point(60, 40));
		f.paint();
		f.fill(Fixture.MARK);
		// Blocking a twice means one unblock does not release it. b is also moved while a is
		// blocked, and the test expects both moves to appear only in the frame after the last
		// unblock.
		a.blockRepaint();
		a.blockRepaint();
		a.moveTo(new Point(40, 100));
		b.moveTo(new Point(60, 100));
		f.update();
		a.unblockRepaint();
		f.update();
		assertEquals("still blocked once", Fixture.MARK, f.rgb(40, 100));

		a.unblockRepaint();
		// requested holds the widest mode since the last update, so 1 means the unblock asked only
		// for a dirty-area frame; the MARK kept at (150, 20) below confirms it.
		assertEquals("one dirty repaint", 1, f.requested);
		f.update();
		assertEquals(0xff0000, f.rgb(40, 100));
		assertEquals(0xff0000, f.rgb(60, 100));
		assertEquals(Fixture.WHITE, f.rgb(40, 40));
		assertEquals("a dirty frame", Fixture.MARK, f.rgb(150, 20));
	}

	@Test
	public void unblockingForAllRepaintsTheWholeScreen() {
		Fixture.Spot a = f.spot("spot", new SquarePointStyle(), new Point(40, 40));
		f.paint();
		f.fill(Fixture.MARK);
		a.blockRepaint();
		a.moveTo(new Point(40, 100));
		// Unblocking with true asks for the wider mode 2, so the update repaints the whole screen
		// and the MARK at (150, 20) becomes background white.
		a.unblockRepaint(true);
		assertEquals(2, f.requested);
		f.update();
		assertEquals(Fixture.WHITE, f.rgb(150, 20));
	}

	@Test
	public void wholeFrameAskedForWhileBlockedIsPaintedAfterTheUnblock() {
		Fixture.Spot a = f.spot("spot", new SquarePointStyle(), new Point(40, 40));
		// The block comes before the exposure; the test expects that whole-frame request to
		// outlive the unblock, so the update repaints even (190, 10), far from the spot.
		a.blockRepaint();
		f.paint();
		a.unblockRepaint();
		f.update();
		assertEquals(Fixture.WHITE, f.rgb(190, 10));
	}

	@Test
	public void fullscreenAtomIsClippedToTheFrame() {
		f.spot("round", new RoundPointStyle(), new Point(20, 20));
		Fixture.Spot square = f.spot("square", new SquarePointStyle(), new Point(100, 100));
		// The square is set to fullscreen but is still expected to paint at its own point inside
		// the 200x150 frame.
		square.setFullscreen(true);
		f.paint();
		assertEquals(0xff0000, f.rgb(100, 100));
	}
}
