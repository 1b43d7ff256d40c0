/*
 * Carries one meter-reading bill: its identity and number, business state, creation info, store,
 * the meter and its position, the readings and a remark. All members are plain accessors with no
 * validation or derived values. Readings use the nested PeriodValuesBean, which adds nothing to
 * PeriodValues, so the list's element type is this model's own subclass.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.meter.PeriodValues;

import java.io.Serializable;
import java.util.List;

/**
 * 抄表单
 */
public class MMeterData implements Serializable {

    /**
     * Internal identifier of the bill, kept separate from the bill number shown to users.
     */
    private String uuid;

    /** 单据编号 */
    private String billNumber;

    /** 单据状态 */
    private String bizState;

    /** 创建信息 */
    private DateInfo createInfo;

    /** 门店 */
    private UCN store;

    /** 表 */
    private UCN meter;

    /** 位置 */
    private String position;

    /** 读数 */
    private List<PeriodValuesBean> periodValues;

    /** 备注 */
    private String remark;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getBizState() {
        return bizState;
    }

    public void setBizState(String bizState) {
        this.bizState = bizState;
    }

    /**
     * Creation details come as DateInfo, which adds nothing to CreateInfo.
     */
    public DateInfo getCreateInfo() {
        return createInfo;
    }

    public void setCreateInfo(DateInfo createInfo) {
        this.createInfo = createInfo;
    }

    public UCN getStore() {
        return store;
    }

    public void setStore(UCN store) {
        this.store = store;
    }

    public UCN getMeter() {
        return meter;
    }

    public void setMeter(UCN meter) {
        this.meter = meter;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Returns null if the list was never set; otherwise it returns the stored list itself, so
     * changes to it affect this bill.
     */
    public List<PeriodValuesBean> getPeriodValues() {
        return periodValues;
    }

    public void setPeriodValues(List<PeriodValuesBean> periodValues) {
        this.periodValues = periodValues;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 本期读数, 与 PeriodValues 相同
     */
    public static class PeriodValuesBean extends PeriodValues {
    }
}
