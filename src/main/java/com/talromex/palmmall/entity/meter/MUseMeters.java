package com.talromex.palmmall.entity.meter;

import com.talromex.palmmall.entity.UCN;

import java.util.List;

/**
 * 在用仪表: 安装位置, 所属门店, 各时段的倍率和上次读数
 */
public class MUseMeters {

    private String uuid;
    private String code;
    private String name;
    private String position;
    private UCN store;
    private List<PeriodValues> periodValues;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public UCN getStore() {
        return store;
    }

    public void setStore(UCN store) {
        this.store = store;
    }

    public List<PeriodValues> getPeriodValues() {
        return periodValues;
    }

    public void setPeriodValues(List<PeriodValues> periodValues) {
        this.periodValues = periodValues;
    }

    /**
     * 仪表的 uuid/代码/名称
     */
    public UCN getMeterUCN() {
        return new UCN(uuid, code, name);
    }
}
