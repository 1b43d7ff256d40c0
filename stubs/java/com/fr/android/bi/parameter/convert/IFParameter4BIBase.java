package com.fr.android.bi.parameter.convert;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.bi.model.KeyCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: BI 参数控件在模板中的参数: 控件设置 (类型, 名字 "widgetName", 值 "value") 和当前值.
 * 参数不是视图, 作为控件只承担取值和设值. 参数结果是一个组合过滤 {filterType: 80, filterValue: [各参数的过滤]},
 * 每个参数的过滤为 {filterType: 控件类型, filterValue: 值, wId: 控件名}.
 */
public abstract class IFParameter4BIBase implements IFBaseWidget {

    private static final int COMBINED_FILTER = 80;

    private final JSONObject initOptions;
    private final JSONObject options;
    private String value;
    private boolean needRefresh;

    public IFParameter4BIBase(JSONObject options) {
        this.options = options;
        JSONObject copy;
        try {
            copy = new JSONObject(options.toString());
        } catch (JSONException e) {
            copy = new JSONObject();
        }
        this.initOptions = copy;
        Object initial = options.opt("value");
        this.value = initial == null || initial == JSONObject.NULL ? "" : initial.toString();
    }

    public JSONObject getInitOptions() {
        return initOptions;
    }

    public JSONObject getOptions() {
        return options;
    }

    public String getType() {
        return options.optString("type");
    }

    @Override
    public String getWidgetName() {
        return options.optString("widgetName");
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value == null ? "" : value;
        try {
            options.put("value", toJSONValue(this.value));
        } catch (JSONException e) {
            // 键是合法的
        }
    }

    /**
     * 参数值的显示文字.
     */
    public String getValue4Label() {
        return value;
    }

    /**
     * 值为 JSON 对象时的该对象, 否则为空对象.
     */
    public JSONObject getJsonValue() {
        Object json = toJSONValue(value);
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject();
    }

    /**
     * 把本参数的过滤加进参数结果 (没有值的参数不加).
     */
    public void addServerResultToJSON(JSONObject result) {
        KeyCompat keyCompat = KeyCompat.get();
        try {
            JSONArray filters = result.optJSONArray(keyCompat.filterValue);
            if (filters == null) {
                filters = new JSONArray();
                result.put(keyCompat.filterType, COMBINED_FILTER);
                result.put(keyCompat.filterValue, filters);
            }
            if (value.length() > 0) {
                JSONObject filter = new JSONObject();
                filter.put(keyCompat.filterType, options.optInt("type"));
                filter.put(keyCompat.filterValue, toJSONValue(value));
                filter.put("wId", getWidgetName());
                filters.put(filter);
            }
        } catch (JSONException e) {
            // 键是合法的
        }
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void setVisible(boolean visible) {
    }

    @Override
    public void setText(String text) {
        setValue(text);
    }

    @Override
    public Object getText() {
        return getValue4Label();
    }

    @Override
    public Object getValueForSubmit() {
        return value;
    }

    /**
     * 回到模板中设定的值.
     */
    @Override
    public void reset() {
        Object initial = initOptions.opt("value");
        setValue(initial == null || initial == JSONObject.NULL ? "" : initial.toString());
    }

    @Override
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public boolean isNeedRefresh() {
        return needRefresh;
    }

    @Override
    public void setDepParaMap(Map<String, String> depParaMap) {
    }

    @Override
    public void fireEvent(String eventName) {
    }

    @Override
    public void fireEventWithThisChange(String eventName) {
    }

    @Override
    public void doHyperLinkDynamic(String linkName) {
    }

    @Override
    public void setDimension(int width, int height, boolean onChosenState, boolean isSingle) {
    }

    @Override
    public boolean isChart() {
        return false;
    }

    @Override
    public void dealRelateReport(String para) {
    }

    @Override
    public void loadWithDefaultParaInWidget() {
        reset();
    }

    private static Object toJSONValue(String text) {
        String s = text.trim();
        if (s.startsWith("{") || s.startsWith("[")) {
            try {
                return new JSONTokener(s).nextValue();
            } catch (JSONException e) {
                return text;
            }
        }
        return text;
    }
}
