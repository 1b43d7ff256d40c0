/*
 * Adds a list of PassengerReport rows to the fields inherited from BaseResultBean; data is null
 * until set.
 */
package com.talromex.palmmall.entity.report;

import com.talromex.palmmall.base.BaseResultBean;

import java.util.List;

public class PassengerReportResult extends BaseResultBean {
    private List<PassengerReport> data;

    public List<PassengerReport> getData() {
        return data;
    }

    public void setData(List<PassengerReport> data) {
        this.data = data;
    }
}
