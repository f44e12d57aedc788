/*
 * Fills a polygon in a single color, using every parameter point in order as a vertex; the
 * polygon's bounding box becomes the painter's bounds.
 */
package valvadex.gui2.painter;

import valvadex.core.Parameters;
import valvadex.gui2.Painter;
import valvadex.gui2.PolygonShape;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.RenderContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class PolygonPainter extends Painter
{
    public void draw(Graphics g, RenderContext context, PropertyStatusReader ps, byte phase)
    {
	PolygonShape s = (PolygonShape) outline();
	
	g.setColor(ps.getColorProperty("color",Color.green));
	// fillPolygon takes the shape directly, so PolygonShape is a java.awt.Polygon.
	g.fillPolygon(s);
    }
    
    public PolygonPainter()
    {
	setOutline(new PolygonShape());
    }
    
    protected void recalculate(RenderContext context, PropertyStatusReader ps, 
			       Parameters param)
    {
	int i;
	// One vertex per parameter point; with no points the arrays are empty.
	int[] x = new int[param.length()];
	int[] y = new int[param.length()];
	
	for (i = 0; i < param.length(); i++)
	{
	    x[i] = param.point(i).x;
	    y[i] = param.point(i).y;
	}
	((PolygonShape) outline()).set(x,y);
	Rectangle rect = ((PolygonShape) outline()).getBounds();
	setBounds(rect.x,rect.y,rect.width,rect.height);
    }
}
