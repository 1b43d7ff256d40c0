/*
 * Holds a recording's path and file name as two plain Strings; the class does not check which form
 * the path takes.
 */
package com.talromex.palmmall.entity.communicate;

/**
 * 沟通记录中的录音文件: 本地路径或下载地址, 文件名
 */
public class RecordFile {

    private String filePath;
    private String fileName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
