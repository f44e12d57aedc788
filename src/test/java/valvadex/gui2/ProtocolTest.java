/*
 * Checks the text a ProtocolRenderContext writes once it is the display's render context. It
 * writes a numbered header and a timed footer for each frame, one line for each DrawAtom
 * calculated and rendered, and a statistics block on finish. Frame numbering starts at 0 and
 * begins again after finish and a new start.
 */
package valvadex.gui2;

import static org.junit.Assert.*;

import valvadex.gui2.painter.SquarePointStyle;

import java.awt.Point;
import java.io.PrintWriter;
import java.io.StringWriter;
import org.junit.Test;

/** A ProtocolRenderContext handed to the DisplayManager. */
public class ProtocolTest {
	@Test
	public void writesEachFrameAndTheStatistics() {
		Fixture f = new Fixture();
		Fixture.Spot spot = f.spot("spot", new SquarePointStyle(), new Point(50, 50));
		StringWriter out = new StringWriter();
		ProtocolRenderContext protocol = new ProtocolRenderContext();
		protocol.start(new PrintWriter(out));
		f.display.setRenderContext(protocol);
		// Frame 0 is this exposure and frame 1 is the update after the move, so two frames are
		// counted.
		f.paint();
		spot.moveTo(new Point(60, 60));
		f.update();
		protocol.finish();
		String text = out.toString();
		assertTrue(text.contains("Render frame 0"));
		assertTrue(text.contains("Render frame 1"));
		assertTrue(text.contains("  Calculating DrawAtom valvadex.gui2.Fixture$Spot"));
		assertTrue(text.contains("  Rendering DrawAtom valvadex.gui2.Fixture$Spot"));
		assertTrue(text.matches("(?s).*Finished frame 1 \\[\\d+ms\\].*"));
		assertTrue(text.contains("Rendering Statistics"));
		assertTrue(text.contains("Rendered 2 frames"));
	}

	@Test
	public void restartCountsFromZero() {
		Fixture f = new Fixture();
		f.spot("spot", new SquarePointStyle(), new Point(50, 50));
		ProtocolRenderContext protocol = new ProtocolRenderContext();
		// The first two frames are painted with no writer started. After finish and a fresh start,
		// counting restarts, so the new output reports frame 0 and a single frame.
		f.display.setRenderContext(protocol);
		f.paint();
		f.paint();
		protocol.finish();
		StringWriter out = new StringWriter();
		protocol.start(new PrintWriter(out));
		f.paint();
		protocol.finish();
		assertTrue(out.toString().contains("Render frame 0"));
		assertTrue(out.toString().contains("Rendered 1 frames"));
	}
}
