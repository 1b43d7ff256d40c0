/*
 * Response wrapper that extends the shared result base and carries one task detail as its data.
 */
package com.talromex.palmmall.entity.task;

import com.talromex.palmmall.base.BaseResultBean;

public class TaskDetailResultBean extends BaseResultBean {
	private TaskDetail data;

	public TaskDetail getData() {
		return data;
	}

	public void setData(TaskDetail data) {
		this.data = data;
	}

}
