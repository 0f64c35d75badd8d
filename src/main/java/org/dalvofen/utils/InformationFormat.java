/*
 * Static helpers that turn nulls, numbers, dates, byte counts and long or accented strings into
 * display text. Each method is independent. The date and decimal formatters are created per call.
 */
package org.dalvofen.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InformationFormat {
	public static String nullToString(String s) {
		if (s == null)
			s = "";
		return s;
	}

	/**
	 * Both null and "" become "-".
	 */
	public static String nullToLine(String s) {
		if (nullToString(s).length() == 0)
			s = "-";

		return s;
	}

	public static String formatDouble(double d) {
		// Grouped with two decimals; in an English locale, 1234.5 gives "1,234.50".
		DecimalFormat dc = new DecimalFormat("#,##0.00");
		return dc.format(d);
	}

	public static String formatDouble4(double d) {
		DecimalFormat dc = new DecimalFormat("#,##0.0000");
		return dc.format(d);
	}

	public static String formatDateAndTime(Date dateObj) {
		String s;

		if (dateObj == null)
			s = "";
		else {
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
			s = sdf.format(dateObj);
		}
		return s;
	}

	public static String formatDate(Date dateObj, String format) {
		String s;

		if (dateObj == null)
			s = "";
		else {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			s = sdf.format(dateObj);
		}
		return s;
	}

	public static String formatDate(Date dateObj) {
		return formatDate(dateObj, "dd-MM-yyyy");
	}

	/**
	 * Each comparison is strict, so exactly 1024 stays "1024B". 1536 gives "1.50KB", and 3145728
	 * gives "3.00MB".
	 */
	public static String dinamicSize(long bytesSize) {
		String size = bytesSize + "B";
		double KBSize = bytesSize / 1024.0;

		if (KBSize > 1) {
			size = formatDouble(KBSize) + "KB";
			double MBSize = KBSize / 1024;
			if (MBSize > 1) {
				size = formatDouble(MBSize) + "MB";
			}
		}
		return size;
	}

	public static String shortString(String s) {
		return shortString(s, 14);
	}

	/**
	 * The cut string is lenght characters plus "...". With the default of 14, a 20-character name
	 * comes back 17 characters long.
	 */
	public static String shortString(String s, int lenght) {
		if (s == null) {
			s = "";
		} else if (s.length() > lenght) {
			s = s.substring(0, lenght) + "...";
		}
		return s;
	}

	public static String removeAccents(String s) {

		// Only the listed accented letters are mapped to their base letter; every other character
		// is kept.
		return s.replaceAll("[\u00e8\u00e9\u00ea\u00eb]", "e").replaceAll("[\u00fb\u00f9]", "u")
				.replaceAll("[\u00ef\u00ee]", "i").replaceAll("[\u00e0\u00e2\u0103]", "a")
				.replaceAll("\u00f4", "o").replaceAll("\u0163", "t").replaceAll("\u015f", "s")
				.replaceAll("[\u00c8\u00c9\u00ca\u00cb]", "E").replaceAll("[\u00db\u00d9]", "U")
				.replaceAll("[\u00cd\u00ce]", "I").replaceAll("[\u00c0\u00c2\u00c5\u0102]", "A")
				.replaceAll("\u00d4", "O").replaceAll("\u0162", "T").replaceAll("\u015e", "S");
	}

	/**
	 * Left-pads with zeros up to length, so (7, 3) gives "007". A number already that long is
	 * returned unchanged.
	 */
	public static String formatNo(int no, int length) {

		StringBuffer noString = new StringBuffer("" + no);
		while (noString.length() < length) {
			noString.insert(0, "0");
		}
		return noString.toString();
	}

}
