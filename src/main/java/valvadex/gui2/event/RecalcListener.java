/*
 * A callback for recalculation.
 */
package valvadex.gui2.event;

import java.util.EventListener;

public interface RecalcListener extends EventListener {
	public void onRecalculate(DrawEvent evt);
}
