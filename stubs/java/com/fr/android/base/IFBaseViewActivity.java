package com.fr.android.base;

import android.content.res.Configuration;
import android.os.Bundle;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.core.base.BaseActivity;
import com.fr.android.platform.data.IFLocalHistory;
import com.fr.android.platform.data.bean.IFEntryNode;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.utils.IFHyperLinkDynamicHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 展示一张模板的界面基类. 启动时从 intent 的 "node" 取目录节点 (记入本地历史),
 * 由子类建出内容 (initViewContentUI); 屏幕旋转时再交给子类重建或重排内容.
 */
public abstract class IFBaseViewActivity extends BaseActivity implements IFHyperLinkDynamicHandler {

    protected IFEntryNode node;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        node = (IFEntryNode) getIntent().getSerializableExtra("node");
        if (node != null) {
            IFLocalHistory.addNode(node);
        }
        addDrilledToManager();
        initViewContentUI();
        setTitle(getTestViewName());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initViewContentUI();
    }

    public IFEntryNode getNode() {
        return node;
    }

    protected abstract void initViewContentUI();

    protected abstract String getSessionID();

    /**
     * 是否正在编辑参数界面.
     */
    protected boolean isEditParameterUI() {
        return false;
    }

    /**
     * 正在展示的模板名, 用作界面标题.
     */
    protected String getTestViewName() {
        return node == null ? "" : node.getText();
    }

    protected Map<String, String> getParametersFromHyperlinkIntent() {
        return new HashMap<String, String>();
    }

    public void doRefresh() {
    }

    @Override
    public void doHyperLinkDynamic(String filePath) {
    }

    /**
     * 经超链钻取打开的界面由 AppManager 统一登记 (BaseActivity 已做), 这里不再另记.
     */
    protected void addDrilledToManager() {
    }

    protected void addDrilledToManager4Path() {
    }

    /**
     * 目录节点的模板在登录的服务器上, 当前服务器地址沿用登录时设置的.
     */
    protected void initActivityServerUrl() {
    }

    /**
     * 按地址打开的模板: 当前服务器取地址中 "?" 之前的部分.
     */
    protected void initActivityServerUrlWithPath(String url) {
        if (url != null) {
            IFBaseFSConfig.setCurrentUrl(IFContextManager.getServerFromString(url));
        }
    }
}
