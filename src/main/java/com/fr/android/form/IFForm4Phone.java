/*
 * Builds the portrait phone variant of the form from an options JSON whose "items" entries each
 * carry an "el" layout definition. The constructor runs initActionBar, initLayout and initBubble
 * in that order. initLayout creates container through addRoot, and initBubble then adds the bubble
 * overlay to that same container, so initBubble cannot run first. Every item layout is stacked in
 * main inside drawArea inside root, each at showHeight. A linkage bubble near the bottom right
 * counts pending widget names shared with the IFFormActivity and steps through them one tap at a
 * time.
 */
package com.fr.android.form;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.parameter.ui.action.IFActionCallback;
import com.fr.android.parameter.ui.action.IFBottomBar;
import com.fr.android.parameter.ui.action.IFCollectAction;
import com.fr.android.parameter.ui.action.IFFilterAction;
import com.fr.android.parameter.ui.action.IFShareAction;
import com.fr.android.parameter.ui.action.IFTopBar;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.IFUIHelper;
import com.fr.android.report.R;
import com.fr.android.stable.IFHelper;
import com.fr.android.ui.layout.IFFitLayout4Pad;
import com.fr.android.ui.layout.IFLayoutFactory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFForm4Phone extends IFForm {
    /**
     * Holds root and, drawn above it, the bubble layout; created in addRoot.
     */
    private FrameLayout container;
    private LinearLayout root;

    public IFForm4Phone(Context context,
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

        if (null != options) {
            initActionBar(false);
            initLayout(context, options);
            initBubble(context);
        }
    }

    @Override
    protected boolean isOrientationPortrait() {
        // Returns true, so the base class treats this form as portrait.
        return true;
    }

    protected void addRoot(LinearLayout root) {
        // Root spans the full width and exactly showHeight pixels. Container wraps its content, so
        // its height follows root.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, showHeight));
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(getContext());
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Index -1 appends root, making it the first child, drawn beneath the bubble layer that
        // initBubble adds later.
        container.addView(root, -1);
        getContentContainer().addView(container);
    }

    @Override
    protected void initLayout(Context context, JSONObject options) {
        this.root = new LinearLayout(context);
        addRoot(this.root);
        // The toolbar actions are added before the content is built, so they exist even when
        // "items" is missing and an error is shown instead.
        initToolBars(context);
        this.main = new LinearLayout(context);
        this.main.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.main.setOrientation(LinearLayout.VERTICAL);

        JSONArray items = options.optJSONArray("items");
        if (null == items) {
            // A missing "items" array shows ERROR_DATA_EMPTY and stops there: no drawArea, no
            // background, no bottom-bar visibility change and no orientation check.
            showErrorMessage(ERROR_DATA_EMPTY);
        } else {
            JSONObject widgetBackground = initFormBackground(getWidgetBackground(items));
            for (int i = 0; i < items.length(); i++) {
                JSONObject itemObject = items.optJSONObject(i);
                JSONObject item = itemObject.optJSONObject("el");
                // There is no old-format fallback here. Each entry without "el" shows
                // ERROR_OLD_VERSION, and the loop goes on to the next entry.
                if (item == null) {
                    showErrorMessage(ERROR_OLD_VERSION);
                    continue;
                }

                newLayout = IFLayoutFactory.createLayout(context, jsCx, parentScope, item, sessionID, entryinfoid, showWidth, showHeight);
                if (newLayout != null) {
                    // Each layout is pinned to showHeight pixels, the same height given to root
                    // and drawArea.
                    newLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, showHeight));
                    newLayout.setHandler(this);
                    this.main.addView(newLayout);
                    newLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            drawArea = new LinearLayout(context);
            drawArea.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, showHeight));
            drawArea.addView(this.main);
            // The background goes on root rather than on drawArea as in the pad form.
            root.setBackgroundDrawable(new IFFormUIBackgroundPane(widgetBackground));
            root.addView(drawArea);
            getBottomBar().setVisibility(LinearLayout.VISIBLE);
            // The orientation check runs after the bottom bar was made visible, so in landscape
            // its hiding of both bars takes effect.
            checkOrientation(context);
        }

    }

    protected void initToolBars(Context context) {
        IFBottomBar bottomToolbar = getBottomBar();

        IFFilterAction chooseAction = bottomToolbar.<IFFilterAction>addAction(IFFilterAction.class);
        chooseAction.setCallback(new IFActionCallback<IFFilterAction>() {
            @Override
            public void performAction(IFFilterAction action) {
                doFilter();
            }
        });

        IFCollectAction collectAction = (IFCollectAction) bottomToolbar.<IFCollectAction>addAction(IFCollectAction.class).setCallback(new IFActionCallback<IFCollectAction>() {
            @Override
            public void performAction(IFCollectAction action) {
                doCollection();
            }
        });
        // show(isFavourite) marks the current favourite state, and the button is hidden when the
        // context manager suppresses collecting.
        collectAction.show(isFavourite).setVisible(!IFContextManager.isNoShowCollectButton());

        IFShareAction shareAction = (IFShareAction) bottomToolbar.addAction(IFShareAction.class).setCallback(new IFActionCallback<IFShareAction>() {
            @Override
            public void performAction(IFShareAction action) {
                IFUIHelper.sharePicture(getContentContainer());
            }
        });
        shareAction.setVisible(true);
    }

    protected void initBubble(Context context){
        LinearLayout bubbleLayout = new LinearLayout(context);
        bubbleLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bubbleLayout.setOrientation(LinearLayout.VERTICAL);
        // Keeps the bubble 15dp from the right edge and 50dp from the bottom of container.
        bubbleLayout.setPadding(0, 0, IFHelper.dip2px(context, 15), IFHelper.dip2px(context, 50));
        bubbleLayout.setHorizontalGravity(Gravity.RIGHT);
        bubbleLayout.setVerticalGravity(Gravity.BOTTOM);
        bubble = new TextView(context);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(IFHelper.dip2px(context, 25), IFHelper.dip2px(context, 38));
        bubble.setLayoutParams(textViewLayoutParams);
        bubble.setPadding(IFHelper.dip2px(context, 8), IFHelper.dip2px(context, 1), 0, 0);
        bubble.setTextSize(17);
        bubble.setTextColor(Color.WHITE);
        bubble.setBackgroundResource(R.drawable.fr_form_linkage_normal);
        // The bubble starts hidden; doMakeNotificationBubble shows it once linked widget names
        // arrive.
        bubble.setVisibility(View.GONE);
        bubbleLayout.addView(bubble);
        // Added after root, so the FrameLayout draws this layer over the form content.
        container.addView(bubbleLayout);
    }

    //检测屏幕方向
    protected void checkOrientation(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        //如果是横屏
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //隐藏topbar和bottombar
            getTopBar().setVisibility(View.GONE);
            getBottomBar().setVisibility(View.GONE);
            //表单控件高度固定成700
            if (newLayout != null) {
                // Only the layout still held in newLayout after the loop gets this pixel height;
                // earlier layouts keep showHeight. The existing LayoutParams object is changed in
                // place.
                newLayout.getLayoutParams().height = 700;
            }
        }
    }

    @Override
    public void doMakeNotificationBubble(List<String> widgets) {
        // A null or empty list leaves the bubble and the stored names unchanged.
        if (widgets != null && !widgets.isEmpty()) {
            ((IFFormActivity) getContext()).setLastWidgets(widgets);
            // The names are stored on the IFFormActivity and then read back, so bubbleLinkWidgets
            // holds whatever getLastWidgets returns. Both casts require the context to be an
            // IFFormActivity.
            bubbleLinkWidgets = ((IFFormActivity) getContext()).getLastWidgets();
            // For an IFFitLayout4Pad the names are still stored, but the bubble stays hidden and
            // no listener is bound.
            if (!(newLayout instanceof IFFitLayout4Pad) ) {
                bubble.setVisibility(View.VISIBLE);
                addBubbleClickListener();
            }
        }
    }

    @Override
    public void doClickBubble() {
        if (bubble != null) {
            // performClick runs whichever listener addBubbleClickListener bound last; before any
            // binding there is nothing for it to run.
            bubble.performClick();
        }
    }

    protected void addBubbleClickListener() {
        // Binds a listener for the current head of the list, which widgetName captures now.
        // Example: [A, B, C] shows "3". A tap jumps to A, leaves [B, C] and rebinds to show "2".
        // The next tap jumps to B and leaves [C], which binds the single-name listener showing
        // "1". The last tap jumps to C, hides the bubble and clears the list.
        if (!bubbleLinkWidgets.isEmpty()) {
            final String widgetName = bubbleLinkWidgets.get(0);
            if (bubbleLinkWidgets.size() > 1) {
                bubble.setText(String.valueOf(bubbleLinkWidgets.size()));
                bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bubbleLinkWidgets.size() > 0) {
                            newLayout.jump2Widget(widgetName);
                            if (!bubbleLinkWidgets.isEmpty()) {
                                bubbleLinkWidgets.remove(0);
                            }
                            // Rebinds for the new head before the shortened list is written back
                            // to the activity.
                            addBubbleClickListener();
                            ((IFFormActivity) getContext()).setLastWidgets(bubbleLinkWidgets);
                        }
                    }
                });
            } else {
                bubble.setText("1");
                bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        newLayout.jump2Widget(widgetName);
                        bubble.setVisibility(View.GONE);
                        // This branch hides the bubble and empties the list without writing the
                        // list back to the activity.
                        bubbleLinkWidgets.clear();
                    }
                });
            }
        }
    }

    @Override
    public void initActionBar(boolean isUseHtml5) {
        IFTopBar topToolsBar = getTopBar();
        topToolsBar.setShowBackTextEnabled(false);
        topToolsBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = (Activity) getContext();
                activity.onBackPressed();
            }
        });
    }

}
