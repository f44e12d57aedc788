/*
 * Supplies default info-box colors in a red, green or blue scheme, along with the drawing level
 * that InfoPainter takes from it. getDefaultColor looks up a color by scheme and color id.
 * Background, frame line, title text and box text are the same in every scheme; only title, box
 * fill and box line colors differ. An unknown scheme or id gives null.
 */
package valvadex.gui2.painter;

import valvadex.gui2.Painter;
import valvadex.gui2.Style;

import java.awt.Color;

public class InfoStyle extends Style
{
    public static final Color RED_TITLE_COLOR = new Color(156,0,0);
    public static final Color GREEN_TITLE_COLOR = new Color(49,156,99);
    public static final Color BLUE_TITLE_COLOR = new Color(0,49,156);
    public static final Color YELLOW_BACK_COLOR = new Color(255,255,206);
    public static final Color RED_BOX_COLOR = new Color(255,239,214);
    public static final Color GREEN_BOX_COLOR = new Color(239,255,214);
    public static final Color BLUE_BOX_COLOR = new Color(206,231,231);
    public static final Color RED_LINE_COLOR = new Color(214,173,173);
    public static final Color GREEN_LINE_COLOR = new Color(173,214,173);
    public static final Color BLUE_LINE_COLOR = new Color(99,156,255);
    public static final byte RED_STYLE = 1;
    public static final byte GREEN_STYLE = 2;
    public static final byte BLUE_STYLE = 3;    
    public static final int BACK_COLOR = 1;
    public static final int LINE_COLOR = 2;
    public static final int TITLE_COLOR = 3;
    public static final int TITLE_TEXT_COLOR = 4;
    public static final int BOX_COLOR = 5;
    public static final int BOX_LINE_COLOR = 6;
    public static final int BOX_TEXT_COLOR = 7;
    
    /**
     * Every constructor ends in the two-argument one, so these initial values are always
     * overwritten.
     */
    private byte _style = GREEN_STYLE;
    private byte _level = Painter.LEVEL_2;
    
    public InfoStyle(byte type, byte level)
    {
	_style = type;
	_level = level;
    }
    
    public InfoStyle(byte type)
    {
	this(type,Painter.LEVEL_2);
    }
    
    public InfoStyle()
    {
	this(GREEN_STYLE,Painter.LEVEL_2);
    }
    
    /**
     * Looks the color up in this style's own scheme.
     */
    public Color getDefaultColor(int color_id)
    {
	return getDefaultColor(_style,color_id);
    }
    
    /**
     * Example: (RED_STYLE, BOX_COLOR) gives RED_BOX_COLOR; TITLE_TEXT_COLOR gives white in each
     * scheme, and an id outside 1 to 7 gives null.
     */
    public static Color getDefaultColor(byte style, int color_id)
    {
	switch (style)
	{
	case BLUE_STYLE:
	    switch (color_id)
	    {
	    case BACK_COLOR: return YELLOW_BACK_COLOR;
	    case LINE_COLOR: return Color.black;
	    case TITLE_COLOR: return BLUE_TITLE_COLOR;
	    case TITLE_TEXT_COLOR: return Color.white;
	    case BOX_COLOR: return BLUE_BOX_COLOR;
	    case BOX_LINE_COLOR: return BLUE_LINE_COLOR;
	    case BOX_TEXT_COLOR: return Color.black;
	    default: return null;
	    }
	    
	case RED_STYLE:
	    switch (color_id)
	    {
	    case BACK_COLOR: return YELLOW_BACK_COLOR;
	    case LINE_COLOR: return Color.black;
	    case TITLE_COLOR: return RED_TITLE_COLOR;
	    case TITLE_TEXT_COLOR: return Color.white;
	    case BOX_COLOR: return RED_BOX_COLOR;
	    case BOX_LINE_COLOR: return RED_LINE_COLOR;
	    case BOX_TEXT_COLOR: return Color.black;
	    default: return null;
	    }
	    
	case GREEN_STYLE:
	    switch (color_id)
	    {
	    case BACK_COLOR: return YELLOW_BACK_COLOR;
	    case LINE_COLOR: return Color.black;
	    case TITLE_COLOR: return GREEN_TITLE_COLOR;
	    case TITLE_TEXT_COLOR: return Color.white;
	    case BOX_COLOR: return GREEN_BOX_COLOR;
	    case BOX_LINE_COLOR: return GREEN_LINE_COLOR;
	    case BOX_TEXT_COLOR: return Color.black;
	    default: return null;
	    }
	    
	default:
	    return null;
	}
    }
    
    protected Painter createNewPainter()
    {
	return new InfoPainter();
    }
    
    /**
     * Package-private so that InfoPainter.recalculate can set its level from it.
     */
    byte getLevel()
    {
	return _level;
    }
    
    protected String stylePrefix()
    {
	return "";
    }
}
