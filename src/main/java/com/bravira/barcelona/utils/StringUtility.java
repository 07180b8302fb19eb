/*
 * True for null or zero length; text made only of spaces counts as non-empty.
 */
package com.bravira.barcelona.utils;

public class StringUtility {

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }
}
