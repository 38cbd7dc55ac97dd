/*
 * Parses decimal text leniently: null or unparsable input gives 0, and getIntArray turns each
 * character into its digit value by subtracting '0'.
 */
package util;

public class Tools {
	/**
	 * 转为整数，空或非数字为0
	 */
	public static int getInt(String s) {
		return (int) getLong(s);
	}

	public static long getLong(String s) {
		if (s == null) {
			return 0;
		}
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 数字的各位，如 "305" 得到 3,0,5
	 */
	public static int[] getIntArray(String s) {
		int[] array = new int[s.length()];
		for (int i = 0; i < s.length(); i++) {
			array[i] = s.charAt(i) - '0';
		}
		return array;
	}
}
