/*
 * Extends the shared result base with a public list of UCN entries, also reachable through getData
 * and setData.
 */
package com.talromex.palmmall.base.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.entity.UCN;

import java.util.List;

public class ResPayment extends BaseResultBean {
    public List<UCN> getData() {
        return data;
    }

    public void setData(List<UCN> data) {
        this.data = data;
    }

    public List<UCN> data;
}
