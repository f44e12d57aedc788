package valvadex.gui2;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
* Base of the DrawObjects that take mouse input from the DisplayManager.
*/
public abstract class InputHandler extends DrawObject {

	private boolean _accept_consumed = true;	// process consumed events too

/**********************************************
*  Constructs an InputHandler reading its properties under name.
*/
	protected InputHandler(final String name) {
		super(name);
	}

/****************************************
	Enables the specified events (InputEvent masks).
*/
	protected final void enableEvents(final long enabled_events) {
		enableEvents((int) enabled_events);
	}

/****************************************
	If false, a mouse event that an earlier object consumed goes to
	onConsumedEvent instead of the process methods.
*/
	public void setAcceptConsumed(final boolean accept) {
		_accept_consumed = accept;
	}

	protected void processEvent(final AWTEvent evt) {
		if(!(evt instanceof MouseEvent)) {
			super.processEvent(evt);
			return;
		}
		final MouseEvent e = (MouseEvent) evt;
		if(e.isConsumed() && !_accept_consumed) {
			onConsumedEvent(e);
		} else if(e.getID() == MouseEvent.MOUSE_MOVED || e.getID() == MouseEvent.MOUSE_DRAGGED) {
			processMouseMotionEvent(e);
		} else {
			processMouseEvent(e);
		}
	}

	protected void processMouseEvent(final MouseEvent e) {
	}

	protected void processMouseMotionEvent(final MouseEvent e) {
	}

	protected void onConsumedEvent(final InputEvent e) {
	}

/****************************************
	True if, of the three mouse buttons, exactly the specified one is
	in the modifiers of e.
*/
	protected boolean oneButton(final MouseEvent e, final int buttonMask) {
		return (e.getModifiers() & (InputEvent.BUTTON1_MASK | InputEvent.BUTTON2_MASK
				| InputEvent.BUTTON3_MASK)) == buttonMask;
	}

/****************************************
	Sets the predefined cursor on the DisplayManager.
*/
	protected void setCursor(final int cursorType) {
		final DisplayManager dm = displayManager();
		if(dm != null) {
			dm.setCursor(Cursor.getPredefinedCursor(cursorType));
		}
	}

/****************************************
	Puts back the default cursor.
*/
	protected void removeCursor() {
		setCursor(Cursor.DEFAULT_CURSOR);
	}
}
