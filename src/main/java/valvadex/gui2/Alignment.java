package valvadex.gui2;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Places a painter so that its point at the target alignments lands on a reference point,
 * shifted by the offsets. The reference point is the source box's point at the source
 * alignments; the box is the named painter of the aligned-to object, or the object's bounds.
 */
public class Alignment {
  /** Alignment at the start of a box side or a segment. */
  public static final byte LEFT = (byte)0x81, TOP = (byte)0x81;
  /** Alignment at the middle. */
  public static final byte CENTER = (byte)0x82;
  /** Alignment at the end of a box side or a segment. */
  public static final byte RIGHT = (byte)0x83, BOTTOM = (byte)0x83;

  private int _x;
  private int _y;
  private String _source;
  private byte _h_source, _v_source, _h_target, _v_target;

  public Alignment(int hOffset, int vOffset, String source, byte hSourceAlignment, byte vSourceAlignment,
      byte hTargetAlignment, byte vTargetAlignment) {
    _x = hOffset;
    _y = vOffset;
    _source = source;
    _h_source = hSourceAlignment;
    _v_source = vSourceAlignment;
    _h_target = hTargetAlignment;
    _v_target = vTargetAlignment;
  }

  public int getX() { return _x; }
  public int getY() { return _y; }
  public byte hSourceAlignment() { return _h_source; }
  public byte vSourceAlignment() { return _v_source; }
  public byte hTargetAlignment() { return _h_target; }
  public byte vTargetAlignment() { return _v_target; }

  /** Aligns target to the source box of atom. */
  public void align(DrawObject atom, Painter target) {
    Painter p = (_source == null) ? null : atom.findPainter(_source);
    Rectangle box = (p == null) ? atom.getBounds() : new Rectangle(p.x(), p.y(), p.width(), p.height());
    Point reference = getReferencePoint(null, _h_source, _v_source, box.x, box.y, box.width, box.height);
    align(reference.x, reference.y, target);
  }

  /** Aligns target to the reference point (x, y). */
  public void align(int x, int y, Painter target) {
    Point p = target.getRelativeAlignmentPoint(null, _h_target, _v_target);
    target.setLocation(x - p.x + _x, y - p.y + _y);
  }

  /** The point of the box at the given alignments. */
  public static Point getReferencePoint(Point result, byte hAlignment, byte vAlignment,
      int x, int y, int width, int height) {
    if (result == null) result = new Point();
    result.setLocation(x + offset(hAlignment, width), y + offset(vAlignment, height));
    return result;
  }

  /** The start, middle or end of the segment from (x1, y1) to (x2, y2). */
  public static Point getReferencePoint(Point result, byte alignment, int x1, int y1, int x2, int y2) {
    if (result == null) result = new Point();
    result.setLocation(x1 + offset(alignment, x2 - x1), y1 + offset(alignment, y2 - y1));
    return result;
  }

  private static int offset(byte alignment, int length) {
    if (alignment == CENTER) return length / 2;
    if (alignment == RIGHT) return length;
    return 0;
  }
}
