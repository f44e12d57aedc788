/*
 * Callbacks for enabling and disabling.
 */
package valvadex.gui2.event;

import java.util.EventListener;

public interface EnableListener extends EventListener {
	public void onEnable(DrawEvent evt);
	public void onDisable(DrawEvent evt);
}
