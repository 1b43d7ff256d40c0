/*
 * Carries passenger-flow counts for one entrance: in and out volumes plus an in-volume rate, all
 * doubles that default to 0.0. PassengerReportResult returns a list of these.
 */
package com.talromex.palmmall.entity.report;

import java.io.Serializable;

/**
 * 分析报表
 */
public class PassengerReport implements Serializable {

    private String entrance;
    private double inVolume;
    private double outVolume;
    /**
     * Stored as given; this class does not derive it from inVolume or outVolume.
     */
    private double inVolumeRate;

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }
    public double getInVolume() {
        return inVolume;
    }

    public void setInVolume(double inVolume) {
        this.inVolume = inVolume;
    }

    public double getOutVolume() {
        return outVolume;
    }

    public void setOutVolume(double outVolume) {
        this.outVolume = outVolume;
    }

    public double getInVolumeRate() {
        return inVolumeRate;
    }

    public void setInVolumeRate(double inVolumeRate) {
        this.inVolumeRate = inVolumeRate;
    }



}
