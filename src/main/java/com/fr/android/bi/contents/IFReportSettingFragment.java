/*
 * Shows a full-screen overlay for editing a widget's target and dimension settings. onCreate
 * parses the "JSONStr" argument into an IFBIBaseWidgetModel, and the model stays null if the
 * argument is empty or does not parse. onCreateView puts a shaded root container around a settings
 * pane, and onConfigurationChanged rebuilds that pane so that phones switch between the horizontal
 * and vertical setting UI. One title-bar listener broadcasts the widget JSON and then pops the
 * fragment; the other only pops it.
 */
package com.fr.android.bi.contents;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.parameter.ui.IFParaTitle;
import com.fr.android.core.base.BaseFragment;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFBroadCastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class IFReportSettingFragment extends BaseFragment {
    private IFParaTitle titleBar;
    private ViewGroup rootContainer;
    /**
     * Passed to whichever setting body is built; when it is null the body gets null and no widget
     * broadcast is sent.
     */
    private IFBIBaseWidgetModel mWidgetModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // The empty default means a missing argument skips parsing instead of failing.
        String JSONStr = bundle.getString("JSONStr", "");
        if (!IFStringUtils.isEmpty(JSONStr)) {
            try {
                JSONObject options = new JSONObject(JSONStr);
                this.mWidgetModel = new IFBIBaseWidgetModel(options);
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootContainer = createRootContainer();
        this.rootContainer.addView(createSettingPane());
        return this.rootContainer;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // rootContainer is null until onCreateView has run; rebuilding makes a new title bar and
        // hooks its listeners up again through createSettingPane.
        if (rootContainer != null) {
            this.rootContainer.removeAllViews();
            this.rootContainer.addView(this.createSettingPane());
        }
    }

    private ViewGroup createRootContainer() {

        Context context = this.getActivity();
        // Children still get each touch through super, but the container always reports it
        // consumed, so touches never reach views under the overlay.
        LinearLayout container = new LinearLayout(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // 不允许事件继续往下传递
                super.dispatchTouchEvent(ev);
                return true;
            }
        };
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setBackgroundColor(IFUIConstants.MAIN_PAGE_SHADOW);
        // On tablets the 360 dp pane is pushed to the right edge, and the shaded background shows
        // to its left.
        if (IFDeviceUtils.isPad()) {
            container.setGravity(Gravity.RIGHT);
        }

        return container;
    }

    private LinearLayout createSettingPane() {

        Context context = this.getActivity();
        LinearLayout settingPane = new LinearLayout(context);
        settingPane.setOrientation(LinearLayout.VERTICAL);
        settingPane.setBackgroundColor(Color.TRANSPARENT);

        if (IFDeviceUtils.isPad()) {
            settingPane.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(this.getActivity(), 360), ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            settingPane.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        settingPane.addView(this.createTitleBar(context));
        IFReportSettingUI body;
        // Only phones in landscape get the horizontal body; tablets always use the vertical one.
        if (!IFDeviceUtils.isPad() && IFDeviceUtils.isLandScape(this.getActivity())) {
            body = new IFReportSettingUIHorizontal(context, this.mWidgetModel);
        } else {
            body = new IFReportSettingUI(context, this.mWidgetModel);
        }
        body.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settingPane.addView(body);
        // Must run after createTitleBar, because it attaches its listeners to the titleBar field
        // that call sets.
        this.initListener();

        return settingPane;
    }

    private View createTitleBar(Context context) {

        titleBar = new IFParaTitle(context);
        if (IFDeviceUtils.isPad()) {
            titleBar.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(this.getActivity(), 360),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            titleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        titleBar.setLeftButtonText(IFResourceUtil.getStringById(R.string.fr_cancel));
        titleBar.setTitle(IFResourceUtil.getStringById(R.string.fr_bi_target_and_dimension_setting));
        titleBar.setRightButtonText(IFResourceUtil.getStringById(R.string.fr_completed));

        return titleBar;
    }

    private void initListener() {
        titleBar.addOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWidgetModel != null) {
                    Intent intent = new Intent();
                    intent.putExtra("widget", mWidgetModel.toString());
                    IFBroadCastManager.sendBroadCast(IFReportSettingFragment.this.getActivity(), intent,
                            "bi_dimension_setting" + IFReportSettingFragment.this.getActivity().toString());
                }
                IFReportSettingFragment.this.backToContentUI();

            }
        });

        titleBar.addOnCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IFReportSettingFragment.this.backToContentUI();
            }
        });
    }


    private void backToContentUI() {
        // Pops the back stack at once instead of queueing it, so the overlay is gone when the
        // click handler returns.
        this.getFragmentManager().popBackStackImmediate();
    }

}
