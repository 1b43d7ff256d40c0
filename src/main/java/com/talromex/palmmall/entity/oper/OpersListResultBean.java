/*
 * Paged list response whose data holds, in public fields, the paging information and the list of
 * OperResultBean records.
 */
package com.talromex.palmmall.entity.oper;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.Pagging;

import java.util.List;

public class OpersListResultBean extends BaseResultBean {

	public OperData data;

	public class OperData {

		public Pagging paging;
		public List<OperResultBean> records;

	}

}
