package valvadex.gui2;

import java.util.Enumeration;
import java.util.Hashtable;

/**
* A Hashtable of named drawing properties.
*/
public class DrawProperties extends Hashtable {

/*********************************
 *	Creates an empty set of DrawProperties.  <br>
 */
	public DrawProperties() {
		super();
	}
	
/*********************************
  *	Creates an empty set of DrawProperties
	 *	with the given initial size.
	*/
	public DrawProperties(int initialsize) {
		super(initialsize);
	}

/*********************************
	Adds a DrawProperties Object.
 *	My attributes are overriden
 *  by values of specified properties
*/
	public void add(final DrawProperties prop) {
		if(prop == null) {
					return;
		}			
		// Keys and values are walked as two parallel enumerations, which relies on both visiting
		// entries in the same order. Existing keys take the new values.
		final Enumeration keynames = prop.keys();
		final Enumeration values = prop.elements();

		while(keynames.hasMoreElements()) {
			super.put(keynames.nextElement(), 
					values.nextElement());
		}
	}

/***************************************
* Sets a specific property.
* @param name The property-name.
* @param thePropertyValue Value for this property.
*	@return The previous value, that was associated with specified 
* property name.
*/
	public Object setProperty(final String name, Object thePropertyValue) {
		// Hashtable rejects null, so a null name or value throws NullPointerException.
		return super.put(name, thePropertyValue);
	}

/***************************************
* Returns the property keyed with specified "name".
* @param name The property-name.
* @return Value for specified name
 */
	public Object getProperty(final String name) {
		return super.get(name);
	}

/********************************************
* Removes specified property
* (key=name).
*/
	public Object removeProperty(final String name) {
		return super.remove(name);
	}


	public String toString(final boolean enclose) {
		final StringBuffer all = new StringBuffer();
		
		Enumeration keynames = keys();
		Enumeration values = elements();

		while(keynames.hasMoreElements()) {
			all.append("\"");
			all.append(keynames.nextElement().toString());
			all.append("\"=");
			all.append(values.nextElement().toString());	
			all.append(",");
		}

		if (all.length() < 1) {
			return (enclose ? "{}" : "");
		}
		
		// Cuts off the trailing comma. Example: the single entry a=1 builds "a"=1, and with
		// enclose gives {"a"=1}.
		return (enclose ? "{" : "")+all.toString().substring(0, all.length() - 1)+
							(enclose ? "}" : "");
	}
	
	public String toString() {
		return getClass().getName()+"["+toString(false)+"]";
	}
}
