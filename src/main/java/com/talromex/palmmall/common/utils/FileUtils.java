/*
 * Handles files under the app-specific external storage directory. creatSDCardFile sets up a log
 * folder, createSDFile creates files in it, writeSDFile appends text to a file at a path, and
 * getPath returns an image folder. On an instance, creatSDCardFile has to run before createSDFile,
 * because it sets the log directory that createSDFile uses.
 */
package com.talromex.palmmall.common.utils;

import android.content.Context;

import com.talromex.palmmall.TalromexApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件工具类: 日志文件和图片压缩目录都在应用的外部存储目录下
 */
public class FileUtils {

    /**
     * 日志目录
     */
    private File logDir;

    /**
     * 创建日志目录
     */
    public void creatSDCardFile(Context context) {
        // getExternalFilesDir(null) is the app's own external files root; the log subfolder is
        // created under it, and mkdirs leaves an existing folder as it is.
        logDir = new File(context.getExternalFilesDir(null), "log");
        logDir.mkdirs();
    }

    /**
     * 在日志目录下取得文件, 不存在时新建
     */
    public File createSDFile(String fileName) throws IOException {
        // If creatSDCardFile hasn't run, logDir is null and File treats fileName as a path on its
        // own.
        File file = new File(logDir, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * 把内容追加写入 path 文件 (UTF-8)
     */
    public void writeSDFile(String content, String path) throws IOException {
        // The true flag opens the file in append mode, so each call adds to the end instead of
        // overwriting; path can be any file and is not tied to logDir.
        Writer writer = new OutputStreamWriter(new FileOutputStream(path, true), "UTF-8");
        try {
            writer.write(content);
        } finally {
            // Closing in finally flushes and releases the stream even when write throws.
            writer.close();
        }
    }

    /**
     * 压缩图片的保存目录, 不存在时新建
     */
    public static String getPath() {
        // Uses the application instance instead of a passed Context, so it can be called
        // statically; the folder is created when it is missing.
        File dir = new File(TalromexApplication.getInstance().getExternalFilesDir(null), "image");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
