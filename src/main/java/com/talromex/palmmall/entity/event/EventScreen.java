/*
 * Holds one filter selection as three Strings: the filter type, the text shown for it and the
 * value behind it; text and value are stored separately, so changing one does not update the
 * other.
 */
package com.talromex.palmmall.entity.event;

/**
 * 列表筛选菜单的选择结果: 筛选项类型, 显示文字, 对应的值
 */
public class EventScreen {

    private String type;
    private String selectString;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSelectString() {
        return selectString;
    }

    public void setSelectString(String selectString) {
        this.selectString = selectString;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
