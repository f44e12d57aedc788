/*
 * Callbacks for insertion into and removal from the tree.
 */
package valvadex.gui2.event;

import java.util.EventListener;

public interface ConnectionListener extends EventListener {
	public void onInsert(DrawEvent evt);
	public void onRemove(DrawEvent evt);
}
