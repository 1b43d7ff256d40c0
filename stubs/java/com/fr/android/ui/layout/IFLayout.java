package com.fr.android.ui.layout;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.data.IFWidgetLinkHandler;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFFormLinkHelper;
import com.fr.android.utils.IFLinkManager;
import com.fr.android.utils.IFWidgetFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代 (表单布局引擎的简单替身): 布局设置 "items" 中的各控件 (每项为 {"el": 控件设置}
 * 或控件设置本身) 由 IFWidgetFactory 按类型建出, 自上而下排在可滚动的一列中; 有名字的控件登记到会话的
 * 联动助手, 供联动、脚本和表单按名字找到.
 */
public class IFLayout extends FrameLayout {

    protected final List<IFWidget> widgets = new ArrayList<IFWidget>();
    private final ScrollView scrollView;
    private final LinearLayout column;

    public IFLayout(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options,
                    String sessionID, int entryinfoid) {
        super(context);
        scrollView = new ScrollView(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        IFFormLinkHelper linkHelper = IFLinkManager.getHelper(sessionID);
        JSONArray items = options.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONObject widgetOptions = item == null ? null : (item.has("el") ? item.optJSONObject("el") : item);
            IFWidget widget = IFWidgetFactory.createWidget(context, jsCx, parentScope, widgetOptions, sessionID, entryinfoid, !IFDeviceUtils.isPad());
            if (widget == null) {
                continue;
            }
            widget.setMinimumHeight(widget.getWidgetMinimumInitHeight());
            column.addView(widget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            widgets.add(widget);
            if (linkHelper != null && IFStringUtils.isNotEmpty(widget.getWidgetName())) {
                linkHelper.addWidget(widget);
                linkHelper.addDependence(widgetOptions);
            }
        }
    }

    /**
     * 联动已经由会话的联动助手交给表单 (建助手时给出), 布局不另存处理者.
     */
    public void setHandler(IFWidgetLinkHandler handler) {
    }

    /**
     * 编辑界面返回的结果: key 为控件名, 结果成为该控件的值.
     */
    public void getResult(int requestCode, String key, String result) {
        IFWidget widget = findWidget(key);
        if (widget != null) {
            widget.setText(result);
        }
    }

    /**
     * 从子界面返回: 重新显示被联动标记为需要刷新的控件.
     */
    public void onFragReturn(String label) {
        for (IFWidget widget : widgets) {
            if (widget.isNeedRefresh()) {
                widget.dataRefresh();
                widget.setNeedRefresh(false);
            }
        }
    }

    public void fireEventAfterInit(String eventName) {
        for (IFWidget widget : widgets) {
            widget.fireEvent(eventName);
        }
    }

    /**
     * 滚到该控件并让它取得焦点.
     */
    public void jump2Widget(String widgetName) {
        IFWidget widget = findWidget(widgetName);
        if (widget != null) {
            scrollView.smoothScrollTo(0, widget.getTop());
            widget.requestFocus();
        }
    }

    private IFWidget findWidget(String widgetName) {
        for (IFWidget widget : widgets) {
            if (IFStringUtils.equalsNoCap(widget.getWidgetName(), widgetName)) {
                return widget;
            }
        }
        return null;
    }
}
