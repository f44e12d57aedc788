/*
 * Checks where Painter.alignTo puts a painter, by adding a Tag to the fixture's layer, painting,
 * and reading back the painter its recalculate aligned. Each test uses the same 11-pixel square
 * style, either to a point, to the fixture's spot at (50, 50) or to the viewport, and the shadow
 * case also samples drawn pixels.
 */
package valvadex.gui2;

import static org.junit.Assert.*;

import valvadex.core.ParameterContainer;
import valvadex.gui2.painter.ShadowStyle;
import valvadex.gui2.painter.SquarePointStyle;

import java.awt.Color;
import java.awt.Point;
import org.junit.Test;

/** Painter.alignTo with an Alignment or a ScreenAlignment. */
public class AlignmentTest {
	Fixture f = new Fixture();
	/**
	 * The square painter of this spot spans 45 to 55 on both axes, which the expected points below
	 * build on.
	 */
	Fixture.Spot anchor = f.spot("spot", new SquarePointStyle(), new Point(50, 50));
	/**
	 * Not final: the shadow test swaps it before calling align.
	 */
	Style style = new SquarePointStyle();

	/** A caller's object whose one square painter is aligned by its recalculate. */
	class Tag extends DrawObject {
		Alignment alignment;
		DrawObject to;
		Painter painter;

		Tag(Alignment alignment, DrawObject to) {
			super("tag");
			this.alignment = alignment;
			this.to = to;
		}

		protected void recalculate(RenderContext rc, PropertyStatusReader ps) {
			painter = ps.getPainterFromStyle("label", "");
			// The square takes no parameters, so only alignTo decides where it lands.
			painter.reshape(rc, new ParameterContainer(0));
			// With no target object, the reference is the point (20, 30).
			if (to == null) painter.alignTo(20, 30, ps, alignment);
			else painter.alignTo(to, ps, alignment);
			addPainter(painter);
		}
	}

	/**
	 * tag.painter is set in recalculate, so it is read only after f.paint().
	 */
	private Painter align(Alignment alignment, DrawObject to) {
		f.manager.setProperty("tag.style", style);
		Tag tag = new Tag(alignment, to);
		f.layer.add(tag);
		f.paint();
		return tag.painter;
	}

	@Test
	public void alignsToAnotherObjectsPainter() {
		Painter p = align(new Alignment(5, 0, "dot", Alignment.RIGHT, Alignment.TOP, Alignment.LEFT, Alignment.TOP), anchor);
		// The dot's right edge is at 45 + 11; the tag's left side is placed there, plus the offset
		// 5.
		assertEquals(new Point(45 + 11 + 5, 45), new Point(p.x(), p.y()));
	}

	@Test
	public void alignsToAPointAndTheAlignmentProperty() {
		f.manager.setProperty("tag.label.alignment",
			new Alignment(0, 0, null, Alignment.LEFT, Alignment.TOP, Alignment.CENTER, Alignment.BOTTOM));
		Painter p = align(new Alignment(0, 0, null, Alignment.LEFT, Alignment.TOP, Alignment.LEFT, Alignment.TOP), null);
		// The tag.label.alignment property wins over the passed LEFT/TOP: CENTER/BOTTOM puts the
		// point at 11 / 2 = 5 from the left and 11 from the top.
		assertEquals(new Point(20 - 5, 30 - 11), new Point(p.x(), p.y()));
	}

	@Test
	public void screenAlignmentAlignsToTheViewport() {
		Painter p = align(new ScreenAlignment(-5, -5, Alignment.RIGHT, Alignment.BOTTOM, Alignment.RIGHT, Alignment.BOTTOM), anchor);
		// The viewport's bottom-right corner is (200, 150); the square's own bottom-right corner
		// lands 5 inside it.
		assertEquals(new Point(200 - 5 - 11, 150 - 5 - 11), new Point(p.x(), p.y()));
		assertEquals("the painter is drawn there", 0xff0000, f.rgb(190 - 5, 140 - 5));
	}

	@Test
	public void alignedShadowKeepsItsBaseInPlace() {
		style = new ShadowStyle(new SquarePointStyle());
		f.manager.setProperty("tag.label.shadow.dx", -3);
		f.manager.setProperty("tag.label.shadow.dy", -3);
		Painter p = align(new Alignment(0, 0, null, Alignment.LEFT, Alignment.TOP, Alignment.LEFT, Alignment.TOP), null);
		// The shadow, 3 up and 3 left, extends the box, so the box's left-top is (17, 27) while
		// the square stays at the point and still covers (29, 39).
		assertEquals(new Point(17, 27), new Point(p.x(), p.y()));
		assertEquals("the square at the point", 0xff0000, f.rgb(29, 39));
		assertEquals("its shadow up left", Color.darkGray.getRGB() & 0xffffff, f.rgb(18, 28));
	}
}
