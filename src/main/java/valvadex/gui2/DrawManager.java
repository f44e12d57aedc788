package valvadex.gui2;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;

/**
* This class is the link between the DrawTree and the TopLevel AWT-Component.
* Every DrawTree must be led by a DrawManager.
*/
public abstract class DrawManager extends DrawAtom {

	private DisplayManager	_manager = null; 	// Associated DisplayManager.
	private RectangleShape	_screen = null;		// Screen dimensions.
	private RectangleShape  _dirtyBounds = new RectangleShape(0,0,0,0); // Dirty bounds for
											//repaint.
	private int				_dirtyCount = 0;	// Number of dirty objects.
	/**
	 * The sign of this counter matters. BLOCK_REPAINT moves it away from 0 (up from 0 or above,
	 * down when negative). UNBLOCK_REPAINT moves it back toward 0.
	 */
	private int				_repaint_block = 0;	// Number of block-repaints.
	/**
	 * Kept across nested unblocks and cleared only by the repaint issued when the count returns
	 * to 0.
	 */
	private boolean			_repaint_all = false;	// Repaint entire screen if unblocking.

/*************************************
	Validates this component to match a
	given Component.
*/
	void validate(final Component target) {
		// The screen rectangle takes the target's size in its own coordinates, so the origin is
		// forced to 0,0.
		_screen = new RectangleShape(target.getBounds());
		_screen.x = 0;
		_screen.y = 0;
	}

/*************************************
	Invalidates this component.
*/
	void invalidate(final Component target) {
		
	}

/***************************** 
	Returns the Component to draw 
	onto (DisplayManager usually).
*/
	public Component drawComponent() {
		return _manager;
	}

/********************************
	Sets associated DisplayManager.
*/
	void setDisplayManager(final DisplayManager val) {
		_manager = val;
	}
/************************************
	Renders DrawTree: Calls calculate and 
	draw method. Makes dirty-check
	and other checks.
*/
	void paint(final RenderContext rc) {
				
		//check if not blocking
		if(_repaint_block != 0) {
			// While blocked, the frame is dropped and _dirtyBounds keeps growing, so the later
			// repaint covers every change made meanwhile.
			rc.abortEmptyFrame();
			return;
		}
		
		//reset dirtyBounds
		_dirtyBounds = new RectangleShape(0,0,0,0);
		//clear "fullscreen" state
		clearState_i(PAINT_FULLSCREEN);
		
		//set render-area
		rc.setArea(rc.screen);
		
		//start rendering
		super.draw(rc, true, false);	
	}

/************************************
	Repaint DrawTree: Calls calculate and 
	draw method. Makes dirty-check
	and other checks.
*/
	void repaint(final RenderContext rc) {
	
		//check if not blocking
		if(_repaint_block != 0) {
				rc.abortEmptyFrame();
				return;
		}
		
		//check if fullscreen update is needed
		if(checkState_i(PAINT_FULLSCREEN)) {
		
			//reset dirtyBounds
			_dirtyBounds = new RectangleShape(0,0,0,0);
			//clear "fullscreen" state
			clearState_i(PAINT_FULLSCREEN);
		
			//set render-area
			rc.setArea(rc.screen);
			
			//start rendering
			super.draw(rc, false, true);	
			return; //finished
		}
		
		// Reading the dirty area and replacing it with an empty one happens as one step under this
		// object's monitor, so a caller synchronizing on this manager cannot slip in between.
		synchronized(this) {
			//set dirtyBounds
			rc.setArea(_dirtyBounds);
			//clear dirty bounds
			_dirtyBounds = new RectangleShape(0,0,0,0);
		}
		
		//recalculate
		super.calculate(rc,false,false);

		//check render-area
		if((rc.area == null) || rc.area.isEmpty()) {
		 rc.abortEmptyFrame();
		 return; //nothing to draw
		}					

		 //repaint
		super.draw(rc, false, false);	
	}

/*******************************************
	Constructs a DrawManager.
*/
	public DrawManager() {
		super(1429457183);
	}


/* *********************************************** */
/**
*  Process Messages (DrawManager). The supported Messages are:<br>
* <ul>
*<li>REPAINT : Repaints associated DisplayManager, if there is one and
*    it is not blocked by state or the SENDER of the Message is this.
*	 DATA is the sender.	
*</li>
*<li>BLOCK_REPAINT: Increments the blocking counter (or decrements it,
*	if it is negative).<br>
*	DATA is not used for this Message.
*</li>
*<li>UNBLOCK_REPAINT: Ignored if the blocking counter is 0. Otherwise the
*	counter is moved towards 0; when it reaches 0, the associated
*	DisplayManager is repainted.<br>
*	If DATA is of type "Boolean", and it is set to "true",
*	entire screen is repainted on unblocking.<br> 
*</li>
*<li>MARK_REPAINT/MARK_RECALC/MARK_SIZE: If SOURCE_WIDGET (DATA) is "fullscreen"
*	the DrawManager is marked for full repaint; otherwise MARK_SIZE adds the
*	bounds of the source to the dirty area.
*</li>
</ul>
*/
	protected Object processMessage(final String name, final Object data) {
	
			super.processMessage(name, data);
			
			//MARK REPAINT
			if((name == MARK_REPAINT) || (name == MARK_RECALC)  || 
					(name == MARK_SIZE)) {
				// data must be a DrawAtom; null or another type throws.
				final DrawAtom source = (DrawAtom) data;
				final Object ret;
				// PAINT_FULLSCREEN is the flag set by DrawObject.setFullscreen; one such source turns
				// the next repaint into a full redraw.
				if((source.checkState_i(PAINT_FULLSCREEN))) {
					setState_i(PAINT_FULLSCREEN);
					ret = Boolean.TRUE;
				}	else {
				
					//beware of sizing
					if(name == MARK_SIZE) {
						_dirtyBounds.uniteWith(source.getBounds());
					}
					ret = Boolean.TRUE;
				}
				return ret; //only marks repaint-area
		}

	 else if(name == REPAINT) {
	    //check if not blocked
		final boolean ret;
		// A hidden manager refuses the repaint unless the request comes from this manager itself.
		if((_manager != null) && (!checkStateCleared_i(STATE_VISIBLE) || 
				(data == this))) {
			_manager.repaint((byte) 1); // This is the 
										//"issuing repaint"-part
			ret = true;
		}
		else {
			ret = false;
		}
		return (ret ? Boolean.TRUE : Boolean.FALSE);
	} else if(name == BLOCK_REPAINT) {
		_repaint_block += ((_repaint_block < 0) ? -1 : 1);
		return Boolean.TRUE;
	} else if(name == UNBLOCK_REPAINT) {
		//check for all-Mode
		boolean all = false;
		if(data instanceof Boolean) { all = ((Boolean)data).booleanValue();}
		
 		if(_repaint_block == 0) {
			return Boolean.FALSE; //no blocking done, message ignored
		}
		
		//unblock repaint
		_repaint_all |= all;
		_repaint_block += ((_repaint_block > 0) ? (-1) : 1);
		// The unblock that brings the count back to 0, from either side, issues the repaint.
		if(_repaint_block == 0) {
			// Requires an associated DisplayManager. 2 is passed when any unblock since the last
			// reset asked for the whole screen, 1 otherwise.
			_manager.repaint((_repaint_all ? (byte) 2 :(byte) 1));
			_repaint_all = false;
		}
		return Boolean.TRUE;
	}
	// Unknown message names return null.
	return null;
	}

/* ************************************ */
/**
*	Dispatches an AWTEvent to associated Component
*	Convenience method.
*/
	protected void dispatchEvent(final AWTEvent evt) {
		if(_manager != null) {
			_manager.dispatchEvent(evt);
		}
	}

/**
*	Method is overriden as an empty method,
*	because DrawManager doesn't supply
*	position-information other than top-level.
*/
	protected void draw(final Graphics g, final RenderContext gen_rc) {
	}	

/** 
*	Method is overriden as an empty method,
*	because DrawManager doesn't supply
*	position-information other than top-level.
*/
	protected void recalculate(final RenderContext rc) {
	}

/********************************************
	Returns associated DisplayManager 
*/
protected DisplayManager displayManager() {
		return _manager;
	}

}
