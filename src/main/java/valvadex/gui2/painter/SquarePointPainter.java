/*
 * Draws a point marker as a filled square centred on the first parameter point, with the same
 * placement arithmetic as the round marker. The border is only a one-pixel frame. A one-pixel
 * outline is drawn as a stroke. A wider outline is drawn as an outer filled square with a smaller
 * inner square laid over it.
 */
package valvadex.gui2.painter;

import valvadex.core.Parameters;
import valvadex.gui2.Painter;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.RectangleShape;
import valvadex.gui2.RenderContext;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class SquarePointPainter extends Painter {

	public void draw(Graphics g, RenderContext context, PropertyStatusReader propertyReader, byte level) {		
	    int width = propertyReader.getIntProperty("outline.width", 1);
		int outlineWidth = propertyReader.getBoolProperty("outline.visible", true)? width: 0;
		int borderWidth = propertyReader.getBoolProperty("border.visible", false)? 1: 0;
		
		Rectangle outline = (RectangleShape)outline();
		
		if (borderWidth > 0) {
		    g.setColor(propertyReader.getColorProperty("border.color", Color.yellow));
		    // drawRect spans width plus one pixels, hence the minus one to keep the frame inside
		    // the box.
		    g.drawRect(outline.x, outline.y, outline.width - 1, outline.height - 1);
        }
		
		// Widths of zero or below, including a hidden outline, give a plain fill; width 1 adds a
		// stroke on the fill's edge.
		if (outlineWidth < 2) {
		    g.setColor(propertyReader.getColorProperty("color", Color.red));
		    g.fillRect(outline.x + borderWidth, outline.y + borderWidth, outline.width - 2 * borderWidth, outline.height - 2 * borderWidth);
		    if (outlineWidth == 1) {
		    	g.setColor(propertyReader.getColorProperty("outline.color", Color.black));		    	
				g.drawRect(outline.x + borderWidth, outline.y + borderWidth, outline.width - 2 * borderWidth - 1, outline.height - 2 * borderWidth - 1);
			}
		}
		
		// Example: size 11, no border and outline.width 3 fill all 11 pixels in the outline
		// colour, then an inner square at offset 3 with size 5 in the point colour.
		if (outlineWidth > 1) {
			g.setColor(propertyReader.getColorProperty("outline.color", Color.black));
			g.fillRect(outline.x + borderWidth, outline.y + borderWidth, outline.width - 2 * borderWidth, outline.height - 2 * borderWidth);
		    g.setColor(propertyReader.getColorProperty("color", Color.red));
		    g.fillRect(outline.x + outlineWidth + borderWidth, outline.y + outlineWidth + borderWidth, outline.width - 2 * (outlineWidth + borderWidth), outline.height - 2 * (outlineWidth + borderWidth));
		}	
	}

	public SquarePointPainter() {
		setOutline(new RectangleShape());
	}
	
	protected void recalculate(RenderContext context, PropertyStatusReader propertyReader, Parameters parameters) {
	    int radius = propertyReader.getIntProperty("radius", 6);
	    int border = propertyReader.getBoolProperty("border.visible", false)? 1: 0;
	    // Radius 6 gives an 11-pixel square from px-5 to px+5, or 13 pixels from px-6 with a
	    // border.
	    int size = 2 * radius - 1 + 2 * border; 
	    if (parameters.length() > 0 && parameters.point(0) != null) {
    	    int x = parameters.point(0).x - radius + 1 - border;
    	    int y = parameters.point(0).y - radius + 1 - border;
    		((RectangleShape)outline()).set(x, y, size, size);
            setBounds(x, y, size, size);
	    } else {
	        ((RectangleShape)outline()).set(0, 0, size, size);
            setBounds(0, 0, size, size);
	    }
	}	

}
