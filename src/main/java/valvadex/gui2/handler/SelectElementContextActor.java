/*
 * Tracks which display objects are selected, in a list kept in step with each object's own
 * selected flag, driven by commands passed to doMenuAction. Mode bits given to the constructor
 * decide whether a new selection replaces the old one and whether selecting a selected object
 * toggles it off.
 */
package valvadex.gui2.handler;

import valvadex.core.ListItem;
import valvadex.core.ListView;
import valvadex.core.SimpleList;
import valvadex.gui2.DisplayInteractiveObject;
import valvadex.gui2.DrawAtom;

public class SelectElementContextActor implements ContextActor
{
  public static final byte NORMAL = 0x0;
  public static final byte SELECT_ONLY_ONE = 0x1;
  public static final byte DOUBLE_SELECT_UNSELECTS = 0x2;
  public static final String SELECT_COMMAND = "select";
  public static final String UNSELECT_COMMAND = "unselect";
  public static final String CLEARSELECT_COMMAND = "clear_select";
  private SimpleList _selected = new SimpleList();
  /**
   * Bit set of the mode constants; they combine, so 3 enables both single selection and
   * toggle-off.
   */
  private byte _state = NORMAL;
  public void unselect(DisplayInteractiveObject obj)
  {
    obj.unselect();
    // The object itself decides whether it became unselected; only then is it dropped from the
    // list.
    if (!obj.selected())
      _selected.remove(obj);
  }
  public SelectElementContextActor(int state) {_state = (byte)state;}
  public SelectElementContextActor() {this(NORMAL);}
  public DisplayInteractiveObject selectedFirst() {
   if (_selected.empty()) return null;
		return((DisplayInteractiveObject)_selected.firstKey());
  }
  public void select(DisplayInteractiveObject obj)
  {
    obj.select();
    // The contains check keeps each object in the list at most once, even if select is repeated.
    if (obj.selected() && !_selected.contains(obj))
      _selected.add(obj);
  }
  public ListView selected() {
		return(_selected.getListView());
  }
  public void doMenuAction(String command,DrawAtom obj,String arg)
  {
    if (command == SELECT_COMMAND) {
      if(!(obj instanceof DisplayInteractiveObject)) return;
      DisplayInteractiveObject o = (DisplayInteractiveObject)obj;
      // With DOUBLE_SELECT_UNSELECTS, a second select on a selected object acts as unselect;
      // without it, the object is selected again and gets no duplicate entry.
      if (o.selected() && ((_state & DOUBLE_SELECT_UNSELECTS) !=0)) unselect(o);
      else {
        if ((_state & SELECT_ONLY_ONE) !=0) {
           // Each previously selected object is told to unselect before the list is emptied, so
           // the new object ends up alone.
           ListItem i = _selected.first();
           for(;i!=null;i=i.next()) ((DisplayInteractiveObject)i.key()).unselect();
           _selected.clear();
        }
        select(o);
      }
    }
    if (command == UNSELECT_COMMAND) {
      if(!(obj instanceof DisplayInteractiveObject)) return;
      unselect((DisplayInteractiveObject)obj);
    }
    if (command == CLEARSELECT_COMMAND) {
        ListItem i = _selected.first();
        for(;i!=null;i=i.next()) ((DisplayInteractiveObject)i.key()).unselect();
        _selected.clear();
        return;
    }
  }
}
