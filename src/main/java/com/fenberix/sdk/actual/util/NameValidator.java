package com.fenberix.sdk.actual.util;

/**
 * 名字校验: guild names and nicknames may hold only letters (Chinese included), digits and '_'.
 * Anything else would clash with the "**", "!!" and ":" markers names travel in.
 */
public class NameValidator {

	/**
	 * @return true when the name holds a character other than a letter, a digit or '_'
	 */
	public static boolean containsSpecialChars(String name) {
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_') {
				return true;
			}
		}
		return false;
	}
}
