/*
 * Style that creates an InrectPainter for each element and uses an empty property prefix.
 */
package valvadex.gui2.painter;

import valvadex.gui2.Painter;
import valvadex.gui2.Style;

public class InrectStyle extends Style
{
    protected Painter createNewPainter()
    {
	return new InrectPainter();
    }
    
    protected String stylePrefix()
    {
	return "";
    }
}
