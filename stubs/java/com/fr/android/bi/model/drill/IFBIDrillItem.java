package com.fr.android.bi.model.drill;

import android.support.v4.util.Pair;

import com.fr.android.bi.model.dimension.IFBIDimensionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 一次钻取: 钻到的维度 (dest) 和钻取时点中的来源维度及其值. 第一个来源是被替换的维度,
 * 其余是它上层维度 (表格中单元格的父级) 的值.
 */
public class IFBIDrillItem {

    private final IFBIDimensionModel dest;
    private final List<Pair<IFBIDimensionModel, String>> srcList;

    private IFBIDrillItem(IFBIDimensionModel dest, List<Pair<IFBIDimensionModel, String>> srcList) {
        this.dest = dest;
        this.srcList = srcList;
    }

    public static IFBIDrillItem create(IFBIDimensionModel dest, List<Pair<IFBIDimensionModel, String>> srcList) {
        return new IFBIDrillItem(dest, new ArrayList<Pair<IFBIDimensionModel, String>>(srcList));
    }

    public IFBIDimensionModel getDest() {
        return dest;
    }

    /**
     * 被替换的来源维度, 没有来源时为 null.
     */
    public IFBIDimensionModel getSrc() {
        return srcList.isEmpty() ? null : srcList.get(0).first;
    }

    public List<Pair<IFBIDimensionModel, String>> getSrcList() {
        return srcList;
    }
}
