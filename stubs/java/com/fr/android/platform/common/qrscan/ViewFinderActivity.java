package com.fr.android.platform.common.qrscan;

import android.os.Handler;

import com.fr.android.core.base.BaseActivity;
import com.fr.android.platform.common.qrscan.view.ViewfinderView;

/**
 * 报表 SDK 缺失部分的替代: 扫二维码的界面: 取景框视图, 处理解码消息的 Handler, 解出的文字交给 handleDecode.
 */
public abstract class ViewFinderActivity extends BaseActivity {

    public abstract void handleDecode(String resultString);

    public abstract ViewfinderView getViewfinderView();

    public abstract Handler getHandler();

    public abstract void drawViewfinder();
}
