package valvadex.core;

/**
 * An ordered, singly linked list of ListItems. Keys are compared by identity.
 */
public class SimpleList implements ListView {
	private ListItem first = null;
	private int length = 0;

	public ListItem first() {
		return first;
	}

	public int length() {
		return length;
	}

	public boolean empty() {
		return first == null;
	}

	/**
	 * Appends key with a null value.
	 */
	public void add(Object key) {
		link(null, new ListItem(key, null));
	}

	public boolean contains(Object key) {
		return find(key) != null;
	}

	/**
	 * The key of the first entry, or null when the list is empty.
	 */
	public Object firstKey() {
		return (first == null) ? null : first.key();
	}

	/**
	 * Removes the first entry with this key; an absent key is ignored.
	 */
	public void remove(Object key) {
		ListItem item = find(key);
		if (item != null) remove(item);
	}

	/**
	 * Unlinks item. Its own link to the following entry is kept for a walk standing on it.
	 */
	public void remove(ListItem item) {
		if (first == item) {
			first = item.next;
			length--;
			return;
		}
		for (ListItem node = first; node != null; node = node.next) {
			if (node.next == item) {
				node.next = item.next;
				length--;
				return;
			}
		}
	}

	public void clear() {
		first = null;
		length = 0;
	}

	public ListView getListView() {
		return this;
	}

	/**
	 * Puts item in front of before, at the end when before is null.
	 */
	final void link(ListItem before, ListItem item) {
		item.next = before;
		length++;
		if (first == before) {
			first = item;
			return;
		}
		ListItem node = first;
		while (node.next != before) node = node.next;
		node.next = item;
	}

	private ListItem find(Object key) {
		ListItem node = first;
		while (node != null && node.key() != key) node = node.next;
		return node;
	}
}
