package com.fr.android.bi.form;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.fr.android.platform.data.bean.IFEntryNode;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFLinkManager;

/**
 * 报表 SDK 缺失部分的替代: 平板上的 BI 仪表板内容界面. 取数、参数界面和维度设置都与手机相同, 表单按屏幕方向建出
 * (平板的排版引擎不在此重建). 平板上的过滤控件改了参数后广播 "back_to_content_ui" + 界面的 Context:
 * 收到时关掉参数编辑页, 按会话的参数结果刷新各组件.
 */
public class IFFormContentUI4Pad4BI extends IFFormContentUI4Phone4BI {

    private final BroadcastReceiver parameterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("back_to_main".equals(intent.getStringExtra("back_type"))) {
                ((FragmentActivity) getContext()).getSupportFragmentManager().popBackStack();
            }
            if (formUI != null) {
                formUI.filterBIParameter(IFLinkManager.getParameterResult(sessionID));
            }
        }
    };

    public IFFormContentUI4Pad4BI(Context context, IFEntryNode node, String uiTitle) {
        super(context, node, uiTitle);
        IFBroadCastManager.register(context, "back_to_content_ui" + context.toString(), parameterReceiver);
    }

    @Override
    public void release() {
        IFBroadCastManager.unregister(getContext(), parameterReceiver);
        super.release();
    }
}
