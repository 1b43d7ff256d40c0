package com.talromex.palmmall.entity.notice;

import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.login.UserGroup;

import java.util.List;

/**
 * 公告查询条件: 分页, 当前用户及其用户组
 */
public class NoticeListRequest {

    private int page;
    private int pageSize;
    private UCN user;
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

    public UCN getUser() {
        return user;
    }

    public void setUser(UCN user) {
        this.user = user;
    }

    public List<UserGroup> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(List<UserGroup> userGroups) {
        this.userGroups = userGroups;
    }
}
