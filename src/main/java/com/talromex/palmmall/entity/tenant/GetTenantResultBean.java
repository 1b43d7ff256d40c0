/*
 * Response wrapper that extends the shared result base and carries one tenant as its data.
 */
package com.talromex.palmmall.entity.tenant;

import com.talromex.palmmall.base.BaseResultBean;

public class GetTenantResultBean extends BaseResultBean {
	private Tenant data;

	public Tenant getData() {
		return data;
	}

	public void setData(Tenant data) {
		this.data = data;
	}
}
