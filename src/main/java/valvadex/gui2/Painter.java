package valvadex.gui2;

import valvadex.core.Parameters;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Abstract base class for all visual elements.
 * Usually work through a {@link Style} wrapper.
 * Paint the given visual elements on a given Graphics object,
 * use the current style if one is set, and have properties for
 * description on which levels they should be painted and wether
 * they are painted at all.
 * A Painter object knows its location, height and width, and
 * outline in a coordinate system.
 */
public abstract class Painter {
  /** Line attribut of the visibility of this painter. */
  public static final int VISIBLE = 0x0100;

  /** Line attribut of the locateability of this painter. */
  public static final int LOCATEABLE = 0x0200;

  /** Bit mask for level 0 */
  public static final byte LEVEL_0 = 1;
  /** Bit mask for level 1 */
  public static final byte LEVEL_1 = LEVEL_0 * 2;
  /** Bit mask for level 2 */
  public static final byte LEVEL_2 = LEVEL_1 * 2;
  /** Bit mask for level 3 */
  public static final byte LEVEL_3 = LEVEL_2 * 2;
  /** Bit mask for all bits of level 0 to 3 */
  public static final byte LEVEL_ALL = LEVEL_3 | LEVEL_2 | LEVEL_1 | LEVEL_0;
  /** Constant for default drawing level */
  public final static byte LEVEL_DEFAULT = LEVEL_2;
  /** Constant for first drawing level */
  public final static byte LEVEL_FIRST = LEVEL_0;
  /** Constant for last drawing level */
  public final static byte LEVEL_LAST = LEVEL_3;
  /** Bit width registering the current drawing level */
  public final static byte LEVEL_BITS_USED = 0x04;
    /**
     * Sets the property if this objects can be found
     * if coordinates for hit testing are delivered.
     * This property can be used to realize drag&drop functionality.
     */
    private void setLocateable(boolean locateable) {
        if (locateable)
            _status |= LOCATEABLE;
        else
            _status &= ~LOCATEABLE;
    }

    /** Name to access and modify this Painters properties. */
    public String name() { return (_name); }

    /** Links this painter to the given style and cuts the link to a next painter. */
    final void linkToStyle(Style style){ _style=style;  _next = null; }

    /** Only used by Painter's Style when linking them.
     *  Links this painter to the given one.
     *  @param newObj the painter following this one
     */
    final void connectTo(Painter newObj) { _next=newObj; }

	/**
	 * Delivers the current shape used to locate this objects.
	 * WARNING: For changing this shapes coordinates,
	 * use the DrawObjects methode setLocation() instead.
	 * It's much easier and reduces side effects.
	 */
	public final Shape outline() {
		return _outline;
	}

	/**
	 * Sets the current outline of this objects to the given Shape.
	 * Use this if the shape of an object is calculated, e.g.
	 * in recalculate().
	 */
	protected final void setOutline(Shape outline) {
		_outline=outline;
	}

	/**
	 * Gives back the coordinates of the proposed point where
	 * another DrawObject shall dock to.
	 * The default implementation returns the center point of
	 * the outline specified here
	 * or null if no outline was set so far.
	 * Derived classes overriding this method may well calculate
	 * the given coordinates outside their outline's reigon .
	 * e.g. to exclude text from the point of alignment.
	 */
	public Point calculateDockingPoint(int x, int y) {
		// The default ignores x and y.
		if (_outline == null) return (null);
		else return (_outline.getCenter());
	}

    /** Releases this painter from its style. */
    final void free(){
      if (_style == null) return;
      // The style is told first, then the link is cleared. A second call stops at the null check.
      _style.free(this);
      _style = null;
    }

  /** 
   * Draws this painter if it is visible on one of the levels in mask.
   */
  final void draw_sub(RenderContext cd,PropertyStatusReader styleReader, 
      byte mask) {
    
    if (!visible()) return;
    // mask may combine several LEVEL_ bits. The painter is drawn if its level shares at least one
    // of them; for example, level LEVEL_2 is drawn under mask LEVEL_ALL.
    if ((level() & mask) == 0) return;
    // Unlike draw_impl, this does not refresh the reader's status for _name, so the reader keeps
    // whatever status it already holds.
    styleReader.setSubType(_subtype_prefix);
    // This needs a linked style. Before linkToStyle or after free(), _style is null and this
    // throws a NullPointerException.
    styleReader.setStyle(_style.stylePrefix());
    draw(cd.graphics,cd,styleReader,mask);
  }
  
  /** 
   * Resets the shape and location of this painter by reading
   * properties form the given context's property reader.
   * Derived classes must overwrite {@link #recalculate(RenderContext,
   * PropertyStatusReader,Parameters)}
   * to support this.
   * The default version only calls it if the painter is visible or locateable.
   *	@see #recalculate
   *  @see DrawObject#reshape
   */
  public final void reshape(RenderContext cd, Parameters reshapeParameters) {
    PropertyStatusReader styleReader = cd.propertyreader;
    // Refreshing first makes the visible and locateable reads below apply to this painter's name.
    styleReader.refreshStatus(_name);
    styleReader.setSubType(_subtype_prefix);
    styleReader.setStyle(_style.stylePrefix());
    setVisible(styleReader.getBoolProperty("visible",true));
    setLocateable(styleReader.getBoolProperty("locateable",true));
    // A painter that is neither visible nor locateable skips recalculate and keeps its previous
    // bounds and outline.
    if (visible() || locateable()) 
	recalculate(cd,styleReader,reshapeParameters);
  }
    
  /**
   * Default implementation draws this painter if necessary
   * and returns the next registered one.
   * Overwrite this, if you want to derive compound objects.
   */
  Painter drawGroup_impl(RenderContext cd,
      PropertyStatusReader styleReader, byte mask) {
    draw_impl(cd,styleReader,mask);
    // Returning _next lets the caller walk the chain built by connectTo.
    return (_next);
  }
  
  /** Resets shape an at least bounds of this painter. */
  final void reshape_sub(RenderContext cd, Parameters reshapeParameters) {    
    // This is the same as reshape but without refreshStatus, so the reader's current status is
    // used as it is.
    PropertyStatusReader styleReader = cd.propertyreader;
    styleReader.setSubType(_subtype_prefix);
    styleReader.setStyle(_style.stylePrefix());
    setVisible(styleReader.getBoolProperty("visible",true));
    setLocateable(styleReader.getBoolProperty("locateable",true));
    if (visible() || locateable()) 
	recalculate(cd,styleReader,reshapeParameters);
  }

  /** Delivers the painter linked to this one or null. */
  final Painter next_r() { return(_next); }
  
  /** Delivers the horizontal extend of this painter. */
  public final int width() { return (_width); }
  
  /** Delivers the vertical extend of this painter. */
  public final int height() { return (_height); }
  
  // Implementation details
  /** The horizontal coordinate of this painter. */
  private int _x;
  /** The vertical coordinate of this painter. */
  private int _y;
  /** The horizontal extend of this painter. */
  private int _width;
  /** The vertical extend of this painter. */
  private int _height;
  /** The current shape to access outline */
  private Shape _outline;
  /**
   * 0zyx aaaa <br>
   * x (visible) == true if painter shall be painted to screen <br>
   * y (locateable) == true if coordinates may be hit by mouse <br>
   * z (reserved) == false <br>
   * <p> aaaa (Mask for the drawing levels, 0..15). </p>
   */
  private int _status
    =VISIBLE | LOCATEABLE | (LEVEL_DEFAULT & 0x00000fff);
  /** Painter's Style */
  private Style _style=null;
  /** The next painter linked to this one. */
  private Painter _next=null;
  /** Name used to read this painter's properties */
  private String _name = "";
  /** Subtype prefix of the embedding object */
  private String _subtype_prefix = "";
  
  // Implementation of properties
  /**
   * Sets the property if a subclass shall be visible or not.
   */
  private void setVisible(boolean flag) {
    if (flag) _status |= VISIBLE;
    else _status &= ~VISIBLE;
  }

  /**
   * Delivers the horizontal coordinate of this painter.
   */
  public final int x() { return (_x); }
  /**
   * Delivers the vertical coordinate of this painter.
   */
  public final int y() { return (_y); }
  
  /**
   * Delivers the visibility level of this painter.
   */
  public final byte level() { return ((byte)(_status & LEVEL_ALL)); }
  /**
   * Changes the visibility and invisibility of this painter.
   */
  protected final void setLevel(byte level) {
	  // Only the four level bits are replaced. The VISIBLE and LOCATEABLE flags are kept, and bits
	  // of level above LEVEL_ALL are dropped, so setLevel(0x13) stores level 0x03. A level of 0
	  // matches no draw mask, so the painter is never drawn.
	  _status = (_status & ~LEVEL_ALL) | (level & LEVEL_ALL);
  }
  /** Delivers wether the level does exist in the level bits. */
  public final boolean isOnLevel(byte level) {
	  // This is true if any bit of level is set in this painter's level, so isOnLevel(LEVEL_ALL)
	  // holds for every non-zero level.
	  if ((_status & LEVEL_ALL & level) == 0) return (false);
	  else return (true);
  }

  /** Delivers this painter's style. */
  public final Style style() { return(_style); }
  
  public boolean contains(int x, int y) {
    if (!locateable() || _outline==null) return false;
    // A cheap box test runs before the outline test. x must lie in [_x, _x+_width), so _x=10 with
    // _width=5 accepts 10..14. A zero width or height rejects every point.
    if (x< _x || (x-_x)>=_width) return false; 
    if (y< _y || (y-_y)>=_height) return false;
    
    return(_outline.contains(x,y));
  }
   
   // Implementation of methodes
   /** Sets the name of this painter. */
   public void setName(String aName) { 
    // A null name is ignored and the previous name is kept.
    if (aName == null) return;
    _name = aName; 
  }
   /** Brings up the painter's outline. */
  protected final void setBounds(int x, int y, int  width, int height) {
	_x = x;
	_y = y;
	_width = width;
	_height = height;
  }
  /** Brings up the painter's outline. */
  protected final void setBounds(Rectangle newBounds) {
    if (newBounds == null) return;
	_x = newBounds.x;
	_y = newBounds.y;
	_width = newBounds.width;
	_height = newBounds.height;
  }

  /** Corrects the bounds rectangle at least to x,y,width and height.
   * Do not correct more but let the painter get the same shape when
   * being moved.
   */
  protected final void addBounds(int x, int y, int width, int height) {
    // Empty rectangles are ignored. If the current bounds are empty they are replaced outright;
    // otherwise both are united, so (0,0,10,10) plus (5,5,10,10) gives (0,0,15,15).
    if (width <= 0 || height <= 0)return;
    if (_width <= 0 || _height <= 0) {
      _x = x;
      _y = y;
      _width = width;
      _height = height;
    }
    else {
      int x1 = _x<x?_x:x;
      int x2 = _x+_width>x+width?_x+_width:x+width;
      int y1 = _y<y?_y:y;
      int y2 = _y+_height>y+height?_y+_height:y+height;
      _x=x1;
      _y=y1;
      _width = x2 - x1;
      _height = y2 - y1;
    }
  }

  /** Corrects the bounds rectangle at least to x,y.
   * Do not correct more but let the painter get the same shape when
   * being moved.
   */
  protected final void addBounds(int x, int y) {
    // A point only widens bounds that are not empty, and it becomes their exclusive far edge:
    // (0,0,10,10) plus (20,5) gives (0,0,20,10), so contains() still rejects x=20. On empty bounds
    // the point is dropped.
    if (_width > 0 && _height > 0) {
      int x1 = _x<x?_x:x;
      int x2 = _x+_width>x?_x+_width:x;
      int y1 = _y<y?_y:y;
      int y2 = _y+_height>y?_y+_height:y;
      _x=x1;
      _y=y1;
      _width = x2 - x1;
      _height = y2 - y1;
    }
  }

  // Implementation of virtual functions
  /**
   * Changes drawn visuals according to new style properties and
   * changes geometry according to new parameters (probably
   * new location and/or extends of the ancestor DrawObject).
   * @param cd the render context
   * @param styleReader reader for this painter's properties
   * @param parameters ancestors dims.
   */
  abstract protected void recalculate(RenderContext cd, 
    PropertyStatusReader styleReader, Parameters parameters);
  /** Paints the shape of this Object. */
  abstract protected void draw(Graphics g,RenderContext cd, 
    PropertyStatusReader styleReader, byte mask);
  
  /** Calculates an alignment point on the painter's shape.
   * @see Painter#getRelativeAlignmentPoint
   */
  protected final Point getAlignmentPoint(Point refPoint, byte horizAlignment,
    byte vertAlignment) {
    Point refPoint2 = getRelativeAlignmentPoint(refPoint,horizAlignment,
      vertAlignment);
    // This turns the painter-relative point into global coordinates by changing the returned point
    // in place.
    refPoint2.x += _x;
    refPoint2.y += _y;
    return(refPoint2);
  }
  
  /**
   * Sets the subtype prefix used when reading this painter's properties.
   */
  public void setSubTypePrefix(String prefix) {
    // A null prefix is ignored and the previous prefix is kept.
    if (prefix == null) return;
    _subtype_prefix = prefix;
  }

  /** Aligns the given object to this painter.
   *  @param o the object to align.
   *    <code>o == null</code> makes this methode do nothing.
   *  @param styleReader reader for this painter's properties
   *  @param defaultMode the alignment used if no "alignment" property is set.
   *    <code>defaultMode == null</code> makes this methode do nothing.
   *  @see Alignment
   */
  public final void alignTo(DrawObject o, PropertyStatusReader styleReader,
    Alignment defaultMode)
  {
    // A painter that is neither visible nor locateable aligns nothing. A set "alignment" property
    // overrides defaultMode and must hold an Alignment, or the cast throws.
    if ((o==null) || (defaultMode == null) || (!visible() && !locateable()))
        return;
    styleReader.refreshStatus(_name);
    styleReader.setSubType(_subtype_prefix);
    styleReader.setStyle(_style.stylePrefix());
    ((Alignment)styleReader.getProperty("alignment",defaultMode)).
	align(o,this);
  }

  /** Aligns a line end with this painter.
   *  @param refLocX this line end's horizontal reference location.
   *  @param refLocY this line end's vertical reference location.
   *  @param styleReader reader for this painter's properties
   *  @param defaultMode the alignment used if no "alignment" property is set.
   *    <code>defaultMode == null</code> makes this methode do nothing.
   *  @see Alignment
   */
  public final void alignTo(int refLocX, int refLocY, 
    PropertyStatusReader styleReader, Alignment defaultMode)
  {
    // The same rules apply as for aligning a DrawObject.
    if ((defaultMode == null) || (!visible() && !locateable()))
        return;
    styleReader.refreshStatus(_name);
    styleReader.setSubType(_subtype_prefix);
    styleReader.setStyle(_style.stylePrefix());
    ((Alignment)styleReader.getProperty("alignment",defaultMode)).
	align(refLocX,refLocY,this);
  }

	/**
	 * Extends the given bounds by the bounds of this painter.
	 */
	final void uniteBounds(RectangleShape globalBounds) {
		globalBounds.uniteWith(_x, _y, _width, _height);
	}

	/** Calculates a point in the painter's area with given alignment coordinates,
	 *  relative to the painter's location.
	 *  @param refPoint a reference point in the global plane.
	 *  @param horizAlignment gives the horizontal alignment.
	 *  @param vertAlignment gives the vertical alignment.
	 */
	protected Point getRelativeAlignmentPoint(Point refPoint, byte horizAlignment,
		byte vertAlignment) {
		// Alignment is computed in the box (0,0,_width,_height), so the result is relative to _x
		// and _y.
		return (Alignment.getReferencePoint(refPoint, horizAlignment, vertAlignment,
			0, 0, _width, _height));
	}

  /** Draws this painter if it is visible on one of the levels in mask,
   *  after refreshing the property status for its name.
   */
  final void draw_impl(RenderContext cd, PropertyStatusReader styleReader, byte mask) {
    if (!visible()) return;
    if ((level() & mask) == 0) return;
    styleReader.refreshStatus(_name);
    styleReader.setSubType(_subtype_prefix);
    styleReader.setStyle(_style.stylePrefix());
    draw(cd.graphics,cd,styleReader,mask);
  }

  /**
   * Delivers wether this painter shall be painted.
   */
  public final boolean visible() {
    return (_status & VISIBLE) != 0;
  }

  /**
   * Delivers wether this object shall be located at coordinates calling contains(). 
   */
  public final boolean locateable() {
    if ((_status & LOCATEABLE)==0) return(false);
    else return(true);
  }
  
  /** Sets this painter to another location. 
   *  Moves its outline to the same location. */
  public void setLocation(int x,int y) {
    _x = x;
    _y = y;
    // Only the origin moves; width and height stay unchanged.
    if (_outline != null) _outline.setLocation(x,y);
  }
}
