/*
 * Positions a painter on screen by matching an alignment point of the atom's view port to an
 * alignment point of the painter, then adding the stored offsets. With no atom, it falls back to
 * the inherited align(0,0,target).
 */
package valvadex.gui2;

import java.awt.Point;
import java.awt.Rectangle;

public class ScreenAlignment extends Alignment {

  public ScreenAlignment(int hOffset, int vOffset,byte hSourceAlignment,byte vSourceAlignment,byte hTargetAlignment,byte vTargetAlignment) {
    super(hOffset,vOffset,null,hSourceAlignment,vSourceAlignment,hTargetAlignment,vTargetAlignment);
  }

    public ScreenAlignment(int hOffset, int vOffset,byte hTargetAlignment,byte vTargetAlignment) {
    super(hOffset,vOffset,null,LEFT,TOP,hTargetAlignment,vTargetAlignment);
  }

  public void align(DrawObject atom, Painter target) {
    if ( target == null)
      throw new IllegalArgumentException();

    if ( atom == null ) {
      align(0,0,target);
      return;
    }

    Rectangle viewRect = atom.displayManager().getViewPort();
    // The reference is taken in view-port coordinates starting at 0,0, so the view port's own x
    // and y are not used.
    Point reference = getReferencePoint(null,hSourceAlignment(),vSourceAlignment(),0,0,viewRect.width,viewRect.height);
    int usex = reference.x;
    int usey = reference.y;
    reference = target.getRelativeAlignmentPoint(reference,hTargetAlignment(),vTargetAlignment());
    target.setLocation(usex - reference.x + getX(),usey - reference.y + getY());
  }

}
