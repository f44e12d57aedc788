/*
 * Checks hit testing. locate names the painter of one object under a screen point, and collectHits
 * lists the visible objects under a point across the whole manager. Pin builds its two painters
 * directly in recalculate, while the other tests use Fixture spots whose single painter is named
 * "dot".
 */
package valvadex.gui2;

import static org.junit.Assert.*;

import valvadex.core.KeyValueHolder;
import valvadex.core.List;
import valvadex.core.ParameterContainer;
import valvadex.gui2.painter.InvectStyle;
import valvadex.gui2.painter.RoundPointStyle;
import valvadex.gui2.painter.ShadowStyle;
import valvadex.gui2.painter.SquarePointStyle;

import java.awt.Point;
import org.junit.Test;

/** DrawAtom.collectHits and DrawObject.locate. */
public class HitTest {
	Fixture f = new Fixture();

	/** A square "body" with a round "head" drawn over its middle. */
	static class Pin extends DrawObject {
		Pin() {super("pin");}

		/**
		 * Both painters take the same single parameter, screen point (100, 50), so the head and
		 * the body share a centre.
		 */
		protected void recalculate(RenderContext rc, PropertyStatusReader ps) {
			ParameterContainer parameters = new ParameterContainer(1);
			parameters.setParameter(0, new Point(100, 50));
			Painter body = ps.getPainterFromStyle("body", "square");
			body.reshape(rc, parameters);
			addPainter(body);
			// Resets the reader's status between the two lookups, so the head is looked up without
			// the body's status.
			ps.refreshStatus(null);
			Painter head = ps.getPainterFromStyle("head", "round");
			head.reshape(rc, parameters);
			addPainter(head);
		}
	}

	@Test
	public void locateNamesTheLastPainterHit() {
		f.manager.setProperty("pin.square.style", new SquarePointStyle());
		f.manager.setProperty("pin.round.style", new RoundPointStyle());
		// Only the body gets radius 10, keyed by both painter name and style; the head keeps its
		// style's own size.
		f.manager.setProperty("pin.body.square.radius", 10);
		Pin pin = new Pin();
		f.layer.add(pin);
		f.paint();
		assertEquals("head", pin.locate(100, 50));
		// (92, 42) is 8 pixels off the centre on each axis. That is inside the body's radius of 10
		// but outside the head, so the body answers; at (120, 50) neither painter is hit.
		assertEquals("body", pin.locate(92, 42));
		assertNull(pin.locate(120, 50));
	}

	@Test
	public void locateFollowsArrowAndShadowOutlines() {
		Fixture.Spot arrow = f.spot("arrow", new InvectStyle(), new Point(20, 100), new Point(80, 100));
		Fixture.Spot shadowed = f.spot("shadowed", new ShadowStyle(new RoundPointStyle()), new Point(150, 50));
		f.paint();
		assertEquals("dot", arrow.locate(75, 102));
		// (40, 103) lies inside the arrow's bounding box, so a null here shows locate tests the
		// painted outline, not the bounds.
		assertNull("beside the shaft, inside the bounds", arrow.locate(40, 103));
		assertEquals("dot", shadowed.locate(150, 50));
		assertNull("the shadow is not located", shadowed.locate(157, 57));
	}

	@Test
	public void collectHitsListsTopmostFirst() {
		Fixture.Spot under = f.spot("spot", new SquarePointStyle(), new Point(50, 50));
		Fixture.Spot over = f.spot("spot", new SquarePointStyle(), new Point(54, 50));
		Fixture.Spot hidden = f.spot("spot", new SquarePointStyle(), new Point(52, 50));
		hidden.hide();
		f.paint();
		// The hidden spot at (52, 50) is left out. Of the two visible spots, over was added later
		// and comes first in the list.
		List hits = f.manager.collectHits(52, 50, null);
		assertEquals(2, hits.length());
		assertSame(over, hits.first().key());
		assertEquals("dot", ((KeyValueHolder) hits.first()).value());
		assertSame(under, hits.first().next().key());
		// (46, 50) is 8 pixels left of over's centre and 4 left of under's, and only one spot is
		// expected to be hit there.
		assertEquals(1, f.manager.collectHits(46, 50, null).length());
	}
}
