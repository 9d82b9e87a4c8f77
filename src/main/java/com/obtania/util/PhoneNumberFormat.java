/*
 * Strips every hyphen from a phone number; null gives an empty string.
 */
package com.obtania.util;

public class PhoneNumberFormat {

    public static String GetNormalNumber(String num) {
        String result = "";
        if (num != null) {
            result = num.replaceAll("-", "");
        }
        return result;
    }
}
