package com.fr.android.bi.parameter.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.bi.parameter.ui.widget.IFParaBaseEditor;
import com.fr.android.bi.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.bi.parameter.utils.IFParaEditListener;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFReportShowType;
import com.fr.android.stable.IFResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 手机上的 BI 参数界面: 标题栏 (取消, 确定) 下按模板的 "widgetList" 依次列出各参数控件的
 * 标题和编辑器 (由 IFParaWidgetEditorFactory 按控件类型建出), 其参数登记到会话中. 编辑器的返回键相当于取消.
 */
public class IFParameterUI4Phone4BI extends IFParameterUI {

    private static final int LIST_HEIGHT = 240;

    public IFParameterUI4Phone4BI(Context context, JSONObject data, String baseUrl, IFReportShowType showType, String entryID) {
        super(context, data.optString("sessionID"));
        setBackgroundColor(Color.WHITE);

        final IFParaTitle titleBar = new IFParaTitle(context);
        titleBar.setLeftButtonText(IFResourceUtil.getStringById(R.string.fr_cancel));
        titleBar.setTitle(IFResourceUtil.getStringById(R.string.fr_bi_parameter));
        titleBar.setRightButtonText(IFResourceUtil.getStringById(R.string.fr_ok));
        titleBar.addOnCleanListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doCancel(v);
            }
        });
        titleBar.addOnBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doOK(v);
            }
        });
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ScrollView scrollView = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        scrollView.addView(list);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        IFParaEditListener editListener = new IFParaEditListener() {
            @Override
            public void onValueEdited(ActionCodeOfEditor actionCode) {
                if (actionCode == ActionCodeOfEditor.ACTION_CODE_BACK) {
                    doCancel(titleBar);
                }
            }
        };
        JSONArray widgetList = data.optJSONArray("widgetList");
        for (int i = 0; widgetList != null && i < widgetList.length(); i++) {
            JSONObject options = widgetList.optJSONObject(i);
            IFParaBaseEditor editor = IFParaWidgetEditorFactory.createParaWidgetEditor(context, options, sessionID, editListener);
            if (editor == null) {
                continue;
            }
            editor.setNetworkPara(baseUrl, sessionID);
            TextView title = new TextView(context);
            title.setText(options.optString("title", options.optString("widgetName")));
            title.setPadding(24, 16, 24, 8);
            list.addView(title);
            // 文本和树的选项列表在可滚动的页面中占一块固定高度, 以便列出多项
            int type = options.optInt("type");
            int height = type == 32 || type == 34 ? IFHelper.dip2px(context, LIST_HEIGHT) : LayoutParams.WRAP_CONTENT;
            list.addView(editor, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            addEditor(editor, options);
        }
        registerParameters();
    }
}
