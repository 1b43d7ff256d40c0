/*
 * Builds and shows the floating drill panel for a chart widget: one row per category value plus at
 * most one series row, each with drill-up and drill-down buttons wired to the widget's driller.
 * showDrillDialog clears the widget's drill container, fills it through initCateView and
 * initSeriesView, sizes it in setViewStyle, hands it to the widget's DrillViewToggle and starts a
 * ten-second timer that hides it again. A drill click calls the driller and then resetDrillView,
 * which rebuilds the panel with drill-up rows only, or hides the toggle when no level is left.
 * width, height and timer are static, so every widget and call shares them.
 */
package com.fr.android.bi.utils.drill;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.dimension.IFBIDimensionGroup;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.ui.DrillViewToggle;
import com.fr.android.bi.ui.IFBIDrillView;
import com.fr.android.bi.ui.IFBIListDialog;
import com.fr.android.bi.widget.BIBaseWidget;
import com.fr.android.ifbase.IFContextHelper;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class IFBIDrillSelectorHelper {

    /**
     * Row size in dip; showDrillDialog converts both values to pixels into width and height before
     * any layout is done.
     */
    private final static int DRILL_ITEM_WIDTH = 190;

    private final static int DRILL_ITEM_HEIGHT = 30;

    /**
     * Pixel width of one drill row, set on each showDrillDialog call and read by setViewStyle,
     * including the later relayouts done by resetDrillView.
     */
    private static int width;

    /**
     * Pixel height of one row; the container's height is a multiple of it when rows stack.
     */
    private static int height;

    /**
     * One auto-hide timer shared by all widgets; starting a new panel cancels the previous timer,
     * so an earlier panel's pending dismissal is dropped.
     */
    private static Timer timer;

    /**
     * cateValue may be a JSON array with one value per category dimension or a plain value;
     * seriesText and seriesValue may both be null, which gives no series row.
     */
    public static void showDrillDialog(final Context context, final BIBaseWidget widget, String cateText, String cateValue, String seriesText, String seriesValue) {
        // Returns before touching any view when the context's activity is not running.
        if (!IFContextHelper.isActivityRunning(context)) {
            return;
        }

        int widgetType = widget.getWidgetModel().getType();
        // These two widget types never get a drill panel.
        if(widgetType == 23
            || widgetType == 24){
            return;
        }
        width = IFHelper.dip2px(context, DRILL_ITEM_WIDTH);
        height = IFHelper.dip2px(context, DRILL_ITEM_HEIGHT);

        //进行初始化，初始化自己上卷和下钻的范围
        final LinearLayout widgetContainer = widget.getDrillViewContainer();
        // Clearing first keeps rows from an earlier tap from piling up, since both init methods
        // only append.
        widgetContainer.removeAllViews();
        try {
            // Example: the text ["A","B"] yields two values, matched to the first two used
            // category dimensions; text that is not a JSON array throws, and the catch passes it
            // through whole as a single value.
            JSONArray cateValueArray = new JSONArray(cateValue);
            String dimenValues[] = new String[cateValueArray.length()];
            for (int i = 0; i < cateValueArray.length(); i++) {
                dimenValues[i] = cateValueArray.optString(i);
            }
            initCateView(context, widgetContainer, widget, cateText, dimenValues);
        } catch (Exception e) {
            initCateView(context, widgetContainer, widget, cateText, new String[]{cateValue});
        }
        // The series row is appended after the category rows, so it always ends up last in the
        // container.
        initSeriesView(context, widgetContainer, widget, seriesText, seriesValue);
        // Layout has to run after both init methods because it sizes the container from its final
        // child count.
        setViewStyle(widgetContainer, widget);

        DrillViewToggle drillViewToggle = widget.getDrillViewToggle();
        drillViewToggle.setDrillView(widgetContainer);
        widgetContainer.setVisibility(View.VISIBLE);
        // Starting the timer last restarts the ten-second countdown for every new panel.
        initTimer(widgetContainer, widget);
    }

    /**
     * Cancels any earlier timer, then schedules one dismissal after 10000 ms; the TimerTask runs
     * on a background thread, so the dismissal is posted to the container to run on the UI thread
     * that owns the views.
     */
    private static void initTimer(final LinearLayout widgetContainer, final BIBaseWidget baseWidget) {
        try {
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                widgetContainer.post(
                        new Runnable() {
                            public void run() {
                                dismiss(baseWidget, widgetContainer);
                            }
                        }
                );
            }
        }, 10000);
    }

    /**
     * Sizes the container inside its FrameLayout parent from its row count: one row takes width by
     * height, two rows sit side by side only when the widget is wider than two rows, and otherwise
     * rows stack vertically. Example at a density of 1 (rows of 190 by 30 px): a 300 px wide
     * widget fails 300 > 380, so two rows stack into 190 by 60 px; three rows always stack into
     * 190 by 90 px.
     */
    private static void setViewStyle(final LinearLayout widgetContainer, final BIBaseWidget widgetBelong) {
        int childCount = widgetContainer.getChildCount();
        // An empty container keeps whatever layout params it already had.
        if (childCount == 0) {
            // nothing to lay out
        } else if (childCount == 1) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            widgetContainer.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params;
            if (childCount == 2 && widgetBelong.getWidth() > 2 * width) {
                widgetContainer.setOrientation(LinearLayout.HORIZONTAL);
                params = new FrameLayout.LayoutParams(2 * width, height);
            } else {
                widgetContainer.setOrientation(LinearLayout.VERTICAL);
                params = new FrameLayout.LayoutParams(width, height * childCount);
            }
            params.gravity = Gravity.CENTER_HORIZONTAL;
            widgetContainer.setLayoutParams(params);
        }
    }

    /* 初始化维度区域      */
    private static void initCateView(final Context context, final LinearLayout widgetContainer,
                                     final BIBaseWidget widget, String cateText, final String cateValue[]) {
        // Adds one row per category value, pairing value i with the i-th used category dimension.
        // Nothing is added when there are more values than used dimensions, and the method returns
        // at the first null value or at the first dimension that can move neither up nor down, so
        // rows already added stay and later values get none.
        final IFBIDriller cateDriller = widget.getDriller();
        IFBIDimensionGroup dimensionGroup = widget.getWidgetModel().getDimension1();
        List<IFBIDimensionModel> dimensions = dimensionGroup.getAllUsed();
        if (dimensions.size() < cateValue.length) {
            return;
        }
        for (int i = 0; i < cateValue.length; i++) {
            final String cate = cateValue[i];
            if (cate == null) {
                return;
            }
            final IFBIDimensionModel current = dimensions.get(i);
            final IFBIDimensionModel drillUp = cateDriller.getDrillUpDimension(current);
            final List<IFBIDimensionModel> drillDownDimensions = cateDriller.getDrillDownDimensions(current);
            if (drillUp == null && drillDownDimensions.isEmpty()) {
                return;
            }
            IFBIDrillView cateView = new IFBIDrillView(context);
            // For these two widget types each row shows its own value; every other type shows the
            // shared cateText on every row.
            if (widget.getWidgetModel().getType() == 67 || widget.getWidgetModel().getType() == 40) {
                cateView.setCurrentText(cateValue[i]);
            } else {
                cateView.setCurrentText(cateText);
            }
            widgetContainer.addView(cateView);

            if (drillUp != null) {
                // Drill-up acts on this row's own dimension and then rebuilds the whole panel
                // through resetDrillView.
                cateView.setDrillUpListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        widget.getDriller().doDrillUp(current);
                        resetDrillView(widget);
                    }
                });
            } else {
                cateView.disableDrillUpButton();
            }
            if (drillDownDimensions.isEmpty()) {
                cateView.disableDrillDownButton();
            } else {
                // Drill-down first asks for the target dimension: the list shows names in the
                // order of drillDownDimensions, so the tapped index maps straight back to a
                // dimension, and this row's own value cate is passed as the drill point.
                cateView.setDrillDownLisenter(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IFBIListDialog drillDialog = new IFBIListDialog(context);
                        drillDialog.setTitle(IFResourceUtil.getStringById(R.string.drill_down));
                        drillDialog.setItems(convertDrillNameList(drillDownDimensions), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                IFBIDimensionModel dimensionModel = drillDownDimensions.get(which);
                                if (dimensionModel != null) {
                                    widget.getDriller().doDrillDown(current, dimensionModel, cate);
                                }
                                // The panel is rebuilt even when the picked entry is null and no
                                // drill happened.
                                resetDrillView(widget);
                            }
                        });
                        drillDialog.show();
                    }
                });
            }
        }
    }

    private static void initSeriesView(final Context context, final LinearLayout widgetContainer,
                                       final BIBaseWidget widget, String seriesText, final String seriesValue) {
        // Adds at most one row, for the first used series dimension; it adds nothing when both
        // texts are null, the widget has no driller, no series dimension is used, or that
        // dimension can move neither up nor down.
        if (seriesText == null && seriesValue == null) {
            return;
        }
        final IFBIDriller seriesDriller = widget.getDriller();
        if (seriesDriller == null) {
            return;
        }

        IFBIDimensionGroup dimension2 = widget.getWidgetModel().getDimension2();
        final IFBIDimensionModel current = dimension2.getFirstUsed();
        if (current == null) {
            return;
        }
        IFBIDimensionModel drillUp = seriesDriller.getDrillUpDimension(current);
        final List<IFBIDimensionModel> drillDownDimensions = seriesDriller.getDrillDownDimensions(current);
        if (drillUp == null && drillDownDimensions.isEmpty()) {
            return;
        }

        IFBIDrillView seriesView = new IFBIDrillView(context);
        // Only seriesText is displayed; seriesValue is used solely as the drill-down point.
        seriesView.setCurrentText(seriesText);
        widgetContainer.addView(seriesView);

        if (drillUp == null) {
            seriesView.disableDrillUpButton();
        } else {
            seriesView.setDrillUpListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    widget.getDriller().doDrillUp(current);
                    resetDrillView(widget);
                }
            });
        }
        if (drillDownDimensions.isEmpty()) {
            seriesView.disableDrillDownButton();
        } else {
            seriesView.setDrillDownLisenter(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IFBIListDialog drillDialog = new IFBIListDialog(context);
                    drillDialog.setTitle(IFResourceUtil.getStringById(R.string.drill_down));
                    drillDialog.setItems(convertDrillNameList(drillDownDimensions), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IFBIDimensionModel dimensionModel = drillDownDimensions.get(which);
                            if (dimensionModel != null) {
                                widget.getDriller().doDrillDown(current, dimensionModel, seriesValue);
                            }
                            resetDrillView(widget);
                        }
                    });
                    drillDialog.show();
                }
            });
        }
    }

    /**
     * Runs after every drill action and rebuilds the container from the driller's new state,
     * offering only drill-up for the first used category and series dimensions, each labeled with
     * the unselected text because no data point is chosen any more. Each drill-up click calls this
     * method again, so the user can keep climbing until no level remains.
     */
    private static void resetDrillView(final BIBaseWidget widget) {
        LinearLayout drillViewContainer =  widget.getDrillViewContainer();
        drillViewContainer.removeAllViews();
        final IFBIDriller driller = widget.getDriller();
        DrillViewToggle toggle = widget.getDrillViewToggle();
        IFBIBaseWidgetModel widgetModel = widget.getWidgetModel();
        final IFBIDimensionModel cateDimen = widgetModel.getDimension1().getFirstUsed();
        // A missing first dimension skips the driller call and yields no row.
        IFBIDimensionModel drillUp = cateDimen == null ? null : driller.getDrillUpDimension(cateDimen);
        Context context = widget.getContext();
        final IFBIDrillView cateDrillView = drillUp == null ? null: new IFBIDrillView(context);
        final IFBIDrillView seriesDrillView;
        if (cateDrillView != null) {
            cateDrillView.disableDrillDownButton();
            cateDrillView.setCurrentText(R.string.fr_bi_un_select);
            cateDrillView.setDrillUpListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    driller.doDrillUp(cateDimen);
                    resetDrillView(widget);
                }
            });
        }
        final IFBIDimensionModel seriesDimen = widgetModel.getDimension2().getFirstUsed();
        drillUp = seriesDimen == null ? null : driller.getDrillUpDimension(seriesDimen);
        seriesDrillView = drillUp == null ? null : new IFBIDrillView(context);
        if (seriesDrillView != null) {
            seriesDrillView.setCurrentText(R.string.fr_bi_un_select);
            seriesDrillView.disableDrillDownButton();
            seriesDrillView.setDrillUpListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    driller.doDrillUp(seriesDimen);
                    resetDrillView(widget);
                }
            });
        }
        // With nothing left to drill up, the timer is cancelled and cleared so it cannot later
        // post a dismiss that would make the toggle visible again, and the toggle is hidden and
        // detached from the container.
        if (cateDrillView == null && seriesDrillView == null) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            toggle.setVisibility(View.GONE);
            toggle.setDrillView(null);
        } else {
            if (cateDrillView != null) {
                drillViewContainer.addView(cateDrillView);
            }
            if (seriesDrillView != null) {
                drillViewContainer.addView(seriesDrillView);
            }

            // The timer is not restarted here, so the rebuilt panel still hides when the countdown
            // started by showDrillDialog runs out.
            setViewStyle(drillViewContainer, widget);
            toggle.setDrillView(drillViewContainer);
        }
    }


    /**
     * Maps dimensions to their display names in order, keeping list positions aligned with the
     * dialog's item indices; a null list gives an empty list.
     */
    private static List<CharSequence> convertDrillNameList(List<IFBIDimensionModel> drillArray){
        final List<CharSequence> list = new ArrayList<CharSequence>();
        if(drillArray != null){
            for(IFBIDimensionModel drill : drillArray){
                list.add(drill.getName());
            }
        }
        return  list;
    }
    
    /**
     * Hides the panel and shows the toggle again; a null widget or container does nothing, and any
     * exception is caught and printed so it does not escape the posted runnable.
     */
    private static void dismiss(BIBaseWidget widgetBelong, LinearLayout widgetContainer) {
        if (widgetBelong != null && widgetContainer != null) {
            try {
                widgetContainer.setVisibility(View.GONE);
                widgetBelong.getDrillViewToggle().setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
