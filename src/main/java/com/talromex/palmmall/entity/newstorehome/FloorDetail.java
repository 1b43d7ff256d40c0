/*
 * One floor's figures for sales, area, shop count, rent and paid; StoreHomeReport holds a list of
 * these in floorDetails. Values are stored as given with no checks, so a number that is never set
 * stays at the double default of 0 and an unset floor stays null.
 */
package com.talromex.palmmall.entity.newstorehome;

import java.io.Serializable;

public class FloorDetail implements Serializable{

    private String floor;       // 楼宇楼层
    private double salesAmount; // 该楼层的总销售额
    private double area;        // 该楼层的总面积
    private double shopCount;   // 该楼层的店铺数
    private double rent;        // 该楼层的租金
    private double paid;        // 该楼层的缴费

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public double getSalesAmount() {
        return salesAmount;
    }

    public void setSalesAmount(double salesAmount) {
        this.salesAmount = salesAmount;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public double getShopCount() {
        return shopCount;
    }

    public void setShopCount(double shopCount) {
        this.shopCount = shopCount;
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
}
