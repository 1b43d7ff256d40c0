/*
 * Carries a single refresh flag; the no-argument constructor leaves it false, and the other sets
 * it directly.
 */
package com.talromex.palmmall.entity.event;

/**
 * 通知列表/详情页刷新数据
 */
public class EventRefresh {

    private boolean refresh;

    public EventRefresh() {
    }

    public EventRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
