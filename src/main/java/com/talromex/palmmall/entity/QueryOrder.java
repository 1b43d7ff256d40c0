/*
 * Describes a list query's sort as a field name plus a direction; the no-argument constructor
 * leaves both null, and the two-argument one sets both at once.
 */
package com.talromex.palmmall.entity;

import java.io.Serializable;

/**
 * 列表查询的排序: 排序字段和方向 ("asc"/"desc")
 */
public class QueryOrder implements Serializable {

    private String field;
    /**
     * Neither setter checks its value, so any direction text is stored exactly as given.
     */
    private String direction;

    public QueryOrder() {
    }

    public QueryOrder(String field, String direction) {
        this.field = field;
        this.direction = direction;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
