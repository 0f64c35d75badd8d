/*
 * Joins list elements into one string.
 */
package org.dalvofen.utils;

import java.util.ArrayList;

public class ArrayUtils {

	/**
	 * Puts the separator only between elements: [1,2,3] with ", " gives "1, 2, 3". A null list
	 * gives "" and an empty list gives "" too.
	 */
	public static String arrayToString(ArrayList<?> arrayList, String separator) {
		StringBuilder stringBuilder = new StringBuilder();

		if (arrayList != null) {
			if (arrayList.size() > 0) {
				stringBuilder.append(arrayList.get(0).toString());
			}
			for (int i = 1; i < arrayList.size(); i++) {
				stringBuilder.append(separator);
				stringBuilder.append(arrayList.get(i).toString());
			}
			return stringBuilder.toString();
		} else {
			return "";
		}
	}
}
