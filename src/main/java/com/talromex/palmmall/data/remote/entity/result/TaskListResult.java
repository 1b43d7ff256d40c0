/*
 * Extends BaseResultBean with data holding a list of Task objects; the list is stored and returned
 * as given, and stays null until set.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.Task;

import java.util.List;

/**
 * 待办任务列表响应实体
 */
public class TaskListResult extends BaseResultBean {

    private List<Task> data;

    public List<Task> getData() {
        return data;
    }

    public void setData(List<Task> data) {
        this.data = data;
    }
}
