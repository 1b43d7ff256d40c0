// Stand-in for the company's gomorelibrary module (not served by any registry): version dialog cancel callback.
package com.talromex.gomorelibrary.update.callback;

import android.content.DialogInterface;

/**
 * 版本更新 Dialog 取消回调
 */
public interface DialogDismissListener {

    void dialogDismiss(DialogInterface dialog);
}
