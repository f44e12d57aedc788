/*
 * Groups child shapes in an array and acts as one shape: drawing, filling and moving go to every
 * non-null child, while the bounds are the union of the non-empty children's bounds. That union is
 * cached in _bounds. translate shifts the cache along with the children, setShape and
 * invalidateBounds clear it, and getBoundShape rebuilds it on demand. Hit tests check the cached
 * bounds first, then the children from last to first. The inner ShapeEnumeration walks the
 * children depth-first, yielding each nested container before its contents.
 */
package valvadex.gui2;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ShapeContainer implements Shape {
  public void draw(Graphics g) {
    if ( _shape == null ) return;
    for ( int i = 0; i < _shape.length; i++ ) {
      if ( _shape[i] == null) continue;
      _shape[i].draw(g);
    }
  }

  public void translate(int x, int y) {
    if ( _shape == null) return;
    for ( int i = 0; i < _shape.length; i++ ) {
      if ( _shape[i] == null ) continue;
      _shape[i].translate(x,y);
    }
    // Shifting the cached union keeps it correct without a rebuild; children moved any other way
    // need invalidateBounds.
    if ( _bounds != null) _bounds.translate(x,y);
  }

    private RectangleShape _bounds = null;

  Shape[] _shape;

  /**
   * Slots start null and are filled through setShape.
   */
  public ShapeContainer(int length) {
    _shape = new Shape[length];
    _bounds = null;
  }

  public String toString() {
    String ret = "";
    if ( _shape == null || _shape.length <= 0) return ret;
    // A single child prints as @child, and several print as @{a,b}.
    ret += "@" + (_shape.length > 1 ? "{" : "");
    for ( int i = 0; i < _shape.length; i++) {
      ret += _shape[i]  + (i < _shape.length - 1 ? "," : "");
    }
    if ( _shape.length > 1) ret += "}";
    return ret;
  }

  public RectangleShape getBoundShape() {
    if ( _shape == null ) return null;
    if ( _bounds != null ) return _bounds;
    // With no non-empty child, all four stay 0 and the result is an empty rectangle at 0,0.
    int bXU = 0,bYU = 0,bXL = 0, bYL = 0;
    boolean isFirst = true;
    for ( int i = 0; i < _shape.length; i++ ) {
      if ( _shape[i] == null ) continue;
      Rectangle bs = _shape[i].getBounds();
      // Empty children add nothing, so a zero-size child cannot stretch the union toward itself.
      if ( bs == null || bs.isEmpty() ) continue;
      if ( isFirst ) {
        bXL = bs.x;
        bYL = bs.y;
        bXU = bs.x + bs.width;
        bYU = bs.y + bs.height;
        isFirst = false;
      }
      else {
        bXL = Math.min(bXL,bs.x);
        bYL = Math.min(bYL,bs.y);
        bXU = Math.max(bXU,bs.x + bs.width);
        bYU = Math.max(bYU,bs.y + bs.height);
      }
    }
    // For children at 10,10,5,5 and 0,20,4,4, the extremes are x 0..15 and y 10..24, which gives
    // 0,10,15,14.
    _bounds = new RectangleShape(bXL,bYL,bXU - bXL,bYU - bYL);
    return _bounds;
  }

  public Point getCenter() {
    return getBoundShape().getCenter();
  }

  public void fill(Graphics g) {
    if ( _shape == null ) return;
    for ( int i = 0; i < _shape.length; i++ ) {
      if ( _shape[i] == null) continue;
      _shape[i].fill(g);
    }
  }

  public boolean contains(int x, int y) {
    // The bounds test rejects distant points early. Children are then tried from the last one,
    // which draw paints on top.
    if ( !getBoundShape().contains(x,y)) return false;
    for ( int i = _shape.length - 1; i >= 0; i-- ) {
      if ( _shape[i] == null) continue;
      if ( _shape[i].contains(x,y)) return true;
    }
    return false;
  }

  public boolean contains(Point p) {
    if ( p == null) return false;
    return contains(p.x,p.y);
  }

  public boolean contains(int xl, int yl, int w, int h) {
    throw new ShapeException(ShapeException.METHOD_NOT_SUPPORTED);
  }

  public void setShape(int i,Shape m) {
    if ( i < 0 || i > _shape.length) throw(new IndexOutOfBoundsException());
    _shape[i] = m;
    _bounds = null;
  }

  public Shape shape(int i) {
    if ( i < 0 || i > _shape.length) throw(new IndexOutOfBoundsException());
    return _shape[i];
  }

/**
 * Returns an Enumeration through all contained shapes, descending recursively
 * into nested ShapeContainers.
 * enumeration.shape() returns the current Shape and
 * enumeration.nextShape() returns the next shape in one call
 */
  public ShapeEnumeration enumeration() {
    return new ShapeEnumeration();
  }

  public int getCenterY_2() {
    return getBoundShape().getCenterY_2();
  }

  public boolean empty() {
    if ( _shape != null && _shape.length > 0 ) return false;
    return true;
  }

  public boolean intersects(int x, int y, int w, int h) {
    if ( !getBoundShape().intersects(x,y,w,h) ) return false;
    for ( int i = _shape.length - 1; i >= 0; i-- ) {
      if ( _shape[i] == null) continue;
      if ( _shape[i].intersects(x,y,w,h)) return true;
    }
    return false;
  }

  public Rectangle getBounds() {
    return getBoundShape();
  }

  public Rectangle2D getBounds2D() { return getBoundShape(); }
  /**
   * Doubles are floored to the integer grid, so 2.7 tests pixel 2.
   */
  public boolean contains(double x, double y) { return contains((int)Math.floor(x),(int)Math.floor(y)); }
  public boolean contains(Point2D p) { return contains(p.getX(),p.getY()); }
  /**
   * Position is floored and size is rounded up, so fractional areas are tested on whole pixels.
   */
  public boolean intersects(double x, double y, double w, double h) { return intersects((int)Math.floor(x),(int)Math.floor(y),(int)Math.ceil(w),(int)Math.ceil(h)); }
  public boolean intersects(Rectangle2D r) { return intersects(r.getX(),r.getY(),r.getWidth(),r.getHeight()); }
  public boolean contains(double x, double y, double w, double h) { throw new ShapeException(ShapeException.METHOD_NOT_SUPPORTED); }
  public boolean contains(Rectangle2D r) { throw new ShapeException(ShapeException.METHOD_NOT_SUPPORTED); }
  public PathIterator getPathIterator(AffineTransform at) { throw new ShapeException(ShapeException.METHOD_NOT_SUPPORTED); }
  public PathIterator getPathIterator(AffineTransform at, double flatness) { throw new ShapeException(ShapeException.METHOD_NOT_SUPPORTED); }

  /**
   * Object.clone copies the fields only, so the clone shares the _shape array and the cached
   * bounds with this container.
   */
  public Object clone() {
    try {
      return super.clone();
    }
    catch (CloneNotSupportedException cns) {
      throw new InternalError();
    }
  }

  public void invalidateBounds() {
    _bounds = null;
  }

  public boolean isEmpty() {
    Rectangle bounds = getBounds();
    return (bounds == null | bounds.isEmpty());
  }

  public int length() {
    if ( _shape == null) return 0;
    return _shape.length;
  }

  public int getCenterX_2() {
    return getBoundShape().getCenterX_2();
  }

  public void setLocation(int nx, int ny) {
    if ( _shape == null) return;
    RectangleShape rect = getBoundShape();
    // Moves the union's top-left corner to nx,ny; with bounds at 0,10, setLocation(5,5) translates
    // every child by 5,-5.
    translate(nx - rect.x,ny - rect.y);
  }

  /**
   * _index is the current slot, _enum walks into a nested container at that slot, and _last is the
   * element most recently returned.
   */
  public class ShapeEnumeration implements Enumeration {

    private int _index;
    private ShapeEnumeration _enum;
    private Shape _last;

    public Object nextElement() {
      if ( !hasMoreElements() ) throw(new NoSuchElementException());
      _last = null;
      if ( _enum == null ) {
        // A nested container is returned itself first. Its enumeration is kept only if it has
        // elements; otherwise the walk moves straight to the next slot.
        if ( _shape[_index] instanceof ShapeContainer) {
          _last = _shape[_index];
          _enum = ((ShapeContainer)_last).enumeration();
          if ( !_enum.hasMoreElements() ) {
            _enum = null;
            _index++;
          }
        }
        else
          _last = _shape[_index++];
      }
      else {
        _last = (Shape)_enum.nextElement();
        // Once the nested walk ends, control returns to the next slot at this level.
        if ( !_enum.hasMoreElements() ) {
          _enum = null;
          _index++;
        }
      }
      return _last;
    }

    public Object element() {
      return _last;
    }

    public ShapeEnumeration() {
      _enum = null;
      _last = null;
      _index = -1;
      // _index stays -1 for an empty container, so hasMoreElements is false from the start.
      if ( _shape == null || _shape.length <= 0 ) return;
      _index = 0;
    }

    public boolean hasMoreElements() {
      if ( _index < 0 || _index >= _shape.length) return false;
      return true;
    }

    public Shape nextShape() {
      return (Shape)nextElement();
    }

    public Shape shape() {
      return _last;
    }

  }

}
