/*
 * Store-level summary made of scalar totals for sales, passenger flow, vehicle flow, area, rent
 * and paid, three LastSalesReport blocks and a per-floor breakdown. Every accessor simply reads or
 * writes its field, so values are kept exactly as set. Unset numbers stay 0, and unset report and
 * list references stay null.
 */
package com.talromex.palmmall.entity.newstorehome;

import java.io.Serializable;
import java.util.List;

/**
 * 实体类代表对象的entity
 * 该类的字段与JSON的字段一一对应
 */
public class StoreHomeReport implements Serializable {

    private double salesAmount;
    private double passengerFlow;
    private double vehicleFlow;
    private double area;
    private double rent;
    private double paid;
    /**
     * lastNDaysSalesReport, lastNMonthsSalesReport and selectSalesReport share the LastSalesReport
     * type, so code that reads one can read the others the same way; only the field tells them
     * apart.
     */
    private LastSalesReport lastNDaysSalesReport;
    private LastSalesReport lastNMonthsSalesReport;
    private LastSalesReport selectSalesReport;
    /**
     * Floor rows keep the order in which they were set. This class neither sorts nor totals them,
     * so salesAmount above is never checked against the sum of the floors' sales amounts.
     */
    private List<FloorDetail> floorDetails;

    public double getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(double salesAmount) {
        this.salesAmount = salesAmount;
    }

    public double getPassengerFlow() {
        return passengerFlow;
    }

    public void setPassengerFlow(double passengerFlow) {
        this.passengerFlow = passengerFlow;
    }

    public double getVehicleFlow() {
        return vehicleFlow;
    }

    public void setVehicleFlow(double vehicleFlow) {
        this.vehicleFlow = vehicleFlow;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public double getRent() {
        return rent;
    }

    public void setRent(double rent) {
        this.rent = rent;
    }

    public double getPaid() {
        return paid;
    }

    public void setPaid(double paid) {
        this.paid = paid;
    }

    public LastSalesReport getLastNDaysSalesReport() {
        return lastNDaysSalesReport;
    }

    public void setLastNDaysSalesReport(LastSalesReport lastNDaysSalesReport) {
        this.lastNDaysSalesReport = lastNDaysSalesReport;
    }

    public LastSalesReport getLastNMonthsSalesReport() {
        return lastNMonthsSalesReport;
    }

    public void setLastNMonthsSalesReport(LastSalesReport lastNMonthsSalesReport) {
        this.lastNMonthsSalesReport = lastNMonthsSalesReport;
    }

    public LastSalesReport getSelectSalesReport() {
        return selectSalesReport;
    }

    public void setSelectSalesReport(LastSalesReport selectSalesReport) {
        this.selectSalesReport = selectSalesReport;
    }

    public List<FloorDetail> getFloorDetails() {
        return floorDetails;
    }

    public void setFloorDetails(List<FloorDetail> floorDetails) {
        this.floorDetails = floorDetails;
    }
}
