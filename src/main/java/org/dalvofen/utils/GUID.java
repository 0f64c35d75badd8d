/*
 * Builds a random 26-character id from letters, digits and underscores.
 */
package org.dalvofen.utils;

public class GUID {

	public static String getGUID() {
		String guid = "";
		for (int i = 0; i < 26; i++) {
			char c = (char) (44.0 + (Math.random() * 81.0));
			guid += c;
		}
		// Any drawn character outside ASCII letters and digits becomes "_", so the length stays at
		// 26.
		return guid.replaceAll("[^a-zA-Z0-9]", "_");
	}
}
