/*
 * Adds a list of SaleReport rows to the BaseResultBean fields; data stays null until set.
 */
package com.talromex.palmmall.entity.report;

import com.talromex.palmmall.base.BaseResultBean;

import java.util.List;

public class SalesReportResult extends BaseResultBean {
   private List<SaleReport>  data;

    public List<SaleReport> getData() {
        return data;
    }

    public void setData(List<SaleReport> data) {
        this.data = data;
    }
}
