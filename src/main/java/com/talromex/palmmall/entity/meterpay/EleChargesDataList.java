package com.talromex.palmmall.entity.meterpay;

import java.util.List;

/**
 * 电费充值记录的一页
 */
public class EleChargesDataList {

    private List<EleChargesData> records;

    public List<EleChargesData> getRecords() {
        return records;
    }

    public void setRecords(List<EleChargesData> records) {
        this.records = records;
    }
}
