package com.fr.android.utils;

import com.fr.android.ifbase.IFStringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 报表 SDK 缺失部分的替代: 毫秒时间按日期格式 (SimpleDateFormat 的写法, 没有时为 "yyyy-MM-dd") 写成文字.
 */
public class IFValueConverter {

    public static String long2Time(long timeInMs, String format) {
        String pattern = IFStringUtils.isEmpty(format) ? "yyyy-MM-dd" : format;
        return new SimpleDateFormat(pattern).format(new Date(timeInMs));
    }
}
