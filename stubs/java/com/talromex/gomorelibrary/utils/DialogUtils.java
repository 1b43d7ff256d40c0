// Stand-in for the company's gomorelibrary module (not served by any registry): confirm / warning /
// success dialogs on SweetAlertDialog; a confirmed dialog turns into the loading dialog that
// closeLoadingDialog() closes.
package com.talromex.gomorelibrary.utils;

import android.content.Context;

import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;

/**
 * 对话框帮助类
 */
public class DialogUtils {

    /**
     * 当前的确认 / 加载对话框
     */
    private static SweetAlertDialog loadingDialog;

    /**
     * 确认对话框: 点击确定后对话框变为加载中并回调 listener, 由调用方 closeLoadingDialog() 关闭
     */
    public static void confirmDialog(Context context, String title, String content, SweetAlertDialog.OnSweetClickListener listener) {
        confirmDialog(context, title, content, listener, SweetAlertDialog.NORMAL_TYPE);
    }

    public static void confirmDialog(Context context, String title, String content, final SweetAlertDialog.OnSweetClickListener listener, int alertType) {
        closeLoadingDialog();
        loadingDialog = new SweetAlertDialog(context, alertType)
                .setTitleText(title)
                .setContentText(content)
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.setCancelable(false);
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
                        sweetAlertDialog.setTitleText("加载中...").setContentText(null);
                        listener.onClick(sweetAlertDialog);
                    }
                });
        loadingDialog.show();
    }

    /**
     * 关闭确认后的加载对话框
     */
    public static void closeLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public static void warningDialog(Context context, String content) {
        warningDialog(context, "提示", content, "确定");
    }

    public static void warningDialog(Context context, String title, String content, String confirmText) {
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText(confirmText)
                .show();
    }

    public static void successDialog(Context context, String content) {
        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("提示")
                .setContentText(content)
                .setConfirmText("确定")
                .show();
    }
}
