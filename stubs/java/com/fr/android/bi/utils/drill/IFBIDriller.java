package com.fr.android.bi.utils.drill;

import com.fr.android.bi.model.dimension.IFBIDimensionModel;

import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: BI 组件的钻取操作 (上钻, 下钻, 可钻到的维度, 清空钻取记录).
 */
public interface IFBIDriller {

    void doDrillUp(IFBIDimensionModel current);

    void doDrillDown(IFBIDimensionModel current, IFBIDimensionModel dest, String... values);

    IFBIDimensionModel getDrillUpDimension(IFBIDimensionModel current);

    List<IFBIDimensionModel> getDrillDownDimensions(IFBIDimensionModel current);

    void reset();
}
