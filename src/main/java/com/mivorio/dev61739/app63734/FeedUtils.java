package com.mivorio.dev61739.app63734;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates of feed items: a feed's RFC 822 or RFC 3339 dates are stored in one sortable UTC form.
 */
final class FeedUtils {
	/** The stored form; its text order is its time order. */
	private static final String STORED_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

	/** RFC 822 (RSS) and RFC 3339 (Atom) forms, fractions of a second removed first. */
	private static final String[] FEED_FORMATS = {
		"EEE, dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm:ss z", "EEE, dd MMM yyyy HH:mm Z",
		"dd MMM yyyy HH:mm:ss Z", "yyyy-MM-dd'T'HH:mm:ssXXX"};

	private FeedUtils() {
	}

	/** The feed's date in the stored form, or the text as it is when it can't be read. */
	static String formatDate(String feedDate) {
		// Fractions of a second are removed first, so "12:30:45.123+02:00" becomes
		// "12:30:45+02:00", which the formats can read.
		String text = feedDate.trim().replaceFirst("(\\d\\d:\\d\\d:\\d\\d)[.,]\\d+", "$1");
		// Formats are tried in order, and the first one that reads the whole text is used.
		for (String format : FEED_FORMATS) {
			Date date = parse(format, text);
			if (date != null)
				return DateFormatCache.getFormat(STORED_FORMAT, false).format(date);
		}
		// The untrimmed original text is returned.
		return feedDate;
	}

	/** The date of a stored form, or null. */
	static Date parseDate(String storedDate) {
		return parse(STORED_FORMAT, storedDate);
	}

	/** Now, in the stored form. */
	static String currentDate() {
		return DateFormatCache.getFormat(STORED_FORMAT, false).format(new Date());
	}

	private static Date parse(String format, String text) {
		SimpleDateFormat formatter = DateFormatCache.getFormat(format, false);
		ParsePosition position = new ParsePosition(0);
		Date date = formatter.parse(text, position);
		// A parse that stops before the end counts as a failure, so a shorter format matching only
		// a prefix is not taken.
		return position.getIndex() == text.length() ? date : null;
	}
}
