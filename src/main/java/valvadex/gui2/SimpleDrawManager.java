/*
 * Draw manager whose add inserts an atom, shows it and repaints, and whose remove repaints after
 * removing it.
 */
package valvadex.gui2;

public class SimpleDrawManager extends DrawManager {

  public SimpleDrawManager() {
  }

  public void add(DrawAtom obj) {
    super.insert(null,obj);
    obj.show();
    repaint();
  }

  public void remove(DrawAtom obj) {
    super.remove(obj);
    repaint();
  }

}
