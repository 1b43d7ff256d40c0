/*
 * Search item pairing a floor with its building, each as a UCN reference; both start null, and the
 * accessors store and return them without copying.
 */
package com.talromex.palmmall.entity.event;

import com.talromex.palmmall.entity.UCN;

/**
 * 事件列表，搜索 -- 楼栋楼层实体类
 */

@SuppressWarnings("unused")
public class EventBuildingAndFloor {
    private UCN floor;
    private UCN building;

    public UCN getFloor() {
        return floor;
    }

    public void setFloor(UCN floor) {
        this.floor = floor;
    }

    public UCN getBuilding() {
        return building;
    }

    public void setBuilding(UCN building) {
        this.building = building;
    }
}
