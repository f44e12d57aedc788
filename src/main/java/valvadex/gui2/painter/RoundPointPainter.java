/*
 * Draws a point marker as a filled circle centred on the first parameter point, with an optional
 * one-pixel border and an outline of configurable width. recalculate reads the radius, then sizes
 * and places the EllipseShape outline and the painter bounds. draw paints from whatever that
 * outline last held, so the circle matches the most recent recalculate.
 */
package valvadex.gui2.painter;

import valvadex.core.Parameters;
import valvadex.gui2.EllipseShape;
import valvadex.gui2.Painter;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.RenderContext;

import java.awt.Color;
import java.awt.Graphics;

public class RoundPointPainter extends Painter {

	public void draw(Graphics g, RenderContext context, PropertyStatusReader propertyReader, byte level) {		
	    int width = propertyReader.getIntProperty("outline.width", 1);
		// A hidden outline counts as width zero, which selects the plain fill branch below
		// whatever outline.width says.
		int outlineWidth = propertyReader.getBoolProperty("outline.visible", true)? width: 0;
		int borderWidth = propertyReader.getBoolProperty("border.visible", false)? 1: 0;
		
		EllipseShape outline = (EllipseShape)outline();
		
		// The border is painted as a whole ellipse in the border colour; the circle drawn next is
		// inset by one pixel and covers all but its rim.
		if (borderWidth > 0) {
		    g.setColor(propertyReader.getColorProperty("border.color", Color.yellow));
		    outline.fill(g);
		    outline.draw(g);
        }
		
		// fillOval covers width by height pixels while drawOval spans one pixel more, so each
		// stroke uses width minus one to sit on the fill's edge.
		if (outlineWidth < 1) {
		    g.setColor(propertyReader.getColorProperty("color", Color.red));
		    g.fillOval(outline.x + borderWidth, outline.y + borderWidth, outline.width - 2 * borderWidth, outline.height - 2 * borderWidth);
		    g.drawOval(outline.x + borderWidth, outline.y + borderWidth, outline.width - 2 * borderWidth - 1, outline.height - 2 * borderWidth - 1);
		} else if (outlineWidth == 1) {
		    g.setColor(propertyReader.getColorProperty("color", Color.red));
	        g.fillOval(outline.x  + borderWidth, outline.y + borderWidth, outline.width - 2 * borderWidth, outline.height - 2 * borderWidth);
	        g.setColor(propertyReader.getColorProperty("outline.color", Color.black));
	        g.drawOval(outline.x  + borderWidth, outline.y + borderWidth, outline.width - 2 * borderWidth - 1, outline.height - 2 * borderWidth - 1);
		} else {
		    g.setColor(propertyReader.getColorProperty("outline.color", Color.black));
	        g.fillOval(outline.x  + borderWidth, outline.y + borderWidth, outline.width - 2 * borderWidth, outline.height - 2 * borderWidth);
	        g.drawOval(outline.x  + borderWidth, outline.y + borderWidth, outline.width - 2 * borderWidth - 1, outline.height - 2 * borderWidth - 1);
	        g.setColor(propertyReader.getColorProperty("color", Color.red));
	        int gap = borderWidth + outlineWidth;
	        g.fillOval(outline.x + gap, outline.y + gap, outline.width - 2 * gap, outline.height - 2 * gap);
	        g.drawOval(outline.x + gap, outline.y + gap, outline.width - 2 * gap - 1, outline.height - 2 * gap - 1);
        }
	}

	public RoundPointPainter() {
		setOutline(new EllipseShape());
	}
	
	protected void recalculate(RenderContext context, PropertyStatusReader propertyReader, Parameters parameters) {
	    int radius = propertyReader.getIntProperty("radius", 6);
	    int border = propertyReader.getBoolProperty("border.visible", false)? 1: 0;
	    // Example: radius 6 without a border gives size 11, and x = px - 5, so the box spans px-5
	    // to px+5 and is centred on the point. A border adds a pixel on each side: size 13,
	    // starting at px-6.
	    int size = 2 * radius - 1 + 2 * border; 
	    // Without a first point the shape keeps the same size but sits at the origin, so the
	    // bounds are still set.
	    if (parameters.length() > 0 && parameters.point(0) != null) {
    	    int x = parameters.point(0).x - radius + 1 - border;
    	    int y = parameters.point(0).y - radius + 1 - border;
    		((EllipseShape)outline()).set(x, y, size, size);
            setBounds(x, y, size, size);
	    } else {
	        ((EllipseShape)outline()).set(0, 0, size, size);
            setBounds(0, 0, size, size);
	    }
	}	
}
