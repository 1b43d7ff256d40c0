package com.fr.android.bi.utils;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.bi.parameter.convert.IFParameter4BIBase;
import com.fr.android.utils.IFLinkManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 一个 BI 会话中的参数: 取出参数列表, 按各参数的当前值重算参数结果.
 */
public class IFBIParameterHelper {

    public static List<IFParameter4BIBase> getParameterList(String sessionID) {
        List<IFParameter4BIBase> parameters = new ArrayList<IFParameter4BIBase>();
        List<IFBaseWidget> widgets = IFLinkManager.getParameterList(sessionID);
        if (widgets != null) {
            for (IFBaseWidget widget : widgets) {
                if (widget instanceof IFParameter4BIBase) {
                    parameters.add((IFParameter4BIBase) widget);
                }
            }
        }
        return parameters;
    }

    /**
     * 参数结果存回会话的联动助手, 组件刷新时用它过滤数据.
     */
    public static void updateParameterResult(String sessionID) {
        JSONObject result = new JSONObject();
        for (IFParameter4BIBase parameter : getParameterList(sessionID)) {
            parameter.addServerResultToJSON(result);
        }
        IFLinkManager.setParameterResult(result, sessionID);
    }
}
