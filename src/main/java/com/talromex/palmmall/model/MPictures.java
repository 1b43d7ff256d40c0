/*
 * Builds a bill picture as an attachment whose id, name and size are all set by its single
 * constructor.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.Attachment;

/**
 * 单据图片, 与附件 Attachment 相同 (文件id/名称/大小)
 */
public class MPictures extends Attachment {

    public MPictures(String id, String name, double size) {
        setId(id);
        setName(name);
        setSize(size);
    }
}
