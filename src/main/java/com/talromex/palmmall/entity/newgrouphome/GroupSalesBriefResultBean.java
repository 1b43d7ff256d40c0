/*
 * Response wrapper that adds a GroupSalesBrief payload, under data, to the fields inherited from
 * BaseResultBean.
 */
package com.talromex.palmmall.entity.newgrouphome;

import com.talromex.palmmall.base.BaseResultBean;

public class GroupSalesBriefResultBean extends BaseResultBean {

    private GroupSalesBrief data;

    public GroupSalesBrief getData() {
        return data;
    }

    public void setData(GroupSalesBrief data) {
        this.data = data;
    }
}
