/*
 * Supplies a new RoundPointPainter for each painter, under the style prefix "round".
 */
package valvadex.gui2.painter;

import valvadex.gui2.Painter;
import valvadex.gui2.Style;

public class RoundPointStyle extends Style {
	protected Painter createNewPainter() {
		return new RoundPointPainter();
	}

	protected String stylePrefix() {
		return "round";
	}
}
