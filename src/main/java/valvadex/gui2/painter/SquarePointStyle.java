/*
 * Supplies a new SquarePointPainter for each painter, under the style prefix "square".
 */
package valvadex.gui2.painter;

import valvadex.gui2.Painter;
import valvadex.gui2.Style;

public class SquarePointStyle extends Style {
	protected Painter createNewPainter() {
		return new SquarePointPainter();
	}

	protected String stylePrefix() {
		return "square";
	}
}
