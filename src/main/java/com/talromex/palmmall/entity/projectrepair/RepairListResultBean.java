/*
 * Paged response: its public data field holds paging info and the RepairListResult records, read
 * as fields with no accessors.
 */
package com.talromex.palmmall.entity.projectrepair;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.Pagging;

import java.util.List;

public class RepairListResultBean extends BaseResultBean{
	public Data data;
	public class Data {
		public Pagging paging;
		public List<RepairListResult> records;
	}
	
}
