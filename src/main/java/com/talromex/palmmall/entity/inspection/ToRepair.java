/*
 * Serializable bundle of what is needed to turn an inspection into a repair bill: the patrol
 * sub-items found abnormal, the source bill, the inspection type, the store UCN and a remark. It
 * carries no logic; each field goes through a plain accessor pair.
 */
package com.talromex.palmmall.entity.inspection;

import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.projectrepair.SourceBill;

import java.io.Serializable;
import java.util.List;

public class ToRepair implements Serializable{
	  /**  转成维修单时所需的数据 */
	private List<PatrolItemBean> listDataException;       //巡检分项中的异常数据；
	private SourceBill sourceBill;       //sourcebill属性
	private InspetionTypeResultBean mInspetionTypeResultBean;    // 点检类型；
	private UCN mStore;    //  门店信息；
	private String remark;
	
	public List<PatrolItemBean> getListDataException() {
		return listDataException;
	}
	/**
	 * Stores the given list reference itself, so later changes to that list show through this
	 * object.
	 */
	public void setListDataException(List<PatrolItemBean> listDataException) {
		this.listDataException = listDataException;
	}
	/**
	 * Accessor names keep the m prefix of the field, giving getmInspetionTypeResultBean and
	 * setmInspetionTypeResultBean.
	 */
	public InspetionTypeResultBean getmInspetionTypeResultBean() {
		return mInspetionTypeResultBean;
	}
	public void setmInspetionTypeResultBean(
			InspetionTypeResultBean mInspetionTypeResultBean) {
		this.mInspetionTypeResultBean = mInspetionTypeResultBean;
	}
	public UCN getmStore() {
		return mStore;
	}
	public void setmStore(UCN mStore) {
		this.mStore = mStore;
	}
	public SourceBill getSourceBill() {
		return sourceBill;
	}
	public void setSourceBill(SourceBill sourceBill) {
		this.sourceBill = sourceBill;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

}
