package valvadex.gui2;

public class SourceAdapter extends SourcePropertyAdapter {

  public SourceAdapter() {}

  /**
   * Returns the source itself as the value, ignoring name and status.
   */
  public Object getProperty(String name, Object source, PropertyStatusReader status) {
    return source;
  }

}
