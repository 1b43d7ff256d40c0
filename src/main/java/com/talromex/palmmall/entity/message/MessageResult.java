package com.talromex.palmmall.entity.message;

import com.talromex.palmmall.base.BaseResultBean;

import java.util.List;

/**
 * 消息查询结果
 */
public class MessageResult extends BaseResultBean {

    private List<Message> data;

    public List<Message> getData() {
        return data;
    }

    public void setData(List<Message> data) {
        this.data = data;
    }
}
