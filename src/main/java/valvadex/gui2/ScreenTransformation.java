/*
 * Maps model objects to screen points and back, with subclasses supplying the forward, inverse and
 * delta mappings and a six-value affine update. translate, scale, rotate and zoomTo each build a
 * matrix in the order m00, m01, m02, m10, m11, m12 and hand it to screenTransform; translate, for
 * example, passes 1,0,dx,0,1,dy. The component set by registerToComponent supplies the screen area
 * for bounds and transformedBounds, which return null while it is missing, invalid or hidden.
 */
package valvadex.gui2;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

abstract public class ScreenTransformation {

  private Component _component = null;

  public abstract Point deltaTransform(Object source);
  public abstract Point[] deltaTransform(Object[] source, int offset,int length);
  public void restoreStatus(Object ref) {}

  public Point[] deltaTransform(Object[] source) {
    if ( source == null) return null;
    return deltaTransform(source,0,source.length);
  }


  public abstract Object inverseDeltaTransform(Point source);
  public abstract Object inverseDeltaTransform(Point[] source, int offset, int length);
  public Object inverseDeltaTransform(Point[] source) {
    if ( source == null) return null;
    return inverseDeltaTransform(source,0,source.length);
  }

  public Rectangle bounds() {
    if ( _component == null || !_component.isValid() || !_component.isVisible()) return null;
    return _component.getBounds();
  }

  public abstract void resetTransform();

  public void zoomTo(Rectangle from, Rectangle to, boolean keepCentered) {
    // The factors map to onto from: from 0,0,200,100 and to 10,20,50,50 give xF 4 and yF 2.
    double xF = (double)from.width/(double)to.width;
    double yF = (double)from.height/(double)to.height;
    double xT = from.x;
    double yT = from.y;
    double dx = from.x - to.x;
    double dy = from.y - to.y;

    double tx = 0;
    double ty = 0;

    // Both axes use the smaller factor so the whole of to fits, and the spare room on the other
    // axis is split evenly; in the example both become 2 and tx = (200-100)/2 = 50.
    if ( keepCentered ) {
      if ( xF > yF ) {
        // zoom to y-size
        xF = yF;
        tx = (from.width - xF * to.width) / 2;
      }
      else {
        yF = xF;
        ty = (from.height - yF * to.height) / 2;
      }
    }

    // The x translation reduces to from.x - xF*to.x + tx, so to.x lands at from.x plus the
    // centering pad; in the example x' = 2x + 30 puts 10..60 at 50..150.
    screenTransform(xF,0,xT + xF * dx - xF * xT + tx,
               0, yF, yT + yF * dy - yF * yT + ty);
  }

  /**
   * A null component is ignored and leaves any earlier one registered.
   */
  void registerToComponent(Component component) {
    if ( component == null) return;
    _component = component;
  }


  /**
   * Angle in radians. The translation terms keep center fixed.
   */
  public void rotate(Point center, double angle) {
    double x = center.x;
    double y = center.y;
    double ca = Math.cos(angle);
    double sa = Math.sin(angle);
    screenTransform(ca,-sa,y*sa-x*ca+x,sa,ca,-x*sa-y*ca+y);
  }

  /**
   * Turns by the angle from previous to current as seen from center, in the range 0 to 2*PI.
   */
  public void rotate(Point center, Point previous, Point current) {
    rotate(center,ScreenTransformation.angle(center.x,center.y,previous.x,previous.y,current.x,current.y));
  }

  public void rotate(double angle) {
      double ca = Math.cos(angle);
      double sa = Math.sin(angle);
      screenTransform(ca,-sa,0,sa,ca,0);
  }


  public abstract void screenTransform(double d0,double d1,double d2,double d3,double d4,double d5);

  public void translate(int dx, int dy) {
    screenTransform(1,0,dx,0,1,dy);
  }



  private static final double angle (double x1, double y1, double x2, double y2, double x3, double y3) {
    double vax = x1 - x3;
    double vay = y1 - y3;
    double vbx = x2 - x1;
    double vby = y2 - y1;
    // Since va = center - current and vb = previous - center, the negated dot product equals
    // (current - center)·(previous - center), so this is the cosine of the angle between them.
    double tan =  - (vax*vbx+vay*vby) / Math.sqrt((vax*vax + vay*vay) * (vbx*vbx + vby*vby));
    // Clamping keeps rounding just past ±1 away from acos, which would return NaN there.
    if ( tan >= 1) return 0;
    if ( tan <= - 1) return Math.PI;
    tan = Math.acos(tan);
    // The sign of the cross product picks the turning side: positive keeps acos, otherwise the
    // result is 2*PI minus it.
    if ( vax*vby - vay*vbx > 0) {
      return(tan);
    }
    return(2 * Math.PI - tan);
  }

  public Object[] transformedBounds() {
    if ( _component == null || !_component.isValid() || !_component.isVisible()) return null;
    Rectangle rect = _component.getBounds();
    if ( rect == null || rect.width <= 0 || rect.height <= 0 ) return null;

    // The corners use width-1 and height-1 so each is the last pixel inside the component, listed
    // top-left, bottom-left, bottom-right, top-right.
    return inverseTransform(
      new Point[] {new Point(rect.x,rect.y),new Point(rect.x, rect.y + rect.height - 1),
                   new Point(rect.x + rect.width - 1, rect.y + rect.height - 1),
                   new Point(rect.x + rect.width - 1, rect.y)},0,4);

  }


  public abstract Point transform(Object source);
  public Object saveStatus() {return null;}
  public abstract Point[] transform(Object[] source, int offset, int length);
  public Point[] transform(Object[] source) {
    if ( source == null) return null;
    return transform(source,0,source.length);
  }


  public abstract Object inverseTransform(int sx, int sy);
  public Object inverseTransform(Point source) {
    if ( source == null) return null;
    return inverseTransform(source.x,source.y);
  }

  public abstract Object[] inverseTransform(Point[] source, int offset, int length);

  public Object[] inverseTransform(Point[] source) {
    if ( source == null) return null;
    return inverseTransform(source,0,source.length);
  }

  /**
   * Scales about center, which stays fixed: x' = sx*x + x - x*sx gives center.x at x = center.x.
   */
  public void scale(Point center, double sx, double sy) {
    double x = center.x;
    double y = center.y;
    screenTransform(sx,0,x-x*sx,0,sy,y-y*sy);
  }


  public void scale(double sx, double sy) {

    screenTransform(sx,0,0,0,sy,0);

  }

}
