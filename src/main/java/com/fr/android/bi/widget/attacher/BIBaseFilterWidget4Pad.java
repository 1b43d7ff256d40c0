/*
 * Base class for pad filter widgets that show a titled row and open a parameter editor page when
 * used. createRenderer lays out the widget title followed by the control that the subclass returns
 * from initView. Subclasses load parameter and value4Label in initData and build clickListener
 * through initListener, and showFilterContent then swaps in the editor fragment. refreshValue
 * copies the parameter's current label back into the attached control.
 */
package com.fr.android.bi.widget.attacher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.parameter.convert.IFParameter4BIBase;
import com.fr.android.bi.parameter.ui.IFEditorFragmentPara;
import com.fr.android.parameter.widgetattach.IFAbsFormParaWidgetAttacher;
import com.fr.android.bi.widget.BIBaseWidget;
import com.fr.android.ui.layout.core.IFRelativeLayout4Pad;

import org.json.JSONObject;

/**
 * 过滤控件widget基类
 * 可以控制条件过滤控件显示内容：下拉 单选... (目前只应用在PAD端)
 */
public abstract class BIBaseFilterWidget4Pad extends BIBaseWidget {
    /**
     * Set by subclasses in initData; refreshValue does nothing while it is null.
     */
    protected IFParameter4BIBase parameter;

    protected String value4Label;

    protected IFRelativeLayout4Pad fitLayout;

    protected IFAbsFormParaWidgetAttacher attacher4Pad;

    protected View.OnClickListener clickListener;

    public BIBaseFilterWidget4Pad(Context _context, IFBIBaseWidgetModel widgetModel) {
        super(_context, widgetModel);
    }

    public BIBaseFilterWidget4Pad(Context _context, JSONObject childJO, String sessionID, int mFirstColumn, int mScreenWidth, int mScreenHeight, boolean isScale) {
        super(_context, childJO, sessionID, mFirstColumn, mScreenWidth, mScreenHeight, isScale);
    }

    @Override
    @NonNull
    protected View createRenderer() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView title = new TextView(getContext());
        title.setText(getWidgetModel().getWidgetTitle());
        title.setTextSize(12);
        title.setSingleLine();
        title.setPadding(5, 5, 5, 5);
        linearLayout.addView(title);

        // A subclass may return null from initView, in which case only the title is shown.
        View _view = initView();
        if (_view != null) {
            linearLayout.addView(_view);
        }
        return linearLayout;
    }

    abstract protected View initView();

    /**
     * 各类型参数控件的监听事件在这里
     */
    protected void initListener() {
        // The date and number filters call this from initData only when a parameter was found;
        // otherwise clickListener stays null.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterContent();
            }
        };
    }

    /**
     * 显示过滤内容编辑页面
     */
    protected void showFilterContent() {
        IFEditorFragmentPara fragment = new IFEditorFragmentPara();
        fragment.setWidget(parameter);

        Bundle bundle = new Bundle();
        // The editor receives the full widget options as JSON text, the session id, the widget id
        // and an index of -1.
        bundle.putString("widgetJson", getWidgetOptions().toString());
        bundle.putString("sessionID", getSessionID());
        bundle.putString("widgetName", getBIWidgetId());
        bundle.putInt("index", -1);

        fragment.setArguments(bundle);

        // Requires the context to be a FragmentActivity that hosts fr_content_ui. The fragment is
        // tagged and pushed onto the back stack under the widget id, so Back removes it again.
        // commitAllowingStateLoss lets the change go through even after state has been saved, and
        // nothing happens once the activity is finishing.
        if (!((Activity) getContext()).isFinishing()) {
            FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fr_content_ui, fragment, getBIWidgetId());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(getBIWidgetId());
            transaction.commitAllowingStateLoss();
        }

    }

    public void setFitLayout(IFRelativeLayout4Pad fitLayout) {
        this.fitLayout = fitLayout;
    }

    @Override
    public void refreshData() {

    }

    public void refreshValue() {
        // Needs attacher4Pad to have been created by initView whenever parameter is set; the text
        // and the value both receive the same label.
        if (parameter != null) {
            String valueText = parameter.getValue4Label();
            attacher4Pad.setText(valueText);
            attacher4Pad.setValue(valueText);
        }
    }
}
