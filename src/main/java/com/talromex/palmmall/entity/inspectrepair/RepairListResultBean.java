/*
 * Response wrapper for a paged inspection repair list: data holds the paging block and the
 * RepairListResult records for that page.
 */
package com.talromex.palmmall.entity.inspectrepair;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.Pagging;

import java.util.List;

/**
 * 	2.1.6	巡检维修列表
 * 
 */
public class RepairListResultBean extends BaseResultBean {
	public Data data;
	
	public class Data{
		public Pagging paging;
		public List<RepairListResult> records;
	}
}
