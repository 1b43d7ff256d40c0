/*
 * Holds a floor query filter made of a list of store UUIDs and a building given as a UCN; both
 * start null, and the list is kept by reference rather than copied.
 */
package com.talromex.palmmall.data.remote.entity.condition;

import com.talromex.palmmall.entity.UCN;

import java.util.List;

/**
 * 楼层查询条件
 */
public class FloorsCondition {

    /** 门店UUID */
    private List<String> stores;

    /** 楼宇 */
    private UCN building;

    public List<String> getStores() {
        return stores;
    }

    public void setStores(List<String> stores) {
        this.stores = stores;
    }

    public UCN getBuilding() {
        return building;
    }

    public void setBuilding(UCN building) {
        this.building = building;
    }
}
