/*
 * Wraps another style so that its painter is drawn inside a ShadowPainter. The wrapped style is
 * fixed at construction, and a null style is rejected.
 */
package valvadex.gui2.painter;

import valvadex.gui2.Painter;
import valvadex.gui2.Style;

public class ShadowStyle extends Style {
    private Style _base = null;
    
    public ShadowStyle(Style base) {
        super();
        if (base == null)
            throw new IllegalArgumentException();
        _base = base;
    }
	
	protected Painter createNewPainter() {
        return new ShadowPainter(_base.createPainter("shadow", "", null));
    }
    
    protected String stylePrefix() {
        return "";
    }

}
