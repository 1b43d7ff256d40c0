package com.talromex.palmmall.entity.newstorehome;

import com.talromex.palmmall.entity.login.Store;

import java.util.List;

/**
 * 首页最近选择过的门店 (最近的在前)
 */
public class HomeHisSelectStore {

    private List<Store> listStore;

    public List<Store> getListStore() {
        return listStore;
    }

    public void setListStore(List<Store> listStore) {
        this.listStore = listStore;
    }
}
