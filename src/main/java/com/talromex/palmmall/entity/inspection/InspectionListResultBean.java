/*
 * Response wrapper for a paged inspection list: data holds a paging block and the
 * InspectionResultBean records for that page.
 */
package com.talromex.palmmall.entity.inspection;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.Pagging;

import java.util.List;

public class InspectionListResultBean extends BaseResultBean {
	public ComplaintsData data;

	public class ComplaintsData {
		public Pagging paging;
		public List<InspectionResultBean> records;
	}
}
