/*
 * Fetches data for one BI widget and turns failures into an error view set on that widget.
 * fetchData and fetchDirectData build the same request (serialized widget options plus the BI
 * session ID). They differ only in the op sent, fr_bi_dezi or realtime, and in the realtime path
 * mapping a bare "{}" error body to a deleted-data error. Both skip the network when the widget
 * has no used dimensions and report error 62400004 instead. Successful bodies are parsed into a
 * JSONObject before they reach the callback. The nested JSONObjectCallback picks error text and
 * icon by error code and leaves unknown codes to the base callback.
 */
package com.fr.android.bi.api;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.ui.BIErrorView;
import com.fr.android.bi.widget.BIBaseWidget;
import com.fr.android.core.data.api.IFRequestError;
import com.fr.android.platform.data.api.BaseApi;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.stable.IFLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BIBaseWidgetApi extends BaseApi {

    private final BIBaseWidget widget;
    private final Context context;
    private static final String CMD_WIDGET_SETTING = "widget_setting";
    private static final String OP_BI_DEZI = "fr_bi_dezi";
    private static final String OP_REAL_TIME = "realtime";

    /**
     * The context is read once from the widget here and passed to every requestWithLoadingDialog
     * call.
     */
    public BIBaseWidgetApi(@NonNull BIBaseWidget widget) {
        this.widget = widget;
        this.context = widget.getContext();
    }

    /**
     * Non-realtime path: results go through handleSuccessData and errors through handleFailData.
     */
    public void fetchData(@NonNull JSONObjectCallback callback) {

        IFBIBaseWidgetModel widgetModel = widget.getWidgetModel();

        // A widget without used dimensions has nothing to query, so the callback gets 62400004
        // synchronously, with no request sent; JSONObjectCallback renders that as an error view
        // with empty text and the widget-type icon.
        if (!checkNeedFetch(widgetModel)) {
            callback.onError(new IFRequestError(62400004, ""));
            return;
        }

        Map<String, String> parameters = new HashMap<>();
        // The widget options travel as a single JSON string under "widget", not as separate
        // fields.
        parameters.put("widget", widget.getWidgetOptions().toString());
        parameters.put("sessionID", IFContextManager.bisessionID);

        requestWithLoadingDialog(OP_BI_DEZI, CMD_WIDGET_SETTING, parameters, new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String data) {
                handleSuccessData(data, callback);
            }

            @Override
            public void onError(IFRequestError error) {
                handleFailData(error, callback);
            }
        }, context);
    }

    /**
     * Realtime path: same parameters and result handling as fetchData, but it sends the realtime
     * op and overrides error parsing.
     */
    public void fetchDirectData(@NonNull JSONObjectCallback callback) {

        IFBIBaseWidgetModel widgetModel = widget.getWidgetModel();

        if (!checkNeedFetch(widgetModel)) {
            callback.onError(new IFRequestError(62400004, ""));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("widget", widget.getWidgetOptions().toString());
        params.put("sessionID", IFContextManager.bisessionID);

        requestWithLoadingDialog(OP_REAL_TIME, CMD_WIDGET_SETTING, params, new BaseCallback() {
            @Override
            @NonNull
            protected IFRequestError parseError(String str) {
                // An error body of exactly "{}" becomes 62400002, which JSONObjectCallback shows
                // with the data-deleted text and icon; any other body uses the base parsing.
                if (TextUtils.equals("{}", str)) {
                    return new IFRequestError(62400002, "");
                }
                return super.parseError(str);
            }

            @Override
            public void onSuccess(@NonNull String data) {
                handleSuccessData(data, callback);
            }

            @Override
            public void onError(IFRequestError error) {
                handleFailData(error, callback);
            }
        }, context);
    }

    /**
     * @return true for fetch, false for no need fetch.
     */
    private boolean checkNeedFetch(IFBIBaseWidgetModel widgetModel) {
        // Types 26, 28 and 27 are tested on dimension groups and every other type on single
        // dimensions. For example, a type 28 model with an unused dimension group returns false,
        // so no request is made.
        switch (widgetModel.getType()) {
            case 26:
            case 28:
            case 27:
                return !widgetModel.hasNoneUsedDimensionGroup();
            default:
                return !widgetModel.isNoneUsedDimension();
        }
    }

    /**
     * Errors pass through unchanged, so the callback's own onError decides how they are shown.
     */
    private void handleFailData(IFRequestError error, @NonNull JSONObjectCallback callback) {
        callback.onError(error);
    }

    private void handleSuccessData(@NonNull String data, @NonNull JSONObjectCallback callback) {
        try {
            // A body that is not valid JSON throws here and becomes error -1, which
            // JSONObjectCallback shows as a data error with an empty detail text.
            JSONObject json = new JSONObject(data);
            // When toString yields null, bare Infinity tokens are wrapped in quotes and the text
            // is parsed again. For example, "[Infinity,1]" becomes "[\"Infinity\",1]", so the
            // value reaches the callback as the string "Infinity".
            if (json.toString() == null) {
                data = data.replace("[Infinity", "[\"Infinity\"");
                data = data.replace(",Infinity", ",\"Infinity\"");
                data = data.replace(":Infinity,", ":\"Infinity\"");
                json = new JSONObject(data);
            }
            callback.onSuccess(json);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
            callback.onError(new IFRequestError(-1, ""));
        }
    }

    /**
     * Callback whose onError builds a BIErrorView for known error codes and sets it on the bound
     * widget; onSuccess(JSONObject) does nothing unless a subclass overrides it.
     */
    public static class JSONObjectCallback extends BaseCallback {

        public void onSuccess(JSONObject jsonObject) {
            // do subclass override
        }

        private BIBaseWidget mBaseWidget;

        /**
         * The widget is needed by onError, which reads its context and model, so a null widget
         * fails on the first error.
         */
        public JSONObjectCallback(BIBaseWidget widget) {
            mBaseWidget = widget;
        }

        @Override
        public void onError(IFRequestError error) {

            // handle stays true only for the listed codes; any other code is left to the base
            // callback's onError and no error view is set.
            boolean handle = true;
            BIErrorView errorView = new BIErrorView(mBaseWidget.getContext());
            errorView.setClickable(true);

            switch (error.getErrorCode()) {
                // 62400004 comes from checkNeedFetch: no text, only the icon for the widget's
                // type.
                case 62400004:
                    errorView.setErrorText("");
                    errorView.setErrorIcon(getWidgetIcon(mBaseWidget.getWidgetModel().getType()));
                    break;
                case 62400002:
                    errorView.setErrorText(R.string.fr_component_data_deleted_error);
                    errorView.setErrorIcon(R.drawable.fr_error_no_permission_icon);
                    break;
                case 62400003:
                    errorView.setErrorText(R.string.fr_component_no_permission_error);
                    errorView.setErrorIcon(R.drawable.fr_error_no_permission_icon);
                    break;
                // Parse failures from handleSuccessData arrive as -1 and share this branch with
                // the other listed codes, which show the error's message as detail text.
                case 62400001:
                case -1:
                case -3:
                case -14:
                    errorView.setErrorText(R.string.fr_component_error_data_error);
                    errorView.setErrorIcon(R.drawable.fr_data_error_icon);
                    errorView.setErrorDetailText(error.getMessage());
                    break;
                default:
                    handle = false;
                    break;
            }

            if (handle) {
                mBaseWidget.setErrorView(errorView);
            } else {
                super.onError(error);
            }
        }

        @DrawableRes
        private int getWidgetIcon(int widgetType) {
            switch (widgetType) {
                case 1:
                    return R.drawable.fr_bi_widget_table;
                case 2:
                    return R.drawable.fr_bi_widget_cross_table;
                case 3:
                    return R.drawable.fr_bi_widget_complex_table;
                case 4:
                    return R.drawable.fr_bi_widget_detail;
                case 5:
                    return R.drawable.fr_bi_widget_axis;
                case 6:
                    return R.drawable.fr_bi_widget_accumulate_axis;
                case 7:
                    return R.drawable.fr_bi_widget_percent_accumulate_axis;
                case 8:
                    return R.drawable.fr_bi_widget_compare_axis;
                case 9:
                    return R.drawable.fr_bi_widget_fall_axis;
                case 10:
                    return R.drawable.fr_bi_widget_bar;
                case 11:
                    return R.drawable.fr_bi_widget_accumulate_bar;
                case 12:
                    return R.drawable.fr_bi_widget_compare_bar;
                case 13:
                    return R.drawable.fr_bi_widget_line;
                case 14:
                    return R.drawable.fr_bi_widget_area;
                case 15:
                    return R.drawable.fr_bi_widget_accumulate_area;
                case 16:
                    return R.drawable.fr_bi_widget_percent_accumulate_area;
                case 17:
                    return R.drawable.fr_bi_widget_compare_area;
                case 18:
                    return R.drawable.fr_bi_widget_range_area;
                case 19:
                    return R.drawable.fr_bi_widget_combine_chart;
                case 20:
                    return R.drawable.fr_bi_widget_multi_axis_combine_chart;
                case 21:
                    return R.drawable.fr_bi_widget_pie;
                case 40:
                    return R.drawable.fr_bi_widget_multi_layer_pie;
                case 22:
                    return R.drawable.fr_bi_widget_donut;
                case 23:
                    return R.drawable.fr_bi_widget_map;
                case 24:
                    return R.drawable.fr_bi_widget_gis_map;
                case 25:
                    return R.drawable.fr_bi_widget_dashboard;
                case 26:
                    return R.drawable.fr_bi_widget_bubble;
                case 67:
                    return R.drawable.fr_bi_widget_dot;
                case 27:
                    return R.drawable.fr_bi_widget_force_bubble;
                case 28:
                    return R.drawable.fr_bi_widget_scatter;
                case 29:
                    return R.drawable.fr_bi_widget_radar;
                case 30:
                    return R.drawable.fr_bi_widget_accumulate_radar;
                case 31:
                    return R.drawable.fr_bi_widget_funnel;
                case 39:
                    return R.drawable.fr_bi_widget_rect_tree;
                default:
                    return R.drawable.fr_bi_widget_table;
            }

        }
    }
}
