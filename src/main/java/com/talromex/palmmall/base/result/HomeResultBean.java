/*
 * Holds home-page totals: passenger flow, sales amount, traffic volume, sales per area, a
 * classification name and WiFi login times. Every figure is kept as a string, so this class does
 * no formatting, rounding or arithmetic. It implements Serializable without declaring
 * serialVersionUID, so Java derives one from the class shape, and adding or removing a field
 * changes it.
 */
package com.talromex.palmmall.base.result;

import java.io.Serializable;

public class HomeResultBean implements Serializable {

    //客流量总和
    private String passengerFlowVolume;
    //销售总额
    private String salesAmount;
    //车流量总和
    private String trafficVolume;
    //坪效
    private String salesPerArea;
    //分类名称
    private String classificationName;

    /**
     * Stored as a string like the other figures; no numeric type or range is enforced.
     */
    private String wifiLoginTimes;

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(String salesAmount) {
        this.salesAmount = salesAmount;
    }

    public String getPassengerFlowVolume() {
        return passengerFlowVolume;
    }

    public void setPassengerFlowVolume(String passengerFlowVolume) {
        this.passengerFlowVolume = passengerFlowVolume;
    }

    public String getTrafficVolume() {
        return trafficVolume;
    }

    public void setTrafficVolume(String trafficVolume) {
        this.trafficVolume = trafficVolume;
    }

    public String getSalesPerArea() {
        return salesPerArea;
    }

    public void setSalesPerArea(String salesPerArea) {
        this.salesPerArea = salesPerArea;
    }

    public String getWifiLoginTimes() {
        return wifiLoginTimes;
    }

    public void setWifiLoginTimes(String wifiLoginTimes) {
        this.wifiLoginTimes = wifiLoginTimes;
    }


}
