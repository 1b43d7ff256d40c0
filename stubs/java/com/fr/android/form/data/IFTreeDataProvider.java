package com.fr.android.form.data;

import com.fr.android.form.widget.IFWidgetCollector;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 报表 SDK 缺失部分的替代: 选择类控件的选项: 控件设置 "data" 中的各项 ({text, value, children} 或一个值),
 * 有子项的逐层展开, 按先后排成一列.
 */
public class IFTreeDataProvider {

    private final ArrayList<String> items = new ArrayList<String>();

    public IFTreeDataProvider(JSONObject options, IFWidgetCollector widget) {
        addItems(options.optJSONArray("data"));
    }

    private void addItems(JSONArray data) {
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            items.add(item == null ? data.optString(i) : item.optString("text"));
            if (item != null) {
                addItems(item.optJSONArray("children"));
            }
        }
    }

    /**
     * 各选项的显示文字.
     */
    public ArrayList<String> getItemsAsEllipsis() {
        return items;
    }
}
