package valvadex.core;

/**
 * A SimpleList whose entries carry values.
 */
public class List extends SimpleList {
	/**
	 * Appends key with value.
	 */
	public void add(Object key, Object value) {
		link(null, new ListItem(key, value));
	}

	/**
	 * Puts a new entry in front of before, at the end when before is null.
	 */
	public void insert(ListItem before, Object key, Object value) {
		link(before, new ListItem(key, value));
	}
}
