package com.talromex.palmmall.entity.report;

import java.io.Serializable;

/**
 * 报表列表中的一个帆软报表
 */
public class FRReportData implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
