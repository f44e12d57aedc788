package valvadex.gui2;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Transfers the Graphics Object between the nested calls
 * of the Drawable and some paint_bit of the Drawable
 */
public class RenderContext
{
	/** current drawing graphics */
	Graphics graphics;
	
	/** current allowed drawing area */
	RectangleShape area;

	/** current initialized screen size */
	RectangleShape screen;

	/** 
	 * Maybe current Drawable context parent, it can be NULL
	 */
	DrawAtom drawatom=null;
	
	/** current Layout state */
	byte level_mask=(byte)-1;

	/**
	 * current property status reader, can be null
	 */
	PropertyStatusReader propertyreader=null;
	
	/** 
	 * paint bit of the current frame.
	 * Is inverted at startFrame() and abortEmptyFrame()
	 */
	boolean paint_bit=false;

	/**
	 * set true to force calculation of all Bounds()-Shapes
	 */
	boolean recalc_all=false;

	/** 
	 * if true the bounds are calculated
	 */
	boolean calcBounds=true;            

	/** 
	 * if true clipping is done
	 */
	boolean doClipping=true;      

	/** 
	 * Set some start_stuff before any other frame-bound commands 
	 * are executed in drawing render 
	 */
	void startFrame()
	{
		// Paired with abortEmptyFrame, which flips the bit back, so the bit changes only between
		// frames that are not aborted.
		paint_bit=!paint_bit;
	}

	/**
	 * resets the recalc_all flag at the end of a frame
	 */
	void finishFrame()
	{
		// recalc_all therefore forces recalculation for one frame only.
		recalc_all=false;
	}

	/** Copy the context object from another RenderContext */
	void copyFrom(RenderContext other)
	{
		// The area and screen objects are shared, not duplicated. recalc_all, calcBounds and
		// doClipping keep this context's values.
		graphics=other.graphics;
		area=other.area;
		screen=other.screen;
		drawatom=other.drawatom;
		propertyreader=other.propertyreader;
		level_mask=other.level_mask;
		paint_bit=other.paint_bit;
	}
	
    /** no clone() method for this class */
	public RenderContext()
	{
	}

	/** create an RenderContext with an graphics */
	RenderContext(Graphics graphics, RectangleShape rect)
	{
		this();
		this.graphics=graphics;
		area=rect;
	}

	/** get the current bounds of the painting area */
	public final RectangleShape area()
	{
		return area;
	}
	
	/** set Graphics */
	void setGraphics(Graphics graphics)
	{
		this.graphics=graphics;
	}

	/** get drawing Graphics */
	public final Graphics graphics()
	{
		return graphics;
	}

	/** set an other area */
	void setArea(RectangleShape area)
	{
		this.area=area;
	}
	
	/** set the screen size from a component */
	void setScreen(Component comp)
	{
		// getBounds gives the position within the parent, so only the size is kept.
		this.screen=new RectangleShape(comp.getBounds());
		// to ensure that this is 0 in both directions
		this.screen.x=0;
		this.screen.y=0;
	}

	/** get the bound RectangleShape of the screen size */
	public final RectangleShape screen()
	{
		return screen;
	}

	/** 
	 * overridable methods to start an Element render portion 
	 */
	public void startCalculateElement(String elemType)
	{
	}
	
	/** renderer overridable */
	public void startRenderElement(String elemType)
	{
	}
	
	/**
	 * overridable method for implementations of a render context
	 * to set some parameter when a Element render section is finished
	 */
	public void finishEntry()
	{
	}

	/** Set the current calculated Drawable (should not be null!)*/
	void startCalculateAtom(DrawAtom whichdrw)
	{
		// this become the current object to be rendered
		this.drawatom=whichdrw;
	}
	
    /**
     *  must return the current drawable
     */
    public final DrawAtom drawatom()
    {
    	return drawatom;
    }

	/** set current Layout Mask */
    void setLevelMask(byte mask)
    {
    	this.level_mask=mask;
    }
    
	/** Set the current rendered Drawable (should not be null!)*/
	void startRenderAtom(DrawAtom whichdrw)
	{
		// this become the current object to be rendered
		this.drawatom=whichdrw;
	}

    void setPropertyReader(PropertyStatusReader r)
    {
    	propertyreader=r;
    }
    
    /**
     * get the currently usable property status reader
     */
	public final PropertyStatusReader propertyreader()
	{
		return propertyreader;
	}

	/** 
	 * abort the startFrame() method to recall
	 */
	void abortEmptyFrame()
	{
		// Undoes the flip done by startFrame for a frame that is not painted.
		paint_bit=!paint_bit;
	}
}
