/*
 * Holds phone key codes as mutable static fields, and a static initializer builds local lookup
 * tables for multi-tap text entry and for Vietnamese vowels with tone marks. The navigation and
 * soft-key codes start as one negative set, and resetCodes overwrites them with a second set. The
 * keypad codes never change. The tables are indexed either by key position or by vowel, and
 * parallel arrays share their indexes.
 */
package unnamed;

public final class VietnameseKeyMap
{
	/**
	 * Every key code other than RESULT_EMPTY is negative and distinct, before and after
	 * resetCodes().
	 */
	public static int RESULT_EMPTY = 0;
	public static int KEY_LEFT = -3;
	public static int RESULT_NONE = -4;
	public static int KEY_UP = -1;
	public static int KEY_DOWN = -2;
	public static int KEY_SOFT_LEFT = -6;
	public static int KEY_SOFT_RIGHT = -7;
	public static int KEY_FIRE = -5;

	// Key codes are the ASCII codes of the keypad characters
	private static int KEY_STAR = 42;
	private static int KEY_HASH = 35;

	/**
	 * KEY_0 to KEY_9 run from 48 to 57 in order, so subtracting KEY_0 gives the digit; for
	 * example, KEY_7 - KEY_0 = 55 - 48 = 7.
	 */
	private static int KEY_0 = 48;
	private static int KEY_1 = 49;
	private static int KEY_2 = 50;
	private static int KEY_3 = 51;
	private static int KEY_4 = 52;
	private static int KEY_5 = 53;
	private static int KEY_6 = 54;
	private static int KEY_7 = 55;
	public static int KEY_8 = 56;
	private static int KEY_9 = 57;

	/**
	 * Runs once, when the class is first initialized. Every table below is a local variable of
	 * this block.
	 */
	static
	{
		// Has five entries, the same count as the rows of hash.
		final int[] delays = {2000, 2000, 2000, 2000, 2000};
		// The key order is 1 to 9, then star, 0 and hash. This is the column order of every row in
		// hash, so column i of a row belongs to keys[i].
		final int[] keys = {KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6, KEY_7, KEY_8, KEY_9, KEY_STAR, KEY_0, KEY_HASH};

		final String[][] hash = {
			{".,1?!'", "a\u0103\u00e2bc2", "d\u0111e\u00eaf3", "ghi4", "jkl5", "mno\u00f4\u01a16", "pqrs7", "tu\u01b0v8", "wxyz9", "*", " 0+", "#"},
			{".,1?!'", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9", "*", " 0+", "#"},
			{".?!1", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9", "*", " 0+", "#"},
			{"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"},
			{"<", ">", "=", "$", "%", "@", "&", "$", "^", "~", "(", ")"}
		};
		// Twelve characters, the same count as keys.
		final char[] symbols = {'~','!','@','#','$','%','^','&','*','(',')','_'};

		// There are twelve rows of six characters. Column 0 of each row holds the unmarked vowel,
		// and columns 1 to 5 hold the same vowel with each tone mark, in a fixed column order
		// shared by every row.
		final char[][] vowels =
		{
			{'a', '\u00e1', '\u00e0', '\u1ea3', '\u00e3', '\u1ea1'},
			{'\u0103', '\u1eaf', '\u1eb1', '\u1eb3', '\u1eb5', '\u1eb7'},
			{'\u00e2', '\u1ea5', '\u1ea7', '\u1ea9', '\u1eab', '\u1ead'},
			{'e', '\u00e9', '\u00e8', '\u1ebb', '\u1ebd', '\u1eb9'},
			{'\u00ea', '\u1ebf', '\u1ec1', '\u1ec3', '\u1ec5', '\u1ec7'},
			{'i', '\u00ed', '\u00ec', '\u1ec9', '\u0129', '\u1ecb'},
			{'o', '\u00f3', '\u00f2', '\u1ecf', '\u00f5', '\u1ecd'},
			{'\u00f4', '\u1ed1', '\u1ed3', '\u1ed5', '\u1ed7', '\u1ed9'},
			{'\u01a1', '\u1edb', '\u1edd', '\u1edf', '\u1ee1', '\u1ee3'},
			{'u', '\u00fa', '\u00f9', '\u1ee7', '\u0169', '\u1ee5'},
			{'\u01b0', '\u1ee9', '\u1eeb', '\u1eed', '\u1eef', '\u1ef1'},
			{'y', '\u00fd', '\u1ef3', '\u1ef7', '\u1ef9', '\u1ef5'}
		};

		// Matches vowels row by row and column by column, so vowels[r][c] and vowels_upper[r][c]
		// are the lowercase and uppercase forms of the same letter.
		final char[][] vowels_upper =
		{
			{'A', '\u00c1', '\u00c0', '\u1ea2', '\u00c3', '\u1ea0'},
			{'\u0102', '\u1eae', '\u1eb0', '\u1eb2', '\u1eb4', '\u1eb6'},
			{'\u00c2', '\u1ea4', '\u1ea6', '\u1ea8', '\u1eaa', '\u1eac'},
			{'E', '\u00c9', '\u00c8', '\u1eba', '\u1ebc', '\u1eb8'},
			{'\u00ca', '\u1ebe', '\u1ec0', '\u1ec2', '\u1ec4', '\u1ec6'},
			{'I', '\u00cd', '\u00cc', '\u1ec8', '\u0128', '\u1eca'},
			{'O', '\u00d3', '\u00d2', '\u1ece', '\u00d5', '\u1ecc'},
			{'\u00d4', '\u1ed0', '\u1ed2', '\u1ed4', '\u1ed6', '\u1ed8'},
			{'\u01a0', '\u1eda', '\u1edc', '\u1ede', '\u1ee0', '\u1ee2'},
			{'U', '\u00da', '\u00d9', '\u1ee6', '\u0168', '\u1ee4'},
			{'\u01af', '\u1ee8', '\u1eea', '\u1eec', '\u1eee', '\u1ef0'},
			{'Y', '\u00dd', '\u1ef2', '\u1ef6', '\u1ef8', '\u1ef4'}
		};

		final String[] vowels_cat =
		{
			"\u00e1", "\u00e0", "\u1ea3", "\u00e3", "\u1ea1",
			"\u0103", "\u1eaf", "\u1eb1", "\u1eb3", "\u1eb5", "\u1eb7",
			"\u00e2", "\u1ea5", "\u1ea7", "\u1ea9", "\u1eab", "\u1ead",
			"\u00e9", "\u00e8", "\u1ebb", "\u1ebd", "\u1eb9",
			"\u00ea", "\u1ebf", "\u1ec1", "\u1ec3", "\u1ec5", "\u1ec7",
			"\u00ed", "\u00ec", "\u1ec9", "\u0129", "\u1ecb",
			"\u00f3", "\u00f2", "\u1ecf", "\u00f5", "\u1ecd",
			"\u00f4", "\u1ed1", "\u1ed3", "\u1ed5", "\u1ed7", "\u1ed9",
			"\u01a1", "\u1edb", "\u1edd", "\u1edf", "\u1ee1", "\u1ee3",
			"\u00fa", "\u00f9", "\u1ee7", "\u0169", "\u1ee5",
			"\u01b0", "\u1ee9", "\u1eeb", "\u1eed", "\u1eef", "\u1ef1",
			"\u00fd", "\u1ef3", "\u1ef7", "\u1ef9", "\u1ef5",
			"\u0111", " ", "'", "\""
		};

		// Matches vowels_cat index for index, using the uppercase forms. The last three entries
		// are the same space and quote characters as in vowels_cat.
		final String[] vowels_cat_upper =
		{
			"\u00c1", "\u00c0", "\u1ea2", "\u00c3", "\u1ea0",
			"\u0102", "\u1eae", "\u1eb0", "\u1eb2", "\u1eb4", "\u1eb6",
			"\u00c2", "\u1ea4", "\u1ea6", "\u1ea8", "\u1eaa", "\u1eac",
			"\u00c9", "\u00c8", "\u1eba", "\u1ebc", "\u1eb8",
			"\u00ca", "\u1ebe", "\u1ec0", "\u1ec2", "\u1ec4", "\u1ec6",
			"\u00cd", "\u00cc", "\u1ec8", "\u0128", "\u1eca",
			"\u00d3", "\u00d2", "\u1ece", "\u00d5", "\u1ecc",
			"\u00d4", "\u1ed0", "\u1ed2", "\u1ed4", "\u1ed6", "\u1ed8",
			"\u01a0", "\u1eda", "\u1edc", "\u1ede", "\u1ee0", "\u1ee2",
			"\u00da", "\u00d9", "\u1ee6", "\u0168", "\u1ee4",
			"\u01af", "\u1ee8", "\u1eea", "\u1eec", "\u1eee", "\u1ef0",
			"\u00dd", "\u1ef2", "\u1ef6", "\u1ef8", "\u1ef4",
			"\u0110", " ", "'", "\""
		};

		final String[] vowels_cat_encoded =
		{
			"%C3%A1", "%C3%A0", "%E1%BA%A3", "%C3%A3", "%E1%BA%A1",
			"%C4%83", "%E1%BA%AF", "%E1%BA%B1", "%E1%BA%B3", "%E1%BA%B5", "%E1%BA%B7",
			"%C3%A2", "%E1%BA%A5", "%E1%BA%A7", "%E1%BA%A9", "%E1%BA%AB", "%E1%BA%AD",
			"%C3%A9", "%C3%A8", "%E1%BA%BB", "%E1%BA%BD", "%E1%BA%B9",
			"%C3%AA", "%E1%BA%BF", "%E1%BB%81", "%E1%BB%83", "%E1%BB%85", "%E1%BB%87",
			"%C3%AD", "%C3%AC", "%E1%BB%89", "%C4%A9", "%E1%BB%8B",
			"%C3%B3", "%C3%B2", "%E1%BB%8F", "%C3%B5", "%E1%BB%8D",
			"%C3%B4", "%E1%BB%91", "%E1%BB%93", "%E1%BB%95", "%E1%BB%97", "%E1%BB%99",
			"%C6%A1", "%E1%BB%9B", "%E1%BB%9D", "%E1%BB%9F", "%E1%BB%A1", "%E1%BB%A3",
			"%C3%BA", "%C3%B9", "%E1%BB%A7", "%C5%A9", "%E1%BB%A5",
			"%C6%B0", "%E1%BB%A9", "%E1%BB%AB", "%E1%BB%AD", "%E1%BB%AF", "%E1%BB%B1",
			"%C3%BD", "%E1%BB%B3", "%E1%BB%B7", "%E1%BB%B9", "%E1%BB%B5",
			"%C4%91", "%20", "%27", "%22"
		};

		// Matches vowels_cat_upper by index, in the same way that vowels_cat_encoded matches
		// vowels_cat.
		final String[] vowels_cat_upper_encoded =
		{
			"%C3%81", "%C3%80", "%E1%BA%A2", "%C3%83", "%E1%BA%A0",
			"%C4%82", "%E1%BA%AE", "%E1%BA%B0", "%E1%BA%B2", "%E1%BA%B4", "%E1%BA%B6",
			"%C3%82", "%E1%BA%A4", "%E1%BA%A6", "%E1%BA%A8", "%E1%BA%AA", "%E1%BA%AC",
			"%C3%89", "%C3%88", "%E1%BA%BA", "%E1%BA%BC", "%E1%BA%B8",
			"%C3%8A", "%E1%BA%BE", "%E1%BB%80", "%E1%BB%82", "%E1%BB%84", "%E1%BB%86",
			"%C3%8D", "%C3%8C", "%E1%BB%88", "%C4%A8", "%E1%BB%8A",
			"%C3%93", "%C3%92", "%E1%BB%8E", "%C3%95", "%E1%BB%8C",
			"%C3%94", "%E1%BB%90", "%E1%BB%92", "%E1%BB%94", "%E1%BB%96", "%E1%BB%98",
			"%C6%A0", "%E1%BB%9A", "%E1%BB%9C", "%E1%BB%9E", "%E1%BB%A0", "%E1%BB%A2",
			"%C3%9A", "%C3%99", "%E1%BB%A6", "%C5%A8", "%E1%BB%A4",
			"%C6%AF", "%E1%BB%A8", "%E1%BB%AA", "%E1%BB%AC", "%E1%BB%AE", "%E1%BB%B0",
			"%C3%9D", "%E1%BB%B2", "%E1%BB%B6", "%E1%BB%B8", "%E1%BB%B4",
			"%C4%90", "%20", "%27", "%22"
		};
	}

	/**
	 * Replaces the key codes with a second set. RESULT_EMPTY stays 0 and KEY_UP stays -1. Because
	 * the fields are not final, callers must read them when they compare, not copy them earlier.
	 */
	public static void resetCodes()
	{
		// The new KEY_LEFT takes -2, which was KEY_DOWN's first value, and the new RESULT_NONE
		// takes -5, which was KEY_FIRE's first value. A code saved before this call can therefore
		// match a different key afterwards.
		KEY_LEFT = -2;
		RESULT_NONE = -5;
		KEY_UP = -1;
		KEY_DOWN = -6;
		KEY_SOFT_LEFT = -21;
		KEY_SOFT_RIGHT = -22;
		KEY_FIRE = -20;
	}
}
