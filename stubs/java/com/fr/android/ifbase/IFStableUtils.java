package com.fr.android.ifbase;

import android.content.Context;

import com.fr.android.stable.IFLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * 报表 SDK 缺失部分的替代: 数字的文字形式, 文字转数字, 读 assets 文件.
 */
public class IFStableUtils {

    /**
     * 不用科学计数法写出数字; trimZero 为 true 时去掉末尾的 0, 如 12.50 写作 12.5, 3.0 写作 3.
     */
    public static String convertNumberStringToString(double value, boolean trimZero) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        BigDecimal decimal = BigDecimal.valueOf(value);
        if (trimZero) {
            decimal = decimal.stripTrailingZeros();
        }
        return decimal.toPlainString();
    }

    /**
     * 整数得到 Integer 或 Long, 其它得到 Double, 读不出时返回 null.
     */
    public static Number string2Number(String statement) {
        if (statement == null || statement.trim().length() == 0) {
            return null;
        }
        String s = statement.trim();
        try {
            long l = Long.parseLong(s);
            if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                return (int) l;
            }
            return l;
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(s);
            } catch (NumberFormatException e1) {
                return null;
            }
        }
    }

    /**
     * 以 UTF-8 读出 assets 中的文件; 读不到时返回空串.
     */
    public static String readFromAsserts(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            IFLogger.error("error in reading asset " + fileName);
            return "";
        }
    }
}
