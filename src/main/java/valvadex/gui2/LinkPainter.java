package valvadex.gui2;

import valvadex.core.Parameters;

import java.awt.Point;

/**
 * A painter wrapping a base painter, which it draws and reshapes on its own behalf.
 */
public abstract class LinkPainter extends Painter {
  private Painter _base;

  public LinkPainter(Painter base) {
    _base = base;
  }

  public Painter base() { return _base; }

  /** Draws the base painter on the levels in mask. */
  protected void drawBase(RenderContext cd, PropertyStatusReader styleReader, byte level) {
    _base.draw_sub(cd, styleReader, level);
  }

  /**
   * Reshapes the base painter; this painter then takes the base's outline, so that it is located
   * where the base is.
   */
  protected void recalculateBase(RenderContext cd, Parameters parameters) {
    _base.reshape_sub(cd, parameters);
    setOutline(_base.outline());
  }

  /** The base's alignment point, made relative to this painter's position. */
  protected Point getBaseRelativeAlignmentPoint(Point refPoint, byte horizAlignment, byte vertAlignment) {
    Point p = _base.getRelativeAlignmentPoint(refPoint, horizAlignment, vertAlignment);
    p.translate(_base.x() - x(), _base.y() - y());
    return p;
  }

  /** Moves this painter and its base by the same offset, so the base keeps its place in the box. */
  public void setLocation(int x, int y) {
    int dx = x - x(), dy = y - y();
    super.setLocation(x, y);
    _base.setLocation(_base.x() + dx, _base.y() + dy);
  }
}
