package com.fr.android.report;

/**
 * 报表 SDK 缺失部分的替代: 单元格位置文字 (如 "B4", "AA10") 与从 0 起的列号、行号之间的换算.
 */
public class IFColumnRow {

    /**
     * 列字母换成列号: A 为 0, Z 为 25, AA 为 26. 没有字母时为 -1.
     */
    public static int colFromString(String cellName) {
        int col = 0;
        int i = 0;
        String name = cellName == null ? "" : cellName.trim().toUpperCase();
        for (; i < name.length() && name.charAt(i) >= 'A' && name.charAt(i) <= 'Z'; i++) {
            col = col * 26 + (name.charAt(i) - 'A' + 1);
        }
        return col - 1;
    }

    /**
     * 字母后的数字换成行号: "B4" 为 3. 没有数字时为 -1.
     */
    public static int rowFromString(String cellName) {
        String name = cellName == null ? "" : cellName.trim().toUpperCase();
        int i = 0;
        while (i < name.length() && name.charAt(i) >= 'A' && name.charAt(i) <= 'Z') {
            i++;
        }
        try {
            return Integer.parseInt(name.substring(i)) - 1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
