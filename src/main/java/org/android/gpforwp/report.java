/*
 * Holds the form strings in static fields and marks registration with a file named reg in internal
 * storage. _isreg only tests whether that file exists, and _regon creates it.
 */
package org.android.gpforwp;

import anywheresoftware.b4a.BA;

public class report {
public static String _name = "";
public static String _tell = "";
public static String _mail = "";
public static String _sell = "";
public static String _msg = "";
public static Class<?> getObject() {
		return report.class;
	}
/**
 * Resets every field to the empty string.
 */
public static String  _process_globals() throws Exception{
_name = "";
_tell = "";
_mail = "";
_sell = "";
_msg = "";
return "";
}
// true once this device has registered (or said it has an account)
public static boolean  _isreg(BA _ba) throws Exception{
return anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"reg");
}
public static String  _regon(BA _ba) throws Exception{
// Only the file's existence counts; _isreg never reads the "1" written here.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"reg","1");
return "";
}
}
