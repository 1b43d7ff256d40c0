package com.fr.android.ui;

/**
 * 报表 SDK 缺失部分的替代: 随屏幕方向变化而保存的内容, 记着它所属的方向.
 */
public interface IFConfigurationChangable {

    void setOrientationID(int orientationID);

    int getOrientationID();
}
