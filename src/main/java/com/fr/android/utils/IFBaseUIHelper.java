/*
 * Holds two shared, mutable lists used for date handling: date-time pattern strings such as
 * yyyy-MM-dd, and the separator characters found in them. A static block fills the fixed entries
 * when the class loads, and convertNames appends locale-specific entries read from string
 * resources.
 */
package com.fr.android.utils;

import android.content.Context;

import com.fr.android.core.R;
import com.fr.android.stable.IFResourceUtil;

import java.util.ArrayList;

public class IFBaseUIHelper {

    /**
     * Despite the name, these are date pattern strings, not regular expressions; the list is
     * public, static and mutable, so a change made by any caller is seen by all others.
     */
    public static ArrayList<String> DATE_REGEX = new ArrayList<String>();
    /**
     * Separator characters that appear inside the patterns above.
     */
    public static ArrayList<String> KEY_REGEX = new ArrayList<String>();

    static {
        {
            // Added in this fixed order, 39 entries in all, during class initialisation and so
            // before any code can read the list.
            DATE_REGEX.add("MM-yy");
            DATE_REGEX.add("M-d-yy");
            DATE_REGEX.add("yyyy-MM");
            DATE_REGEX.add("yyyy-M-d");
            DATE_REGEX.add("yyyy-MM-dd");
            DATE_REGEX.add("yyyy-M-d h:mm");
            DATE_REGEX.add("yyyy-M-d H:mm");
            DATE_REGEX.add("yyyy-MM-dd hh:mm:ss");
            DATE_REGEX.add("yyyy-MM-dd HH:mm:ss");
            DATE_REGEX.add("yyyy-MM-dd HH:mm:ss a");
            DATE_REGEX.add("yyyy-MM-dd hh:mm:ss a");
            DATE_REGEX.add("MM/d/yy");
            DATE_REGEX.add("MM/dd/yyyy");
            DATE_REGEX.add("MM/dd/yyyy h:mm a");
            DATE_REGEX.add("MM/dd/yyyy H:mm a");
            DATE_REGEX.add("MM/dd/yyyy hh:mm:ss");
            DATE_REGEX.add("MM/dd/yyyy HH:mm:ss");
            DATE_REGEX.add("MM/dd/yyyy hh:mm:ss a");
            DATE_REGEX.add("MM/dd/yyyy HH:mm:ss a");
            DATE_REGEX.add("yyyy/MM");
            DATE_REGEX.add("yyyy/M/d");
            DATE_REGEX.add("yyyy/MM/dd");
            DATE_REGEX.add("yyyy/MM/dd HH:mm:ss");
            DATE_REGEX.add("yyyy/MM/dd hh:mm:ss");
            DATE_REGEX.add("yyyy/MM/dd HH:mm:ss a");
            DATE_REGEX.add("yyyy/MM/dd hh:mm:ss a");
            DATE_REGEX.add("MM.d.yyyy");
            DATE_REGEX.add("MM.dd.yyyy");
            DATE_REGEX.add("h:mm");
            DATE_REGEX.add("H:mm");
            DATE_REGEX.add("hh:mm");
            DATE_REGEX.add("HH:mm");
            DATE_REGEX.add("mm:ss");
            DATE_REGEX.add("h:mm:ss");
            DATE_REGEX.add("H:mm:ss");
            DATE_REGEX.add("HH:mm:ss");
            DATE_REGEX.add("h:mm:ss a");
            DATE_REGEX.add("hh:mm:ss a");
            DATE_REGEX.add("HH:mm:ss a");
        }

        {
            // 分隔符
            KEY_REGEX.add(".");
            KEY_REGEX.add("/");
            KEY_REGEX.add("-");
            KEY_REGEX.add(":");
        }
    }

    /**
     * Appends three resource-based patterns and one KEY_REGEX entry on each call, with no
     * duplicate check: after one call the lists hold 42 and 5 entries, and after two calls 45 and
     * 6. String resources must be readable through IFResourceUtil when it runs.
     */
    public static void convertNames(Context context) {
        DATE_REGEX.add(IFResourceUtil.getStringById(R.string.fr_mm_yyyy));
        DATE_REGEX.add(IFResourceUtil.getStringById(R.string.fr_d_m_yyyy));
        DATE_REGEX.add(IFResourceUtil.getStringById(R.string.fr_dd_mm_yyyy));
        KEY_REGEX.add(IFResourceUtil.getStringById(R.string.fr_yy));
    }
}
