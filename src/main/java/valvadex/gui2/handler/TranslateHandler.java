/*
 * Pans a set of layers by dragging with one mouse button and undoes pans with another. A press
 * stores the start point. The first drag saves every layer's screen transformation in a Hashtable,
 * pushes it on the history stack and shifts the layers; each further drag shifts all
 * transformations by the distance moved since the previous drag. Releasing the pan button ends the
 * drag, while releasing the back button pops one history entry and restores it. In visible mode a
 * "trans" painter is drawn between the start and current points, with a cursor pointing in the
 * drag direction.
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
import valvadex.gui2.RenderContext;
import valvadex.gui2.ScreenTransformation;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

public class TranslateHandler extends InputHandler
{
  private static final int  VISIBLE_MODE = USER_STATES_FIRST;
  private Point _start = null,_pos = null;
  /**
   * Keys are Layers and values their ScreenTransformation; translate, translateFirst and
   * translateBack walk the values.
   */
  private List _layer = new List();
  /**
   * Each entry is a Hashtable from transformation to saved status, one per pan; setHistory can
   * hand in a stack used elsewhere, and undo then pops whichever entry is newest.
   */
  private Stack _history = new Stack();
  private int _trans_button = MouseEvent.BUTTON1_MASK;
  private int _back_button = MouseEvent.BUTTON3_MASK;
  public void setBackMouseButton(int b) {_back_button = b;}
  public TranslateHandler()
  {
    super("translate");
    enableEvents(InputEvent.MOUSE_EVENT_MASK | InputEvent.MOUSE_MOTION_EVENT_MASK);
    setAcceptConsumed(false);
  }
  public void setVisibleMode(boolean set) {
    if (set) setState(VISIBLE_MODE); else clearState(VISIBLE_MODE);
  }
  public boolean visibleMode() {return checkState(VISIBLE_MODE);}
  public void add(Layer layer)
  {
    _layer.add(layer,layer.screenTransformation());
  }
  public void setHistory(Stack s) {_history = s;}
  /**
   * Shifts all layers by the step since the last drag without saving anything; the status saved by
   * translateFirst already covers the whole pan.
   */
  private void translate(int dx,int dy)
  {
    DisplayManager dm = displayManager();
    if (dm == null) return;
    dm.getRenderContext();
    ListItem i = _layer.first();
    for(;i != null; i=i.next())
      ((ScreenTransformation)i.value()).translate(dx,dy);
    dm.repaint((byte)2);
  }
  protected void processMouseEvent(MouseEvent e)
  {
    switch (e.getID()) {
    case MouseEvent.MOUSE_PRESSED:
      if (oneButton(e,_trans_button)) {
        _start = new Point(e.getX(),e.getY());
        e.consume();
        if (visibleMode()) {
          show();
          setCursor(Cursor.MOVE_CURSOR);
        } else setCursor(Cursor.MOVE_CURSOR);
      } else if (oneButton(e,_back_button)) {
        // The back press is only consumed; the undo itself runs on release.
        e.consume();
      }
      break;
    case MouseEvent.MOUSE_RELEASED:
      if (oneButton(e,_trans_button)) {
        e.consume();
        if (visibleMode()) hide();
        removeCursor();
        // Clearing both points makes motion events and recalculate ignore input until the next
        // press.
        _pos = null;
        _start = null;
      } else if (oneButton(e,_back_button)) {
        translateBack();
        e.consume();
      }
      break;
    }
  }
  protected void recalculate(RenderContext rc,PropertyStatusReader ps)
  {
    // Nothing is drawn until the first drag has set _pos.
    if (_pos == null || _start == null) return;
    Painter p;
    ParameterContainer parameters = new ParameterContainer(2);
    parameters.setParameter(0,_start);
    parameters.setParameter(1,_pos);
    // A painter is added only when the reader has a "style" property and that style yields a
    // "trans" painter.
    if (ps.hasProperty("style")) {
      p = ps.getPainterFromStyle("trans","");
      if (p != null) {
        p.reshape(rc,parameters);
        addPainter(p);
      }
    }
  }
  public void setTranslateMouseButton(int b) {_trans_button = b;}
  protected void processMouseMotionEvent(MouseEvent e)
  {
    // Motion without a press in progress is left for other handlers.
    if (_start == null) return;
    e.consume();
    switch (e.getID()) {
    case MouseEvent.MOUSE_DRAGGED:
      // Example: a press at (10,10) and a drag to (15,12) call translateFirst(5,2); a further drag
      // to (18,12) calls translate(3,0), for a total shift of (8,2).
      if (_pos == null) {
        translateFirst(e.getX()-_start.x,e.getY()-_start.y);
        _pos = new Point(e.getX(),e.getY());
      } else {
        translate(e.getX()-_pos.x,e.getY()-_pos.y);
        _pos.x = e.getX();
        _pos.y = e.getY();
      }
      if (visibleMode()) {
        if (_pos != null) {
          // Screen y grows downward, so a drag right and up picks NE_RESIZE_CURSOR, and no net
          // movement picks MOVE_CURSOR.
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
        }
        makeDirty();
      }
      e.consume();
      break;
    }
  }
  /**
   * Another handler consumed an event. A pan in progress, whose first drag pushed a history entry,
   * is undone through that entry, and the drag state is reset.
   */
  protected void onConsumedEvent(InputEvent e)
  {
    if (visibleMode()) hide();
    removeCursor();
    if (_pos != null) translateBack();
    _pos = null;
    _start = null;
  }
  public Stack history() {return _history;}
  /**
   * Saves each transformation's status before shifting it, so translateBack can return to the view
   * from before the pan.
   */
  private void translateFirst(int dx,int dy)
  {
    DisplayManager dm = displayManager();
    if (dm == null) return;
    dm.getRenderContext();
    ScreenTransformation trans = null;
    ListItem i = _layer.first();
    Hashtable saved = new Hashtable(_layer.length());
    for(;i != null; i=i.next()) {
      trans = (ScreenTransformation)i.value();
      saved.put(trans,trans.saveStatus());
      trans.translate(dx,dy);
    }
    _history.push(saved);
    dm.repaint((byte)2);
  }
  public void refresh()
  {
    // Re-reads each Layer's current screen transformation; entries whose key is not a Layer are
    // removed.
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
  private void translateBack()
  {
    // With an empty stack or no display manager, nothing is popped and the entry is kept.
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
  public void remove(Layer l)
  {
    _layer.remove(l);
  }
}
