package com.fr.android.ui.imageupload;

/**
 * 报表 SDK 缺失部分的替代: 平板上的选图片界面, 与手机的相同.
 */
public class IFSelectChooseActivity4Pad extends IFSelectChooseActivity {
}
