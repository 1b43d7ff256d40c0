// Stand-in for the company's gomorelibrary module (not served by any registry): the activity that
// UpdateChecker opens; it asks whether to update, downloads the APK from the URL the server's version
// names through DownloadManager with a progress dialog, offers a retry when the download fails and
// opens the installer when it is done.
// Apps subclass it to draw their own dialogs.
package com.talromex.gomorelibrary.update.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talromex.gomorelibrary.update.callback.APKDownloadListener;
import com.talromex.gomorelibrary.update.callback.CommitClickListener;
import com.talromex.gomorelibrary.update.callback.DialogDismissListener;

import java.io.File;

/**
 * 版本更新 Dialog 所在的 Activity
 */
public class VersionDialogActivity extends Activity {

    static final String VERSION_PARAMS_KEY = "VERSION_PARAMS_KEY";
    static final String VERSION_UPDATE_MSG_KEY = "VERSION_UPDATE_MSG_KEY";
    static final String DOWNLOAD_URL_KEY = "DOWNLOAD_URL_KEY";

    protected Dialog versionDialog;
    protected Dialog loadingDialog;
    private ProgressBar loadingProgressBar;
    private TextView loadingProgressText;
    private VersionParams versionParams;
    private String versionUpdateMsg;
    private String downloadUrl;
    private APKDownloadListener apkDownloadListener;
    private CommitClickListener commitClickListener;
    private DialogDismissListener dialogDismissListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionParams = (VersionParams) getIntent().getSerializableExtra(VERSION_PARAMS_KEY);
        versionUpdateMsg = getIntent().getStringExtra(VERSION_UPDATE_MSG_KEY);
        downloadUrl = getIntent().getStringExtra(DOWNLOAD_URL_KEY);
        showVersionDialog();
    }

    public void setApkDownloadListener(APKDownloadListener apkDownloadListener) {
        this.apkDownloadListener = apkDownloadListener;
    }

    public void setCommitClickListener(CommitClickListener commitClickListener) {
        this.commitClickListener = commitClickListener;
    }

    public void setDialogDimissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    public String getVersionUpdateMsg() {
        return versionUpdateMsg;
    }

    /**
     * 默认版本 Dialog: 立即更新 / 以后再说
     */
    public void showVersionDialog() {
        versionDialog = new AlertDialog.Builder(this)
                .setTitle("发现新版本")
                .setMessage(getVersionUpdateMsg())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (commitClickListener != null) {
                            commitClickListener.onCommitClick();
                        }
                        dealAPK();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .create();
        versionDialog.setCanceledOnTouchOutside(false);
        versionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogDismissListener != null) {
                    dialogDismissListener.dialogDismiss(dialog);
                }
                finish();
            }
        });
        versionDialog.show();
    }

    /**
     * 下载 APK, 下载中显示进度, 成功后打开安装界面, 失败时提示重试
     */
    public void dealAPK() {
        showLoadingDialog(0);
        DownloadManager.downloadAPK(this, downloadUrl, versionParams.getDownloadAPKPath(), new APKDownloadListener() {
            @Override
            public void onDownloading(int progress) {
                showLoadingDialog(progress);
                if (apkDownloadListener != null) {
                    apkDownloadListener.onDownloading(progress);
                }
            }

            @Override
            public void onDownloadSuccess(File file) {
                loadingDialog.dismiss();
                if (apkDownloadListener != null) {
                    apkDownloadListener.onDownloadSuccess(file);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDownloadFail() {
                loadingDialog.dismiss();
                if (apkDownloadListener != null) {
                    apkDownloadListener.onDownloadFail();
                }
                showFailDialog();
            }
        });
    }

    /**
     * 默认下载进度 Dialog
     */
    public void showLoadingDialog(int currentProgress) {
        if (loadingProgressBar == null) {
            loadingProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            loadingProgressBar.setMax(100);
            loadingProgressText = new TextView(this);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (20 * getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(loadingProgressBar);
            layout.addView(loadingProgressText);
            loadingDialog = new AlertDialog.Builder(this)
                    .setTitle("正在下载新版本")
                    .setView(layout)
                    .setCancelable(false)
                    .create();
        }
        loadingProgressBar.setProgress(currentProgress);
        loadingProgressText.setText(currentProgress + "%");
        loadingDialog.show();
    }

    /**
     * 下载失败 Dialog: 重试 / 取消
     */
    public void showFailDialog() {
        new AlertDialog.Builder(this)
                .setTitle("下载失败")
                .setMessage("新版本下载失败, 是否重试?")
                .setCancelable(false)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dealAPK();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
