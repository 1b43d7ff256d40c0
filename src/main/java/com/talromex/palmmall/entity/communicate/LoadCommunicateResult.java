/*
 * Wraps one Communicate record in the data field of a BaseResultBean subclass; the accessors pass
 * it through unchanged.
 */
package com.talromex.palmmall.entity.communicate;

import com.talromex.palmmall.base.BaseResultBean;

/**
 * 载入沟通详情结果
 *
 */
public class LoadCommunicateResult extends BaseResultBean {
    private Communicate data;

    public Communicate getData() {
        return this.data;
    }

    public void setData(Communicate data) {
        this.data = data;
    }
}
