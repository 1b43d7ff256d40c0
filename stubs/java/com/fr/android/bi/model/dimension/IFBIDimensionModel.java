package com.fr.android.bi.model.dimension;

import com.fr.android.bi.model.KeyCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: BI 组件的一个维度或指标: {name, used, _src: {fieldId, tableId, expression: {ids}},
 * filterValue, sort: {type}, hyperlink: {used, expression}}, 以及它在组件视图中所在的区域.
 * 改动 (是否使用, 过滤值, 排序) 直接写回它的 JSON.
 */
public class IFBIDimensionModel {

    /**
     * 维度的数据来源.
     */
    public static class Src {

        /**
         * 由其它维度算出的维度所引用的维度.
         */
        public static class Expression {
            private final List<String> ids = new ArrayList<String>();

            Expression(JSONObject json) {
                JSONArray array = json.optJSONArray("ids");
                for (int i = 0; array != null && i < array.length(); i++) {
                    ids.add(array.optString(i));
                }
            }

            public List<String> getIds() {
                return ids;
            }
        }

        private final JSONObject json;

        Src(JSONObject json) {
            this.json = json == null ? new JSONObject() : json;
        }

        public String getFieldId() {
            return json.optString(KeyCompat.get().fieldId);
        }

        /**
         * 没有表达式时为 null.
         */
        public Expression getExpression() {
            JSONObject expression = json.optJSONObject("expression");
            return expression == null ? null : new Expression(expression);
        }

        public JSONObject toJSON() {
            return json;
        }
    }

    /**
     * 排序: 0 升序, 1 降序, 其它为不排序 (没有设置时为 -1).
     */
    public static class Sort {
        private final JSONObject json;

        Sort(JSONObject json) {
            this.json = json;
        }

        public int getType() {
            return json == null ? -1 : json.optInt("type", -1);
        }

        /**
         * 排序设置原文, 没有时为 null.
         */
        public JSONObject toJSON() {
            return json;
        }
    }

    /**
     * 单元格超链: 是否启用, 链接表达式.
     */
    public static class Hyperlink {
        private final boolean used;
        private final String expression;

        Hyperlink(JSONObject json) {
            used = json != null && json.optBoolean("used");
            expression = json == null ? "" : json.optString("expression");
        }

        public boolean isUsed() {
            return used;
        }

        public String getExpression() {
            return expression;
        }
    }

    private final String id;
    private final JSONObject json;
    private final String region;
    private final JSONObject originalFilterValue;

    public IFBIDimensionModel(String id, JSONObject json, String region) {
        this.id = id;
        this.json = json == null ? new JSONObject() : json;
        this.region = region;
        JSONObject filter = this.json.optJSONObject(KeyCompat.get().filterValue);
        JSONObject original = null;
        try {
            original = filter == null ? null : new JSONObject(filter.toString());
        } catch (JSONException e) {
            original = null;
        }
        this.originalFilterValue = original;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return json.optString("name");
    }

    public boolean isUsed() {
        return json.optBoolean("used");
    }

    public void setUsed(boolean used) {
        try {
            json.put("used", used);
        } catch (JSONException e) {
            // 键是合法的
        }
    }

    public Src getSrc() {
        return new Src(json.optJSONObject("_src"));
    }

    /**
     * 当前的过滤值 (联动和参数会改写它); 没有时为 null.
     */
    public JSONObject getFilterValue() {
        return json.optJSONObject(KeyCompat.get().filterValue);
    }

    /**
     * 模板中原来的过滤值.
     */
    public JSONObject getOriginalFilterValue() {
        return originalFilterValue;
    }

    public Sort getSort() {
        return new Sort(json.optJSONObject("sort"));
    }

    public void setSort(JSONObject sort) {
        try {
            json.put("sort", sort);
        } catch (JSONException e) {
            // 键是合法的
        }
    }

    public Hyperlink getHyperlink() {
        return new Hyperlink(json.optJSONObject("hyperlink"));
    }

    String getRegion() {
        return region;
    }
}
