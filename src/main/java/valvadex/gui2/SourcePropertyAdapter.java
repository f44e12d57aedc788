package valvadex.gui2;

/**
 * Resolves the value for a name under a subtype, optionally consulting the status reader.
 */
public abstract class SourcePropertyAdapter {

  public abstract Object getProperty(String subType, Object name, PropertyStatusReader status);

}
