/*
 * Builds a runtime exception whose message comes from an integer error code: each constructor
 * turns the code and optional argument into text through getErrorString, then stores both in
 * public fields.
 */
package valvadex.gui2;

/**
* Runtime exception of the drawing framework, carrying an error code
* and an optional argument.
*/
public class DrawException extends RuntimeException {
	
	public static final int UNKNOWN_ERROR = 9000;
	public static final int INTERNAL_ERROR = 9001;
	public static final int NOT_CONNECTED = 9002;
	public static final int PROPERTY_NOT_SET = 9003;
	public static final int INVALID_METHODCALL = 9004;
	public static final int INVALID_RENDERCALL = 9005;
	public static final int LINK_ERROR = 9006;
	public static final int INVALID_DRAWMANAGER = 9007;
	
	
	public int errorcode = UNKNOWN_ERROR;
	/**
	 * Stays null with the one-argument constructor; codes that embed it, such as NOT_CONNECTED,
	 * then print "null is not connected.".
	 */
	public Object arg = null;

/*******************************
	Constructor.
*/
	public DrawException(int err) {
		// The message must be built first, because the superclass call has to come before the
		// fields are assigned.
		super(getErrorString(err, null));
		errorcode = err;
	}

/*******************************
	Constructor.
*/
	public DrawException(int err, Object arg) {
		super(getErrorString(err, arg));
		this.arg = arg;
		errorcode = err;
	}	

/*********************************
	Translates error to string.
*/	
	private static String getErrorString(final int err, final Object arg) {
	
		// Any code without a case, for example 42, keeps this text.
		String ret = "Unknown Error";
	
		switch (err) {
		case INTERNAL_ERROR:
			// Example: INTERNAL_ERROR with arg "x" gives "Internal Error (x).", and with a null
			// arg gives "Internal Error.".
			ret = "Internal Error"+((arg != null) ? " ("+arg+")." : ".");
			break;
		
		case NOT_CONNECTED:
			ret = ""+arg+" is not connected.";
			break;

		case PROPERTY_NOT_SET:
			ret = "Property \""+arg+"\" is not set.";
			break;
			
		case INVALID_METHODCALL:
			ret = "Invalid call of a method"+((arg == null) ? "." 
						: " at "+arg+".");
			break;
		
		case INVALID_RENDERCALL:
			ret = "Invalid call of a rendering method"+((arg == null) ? "."
						: " at "+arg+".");
			break;
		
		case LINK_ERROR:
			ret = "Error while linking DrawAtoms ("+arg+").";
			break;
			
		case INVALID_DRAWMANAGER:
			ret = "Tried to set an invalid DrawManager ("+arg+").";
			break;
			
		
		case UNKNOWN_ERROR:
		default:
			break;
		}
		
		return ret;
	}
}
