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
		// Groups thousands and keeps two decimals, e.g. 1234.5 gives "1,234.50" in an English
		// locale.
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

	public static String shortString(String s, int lenght) {
		if (s == null) {
			s = "";
		} else if (s.length() >= lenght) {
			s = s.substring(0, lenght) + "...";
		}
		return s;
	}

	public static String removeAccents(String s) {

		return s.replaceAll("[\u00c3\u00a8\u00c3\u00a9\u00c3\u00aa\u00c3\u00ab]", "e").replaceAll("[\u00c3\u00bb\u00c3\u00b9]", "u")
				.replaceAll("[\u00c3\u00af\u00c3\u00ae]", "i").replaceAll("[\u00c3\u00a0\u00c3\u00a2\u00c4\u0192]", "a")
				.replaceAll("\u00c3\u201d", "o").replaceAll("\u00c5\u00a3", "t").replaceAll("\u00c5\u0178", "s")
				.replaceAll("[\u00c3\u02c6\u00c3\u2030\u00c3\u0160\u00c3\u2039]", "E").replaceAll("[\u00c3\u203a\u00c3\u2122]", "U")
				.replaceAll("[\u00c3\ufffd\u00c3\u017d]", "I").replaceAll("[\u00c3\u20ac\u00c3\u201a\u00c3\u2026\u00c4\u201a]", "A")
				.replaceAll("\u00c3\u201d", "O").replaceAll("\u00c5\u00a2", "T").replaceAll("\u00c5\u017e", "S");
	}

	/**
	 * Left-pads with zeros, e.g. (7, 3) gives "007"; longer numbers are returned unchanged.
	 */
	public static String formatNo(int no, int length) {

		StringBuffer noString = new StringBuffer("" + no);
		while (noString.length() < length) {
			noString.insert(0, "0");
		}
		return noString.toString();
	}

}
