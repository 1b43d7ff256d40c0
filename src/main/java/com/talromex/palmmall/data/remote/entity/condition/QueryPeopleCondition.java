/*
 * Holds paging, a name, and lists of roles, store UUIDs and user groups for a paged people query.
 * Here user groups are plain strings, unlike the UserGroup objects in the shared store and group
 * base class. Paging ints default to 0 and the other fields to null.
 */
package com.talromex.palmmall.data.remote.entity.condition;

import java.util.List;

/**
 * 人员查询条件
 */
public class QueryPeopleCondition {

    /** 页码 */
    private int page;

    /** 每页条数 */
    private int pageSize;

    /** 姓名 */
    private String name;

    /** 角色 */
    private List<String> roles;

    /** 门店UUID */
    private List<String> stores;

    /** 用户组 */
    private List<String> userGroups;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each list setter keeps the caller's list by reference, so later changes to that list show
     * through the getter.
     */
    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public List<String> getStores() {
        return stores;
    }

    public void setStores(List<String> stores) {
        this.stores = stores;
    }

    public List<String> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<String> userGroups) {
        this.userGroups = userGroups;
    }
}
