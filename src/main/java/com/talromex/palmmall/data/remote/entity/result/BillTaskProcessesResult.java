/*
 * Result bean that adds a list of BillTaskProcesses, held in its data field, to what
 * BaseResultBean carries; the list is stored and returned as given.
 */
package com.talromex.palmmall.data.remote.entity.result;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.model.BillTaskProcesses;

import java.util.List;

public class BillTaskProcessesResult extends BaseResultBean {
    private List<BillTaskProcesses> data;

    public List<BillTaskProcesses> getData() {
        return data;
    }

    public void setData(List<BillTaskProcesses> data) {
        this.data = data;
    }
}
