package com.fr.android.bi.parameter.data;

/**
 * 报表 SDK 缺失部分的替代: 参数选择列表中的一项: 显示文字, 值, 是否选中, 是否用户自己添加.
 */
public class IFParaDataUnit {

    private final String text;
    private final String value;
    private boolean selected;
    private boolean customed;

    public IFParaDataUnit(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public CharSequence getCharSequenceText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCustomed() {
        return customed;
    }

    public void setCustomed(boolean customed) {
        this.customed = customed;
    }
}
