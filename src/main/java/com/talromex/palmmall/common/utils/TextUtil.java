/*
 * Static text checks for input widgets and strings: emptiness after trimming surrounding
 * whitespace, and whole-string regular expression matching.
 */
package com.talromex.palmmall.common.utils;

import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
    // 判断内容是否为空
    public static boolean isNull(EditText editText) {
        String text = editText.getText().toString().trim();
        // A field holding only spaces counts as empty, because trim runs before the length check.
        if (text == null || text.length() <= 0) {
            return true;
        }
        return false;
    }

    // 判断内容是否为空
    public static boolean isNull(TextView textView) {
        String text = textView.getText().toString().trim();
        if (text == null || text.length() <= 0) {
            return true;
        }
        return false;
    }

    // 验证字符串是否有效
    public static boolean isValid(String str) {
        if (str != null && !"".equals(str.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Compiles the pattern on every call and requires the entire input to match, so the pattern
     * \d+ rejects "12a" even though it contains digits.
     */
    public static boolean isMatches(String match, String pattern) {
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(match);
        return matcher.matches();
    }
}
