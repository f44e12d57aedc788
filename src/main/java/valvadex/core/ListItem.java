package valvadex.core;

/**
 * An entry of a SimpleList. A removed entry keeps its link to the following one, so a walk that
 * removes the current entry can still go on with next().
 */
public class ListItem implements KeyValueHolder {
	private Object key;
	private Object value;
	ListItem next = null;

	ListItem(Object key, Object value) {
		this.key = key;
		this.value = value;
	}

	public Object key() {
		return key;
	}

	public Object value() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * The following entry, or null at the end.
	 */
	public ListItem next() {
		return next;
	}
}
