package com.fr.android.bi.widget.attacher;

import android.content.Context;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaTreeAttacher4Pad;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 平板上 BI 仪表板的树过滤控件: 与文本过滤控件相同, 只是值显示在树控件的框里.
 */
public class BITreeFilterWidget extends BITextFilterWidget {

    public BITreeFilterWidget(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context, widgetModel);
    }

    public BITreeFilterWidget(Context context, JSONObject childJO, String sessionID, int firstColumn, int width, int height, boolean isScale) {
        super(context, childJO, sessionID, firstColumn, width, height, isScale);
    }

    @Override
    protected IFAbsFormParaWidgetAttacher createAttacher() {
        return new IFFormParaTreeAttacher4Pad(getContext());
    }
}
