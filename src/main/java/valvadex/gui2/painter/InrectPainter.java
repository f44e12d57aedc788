/*
 * Paints an axis-aligned rectangle spanned by two points, filling it in one drawing phase and
 * framing it in another.
 */
package valvadex.gui2.painter;

import valvadex.core.Parameters;
import valvadex.gui2.Painter;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.RectangleShape;
import valvadex.gui2.RenderContext;

import java.awt.Color;
import java.awt.Graphics;

public class InrectPainter extends Painter
{
    protected void draw(Graphics g, RenderContext context, PropertyStatusReader ps, byte phase)
    {
	// The fill is drawn only in phase LEVEL_0 and the frame only in LEVEL_2; either can be turned
	// off with "filled" or "outline".
	if (ps.getBoolProperty("filled",true) && (phase == LEVEL_0))
	{
	    g.setColor(ps.getColorProperty("color",Color.gray));
	    outline().fill(g);
	}
	if (ps.getBoolProperty("outline",true) && (phase == LEVEL_2))
	{
	    g.setColor(ps.getColorProperty("linecolor",Color.black));
	    outline().draw(g);
	}
    }
    
    public InrectPainter()
    {
	setOutline(new RectangleShape());
    }
    
    protected void recalculate(RenderContext context, PropertyStatusReader ps, 
			       Parameters param)
    {
	int x1 = param.point(0).x;
	int y1 = param.point(0).y;
	int x2 = param.point(1).x;
	int y2 = param.point(1).y;
	int w, h;
	
	// The corners are sorted so the rectangle starts at the smaller coordinate with a non-negative
	// size: (10,40) and (30,5) give x 10, y 5, width 20, height 35.
	if (x1 > x2) { w = x1 - x2; x1 = x2; }
	else w = x2 - x1;
	if (y1 > y2) { h = y1 - y2; y1 = y2; }
	else h = y2 - y1;
	((RectangleShape) outline()).set(x1,y1,w,h);
	setBounds(x1,y1,w,h);
	// Both phase flags are combined, matching the two phases draw handles.
	setLevel((byte) (LEVEL_0 | LEVEL_2));
    }
}
