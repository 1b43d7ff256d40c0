package com.talromex.palmmall.entity.newstorehome;

import java.io.Serializable;
import java.util.List;

/**
 * 门店首页的近期销售报表: 按日或按月的各期销售额
 */
public class LastSalesReport implements Serializable {

    private List<SalesReportItem> items;

    public List<SalesReportItem> getItems() {
        return items;
    }

    public void setItems(List<SalesReportItem> items) {
        this.items = items;
    }

    /**
     * 一期的销售额
     */
    public static class SalesReportItem extends com.talromex.palmmall.entity.salereport.SalesReportItem {
    }
}
