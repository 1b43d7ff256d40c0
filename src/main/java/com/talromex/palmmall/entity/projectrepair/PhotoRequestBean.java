package com.talromex.palmmall.entity.projectrepair;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.Attachment;

import java.util.List;

/**
 * 附件批量上传的返回结果
 */
public class PhotoRequestBean extends BaseResultBean {

    /**
     * 上传的文件类型, 由上传方设置 (录音文件以此与图片区分)
     */
    public enum FileType {
        RECORD
    }

    private List<Attachment> data;

    private FileType fileType;

    public List<Attachment> getData() {
        return data;
    }

    public void setData(List<Attachment> data) {
        this.data = data;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }
}
