/*
 * Holds one processing entry as three Strings for when, by whom and what; time is not parsed, so
 * ordering entries depends on how the text was written.
 */
package com.talromex.palmmall.entity.complaints;

/**
 * 投诉处理记录: 时间, 处理人, 内容
 */
public class ComplaintsProcessResultBean {

    private String time;
    private String name;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
