package com.fr.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 报表 SDK 缺失部分的替代: 读出文件的全部字节; 读不到时为空数组.
 */
public class IFFileUtils {

    public static byte[] getBytes(String filePath) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            InputStream in = new FileInputStream(filePath);
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
        } catch (IOException e) {
            return new byte[0];
        }
        return bytes.toByteArray();
    }
}
