/*
 * Classifies a field by a type code string, falling back to 字符类型.
 */
package com.talromex.palmmall.model;

/**
 * 字段类型
 */

public enum FieldType {
    日期类型("date"),
    数值类型("number"),
    整数类型("integer"),
    布尔类型("boolean"),
    枚举类型("enum或者enumerate"),
    时间类型("datetime"),
    百分比类型("percent"),
    千分比类型("permil"),
    字符类型("string");

    public String code;

    FieldType(String code) {
        this.code = code;
    }

    /**
     * Matches by substring of each code and takes the first hit in declaration order. Both enum
     * and enumerate give 枚举类型. date gives 日期类型 because it is declared before 时间类型, while datetime
     * gives 时间类型 because only that code contains it. Null or no hit gives 字符类型.
     */
    public static FieldType getFieldType(String fieldName) {
        if (fieldName != null) {
            for (FieldType fieldType : FieldType.values()) {
                if (fieldType.code.contains(fieldName))
                    return fieldType;
            }
        }
        return FieldType.字符类型;
    }
}
