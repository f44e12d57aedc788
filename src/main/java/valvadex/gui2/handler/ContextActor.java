package valvadex.gui2.handler;

import valvadex.gui2.DrawAtom;

/**
 * Carries out a menu command on a drawn object.
 */
public interface ContextActor {
	public void doMenuAction(String command, DrawAtom obj, String arg);
}
