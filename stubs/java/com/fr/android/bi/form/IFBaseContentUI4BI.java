package com.fr.android.bi.form;

import android.content.Context;
import android.widget.FrameLayout;

import com.fr.android.bi.parameter.ui.IFParameterUI;
import com.fr.android.platform.data.bean.IFEntryNode;
import com.fr.android.platform.utils.IFAppManager;
import com.fr.android.platform.utils.IFContextManager;

import org.json.JSONArray;

/**
 * 报表 SDK 缺失部分的替代: BI 仪表板内容界面的基类: 目录节点, 会话, 标题, 参数界面及其是否正在显示,
 * 模板的填报监听. 刷新由子类重新取数 (doRefreshPage).
 */
public abstract class IFBaseContentUI4BI extends FrameLayout {

    protected IFEntryNode node;
    protected String sessionID = "";
    protected String uiTitle;
    protected IFParameterUI parameterUI;
    protected boolean hasParameterPage;
    protected boolean isNowParameterOrPageUI;
    protected JSONArray contentListeners;

    public IFBaseContentUI4BI(Context context, String uiTitle) {
        super(context);
        this.uiTitle = uiTitle;
    }

    public String getSessionID() {
        return sessionID;
    }

    /**
     * 目录节点的编号, 没有节点时为 "".
     */
    protected String getEntryID() {
        return node == null ? "" : String.valueOf(node.getId());
    }

    protected boolean isNowParameterOrPageUI() {
        return isNowParameterOrPageUI;
    }

    /**
     * 刷新开始: 标记正在刷新 (加载结束时由 changeLayoutState 清除), 放掉旧会话.
     */
    protected void refreshChangeStateAndReleaseSessionID() {
        IFContextManager.setDoingRefresh(true);
        IFAppManager.releaseSessionID(sessionID);
    }

    public abstract void doRefreshPage();

    /**
     * 参数编辑返回的值 (按控件序号), 由有参数界面的子类交给它.
     */
    protected void onFragParaReturn(int widgetIndex, String value, String realValue) {
    }

    /**
     * 参数编辑返回的值 (按控件名).
     */
    protected void onFragParaReturn(String widgetName, String value) {
    }

    /**
     * 参数界面上按了取消.
     */
    protected void doWhenParameterUICancel() {
    }
}
