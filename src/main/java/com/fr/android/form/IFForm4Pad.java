/*
 * Builds the tablet variant of the form. The constructor sets up the top bar and then reads the
 * options JSON, building one layout per entry of "items" through IFLayoutFactory and stacking the
 * layouts vertically in main. The view tree is root > drawArea > main > layouts, with the form
 * background painted on drawArea and root appended to the content container. Top-bar taps go to
 * the hosting Activity's back handling, to doFilter and doCollection, and to a picture share of
 * the content container. Linkage bubbles are not used by this form.
 */
package com.fr.android.form;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.message.IFUITopMessager;
import com.fr.android.parameter.ui.action.IFActionCallback;
import com.fr.android.parameter.ui.action.IFCollectAction;
import com.fr.android.parameter.ui.action.IFFilterAction;
import com.fr.android.parameter.ui.action.IFPageAction;
import com.fr.android.parameter.ui.action.IFShareAction;
import com.fr.android.parameter.ui.action.IFSubmitAction;
import com.fr.android.parameter.ui.action.IFTopBar;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.IFUIHelper;
import com.fr.android.report.R;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.layout.IFLayoutFactory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFForm4Pad extends IFForm {

    public IFForm4Pad(Context context,
                      org.mozilla.javascript.Context jsCx,
                      Scriptable parentScope,
                      String uiTitle,
                      JSONObject options,
                      String sessionID,
                      boolean isFavourite,
                      int entryinfoid,
                      int showWidth,
                      int showHeight) {
        super(context, jsCx, parentScope, options, uiTitle, sessionID, isFavourite, entryinfoid, showWidth, showHeight);

        // With null options this class adds no bar actions and no content. initActionBar runs
        // before initLayout, so the bar is configured before any layout is attached.
        if (null != options) {
            initActionBar(false);
            initLayout(context, options);
        }
    }

    @Override
    protected boolean isOrientationPortrait() {
        // Returns false, so the base class treats this form as not portrait.
        return false;
    }

    @Override
    protected void initLayout(Context context, JSONObject options) {
        // Root is attached only at the end of the items branch. When "items" is missing, nothing
        // reaches the content container and the form stays empty.
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);

        this.main = new LinearLayout(context);
        this.main.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.main.setOrientation(LinearLayout.VERTICAL);

        initDrawArea(context);

        JSONArray items = options.optJSONArray("items");
        if (items != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The background is derived once from the whole items array before any layout is
            // built, then painted behind all of them on drawArea.
            JSONObject widgetBackground = initFormBackground(getWidgetBackground(items));

            for (int i = 0; i < items.length(); i++) {
                JSONObject itemObject = items.optJSONObject(i);
                JSONObject item = itemObject.optJSONObject("el");
                // An entry without "el" marks the older form format. The whole options object goes
                // to oldFromCompat and the loop stops. The draw area and root are then attached
                // as usual. Layouts added to main for earlier items stay in main.
                if (item == null) {
                    oldFromCompat(options);
                    break;
                }
                // newLayout is overwritten on each pass, so after the loop it holds the most
                // recent factory result, which may be null.
                newLayout = IFLayoutFactory.createLayout(context, jsCx, parentScope, item, sessionID, entryinfoid, showWidth, showHeight);
                // A null from the factory skips only that entry; later entries are still built.
                if (newLayout == null) {
                    continue;
                }
                newLayout.setLayoutParams(layoutParams);
                newLayout.setHandler(this);
                this.main.addView(newLayout);
                // Making each layout transparent lets the pane set on drawArea below show through
                // every stacked layout.
                newLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            drawArea.addView(this.main);
            drawArea.setBackgroundDrawable(new IFFormUIBackgroundPane(widgetBackground));
            root.addView(drawArea);
            getContentContainer().addView(root);
        }
    }

    /**
     * drawArea fills root in both directions and must exist before the items branch adds main to
     * it.
     */
    protected void initDrawArea(Context context) {
        drawArea = new LinearLayout(context);
        drawArea.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // 兼容旧版表单
    @Override
    protected void oldFromCompat(JSONObject options) {
        // Builds a single layout from the whole options object rather than from one "el" entry.
        // Unlike the new-format path, it registers no handler and keeps the layout's own
        // background.
        newLayout = IFLayoutFactory.createLayout(getContext(), jsCx, parentScope, options, sessionID, entryinfoid, showWidth, showHeight);
        if (newLayout != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            newLayout.setLayoutParams(layoutParams);
            this.main.addView(newLayout);
        }
    }
    /**
     * This form has no bubble view, so linkage notifications are dropped, and doClickBubble below
     * does nothing either.
     */
    @Override
    public void doMakeNotificationBubble(List<String> widgets) {

    }

    @Override
    public void initActionBar(boolean isUseHtml5) {
        IFTopBar topToolsBar = getTopBar();

        // 不显示后退文字
        topToolsBar.setShowBackTextEnabled(false);

        // 屏蔽提交按钮及page按钮
        topToolsBar.setActionVisible(IFSubmitAction.class, false);
        topToolsBar.setActionVisible(IFPageAction.class, false);

        // The collect action reflects whether the entry is already a favourite, and it is hidden
        // when the context manager suppresses the collect button.
        topToolsBar.addAction(IFCollectAction.class).show(isFavourite).setVisible(!IFContextManager.isNoShowCollectButton());

        // Html5 模式下隐藏所有按钮
        if (isUseHtml5) {
            topToolsBar.hideAllActions();
        }
        // initClickListener adds the filter and share actions and binds the callbacks for back,
        // filter, collect and share.
        initClickListener();
    }

    private void initClickListener() {
        IFTopBar topToolsBar = getTopBar();
        topToolsBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the form to be created with an Activity context; any other
                // context makes a back tap throw ClassCastException.
                Activity activity = (Activity) getContext();
                activity.onBackPressed();
            }
        });

        IFFilterAction chooseAction = topToolsBar.<IFFilterAction>addAction(IFFilterAction.class);
        chooseAction.setCallback(new IFActionCallback<IFFilterAction>() {
            @Override
            public void performAction(IFFilterAction action) {
                doFilter();
            }
        });


        topToolsBar.<IFCollectAction>addAction(IFCollectAction.class).setCallback(new IFActionCallback<IFCollectAction>() {
            @Override
            public void performAction(IFCollectAction action) {
                doCollection();
            }
        });
        IFShareAction shareAction = (IFShareAction) topToolsBar.addAction(IFShareAction.class).setCallback(new IFActionCallback<IFShareAction>() {
            @Override
            public void performAction(IFShareAction action) {
                // The share captures the content container, the same view root was added to in
                // initLayout.
                IFUIHelper.sharePicture(getContentContainer());
            }
        });
        shareAction.setVisible(true);
    }

    @Override
    public void doClickBubble() {

    }

    @Override
    public void notifyRefreshEnd(boolean success) {
        // Success shows the refresh-succeeded string in blue in a top message; failure shows the
        // refresh-failed string in red.
        if(success){
            String str = IFResourceUtil.getStringById(R.string.fr_refresh_succeeded);
            IFUITopMessager.topInfo(getContext(), str, IFUIConstants.TEXT_COLOR_BLUE);
        } else {
            String str = IFResourceUtil.getStringById(R.string.fr_refresh_failed);
            IFUITopMessager.topInfo(getContext(), str, IFUIConstants.TEXT_COLOR_RED);
        }
    }
}
