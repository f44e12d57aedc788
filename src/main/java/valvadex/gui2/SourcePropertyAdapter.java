package valvadex.gui2;

/**
 * Resolves the value of a property name for a source, optionally consulting the status reader.
 */
public abstract class SourcePropertyAdapter {

  public abstract Object getProperty(String name, Object source, PropertyStatusReader status);

}
