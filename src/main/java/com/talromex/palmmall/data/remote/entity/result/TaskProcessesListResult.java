/*
 * Extends BaseResultBean with data holding a list of TaskProcesses; setData keeps the given list
 * reference and getData returns that same reference, so a change made through either shows in
 * both.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.TaskProcesses;

import java.util.List;

/**
 * 关注流程列表响应实体
 */
public class TaskProcessesListResult extends BaseResultBean {

    private List<TaskProcesses> data;

    public List<TaskProcesses> getData() {
        return data;
    }

    public void setData(List<TaskProcesses> data) {
        this.data = data;
    }
}
