package com.fr.android.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 填报时改动的一个单元格 (所在报表, 服务器上的行列, 类型和值).
 */
public class IFWriteDataNode {

    private final int reportIndex;
    private final int colInServer;
    private final int rowInServer;
    private final String type;
    private final String value;

    public IFWriteDataNode(int reportIndex, int colInServer, int rowInServer, String type, String value) {
        this.reportIndex = reportIndex;
        this.colInServer = colInServer;
        this.rowInServer = rowInServer;
        this.type = type;
        this.value = value;
    }

    public int getReportIndex() {
        return reportIndex;
    }

    public int getColInServer() {
        return colInServer;
    }

    public int getRowInServer() {
        return rowInServer;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("reportIndex", reportIndex);
            json.put("col", colInServer);
            json.put("row", rowInServer);
            json.put("type", type);
            json.put("value", value);
        } catch (JSONException e) {
            // 键和值都合法, 不会发生
        }
        return json;
    }
}
