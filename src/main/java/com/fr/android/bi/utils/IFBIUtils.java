/*
 * Static helpers over the JSON that describes a BI dashboard, its widgets and their filters, plus
 * two scroll-edge checks for a ListView. Each widget's bounds object (top, left, width, height)
 * drives both the reading-order comparison and fitWidgets. fitWidgets stretches ordinary widgets
 * over the space beside parameter widgets, then rebuilds the widgets map keyed by each widget's
 * widgetName. applyDefaultLinkage turns each widget's first recorded click into a filter on that
 * widget. Every filter built here has one shape: an outer filter of type 80 whose filter value is
 * an array of inner filters, with key names taken from KeyCompat.
 */
package com.fr.android.bi.utils;

import android.view.View;
import android.widget.ListView;

import com.fr.android.bi.model.KeyCompat;
import com.fr.android.bi.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFBIUtils {
    private static final String TAG = IFBIUtils.class.getSimpleName();

    /**
     * 根据widget在布局中点位置关系 判断先后顺序，以上为先，以左为先。
     *
     * @param left  左边的widget
     * @param right 右边的widget
     * @return true为先，false为后
     */
    public static boolean verifyOrder(JSONObject left, JSONObject right) {
        JSONObject leftbounds = left.optJSONObject("bounds");
        JSONObject rightbounds = right.optJSONObject("bounds");
        // Both widgets are expected to carry a bounds object; a missing top or left reads as 0.
        int leftTop = leftbounds.optInt("top");
        int rightTop = rightbounds.optInt("top");
        // Rows are compared first, and the left edge decides only on an equal top, so a widget at
        // top 10, left 500 still comes before one at top 20, left 0; equal top and left returns
        // false.
        if (leftTop == rightTop) {
            int leftLeft = leftbounds.optInt("left");
            int rightLeft = rightbounds.optInt("left");
            return leftLeft < rightLeft;
        } else
            return leftTop < rightTop;
    }

    /**
     * True when the adapter's last item is on screen and its view's bottom lies within the list's
     * height, so a partly cut-off last row does not count.
     */
    public static boolean isListViewReachBottomEdge(ListView mListView){
        boolean result=false;
        if(mListView.getLastVisiblePosition()==(mListView.getCount()-1)){
            // Child views are indexed from the first visible position, so with positions 3 to 9
            // visible out of 10 items the last row is child 6; if no view exists at that index the
            // result stays false.
            final View bottomChildView = mListView.getChildAt(mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition());
            result=(bottomChildView != null && mListView.getHeight() >= bottomChildView.getBottom());
        }
        return result;
    }

    /**
     * True only when item 0 is the first visible item, its view sits flush at the top and the list
     * itself is not scrolled; with no child at index 0 the result is false.
     */
    public static boolean isListViewReachTopEdge(final ListView mListView) {
        boolean result = false;
        if (mListView.getFirstVisiblePosition() == 0) {
            final View topChildView = mListView.getChildAt(0);
            result = (topChildView != null && topChildView.getTop() == 0 && mListView.getScrollY() == 0);
        }
        return result;
    }

    /**
     * Makes two passes over the same widgets map. The first records, for every dimension of every
     * widget, the field id from its _src. The second reads each widget's click record and, when
     * the clicked dimension's field is known, writes a filter on that widget. The first pass must
     * complete before the second because a click may name a dimension belonging to another widget.
     * When two widgets share a dimension id, the one iterated later wins.
     */
    public static void applyDefaultLinkage(JSONObject bookMarker) {
        KeyCompat keyCompat = KeyCompat.get();
        JSONObject widgets = bookMarker.optJSONObject("widgets");
        Map<String, String> dimensionFieldIdMap = new HashMap<String, String>();
        if (widgets.length() > 0) {
            for (Iterator<String> iterator = widgets.keys(); iterator.hasNext(); ) {
                String widgetName = iterator.next();
                JSONObject widget = widgets.optJSONObject(widgetName);
                if (widget != null && widget.length() > 0) {
                    JSONObject dimensions = widget.optJSONObject("dimensions");
                    if (dimensions != null && dimensions.length() > 0) {
                        for (Iterator<String> dimensionsIterator = dimensions.keys(); dimensionsIterator.hasNext(); ) {
                            String dimensionID = dimensionsIterator.next();
                            JSONObject dimension = dimensions.optJSONObject(dimensionID);
                            if (dimension != null && dimension.length() > 0) {
                                JSONObject src = dimension.optJSONObject("_src");
                                if (src != null && src.length() > 0) {
                                    dimensionFieldIdMap.put(dimensionID, src.optString(keyCompat.fieldId));
                                }
                            }
                        }
                    }
                }
            }

            for (Iterator<String> iterator = widgets.keys(); iterator.hasNext(); ) {
                String widgetName = iterator.next();
                JSONObject widget = widgets.optJSONObject(widgetName);
                if (widget != null && widget.length() > 0) {
                    JSONObject clicked = widget.optJSONObject("clicked");
                    if (clicked != null && clicked.length() > 0) {
                        // Only the first key of the clicked object and the first entry of its
                        // array are used; with several keys, which one is taken follows the
                        // JSONObject's key order.
                        String dimensionID = clicked.keys().next();
                        JSONArray clickArrays = clicked.optJSONArray(dimensionID);
                        if (clickArrays != null && clickArrays.length() > 0) {
                            JSONObject firstArrays = clickArrays.optJSONObject(0);
                            if (firstArrays != null) {
                                String dId = firstArrays.optString("dId");
                                JSONArray valueArrays = firstArrays.optJSONArray("value");
                                // A dId with no recorded field, or with an empty field id, leaves
                                // the widget unchanged.
                                String fieldId = dimensionFieldIdMap.get(dId);
                                if (IFStringUtils.isNotEmpty(fieldId)) {
                                    // Builds {filterType: 80, filterValue: [{filterType: 32,
                                    // filterValue: {type: 1, value: clicked values}, _src:
                                    // {fieldId}}]}, with key names from KeyCompat, and replaces
                                    // any filter the widget already had.
                                    JSONObject filter = new JSONObject();
                                    JSONArray filterValue = new JSONArray();
                                    JSONObject item = new JSONObject();
                                    JSONObject value = new JSONObject();
                                    JSONObject src = new JSONObject();
                                    try {
                                        value.put("type", 1);
                                        value.put("value", valueArrays);
                                        item.put(keyCompat.filterType, 32);
                                        item.put(keyCompat.filterValue, value);
                                        src.put(keyCompat.fieldId, fieldId);
                                        item.put("_src", src);
                                        filterValue.put(item);
                                        filter.put(keyCompat.filterType, 80);
                                        filter.put(keyCompat.filterValue, filterValue);
                                        widget.put("filter", filter);
                                        widgets.put(widgetName, widget);
                                    } catch (JSONException e) {
                                        IFLogger.error(e.getLocalizedMessage());
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        try {
            bookMarker.put("widgets", widgets);
        } catch (JSONException e) {
            IFLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * For each parameter widget (a type IFParaWidgetEditorFactory supports), finds one ordinary
     * widget to take over its space: above first, then below, then left, then right, and only the
     * first kind found is changed. Bounds are edited in place, so a widget stretched for one
     * parameter is tested with its new bounds for the next. Returns the same bookmarker with its
     * widgets object replaced.
     */
    public static JSONObject fitWidgets(JSONObject bookmarker) {
        JSONObject widgets = bookmarker.optJSONObject("widgets");
        List<JSONObject> allWidgetList = new ArrayList<JSONObject>();
        List<JSONObject> paras = new ArrayList<JSONObject>();
        for (Iterator<String> iterator = widgets.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            JSONObject widget = widgets.optJSONObject(key);
            if (widget != null) {
                allWidgetList.add(widget);
                if (IFParaWidgetEditorFactory.checkSupport(widget.optString("type"))) {
                    paras.add(widget);
                }
            }
        }

        if (paras.size() > 0) {
            for (JSONObject inner : paras) {
                JSONObject bounds = inner.optJSONObject("bounds");
                JSONObject above = getWidgetAbove(bounds, allWidgetList);
                JSONObject bottom = getWidgetBottom(bounds, allWidgetList);
                if (above != null) {
                    JSONObject aboveBounds = above.optJSONObject("bounds");
                    int aboveTop = aboveBounds.optInt("top");
                    // The widget above keeps its top and grows down to the parameter's bottom:
                    // above at top 0, height 100 and a parameter at top 100, height 40 gives
                    // height 140.
                    int aboveHeight = (bounds.optInt("top") + bounds.optInt("height")) - aboveTop;
                    try {
                        aboveBounds.put("height", aboveHeight);
                        above.put("bounds", aboveBounds);
                    } catch (JSONException e) {
                        IFLogger.error(e.getLocalizedMessage());
                    }
                } else if (bottom != null) {
                    JSONObject bottomBounds = bottom.optJSONObject("bounds");
                    int top = bounds.optInt("top");
                    // The widget below moves its top up to the parameter's top and keeps its
                    // bottom: a widget at top 140, height 200 with a parameter at top 100 becomes
                    // top 100, height 240.
                    int height = bottomBounds.optInt("height") + bottomBounds.optInt("top") - top;
                    try {
                        bottomBounds.put("top", top);
                        bottomBounds.put("height", height);
                        bottom.put("bounds", bottomBounds);
                    } catch (JSONException e) {
                        IFLogger.error(e.getLocalizedMessage());
                    }
                } else {
                    // Sideways neighbours are tried only when nothing was found above or below.
                    JSONObject left = getWidgetLeft(bounds, allWidgetList);
                    JSONObject right = getWidgetRight(bounds, allWidgetList);
                    if (left != null) {
                        JSONObject leftBounds = left.optJSONObject("bounds");
                        int leftLeft = leftBounds.optInt("left");
                        // The left widget keeps its left edge and extends to the parameter's right
                        // edge, the horizontal counterpart of the widget-above case.
                        int leftWidth = (bounds.optInt("left") + bounds.optInt("width")) - leftLeft;
                        try {
                            leftBounds.put("width", leftWidth);
                            left.put("bounds", leftBounds);
                        } catch (JSONException e) {
                            IFLogger.error(e.getLocalizedMessage());
                        }
                    } else if (right != null) {
                        JSONObject rightBounds = right.optJSONObject("bounds");
                        int newLeft = bounds.optInt("left");
                        // The right widget moves its left edge to the parameter's left and keeps
                        // its right edge: left 300, width 100 with a parameter at left 200 becomes
                        // left 200, width 200.
                        int rightWidth = (rightBounds.optInt("width") + rightBounds.optInt("left")) - newLeft;
                        try {
                            rightBounds.put("left", newLeft);
                            rightBounds.put("width", rightWidth);
                            right.put("bounds", rightBounds);
                        } catch (JSONException e) {
                            IFLogger.error(e.getLocalizedMessage());
                        }
                    }
                }
            }
        }
        // The map is rebuilt from the list, keyed by each widget's widgetName field rather than by
        // its old key; widgets sharing a widgetName overwrite each other, the later in list order
        // winning, and parameter widgets stay in the map.
        JSONObject fittedWidgets = new JSONObject();
        try {
            for (JSONObject widget : allWidgetList) {
                fittedWidgets.put(widget.optString("widgetName"), widget);
            }
            bookmarker.put("widgets", fittedWidgets);
        } catch (JSONException e2) {
            IFLogger.error(e2.getLocalizedMessage());
        }
        return bookmarker;
    }

    /**
     * Returns the first ordinary widget in list order, not the nearest one, whose left edge is at
     * or right of the parameter's left, whose width is no greater than the parameter's, and whose
     * bottom is at or above the parameter's top.
     */
    private static JSONObject getWidgetAbove(JSONObject bounds, List<JSONObject> allWidget) {
        for (JSONObject widget : allWidget) {
            if (widget != null && !IFParaWidgetEditorFactory.checkSupport(widget.optString("type"))) {
                JSONObject candidateBounds = widget.optJSONObject("bounds");
                if (candidateBounds.optInt("left") >= bounds.optInt("left") && candidateBounds.optInt("width") <= bounds.optInt("width") && candidateBounds.optInt("top") + candidateBounds.optInt("height") <= bounds.optInt("top")) {
                    return widget;
                }
            }
        }
        return null;
    }

    /**
     * Same test as getWidgetAbove, except that the candidate's top must be at or below the
     * parameter's bottom.
     */
    private static JSONObject getWidgetBottom(JSONObject bounds, List<JSONObject> allWidget) {
        for (JSONObject widget : allWidget) {
            if (widget != null && !IFParaWidgetEditorFactory.checkSupport(widget.optString("type"))) {
                JSONObject candidateBounds = widget.optJSONObject("bounds");
                if (candidateBounds.optInt("left") >= bounds.optInt("left") && candidateBounds.optInt("width") <= bounds.optInt("width") && candidateBounds.optInt("top") >= bounds.optInt("top") + bounds.optInt("height")) {
                    return widget;
                }
            }
        }
        return null;
    }

    /**
     * getWidgetAbove turned on its side: the candidate's top is at or below the parameter's top,
     * its height is no greater, and its right edge is at or left of the parameter's left edge.
     */
    private static JSONObject getWidgetLeft(JSONObject bounds, List<JSONObject> allWidget) {
        for (JSONObject widget : allWidget) {
            if (widget != null && !IFParaWidgetEditorFactory.checkSupport(widget.optString("type"))) {
                JSONObject candidateBounds = widget.optJSONObject("bounds");
                if (candidateBounds.optInt("top") >= bounds.optInt("top") && candidateBounds.optInt("height") <= bounds.optInt("height") && candidateBounds.optInt("left") + candidateBounds.optInt("width") <= bounds.optInt("left")) {
                    return widget;
                }
            }
        }
        return null;
    }

    /**
     * As getWidgetLeft, but the candidate's left edge must be at or right of the parameter's right
     * edge.
     */
    private static JSONObject getWidgetRight(JSONObject bounds, List<JSONObject> allWidget) {
        for (JSONObject widget : allWidget) {
            if (widget != null && !IFParaWidgetEditorFactory.checkSupport(widget.optString("type"))) {
                JSONObject candidateBounds = widget.optJSONObject("bounds");
                if (candidateBounds.optInt("top") >= bounds.optInt("top") && candidateBounds.optInt("height") <= bounds.optInt("height") && candidateBounds.optInt("left") >= bounds.optInt("left") + bounds.optInt("width")) {
                    return widget;
                }
            }
        }
        return null;
    }

    /**
     * Wraps one filter in the type-80 outer form; a null or empty filterInfo gives an outer filter
     * with an empty array, which mergeFilterArray uses as its starting point.
     */
    public static JSONObject makeFilterCommonFormat(JSONObject filterInfo) {
        KeyCompat keyCompat = KeyCompat.get();
        JSONObject filter = new JSONObject();
        try {
            filter.put(keyCompat.filterType, 80);
            JSONArray filterValues = new JSONArray();
            if (filterInfo != null && filterInfo.length() > 0) {
                filterValues.put(filterInfo);
            }
            filter.put(keyCompat.filterValue, filterValues);
        } catch (JSONException e) {
            IFLogger.error(e.getLocalizedMessage());
        }
        return filter;
    }

    /**
     * Same outer form, built around a whole array of inner filters used as given.
     */
    public static JSONObject makeFilterArrayCommonFormat(JSONArray filterArray) {
        KeyCompat keyCompat = KeyCompat.get();
        JSONObject filter = new JSONObject();
        try {
            filter.put(keyCompat.filterType, 80);
            filter.put(keyCompat.filterValue, filterArray);
        } catch (JSONException e) {
            IFLogger.error(e.getLocalizedMessage());
        }
        return filter;
    }

    /**
     * Concatenates the inner filter arrays of every non-empty argument, in argument order, into
     * one new type-80 filter. An argument without an array under the filter value key adds
     * nothing, and a null varargs array yields an empty result; each argument's own filter type is
     * not checked.
     */
    public static JSONObject mergeFilterArray(JSONObject... objects) {
        KeyCompat keyCompat = KeyCompat.get();
        JSONObject result = makeFilterCommonFormat(null);
        if (objects != null) {
            // resultArray is the array held inside result, so appending to it fills the returned
            // filter.
            JSONArray resultArray = result.optJSONArray(keyCompat.filterValue);
            for (JSONObject filter : objects) {
                if (filter != null && filter.length() != 0) {
                    JSONArray filterValue = filter.optJSONArray(keyCompat.filterValue);
                    if (filterValue != null) {
                        for (int i = 0; i < filterValue.length(); i++) {
                            resultArray.put(filterValue.optJSONObject(i));
                        }
                    }
                }
            }
        }
        return result;
    }
}
