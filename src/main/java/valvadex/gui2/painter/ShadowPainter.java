/*
 * Wraps another painter and adds a filled, offset copy of its outline as a drop shadow.
 * recalculate lets the base compute its geometry first, then reads the offset and grows the bounds
 * to cover both the base and the shifted copy. draw paints the shadow only on the LEVEL_0 pass and
 * hands every pass to the base.
 */
package valvadex.gui2.painter;

import valvadex.core.Parameters;
import valvadex.gui2.LinkPainter;
import valvadex.gui2.Painter;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.RenderContext;
import valvadex.gui2.Shape;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class ShadowPainter extends LinkPainter {
    private int dx;
    private int dy;
    
    protected void draw(Graphics g, RenderContext context, PropertyStatusReader propertyReader, byte level) {
        
        // the shadow is the base outline, shifted by (dx, dy) and filled
        if (level == LEVEL_0) {
        	Shape outline = base().outline();
        	g.setColor(propertyReader.getColorProperty("shadow.color", Color.darkGray));
        	// The outline is the base painter's own shape, so it is moved only for the fill and
        	// moved straight back; skipping the second translate would leave the base drawn out of
        	// place.
        	outline.translate(dx, dy);
        	outline.fill(g);
        	outline.translate(-dx, -dy);
        }
        
        drawBase(context, propertyReader, level);
    }
    
    public ShadowPainter(Painter base) {
        super(base);
    }
    
    protected void recalculate(RenderContext context, PropertyStatusReader propertyReader, Parameters parameters) {
        // The base must be recalculated first, because the bounds below are built from its
        // position and size.
        recalculateBase(context, parameters);
    	
        dx = propertyReader.getIntProperty("shadow.dx", 3);
        dy = propertyReader.getIntProperty("shadow.dy", 3);
        
        // Each branch stretches the box toward the side the shadow falls on. Example: base
        // (10,10,11,11) with dx 3 and dy -2 takes the last branch and gives (10,8,14,13).
        if (dx >= 0 && dy >= 0) {
        	setBounds(base().x(), base().y(), base().width() + dx, base().height() + dy);
        } else if (dx < 0 && dy < 0) {
        	setBounds(base().x() + dx, base().y() + dy, base().width() - dx, base().height() - dy);
        } else if (dx < 0) {
        	setBounds(base().x() + dx, base().y(), base().width() - dx, base().height() + dy);
        } else {
        	setBounds(base().x(), base().y() + dy, base().width() + dx, base().height() - dy);
        }
        
        // Combines the base's levels with LEVEL_0, the level on which draw paints the shadow.
        setLevel((byte)(base().level() | LEVEL_0));
    }
    
    /**
     * Alignment comes from the base, so the area the shadow adds plays no part in it.
     */
    protected Point getRelativeAlignmentPoint(Point point, byte alignX, byte alignY) {
    	return getBaseRelativeAlignmentPoint(point, alignX, alignY);
    }
    
}
