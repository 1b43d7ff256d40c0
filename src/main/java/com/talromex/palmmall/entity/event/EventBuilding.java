/*
 * Search item holding a single building as a UCN; the setter writes the capitalized field
 * Building, which the getter returns.
 */
package com.talromex.palmmall.entity.event;

import com.talromex.palmmall.entity.UCN;

/**
 * 事件列表，搜索 -- 楼栋
 */

@SuppressWarnings("unused")
public class EventBuilding {

    private UCN Building;

    public EventBuilding() {
    }

    public UCN getBuilding() {
        return Building;
    }

    public void setBuilding(UCN building) {
        Building = building;
    }
}
