/*
 * Zooms a set of layers into a rectangle dragged with one mouse button and steps back with
 * another. While dragging, the handler records the corner under the mouse, picks a cursor by
 * direction and marks itself dirty so recalculate adds an "inrect" painter over the rectangle. On
 * release, if the rectangle has non-zero width and height, every layer's screen transformation is
 * saved into a Hashtable pushed on the history stack and then zoomed onto the rectangle. Releasing
 * the back button pops the newest entry and restores it.
 */
package valvadex.gui2.handler;

import valvadex.core.List;
import valvadex.core.ListItem;
import valvadex.core.ParameterContainer;
import valvadex.core.Stack;
import valvadex.gui2.DisplayManager;
import valvadex.gui2.InputHandler;
import valvadex.gui2.Layer;
import valvadex.gui2.Painter;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.RectangleShape;
import valvadex.gui2.RenderContext;
import valvadex.gui2.ScreenTransformation;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

public class ZoomHandler extends InputHandler
{
  /**
   * The constructor sets this state, so the aspect ratio is kept unless
   * setMaintainAspectRatio(false) is called.
   */
  private static final int  MAINTAIN_ASPECT_RATIO = USER_STATES_FIRST;
  private Point _start = null,_pos = null;
  private List _layer = new List();
  private Stack _history = new Stack();
  private int _in_button = MouseEvent.BUTTON1_MASK;
  private int _back_button = MouseEvent.BUTTON3_MASK;
  public void setMaintainAspectRatio(boolean set) {
    if (set) setState(MAINTAIN_ASPECT_RATIO); else clearState(MAINTAIN_ASPECT_RATIO);
  }
  private void zoomTo()
  {
    DisplayManager dm = displayManager();
    if (dm == null) return;
    RenderContext rc = dm.getRenderContext();
    // Normalises the two corners: start (40,10) and pos (20,30) give x=20, y=10, width=20,
    // height=20.
    Rectangle rect = new RectangleShape(Math.min(_start.x,_pos.x),Math.min(_start.y,_pos.y),0,0);
    rect.width = Math.max(_start.x,_pos.x) - rect.x;
    rect.height = Math.max(_start.y,_pos.y) - rect.y;
    ScreenTransformation trans = null;
    ListItem i = _layer.first();
    Hashtable saved = new Hashtable(_layer.length());
    for(;i != null; i=i.next()) {
      trans = (ScreenTransformation)i.value();
      saved.put(trans,trans.saveStatus());
      // Each transformation maps the rectangle onto the render context's screen, with the aspect
      // flag passed through.
      trans.zoomTo(rc.screen(),rect,checkState(MAINTAIN_ASPECT_RATIO));
    }
    // One entry is pushed per zoom, so each back click undoes one zoom.
    _history.push(saved);
    dm.repaint((byte)2);
  }
  public ZoomHandler()
  {
    super("zoom");
    enableEvents(InputEvent.MOUSE_EVENT_MASK | InputEvent.MOUSE_MOTION_EVENT_MASK);
    setAcceptConsumed(false);
    setMaintainAspectRatio(true);
  }
  public void add(Layer layer)
  {
    _layer.add(layer,layer.screenTransformation());
  }
  public void setHistory(Stack s) {_history = s;}
  protected void processMouseEvent(MouseEvent e)
  {
    switch (e.getID()) {
    case MouseEvent.MOUSE_PRESSED:
      if (oneButton(e,_in_button)) {
        _start = new Point(e.getX(),e.getY());
        // Shown from the press on, though recalculate draws nothing until the first drag sets
        // _pos.
        show();
        e.consume();
        setCursor(Cursor.MOVE_CURSOR);
      } else if (oneButton(e,_back_button)) {
        e.consume();
      }
      break;
    case MouseEvent.MOUSE_RELEASED:
      if (oneButton(e,_in_button)) {
        hide();
        e.consume();
        // A click without a drag, or a purely horizontal or vertical drag, would give a zero-sized
        // rectangle, so no zoom and no history entry happen.
        if (_pos != null && _pos.x != _start.x && _pos.y != _start.y)
          zoomTo();
        _pos = null;
        _start = null;
        removeCursor();
      } else if (oneButton(e,_back_button)) {
        zoomBack();
        e.consume();
      }
      break;
    }
  }
  protected void recalculate(RenderContext rc,PropertyStatusReader ps)
  {
    if (_pos == null || _start == null) return;
    Painter p;
    ParameterContainer parameters = new ParameterContainer(2);
    parameters.setParameter(0,_start);
    parameters.setParameter(1,_pos);
    // Unlike the pan handler, this lookup is not guarded by a "style" property check.
    p = ps.getPainterFromStyle("inrect","");
    if (p != null) {
      p.reshape(rc,parameters);
      addPainter(p);
    }
  }
  private void zoomBack()
  {
    // Empty history or a missing display manager leaves the stack untouched.
    if (_history.empty()) return;
    DisplayManager dm = displayManager();
    if (dm == null) return;
    Hashtable saved = (Hashtable)_history.pop();
    ScreenTransformation trans = null;
    ListItem i = _layer.first();
    for(;i != null; i=i.next()) {
      trans = (ScreenTransformation)i.value();
      trans.restoreStatus(saved.get(trans));
    }
    dm.repaint((byte)2);
  }
  protected void processMouseMotionEvent(MouseEvent e)
  {
    if (_start == null) return;
    e.consume();
    switch (e.getID()) {
    case MouseEvent.MOUSE_DRAGGED:
      // Only the current corner is recorded; the zoom itself is applied on release.
      _pos = new Point(e.getX(),e.getY());
      if (_pos.x > _start.x) {
        if (_pos.y > _start.y)
          setCursor(Cursor.SE_RESIZE_CURSOR);
        else if (_pos.y == _start.y)
          setCursor(Cursor.E_RESIZE_CURSOR);
        else setCursor(Cursor.NE_RESIZE_CURSOR);
      } else if (_pos.x == _start.x) {
        if (_pos.y > _start.y)
          setCursor(Cursor.S_RESIZE_CURSOR);
        else if (_pos.y == _start.y) setCursor(Cursor.MOVE_CURSOR);
        else setCursor(Cursor.N_RESIZE_CURSOR);
      } else if (_pos.y > _start.y)
          setCursor(Cursor.SW_RESIZE_CURSOR);
      else if (_pos.y == _start.y)
        setCursor(Cursor.W_RESIZE_CURSOR);
      else setCursor(Cursor.NW_RESIZE_CURSOR);
      makeDirty();
      e.consume();
      break;
    }
  }
  /**
   * When another handler takes the event, the rectangle is dropped without zooming, and since
   * nothing was pushed there is nothing to undo.
   */
  protected void onConsumedEvent(InputEvent e)
  {
    hide();
    _pos = null;
    _start = null;
    removeCursor();
  }
  public Stack history() {return _history;}
  public void setZoomInMouseButton(int b) {_in_button = b;}
  public void refresh()
  {
    // Re-reads each Layer's current screen transformation after the list is replaced; entries
    // whose key is not a Layer are removed.
    ListItem i = _layer.first();
    for(;i != null; i=i.next())
      if (i.key() instanceof Layer)
        i.setValue(((Layer)i.key()).screenTransformation());
      else _layer.remove(i);
  }
  public void setLayers(List layers)
  {
    _layer = layers;
    refresh();
  }
  public void remove(Layer l)
  {
    _layer.remove(l);
  }
  public void setZoomOutMouseButton(int b) {_back_button = b;}
}
