/*
 * Styles a task button by its label. A label containing any of the eight action words gets the
 * blue rounded border and blue text; any other label gets the gray border and dark gray text.
 */
package com.talromex.palmmall.mcre.common;

import android.content.Context;
import android.widget.Button;

import com.talromex.palmmall.R;

public class TaskBtnStytleUtil {
    public static TaskBtnStytleUtil taskBtnStytleUtil;

    public static TaskBtnStytleUtil getInstance() {
        if (taskBtnStytleUtil == null) {
            taskBtnStytleUtil = new TaskBtnStytleUtil();
        }
        return taskBtnStytleUtil;
    }

    /**
     * 设置Button显示样式
     *
     * @param context Context
     * @param btn     Button
     */
    public void setBtnStytle(Context context, Button btn) {
        String[] passString = {"开始", "受理", "完成", "提交", "申请", "登记", "审核通过", "审批通过"};
        // The gray style is applied only at the last word with no match. For example, a label
        // containing the third word stops at i == 2 with the blue style.
        for (int i = 0; i < passString.length; i++) {
            if (btn.getText().toString().contains(passString[i])) {
                btn.setBackgroundResource(R.drawable.border_blue_round_bg);
                btn.setTextColor(context.getResources().getColor(R.color.blue_textcolor));
                break;
            } else if (i == passString.length - 1) {
                btn.setBackgroundResource(R.drawable.border_gray_round_bg);
                btn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                break;
            }
        }
    }
}
