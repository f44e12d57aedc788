/*
 * Callbacks for showing and hiding.
 */
package valvadex.gui2.event;

import java.util.EventListener;

public interface VisibilityListener extends EventListener {
	public void onShow(DrawEvent evt);
	public void onHide(DrawEvent evt);
}
