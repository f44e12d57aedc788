package valvadex.core;

import java.awt.Point;

/**
 * The parameters a painter's recalculate reads.
 */
public interface Parameters {
	public int length();
	/**
	 * The parameter at index, or null where it is not a Point.
	 */
	public Point point(int index);
}
