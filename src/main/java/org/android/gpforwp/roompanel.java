/*
 * Holds no state: getObject returns the class and _process_globals does nothing.
 */
package org.android.gpforwp;

public class roompanel {
public static Class<?> getObject() {
		return roompanel.class;
	}
public static String  _process_globals() throws Exception{
return "";
}
}
