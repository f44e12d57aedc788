/*
 * Unchecked exception for shape operations, carrying one of the numeric codes below and optionally
 * the shape involved; the message is built from the code before the fields are set.
 */
package valvadex.gui2;

public class ShapeException extends RuntimeException {

  public static final int UNKNOWN_ERROR = 7500;
  public static final int METHOD_NOT_SUPPORTED = 7501;
  public static final int ILLEGAL_LOCAL_PARAMETER = 7502;
  public static final int ILLEGAL_SHAPE_NAME = 7503;

  public int errorcode = UNKNOWN_ERROR;
  public Shape shape = null;

  public ShapeException(int code, Shape sha) {
    super(getErrorString(code,sha));
    shape = sha;
    errorcode = code;
  }

  public ShapeException(int code) {
    super(getErrorString(code,null));
    errorcode = code;
    shape = null;
  }

  /**
   * Codes outside the four constants fall back to "Unknown Error". The unsupported-method text
   * names the shape by its string form when one is given.
   */
  private static String getErrorString(int code, Shape sha) {
    String errstr = "Unknown Error";
    switch (code) {
      case UNKNOWN_ERROR:
        errstr = "Unknown Error";
        break;
      case METHOD_NOT_SUPPORTED:
        errstr = "Method is not supported by " + (sha==null?"the Shape object.":sha+".");
        break;
      case ILLEGAL_LOCAL_PARAMETER:
        errstr = "Illegal local parameter given while creating a shape";
        break;
      case ILLEGAL_SHAPE_NAME:
        errstr = "Illegal shape name given.";
        break;
    }
    return errstr;
  }

}
