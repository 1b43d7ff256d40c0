/*
 * Holds one page of complaint records and their Pagging in data; ComplaintsData is a non-static
 * inner class, so creating one needs an enclosing instance.
 */
package com.talromex.palmmall.entity.complaints;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.Pagging;

import java.util.List;

/**
 * 投诉与建议查询结果列表
 */

public class ComplaintsListResultBean extends BaseResultBean
{
	public ComplaintsData data;
	public class ComplaintsData
	{
		public List<ComplaintsResultBean> records;
		public Pagging paging;
	}



}
