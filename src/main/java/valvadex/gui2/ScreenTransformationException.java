/*
 * Unchecked exception recording which transformation failed on which source; the two-argument
 * constructor builds its message from both values' string forms.
 */
package valvadex.gui2;

public class ScreenTransformationException extends RuntimeException {

  public Object source;
  public ScreenTransformation transformation;

  public ScreenTransformationException(String msg, ScreenTransformation trans, Object src) {
    super(msg);
    transformation = trans;
    source = src;
  }

  public ScreenTransformationException(ScreenTransformation trans, Object src) {
    this("Error transforming " + src + " by " + trans + ".",trans,src);
  }

}
