/*
 * Abstract base for a form view with a white background. It keeps the session ID, title and
 * favourite flag, and registers a Form feature with IFMonitor when constructed. Filter and
 * collection actions are forwarded to an optional IFFormOperator. Subclasses supply the bottom
 * toolbar and may override the empty filter and refresh hooks; release drops the child views and
 * the layout references.
 */
package com.fr.android.bi.form;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fr.android.bi.R;
import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.form.IFToolBar;
import com.fr.android.tools.IFFeature;
import com.fr.android.tools.IFMonitor;

import org.json.JSONObject;

public abstract class IFForm4BI extends FrameLayout {
    protected IFFormOperator operator;
    protected LinearLayout main;
    protected LinearLayout drawArea;
    protected String sessionID;
    protected String uiTitle;
    protected boolean isFavourite;
    protected static final int ERROR_DATA_EMPTY = 1;
    protected static final int ERROR_OLD_VERSION = 2;

    /**
     * Pull-to-refresh delegates to the host activity, so the view's context must be an
     * IFFormActivity4BI or the cast fails.
     */
    protected SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            ((IFFormActivity4BI)getContext()).doRefresh();
        }
    };

    public IFForm4BI(Context context, String title, String sessionID, boolean isFavourite) {
        super(context);
        this.sessionID = sessionID;
        this.uiTitle = title;
        this.isFavourite = isFavourite;
        setBackgroundColor(Color.WHITE);
        IFMonitor.getInstance().addMonitorNode(IFFeature.createFeature("Form", "Form"));

    }

    public abstract IFToolBar getBottomBar();

    public void filterBIParameter(JSONObject paramObj) {
    }

    public void filterBIDimensions(JSONObject dimensionObj) {
    }



    public void notifyRefreshEnd(boolean isRelay) {

    }


    /**
     * Empty data shows a toast with duration 1000, an old form version shows an info message, and
     * any other code does nothing.
     */
    protected void showErrorMessage(int ERROR_CODE) {
        switch(ERROR_CODE) {
            case ERROR_DATA_EMPTY:
                String noData = getContext().getString(R.string.fr_no_data);
                IFUIMessager.toast(getContext(), noData, 1000);
                break;
            case ERROR_OLD_VERSION:
                String formOldVersionLabel = getContext().getString(R.string.fr_earlier_form_not_supported);
                IFUIMessager.info(getContext(),formOldVersionLabel);
                break;
            default:
                break;

        }
    }


    public void setOperator(IFFormOperator operator) {
        this.operator = operator;
    }

    public IFFormOperator getOperator() {
        return this.operator;
    }
    /**
     * Does nothing until setOperator has supplied a non-null operator; doCollection follows the
     * same rule.
     */
    public void doFilter() {
        if (operator != null) {
            operator.doFilter();
        }
    }

    /**
     * 收藏
     */
    public void doCollection() {
        if (operator != null) {
            operator.doCollection();
        }
    }

    /**
     * Afterwards main and drawArea are null, so subclass code must not use them again without
     * rebuilding them.
     */
    public void release() {
        removeAllViews();
        main = null;
        drawArea = null;
    }
}
