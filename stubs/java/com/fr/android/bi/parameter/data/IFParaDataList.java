package com.fr.android.bi.parameter.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 参数选择列表. 选中项的文字以分隔符连接 (或以 JSON 数组) 作为值,
 * BI 值为 {"type": 选择方式, "value": [文字]}, 方式 2 时列出未选中的项.
 */
public class IFParaDataList {

    private final List<IFParaDataUnit> units = new ArrayList<IFParaDataUnit>();
    private String delimiter = ",";
    private boolean allowCustom;
    private boolean returnArray;

    public void setParams(boolean allowCustom, boolean returnArray) {
        this.allowCustom = allowCustom;
        this.returnArray = returnArray;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public void addUnit(IFParaDataUnit unit) {
        units.add(unit);
    }

    public IFParaDataUnit get(int index) {
        return units.get(index);
    }

    public int getSize() {
        return units.size();
    }

    public boolean isEmpty() {
        return units.isEmpty();
    }

    public boolean hasUnit(String text, String value) {
        for (IFParaDataUnit unit : units) {
            if (unit.getText().equals(text) && unit.getValue().equals(value)) {
                return true;
            }
        }
        return false;
    }

    public boolean contains(IFParaDataUnit unit) {
        return hasUnit(unit.getText(), unit.getValue());
    }

    public void selectAllUnits() {
        for (IFParaDataUnit unit : units) {
            unit.setSelected(true);
        }
    }

    public void setAllSelected() {
        selectAllUnits();
    }

    /**
     * 列表非空且每项都选中.
     */
    public boolean allSelected() {
        for (IFParaDataUnit unit : units) {
            if (!unit.isSelected()) {
                return false;
            }
        }
        return !units.isEmpty();
    }

    public void cleanSelected() {
        for (IFParaDataUnit unit : units) {
            unit.setSelected(false);
        }
    }

    public void deSelectUnit(String text) {
        for (IFParaDataUnit unit : units) {
            if (unit.getText().equals(text)) {
                unit.setSelected(false);
            }
        }
    }

    /**
     * 选中文字或值为 text 的项, 没有这样的项时返回 false.
     */
    public boolean setSelectedUnit(String text) {
        boolean found = false;
        for (IFParaDataUnit unit : units) {
            if (unit.getText().equals(text) || unit.getValue().equals(text)) {
                unit.setSelected(true);
                found = true;
            }
        }
        return found;
    }

    /**
     * 去掉用户自己添加的项, 有项被去掉时返回 true.
     */
    public boolean removeCustom() {
        boolean removed = false;
        Iterator<IFParaDataUnit> it = units.iterator();
        while (it.hasNext()) {
            if (it.next().isCustomed()) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * 选中的项排在前面, 其余保持原来的顺序.
     */
    public void sort() {
        List<IFParaDataUnit> selected = new ArrayList<IFParaDataUnit>();
        List<IFParaDataUnit> others = new ArrayList<IFParaDataUnit>();
        for (IFParaDataUnit unit : units) {
            (unit.isSelected() ? selected : others).add(unit);
        }
        units.clear();
        units.addAll(selected);
        units.addAll(others);
    }

    /**
     * 选中项的文字.
     */
    public String getText() {
        List<String> texts = texts(true);
        if (returnArray) {
            return new JSONArray(texts).toString();
        }
        StringBuilder sb = new StringBuilder();
        for (String text : texts) {
            if (sb.length() > 0) {
                sb.append(delimiter);
            }
            sb.append(text);
        }
        return sb.toString();
    }

    public String getValue4BI(int selectModel) {
        JSONObject value = new JSONObject();
        try {
            value.put("type", selectModel);
            value.put("value", new JSONArray(texts(selectModel != 2)));
        } catch (JSONException e) {
            // 键和值都合法
        }
        return value.toString();
    }

    private List<String> texts(boolean selected) {
        List<String> texts = new ArrayList<String>();
        for (IFParaDataUnit unit : units) {
            if (unit.isSelected() == selected) {
                texts.add(unit.getText());
            }
        }
        return texts;
    }
}
