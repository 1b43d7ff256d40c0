/*
 * Android InputFilter that builds the text an edit would produce, checks it against a
 * digits-dot-digits regex made from the two limits, and blocks any edit whose result doesn't fit.
 */
package com.talromex.palmmall.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制整数位数和小数位数的输入过滤器, 例如 (11, 2) 最多 11 位整数、2 位小数
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int digitsBeforeZero;
    private final int digitsAfterZero;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        this.digitsBeforeZero = digitsBeforeZero;
        this.digitsAfterZero = digitsAfterZero;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the whole prospective text: the part before the edit, the inserted characters,
        // and the part after it.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Returning null keeps the edit; returning the replaced slice of dest puts the old text
        // back. With (11, 2), typing 4 after 12.3 gives 12.34 and passes, but typing 5 after that
        // gives 12.345 and is refused. An empty result matches, so deleting text is never blocked.
        String regex = "^\\d{0," + digitsBeforeZero + "}(\\.\\d{0," + digitsAfterZero + "})?$";
        // 不符合时拒绝这次输入, 保留原内容
        return result.matches(regex) ? null : dest.subSequence(dstart, dend);
    }
}
