/*
 * Serializable meter reading for one period type, holding a multiplier, the current value and a
 * Lastvalue object; the class only stores these fields and does no arithmetic on them.
 */
package com.talromex.palmmall.entity.meter;

import java.io.Serializable;

public class PeriodValues implements Serializable {

    private String meterPeriodType;
    private double multiply;
    private double value;
    /**
     * Stays null until setLastValue is called, so callers that read it must handle null.
     */
    private Lastvalue lastValue;

    public String getMeterPeriodType() {
        return meterPeriodType;
    }

    public void setMeterPeriodType(String meterPeriodType) {
        this.meterPeriodType = meterPeriodType;
    }

    public double getMultiply() {
        return multiply;
    }

    public void setMultiply(double multiply) {
        this.multiply = multiply;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public Lastvalue getLastValue() {
        return lastValue;
    }

    public void setLastValue(Lastvalue lastValue) {
        this.lastValue = lastValue;
    }

}
