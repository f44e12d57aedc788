/*
 * Style whose painters are LinePainter instances, with an empty property prefix.
 */
package valvadex.gui2.painter;

import valvadex.gui2.Painter;
import valvadex.gui2.Style;

public class LineStyle extends Style
{
    protected Painter createNewPainter()
    {
	return new LinePainter();
    }
    
    protected String stylePrefix()
    {
	return "";
    }
}
