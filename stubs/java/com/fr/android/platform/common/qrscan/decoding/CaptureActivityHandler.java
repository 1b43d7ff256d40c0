package com.fr.android.platform.common.qrscan.decoding;

import android.os.Handler;
import android.os.Looper;

import com.fr.android.platform.common.qrscan.ViewFinderActivity;
import com.google.zxing.BarcodeFormat;

import java.util.Vector;

/**
 * 报表 SDK 缺失部分的替代 (设备的替身): 扫码界面的消息处理者. 没有相机画面可解, 只负责在退出时清掉未处理的消息.
 */
public class CaptureActivityHandler extends Handler {

    public CaptureActivityHandler(ViewFinderActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
    }

    public void quitSynchronously() {
        removeCallbacksAndMessages(null);
    }
}
