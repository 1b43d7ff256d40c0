package com.fr.android.platform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 报表 SDK 缺失部分的替代: 按文件路径读出图片, 过大的图片先按 2 的倍数缩小到不超过 1280 像素.
 */
public class IFImageHelper {

    private static final int MAX_SIDE = 1280;

    public static Bitmap createFineBitmapWithString(String filePath, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
