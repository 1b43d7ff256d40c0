package com.fr.android.message;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 报表 SDK 缺失部分的替代: 在屏幕顶部短暂显示一条带颜色的提示.
 */
public class IFUITopMessager {

    public static void topInfo(Context context, String text, int color) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        View view = toast.getView();
        TextView message = view == null ? null : (TextView) view.findViewById(android.R.id.message);
        if (message != null && Color.alpha(color) != 0) {
            message.setTextColor(color);
        }
        toast.show();
    }
}
