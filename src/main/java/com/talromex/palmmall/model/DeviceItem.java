/*
 * Models one inspection or maintenance check item with a value type, a current value and optional
 * bounds or enum choices, and provides static helpers that filter and convert lists of items.
 * isNormal is the single rule for judging a value, and getDeviceItemAbnormal and isAllNormal both
 * build on it. getKeyValue turns items into name-value pairs, and getDeviceItemForKeyValue goes
 * the other way by writing recorded values back onto matching items.
 */
package com.talromex.palmmall.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备巡检/维保项
 * valueType: string, date, datetime, number, integer, boolean, enum
 */
public class DeviceItem implements Serializable {

    /** 名称 */
    private String name;

    /** 值类型 */
    private String valueType;

    /** 是否启用 */
    private boolean enabled;

    /** 是否必填 */
    private boolean nullable;

    /** 值 */
    private String defaultValue;

    /** 最小值 */
    private String minValue;

    /** 最大值 */
    private String maxValue;

    /** 枚举值 */
    private List<String> enumValues;

    /**
     * 是否正常: 布尔项为 "true" 时正常, 数值项在最小值和最大值之间 (含) 时正常, 其他项总是正常
     */
    public boolean isNormal() {
        // Boolean items are normal only when the value is exactly the string "true"; the
        // comparison is case-sensitive, so null, "false" or "TRUE" all count as abnormal.
        if ("boolean".equals(valueType)) {
            return "true".equals(defaultValue);
        }
        // Numeric checks run only for number or integer items with a non-empty value; every other
        // type, and an empty value, falls through to normal. Example: value "12.5", min "0" and
        // max "10" parse to 12.5 > 10, so the item is abnormal, while value "10" is normal because
        // both bounds are inclusive.
        if (("number".equals(valueType) || "integer".equals(valueType)) && defaultValue != null && defaultValue.length() > 0) {
            try {
                double number = Double.parseDouble(defaultValue);
                if (minValue != null && minValue.length() > 0 && number < Double.parseDouble(minValue)) {
                    return false;
                }
                if (maxValue != null && number > Double.parseDouble(maxValue)) {
                    return false;
                }
            } catch (NumberFormatException e) {
                // Any value or bound that cannot be parsed as a number ends up here, and the item
                // is reported as normal instead of the call failing.
                return true;
            }
        }
        return true;
    }

    /** 启用的项 */
    public static List<DeviceItem> getDeviceItemEnabled(List<DeviceItem> items) {
        List<DeviceItem> list = new ArrayList<>();
        // A null input yields an empty list instead of an exception; enabled items keep their
        // input order.
        if (items != null) {
            for (DeviceItem item : items) {
                if (item.isEnabled()) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /** 异常的项 */
    public static List<DeviceItem> getDeviceItemAbnormal(List<DeviceItem> items) {
        ArrayList<DeviceItem> list = new ArrayList<>();
        // Unlike getDeviceItemEnabled, this helper and the ones below iterate the list directly,
        // so the list passed in must not be null.
        for (DeviceItem item : items) {
            if (!item.isNormal()) {
                list.add(item);
            }
        }
        return list;
    }

    /** 是否全部正常 */
    public static boolean isAllNormal(List<DeviceItem> items) {
        for (DeviceItem item : items) {
            if (!item.isNormal()) {
                return false;
            }
        }
        return true;
    }

    /** 登记结果: 项名称 - 值 */
    public static List<KeyValue> getKeyValue(List<DeviceItem> items) {
        List<KeyValue> list = new ArrayList<>();
        for (DeviceItem item : items) {
            list.add(new KeyValue(item.getName(), item.getDefaultValue()));
        }
        return list;
    }

    /** 已登记的项: 取出与登记结果同名的项, 值为登记的值 */
    public static List<DeviceItem> getDeviceItemForKeyValue(List<DeviceItem> items, List<KeyValue> keyValues) {
        List<DeviceItem> list = new ArrayList<>();
        if (items == null || keyValues == null) {
            return list;
        }
        // The returned list holds the same item objects as the input, in input order, and each
        // matched item's value is overwritten in place, so the caller's original items change too.
        // The break means only the first pair with a matching key is used for each item; items
        // with a null name or no match are left out.
        for (DeviceItem item : items) {
            for (KeyValue keyValue : keyValues) {
                if (item.getName() != null && item.getName().equals(keyValue.getKey())) {
                    item.setDefaultValue(keyValue.getValue());
                    list.add(item);
                    break;
                }
            }
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public List<String> getEnumValues() {
        return enumValues;
    }

    public void setEnumValues(List<String> enumValues) {
        this.enumValues = enumValues;
    }
}
