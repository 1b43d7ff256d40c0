package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 报表 SDK 缺失部分的替代: 附件里只显示不输入的单行文字框. 没有文字时显示灰色的提示文字;
 * 点击交给整个框.
 */
public class IFParaTextView extends FrameLayout {

    private final TextView text;

    public IFParaTextView(Context context) {
        super(context);
        text = new TextView(context);
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setHintTextColor(Color.GRAY);
        text.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setText(String value) {
        text.setText(value);
    }

    public String getText() {
        return text.getText().toString();
    }

    public void setHint(String hint) {
        text.setHint(hint);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setTextSize(float size) {
        text.setTextSize(size);
    }

    public void setTextCenter(boolean center) {
        text.setGravity(center ? Gravity.CENTER : Gravity.CENTER_VERTICAL | Gravity.START);
    }
}
