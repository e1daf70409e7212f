/*
 * Formats decimal number strings for display.
 */
package com.jalvotro.hexfall.ui;

public final class NumberFormatter {

	/**
	 * Groups the digits in threes from the right with a space, e.g. "-1234567" gives "-1 234 567".
	 */
	public static String format(String number) {
		StringBuilder out = new StringBuilder(number);
		int start = number.startsWith("-") ? 1 : 0;
		// i > start keeps a space off the front and off the spot after the sign: "-123" gives i 1,
		// so none.
		for (int i = number.length() - 3; i > start; i -= 3) {
			out.insert(i, ' ');
		}
		return out.toString();
	}
}
