package com.fr.android.bi.model;

import android.support.annotation.NonNull;

import com.fr.android.bi.model.dimension.IFBIDimensionGroup;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.model.drill.IFBIDrillHistory;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.platform.utils.IFContextManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 一个 BI 组件的设置: 类型, 名称与标题, 位置, 设置项, 维度 ("dimensions") 及其在视图
 * ("view") 各区域中的排列 (10000 分类, 20000 系列, 30000/40000/50000 指标), 过滤, 联动.
 * 维度的改动 (是否使用, 排列) 在 toJSON 时写回.
 */
public class IFBIBaseWidgetModel {

    private static final String[] REGIONS = {"10000", "20000", "30000", "40000", "50000"};

    /**
     * 组件的设置项 ("settings").
     */
    public static class Settings {
        private final JSONObject json;

        Settings(JSONObject json) {
            this.json = json == null ? new JSONObject() : json;
        }

        /**
         * 背景类型: 1 颜色, 2 图片, 其它为无背景.
         */
        public int getBackgroundType() {
            JSONObject background = json.optJSONObject("widgetBG");
            return background == null ? 0 : background.optInt("type");
        }

        public String getBackgroundValue() {
            JSONObject background = json.optJSONObject("widgetBG");
            return background == null ? "" : background.optString("value");
        }

        public boolean isShowDataTable() {
            return json.optBoolean(KeyCompat.get().showDataTable);
        }

        public boolean isTitleCenter() {
            return json.optBoolean("titleCenter");
        }

        public boolean isTransferFilter() {
            return json.optBoolean("transferFilter");
        }
    }

    protected final KeyCompat keyCompat = KeyCompat.get();

    private JSONObject options;
    private Settings settings;
    private final Map<String, IFBIDimensionModel> allDimensions = new LinkedHashMap<String, IFBIDimensionModel>();
    private final Map<String, IFBIDimensionGroup> groups = new LinkedHashMap<String, IFBIDimensionGroup>();
    private final IFBIDrillHistory drillHistory = new IFBIDrillHistory();
    private int groupIndex;
    private String uniqueId;
    private TemplateModel templateModel;
    private JSONObject linkedWidget;

    public IFBIBaseWidgetModel(JSONObject data) {
        parse(data);
    }

    public void parse(@NonNull JSONObject data) {
        options = data;
        settings = new Settings(data.optJSONObject("settings"));
        allDimensions.clear();
        groups.clear();
        JSONObject dimensions = data.optJSONObject("dimensions");
        JSONObject view = data.optJSONObject("view");
        for (String region : REGIONS) {
            IFBIDimensionGroup group = new IFBIDimensionGroup(region);
            JSONArray ids = view == null ? null : view.optJSONArray(region);
            for (int i = 0; ids != null && i < ids.length(); i++) {
                String id = ids.optString(i);
                IFBIDimensionModel dimension = new IFBIDimensionModel(id,
                        dimensions == null ? null : dimensions.optJSONObject(id), region);
                group.add(dimension);
                allDimensions.put(id, dimension);
            }
            groups.put(region, group);
        }
        if (dimensions != null) {
            Iterator<String> keys = dimensions.keys();
            while (keys.hasNext()) {
                String id = keys.next();
                if (!allDimensions.containsKey(id)) {
                    allDimensions.put(id, new IFBIDimensionModel(id, dimensions.optJSONObject(id), null));
                }
            }
        }
    }

    /**
     * 当前的设置 (一份新的顶层对象, 组件在其上写请求项不会改到模型), 视图按各区域现在的排列重写.
     */
    public JSONObject toJSON() {
        JSONObject copy = new JSONObject();
        try {
            JSONObject view = new JSONObject();
            for (IFBIDimensionGroup group : groups.values()) {
                if (!group.values().isEmpty()) {
                    JSONArray ids = new JSONArray();
                    for (IFBIDimensionModel dimension : group.values()) {
                        ids.put(dimension.getID());
                    }
                    view.put(group.getRegion(), ids);
                }
            }
            options.put("view", view);
            Iterator<String> keys = options.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                copy.put(key, options.get(key));
            }
        } catch (JSONException e) {
            // 键是合法的
        }
        return copy;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }

    public int getType() {
        return options.optInt("type");
    }

    public String getWidgetID() {
        return options.optString("widgetName");
    }

    public String getWidgetTitle() {
        return options.optString("widget_title");
    }

    public Settings getSettings() {
        return settings;
    }

    public boolean isRealTime() {
        return options.optBoolean("isRealTime");
    }

    /**
     * 组件在仪表板上的位置和大小 ("bounds": left, top, width, height).
     */
    public IFChartRect getBounds() {
        JSONObject bounds = options.optJSONObject("bounds");
        if (bounds == null) {
            return new IFChartRect();
        }
        return new IFChartRect(bounds.optDouble("left", 0), bounds.optDouble("top", 0),
                bounds.optDouble("width", 0), bounds.optDouble("height", 0));
    }

    public JSONObject getFilter() {
        return options.optJSONObject("filter");
    }

    public void setFilter(JSONObject filter) {
        try {
            options.put("filter", filter);
        } catch (JSONException e) {
            // 键是合法的
        }
    }

    public JSONArray getLinkages() {
        return options.optJSONArray("linkages");
    }

    public IFBIDimensionGroup getDimension1() {
        return groups.get(REGIONS[0]);
    }

    public IFBIDimensionGroup getDimension2() {
        return groups.get(REGIONS[1]);
    }

    public IFBIDimensionGroup getTarget1() {
        return groups.get(REGIONS[2]);
    }

    public IFBIDimensionGroup getTarget2() {
        return groups.get(REGIONS[3]);
    }

    public IFBIDimensionGroup getTarget3() {
        return groups.get(REGIONS[4]);
    }

    public Map<String, IFBIDimensionModel> getAllDimensionMap() {
        return allDimensions;
    }

    /**
     * 没有任何维度或指标被使用.
     */
    public boolean isNoneUsedDimension() {
        for (IFBIDimensionModel dimension : allDimensions.values()) {
            if (dimension.isUsed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 有维度的区域中有一个一项也没用上 (气泡图、散点图各区域都要有).
     */
    public boolean hasNoneUsedDimensionGroup() {
        for (IFBIDimensionGroup group : groups.values()) {
            if (!group.values().isEmpty() && group.getFirstUsed() == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 数据所在的表: 第一个带数据来源的维度的表.
     */
    public String getDBTableID() {
        for (IFBIDimensionModel dimension : allDimensions.values()) {
            String tableId = dimension.getSrc().toJSON().optString(keyCompat.tableId);
            if (tableId.length() > 0) {
                return tableId;
            }
        }
        return "";
    }

    public IFBIDrillHistory getDrillHistory() {
        return drillHistory;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setTemplateModel(TemplateModel templateModel) {
        this.templateModel = templateModel;
    }

    /**
     * 模板的会话; 不在模板中的组件用当前 BI 会话.
     */
    public String getSessionId() {
        return templateModel == null ? IFContextManager.bisessionID : templateModel.getSessionID();
    }

    public void setLinkedWidget(JSONObject linkedWidget) {
        this.linkedWidget = linkedWidget;
    }

    /**
     * 表格是否显示总页数.
     */
    public boolean showTotalPage() {
        return settings.json.optBoolean("showTotalPage");
    }
}
