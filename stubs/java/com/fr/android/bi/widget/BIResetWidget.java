package com.fr.android.bi.widget;

import android.content.Context;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.parameter.convert.IFParameter4BIBase;
import com.fr.android.bi.utils.IFBIParameterHelper;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: BI 仪表板的重置按钮: 各过滤控件回到模板中设定的值, 再按这些值刷新组件.
 * 按钮上为组件标题, 没有标题时为 "重置".
 */
public class BIResetWidget extends BICommonSubmit {

    public BIResetWidget(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context, widgetModel);
    }

    public BIResetWidget(Context context, JSONObject options, String sessionID, int entryInfoID, int width, int height, boolean appRelayout) {
        super(context, options, sessionID, entryInfoID, width, height, appRelayout);
    }

    @Override
    protected int defaultTextId() {
        return R.string.fr_bi_reset;
    }

    @Override
    protected void onButtonClick() {
        for (IFParameter4BIBase parameter : IFBIParameterHelper.getParameterList(getSessionID())) {
            parameter.reset();
        }
        submit();
    }
}
