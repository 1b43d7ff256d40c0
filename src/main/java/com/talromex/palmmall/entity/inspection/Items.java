package com.talromex.palmmall.entity.inspection;

import java.io.Serializable;

/**
 * 运营巡检的类别/类别项: key 为 uuid, value 为名称
 */
public class Items implements Serializable {

    private String key;
    private String value;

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
