package com.fr.android.bi.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.utils.IFBIParameterHelper;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFBroadCastManager;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 平板上 BI 仪表板的提交按钮: 按各过滤控件的当前值重算参数结果,
 * 再通知仪表板按新的参数刷新组件. 按钮上为组件标题, 没有标题时为 "提交".
 */
public class BICommonSubmit extends BIBaseWidget {

    public BICommonSubmit(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context, widgetModel);
    }

    public BICommonSubmit(Context context, JSONObject options, String sessionID, int entryInfoID, int width, int height, boolean appRelayout) {
        super(context, options, sessionID, entryInfoID, width, height, appRelayout);
    }

    @Override
    protected void initData() {
    }

    @NonNull
    @Override
    protected View createRenderer() {
        Button button = new Button(getContext());
        String title = getWidgetModel().getWidgetTitle();
        button.setText(IFStringUtils.isNotEmpty(title) ? title : IFResourceUtil.getStringById(defaultTextId()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick();
            }
        });
        return button;
    }

    protected int defaultTextId() {
        return R.string.fr_bi_submit;
    }

    protected void onButtonClick() {
        submit();
    }

    protected void submit() {
        IFBIParameterHelper.updateParameterResult(getSessionID());
        Intent intent = new Intent();
        intent.putExtra("back_type", "back_to_main");
        IFBroadCastManager.sendBroadCast(getContext(), intent, "back_to_content_ui" + getContext().toString());
    }

    @Override
    public void refreshData() {
    }
}
