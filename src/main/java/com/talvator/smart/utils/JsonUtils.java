/*
 * Turns Unicode escape sequences in a string back into the characters they stand for.
 */
package com.talvator.smart.utils;

public class JsonUtils {

    /**
     * Turns each backslash-u escape followed by four hex digits into its character; everything
     * else is kept as is.
     */
    public static String decodeUnicode(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            // For example, backslash, u, 0, 0, 4, 1 becomes A; a backslash-u followed by fewer
            // than four hex digits is copied through unchanged.
            if (c == '\\' && i + 1 < str.length() && str.charAt(i + 1) == 'u' && isHex4(str, i + 2)) {
                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex4(String str, int start) {
        // Keeps the substring in range when an escape starts near the end of the string.
        if (start + 4 > str.length()) {
            return false;
        }
        for (int j = start; j < start + 4; j++) {
            if (Character.digit(str.charAt(j), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
