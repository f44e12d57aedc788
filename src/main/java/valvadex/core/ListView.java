package valvadex.core;

/**
 * A read-only view of a list.
 */
public interface ListView {
	public ListItem first();
	public int length();
}
