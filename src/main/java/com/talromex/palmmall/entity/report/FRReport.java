/*
 * Wraps the list of FRReportData rows for one report screen; values stays null until set.
 */
package com.talromex.palmmall.entity.report;

import java.util.List;

/**
 * FR报表界面实体类
 */
public class FRReport {
    private List<FRReportData> values;

    public List<FRReportData> getValues() {
        return values;
    }

    public void setValues(List<FRReportData> values) {
        this.values = values;
    }
}
