/*
 * Result bean that adds one CustominterFaceQueryData object, held in its data field, to what
 * BaseResultBean carries.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;

public class CustominterFaceQueryResult extends BaseResultBean {
    private CustominterFaceQueryData data;

    public CustominterFaceQueryData getData() {
        return data;
    }

    public void setData(CustominterFaceQueryData data) {
        this.data = data;
    }
}
