/*
 * Result bean carrying a list of ProjectDataResult entries as its data, alongside whatever
 * BaseResultBean holds.
 */
package com.talromex.palmmall.entity.project;

import com.talromex.palmmall.base.BaseResultBean;

import java.util.List;

public class ProjectResult extends BaseResultBean {

	private List<ProjectDataResult> data;

	public List<ProjectDataResult> getData() {
		return data;
	}

	public void setData(List<ProjectDataResult> data) {
		this.data = data;
	}

}
