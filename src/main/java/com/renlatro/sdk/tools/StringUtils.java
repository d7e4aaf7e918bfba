package com.renlatro.sdk.tools;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The text from start on; null stays null, and a start past the end gives "".
     */
    public static String substring(String str, int start) {
        if (str == null) {
            return null;
        }
        return start >= str.length() ? "" : str.substring(start);
    }
}
