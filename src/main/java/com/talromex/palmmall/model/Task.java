/*
 * Holds one pending task for display: its identifier, title and time, all as strings with no
 * parsing or formatting here.
 */
package com.talromex.palmmall.model;

import java.io.Serializable;

/**
 * 待办任务
 */
public class Task implements Serializable {

    private String uuid;

    /** 标题 */
    private String title;

    /** 时间 */
    private String time;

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

    /**
     * The time is returned exactly as it was set.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
