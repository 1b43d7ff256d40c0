/*
 * Shows the update prompt and download progress on top of the library's VersionDialogActivity,
 * steered by static fields that UpdateApkUtil writes before the check starts. showVersionDialog
 * chooses the library dialog or a custom layout by customVersionDialogType. showLoadingDialog
 * chooses the library progress dialog or a custom one by isCustomDownloading. isForceUpdate hides
 * the cancel button and ends the process when the dialog is dismissed. onCreate registers the
 * activity as download, confirm-click and dismiss listener, so those callbacks arrive here.
 */
package com.talromex.palmmall.common.update;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talromex.gomorelibrary.update.callback.APKDownloadListener;
import com.talromex.gomorelibrary.update.callback.CommitClickListener;
import com.talromex.gomorelibrary.update.callback.DialogDismissListener;
import com.talromex.gomorelibrary.update.core.VersionDialogActivity;
import com.talromex.palmmall.R;

import java.io.File;

public class UpdateVersionDialogActivity extends VersionDialogActivity implements CommitClickListener, DialogDismissListener, APKDownloadListener {

    /**
     * Dialog 的几种类型
     */
    public static final int UPDATE_VERSION_DIALOG_DEFAULT = 0; // 默认 Dialog
    /**
     * Values for customVersionDialogType; showVersionDialog handles only these two, and any other
     * value shows no dialog.
     */
    public static final int UPDATE_VERSION_DIALOG_DIY = 1;     // 自定义

    /**
     * Dialog 默认类型为默认 Dialog
     */
    public static int customVersionDialogType = UPDATE_VERSION_DIALOG_DEFAULT;

    /**
     * 是否强制更新
     */
    public static boolean isForceUpdate = false;
    /**
     * 是否进行自制下载
     */
    public static boolean isCustomDownloading = false;

    /**
     * Custom progress layout; it is inflated once together with loadingDialog and reused to update
     * the bar on every progress call.
     */
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 下载过程监听
        setApkDownloadListener(this);
        // 确认按钮点击监听
        setCommitClickListener(this);
        // Dialog 取消回调
        setDialogDimissListener(this);

    }

    /**
     * The download callbacks only log or do nothing; the progress UI is driven through
     * showLoadingDialog.
     */
    @Override
    public void onDownloadSuccess(File file) {
        Log.e("CustomVersionDialogActi", "文件下载成功回调");
    }

    @Override
    public void onDownloadFail() {
    }

    @Override
    public void onDownloading(int progress) {
    }

    @Override
    public void onCommitClick() {
        Log.e("CustomVersionDialogActi", "确认按钮点击回调");
    }

    @Override
    public void showVersionDialog() {
        switch (customVersionDialogType) {
            case UPDATE_VERSION_DIALOG_DEFAULT:
                super.showVersionDialog();
                break;
            case UPDATE_VERSION_DIALOG_DIY:
                diyVersionDialogOne();
                break;
        }
    }

    /**
     * 自定义 Dialog（这里给自己一个方案作为参考）
     */
    private void diyVersionDialogOne() {
        // The custom dialog is not cancelable, so it closes only through its two buttons.
        View view = LayoutInflater.from(this).inflate(R.layout.update_dialog_bg, null);
        versionDialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(false)
                .create();
        TextView textView = (TextView) view.findViewById(R.id.txt_version);
        // Shows the library's update message in parentheses, e.g. the message "fix bugs" becomes
        // "(fix bugs)".
        textView.setText("(" + getVersionUpdateMsg() + ")");
        if (isForceUpdate) {
            // Forced updates leave only the confirm button, so the user cannot decline.
            view.findViewById(R.id.txt_cancle).setVisibility(View.GONE);
        }
        view.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
                // Declining dismisses the dialog and closes this activity.
                finish();
            }
        });
        view.findViewById(R.id.txt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
                // Confirming closes the prompt and hands off to dealAPK.
                dealAPK();
            }
        });
        versionDialog.show();
    }

    @Override
    public void showFailDialog() {
        super.showFailDialog();
    }

    @Override
    public void showLoadingDialog(int currentProgress) {
        // When isCustomDownloading is false the library's own progress dialog is used;
        // UpdateApkUtil always sets it false before a check.
        if (!isCustomDownloading) {// 不进行自制下载
            super.showLoadingDialog(currentProgress);
        } else {
            // The dialog and its view are created on the first progress call only; later calls
            // just refresh them.
            if (loadingDialog == null) {
                loadingView = LayoutInflater.from(this).inflate(R.layout.custom_download_layout, null);

                loadingDialog = new AlertDialog.Builder(this)
                        .setTitle("")
                        .setView(loadingView)
                        .create();
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                // If the dialog is cancelled anyway, the activity is finished rather than left
                // without any UI.
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
            }
            ProgressBar pb = (ProgressBar) loadingView.findViewById(R.id.pb);
            TextView tvProgress = (TextView) loadingView.findViewById(R.id.tv_progress);
            // Each call formats the percentage with the progress string resource and moves the bar
            // to the same value before showing the dialog.
            tvProgress.setText(String.format(getString(R.string.versionchecklib_progress), currentProgress));
            pb.setProgress(currentProgress);
            loadingDialog.show();
        }
    }

    /**
     * Dialog 取消的回调
     *
     * @param dialog
     */
    @Override
    public void dialogDismiss(DialogInterface dialog) {
        Log.e("CustomVersionDialogActi", "dialog dismiss 回调");
        // Every dismissal goes through forceCloseApp, which ends the process only for forced
        // updates.
        forceCloseApp();
    }

    /**
     * 强制关闭应用程序
     */
    private void forceCloseApp() {
        if (isForceUpdate) {
            // Ends the whole process, so a user who dismisses a forced update cannot keep using
            // the installed version.
            System.exit(0);
        }
    }
}
