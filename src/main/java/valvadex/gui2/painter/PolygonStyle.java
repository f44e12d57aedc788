/*
 * Style that creates a PolygonPainter for each element and uses an empty property prefix.
 */
package valvadex.gui2.painter;

import valvadex.gui2.Painter;
import valvadex.gui2.Style;

public class PolygonStyle extends Style
{
    protected Painter createNewPainter()
    {
	return new PolygonPainter();
    }
    
    protected String stylePrefix()
    {
	return "";
    }
}
