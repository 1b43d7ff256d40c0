package com.fr.android.bi.parameter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fr.android.bi.parameter.convert.IFParameter4BIBase;
import com.fr.android.bi.parameter.ui.widget.IFParaBaseEditor;
import com.fr.android.bi.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.bi.parameter.utils.IFParaEditListener;
import com.fr.android.bi.utils.IFBIParameterHelper;
import com.fr.android.utils.IFBroadCastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 平板上编辑一个过滤控件的参数的页面. 参数 "widgetJson" (控件设置) 和 "sessionID"
 * 由打开它的控件给出; 页面中是按控件类型建出的参数编辑器. 编辑后值存回参数, 重算参数结果, 通知仪表板刷新;
 * 按返回时关闭页面.
 */
public class IFEditorFragmentPara extends Fragment {

    private IFParameter4BIBase widget;
    private IFParaBaseEditor editor;
    private String sessionID;

    public void setWidget(IFParameter4BIBase widget) {
        this.widget = widget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        root.setClickable(true);
        Bundle args = getArguments();
        sessionID = args == null ? null : args.getString("sessionID");
        JSONObject options = null;
        try {
            options = new JSONObject(args == null ? "{}" : args.getString("widgetJson", "{}"));
        } catch (JSONException e) {
            options = new JSONObject();
        }
        editor = IFParaWidgetEditorFactory.createParaWidgetEditor(getContext(), options, sessionID, new IFParaEditListener() {
            @Override
            public void onValueEdited(ActionCodeOfEditor actionCode) {
                if (actionCode == ActionCodeOfEditor.ACTION_CODE_BACK) {
                    getFragmentManager().popBackStack();
                } else {
                    applyValue();
                }
            }
        });
        if (editor != null) {
            if (widget != null) {
                editor.setValue(widget.getValue());
            }
            root.addView(editor);
        }
        return root;
    }

    private void applyValue() {
        if (widget == null || editor == null) {
            return;
        }
        widget.setValue(editor.getValue());
        IFBIParameterHelper.updateParameterResult(sessionID);
        Intent intent = new Intent();
        intent.putExtra("back_type", "back_to_main");
        IFBroadCastManager.sendBroadCast(getContext(), intent, "back_to_content_ui" + getContext().toString());
    }
}
