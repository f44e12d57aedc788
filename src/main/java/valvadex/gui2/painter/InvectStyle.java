/*
 * Style that creates an InvectPainter for each element and uses an empty property prefix.
 */
package valvadex.gui2.painter;

import valvadex.gui2.Painter;
import valvadex.gui2.Style;

public class InvectStyle extends Style
{
    protected Painter createNewPainter()
    {
	return new InvectPainter();
    }
    
    protected String stylePrefix()
    {
	return "";
    }
}
