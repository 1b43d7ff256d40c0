/*
 * Serializable name-value pair of strings; DeviceItem uses it to record an item's name with its
 * value and to match recorded values back by key.
 */
package com.talromex.palmmall.model;

import java.io.Serializable;

/**
 * 键值对
 */
public class KeyValue implements Serializable {

    /** 键 */
    private String key;

    /** 值 */
    private String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
