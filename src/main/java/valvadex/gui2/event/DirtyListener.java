/*
 * A callback for when a drawn object is made dirty.
 */
package valvadex.gui2.event;

import java.util.EventListener;

public interface DirtyListener extends EventListener {
	public void onMakeDirty(DrawEvent evt);
}
