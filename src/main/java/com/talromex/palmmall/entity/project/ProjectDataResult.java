package com.talromex.palmmall.entity.project;

import java.util.List;

/**
 * 项目分组及其下的门店
 */
public class ProjectDataResult {

    private String name;
    private List<Stores> stores;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Stores> getStores() {
        return stores;
    }

    public void setStores(List<Stores> stores) {
        this.stores = stores;
    }
}
