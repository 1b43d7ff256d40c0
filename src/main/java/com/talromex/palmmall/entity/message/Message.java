package com.talromex.palmmall.entity.message;

/**
 * 推送消息: 分组, 内容, 推送时间, 链接; groupType/show/msgItemNum 为分组列表的显示状态 (分组行, 是否展开, 分组内消息数)
 */
public class Message {

    private String uuid;
    private String group;
    private String content;
    private String time;
    private String url;
    private boolean groupType;
    private boolean show;
    private int msgItemNum;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isGroupType() {
        return groupType;
    }

    public void setGroupType(boolean groupType) {
        this.groupType = groupType;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getMsgItemNum() {
        return msgItemNum;
    }

    public void setMsgItemNum(int msgItemNum) {
        this.msgItemNum = msgItemNum;
    }
}
