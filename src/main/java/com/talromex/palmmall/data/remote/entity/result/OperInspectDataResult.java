/*
 * Result bean that adds one OperInspectData object, held in its data field, to what BaseResultBean
 * carries.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.OperInspectData;

public class OperInspectDataResult extends BaseResultBean {
    private OperInspectData data;

    public OperInspectData getData() {
        return data;
    }

    public void setData(OperInspectData data) {
        this.data = data;
    }
}
