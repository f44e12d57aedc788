/*
 * Checks that translate, scale, rotate and zoomTo each end in a screenTransform call whose six
 * captured arguments match an expected matrix.
 */
package valvadex.gui2;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import org.junit.Test;

/** The composite operations of a caller's ScreenTransformation. */
public class TransformationTest {
	/**
	 * Records screenTransform's arguments in m, so each test can read back the most recent matrix.
	 */
	Fixture.Affine t = new Fixture.Affine() {
		public void screenTransform(double d0, double d1, double d2, double d3, double d4, double d5) {
			m = new double[] {d0, d1, d2, d3, d4, d5};
		}
	};

	private void expect(double... matrix) {
		assertArrayEquals(matrix, t.m, 1e-9);
	}

	@Test
	public void operationsComeDownToScreenTransform() {
		t.translate(3, 4);
		expect(1, 0, 3, 0, 1, 4);
		t.scale(2, 3);
		expect(2, 0, 0, 0, 3, 0);
		t.scale(new Point(10, 20), 2, 3);
		// Scaling about (10,20) keeps that point fixed: 2*10-10 is 10 and 3*20-40 is 20.
		expect(2, 0, -10, 0, 3, -40);
		t.rotate(Math.PI / 2);
		expect(0, -1, 0, 1, 0, 0);
		t.rotate(new Point(10, 0), Math.PI / 2);
		expect(0, -1, 10, 1, 0, -10);
		t.rotate(new Point(0, 0), new Point(10, 0), new Point(0, 10));
		expect(0, -1, 0, 1, 0, 0);
	}

	@Test
	public void zoomToMapsTheRectangleOntoTheScreen() {
		Rectangle screen = new Rectangle(0, 0, 200, 100);
		t.zoomTo(screen, new Rectangle(50, 50, 50, 50), false);
		expect(4, 0, -200, 0, 2, -100);
		t.zoomTo(screen, new Rectangle(50, 50, 50, 50), true);
		// Keeping the aspect ratio uses the smaller factor, 2, on both axes and centres x, so 50
		// maps to 50 and 100 to 150.
		expect(2, 0, -50, 0, 2, -100);
	}
}
