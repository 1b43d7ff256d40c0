/*
 * Holds paging, a keyword, a warehouse UUID and a maintenance object string for a paged repair
 * material lookup. The two ints default to 0 and the three strings to null, and no setter checks
 * or trims its value.
 */
package com.talromex.palmmall.data.remote.entity.condition;

/**
 * 维修物料查询条件
 */
public class RepairMaterialCondition {

    /** 页码 */
    private int page;

    /** 每页条数 */
    private int pageSize;

    /** 关键字 */
    private String keyword;

    /** 仓库UUID */
    private String warehouse;

    /** 维修对象 */
    private String maintainObject;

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }

    /**
     * The maintenance object is a plain string, and nothing here limits its values.
     */
    public String getMaintainObject() {
        return maintainObject;
    }

    public void setMaintainObject(String maintainObject) {
        this.maintainObject = maintainObject;
    }
}
