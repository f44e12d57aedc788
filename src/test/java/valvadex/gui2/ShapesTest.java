/*
 * Exercises the shape classes on a 40x40 image, outside any draw tree: rectangles, ellipses,
 * polygon outlines built from lines, arrows and curves, line shapes with arrow heads, and a
 * container of several shapes. Each check first calls clear() to make the image white, draws or
 * fills in black, and reads single pixels back through black(). It then compares those pixels with
 * the shapes' own contains, intersects and bounds answers.
 */
package valvadex.gui2;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import org.junit.Test;

/** The shapes. */
public class ShapesTest {
	BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
	/**
	 * One Graphics serves the whole test; clear() leaves its colour black so later draw and fill
	 * calls paint black.
	 */
	Graphics g = image.getGraphics();

	private boolean black(int x, int y) {
		return (image.getRGB(x, y) & 0xffffff) == 0;
	}

	private void clear() {
		g.setColor(Color.white);
		g.fillRect(0, 0, 40, 40);
		g.setColor(Color.black);
	}

	@Test
	public void rectangleDrawsInsideTheAreaItFills() {
		RectangleShape r = new RectangleShape(0, 0, 10, 10);
		// setLocation puts the top left at (5, 5) and translate adds (1, 1). The 10x10 rectangle
		// then covers (6, 6) to (15, 15) inclusive, with its centre at 6 + 10/2 = 11 on each axis.
		r.setLocation(5, 5);
		r.translate(1, 1);
		clear();
		r.draw(g);
		// The outline covers both corners but leaves the middle (10, 10) white. It stops at (15,
		// 15) rather than reaching (16, 16) as Graphics.drawRect with the same size would.
		assertTrue(black(6, 6) && black(15, 15) && !black(16, 16) && !black(10, 10));
		clear();
		r.fill(g);
		assertTrue(black(10, 10) && black(15, 15) && !black(16, 16));
		// A 10x10 box at (6, 6) fits exactly; widening it to 11 pushes it past the right edge.
		assertTrue(r.contains(6, 6, 10, 10) && !r.contains(6, 6, 11, 10));
		assertFalse("touching edges do not intersect", r.intersects(16, 6, 5, 5));
		assertEquals(new Point(11, 11), r.getCenter());
	}

	@Test
	public void ellipseContainsAndPaintsTheInscribedEllipse() {
		EllipseShape e = new EllipseShape();
		// Bounds are 20x20 at (10, 10), so the centre is (20, 20). Columns 10 and 29 are on the
		// rim, column 30 is outside, and (11, 11) sits in the corner outside the curve.
		e.set(10, 10, 20, 20);
		assertTrue(e.contains(20, 20) && e.contains(10, 20) && e.contains(29, 20));
		assertFalse(e.contains(11, 11));
		assertFalse(e.contains(30, 20));
		clear();
		e.fill(g);
		assertTrue(black(20, 20) && !black(11, 11));
		clear();
		e.draw(g);
		assertTrue(black(10, 20) && black(29, 20) && !black(20, 20) && !black(30, 20));
	}

	@Test
	public void polygonOutlinesOfLinesArrowsAndCurves() {
		int[] x = new int[4], y = new int[4];
		// The four corners are written into x and y from index 0; the expected ys put the band two
		// pixels on one side of y 0 and one on the other.
		PolygonShape.setLine(0, 0, 10, 0, 4, x, y, 0, 2);
		assertArrayEquals(new int[] {0, 10, 10, 0}, x);
		assertArrayEquals(new int[] {2, 2, -1, -1}, y);
		// The arrays are reused. setArrow writes three points, the head from x 6 to the tip at
		// (10, 0), and leaves the fourth point (0, -1) from setLine.
		PolygonShape.setArrow(true, 0, 0, 10, 0, 4, 2, x, y, 0);
		assertArrayEquals(new int[] {6, 10, 6, 0}, x);
		assertArrayEquals(new int[] {-2, 0, 2, -1}, y);
		x = new int[6];
		y = new int[6];
		// Six points: three along the curve through (10, 5), then the same three again, so the
		// closed outline goes out and comes back.
		PolygonShape.setCurve(0, 0, 10, 10, 20, 0, 1, 3, x, y, 0, 3);
		assertArrayEquals(new int[] {0, 10, 20, 20, 10, 0}, x);
		assertArrayEquals(new int[] {0, 5, 0, 0, 5, 0}, y);
	}

	@Test
	public void polygonContainsCountsRayCrossings() {
		PolygonShape square = new PolygonShape(new int[] {0, 10, 10, 0}, new int[] {0, 0, 10, 10}, 4);
		// Points on the right edge (10, 5) and the top edge (5, 0) count as inside; (11, 5) does
		// not.
		assertTrue(square.contains(5, 5) && square.contains(10, 5) && square.contains(5, 0));
		assertFalse(square.contains(11, 5));
		PolygonShape diamond = new PolygonShape(new int[] {5, 10, 5, 0}, new int[] {0, 5, 10, 5}, 4);
		// The horizontal ray from (2, 5) runs through the vertices (0, 5) and (10, 5).
		assertTrue("the ray passes a vertex", diamond.contains(2, 5));
		assertFalse(diamond.contains(1, 1));
		// A square with a V cut into its top edge down to (10, 10): (5, 3) lies in the cut, and
		// (5, 10) is level with the V's tip.
		PolygonShape notch = new PolygonShape(new int[] {0, 10, 20, 20, 0}, new int[] {0, 10, 0, 20, 20}, 5);
		assertTrue("the ray touches a vertex", notch.contains(5, 10));
		assertFalse(notch.contains(5, 3));
		assertEquals(new Point(5, 5), diamond.getCenter());
		assertEquals(5, diamond.getCenterX_2());
	}

	@Test
	public void lineShapeKeepsItsEndsThroughMoves() {
		LineShape line = new LineShape();
		// Width 3 around y 10: (10, 11) is inside the band and (10, 13) is not.
		line.setLine(new Point(0, 10), new Point(20, 10), 3);
		assertTrue(line.contains(10, 10) && line.contains(10, 11));
		assertFalse(line.contains(10, 13));
		assertEquals(new Point(10, 10), line.calculatePoint(null, 0.5));
		line.setLocation(5, 5);
		// The end (20, 10) arrives at (25, 6), a shift of (5, -4). That matches moving a top left
		// of (0, 9) to (5, 5), not moving the start point.
		assertEquals(new Point(25, 6), line.calculatePoint(new Point(), 1));
		line.setArrowLine(new Point(0, 10), new Point(20, 10), 2, 10, 4, false, true);
		assertTrue("the head", line.contains(12, 13) && line.contains(19, 10));
		assertFalse("beside the shaft", line.contains(5, 13));
		// x runs 0 to 20 inclusive, tip column included, and y runs 6 to 14, which is the head's
		// spread around the shaft.
		assertEquals(new Rectangle(0, 6, 21, 9), line.getBounds());
	}

	@Test
	public void containerAnswersForItsShapes() {
		ShapeContainer c = new ShapeContainer(3);
		c.setShape(0, new RectangleShape(0, 0, 5, 5));
		// Slot 1 stays empty, and bounds and hit tests are expected to skip it.
		c.setShape(2, new PolygonShape(new int[] {10, 20, 20}, new int[] {10, 10, 20}, 3));
		assertEquals(new Rectangle(0, 0, 21, 21), c.getBounds());
		assertTrue("no shapes, no bounds", new ShapeContainer(2).isEmpty());
		assertTrue(c.contains(2, 2) && c.contains(new Point2D.Double(18.5, 12.5)));
		// (11, 18) lies in the triangle's bounding box but on the far side of its diagonal from
		// (10, 10) to (20, 20).
		assertFalse(c.contains(11, 18));
		// The bounds started at (0, 0), so moving the container to (10, 10) shifts every shape by
		// (10, 10).
		c.setLocation(10, 10);
		assertTrue(c.contains(12, 12) && !c.contains(2, 2));
		assertFalse(c.intersects(new Rectangle(33, 10, 2, 2)));
		clear();
		c.fill(g);
		// (28, 22) lies in the moved triangle, and (22, 28) lies across its diagonal.
		assertTrue(black(12, 12) && black(28, 22) && !black(22, 28));
		try {
			c.getPathIterator(null);
			fail();
		} catch (ShapeException e) {
			assertEquals(ShapeException.METHOD_NOT_SUPPORTED, e.errorcode);
		}
	}
}
