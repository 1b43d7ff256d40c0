package com.fr.android.report;

import com.fr.android.parameter.ui.IFParameterUI;

/**
 * 报表 SDK 缺失部分的替代: 屏幕旋转重建内容界面时, 旧界面留给新界面的状态: 参数界面.
 */
public class IFBaseViewCacheValue {

    private IFParameterUI parameterUI;

    public IFParameterUI getParameterUI() {
        return parameterUI;
    }

    public void setParameterUI(IFParameterUI parameterUI) {
        this.parameterUI = parameterUI;
    }
}
