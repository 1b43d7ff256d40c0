/*
 * Response wrapper whose data payload is a single OperResultBean, added to what BaseResultBean
 * provides.
 */
package com.talromex.palmmall.entity.oper;

import com.talromex.palmmall.base.BaseResultBean;

public class LoadOperResult extends BaseResultBean {

	private OperResultBean data;

	public OperResultBean getData() {
		return data;
	}

	public void setData(OperResultBean data) {
		this.data = data;
	}

}
