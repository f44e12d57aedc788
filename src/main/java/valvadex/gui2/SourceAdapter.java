package valvadex.gui2;

public class SourceAdapter extends SourcePropertyAdapter {

  public SourceAdapter() {}

  /**
   * Returns the requested name itself as the value, ignoring subType and status.
   */
  public Object getProperty(String subType, Object name, PropertyStatusReader status) {
    return name;
  }

}
