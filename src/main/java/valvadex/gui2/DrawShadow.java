package valvadex.gui2;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
* DrawShadow draws another DrawAtom (its source) with its own level mask.<br>
* It inserts itself into its remembered parent when the source is connected
* and removes itself when the source is disconnected.<br>
* Children of a DrawShadow are DrawShadows as well.
*/
public class DrawShadow extends DrawAtom {

	private DrawAtom _source; //dependant source
	private DrawAtom _parent = null; //parent remembered while connected

/**
* Constructs a DrawShadow with specified DrawAtom as source.
*/
	public DrawShadow(final DrawAtom src) {
		if(src == null) {
			throw new IllegalArgumentException();
		}

		_source = src;
		// The shadow registers at the source's dependency; preprocessEvent follows events whose
		// source is _source.
		_source.dependency().register(this);	
	}
	
/**
* Constructs a DrawShadow with specified DrawAtom as source,
* drawing the specified levels.
* @param clear_src If true, the specified levels are removed from the
*	level_mask of the source.
	*/
	public DrawShadow(final DrawAtom src, byte levels, boolean clear_src) {
		this(src);
		if(clear_src) {
			final Object prop = src.getProperty("level_mask");
			final Byte level_mask;
			// Example: with no mask set and levels 4, the source gets ~4 = 0xFB and keeps levels
			// 1, 2 and 8. With mask 15 and levels 3, it keeps 12.
			if(prop != null) { //property set
				level_mask = new Byte((byte)(((Number)prop).byteValue()&~levels));
			} else {
				level_mask = new Byte((byte)~levels);
			}
			src.setProperty("level_mask", level_mask);
		}
		//level_mask
		setProperty("level_mask", new Byte(levels));
	}

	/**
	* Constructs a DrawShadow with specified DrawAtom as source,
	* moving the specified levels from the source to this shadow.
	*/
	public DrawShadow(final DrawAtom src, final byte levels) {
		this(src, levels, true);
	}



/********************************************
* This implementation simply inserts a new DrawShadow
* as a child. <br>
* @param next The new DrawShadow to insert.
*/
	public void add(final DrawShadow next) {
		if(next == null) { //no parameter is possible
					throw new IllegalArgumentException();
		}
		super.insert(null, next); 
	}

	/**
	* Draws the source element.
*/
	protected void draw(final Graphics g, final RenderContext prepared_rc) {
	
		//set up render-context for source
		_source.prepeareRenderContext(prepared_rc);
		// The source prepares the context with its own level mask first, so this override must
		// come after it for the shadow's levels to apply.
		final Object levelmask = getProperty("level_mask");
		if (levelmask == null) {
			prepared_rc.setLevelMask(Painter.LEVEL_ALL);
		} else {
			prepared_rc.setLevelMask(((Number) levelmask).byteValue());
		}

		//render source
		_source.draw(prepared_rc, false);
	}
	


/**
* Calculates the source element.
*/
	protected void recalculate(final RenderContext prepared_rc) {	
		//recalculate source
		_source.calculate(prepared_rc, true);
		//setBounds
		final Rectangle source_bounds = _source.getBounds();
		// The shadow's bounds follow the source after each recalculation.
		setBounds(source_bounds.x, source_bounds.y, source_bounds.width, source_bounds.height);
	}

/**
*	Preprocesses an DrawEvent. <br>
*	Remembers the parent on own connection and follows
*	connection changes of the source.
*/	
	protected void preprocessEvent(final int msg_id, final DrawAtom source) {
		super.preprocessEvent(msg_id, source);

		//processing	
		if (source == this) {
			switch (msg_id) {
				case 8193: //connect
					//remember parent
					_parent = parent_dr();
					break;	
				case 8194: //disconnect
					//remember no parent
					_parent = null;
					break;	
				default:
					break;
			}
			return;
		}

		//otherwise source is different
		if(source == _source) {
			switch (msg_id) {
				case 8193: //connect
					//insert myself to parent
					if(!connected()) {
						if(_parent != null) {
							_parent.insert(null, this);
						}
					}
					break;
				case 8194: //disconnect
					//remove myself from parent
					if(connected()) {
						if(_parent != null) {
							_parent.remove(this);
						}
					}
					break;
				default:
					break;
			}
		} 
	}

/*******************************************
* Inserts the DrawShadow {@code new_child} at the position given by
* {@code anchor}. <br>
* If new_child is null, an IllegalArgumentException is thrown. <br> 
* Only inserts DrawShadows!
*/
	public void insert(final DrawShadow anchor, final DrawShadow new_child) {
		if (new_child == null) {
						throw new IllegalArgumentException(); 
		}

		super.insert(anchor, new_child);

	}

/*************************
* Removes child.
*/
	public void remove(final DrawShadow shadow) {
		if (shadow == null) {
						throw new IllegalArgumentException(); 
		}

		super.remove(shadow);
	}

/***************************************************
* Returns the level_mask, which is written to the
* RenderContext.<br> 
*/
	public byte levelMask() {
		final Object levelmask = getProperty("level_mask");
		if (levelmask instanceof Number) {
			return ((Number) levelmask).byteValue();
		}
		// Defaults to all four levels when no Number is set.
		return Painter.LEVEL_ALL;
	}
}
