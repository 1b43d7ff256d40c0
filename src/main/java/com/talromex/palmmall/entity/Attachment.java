/*
 * Holds an attachment's id, name and size with no checks; it implements Serializable, and every
 * field is a String or a primitive, so Java serialization can write an instance whole.
 */
package com.talromex.palmmall.entity;

import java.io.Serializable;

/**
 * 附件 (上传接口返回的文件 id/名称/大小, 公告、巡检等单据中的附件)
 */
public class Attachment implements Serializable {

    private String id;
    private String name;
    /**
     * Size is a double with no unit fixed here, and it reads 0 when never set.
     */
    private double size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }
}
