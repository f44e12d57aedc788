package valvadex.core;

/**
 * A java.lang.Cloneable whose public clone() is part of the type.
 */
public interface Cloneable extends java.lang.Cloneable {
	public Object clone();
}
