package valvadex.gui2;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This class extends Rectangle by a capability
 * to draw itself into a graphics context.
 * <p>
 * This class is not secure, when only a parter of an initialized Rectangle
 * should be used by a client. In this case a new pure Rectangle object
 * should be created.
 *
 */
public class RectangleShape extends Rectangle implements Shape
{
    /**
     * Initializes the rectangle with arbitrary values.
     */
    public void set(int x, int y, int width, int height)
    {
        // No checks are made. A non-positive width or height makes isEmpty() true, and uniteWith
        // then treats this rectangle as empty.
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Draw this rectangle into the GraphicsContext.
     * @param g the graphics context
     */
    public void draw(Graphics g)
    {
        // drawRect outlines width+1 by height+1 pixels, so one is taken off each to stay inside
        // the area fillRect covers.
        g.drawRect(x, y, width - 1, height - 1);
        // we must not draw the last line and column of the rectangle
        // this conforms to the specification of java.awt.Rectangle
    }

    /**
     * Translates this rectangle x units along the x axis and y units along the y axis.
     *
     * @param x the x axis
     * @param y the y axis
     */
    public void translate(int x, int y)
    {
        this.x += x;
        this.y += y;
    }

    /** default creator */
    public RectangleShape()
    {
        super();
    }

    /**
     * Create a new rectangle with the given size.
     */
    public RectangleShape(int x, int y)
    {
        super(x, y);
    }

    /**
     * Create a new rectangle at the given position.
     */
    public RectangleShape(int x, int y, int width, int height)
    {
        super(x, y, width, height);
    }

    /** create a rectange from an Rectangle */
    public RectangleShape(Rectangle r)
    {
        super(r);
    }

    /**
     * get a optical pretty form of the rectangle.
     * @return string that can be used in a message pane etc.
     */
    public String toString()
    {
        return getClass().getName() + "[point=(" + x + "," + y + "),width=" + width + ",height=" + height + "]";
    }

    /** implementation of the Shape interface*/
    public RectangleShape getBoundShape()
    {
        // Returns this object itself, so changing the result changes this shape.
        return this;
    }

    public Point getCenter()
    {
        // The horizontal centre rounds up and the vertical centre rounds down, e.g. width 5 and
        // height 5 at (0,0) give (3,2). getCenterX_2 and getCenterY_2 return the same coordinates.
        return new Point(x + (width + 1) / 2, y + height / 2);
        // we can only hit with this method exact on center!
    }

    /**
     * Fill with current color.
     */
    public void fill(Graphics g)
    {
        g.fillRect(x, y, width, height);
    }


    /**
     * Please use primitive values to prevent heap creation.
     * @return true if the rectangle contains the values.
     */
    public boolean contains(int _x, int _y, int _width, int _height)
    {
        // Edges are inclusive, so a rectangle equal to this one is contained. An empty rectangle
        // on either side gives false.
        if (isEmpty() || _width <= 0 || _height <= 0)
        {
            return false;
        }
        return (_x >= x && _y >= y && (_x + _width) <= (x + width) && (_y + _height) <= (y + height));
    }

    /** 
     * get center
     */
    public int getCenterY_2()
    {
        return y + (height / 2);
    }

    /**
     * Uniting with another values to create a result rectangle.
     * This rectangle is changed.
     * @return this rectangle to allow chaining for more union operations.
     */
    public final RectangleShape uniteWith(int in_x, int in_y, int in_width, int in_height)
    {
        if (in_width > 0 && in_height > 0)
        {
            // An empty rectangle is replaced, not merged, so its old position does not stretch the
            // union.
            if (width <= 0 || height <= 0)
            {
                // empty avoided
                x = in_x;
                y = in_y;
                width = in_width;
                height = in_height;
            }
            else
            {
                // new_width and new_height hold the right and bottom edges until the subtraction
                // below turns them back into sizes. E.g. (0,0,10,10) with (5,5,10,10) gives right
                // edge 15, so width 15.
                int new_x, new_width;
                int new_y, new_height;

                if (x < in_x)
                {
                    new_x = x;
                }
                else
                {
                    new_x = in_x;
                }
                if ((x + width) > (in_x + in_width))
                {
                    new_width = x + width;
                }
                else
                {
                    new_width = in_x + in_width;
                }

                if (y < in_y)
                {
                    new_y = y;
                }
                else
                {
                    new_y = in_y;
                }
                if ((y + height) > (in_y + in_height))
                {
                    new_height = y + height;
                }
                else
                {
                    new_height = in_y + in_height;
                }

                // set new rectangle
                x = new_x;
                y = new_y;
                width = new_width - new_x;
                height = new_height - new_y;
            }
        }
        // don't touch when other is empty
        return this;
    }

    /**
     * Uniting with another Rectagle to create an result rectangle.
     * The rectangle is changed.
     * @param _r the rectangle to be united. Can be null (then no union is produces).
     * @return this rectangle to allow chaining for more union operations.
     */
    public RectangleShape uniteWith(Rectangle _r)
    {
        // Same rules as the int version: null or empty input leaves this unchanged.
        if (_r == null || _r.width <= 0 || _r.height <= 0)
            return this;

        if (width <= 0 || height <= 0)
        {
            // recreate, when this is empty
            // so we don't think anymore of empty rectangles
            x = _r.x;
            y = _r.y;
            width = _r.width;
            height = _r.height;
        }
        else
        {
            int new_x = Math.min(x, _r.x);
            int new_width = Math.max(x + width, _r.x + _r.width);

            int new_y = Math.min(y, _r.y);
            int new_height = Math.max(y + height, _r.y + _r.height);

            // set new rectangle
            x = new_x;
            y = new_y;
            width = new_width - new_x;
            height = new_height - new_y;
        }
        return this;
    }

    /**
     * clear the rectangle, so that all attributes are 0
     * before clr/set changed it may be used to create a rectangle
     * easy and fast (no creation of Objects!)
     */
    public void clear()
    {
        height = width = y = x = 0;
    }

    /**
     * Return true if this rectangle intersects with the values.
     */
    public boolean intersects(int _x, int _y, int _width, int _height)
    {
        if (isEmpty() || _width <= 0 || _height <= 0)
        {
            return false;
        }
        // Touching edges do not count, e.g. (0,0,10,10) and (10,0,5,5) give false.
        return ((_x + _width) > x && (_y + _height) > y && _x < (x + width) && _y < (y + height));
    }

    public Object clone()
    {
        // Rectangle's own clone() throws no CloneNotSupportedException.
        return super.clone();
    }

    /** 
     * get center
     */
    public int getCenterX_2()
    {
        return (x + ((width + 1) / 2));
    }
}
