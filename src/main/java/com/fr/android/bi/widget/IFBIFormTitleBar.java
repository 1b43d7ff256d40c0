/*
 * Title bar shown above a BI widget, holding the title, a linkage icon, a pager and a settings
 * button, all inflated from one layout. setWidgetModel supplies the model that fills in the title
 * and the pager total; the settings button also needs it and does nothing until it is set. Tapping
 * the button with a model replaces the activity's fr_content_ui container with an
 * IFReportSettingFragment that receives the model as JSON, and adds that step to the back stack
 * under the title. The linkage icon shows only while the widget has linkage and has not been
 * visited.
 */
package com.fr.android.bi.widget;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.bi.contents.IFReportSettingFragment;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.widget.table.view.IFBITablePagerView;
import com.fr.android.core.base.BaseActivity;

public class IFBIFormTitleBar extends LinearLayout {
    private TextView titleView;
    private String titleText;
    private ImageView linkIcon;
    /**
     * Starts true, so the linkage icon stays hidden until setVisited(false) is called after
     * linkage is set.
     */
    private boolean visited = true;
    private boolean hasLinkage = false;
    private IFBITablePagerView pagerView;
    private ImageView dimensionSettingButton;
    private IFBIBaseWidgetModel dataModel;

    public IFBIFormTitleBar(Context context) {
        this(context, null);
    }

    public IFBIFormTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IFBIFormTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated straight into this bar, so the children looked up below belong to it. The pager
        // starts at page 0 of 0.
        View mainBody = LayoutInflater.from(context).inflate(R.layout.fr_bi_form_title_bar_layout, this);

        linkIcon = (ImageView) mainBody.findViewById(R.id.fr_bi_form_title_bar_link_icon);
        titleView = (TextView) mainBody.findViewById(R.id.fr_bi_form_title_bar_title);
        pagerView = (IFBITablePagerView) mainBody.findViewById(R.id.fr_bi_form_title_bar_pager_view);
        dimensionSettingButton = (ImageView) mainBody.findViewById(R.id.fr_bi_form_title_bar_setting_btn);
        pagerView.refreshStatues(0, 0);
        initListener();
    }

    public void setWidgetModel(@NonNull IFBIBaseWidgetModel dataModel) {
        this.dataModel = dataModel;
        boolean titleCenter = dataModel.getSettings().isTitleCenter();
        if (titleCenter) {
            // Only centring is applied; a false setting leaves the layout's gravity as it is.
            titleView.setGravity(Gravity.CENTER);
        }
        setTitle(dataModel.getWidgetTitle());
        pagerView.setShowTotal(dataModel.showTotalPage());
    }

    public void showTitle(boolean showTitle) {
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    public void setHasPageView(boolean hasPageView) {
        pagerView.setVisibility(hasPageView ? View.VISIBLE : View.GONE);
    }

    public void setPageClickListener(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        if (pagerView != null) {
            pagerView.setOnLeftClickListener(leftListener);
            pagerView.setOnRightClickListener(rightListener);
        }
    }

    private void initListener() {
        dimensionSettingButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dataModel != null) {
                    // The context must be a BaseActivity, because the fragment manager comes from
                    // it.
                    FragmentManager fragmentManager = ((BaseActivity) getContext()).getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    IFReportSettingFragment fragment = new IFReportSettingFragment();
                    if (dataModel != null) {
                        Bundle args = fragment.getArguments();
                        if (args == null) {
                            args = new Bundle();
                            fragment.setArguments(args);
                        }
                        // The fragment receives the model as a JSON string under "JSONStr", added
                        // to any arguments it already has.
                        args.putString("JSONStr", dataModel.toJSON().toString());
                    }
                    // The title serves as both the fragment tag and the back-stack entry name.
                    transaction.replace(R.id.fr_content_ui, fragment, titleText);
                    // The open transition is skipped on API 21 and 22 only.
                    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP &&
                            Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    }
                    transaction.addToBackStack(titleText);
                    // commitAllowingStateLoss lets the commit go through even after the activity's
                    // state is saved, but the change can be lost if the activity is later
                    // restored.
                    transaction.commitAllowingStateLoss();
                }
            }
        });
    }

    public boolean isVisited() {
        return visited;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
        // setHasLinkage does not update the icon itself, so a linkage change only shows at the
        // next setVisited call.
        setLinkIconVisible(hasLinkage && !visited);
    }

    public void setHasLinkage(boolean hasLinkage) {
        this.hasLinkage = hasLinkage;
    }

    private void setLinkIconVisible(boolean show) {
        if (show) {
            linkIcon.setVisibility(VISIBLE);
        } else {
            linkIcon.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        this.titleText = title;
        titleView.setText(title);
    }

    public void refreshPageNum(int curPage, int totalPage) {
        if (pagerView != null) {
            pagerView.refreshStatues(curPage, totalPage);
        }
    }
}
