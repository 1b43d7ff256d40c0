/*
 * Holds a store's name and uuid as two separate Strings; they are set independently, so callers
 * set both to keep them describing the same store.
 */
package com.talromex.palmmall.entity.event;

/**
 * 首页切换门店
 */
public class EventStoreHome {

    private String storeName;
    private String storeUuid;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreUuid() {
        return storeUuid;
    }

    public void setStoreUuid(String storeUuid) {
        this.storeUuid = storeUuid;
    }
}
