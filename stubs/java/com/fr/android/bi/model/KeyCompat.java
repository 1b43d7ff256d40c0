package com.fr.android.bi.model;

/**
 * 报表 SDK 缺失部分的替代: BI 请求和组件设置中各项的键名. 样式中的键用 CSS 的写法.
 */
public class KeyCompat {

    private static final KeyCompat instance = new KeyCompat();

    public final String backgroundColor = "background-color";
    public final String fontSize = "font-size";
    public final String fontStyle = "font-style";
    public final String fontWeight = "font-weight";
    public final String textAlign = "text-align";
    public final String textDecoration = "text-decoration";

    public final String filterType = "filterType";
    public final String filterValue = "filterValue";
    public final String fieldId = "fieldId";
    public final String tableId = "tableId";
    public final String targetId = "targetId";
    public final String imageId = "imageId";
    public final String initTime = "initTime";
    public final String realData = "realData";

    public final String treeOptions = "treeOptions";
    public final String textOptions = "textOptions";
    public final String selectedValues = "selectedValues";
    public final String parentValues = "parentValues";
    public final String notSelectedValue = "notSelectedValue";
    public final String checkState = "checkState";

    public final String sortTarget = "sortTarget";
    public final String sortSequence = "sortSequence";

    public final String legend = "legend";
    public final String chartLegendLimitHeight = "chartLegendLimitHeight";
    public final String showDataTable = "showDataTable";

    public final String showName = "showName";
    public final String showNumber = "showNumber";
    public final String showRowTotal = "showRowTotal";
    public final String showColTotal = "showColTotal";
    public final String openRowNode = "openRowNode";
    public final String openColNode = "openColNode";
    public final String tableStyle = "tableStyle";
    public final String themeColor = "themeColor";
    public final String freezeDim = "freezeDim";
    public final String freezeFirstColumn = "freezeFirstColumn";
    public final String columnSize = "columnSize";
    public final String numLevel = "numLevel";
    public final String formatDecimal = "formatDecimal";
    public final String numSeparators = "numSeparators";
    public final String iconStyle = "iconStyle";

    public static KeyCompat get() {
        return instance;
    }
}
