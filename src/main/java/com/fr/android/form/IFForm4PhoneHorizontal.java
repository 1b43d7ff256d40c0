/*
 * Builds the landscape phone variant of the form, where the content is a single layout in a
 * FrameLayout with a linkage bubble laid over it. The constructor stores hasParam and isHomePage
 * before calling initActionBar, because that method reads them to decide whether the bottom bar
 * gets filter and collect actions. It then runs initLayout and initBubble. An auto-hide listener
 * ties the layout's absolute height and the bubble's bottom padding to the shown or hidden state.
 * The bubble steps through pending widget names shared with the IFFormActivity, one tap at a time.
 */
package com.fr.android.form;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.base.IFComponentUI;
import com.fr.android.parameter.ui.action.IFActionCallback;
import com.fr.android.parameter.ui.action.IFBottomBar;
import com.fr.android.parameter.ui.action.IFCollectAction;
import com.fr.android.parameter.ui.action.IFFilterAction;
import com.fr.android.parameter.ui.action.IFShareAction;
import com.fr.android.parameter.ui.action.IFTopBar;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.IFUIHelper;
import com.fr.android.report.R;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.ui.layout.IFFitLayout4Pad;
import com.fr.android.ui.layout.IFFitLayout4PhoneHorizontal;
import com.fr.android.ui.layout.IFLayoutFactory;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFForm4PhoneHorizontal extends IFForm {
    /**
     * Created only when "items" exists; holds the chosen layout and, above it, the bubble layer.
     */
    private FrameLayout container;
    /**
     * Set from hasParam; when true, initActionBar adds a filter action to the bottom bar.
     */
    private boolean showFilter;
    /**
     * When true, initActionBar adds no collect action.
     */
    private boolean isHomePage;
    /**
     * Kept as a field so changeBubbleLocation can change its bottom padding on auto-hide and
     * auto-show.
     */
    private LinearLayout bubbleOuterLayout;

    public IFForm4PhoneHorizontal(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, String uiTitle,
                                  JSONObject options, String sessionID, boolean isFavourite, boolean hasParam, boolean isHomePage,
                                  int entryinfoid, int showWidth, int showHeight) {
        super(context, jsCx, parentScope, options, uiTitle, sessionID, isFavourite, entryinfoid, showWidth, showHeight);
        this.showFilter = hasParam;
        this.isHomePage = isHomePage;

        if (options != null) {
            initActionBar(false);
            initLayout(context, options);
            initBubble(context);
        }
    }

    @Override
    protected boolean isOrientationPortrait() {
        // Returns false, so the base class treats this form as not portrait.
        return false;
    }

    @Override
    protected void initLayout(Context context, JSONObject options) {
        JSONArray items = options.optJSONArray("items");
        if (items == null) {
            // With no "items" nothing is built and container stays null, which also leaves the
            // bubble unattached in initBubble.
            showErrorMessage(ERROR_DATA_EMPTY);
        } else {
            JSONObject widgetBackground = initFormBackground(getWidgetBackground(items));
            for (int i = 0; i < items.length(); i++) {
                JSONObject itemObject = items.optJSONObject(i);
                JSONObject item = itemObject.optJSONObject("el");
                // Entries without "el" show ERROR_OLD_VERSION and leave newLayout as it was.
                if (item == null) {
                    showErrorMessage(ERROR_OLD_VERSION);
                    continue;
                }

                /**
                 * 添加自适应高度布局相关属性
                 */
                newLayout = IFLayoutFactory.createLayout(context, jsCx, parentScope, item, sessionID, entryinfoid, showWidth, showHeight);
                // newLayout is replaced on each pass and only its final value goes into container,
                // so the last entry with "el" decides what is shown. The absolute height is screen
                // height minus 50dp minus 40dp. Example: a 1920 px screen at density 3 gives 1920
                // - 150 - 120 = 1650 px.
                if (null != newLayout) {
                    // 计算并设置高度值
                    if (newLayout instanceof IFFitLayout4PhoneHorizontal) {
                        ((IFFitLayout4PhoneHorizontal)newLayout).setAbsHeight(IFDeviceUtils.getScreenHeight(getContext()) - IFHelper.dip2px(context, 50) - IFHelper.dip2px(context, 40));
                    }
                    newLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    newLayout.setHandler(this);
                    newLayout.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            // Auto-hide is turned on only when "items" exists.
            setAutoHide(true);
            // onAutoHide sets the fit layout's absolute height to 0 and drops the bubble padding.
            // onAutoShow restores the same screen-height formula used in the loop and the 50dp
            // padding.
            setOnAutoHideListener(new IFComponentUI.OnAutoHideListener() {

                @Override
                public void onAutoHide() {
                    if (null != newLayout && newLayout instanceof IFFitLayout4PhoneHorizontal) {
                        ((IFFitLayout4PhoneHorizontal) newLayout).setAbsHeight(0);
                    }
                    changeBubbleLocation(false);
                }

                @Override
                public void onAutoShow() {
                    if (null != newLayout && newLayout instanceof IFFitLayout4PhoneHorizontal) {
                        ((IFFitLayout4PhoneHorizontal) newLayout).setAbsHeight(IFDeviceUtils.getScreenHeight(getContext()) - IFHelper.dip2px(getContext(), 50) - IFHelper.dip2px(getContext(), 40));
                    }
                    changeBubbleLocation(true);
                }
            });

            if (newLayout != null) {
                // The background goes on the layout itself, since this form has no drawArea or
                // main.
                newLayout.setBackgroundDrawable(new IFFormUIBackgroundPane(widgetBackground));
            }
            container = new FrameLayout(getContext());
            if (newLayout != null) {
                // Index -1 appends the layout as the first child, so it sits beneath the bubble
                // layer added in initBubble.
                container.addView(newLayout, -1);
            }
            container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            getContentContainer().addView(container);
            getBottomBar().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initActionBar(boolean isUseHtml5) {
        IFTopBar titleBar = getTopBar();
        getTopBar().setShowBackTextEnabled(false);
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires an Activity context; any other context makes a back tap throw
                // ClassCastException.
                Activity activity = (Activity) getContext();
                activity.onBackPressed();
            }
        });

        IFBottomBar bottomToolbar = getBottomBar();
        // The share action is always added and captures the content container as a picture.
        bottomToolbar.addAction(IFShareAction.class).setCallback(new IFActionCallback<IFShareAction>() {
            @Override
            public void performAction(IFShareAction action) {
                IFUIHelper.sharePicture(getContentContainer());
            }
        });

        if (showFilter) {
            IFFilterAction filterAction = (IFFilterAction) bottomToolbar.<IFFilterAction>addAction(IFFilterAction.class).setCallback(new IFActionCallback<IFFilterAction>() {
                @Override
                public void performAction(IFFilterAction action) {
                    doFilter();
                }
            });
            filterAction.setVisible(true);
        }

        // Collect is offered only off the home page, when IFAppConfig.isOffLine is false, and when
        // the context manager does not suppress the button. show(isFavourite) then marks the
        // current favourite state.
        if (!isHomePage && !IFAppConfig.isOffLine && !IFContextManager.isNoShowCollectButton()) {
            IFCollectAction collectAction = (IFCollectAction) bottomToolbar.<IFCollectAction>addAction(IFCollectAction.class).setCallback(new IFActionCallback<IFCollectAction>() {
                @Override
                public void performAction(IFCollectAction action) {
                    doCollection();
                }
            });
            collectAction.show(isFavourite).setVisible(true);
        }
    }

    private void initBubble(Context context) {
        // 添加外层布局
        bubbleOuterLayout = new LinearLayout(context);
        bubbleOuterLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Bottom gravity keeps the bubble at the lower edge; the bottom padding set later by
        // changeBubbleLocation lifts it.
        bubbleOuterLayout.setGravity(Gravity.BOTTOM);

        LinearLayout bubbleLayout = new LinearLayout(context);
        bubbleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bubbleLayout.setOrientation(LinearLayout.VERTICAL);
        // Only the 15dp right offset is set here; the bottom offset lives on bubbleOuterLayout.
        bubbleLayout.setPadding(0, 0, IFHelper.dip2px(context, 15), 0);
        bubbleLayout.setHorizontalGravity(Gravity.RIGHT);
        bubbleLayout.setVerticalGravity(Gravity.BOTTOM);
        bubble = new TextView(context);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(IFHelper.dip2px(context, 25), IFHelper.dip2px(context, 38));
        bubble.setLayoutParams(textViewLayoutParams);
        bubble.setPadding(IFHelper.dip2px(context, 8), IFHelper.dip2px(context, 1), 0, 0);
        bubble.setTextSize(17);
        bubble.setTextColor(Color.WHITE);
        bubble.setBackgroundResource(R.drawable.fr_form_linkage_normal);
        // Hidden until doMakeNotificationBubble receives names.
        bubble.setVisibility(View.GONE);
        bubbleLayout.addView(bubble);
        bubbleOuterLayout.addView(bubbleLayout);
        // When initLayout found no "items", container is null and the bubble is never shown on
        // screen.
        if (container != null) {
            container.addView(bubbleOuterLayout);
        }
    }

    @Override
    public void doMakeNotificationBubble(List<String> widgets) {
        if (widgets != null && !widgets.isEmpty()) {
            ((IFFormActivity) getContext()).setLastWidgets(widgets);
            bubbleLinkWidgets = ((IFFormActivity) getContext()).getLastWidgets();
            // For an IFFitLayout4Pad the names are stored on the activity, but the bubble stays
            // hidden and no listener is bound.
            if (!(newLayout instanceof IFFitLayout4Pad)) {
                bubble.setVisibility(View.VISIBLE);
                addBubbleClickListener();
            }
        }
    }

    @Override
    public void doClickBubble() {
        if (bubble != null) {
            // Runs whichever listener was bound last; before any binding there is nothing to run.
            bubble.performClick();
        }
    }

    private void changeBubbleLocation(boolean showToolbar) {
        if (null != bubbleOuterLayout) {
            // true gives a 50dp bottom padding, for example 100 px at density 2; false gives 0, so
            // the bubble rests on the bottom edge.
            bubbleOuterLayout.setPadding(0, 0, 0,showToolbar ? IFHelper.dip2px(getContext(), 50) : 0);
        }
    }

    /**
     * Binds a listener for the current head, captured in widgetName. Example: [A, B] shows "2". A
     * tap jumps to A, leaves [B] and binds the single-name listener showing "1". The next tap
     * jumps to B, hides the bubble and clears the list.
     */
    private void addBubbleClickListener() {
        if (!bubbleLinkWidgets.isEmpty()) {
            final String widgetName = bubbleLinkWidgets.get(0);
            bubble.setEnabled(true);
            if (bubbleLinkWidgets.size() > 1) {
                bubble.setText(String.valueOf(bubbleLinkWidgets.size()));
                bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bubble is disabled while the jump runs; the rebinding call below
                        // enables it again when names remain.
                        bubble.setEnabled(false);
                        newLayout.jump2Widget(widgetName);
                        if (!bubbleLinkWidgets.isEmpty()) {
                            bubbleLinkWidgets.remove(0);
                        }
                        // Rebinds for the new head, then writes the shortened list back to the
                        // activity.
                        addBubbleClickListener();
                        ((IFFormActivity) getContext()).setLastWidgets(bubbleLinkWidgets);
                    }
                });
            } else {
                bubble.setText("1");
                bubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        newLayout.jump2Widget(widgetName);
                        bubble.setVisibility(View.GONE);
                        // This branch clears the list without writing it back to the activity.
                        bubbleLinkWidgets.clear();
                    }
                });
            }
        }
    }

}
