package valvadex.gui2;

import java.awt.Graphics;

/**
 * The ellipse inscribed in the rectangle.
 */
public class EllipseShape extends RectangleShape
{
    public EllipseShape()
    {
        super();
    }

    /**
     * Draws the outline inside the area fill covers, as RectangleShape.draw does.
     */
    public void draw(Graphics g)
    {
        g.drawOval(x, y, width - 1, height - 1);
    }

    public void fill(Graphics g)
    {
        g.fillOval(x, y, width, height);
    }

    /**
     * True when the centre of pixel (px, py) lies inside the ellipse.
     */
    public boolean contains(int px, int py)
    {
        double dx = (px + 0.5 - x - width / 2.0) / (width / 2.0);
        double dy = (py + 0.5 - y - height / 2.0) / (height / 2.0);
        return dx * dx + dy * dy <= 1.0;
    }
}
