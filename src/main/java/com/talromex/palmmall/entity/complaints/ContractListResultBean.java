/*
 * Holds one page of ContractResultBean records and their Pagging in data, through an inner class
 * that reuses the name ComplaintsData.
 */
package com.talromex.palmmall.entity.complaints;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.Pagging;

import java.util.List;

/***
 * 合同 列表的返回
 */
public class ContractListResultBean extends BaseResultBean
{
    public ComplaintsData data;

    public class ComplaintsData
    {
        public List<ContractResultBean> records;
        public Pagging paging;
    }
}
