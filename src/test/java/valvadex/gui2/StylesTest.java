/*
 * Paints one spot per Style on the Fixture screen and checks single pixels. Each spot's main
 * colour is a distinct low blue value set through name.dot.color, so a pixel shows which painter
 * reached it. Further tests cover the shadow style, drawing only some painter levels through the
 * level_mask property, and reuse of a painter across recalculations.
 */
package valvadex.gui2;

import static org.junit.Assert.*;

import valvadex.gui2.painter.InfoStyle;
import valvadex.gui2.painter.InrectStyle;
import valvadex.gui2.painter.InvectStyle;
import valvadex.gui2.painter.LineStyle;
import valvadex.gui2.painter.PolygonStyle;
import valvadex.gui2.painter.RoundPointStyle;
import valvadex.gui2.painter.ShadowStyle;
import valvadex.gui2.painter.SquarePointStyle;

import java.awt.Color;
import java.awt.Point;
import org.junit.Test;

/** Each Style's painter, with geometry from the parameters and colours from properties. */
public class StylesTest {
	Fixture f = new Fixture();

	/**
	 * The colour is set before the spot is added, so the spot's first recalculation already finds
	 * it.
	 */
	private Fixture.Spot spot(String name, Style style, int rgb, Point... model) {
		f.manager.setProperty(name + ".dot.color", new Color(rgb));
		return f.spot(name, style, model);
	}

	@Test
	public void eachStylePaintsItsPainter() {
		// With width 5, the line at y 10 reaches y 12 but not y 13, as the first two asserts
		// check.
		f.manager.setProperty("line.dot.width", 5);
		f.manager.setProperty("round.dot.radius", 9);
		f.manager.setProperty("info.dot.title.color", new Color(0x00ff00));
		f.manager.setProperty("inrect.dot.linecolor", new Color(0x0000ff));
		spot("line", new LineStyle(), 0x000011, new Point(10, 10), new Point(60, 10));
		spot("invect", new InvectStyle(), 0x000022, new Point(10, 30), new Point(60, 30));
		spot("inrect", new InrectStyle(), 0x000033, new Point(70, 10), new Point(100, 30));
		spot("polygon", new PolygonStyle(), 0x000044, new Point(110, 10), new Point(150, 10), new Point(130, 40));
		spot("round", new RoundPointStyle(), 0x000055, new Point(20, 70));
		spot("square", new SquarePointStyle(), 0x000066, new Point(60, 70));
		spot("info", new InfoStyle(), 0x000077, new Point(100, 60));
		f.paint();
		assertEquals(0x11, f.rgb(35, 12));
		assertEquals(Fixture.WHITE, f.rgb(35, 13));
		assertEquals(0x22, f.rgb(30, 30));
		// (52, 33) is below the arrow's shaft at y 30, near its end at x 60, so only the head can
		// cover it.
		assertEquals("the arrow head", 0x22, f.rgb(52, 33));
		assertEquals(0x33, f.rgb(85, 20));
		// The rectangle's left edge at x 70 takes the line colour, while its inside at (85, 20)
		// takes the fill colour.
		assertEquals(0x0000ff, f.rgb(70, 20));
		assertEquals(0x44, f.rgb(130, 20));
		// (27, 70) is 7 pixels from the centre, inside the radius of 9 set above.
		assertEquals(0x55, f.rgb(27, 70));
		assertEquals(0x66, f.rgb(60, 70));
		assertEquals(0x00ff00, f.rgb(103, 63));
	}

	@Test
	public void shadowStyleFillsItsBaseOutlineOffset() {
		f.manager.setProperty("shadow.dot.shadow.color", new Color(0x0000aa));
		spot("shadow", new ShadowStyle(new SquarePointStyle()), 0x0000bb, new Point(50, 50));
		f.paint();
		assertEquals(0xbb, f.rgb(50, 50));
		// The shadow lies down and right of the base: (57, 57) gets the shadow colour, and (59,
		// 59) is past it.
		assertEquals(0xaa, f.rgb(57, 57));
		assertEquals(Fixture.WHITE, f.rgb(59, 59));
	}

	@Test
	public void painterPaintsOnItsLevelsOnly() {
		f.manager.setProperty("shadow.dot.shadow.color", new Color(0x0000aa));
		Fixture.Spot s = spot("shadow", new ShadowStyle(new SquarePointStyle()), 0x0000bb, new Point(50, 50));
		// Only LEVEL_0 is drawn, so the shadow alone shows, even at the spot's centre.
		s.setProperty("level_mask", Painter.LEVEL_0);
		f.paint();
		assertEquals("the base, on level 2, is left out", 0xaa, f.rgb(50, 50));
	}

	@Test
	public void freedPainterIsReusedAfterRecalculation() {
		Fixture.Spot s = spot("round", new RoundPointStyle(), 0x000055, new Point(20, 70));
		f.paint();
		Painter first = s.painter;
		s.moveTo(new Point(80, 70));
		f.update();
		// The move frees the old painter, and the next recalculation gets the same instance back
		// from getPainterFromStyle.
		assertSame(first, s.painter);
		assertEquals(0x55, f.rgb(80, 70));
		assertEquals(Fixture.WHITE, f.rgb(20, 70));
	}
}
