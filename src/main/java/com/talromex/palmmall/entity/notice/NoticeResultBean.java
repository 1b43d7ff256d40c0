package com.talromex.palmmall.entity.notice;

import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.CreateInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 公告: 标题, 内容 (html), 发布人及发布时间, 附件
 */
public class NoticeResultBean implements Serializable {

    private String uuid;
    private String title;
    private String content;
    private CreateInfo publisher;
    private List<Attachment> attachments;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CreateInfo getPublisher() {
        return publisher;
    }

    public void setPublisher(CreateInfo publisher) {
        this.publisher = publisher;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }
}
