package valvadex.gui2;

import valvadex.gui2.event.ActivationListener;
import valvadex.gui2.event.ConnectionListener;
import valvadex.gui2.event.DirtyListener;
import valvadex.gui2.event.DrawEvent;
import valvadex.gui2.event.EnableListener;
import valvadex.gui2.event.RecalcListener;
import valvadex.gui2.event.SelectionListener;
import valvadex.gui2.event.VisibilityListener;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.awt.event.WindowEvent;
import java.util.EventListener;

/**
* Extends DrawAtom with a Painter-List, a property-reader,
* an event mask and some convenience methods.
*/
public abstract class DrawObject extends DrawAtom {
	/**
	 * The painters form a ring and _painter is the most recently added one. Its next_r() is the
	 * oldest, so walking from _painter.next_r() to _painter visits them in insertion order.
	 * Example: adding A, B, C gives A->B->C->A with _painter = C.
	 */
	private Painter		_painter = null;		// The list of Painters.
	/**
	 * -16 is 0xF0. The high four bits stay set, and the low four bits collect the painter levels
	 * 1, 2, 4 and 8.
	 */
	private byte		_level_mask = -16;		// The union of
												// all levels used by
												// my painters (low four bits).
	private PropertyStatusReader _propertyreader = null;
	/**
	 * Bits up to 0x400 follow the java.awt.AWTEvent event masks; bits above 0xfff select DrawEvent
	 * groups.
	 */
	private int  _enabled_event_mask = 0;			// enabled/disabled events
/*	************************************* */

/**
* Convenience Method to read the first child that is a DrawObject.
*/
	protected DrawObject child() {
		// Plain DrawAtom children are skipped; the result is null when no child is a DrawObject.
		if(child_dr() instanceof DrawObject) {
				return (DrawObject) child_dr();
		} 

		DrawAtom iter = child_dr();
		while((iter != null) && (!(iter instanceof DrawObject))) {
			iter = iter.next_dr();
		}

		return (DrawObject) iter; // NULL or correct child
	}

	/** 
	*	Returns associated painter for given painter-name
	*	or null if no painter with this name has been found.
	*/
	protected Painter findPainter(final String name) {
		if(name == null || _painter == null) {
			return null;
		}
		
		Painter iter = _painter.next_r();
		// In a ring of one painter, the first and the last are the same object.
		if((iter == _painter) && (iter.name() != null) && iter.name().equals(name)) {
			return iter;
		}
		//check out
		while(iter != _painter) {
			if((iter.name() != null) && iter.name().equals(name)) {
				return iter;
			}
			iter = iter.next_r();
		}
		//the last painter closes the ring
		if((_painter.name() != null) && _painter.name().equals(name)) {
			return _painter;
		}
		return null;
	}


/****************************************
	Enables the specified events. <br>
*/
	protected final void enableEvents(final int enabled_events) {	
		_enabled_event_mask |= enabled_events;  //enable event
	}

/****************************************
 Disables the specified events. <br>
*/
	protected final void disableEvents(final int disabled_event) {
		_enabled_event_mask &= ~disabled_event;
	}


/**********************************************
  Clears list of painters.
*/
	private final void clearPainterList() {
		Painter progress = _painter;
		Painter next = null;
		//release all painters
		while(progress != null) {
			// The next link is read before free() releases the current painter.
			next = progress.next_r();
			progress.free();
			progress = next;
		}
		_painter = null;
		// Only the level bits are cleared and the high bits are kept. Bounds go back to empty so
		// the painters added next define them.
		_level_mask &= ~Painter.LEVEL_ALL; //level 1-4
		this.setBounds(0,0,0,0);
	}

/**********************************************
*  Constructs a DrawObject (Protected, since only an abstract DrawObject may be extended)	
*/
	protected DrawObject(final String reader_name) {
		super();
		_propertyreader = new PropertyStatusReader(reader_name, this);
	}

/* ************************************* */
/**
 Recalculates the DrawObject for the specified RenderContext. <br>
 A list of painters has to be built within this method. <br>
*/
	protected abstract void recalculate(final RenderContext context, 
		final PropertyStatusReader properties);
	
/**********************************
  Clears the painter list and recalculates with the
  property reader of the context.
*/
	protected final void recalculate(final RenderContext context) {
				//clear old painter-list
				clearPainterList();
				// The list is cleared first, so the subclass always builds it from scratch.
				recalculate(context, context.propertyreader);
	}

/**********************************
  Forces recalculation of this DrawObject.
*/
	protected void ensureRecalculate(final RenderContext context) {
		super.calculate(context, true);
	}

		
/* ************************************* */
/**
* Draws this DrawObject.<br>
 Convenience method. <br>
 Draws all painters (that are not excluded by painter-level-mask in 
 	RenderContext), level by level. <br>
*/
protected void draw(final Graphics g, final RenderContext context, 
			final PropertyStatusReader properties) {

			//get level map
			int levels = _level_mask & context.level_mask & Painter.LEVEL_ALL;

			//check if no levels are used
			if (levels == 0) {
				return;
			}

			// levels is the intersection of the levels my painters use, the levels the context
			// allows and the four level bits. Example: painters on 0x5 and context 0x6 give 0x4,
			// so only the third pass runs. Each pass walks the whole ring, so all painting at a
			// lower level finishes before any higher level starts.
			if ((levels & Painter.LEVEL_0) != 0) { //lowest painter level
				for (Painter painter = firstPainter(); painter != null; painter = nextPainter(painter)) {
					painter.draw_impl(context, properties, Painter.LEVEL_0);
				}
			}

			if ((levels & Painter.LEVEL_1) != 0) { //lvl 2
				for (Painter painter = firstPainter(); painter != null; painter = nextPainter(painter)) {
					painter.draw_impl(context, properties, Painter.LEVEL_1);
				}
			}

			if ((levels & Painter.LEVEL_2) != 0) { //lvl 3
				for (Painter painter = firstPainter(); painter != null; painter = nextPainter(painter)) {
					painter.draw_impl(context, properties, Painter.LEVEL_2);
				}
			}

			if ((levels & Painter.LEVEL_3) != 0) { //lvl 4
				for (Painter painter = firstPainter(); painter != null; painter = nextPainter(painter)) {
					painter.draw_impl(context, properties, Painter.LEVEL_3);
				}
			}

}

/**********************************
  Draws this DrawObject with the property reader of the context.
*/
	protected final void draw(final Graphics g, final RenderContext context) {
		draw(g, context, context.propertyreader);
	}


/**********************************
  Process Draw-Event.<br>
  Dispatches the event to the listener interfaces this DrawObject implements.
  The events to listen to, have to be activated by extending class.
  <br><br>
*/
	protected void processDrawEvent(final DrawEvent evt) {

		// An object that is no EventListener gets no dispatch at all.
		if(!(this instanceof EventListener)) { //no listener -> no event
			return;
		}

		// Each ID is a group bit above 0xfff plus a low code. For example, 8193 is 0x2001 in group
		// 0x2000, and 262146 is 0x40002 in group 0x40000. eventEnabled tests only the group bit.
		switch (evt.getID()){//DrawEvent
			case 8193: //connect
					if(this instanceof ConnectionListener) {
							((ConnectionListener) this).onInsert(evt);
					}
				break;	
			case 8194: //disconnect
					if(this instanceof ConnectionListener) {
							((ConnectionListener) this).onRemove(evt);
					}
				break;	
			case 16385: //recalculate
				if(this instanceof RecalcListener) {
							((RecalcListener) this).onRecalculate(evt);
				}
				break;

			case 32769: //make dirty
						if(this instanceof DirtyListener) {
							((DirtyListener) this).onMakeDirty(evt);
						}	
						break;
			case 65537: //show
						if(this instanceof VisibilityListener) {
							((VisibilityListener) this).onShow(evt);
						}	
						break;
			case 65538: //hide
						if(this instanceof VisibilityListener) {
							((VisibilityListener) this).onHide(evt);
						}	
						break;
			case 131073: //select
						if(this instanceof SelectionListener) {
							((SelectionListener) this).onSelect(evt);
						}	
						break;
			case 131074: //deselect
						if(this instanceof SelectionListener) {
							((SelectionListener) this).onDeselect(evt);
						}	
						break;
			case 262145: //activate
						if(this instanceof ActivationListener) {
							((ActivationListener) this).onActivate(evt);
						}	
						break;	
			// The active element comes from the property "active_element"; a non-String value
			// there throws ClassCastException.
			case 262146: //change activation
						if(this instanceof ActivationListener) {
							((ActivationListener) this).onActivate(evt, 
							 (String) getProperty("active_element"));
						}	
						break;			
			case 262148: //deactivate
						if(this instanceof ActivationListener) {
							((ActivationListener) this).onDeactivate(evt);
						}	
						break;	
			case 524289: //enable
						if(this instanceof EnableListener) {
							((EnableListener) this).onEnable(evt);
						}	
						break;	

	 		case 524290: //disable
						if(this instanceof EnableListener) {
							((EnableListener) this).onDisable(evt);
						}	
						break;
			default:
				break;
		}
	}


/*******************************************
* Processes the incoming event. Convenience.
*/
	protected void processEvent(final AWTEvent evt) {
		if (evt instanceof DrawEvent) {
			processDrawEvent((DrawEvent) evt);
		}
	}



/*************************************************
* Returns the level_mask, which is written to the
* RenderContext.<br> 
*/
	public byte levelMask() {
		// Falls back to LEVEL_ALL, all four levels, when the property is missing or not a Number.
		final Object levelmask = getProperty("level_mask");
		if (levelmask instanceof Number) {
			return ((Number) levelmask).byteValue();
		}
		return Painter.LEVEL_ALL;
	}

/*************************************************
* Returns the level_mask, used by the painters of 
* this DrawObject.<br> 
*/
	public byte levelUsed() {
		return _level_mask;
	}


/**********************************************
	The parent-part of DrawTree.<br>
*/
	protected DrawObject parent() {
		if(parent_dr() instanceof DrawObject)	{
				return (DrawObject) parent_dr();
		}
		return null;
	}

/********************************************
	The next-part of this DrawObject within the same parent
	(next parent-sibling).<br>
*/
	protected DrawObject next() {
		if(next_dr() instanceof DrawObject)	{
				return ((DrawObject) next_dr());
		}  

		DrawAtom iter = next_dr();
		while((iter != null) && (!(iter instanceof DrawObject))) {
			iter = iter.next_dr();
		}

		return ((DrawObject) iter); // NULL or correct child
	}

/*****************************************
	This is the previous-part within the 
	same parent (previous parent-sibling).<br>
*/
	protected DrawObject prev() {
		if(prev_dr() instanceof DrawObject)	{
				return (DrawObject) prev_dr();
		}

		DrawAtom iter = prev_dr();
		while((iter != null) && (!(iter instanceof DrawObject))) {
			iter = iter.prev_dr();
		}

		return (DrawObject) iter; // NULL or correct child
	}

/*****************************************
* Returns the previous child of the specified DrawObject. <br>
*/
	protected DrawObject prev(final DrawObject member) {
		if(member.parent_dr() != this) { //this is not the parent
			throw new IllegalArgumentException();
		} else {
			return member.prev();
		}
	}

/*****************************************
* Returns the next child of the specified DrawObject. <br>
*/
	protected DrawObject next(final DrawObject member) {
		if(member.parent_dr() != this) { //this is not the parent
			throw new IllegalArgumentException();
		} else {
			return member.next();
		}
	}

/********************************************
	Locates the Painter at the given point. <br>It returns
	the name of the last Painter containing the point, or null
	if this DrawObject is not visible or the point is outside
	its bounds.<br>
*/
	public String locate(final int x, final int y) {

		if ((!checkState_i(STATE_VISIBLE + STATE_CONNECTED)) || //visible 
				(!getBounds().contains(x, y))) { //on widget
			return null;  //no widget at this point
		} else {
			String name = null;

			// Painters are tested in ring order and the last hit wins, so a later-added painter
			// takes precedence where painters overlap.
			Painter painter = firstPainter();
			while (painter != null) {
				if (painter.contains(x, y)) {
					name = painter.name();
				}
				painter = nextPainter(painter);
			}

			return name;
		}
	}

/**************************************
*  Returns true if specified event is enabled; false otherwise. <br>
*  IDs up to 1999 are AWT events; for higher IDs the bits above the
*  low twelve bits are checked against the enabled event mask.
*/
boolean eventEnabled(final int id) {
	if (id <= AWTEvent.RESERVED_ID_MAX) {
		return awtEventEnabled(id);   //AWTEvent ID
	}
  			
	// Example: id 0x40002 with a mask containing 0x40000 gives 0x40000, so it is enabled.
	return (id & _enabled_event_mask & ~0xfff) != 0; //the low twelve bits are ignored
}

/**************************************
*  Returns true if the mask group of the specified AWT event ID is enabled.
*/
	private final boolean awtEventEnabled(final int id) {
		// IDs are the java.awt event IDs, and each maps to the matching AWTEvent mask bit. Moved
		// and dragged count as mouse motion, not mouse. Any other ID, including mouse wheel, is
		// reported disabled.
		switch (id) {
			case ComponentEvent.COMPONENT_MOVED:
			case ComponentEvent.COMPONENT_RESIZED:
			case ComponentEvent.COMPONENT_SHOWN:
			case ComponentEvent.COMPONENT_HIDDEN:
				return (_enabled_event_mask & AWTEvent.COMPONENT_EVENT_MASK) != 0; //component
			case WindowEvent.WINDOW_OPENED:
			case WindowEvent.WINDOW_CLOSING:
			case WindowEvent.WINDOW_CLOSED:
			case WindowEvent.WINDOW_ICONIFIED:
			case WindowEvent.WINDOW_DEICONIFIED:
			case WindowEvent.WINDOW_ACTIVATED:
			case WindowEvent.WINDOW_DEACTIVATED:
				return (_enabled_event_mask & AWTEvent.WINDOW_EVENT_MASK) != 0; //window
			case ContainerEvent.COMPONENT_ADDED:
			case ContainerEvent.COMPONENT_REMOVED:
				return (_enabled_event_mask & AWTEvent.CONTAINER_EVENT_MASK) != 0; //container
			case KeyEvent.KEY_TYPED:
			case KeyEvent.KEY_PRESSED:
			case KeyEvent.KEY_RELEASED:
				return (_enabled_event_mask & AWTEvent.KEY_EVENT_MASK) != 0; //key
			case MouseEvent.MOUSE_CLICKED:
			case MouseEvent.MOUSE_PRESSED:
			case MouseEvent.MOUSE_RELEASED:
			case MouseEvent.MOUSE_ENTERED:
			case MouseEvent.MOUSE_EXITED:
				return (_enabled_event_mask & AWTEvent.MOUSE_EVENT_MASK) != 0; //mouse
			case MouseEvent.MOUSE_MOVED:
			case MouseEvent.MOUSE_DRAGGED:
				return (_enabled_event_mask & AWTEvent.MOUSE_MOTION_EVENT_MASK) != 0; //mouse motion
			case AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED:
				return (_enabled_event_mask & AWTEvent.ADJUSTMENT_EVENT_MASK) != 0; //adjustment
			case ItemEvent.ITEM_STATE_CHANGED:
				return (_enabled_event_mask & AWTEvent.ITEM_EVENT_MASK) != 0; //item
			case TextEvent.TEXT_VALUE_CHANGED:
				return (_enabled_event_mask & AWTEvent.TEXT_EVENT_MASK) != 0; //text
			case ActionEvent.ACTION_PERFORMED:
				return (_enabled_event_mask & AWTEvent.ACTION_EVENT_MASK) != 0; //action
			case FocusEvent.FOCUS_GAINED:
			case FocusEvent.FOCUS_LOST:
				return (_enabled_event_mask & AWTEvent.FOCUS_EVENT_MASK) != 0; //focus
			default:
				return false;
		}
	}

/*************************************** */
/**
* Makes this DrawObject visible and repaints it.<br>
* Convenience method.
*/
	public void show() {
		super.show();
		super.repaint();
	}	

/*************************************** */
/**
* Makes this DrawObject visible.<br>
* Convenience method.
* If argument is true, this DrawObject will be repainted.
*/
	public void show(boolean repaint) {
		super.show();
		if(repaint) {
			super.repaint();
		}
	}	


/*************************************** */
/**
* Clears this DrawObject and repaints it.<br>
*/
	protected void clear() {
		super.clear();
		super.repaint();
	}

/*************************************** */
/**
* Hides this DrawObject and repaints its parent.<br>
*/
	public void hide() {
		super.hide();
		// Requires a parent; the parent is repainted so the hidden area is redrawn from it.
		parent_dr().repaint();
	}

/*************************************** */
/**
* Hides this DrawObject.<br>
* If argument is true, parent will be repainted.
*/
	public void hide(final boolean repaint_parent) {
		super.hide();
		if(repaint_parent) {
			parent_dr().repaint();
		}
	}

/**********************************************************************
	 Clears the specified flags; the low 16 bits are reserved
	 and ignored. <br>
*/
	public final void clearState(final int flags) {
		// The low 16 bits hold the framework's own flags, such as PAINT_BEFORE_MEMBERS and
		// PAINT_FULLSCREEN, used through the _i methods. Public callers can only touch bits 16..31.
		// Example: clearState(0x10100) clears only 0x10000 and leaves PAINT_FULLSCREEN set.
		super.clearState_i(flags & USER_STATES_MASK); //reserved low bits
	}
	
/**********************************************************************
	 Checks if flags are cleared, excluding the reserved low 16 bits.  <br>
	 @param flags - Flags to check.
	 @return - true if specified state is cleared
*/
	public final boolean checkStateCleared(final int flags) {
		return checkStateCleared_i(flags & USER_STATES_MASK); //reserved low bits
	}

/**********************************************************************
	 Checks flags only, excluding the reserved low 16 bits. <br>
*/
	public final boolean checkState(final int flags) {
		return checkState_i(flags & USER_STATES_MASK); //reserved low bits
	}

/**************************************
* Returns current set flags (without the reserved low 16 bits). <br>
*/
	public final int state() {
		return super.state_i() & USER_STATES_MASK; //reserved low bits
	}

/**************************************
* Returns current set flags (without the reserved low 16 bits). <br>
* @param mask - Mask for flags
* @return - masked state flags
*/
	public final int state(final int mask) {
		return super.state_i() & USER_STATES_MASK & mask; //reserved low bits
	}

/*******************************
Returns true if this DrawObject is explicitely marked as visible; false otherwise.

*/
	public boolean visible() {
		return super.visible();
	}

/*******************************
Returns true if this DrawObject is marked as dirty; false otherwise.<br>
*/
	public boolean dirty() {
		return super.dirty();
	}


/**********************************
  Sets the specified flags; the low 16 bits are reserved and ignored.
*/
	public final void setState(final int flags) {
		super.setState_i(flags & USER_STATES_MASK);
	}


/*********************************
* Inserts the DrawObject {@code new_child} at the position given by
* {@code anchor}. <br>
* If new_child is null, an IllegalArgumentException is thrown. <br> 
* Repaints, if the inserted DrawObject is visible.
*/
	protected void insert(final DrawObject anchor, final DrawObject new_child) {
				if (new_child == null) {
					throw new IllegalArgumentException(); 
				}

				super.insert(anchor,new_child); 
					
				//repaint, if inserted object is visible
				if (new_child.visible()) {
					super.repaint();
				}
	}

/*********************************
* Remove specified DrawObject.
* The object must not be null, otherwise an IllegalArgumentException
* will be thrown.
*/
	protected void remove(final DrawObject object) {
			
				if (object == null) {
					throw new IllegalArgumentException(); 
				}

				super.remove(object); 
					
				//repaint always
				super.repaint();
	}

/**********************************
* Clears the property cache and makes this DrawObject dirty.<br>
*/
	public final void makeDirty() {
		// The cache is cleared before marking dirty so the following recalculation reads
		// properties afresh.
		_propertyreader.clearCache(); //force framework to recheck properties
		super.makeDirty(true);
	}

/**********************************
* Clears the property cache and makes this DrawObject dirty or clean. 
*/
	public final void makeDirty(boolean dirty) {
		_propertyreader.clearCache(); //force framework to recheck properties
		super.makeDirty(dirty);
	}

/*************************************** */
/**
* Repaints associated widget.<br>
*/
	public final void repaint() {
			super.repaint();	
	}


/*****************************************
*  Unblocks repaint for this DrawObject.<br>
*/	
	protected void unblockRepaint() {
		unblockRepaint(false);
	}

/*****************************************
*  Unblocks repaint for this DrawObject; if the argument is true,
*  the entire screen is repainted.<br>
*/	
	protected void unblockRepaint(boolean fullscreen) {
		super.unblockRepaint(fullscreen);
	}

/*****************************************
*  Returns associated PropertyReader.
*/
	public PropertyStatusReader propertyReader() {
		return _propertyreader;
	}

/*****************************************
*  Prepares the RenderContext with the PropertyReader and
*  the level mask of this DrawObject.
*/
	protected void prepeareRenderContext(final RenderContext context) {
		_propertyreader.refreshStatus(null);
		context.setPropertyReader(_propertyreader);
		// Unlike levelMask(), a level_mask that is set but is not a Number throws
		// ClassCastException here.
		final Object levelmask = getProperty("level_mask");
		if (levelmask == null) {
			context.setLevelMask(Painter.LEVEL_ALL);
		} else {
			context.setLevelMask(((Number) levelmask).byteValue());
		}
	}

/*****************************************
*  Sets if this DrawObject is painted before its members.
*  Returns the previous setting.
*/
	protected boolean setPaintBeforeMembers(final boolean yes) {
		// PAINT_BEFORE_MEMBERS lies in the reserved low bits, so the public setState cannot change it.
		final boolean ret = checkState_i(PAINT_BEFORE_MEMBERS); //flag
		if(yes) { //set
			setState_i(PAINT_BEFORE_MEMBERS);
		} else {
			clearState_i(PAINT_BEFORE_MEMBERS);
		}
		return ret;
	}

/*****************************************
*  Sets the screentransformation for this DrawObject. 
*/
	protected void setScreenTransformation(ScreenTransformation trans) {
		// Registered with the component before it is stored; a null transformation throws here.
		trans.registerToComponent(drawComponent()); //register to Component
		super.setProperty("screen_transformation", trans);
	}

/*****************************************
*  Returns the screentransformation for this DrawObject. 
*/
	public ScreenTransformation screenTransformation() {
		return (ScreenTransformation) getRequiredProperty("screen_transformation");
	}

/*****************************************
*  Sets if this DrawObject's operations are applied in fullscreen.
*  Returns the previous setting.
*/
	protected boolean setFullscreen(boolean yes) {
		// PAINT_FULLSCREEN is what DrawManager checks on MARK_* messages: marking a fullscreen
		// object makes the next repaint redraw the whole screen.
		final boolean ret = checkState_i(PAINT_FULLSCREEN); //flag
		if(yes) { //set
			setState_i(PAINT_FULLSCREEN);
		} else {
			clearState_i(PAINT_FULLSCREEN);
		}
		return ret;
	}

/*****************************************
*  Returns if fullscreen attribute has been set. 
*/
	protected boolean fullscreen() {
		return checkState_i(PAINT_FULLSCREEN); //flag
	}

/***************************************
* Blocks repaint for this DrawObject.
*/
	protected void blockRepaint() {
		super.blockRepaint();
	}


/*********************************************************************
* Clears all Caches. <br>
* Invoking this method will force reevaluation of all property-expressions
* in this DrawObject and all DrawObjects below it.
*/
	public void clearCache() {  
				_propertyreader.clearCache();
				// Recursion descends only into DrawObject children; a plain DrawAtom child is
				// skipped together with its subtree.
				DrawAtom iter = child_dr();
				while(iter != null) {
							if(iter instanceof DrawObject) {
									((DrawObject) iter).clearCache();
							}
							iter = iter.next_dr();
				}
	}
	
/********************************************************************
*	Returns associated DrawDependency (only needed for dependency-elementes
*	like DrawExpression etc. internal use)	
*/
	protected DrawDependency dependency() {
		return super.dependency();
	}

/*****************************************************************
*	Registers this DrawObject at the dependency of the specified one.
*/
	protected void addDrawDependency(final DrawObject obj) {
			if(obj != null) {
						// This object is registered at obj's dependency; a null obj is ignored.
						obj.dependency().register(this);
			}
	}

/*****************************************************************
*	Unregisters this DrawObject from the dependency of the specified one.
*/
	protected void removeDrawDependency(final DrawObject obj) {
		if(obj != null) {
						obj.dependency().unregister(this);
		}
	}

void generateEvent(final int type_id, final DrawAtom trigger) {
	
			// Disabled events are dropped before any DrawEvent is created; the event's source is
			// this object.
			if(!eventEnabled(type_id)) { //event is disabled
				return;
			}
		final DrawEvent evt = new DrawEvent(this, type_id);
		processEvent(evt);

}

	protected final Painter firstPainter() {
		// Null when no painter has been added; otherwise the oldest painter.
		return (_painter == null ? null : _painter.next_r());
	}

	protected final Painter nextPainter(Painter current) {
		// Iteration ends after _painter, the newest painter, so each painter is visited once.
		return (((current == null) || (current == _painter)) ? null : current.next_r());
	}

	/**
	*	Adds a new created painter to the ring of 
	*	painters for this DrawObject. <br>
	*	This method will set the level bits and unite the bounds
	*/
	protected final void addPainter(final Painter pnt) {
		// A single painter links to itself to close the ring.
		if(_painter == null) {
				_painter = pnt; //set painter
				pnt.connectTo(pnt); //loop
		} else {
				// The new painter is linked between the old newest and the oldest and becomes
				// _painter, keeping insertion order. Example: A->B->C->A plus D gives
				// A->B->C->D->A with _painter = D.
				final Painter save = _painter.next_r();
				_painter.connectTo(pnt); // loop ->new -> save
				pnt.connectTo(save); // new -> save
				_painter = pnt;
		}
		
		//set level bit			
		_level_mask |= pnt.level();
		//set bounds
		pnt.uniteBounds(getBounds());
	}
	

}
