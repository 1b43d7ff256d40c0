package com.fr.android.bi.contents.setting;

import com.fr.android.bi.contents.setting.helper.IFBISettingItem;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.dimension.IFBIDimensionGroup;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.model.setting.IFBISettingItemModel;
import com.fr.android.bi.model.setting.IFBISettingTitleModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 组件 "指标与维度" 设置列表的生成和选择规则. 列表由子类添加的区域组成 (10000 分类,
 * 20000 系列, 30000 起为指标), 每个区域一个标题行, 其下是组件该区域中的维度. 点击和拖动按区域交给子类的规则,
 * 改动直接作用在组件的维度上.
 */
public abstract class IFBISettingStrategy {

    private static final String CATEGORY = "10000";
    private static final String SERIES = "20000";
    private static final String TARGET1 = "30000";
    private static final String TARGET2 = "40000";
    private static final String TARGET3 = "50000";

    /**
     * 列表中的一个区域: 标题及其下的维度.
     */
    protected static class IFBISettingRegion {
        private final String id;
        private final IFBIDimensionGroup group;
        private final List<IFBISettingItemModel> items = new ArrayList<IFBISettingItemModel>();

        IFBISettingRegion(String id, IFBIDimensionGroup group) {
            this.id = id;
            this.group = group;
        }

        public boolean has(IFBISettingItemModel item) {
            return items.contains(item);
        }

        public int getSelectedCount() {
            int count = 0;
            for (IFBISettingItemModel item : items) {
                if (item.isUsed()) {
                    count++;
                }
            }
            return count;
        }

        public void clearSelected() {
            for (IFBISettingItemModel item : items) {
                item.setUsed(false);
            }
        }
    }

    protected final IFBIBaseWidgetModel widgetModel;
    protected IFBISettingRegion region3;
    protected IFBISettingRegion region4;

    private final List<IFBISettingItem> list = new ArrayList<IFBISettingItem>();
    private final Map<String, IFBISettingRegion> regions = new LinkedHashMap<String, IFBISettingRegion>();

    public IFBISettingStrategy(IFBIBaseWidgetModel widgetModel) {
        this.widgetModel = widgetModel;
        addDimension1Title();
        addDimension2Title();
        addTarget1Title();
        addTarget2Title();
    }

    protected void addDimension1Title() {
    }

    protected void addDimension2Title() {
    }

    protected void addTarget1Title() {
    }

    protected void addTarget2Title() {
    }

    /**
     * 加上区域 id 的标题行和组件在该区域中的全部维度.
     */
    protected void addTitleItem(String id, String title) {
        boolean target = isTargetRegion(id);
        IFBISettingRegion region = new IFBISettingRegion(id, groupOf(id));
        list.add(new IFBISettingTitleModel(title, target));
        for (IFBIDimensionModel dimension : region.group.values()) {
            IFBISettingItemModel item = new IFBISettingItemModel(dimension, target);
            region.items.add(item);
            list.add(item);
        }
        regions.put(id, region);
        if (TARGET1.equals(id)) {
            region3 = region;
        } else if (TARGET2.equals(id)) {
            region4 = region;
        }
    }

    public int getSize() {
        return list.size();
    }

    public IFBISettingItem getItem(int position) {
        return list.get(position);
    }

    protected IFBISettingRegion getRegion(String id) {
        return regions.get(id);
    }

    /**
     * 点击维度行: 按所在区域交给子类的规则, 再检查指标与系列的关系.
     */
    public void onSelectItem(int position) {
        IFBISettingItem item = list.get(position);
        if (!(item instanceof IFBISettingItemModel)) {
            return;
        }
        IFBISettingItemModel model = (IFBISettingItemModel) item;
        IFBISettingRegion region = regionOf(model);
        if (CATEGORY.equals(region.id)) {
            onClickXDimension(model);
        } else if (SERIES.equals(region.id)) {
            onClickYDimension(model);
        } else {
            onClickTargets(model);
        }
        checkTargetRelate();
    }

    /**
     * 标题行只作分隔, 点击不改变选择.
     */
    public void onSelectTitle(int position) {
    }

    /**
     * 维度行只能在维度区域之间拖动, 指标行只能在指标区域之间拖动, 都不能拖到第一个标题之前.
     */
    public boolean canMove(int source, int target) {
        if (target <= 0 || target >= list.size() || !(list.get(source) instanceof IFBISettingItemModel)) {
            return false;
        }
        IFBISettingRegion from = regionOf((IFBISettingItemModel) list.get(source));
        IFBISettingRegion to = regionAt(target > source ? target : target - 1);
        return to != null && isTargetRegion(from.id) == isTargetRegion(to.id);
    }

    /**
     * 移动一行, 按新位置重排各区域和组件的维度; 移入分类或系列区域时交给子类检查.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        IFBISettingItem moved = list.remove(fromPosition);
        list.add(toPosition, moved);
        IFBISettingRegion before = regionOf((IFBISettingItemModel) moved);
        rebuildRegions();
        IFBISettingRegion after = regionOf((IFBISettingItemModel) moved);
        if (after != before) {
            if (CATEGORY.equals(after.id)) {
                onMoveToXDimension((IFBISettingItemModel) moved);
            } else if (SERIES.equals(after.id)) {
                onMoveToYDimension((IFBISettingItemModel) moved);
            }
        }
    }

    /**
     * 可作排序依据的指标: [{key, name}].
     */
    public JSONArray getTargets(IFBISettingItemModel model) {
        JSONArray targets = new JSONArray();
        for (IFBISettingRegion region : regions.values()) {
            if (isTargetRegion(region.id)) {
                for (IFBISettingItemModel item : region.items) {
                    JSONObject target = new JSONObject();
                    try {
                        target.put("key", item.getID());
                        target.put("name", item.getName());
                    } catch (JSONException e) {
                        // 键是合法的
                    }
                    targets.put(target);
                }
            }
        }
        return targets;
    }

    public void setSort(String key, JSONObject sort) {
        for (IFBISettingItem item : list) {
            if (item instanceof IFBISettingItemModel && ((IFBISettingItemModel) item).getID().equals(key)) {
                ((IFBISettingItemModel) item).setSort(sort);
            }
        }
    }

    protected void onClickXDimension(IFBISettingItemModel clickModel) {
        multiSelect(clickModel);
    }

    protected void onClickYDimension(IFBISettingItemModel clickModel) {
        multiSelect(clickModel);
    }

    protected void onClickTargets(IFBISettingItemModel clickModel) {
        multiSelect(clickModel);
    }

    protected void onMoveToXDimension(IFBISettingItemModel model) {
    }

    protected void onMoveToYDimension(IFBISettingItemModel model) {
    }

    protected void checkTargetRelate() {
    }

    /**
     * 区域中只选中这一项.
     */
    protected void singleSelect(IFBISettingItemModel model) {
        regionOf(model).clearSelected();
        model.setUsed(true);
    }

    protected void multiSelect(IFBISettingItemModel model) {
        model.setUsed(!model.isUsed());
    }

    /**
     * 多选, 但区域中最后一个选中项不能取消.
     */
    protected void multiSelectWithCheck(IFBISettingItemModel model) {
        if (!model.isUsed() || regionOf(model).getSelectedCount() > 1) {
            multiSelect(model);
        }
    }

    /**
     * 系列与指标相关: 选中系列时指标只保留一个.
     */
    protected void targetRelated(IFBISettingItemModel model) {
        multiSelect(model);
        if (model.isUsed()) {
            regionOf(model).clearSelected();
            model.setUsed(true);
            boolean kept = false;
            for (IFBISettingRegion region : regions.values()) {
                if (isTargetRegion(region.id)) {
                    for (IFBISettingItemModel item : region.items) {
                        if (item.isUsed()) {
                            item.setUsed(!kept);
                            kept = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * 移入的项若与区域中已选的项冲突 (区域只能选一项), 取消它的选中.
     */
    protected void checkSingleSelect(IFBISettingItemModel model) {
        if (model.isUsed() && regionOf(model).getSelectedCount() > 1) {
            model.setUsed(false);
        }
    }

    /**
     * 区域中只保留第一个选中项.
     */
    protected void singleSelectRegion(IFBISettingRegion region) {
        boolean kept = false;
        for (IFBISettingItemModel item : region.items) {
            if (item.isUsed()) {
                item.setUsed(!kept);
                kept = true;
            }
        }
    }

    protected int getCategorySelectedCount() {
        return selectedCount(CATEGORY);
    }

    protected int getSeriesSelectedCount() {
        return selectedCount(SERIES);
    }

    protected int getTargetSelectedCount() {
        return selectedCount(TARGET1) + selectedCount(TARGET2) + selectedCount(TARGET3);
    }

    private int selectedCount(String id) {
        IFBISettingRegion region = regions.get(id);
        return region == null ? 0 : region.getSelectedCount();
    }

    private IFBISettingRegion regionOf(IFBISettingItemModel model) {
        for (IFBISettingRegion region : regions.values()) {
            if (region.has(model)) {
                return region;
            }
        }
        return null;
    }

    /**
     * 位置 position 所在的区域 (其上最近的标题所属的区域).
     */
    private IFBISettingRegion regionAt(int position) {
        int titles = -1;
        for (int i = 0; i <= position && i < list.size(); i++) {
            if (!list.get(i).isDimension()) {
                titles++;
            }
        }
        if (titles < 0) {
            return null;
        }
        return new ArrayList<IFBISettingRegion>(regions.values()).get(titles);
    }

    /**
     * 按列表顺序重新分配各区域的项, 并照此重排组件各区域的维度.
     */
    private void rebuildRegions() {
        List<IFBISettingRegion> ordered = new ArrayList<IFBISettingRegion>(regions.values());
        for (IFBISettingRegion region : ordered) {
            region.items.clear();
            region.group.values().clear();
        }
        int index = -1;
        for (IFBISettingItem item : list) {
            if (!item.isDimension()) {
                index++;
            } else {
                IFBISettingItemModel model = (IFBISettingItemModel) item;
                ordered.get(index).items.add(model);
                ordered.get(index).group.add(model.getDimension());
            }
        }
    }

    private IFBIDimensionGroup groupOf(String id) {
        if (CATEGORY.equals(id)) {
            return widgetModel.getDimension1();
        } else if (SERIES.equals(id)) {
            return widgetModel.getDimension2();
        } else if (TARGET1.equals(id)) {
            return widgetModel.getTarget1();
        } else if (TARGET2.equals(id)) {
            return widgetModel.getTarget2();
        }
        return widgetModel.getTarget3();
    }

    private static boolean isTargetRegion(String id) {
        return id.compareTo(TARGET1) >= 0;
    }
}
