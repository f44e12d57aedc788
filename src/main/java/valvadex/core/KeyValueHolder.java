package valvadex.core;

/**
 * An entry holding a key and a changeable value.
 */
public interface KeyValueHolder {
	public Object key();
	public Object value();
	public void setValue(Object value);
}
