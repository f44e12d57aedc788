package valvadex.gui2.event;

import java.awt.AWTEvent;

/**
 * An event of the drawing tree; its id is one of the codes DrawObject.processDrawEvent switches
 * on.
 */
public class DrawEvent extends AWTEvent {
	public DrawEvent(Object source, int id) {
		super(source, id);
	}
}
