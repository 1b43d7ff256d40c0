/*
 * Keeps one shared instance that manages two separate modal indicators: a SweetAlert spinner with
 * a message, and an arc progress dialog with a value that can be set. Each show call remembers the
 * Activity it was given. The matching close call clears the dialog reference, so later updates do
 * nothing. Exceptions from showing and dismissing are caught and ignored, so callers get no signal
 * when a dialog fails to appear.
 */
package com.talromex.palmmall.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.module.view.ColorArcProgressBar;

/**
 * 进度条帮助类
 */
public class ProgressUtils {
    /**
     * Created lazily on the first getInstance call and shared from then on.
     */
    private static ProgressUtils instance;
    private SweetAlertDialog sweetAlertDialog = null;
    private Dialog progressDialog = null;
    private Activity mSweetAlertDialogContext;
    private Activity mCircleProgressContext;

    public static ProgressUtils getInstance() {
        if (instance == null) {
            instance = new ProgressUtils();
        }
        return instance;
    }


    /**
     * 显示默认进度条
     *
     * @param context
     */
    public void showLoadingDialog(Activity context) {
        showLoadingDialog(context, "加载中...");
    }

    /**
     * 显示自定义文字的进度条
     *
     * @param context
     * @param strMessage 进度提示(默认:加载中...)
     */
    public void showLoadingDialog(Activity context, String strMessage) {
        showLoadingDialog(context, strMessage, true);
    }

    /**
     * 显示对话框
     *
     * @param context
     * @param strMessage
     * @param isCancelable 是否可以取消，false不能，true可以
     */
    public void showLoadingDialog(Activity context, String strMessage, boolean isCancelable) {
        try {
            mSweetAlertDialogContext = context;
            if (mSweetAlertDialogContext != null) {
                // A cached spinner that is no longer showing is dropped, so the next one is built
                // for the new Activity and message.
                if (sweetAlertDialog != null && !sweetAlertDialog.isShowing())
                    sweetAlertDialog = null;

                // A spinner still on screen is reused as it is, so its title keeps the old
                // message; showing "A" and then "B" without closing still displays "A".
                if (sweetAlertDialog == null)
                    sweetAlertDialog = new SweetAlertDialog(mSweetAlertDialogContext, SweetAlertDialog.PROGRESS_TYPE).setTitleText(strMessage);

                if (!sweetAlertDialog.isShowing()) {
                    // Cancelability is applied only to a spinner not yet on screen.
                    sweetAlertDialog.setCancelable(isCancelable);
                }
                sweetAlertDialog.getProgressHelper().setBarColor(mSweetAlertDialogContext.getResources().getColor(R.color.blue_textcolor));

                sweetAlertDialog.show();
            }
        } catch (Exception e) {

        }
    }

    public void closeLoadingDialog() {
        try {
            // The field is cleared before dismissing, so isShowing reports false at once, and a
            // failing dismiss still leaves no stale dialog behind.
            SweetAlertDialog dialog = sweetAlertDialog;
            sweetAlertDialog = null;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public boolean isShowing() {
        return sweetAlertDialog != null && sweetAlertDialog.isShowing();
    }

    // ----------------- 圆形进度条 ---------

    private ColorArcProgressBar mColorArcProgressBar = null;
    /**
     * 打开圆形进度条(默认最大100)
     *
     * @param context
     */
    public void showCircleProgressDialog(Activity context) {
        showCircleProgressDialog(context, 100);
    }

    public void showCircleProgressDialog(Activity context, int maxValue) {
        // The arc dialog is shown without a message, so the layout's own text stays.
        showCircleProgressDialog(context, null, maxValue);
    }

    /**
     * 显示圆形进度条
     *
     * @param context
     * @param strMessage 进度提示
     * @param maxValue   最大值
     */
    public void showCircleProgressDialog(final Activity context, String strMessage, int maxValue) {
        try {
            mCircleProgressContext = context;
            if (mCircleProgressContext != null) {
                // Any arc dialog already on screen is dismissed first, so this instance keeps at
                // most one.
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
                progressDialog = null;
                if (mColorArcProgressBar != null)
                    mColorArcProgressBar = null;

                View layout = LayoutInflater.from(mCircleProgressContext).inflate(R.layout.color_arc_progressbar_layout, null);
                TextView txt_message = (TextView) layout.findViewById(R.id.txt_message);
                if (strMessage != null)
                    txt_message.setText(strMessage);
                mColorArcProgressBar = (ColorArcProgressBar) layout.findViewById(R.id.progress_Bar);
                // A fresh layout and bar are inflated on every call, and the bar's maximum is set
                // before any value arrives.
                mColorArcProgressBar.setMaxValues(maxValue);

                progressDialog = new AlertDialog.Builder(mCircleProgressContext)
                        .setView(layout)
                        .setCancelable(false)
                        .create();

                progressDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 改变圆形进度的值
     *
     * @param value
     */
    public void setCircleProgressValue(int value) {
        // Values are ignored unless the dialog is on screen and the bar is bound.
        if (progressDialog != null && progressDialog.isShowing() && mColorArcProgressBar != null) {
            mColorArcProgressBar.setCurrentValues(value);
        }
    }

    /**
     * 关闭圆形弹窗
     */
    public void closeCircleProgressDialog() {
        try {
            // Dismissal is skipped when the Activity is finishing, and the dialog reference is
            // then kept; the bar is always released below, so later value updates do nothing.
            if (progressDialog != null && progressDialog.isShowing() && mCircleProgressContext != null && !mCircleProgressContext.isFinishing()) {
                progressDialog.dismiss();
                progressDialog = null;
                mCircleProgressContext = null;
            }
            if (mColorArcProgressBar != null)
                mColorArcProgressBar = null;
        } catch (Exception e) {
        }
    }
}
