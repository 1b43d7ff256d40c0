/*
 * Base filter for several query conditions here, holding a list of store UUIDs and a list of
 * UserGroup objects; both are null until set and are kept by reference, not copied.
 */
package com.talromex.palmmall.data.remote.entity.condition;

import com.talromex.palmmall.entity.login.UserGroup;

import java.util.List;

/**
 * 门店和用户组条件
 */
public class MStoresAndGroupsCondition {

    /** 门店UUID */
    private List<String> stores;

    /** 用户组 */
    private List<UserGroup> userGroups;

    public List<String> getStores() {
        return stores;
    }

    public void setStores(List<String> stores) {
        this.stores = stores;
    }

    public List<UserGroup> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<UserGroup> userGroups) {
        this.userGroups = userGroups;
    }
}
