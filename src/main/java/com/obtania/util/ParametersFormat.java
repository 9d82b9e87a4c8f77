/*
 * Parses a list string, such as the one the contact picker saves with a List's toString, back into
 * a list of elements; null input gives null rather than an empty list.
 */
package com.obtania.util;

import java.util.ArrayList;

/**
 * 参数的工具类
 *
 */

public class ParametersFormat {
    /**
     * 成员函数：将文本框里的参数字符串转化为String类型的ArrayList
     *
     * @param parametersStr
     *            TextView里的字符数组
     * @return String型的ArrayList
     */
    public static ArrayList<String> getArrayParameter(String parametersStr) {
        if (parametersStr != null) {
            ArrayList<String> parameters = new ArrayList<String>();
            // Brackets and all spaces are removed before splitting, so "[138 0000, 139]" gives
            // ["1380000", "139"]; "[]" splits into one empty string, which the length check drops,
            // leaving an empty list.
            String parametersString[] = parametersStr
                    .replace("[", "").replace("]", "").replace(" ", "").split(",");
            for (int i = 0; i < parametersString.length; i++) {
                // 有时候会产生空值
                if (parametersString[i].length() != 0) {
                    parameters.add(parametersString[i]);
                }
            }
            return parameters;
        } else {
            return null;
        }
    }
}
