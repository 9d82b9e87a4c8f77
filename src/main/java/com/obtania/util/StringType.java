package com.obtania.util;

public class StringType {

    /**
     * True when the text is one or more digits, e.g. "1380"; "", "138-0" and "Li" give false.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
