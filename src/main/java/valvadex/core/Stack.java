/*
 * The end of an ArrayList is the top of the stack.
 */
package valvadex.core;

import java.util.ArrayList;

/**
 * A last-in first-out stack of objects; longs are pushed boxed.
 */
public class Stack {
	private ArrayList _items = new ArrayList();

	public void push(Object item) {
		_items.add(item);
	}

	public void push(long item) {
		_items.add(new Long(item));
	}

	/**
	 * On an empty stack, remove(-1) throws IndexOutOfBoundsException.
	 */
	public Object pop() {
		return _items.remove(_items.size() - 1);
	}

	/**
	 * Throws ClassCastException when the top item is not a Long.
	 */
	public long popLong() {
		return ((Long) pop()).longValue();
	}

	public boolean empty() {
		return _items.isEmpty();
	}

	public int length() {
		return _items.size();
	}
}
