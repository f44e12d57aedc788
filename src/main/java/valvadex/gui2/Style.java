package valvadex.gui2;

/**
 * Freed painters are kept in a singly linked free list, via connectTo and next_r, and reused
 * before new ones are created.
 */
public abstract class Style {

  private Painter _cache = null;


  protected boolean validatePainterCreation(String name, PropertyStatusReader status) {
    if ( status == null) return true;
    // Refused only when both visible and locateable are false; a missing property counts as true.
    if ( !status.getBoolProperty("visible",true) &&
         !status.getBoolProperty("locateable",true)) return(false);
    return(true);
  }

  // returns a painter to the cache for later reuse
  final void free(Painter p) {
    // Pushed onto the head, so this painter will be handed out again by createPainter.
    p.connectTo(_cache);
    _cache = p;
  }

  protected abstract Painter createNewPainter();

/**
 * Creates a painter object ready to get coordinates.
 * Freed painters are reused from the cache when available.
*/
  public final Painter createPainter(String name, String subType, PropertyStatusReader status) {
    // The status must be refreshed before validatePainterCreation reads it.
    if ( status != null) {
      status.refreshStatus(name);
      status.setSubType(subType);
      status.setStyle(stylePrefix());
    }
    if ( !validatePainterCreation(name,status) ) return(null);
    Painter ret = null;
    if ( _cache == null ) { 
      ret = createNewPainter();
    }
    else {
      ret = _cache;
      _cache = _cache.next_r();
    }
    // A reused painter keeps its old state, so style, name and prefix are always set again.
    ret.linkToStyle(this);
    ret.setName(name);
    ret.setSubTypePrefix(subType);
    return(ret);
  }

  protected abstract String stylePrefix();

}
