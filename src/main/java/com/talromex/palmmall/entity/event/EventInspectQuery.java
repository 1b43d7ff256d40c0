/*
 * Holds one chosen query option as two Strings; only the implicit no-argument constructor exists,
 * so both start null.
 */
package com.talromex.palmmall.entity.event;

/**
 * 运营巡检查询项 (责任部门/类别/性质) 的选择结果: type 为查询项的模型代码, value 为选中的值
 */
public class EventInspectQuery {

    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
