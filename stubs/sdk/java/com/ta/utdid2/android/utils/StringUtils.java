// Stand-in for the UTDID library's StringUtils: only isEmpty, true for null or "".
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
