package com.talromex.palmmall.entity.oper;

import com.talromex.palmmall.entity.login.UserGroup;

import java.util.List;

/**
 * 载入运营巡检单的条件: 用户的门店及用户组
 */
public class LoadOperRequest {

    private List<String> stores;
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
