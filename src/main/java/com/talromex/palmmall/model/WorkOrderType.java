/*
 * Serializable bean holding six string values, one per category: clean, maintain, service, goods,
 * device repair and complaint. It has no logic of its own: each setter stores the given value
 * unchanged, each getter returns it, and every field reads null until set. Nothing here parses or
 * validates the strings, so callers must interpret them.
 */
package com.talromex.palmmall.model;

import java.io.Serializable;

public class WorkOrderType implements Serializable {

    private String clean;
    private String maintain;
    private String service;
    private String goods;
    private String deviceRepair;
    private String complaint;


    public String getClean() {
        return clean;
    }

    public void setClean(String clean) {
        this.clean = clean;
    }

    public String getMaintain() {
        return maintain;
    }

    public void setMaintain(String maintain) {
        this.maintain = maintain;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getDeviceRepair() {
        return deviceRepair;
    }

    public void setDeviceRepair(String deviceRepair) {
        this.deviceRepair = deviceRepair;
    }

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }
}
