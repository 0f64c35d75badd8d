/*
 * Integer codes for load and save outcomes; each value is distinct, so callers can tell results
 * apart.
 */
package org.dalvofen.apps.utils.constants;

public class ActionCodes {
	
	public static final int CODE_LOAD_SUCCESSFULLY=3;
	public static final int CODE_LOAD_UNSUCCESSFULLY=5;	
	public static final int CODE_SAVED_SUCCESSFULLY=1;
	public static final int CODE_SAVED_UNSUCCESSFULLY=2;	
		
}
