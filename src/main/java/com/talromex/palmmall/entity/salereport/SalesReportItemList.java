/*
 * Serializable wrapper around one list of SalesReportItem rows. The list is stored and returned as
 * given, without copying.
 */
package com.talromex.palmmall.entity.salereport;

import java.io.Serializable;
import java.util.List;

/**
 * 销售报表 (楼层/业态/主力店/纯佣店) 的各项
 */
public class SalesReportItemList implements Serializable {

    private List<SalesReportItem> items;

    public List<SalesReportItem> getItems() {
        return items;
    }

    public void setItems(List<SalesReportItem> items) {
        this.items = items;
    }
}
