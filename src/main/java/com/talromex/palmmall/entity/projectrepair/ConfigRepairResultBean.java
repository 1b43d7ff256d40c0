/*
 * Result bean whose data field carries a single ConfigRepairResult in addition to BaseResultBean's
 * fields.
 */
package com.talromex.palmmall.entity.projectrepair;

import com.talromex.palmmall.base.BaseResultBean;

public class ConfigRepairResultBean extends BaseResultBean{
	 private ConfigRepairResult data;

	public ConfigRepairResult getData() {
		return data;
	}

	public void setData(ConfigRepairResult data) {
		this.data = data;
	}
}
