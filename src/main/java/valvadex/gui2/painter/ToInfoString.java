/*
 * Declares a single method by which implementers return a descriptive info string.
 */
package valvadex.gui2.painter;

public interface ToInfoString {
    String toInfoString();
}
