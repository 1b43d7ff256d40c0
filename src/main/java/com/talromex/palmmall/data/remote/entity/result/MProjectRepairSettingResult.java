/*
 * Response carrying project repair settings as an MProjectRepairSetting payload beside the
 * BaseResultBean fields. The payload is null whenever setData was never called.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.MProjectRepairSetting;

/**
 * 项目报修设置响应实体
 */
public class MProjectRepairSettingResult extends BaseResultBean {


    /**
     * 项目报修设置
     */
    private MProjectRepairSetting data;


    public MProjectRepairSetting getData() {
        return data;
    }

    public void setData(MProjectRepairSetting data) {
        this.data = data;
    }
}
