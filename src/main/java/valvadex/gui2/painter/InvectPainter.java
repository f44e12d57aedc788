/*
 * Paints an arrow from the first parameter point to the second, filled and outlined in one color.
 * recalculate builds the arrow shape from the "width", "arrow.width" and "arrow.height"
 * properties, and the shape's bounds become the painter's bounds.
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

public class InvectPainter extends Painter
{
    protected void draw(Graphics g, RenderContext context, PropertyStatusReader ps, byte phase)
    {
	g.setColor(ps.getColorProperty("color",Color.darkGray));
	ps.getIntProperty("width",1);
	outline().fill(g);
	outline().draw(g);
    }
    
    public InvectPainter()
    {
	setOutline(new LineShape());
    }
    
    protected void recalculate(RenderContext context, PropertyStatusReader ps, 
			       Parameters param)
    {
	// Defaults are a 2-pixel shaft and a head 10 by 4.
	int w = ps.getIntProperty("width",2);
	int headw = ps.getIntProperty("arrow.width",10);
	int headh = ps.getIntProperty("arrow.height",4);
	((LineShape) outline()).setArrowLine(param.point(0),param.point(1),
					     w,headw,headh,false,true);
	setBounds(outline().getBounds());
    }
    
    /**
     * Takes the line's two ends at positions 0 and 1.0 along the shape and shifts them by x() and
     * y() into painter-relative coordinates for the alignment lookup; returns null while no
     * outline is set.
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
