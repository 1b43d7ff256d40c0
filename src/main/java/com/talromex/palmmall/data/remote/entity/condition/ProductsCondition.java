/*
 * Filters a product query by a contract given as a UCN, a list of store UUIDs and a single sale
 * date string.
 */
package com.talromex.palmmall.data.remote.entity.condition;

import com.talromex.palmmall.entity.UCN;

import java.util.List;

/**
 * 商品查询条件
 */
public class ProductsCondition {

    /** 合同 */
    private UCN contract;

    /** 门店UUID */
    private List<String> stores;

    /** 销售日期 */
    private String saleDate;

    public UCN getContract() {
        return contract;
    }

    public void setContract(UCN contract) {
        this.contract = contract;
    }

    public List<String> getStores() {
        return stores;
    }

    public void setStores(List<String> stores) {
        this.stores = stores;
    }

    /**
     * The sale date is a plain string with no format check and is null until set.
     */
    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }
}
