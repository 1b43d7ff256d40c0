/*
 * Describes one device by name, code and position, plus its category and the device itself as UCN
 * references. It is a serializable holder with paired accessors only, and nothing here keeps the
 * name or code in step with the device reference, so callers set each field separately.
 */
package com.talromex.palmmall.model;

import com.talromex.palmmall.entity.UCN;

import java.io.Serializable;

/**
 * 设备
 */
public class DeviceData implements Serializable {

    /** 设备名称 */
    private String name;

    /** 设备编号 */
    private String code;

    /** 位置 */
    private String position;

    /** 设备类别 */
    private UCN category;

    /** 设备 */
    private UCN device;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public UCN getCategory() {
        return category;
    }

    public void setCategory(UCN category) {
        this.category = category;
    }

    public UCN getDevice() {
        return device;
    }

    public void setDevice(UCN device) {
        this.device = device;
    }
}
