/*
 * Request body for the bill list query. Page and pageSize are held as strings here, while the
 * other query beans in this package use int. It also carries the settlement dates, keyword, and
 * contract, store, business-type, building, floor and user-group filters.
 */
package com.talromex.palmmall.base.request;

import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.login.UserGroup;

import java.util.List;

/**
 * 账单列表查询请求体
 */
public class BillRequestBean {

    /** 页码 */
    private String page;

    /** 每页条数 */
    private String pageSize;

    /** 结算开始日期 */
    private String beginSettle;

    /** 结算结束日期 */
    private String endSettle;

    /** 关键字 */
    private String keyword;

    /** 合同 */
    private List<UCN> contracts;

    /** 门店UUID */
    private List<String> stores;

    /** 业态 */
    private UCN bizType;

    /** 楼宇 */
    private UCN building;

    /** 楼层 */
    private UCN floor;

    /** 用户组 */
    private List<UserGroup> userGroups;

    /**
     * Takes digits as text, so the caller formats the page number.
     */
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getBeginSettle() {
        return beginSettle;
    }

    public void setBeginSettle(String beginSettle) {
        this.beginSettle = beginSettle;
    }

    public String getEndSettle() {
        return endSettle;
    }

    public void setEndSettle(String endSettle) {
        this.endSettle = endSettle;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Contracts are UCN objects, while stores below are plain UUID strings.
     */
    public List<UCN> getContracts() {
        return contracts;
    }

    /**
     * Stores the given list itself without copying it, so later changes by the caller show up
     * here.
     */
    public void setContracts(List<UCN> contracts) {
        this.contracts = contracts;
    }

    public List<String> getStores() {
        return stores;
    }

    public void setStores(List<String> stores) {
        this.stores = stores;
    }

    /**
     * Building, floor and business type are each a single UCN, not a list.
     */
    public UCN getBizType() {
        return bizType;
    }

    public void setBizType(UCN bizType) {
        this.bizType = bizType;
    }

    public UCN getBuilding() {
        return building;
    }

    public void setBuilding(UCN building) {
        this.building = building;
    }

    public UCN getFloor() {
        return floor;
    }

    public void setFloor(UCN floor) {
        this.floor = floor;
    }

    public List<UserGroup> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<UserGroup> userGroups) {
        this.userGroups = userGroups;
    }
}
