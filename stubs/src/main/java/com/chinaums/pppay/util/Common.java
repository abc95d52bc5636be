// Stands in for the ChinaUMS SDK's string helper.
package com.chinaums.pppay.util;

public class Common {
    public static boolean isNullOrEmpty(String s) { return s == null || s.isEmpty(); }
}
