package com.fr.android.bi.parameter.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.bi.parameter.convert.IFParameter4BIBase;
import com.fr.android.bi.parameter.convert.IFParameterDate4BI;
import com.fr.android.bi.parameter.convert.IFParameterNumberRange4BI;
import com.fr.android.bi.parameter.convert.IFParameterRangeSeekBar;
import com.fr.android.bi.parameter.ui.widget.IFParaBaseEditor;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.utils.IFFormLinkHelper;
import com.fr.android.utils.IFLinkManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: BI 仪表板的参数界面: 一组参数编辑器及其参数, 确定和取消的监听. 参数登记在会话的联动助手中
 * (过滤控件、直连取数按名字找它们); 取结果时各编辑器的值存进参数, 参数结果 (各参数过滤的组合) 存回联动助手,
 * 之后建出的组件也按它过滤.
 */
public class IFParameterUI extends LinearLayout {

    protected final String sessionID;
    protected final List<IFParaBaseEditor> editors = new ArrayList<IFParaBaseEditor>();
    /**
     * 与 editors 一一对应.
     */
    protected final List<IFParameter4BIBase> parameters = new ArrayList<IFParameter4BIBase>();
    protected OnClickListener okListener;
    protected OnClickListener cancelListener;

    public IFParameterUI(Context context, String sessionID) {
        super(context);
        this.sessionID = sessionID;
        setOrientation(VERTICAL);
    }

    /**
     * 按控件类型建出参数: 日期 (48-52, 61), 数值区间 (33), 滑块 (36), 其它 (文本、树) 为一般参数.
     */
    protected void addEditor(IFParaBaseEditor editor, JSONObject options) {
        int type = options.optInt("type");
        IFParameter4BIBase parameter;
        if (type == 33) {
            parameter = new IFParameterNumberRange4BI(options);
        } else if (type == 36) {
            parameter = new IFParameterRangeSeekBar(options);
        } else if (type == 61 || (type >= 48 && type <= 52)) {
            parameter = new IFParameterDate4BI(options);
        } else {
            parameter = new IFParameter4BIBase(options) {
            };
        }
        editors.add(editor);
        parameters.add(parameter);
    }

    /**
     * 把参数登记到会话的联动助手.
     */
    protected void registerParameters() {
        IFFormLinkHelper helper = IFLinkManager.getHelper(sessionID);
        if (helper != null) {
            List<IFBaseWidget> paraList = new ArrayList<IFBaseWidget>();
            List<String> names = new ArrayList<String>();
            for (IFParameter4BIBase parameter : parameters) {
                paraList.add(parameter);
                names.add(parameter.getWidgetName());
            }
            helper.setWidgetList(paraList);
            helper.setParaNameList(names);
        }
    }

    public void setRealTime(boolean realTime) {
        for (IFParaBaseEditor editor : editors) {
            editor.setRealtime(realTime);
        }
    }

    public void setOnOKListener(OnClickListener listener) {
        this.okListener = listener;
    }

    public void setOnCancelListener(OnClickListener listener) {
        this.cancelListener = listener;
    }

    protected void doOK(View v) {
        if (okListener != null) {
            okListener.onClick(v);
        }
    }

    protected void doCancel(View v) {
        if (cancelListener != null) {
            cancelListener.onClick(v);
        }
    }

    /**
     * 编辑返回的值交给第 widgetIndex 个编辑器 (有实际值时用实际值).
     */
    public void getEditorResult(int widgetIndex, String value, String realValue) {
        if (widgetIndex >= 0 && widgetIndex < editors.size()) {
            editors.get(widgetIndex).setValue(realValue == null ? value : realValue);
        }
    }

    public void getEditorResult(String widgetName, String value) {
        for (int i = 0; i < editors.size(); i++) {
            if (IFStringUtils.equals(parameters.get(i).getWidgetName(), widgetName)) {
                editors.get(i).setValue(value);
            }
        }
    }

    public JSONObject getResultObject() {
        JSONObject result = new JSONObject();
        for (int i = 0; i < editors.size(); i++) {
            parameters.get(i).setValue(editors.get(i).getValue());
            parameters.get(i).addServerResultToJSON(result);
        }
        IFLinkManager.setParameterResult(result, sessionID);
        return result;
    }
}
