/*
 * Callbacks for activation, optionally naming an element, and for deactivation.
 */
package valvadex.gui2.event;

import java.util.EventListener;

public interface ActivationListener extends EventListener {
	public void onActivate(DrawEvent evt);
	public void onActivate(DrawEvent evt, String element);
	public void onDeactivate(DrawEvent evt);
}
