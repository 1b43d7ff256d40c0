package com.fr.android.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/**
 * 报表 SDK 缺失部分的替代: 提示消息. toast 为短暂提示, info/warning/error 为带确定按钮的对话框,
 * operation 的确定按钮交给调用方处理, dismiss 关闭当前对话框.
 */
public class IFUIMessager {

    private static AlertDialog current;

    /**
     * duration 为毫秒数, 超过 2 秒时用长提示.
     */
    public static void toast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void info(Context context, String message) {
        operation(context, message, null);
    }

    public static void warning(Context context, String message) {
        operation(context, message, null);
    }

    public static void error(Context context, String message) {
        operation(context, message, null);
    }

    /**
     * listener 为 null 时按确定只关闭对话框.
     */
    public static void operation(Context context, String message, final View.OnClickListener listener) {
        dismiss();
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(listener == null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onClick(((AlertDialog) d).getButton(which));
                        }
                    }
                })
                .create();
        current = dialog;
        dialog.show();
    }

    public static void dismiss() {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }
}
