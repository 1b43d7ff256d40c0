package com.fr.android.core.base;

import android.support.v4.app.Fragment;

/**
 * 报表 SDK 缺失部分的替代: SDK 界面片段的基类.
 */
public abstract class BaseFragment extends Fragment {
}
