package com.talromex.palmmall.entity.meter;

import java.io.Serializable;

/**
 * 仪表上次读数
 */
public class Lastvalue implements Serializable {

    private double value;

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
