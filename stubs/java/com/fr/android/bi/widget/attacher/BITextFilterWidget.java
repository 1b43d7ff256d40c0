package com.fr.android.bi.widget.attacher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.parameter.convert.IFParameter4BIBase;
import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.parameter.widgetattach.IFFormParaTextAreaAttacher4Pad;
import com.fr.android.stable.IFHelper;
import com.fr.android.utils.IFLinkManager;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 平板上 BI 仪表板的文本过滤控件: 标题后显示参数的当前值, 点它打开参数的编辑页面.
 */
public class BITextFilterWidget extends BIBaseFilterWidget4Pad {

    public BITextFilterWidget(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context, widgetModel);
    }

    public BITextFilterWidget(Context context, JSONObject childJO, String sessionID, int firstColumn, int width, int height, boolean isScale) {
        super(context, childJO, sessionID, firstColumn, width, height, isScale);
    }

    @Override
    protected void initData() {
        parameter = (IFParameter4BIBase) IFLinkManager.getParameter(getBIWidgetId(), getSessionID());
        if (parameter != null) {
            value4Label = parameter.getValue4Label();
            initListener();
        }
    }

    @Override
    protected View initView() {
        attacher4Pad = createAttacher();
        attacher4Pad.setLayoutParams(new ViewGroup.LayoutParams((int) getWidgetModel().getBounds().getWidth(), IFHelper.dip2px(getContext(), 28)));
        attacher4Pad.setValue(value4Label);
        attacher4Pad.setText(value4Label);
        attacher4Pad.setOnClickListener(clickListener);
        return attacher4Pad;
    }

    protected IFAbsFormParaWidgetAttacher createAttacher() {
        return new IFFormParaTextAreaAttacher4Pad(getContext());
    }
}
