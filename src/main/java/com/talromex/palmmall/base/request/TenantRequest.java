/*
 * Request body for the tenant query. It holds int paging, a keyword, a QueryOrder sort and user
 * groups, with no store filter.
 */
package com.talromex.palmmall.base.request;

import com.talromex.palmmall.entity.QueryOrder;
import com.talromex.palmmall.entity.login.UserGroup;

import java.util.List;

/**
 * 商户查询请求体
 */
public class TenantRequest {

    /** 页码 */
    private int page;

    /** 每页条数 */
    private int pageSize;

    /** 关键字 */
    private String keyword;

    /** 排序 */
    private QueryOrder order;

    /** 用户组 */
    private List<UserGroup> userGroups;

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

    /**
     * Null when no keyword has been set.
     */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public QueryOrder getOrder() {
        return order;
    }

    public void setOrder(QueryOrder order) {
        this.order = order;
    }

    public List<UserGroup> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<UserGroup> userGroups) {
        this.userGroups = userGroups;
    }
}
