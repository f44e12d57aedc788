/*
 * Paints a straight line of configurable width between the first two parameter points, optionally
 * with a border in a second color. recalculate sets the line shape and takes the painter's bounds
 * from it.
 */
package valvadex.gui2.painter;

import valvadex.core.Parameters;
import valvadex.gui2.Alignment;
import valvadex.gui2.LineShape;
import valvadex.gui2.Painter;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.RenderContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class LinePainter extends Painter
{
    protected void draw(Graphics g, RenderContext context, PropertyStatusReader ps, byte phase)
    {
	g.setColor(ps.getColorProperty("color",Color.black));
	outline().fill(g);
	
	// With a border, the outline is drawn in the border color; without one, it is drawn in the
	// fill color over the shape's edge.
	if (ps.getBoolProperty("border.visible",false))
	{
	    g.setColor(ps.getColorProperty("border.color",Color.white));	    	   
	}
	outline().draw(g);
    }
    
    public LinePainter()
    {
	setOutline(new LineShape());
    }
    
    protected void recalculate(RenderContext context, PropertyStatusReader ps, 
			       Parameters param)
    {
	int w = ps.getIntProperty("width",1);
	
	// A visible border adds 2 pixels to the line width.
	if (ps.getBoolProperty("border.visible",false)) w += 2;
	((LineShape) outline()).setLine(param.point(0),param.point(1),w);
	setBounds(outline().getBounds());
    }
    
    /**
     * Turns the line's ends at positions 0 and 1.0 into coordinates relative to the painter for
     * the alignment lookup; returns null without an outline.
     */
    protected Point getRelativeAlignmentPoint(Point rel_point, byte ref_alignment, byte alignment)
    {
	LineShape s = (LineShape) outline();
	
	if (s == null) return null;
	Point p1 = s.calculatePoint(null,0);
	Point p2 = s.calculatePoint(null,1.0);
	return Alignment.getReferencePoint(rel_point,ref_alignment,
					   p1.x - x(),p1.y - y(),
					   p2.x - x(),p2.y - y());
    }
}
