// Stand-in for the company's gomorelibrary module (not served by any registry): version dialog confirm callback.
package com.talromex.gomorelibrary.update.callback;

/**
 * 版本更新 Dialog 确认按钮点击回调
 */
public interface CommitClickListener {

    void onCommitClick();
}
