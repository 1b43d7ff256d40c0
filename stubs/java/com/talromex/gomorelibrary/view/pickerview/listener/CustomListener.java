// Stand-in for the company's gomorelibrary module (not served by any registry): custom picker layout callback.
package com.talromex.gomorelibrary.view.pickerview.listener;

import android.view.View;

/**
 * 自定义选择器布局回调, v 为 setLayoutRes 传入的布局
 */
public interface CustomListener {

    void customLayout(View v);
}
