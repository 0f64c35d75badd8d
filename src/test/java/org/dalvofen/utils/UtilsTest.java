/*
 * JUnit 4 tests that pin the utilities' outputs to fixed inputs and expected strings. Before each
 * test the default locale is set to US, so formatted numbers use "," for grouping and "." for
 * decimals. Every date check uses one shared instant built in the default time zone.
 */
package org.dalvofen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The utilities' documented cases. */
public class UtilsTest {

	/**
	 * Calendar months count from zero, hence the constant; the time is 09:05 local.
	 */
	private final Date date = new GregorianCalendar(2024, Calendar.MARCH, 7, 9, 5).getTime();

	@Before
	public void englishLocale() {
		// This changes the JVM-wide default and is never restored.
		Locale.setDefault(Locale.US);
	}

	@Test
	public void informationFormat() {
		assertEquals("", InformationFormat.nullToString(null));
		assertEquals("-", InformationFormat.nullToLine(""));
		assertEquals("-", InformationFormat.nullToLine(null));
		assertEquals("x", InformationFormat.nullToLine("x"));
		assertEquals("1,234.50", InformationFormat.formatDouble(1234.5));
		// This rounds to four decimal places.
		assertEquals("0.1235", InformationFormat.formatDouble4(0.12345));
		// The default date pattern is day-month-year joined by dashes.
		assertEquals("07-03-2024", InformationFormat.formatDate(date));
		assertEquals("2024/03/07", InformationFormat.formatDate(date, "yyyy/MM/dd"));
		assertEquals("", InformationFormat.formatDate(null, "yyyy"));
		assertEquals("07-03-2024 09:05", InformationFormat.formatDateAndTime(date));
		assertEquals("", InformationFormat.formatDateAndTime(null));
		assertEquals("007", InformationFormat.formatNo(7, 3));
		// Padding only widens; a longer number is not cut.
		assertEquals("1234", InformationFormat.formatNo(1234, 3));
		assertEquals("abc", InformationFormat.shortString("abc"));
		// The text is kept to four characters and "..." is appended.
		assertEquals("abcd...", InformationFormat.shortString("abcdef", 4));
		assertEquals("", InformationFormat.shortString(null, 4));
		assertEquals("ete a Noel", InformationFormat.removeAccents("\u00e9t\u00e9 \u00e0 No\u00ebl"));
	}

	@Test
	public void dynamicSizeKeepsTheFraction() {
		// 1000 stays in bytes; 1536/1024 = 1.5 gives "1.50KB", 3000/1024 ≈ 2.93, and
		// 2621440/1048576 = 2.5.
		assertEquals("1000B", InformationFormat.dinamicSize(1000));
		assertEquals("1.50KB", InformationFormat.dinamicSize(1536));
		assertEquals("2.93KB", InformationFormat.dinamicSize(3000));
		assertEquals("2.50MB", InformationFormat.dinamicSize(2621440));
	}

	@Test
	public void arrayToString() {
		assertEquals("1 + 2 + 3", ArrayUtils.arrayToString(new ArrayList<Integer>(Arrays.asList(1, 2, 3)), " + "));
		assertEquals("", ArrayUtils.arrayToString(new ArrayList<Integer>(), ","));
		assertEquals("", ArrayUtils.arrayToString(null, ","));
	}

	@Test
	public void textUtilities() {
		assertEquals("c.txt", UtilsFunctions.fileNameFromPath("a/b\\c.txt"));
		assertEquals("d.txt", UtilsFunctions.fileNameFromPath("a\\b/d.txt"));
		assertEquals("plain", UtilsFunctions.fileNameFromPath("plain"));
		// Only the last extension is removed.
		assertEquals("b.tar", UtilsFunctions.fileNameFromPathNoExt("/a/b.tar.gz"));
		assertEquals("", UtilsFunctions.fileNameFromPathNoExt(".x"));
		// A sentence end splits after the period, leaving the space on the next piece; a word
		// split keeps the trailing space; a period inside angle brackets does not split; text with
		// no spaces is cut hard every four characters.
		assertEquals(Arrays.asList("Hi.", " Bye now."), UtilsFunctions.splitTextToSentence("Hi. Bye now.", 10));
		assertEquals(Arrays.asList("one two ", "three"), UtilsFunctions.splitTextToSentence("one two three", 10));
		assertEquals(Arrays.asList("a ", "<b.c> d"), UtilsFunctions.splitTextToSentence("a <b.c> d", 8));
		assertEquals(Arrays.asList("abcd", "efgh", "ij"), UtilsFunctions.splitTextToSentence("abcdefghij", 4));
		assertEquals(Arrays.asList("data", "cool"), UtilsFunctions.getImportantWords("big-data, cool"));
		assertEquals("a,b", UtilsFunctions.listVector(new Vector<String>(Arrays.asList("a", "b"))));
		assertEquals("", UtilsFunctions.listVector(new Vector<String>()));
		// Only the formatted day is compared, since the parsed date carries no 09:05 time.
		assertEquals(InformationFormat.formatDate(date), InformationFormat.formatDate(UtilsFunctions.dateFromString("07-03-2024")));
		assertEquals(date, UtilsFunctions.dateFromString("2024-03-07 09:05", "yyyy-MM-dd HH:mm"));
		assertNull(UtilsFunctions.dateFromString("nonsense"));
		assertNull(UtilsFunctions.dateFromString(""));
		// Each comment, tag, or script block becomes one space, and spaces already in the text are
		// kept.
		assertEquals(" a b   c ", UtilsFunctions.removeHTMLTags("<!-- x -->a<br>b<script>s</script> <i>c</i>"));
		assertEquals("  a", UtilsFunctions.removeHTMLTags("<style>\np{}\n</style> a"));
		// A grouping comma is accepted; text that cannot be parsed yields 0.
		assertEquals(1234.5, UtilsFunctions.stringToDouble("1,234.5"), 0);
		assertEquals(0, UtilsFunctions.stringToDouble("abc"), 0);
		// Values are returned in order of first occurrence.
		assertEquals(Arrays.asList("a", "b"), UtilsFunctions.getUniqueValues(new Vector<String>(Arrays.asList("a", "b", "a"))));
	}

	@Test
	public void guidsAreTwentySixWordCharactersAndDiffer() {
		String guid = GUID.getGUID();
		assertTrue(guid, guid.matches("[a-zA-Z0-9_]{26}"));
		// Two calls in a row must give different values.
		assertNotEquals(guid, GUID.getGUID());
	}
}
