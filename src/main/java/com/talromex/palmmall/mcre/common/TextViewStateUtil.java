/*
 * Maps a bill state, given as a server code or as a display name, to a label, a text colour and a
 * background, then applies them to a TextView. The enum holds each state's name, code, colour
 * resource and background resource. setTextViewState looks up the state and styles the view, and
 * the background step is optional.
 */
package com.talromex.palmmall.mcre.common;

import android.content.Context;
import android.widget.TextView;

import com.talromex.palmmall.R;

public class TextViewStateUtil {
    public enum BillState {
        /**
         * Lookup walks these entries in declaration order and returns the first match. Entries
         * with an empty code can only match by name.
         */
        已发起流程("已发起流程", "", R.color.txt_state_color_green, R.drawable.txt_state_bg_green),
        已发起("已发起", "", R.color.txt_state_color_green, R.drawable.txt_state_bg_green),
        已提交("已提交", "submit", R.color.txt_state_color_red, R.drawable.txt_state_bg_red),
        维修中("维修中", "repair", R.color.txt_state_color_purple, R.drawable.txt_state_bg_purple),
        已完成("已完成", "finished", R.color.txt_state_color_blue, R.drawable.txt_state_bg_blue),
        已评价("已评价", "appraise", R.color.txt_state_color_green, R.drawable.txt_state_bg_green),
        已作废("已作废", "aborted", R.color.txt_state_color_gray, R.drawable.txt_state_bg_gray),
        未生效("未生效", "ineffect", R.color.txt_state_color_red, R.drawable.txt_state_bg_red),
        已生效("已生效", "effect", R.color.txt_state_color_green, R.drawable.txt_state_bg_green),
        已审核("已审核", "", R.color.txt_state_color_blue, R.drawable.txt_state_bg_blue),
        已驳回("已驳回", "", R.color.txt_state_color_red, R.drawable.txt_state_bg_red),
        异常("异常", "abnormal", R.color.txt_state_color_red, R.drawable.txt_state_bg_red),
        正常("正常", "normal", R.color.txt_state_color_green, R.drawable.txt_state_bg_green),
        处理中("处理中", "", R.color.txt_state_color_purple, R.drawable.txt_state_bg_purple),
        待维保("待维保", "maintenance", R.color.txt_state_color_yellow, R.drawable.txt_state_bg_yellow),
        /**
         * Fallback for null, empty or unknown input. Its empty name and white colours blank the
         * label.
         */
        未匹配("", "", R.color.white, R.color.white);

        public String mStateName;
        public String mStateCode;
        public int textColorId;
        public int textBgId;

        BillState(String stateName, String stateCode, int textColorId, int textBgId) {
            mStateName = stateName;
            mStateCode = stateCode;
            this.textColorId = textColorId;
            this.textBgId = textBgId;
        }

        public static BillState getBillState(String state) {
            if (state != null && !state.isEmpty()) {
                for (BillState mState : values()) {
                    // state is non-empty here, so an empty code never equals it. For example,
                    // submit matches 已提交 by its code, and 已审核 matches only by its name.
                    if (mState.mStateCode.equals(state) || mState.mStateName.equals(state)) {
                        return mState;
                    }
                }
            }
            return 未匹配;
        }
    }

    /**
     * Applies the background as well.
     */
    public static void setTextViewState(Context context, TextView textView, String stateCode) {
        setTextViewState(context, textView, stateCode, true);
    }

    public static void setTextViewState(Context context, TextView textView, String stateCode, boolean isBackground) {
        // getBillState returns the fallback entry instead of null, so unknown codes still set the
        // text and colours.
        BillState billState = BillState.getBillState(stateCode);
        if (billState != null) {
            textView.setText(billState.mStateName);
            textView.setTextColor(context.getResources().getColor(billState.textColorId));
            if (isBackground)
                textView.setBackgroundResource(billState.textBgId);
        }
    }
}
