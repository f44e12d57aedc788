package valvadex.core;

import java.util.Arrays;

public class ArrayEnumeration {
	/**
	 * Lists the elements, or gives "null" for a null array.
	 */
	public static String toString(Object[] array) {
		return Arrays.toString(array);
	}
}
