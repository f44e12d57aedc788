/*
 * Extends java.awt.Shape with Graphics drawing and filling, integer moves and hit tests, a centre
 * point, and bounds returned as a RectangleShape; implementations must also be cloneable through
 * the core interface.
 */
package valvadex.gui2;

import java.awt.Graphics;
import java.awt.Point;

/**
 * A drawable shape working on integer coordinates.
 *
 */

public interface Shape extends java.awt.Shape,valvadex.core.Cloneable {

public void draw(Graphics g);
public void translate(int x, int y);
public RectangleShape getBoundShape();
public Point getCenter();
public void fill(Graphics g);
public boolean contains(int x, int y);
public boolean contains(Point p);
public boolean contains(int x, int y, int w, int h);
public int getCenterY_2();
public boolean intersects(int x, int y, int w, int h);
public int getCenterX_2();
public void setLocation(int x,int y);
}
