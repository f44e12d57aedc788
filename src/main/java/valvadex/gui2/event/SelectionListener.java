/*
 * Callbacks pairing with DisplayInteractiveObject's select and unselect events.
 */
package valvadex.gui2.event;

import java.util.EventListener;

public interface SelectionListener extends EventListener {
	public void onSelect(DrawEvent evt);
	public void onDeselect(DrawEvent evt);
}
