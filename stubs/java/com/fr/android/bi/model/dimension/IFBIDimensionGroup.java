package com.fr.android.bi.model.dimension;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: BI 组件视图中一个区域 (如 10000 分类, 20000 系列, 30000 指标) 里按顺序排列的维度.
 */
public class IFBIDimensionGroup {

    private final String region;
    private final List<IFBIDimensionModel> dimensions = new ArrayList<IFBIDimensionModel>();

    public IFBIDimensionGroup(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public List<IFBIDimensionModel> values() {
        return dimensions;
    }

    public IFBIDimensionModel get(int index) {
        return dimensions.get(index);
    }

    public void add(IFBIDimensionModel dimension) {
        dimensions.add(dimension);
    }

    public void add(int index, IFBIDimensionModel dimension) {
        dimensions.add(index, dimension);
    }

    public void remove(IFBIDimensionModel dimension) {
        dimensions.remove(dimension);
    }

    public boolean contains(IFBIDimensionModel dimension) {
        return dimensions.contains(dimension);
    }

    public boolean contains(String id) {
        return find(id) != null;
    }

    /**
     * 按编号找维度, 没有时为 null.
     */
    public IFBIDimensionModel find(String id) {
        for (IFBIDimensionModel dimension : dimensions) {
            if (dimension.getID().equals(id)) {
                return dimension;
            }
        }
        return null;
    }

    public List<IFBIDimensionModel> getAllUsed() {
        List<IFBIDimensionModel> used = new ArrayList<IFBIDimensionModel>();
        for (IFBIDimensionModel dimension : dimensions) {
            if (dimension.isUsed()) {
                used.add(dimension);
            }
        }
        return used;
    }

    public IFBIDimensionModel getFirstUsed() {
        for (IFBIDimensionModel dimension : dimensions) {
            if (dimension.isUsed()) {
                return dimension;
            }
        }
        return null;
    }

    /**
     * 维度在模板中原本是否属于本区域 (钻取时维度可能被临时移到别的区域).
     */
    public boolean isBelongTo(IFBIDimensionModel dimension) {
        return region.equals(dimension.getRegion());
    }
}
