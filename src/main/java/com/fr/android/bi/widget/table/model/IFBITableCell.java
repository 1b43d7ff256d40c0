/*
 * Builds and holds one cell of a BI table as a node in a tree. Each cell keeps a parent link, a
 * list of child cells for nested headers, and a separate list of data cells. The static create
 * factory turns a raw value plus a dimension JSON object into a cell: it picks date or number
 * formatting from the dimension's type and lets IFBITableCellUtils apply style settings. The
 * display text and the raw value are stored separately, so formatting changes only the text.
 * Equality and hashing use the level, the value and the parent.
 */
package com.fr.android.bi.widget.table.model;

import android.text.TextUtils;

import com.fr.android.bi.R;
import com.fr.android.bi.widget.table.utils.IFBITableCellUtils;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IFBITableCell {

    private IFBITableCell mParent;
    private List<IFBITableCell> mChildren;
    private List<IFBITableCell> mDataCells;
    private String value;
    private String text;

    private int level;
    private int color;
    private int icon;

    private boolean hasDrill;
    private boolean hasLinkage;
    private boolean isCollapse;

    private String dimensionName;

    private int iconColor;

    private int width;

    /**
     * 是否是汇总的单元格
     */
    private boolean isSummary;

    /**
     * The text starts as the cleaned raw value, and only the type branches below replace it. With
     * no dimension, or with a type of -1 or 1, the cell shows the value unchanged.
     */
    public static IFBITableCell create(String value, JSONObject dimension) {

        value = IFStringUtils.removeNullStr(value);
        IFBITableCell cell = new IFBITableCell(value);
        cell.setDimension(dimension);
        if (dimension != null) {
            // optString yields "" when the key is missing, which lets getDimensionName fall back
            // to the dimension's "did".
            cell.setDimensionName(dimension.optString("dimensionName"));
            int type = dimension.optInt("type", -1);
            if (type != -1) {
                switch (type) {
                    // Type 3 formats the value as a date. The type inside the dimension's "group"
                    // object selects the format, and -1 is passed when there is no group.
                    case 3:
                        int groupType = -1;
                        if (dimension.has("group")) {
                            groupType = dimension.optJSONObject("group").optInt("type", -1);
                        }
                        cell.setText(IFBITableCellUtils.formatDate(value, groupType));
                        break;

                    case 2:
                        // For type 2 the literal value "Infinity" is shown as InfinityMark and
                        // skips number formatting and styling. The default branch formats and
                        // styles every other type without this check.
                        if (IFStringUtils.equals(value, "Infinity")) {
                            cell.setText(InfinityMark);
                        } else {
                            JSONObject settings = dimension.optJSONObject("settings");
                            cell.setText(IFBITableCellUtils.formatNumber(value, settings));
                            IFBITableCellUtils.applyCellStyle(cell, settings);
                        }
                        break;
                    case 1:
                        break;
                    default:
                        JSONObject settings = dimension.optJSONObject("settings");
                        cell.setText(IFBITableCellUtils.formatNumber(value, settings));
                        IFBITableCellUtils.applyCellStyle(cell, settings);
                        break;
                }
            }
        }
        return cell;
    }

    private static final String InfinityMark = "N/0";

    /**
     * Example: with isVertical true, name "Sales", no number level and unit "kg", the result is
     * the localized summary word, then ":Sales(kg)". With isVertical false it is "Sales(kg)". The
     * parentheses appear only when the number level or the unit is non-empty.
     */
    public static String createSummaryCellText(JSONObject summary, boolean isVertical) {

        JSONObject formatObj = summary.optJSONObject("settings");
        String numberLevel = IFBITableCellUtils.getNumberLevelString(formatObj);
        String unit = "";
        if (formatObj != null) {
            unit = formatObj.optString("unit", "");
        }
        String summaryTitle = "";
        if (isVertical) {
            summaryTitle += IFResourceUtil.getStringById(R.string.fr_bi_table_summary);
            summaryTitle += ":";
        }
        summaryTitle += summary.optString("name");
        if (!TextUtils.isEmpty(numberLevel) || !TextUtils.isEmpty(unit)) {
            summaryTitle = summaryTitle + "(" + numberLevel + unit + ")";
        }
        return summaryTitle;
    }

    private JSONObject mDimension;

    private void init() {
        isSummary = false;
        hasDrill = false;
        hasLinkage = false;
        dimensionName = "";
        /**
         * 默认是文本颜色
         */
        color = IFUIConstants.BI_TABLE_TEXT_COLOR;
        icon = 0;
        level = 0;
        isCollapse = false;
        mChildren = new ArrayList<>();
        mDataCells = new ArrayList<>();
    }


    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * A positive stored width wins. Otherwise the children's totals are added recursively into
     * this.width, so the sum is cached on this cell and on every child. Example: leaf children of
     * width 80 and 120 give 200, and later calls return 200 without recursing. A childless cell
     * with width 0 returns 0.
     */
    public int getAllChildWidth() {
        if (this.width > 0) {
            return this.width;
        }
        if (mChildren.size() > 0) {
            for (IFBITableCell child : mChildren) {
                width += child.getAllChildWidth();
            }
        }
        return this.width;
    }

    public int getIcon() {
        return this.icon;
    }

    public JSONObject getDimension() {
        return mDimension;
    }

    public void setDimension(JSONObject dimension) {
        mDimension = dimension;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Blank input is normalised to "", and setText does the same for the display text.
     */
    public void setValue(String value) {
        this.value = IFStringUtils.removeNullStr(value);
        this.value = IFStringUtils.isBlank(this.value) ? "" : this.value;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = IFStringUtils.removeNullStr(text);
        this.text = IFStringUtils.isBlank(this.text) ? "" : this.text;
    }

    public void setSummary(boolean isSummary) {
        this.isSummary = isSummary;
    }

    public boolean isSummary() {
        return isSummary;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public int getIconColor() {
        return this.iconColor;
    }

    public int getColor() {
        return this.color;
    }

    /**
     * The list is kept as given, not copied, and each child gets this cell as its parent. A null
     * list becomes an empty one, so mChildren stays non-null.
     */
    public void setChildren(List<IFBITableCell> children) {
        mChildren = children;
        if (mChildren == null) {
            mChildren = new ArrayList<>();
        } else {
            for (IFBITableCell child :
                children) {
                child.setParent(this);
            }
        }
    }

    public List<IFBITableCell> getChildren() {
        return mChildren;
    }

    public void setCollapse(boolean collapse) {
        this.isCollapse = collapse;
    }

    public boolean isCollapse() {
        return isCollapse;
    }

    /**
     * Null becomes an empty list, but unlike setChildren the data cells get no parent link.
     */
    public void setDataCells(List<IFBITableCell> dataCells) {
        mDataCells = dataCells;
        if (mDataCells == null) {
            mDataCells = new ArrayList<>();
        }
    }

    public List<IFBITableCell> getDataCells() {
        return mDataCells;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean hasLinkage() {
        return hasLinkage;
    }

    public void setHasLinkage(boolean has) {
        hasLinkage = has;
    }

    public boolean hasDrill() {
        return hasDrill;
    }

    public void setHasDrill(boolean has) {
        hasDrill = has;
    }

    public String getDimensionName() {
        // Falls back to the dimension's "did" when no name was set. It returns the empty name only
        // when there is no dimension.
        return IFStringUtils.isEmpty(dimensionName) && mDimension != null ? mDimension.optString("did") : dimensionName;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public IFBITableCell getParent() {
        return mParent;
    }

    public void setParent(IFBITableCell parent) {
        mParent = parent;
    }

    public boolean hasParent() {
        return mParent != null;
    }

    public boolean isLeaf() {
        return mChildren == null || mChildren.isEmpty();
    }

    public boolean isRoot() {
        return mParent == null;
    }


    /**
     * init sets neither text nor value, so running it after the two setters keeps both while
     * resetting flags, color, level and lists.
     */
    public IFBITableCell(String value) {
        setText(value);
        setValue(value);
        init();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof IFBITableCell) {
            IFBITableCell over = (IFBITableCell) obj;
            // Two cells are equal only with the same level, the same value and equal parents. The
            // display text, the children and the flags are ignored.
            return this.level == over.level && IFComparatorUtils.equals(this.value, over.value) && IFComparatorUtils.equals(this.mParent, over.mParent);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mirrors equals by mixing the level, the value and the parent's hash, which itself climbs
        // the parent chain. Example: level 0 with a null value and no parent gives 31.
        int hashcode = this.level + 31;
        if (value != null) {
            hashcode = hashcode * 31 + value.hashCode();
        }

        if (mParent != null) {
            hashcode = hashcode * 31 + mParent.hashCode();
        }

        return hashcode;
    }

}
