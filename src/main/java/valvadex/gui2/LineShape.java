package valvadex.gui2;

import java.awt.Point;

/**
 * The outline of a line of some width from one point to another, with optional arrow heads.
 * It remembers both end points, and moves them with the polygon.
 */
public class LineShape extends PolygonShape {
	private Point _from = new Point();
	private Point _to = new Point();

	public LineShape() {
		super();
	}

	/**
	 * Sets the polygon to the outline of a line of the given width.
	 */
	public void setLine(Point from, Point to, int width) {
		setArrowLine(from, to, width, 0, 0, false, false);
	}

	/**
	 * Sets the polygon to the outline of a line with arrow heads at the chosen ends. The shaft
	 * stops at each head's base, headLength before its end point.
	 */
	public void setArrowLine(Point from, Point to, int width, int headLength, int headWidth,
			boolean headAtStart, boolean headAtEnd) {
		_from.setLocation(from);
		_to.setLocation(to);
		float dx = to.x - from.x, dy = to.y - from.y;
		float d = (float)Math.sqrt(dx*dx+dy*dy);
		// Truncated as setArrow truncates, so the shaft meets each head's base.
		int hx = (int)(dx / d * headLength), hy = (int)(dy / d * headLength);
		int x1 = headAtStart ? from.x + hx : from.x, y1 = headAtStart ? from.y + hy : from.y;
		int x2 = headAtEnd ? to.x - hx : to.x, y2 = headAtEnd ? to.y - hy : to.y;
		int[] lx = new int[4], ly = new int[4], ax = new int[3], ay = new int[3];
		int n = 4 + (headAtStart ? 3 : 0) + (headAtEnd ? 3 : 0);
		int[] xs = new int[n], ys = new int[n];
		n = 0;
		// Upper side from start to end, the end head, lower side back, then the start head.
		setLine(x1, y1, x2, y2, width, lx, ly, 0, 2);
		for (int i = 0; i < 2; i++) { xs[n] = lx[i]; ys[n++] = ly[i]; }
		if (headAtEnd) {
			setArrow(true, from.x, from.y, to.x, to.y, headLength, headWidth, ax, ay, 0);
			for (int i = 2; i >= 0; i--) { xs[n] = ax[i]; ys[n++] = ay[i]; }
		}
		for (int i = 2; i < 4; i++) { xs[n] = lx[i]; ys[n++] = ly[i]; }
		if (headAtStart) {
			setArrow(false, from.x, from.y, to.x, to.y, headLength, headWidth, ax, ay, 0);
			for (int i = 2; i >= 0; i--) { xs[n] = ax[i]; ys[n++] = ay[i]; }
		}
		set(xs, ys);
	}

	/**
	 * The point at fraction t of the way from the start (0) to the end (1), written into result
	 * when it isn't null.
	 */
	public Point calculatePoint(Point result, double t) {
		if (result == null) result = new Point();
		result.setLocation(_from.x + t * (_to.x - _from.x), _from.y + t * (_to.y - _from.y));
		return result;
	}

	public void translate(int x, int y) {
		super.translate(x, y);
		_from.translate(x, y);
		_to.translate(x, y);
	}
}
