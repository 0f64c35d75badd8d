package org.dalvofen.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class UtilsFunctions {

	public final static String nullToString(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * Returns a file name. Useful in case of getting a file full path &
	 * name(contains folder & file name)
	 * 
	 * @param path
	 *            file full path & name
	 * @return file name
	 */
	public static String fileNameFromPath(String path) {
		// Whichever separator, '/' or '\', occurs last wins; a path with neither is returned as
		// is.
		if (path.lastIndexOf("/") > -1 || path.lastIndexOf("\\") > -1) {
			if (path.lastIndexOf("/") > path.lastIndexOf("\\")) {
				path = path.substring(path.lastIndexOf("/") + 1);
			} else {
				path = path.substring(path.lastIndexOf("\\") + 1);
			}
		}

		return path;
	}

	/**
	 * Returns file name without file type (removes the dot and all the content
	 * that is after the last dot)
	 * 
	 * @param path
	 * @return file name without file type
	 */
	public static String fileNameFromPathNoExt(String path) {
		String fileName = fileNameFromPath(path);
		// Only the last dot counts, so "b.tar.gz" gives "b.tar" and ".x" gives "".
		int dotIndex = fileName.lastIndexOf('.');
		if (dotIndex < 0) {
			return fileName;
		}
		return fileName.substring(0, dotIndex);

	}

	/**
	 * Splits the input text into sentences.
	 * 
	 * @param text
	 *            for splitting
	 * @param sentenceLength
	 *            maximum sentence length
	 * @return Vector containing all the sentences
	 */
	public static Vector<String> splitTextToSentence(String text,
			int sentenceLength) {
		Vector<String> sentences = new Vector<String>();
		if (text.length() > sentenceLength) {
			// Each piece ends at the last dot, or else last space, within the first sentenceLength
			// characters and keeps that character; with neither, it is cut at sentenceLength. With
			// length 10, "Hi. Bye now." gives "Hi." and " Bye now.".
			while (text.length() > sentenceLength) {
				String sentenceContainer = text.substring(0, sentenceLength);
				int dotIndex = splitLocation(sentenceContainer);
				if (dotIndex < 0)
					dotIndex = sentenceLength - 1;

				String sentence = text.substring(0, dotIndex + 1);
				text = text.substring(dotIndex + 1, text.length());
				sentences.add(sentence);
			}
			sentences.add(text);
		} else {
			sentences.add(text);
		}

		return sentences;
	}

	/**
	 * Finds the last dot (or space when there is no dot) that does not fall
	 * inside an HTML tag
	 */
	private static int splitLocation(String sentenceContainer) {
		char splitCh = '.';
		if (sentenceContainer.indexOf(splitCh) < 0) {
			splitCh = ' ';
		}
		int dotIndex = sentenceContainer.lastIndexOf(splitCh);
		// When the chosen character lies inside a tag, the search repeats on the text before that
		// tag's '<'.
		if (sentenceContainer.lastIndexOf("<") < dotIndex
				&& sentenceContainer.indexOf(">",
						sentenceContainer.lastIndexOf("<")) > dotIndex) {
			dotIndex = splitLocation(sentenceContainer.substring(0,
					sentenceContainer.lastIndexOf("<")));
		}
		return dotIndex;
	}

	public static Vector<String> getImportantWords(String text) {
		// Splits on space, comma, double quote and hyphen; only tokens longer than 3 characters
		// are kept, so "big-data, cool" gives "data" and "cool".
		String rg = "\\ |\\,|\\\"|\\-";
		String[] titleWords = text.split(rg);
		Vector<String> words = new Vector<String>();
		for (int i = 0; i < titleWords.length; i++) {
			if (titleWords[i].length() > 3) {
				words.add(titleWords[i]);
			}
		}

		return words;
	}

	/**
	 * Returns list of vector object as string separated with comma
	 * 
	 * @param words
	 * @return string of words
	 */
	public static String listVector(Vector<String> words) {
		String list = "";
		for (String string : words) {
			list += string + ",";
		}
		// Drops the trailing comma; an empty vector gives "".
		return list.length() > 0 ? list.substring(0, list.length() - 1) : "";
	}

	/**
	 * Creates a date from string with the dd-MM-yyyy date format
	 * 
	 * @param parameter
	 *            string to be converted to date
	 * 
	 * @return date object
	 */
	public static Date dateFromString(String parameter) {
		return dateFromString(parameter, "dd-MM-yyyy");
	}

	/**
	 * Creates a date from string with specific date format
	 * 
	 * @param parameter
	 *            string to be converted to date
	 * @param format
	 *            string of a specif format
	 * @return date object
	 */
	public static Date dateFromString(String parameter, String format) {
		Date date = null;
		// Returns null for null, empty or unparsable input.
		if (parameter != null && parameter.length() != 0) {
			SimpleDateFormat formatter = new SimpleDateFormat(format);

			try {
				date = formatter.parse(parameter);
			} catch (ParseException e) {
				e.printStackTrace();

			}

		}
		return date;
	}

	/**
	 * Removes all HTML tags from the input
	 * 
	 * @param fromText
	 * @return only plain text from given string
	 */
	public static String removeHTMLTags(String fromText) {
		// Comments, styles and scripts are removed before generic tags so their inner text goes
		// too; each match becomes a space so neighbouring words stay apart.
		return (fromText == null) ? null : fromText
				// remove comments
				.replaceAll("(?s)\\<!--.*?-->", " ")
				// remove styles
				.replaceAll("(?s)\\<style.*?/style>", " ")
				// remove scripts
				.replaceAll("(?s)\\<script.*?/script>", " ")
				// remove tags
				.replaceAll("\\<.*?>", " ");
	}

	/**
	 * Converts a string to double value
	 * 
	 * @param text
	 *            to convert to double
	 * @return double value for a given text
	 */
	public static double stringToDouble(String text) {
		double value = 0;
		try {
			// Commas are treated as grouping, e.g. "1,234.5" gives 1234.5; unparsable text yields
			// 0.
			value = Double.parseDouble(text.replace(",", ""));
		} catch (NumberFormatException e) {
		}

		return value;
	}

	/**
	 * Returns only the unique values of an array
	 * 
	 * @param array
	 */
	public static Vector getUniqueValues(Vector array) {
		Vector uniqueValues = new Vector();
		// Keeps the first occurrence of each value in its original order, comparing with equals.
		for (Object object : array) {
			if (!uniqueValues.contains(object)) {
				uniqueValues.add(object);
			}
		}
		return uniqueValues;
	}
}
