package com.talromex.palmmall.entity.project;

import java.io.Serializable;
import java.util.List;

/**
 * 项目下的门店: 开业日期, 销售额, 客流量, 图片
 */
public class Stores implements Serializable {

    private String uuid;
    private String name;
    private String opendate;
    private double salestotal;
    private int passengers;
    private List<Pictures> pictures;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpendate() {
        return opendate;
    }

    public void setOpendate(String opendate) {
        this.opendate = opendate;
    }

    public double getSalestotal() {
        return salestotal;
    }

    public void setSalestotal(double salestotal) {
        this.salestotal = salestotal;
    }

    public int getPassengers() {
        return passengers;
    }

    public void setPassengers(int passengers) {
        this.passengers = passengers;
    }

    public List<Pictures> getPictures() {
        return pictures;
    }

    public void setPictures(List<Pictures> pictures) {
        this.pictures = pictures;
    }
}
