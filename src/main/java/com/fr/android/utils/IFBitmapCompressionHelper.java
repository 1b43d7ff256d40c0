/*
 * Shrinks an image file to JPEG bytes by re-encoding it at falling quality. percentCompression
 * sets the target to 30% of the file's byte length and hands it to compressBitmap, which decodes
 * the file and steps the quality down until the output fits or a floor is reached.
 */
package com.fr.android.utils;

import android.graphics.Bitmap;

import com.fr.android.platform.utils.IFImageHelper;

import java.io.ByteArrayOutputStream;

/**
 * 通过设置图片的Quality属性，压缩图片大小
 * <p/>
 * 目前使用 percentCompression 方式
 */
public class IFBitmapCompressionHelper {

    /*---------------------------------------------------------------------
     *    settings
     *---------------------------------------------------------------------
     */
    private static int QUALITY_STEP = 4,
            QUALITY_SMALL_LIMIT = 12,
    //    第一次画质标准
    HIGH_QUALITY = 100;
    private static float TARGET_PERCENT = 0.3f;


    /**
     * 压缩图片
     * 通过调整图片质量来压缩图片。
     *
     * @param filePath   文件路径
     * @param targetSize 目标大小 byte
     */
    public static byte[] compressBitmap(String filePath, float targetSize) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // If decoding yields null, nothing is written and an empty array is returned.
        Bitmap bitmap = IFImageHelper.createFineBitmapWithString(filePath, Bitmap.Config.RGB_565);
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, HIGH_QUALITY, baos);
            int quality = HIGH_QUALITY;
            // Quality goes 100, 96, 92 and so on down to 16; the next step reaches 12, which
            // breaks out before re-encoding. So 16 is the lowest quality tried, and the result can
            // still be larger than targetSize.
            while (baos.toByteArray().length > targetSize) {
                quality -= QUALITY_STEP;
                if (quality <= QUALITY_SMALL_LIMIT) {break;}
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            // The decoded bitmap is local to this call, so it is recycled before the bytes are
            // returned.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return baos.toByteArray();

    }

    /**
     * 根据文件路径获取图片大小
     *
     * @param filePath 文件路径
     * @return 长度为文件长度 byte
     */

    private static float getSizeOfBitmap(String filePath) {
        // The size is the length of the byte array that IFFileUtils.getBytes returns for the path.
        return IFFileUtils.getBytes(filePath).length;
    }

    public static byte[] percentCompression(String filePath) {
        float sizeOfBitmap = getSizeOfBitmap(filePath);
        // For example, a 200000-byte file gives a target of 60000 bytes.
        float targetSize = sizeOfBitmap * TARGET_PERCENT;
        byte[] bytes;
        // A zero-length file gives a target of 0, so decoding is skipped and an empty array is
        // returned.
        if (targetSize > 0) {
            bytes = compressBitmap(filePath, targetSize);
        } else {
            bytes = new byte[0];
        }
        return bytes;
    }


}
