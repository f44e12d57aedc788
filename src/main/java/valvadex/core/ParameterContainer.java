/*
 * Holds a painter's parameters in an array whose size is fixed at construction.
 */
package valvadex.core;

import java.awt.Point;

/**
 * Parameters held in a fixed-size array.
 */
public class ParameterContainer implements Parameters {
	private Object[] _parameter;

	public ParameterContainer(int length) {
		_parameter = new Object[length];
	}

	/**
	 * An index outside 0 to length()-1 throws ArrayIndexOutOfBoundsException.
	 */
	public void setParameter(int index, Object value) {
		_parameter[index] = value;
	}

	public int length() {
		return _parameter.length;
	}

	/**
	 * Returns null for unset or non-Point entries.
	 */
	public Point point(int index) {
		return (_parameter[index] instanceof Point) ? (Point) _parameter[index] : null;
	}
}
