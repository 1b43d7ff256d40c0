/*
 * Pad date filter shown as a text area that holds the parameter's label; tapping it opens the
 * shared filter editor.
 */
package com.fr.android.bi.widget.attacher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.parameter.convert.IFParameterDate4BI;
import com.fr.android.parameter.widgetattach.IFFormParaTextAreaAttacher4Pad;
import com.fr.android.stable.IFHelper;
import com.fr.android.utils.IFLinkManager;

import org.json.JSONObject;

/**
 * 过滤控件widget 日期
 */
public class BIDateFilterWidget extends BIBaseFilterWidget4Pad {

    public BIDateFilterWidget(Context _context, IFBIBaseWidgetModel widgetModel) {
        super(_context, widgetModel);
    }

    public BIDateFilterWidget(Context _context, JSONObject childJO, String sessionID, int mFirstColumn, int mScreenWidth, int mScreenHeight, boolean isScale) {
        super(_context, childJO, sessionID, mFirstColumn, mScreenWidth, mScreenHeight, isScale);
    }


    @Override
    protected void initData() {
        // Looks up the date parameter for this widget and session. Only when one exists are the
        // label and the click listener prepared; otherwise both stay unset.
        parameter = (IFParameterDate4BI) IFLinkManager.getParameter(getBIWidgetId(), getSessionID());

        if (parameter != null) {
            value4Label = parameter.getValue4Label();
            initListener();
        }
    }


    @Override
    protected View initView() {
        attacher4Pad = new IFFormParaTextAreaAttacher4Pad(getContext());
        // The width follows the widget bounds, and the height is fixed at 28dp.
        attacher4Pad.setLayoutParams(new ViewGroup.LayoutParams((int) getWidgetModel().getBounds().getWidth(), IFHelper.dip2px(getContext(), 28)));
        attacher4Pad.setValue(value4Label);
        attacher4Pad.setText(value4Label);
        attacher4Pad.setOnClickListener(clickListener);
        return attacher4Pad;
    }

}
