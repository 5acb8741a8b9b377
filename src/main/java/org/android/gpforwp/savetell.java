/*
 * Holds no state: getObject returns the class and _process_globals does nothing.
 */
package org.android.gpforwp;

public class savetell {
public static Class<?> getObject() {
		return savetell.class;
	}
public static String  _process_globals() throws Exception{
return "";
}
}
