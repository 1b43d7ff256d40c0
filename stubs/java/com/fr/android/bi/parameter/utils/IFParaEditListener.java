package com.fr.android.bi.parameter.utils;

/**
 * 报表 SDK 缺失部分的替代: 参数编辑器把编辑动作告诉参数界面: 值被改动, 或按了返回键.
 */
public interface IFParaEditListener {

    enum ActionCodeOfEditor {
        ACTION_CODE_EDIT,
        ACTION_CODE_BACK
    }

    void onValueEdited(ActionCodeOfEditor actionCode);
}
