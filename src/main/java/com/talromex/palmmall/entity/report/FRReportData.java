package com.talromex.palmmall.entity.report;

import java.io.Serializable;

/**
 * 报表列表中的一个帆软报表
 */
public class FRReportData implements Serializable {

    /** 报表的 docId, 打开报表时放在 FRReportURLFormat 中 */
    private String id;

    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
