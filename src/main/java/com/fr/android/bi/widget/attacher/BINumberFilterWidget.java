/*
 * Pad number-range filter shown as a tree-style attacher that holds the parameter's label; tapping
 * it opens the shared filter editor.
 */
package com.fr.android.bi.widget.attacher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.parameter.convert.IFParameterNumberRange4BI;
import com.fr.android.parameter.widgetattach.IFFormParaTreeAttacher4Pad;
import com.fr.android.stable.IFHelper;
import com.fr.android.utils.IFLinkManager;

import org.json.JSONObject;

/**
 * 过滤控件widget 数字区间
 */
public class BINumberFilterWidget extends BIBaseFilterWidget4Pad {

    public BINumberFilterWidget(Context _context, IFBIBaseWidgetModel widgetModel) {
        super(_context, widgetModel);
    }

    public BINumberFilterWidget(Context _context, JSONObject childJO, String sessionID, int mFirstColumn, int mScreenWidth, int mScreenHeight, boolean isScale) {
        super(_context, childJO, sessionID, mFirstColumn, mScreenWidth, mScreenHeight, isScale);
    }


    @Override
    protected void initData() {
        // Reads the number-range parameter. The label and click listener are set up only when it
        // exists, and initView uses both as they stand.
        parameter = (IFParameterNumberRange4BI) IFLinkManager.getParameter(getBIWidgetId(), getSessionID());

        if (parameter != null) {
            value4Label = parameter.getValue4Label();
            initListener();
        }
    }

    @Override
    protected View initView() {
        attacher4Pad = new IFFormParaTreeAttacher4Pad(getContext());
        // Sized the same way as the date filter, bounds width by a fixed 28dp height, with the
        // text and value both set to the label.
        attacher4Pad.setLayoutParams(new ViewGroup.LayoutParams((int) getWidgetModel().getBounds().getWidth(), IFHelper.dip2px(getContext(), 28)));
        attacher4Pad.setValue(value4Label);
        attacher4Pad.setText(value4Label);
        attacher4Pad.setOnClickListener(clickListener);
        return attacher4Pad;
    }

}
