/*
 * Search item holding one floor as a UCN, stored and returned as the same reference.
 */
package com.talromex.palmmall.entity.event;

import com.talromex.palmmall.entity.UCN;

/**
 * 事件列表，搜索 -- 楼层实体类
 */

@SuppressWarnings("unused")
public class EventFloor {

    private UCN floor;

    public UCN getFloor() {
        return floor;
    }

    public void setFloor(UCN floor) {
        this.floor = floor;
    }
}
