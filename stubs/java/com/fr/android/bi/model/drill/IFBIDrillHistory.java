package com.fr.android.bi.model.drill;

import android.support.v4.util.Pair;

import com.fr.android.bi.model.KeyCompat;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.utils.IFBIDimensionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: BI 组件的钻取记录, 按钻取的先后排列. 记下一次钻取时启用钻到的维度、停用被替换的维度;
 * 各次钻取点中的值合成组件取数时的过滤.
 */
public class IFBIDrillHistory {

    private final List<IFBIDrillItem> items = new ArrayList<IFBIDrillItem>();

    public void add(IFBIDrillItem item) {
        items.add(item);
        item.getDest().setUsed(true);
        IFBIDimensionModel src = item.getSrc();
        if (src != null && src != item.getDest()) {
            src.setUsed(false);
        }
    }

    /**
     * 撤下钻到 current 的最近一次钻取; 没有时为 null.
     */
    public IFBIDrillItem remove(IFBIDimensionModel current) {
        IFBIDrillItem last = getLast(current);
        if (last != null) {
            items.remove(last);
        }
        return last;
    }

    /**
     * 钻到 dimension 的最近一次钻取, 没有时为 null.
     */
    public IFBIDrillItem getLast(IFBIDimensionModel dimension) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getDest() == dimension) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * 维度是否已在钻取路径上 (钻到的或被替换的).
     */
    public boolean isDrilled(IFBIDimensionModel dimension) {
        for (IFBIDrillItem item : items) {
            if (item.getDest() == dimension || item.getSrc() == dimension) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        items.clear();
    }

    /**
     * 各次钻取点中的值: 每个来源维度一项 "值属于 [value]" 的过滤, 合在一个 80 (且) 过滤中.
     */
    public JSONObject toFilter() {
        JSONArray filterValues = new JSONArray();
        for (IFBIDrillItem item : items) {
            for (Pair<IFBIDimensionModel, String> pair : item.getSrcList()) {
                filterValues.put(IFBIDimensionUtils.createFilterItem(pair.first, pair.second, null));
            }
        }
        JSONObject filter = new JSONObject();
        try {
            filter.put(KeyCompat.get().filterType, 80);
            filter.put(KeyCompat.get().filterValue, filterValues);
        } catch (JSONException e) {
            // 键是合法的
        }
        return filter;
    }
}
