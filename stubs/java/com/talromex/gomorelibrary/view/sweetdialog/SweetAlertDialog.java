// Stand-in for the company's gomorelibrary module (not served by any registry): an alert dialog with
// an icon by alert type, a title, a content text and confirm/cancel buttons, built in code.
package com.talromex.gomorelibrary.view.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提示对话框: 普通 / 成功 / 警告 / 加载中 四种类型
 */
public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int SUCCESS_TYPE = 1;
    public static final int PROGRESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    private static final int COLOR_BLUE = Color.parseColor("#3F9FE0");
    private static final int COLOR_GREEN = Color.parseColor("#5CB85C");
    private static final int COLOR_ORANGE = Color.parseColor("#F0AD4E");
    private static final int COLOR_RED = Color.parseColor("#DD6B55");
    private static final int COLOR_GRAY = Color.parseColor("#A5A5A5");

    private int alertType;
    private TextView iconView;
    private ProgressBar progressBar;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout buttonLayout;
    private Button confirmButton;
    private Button cancelButton;
    private String cancelText;
    private OnSweetClickListener confirmClickListener;
    private ProgressHelper progressHelper = new ProgressHelper();

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /**
     * 加载类型的进度圈
     */
    public class ProgressHelper {
        public void setBarColor(int color) {
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setMinimumWidth(dp(280));
        root.setPadding(dp(16), dp(20), dp(16), dp(16));
        root.setBackgroundDrawable(rounded(Color.WHITE));

        iconView = new TextView(context);
        iconView.setGravity(Gravity.CENTER);
        iconView.setTextColor(Color.WHITE);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        iconView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(iconView, new LinearLayout.LayoutParams(dp(56), dp(56)));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new LinearLayout.LayoutParams(dp(56), dp(56)));

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#575757"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleView.setPadding(0, dp(12), 0, 0);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextColor(Color.parseColor("#797979"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentView.setPadding(0, dp(8), 0, 0);
        contentView.setVisibility(View.GONE);
        root.addView(contentView);

        buttonLayout = new LinearLayout(context);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setPadding(0, dp(16), 0, 0);
        cancelButton = button(context, "取消", COLOR_GRAY);
        confirmButton = button(context, "确定", COLOR_BLUE);
        buttonLayout.addView(cancelButton);
        buttonLayout.addView(confirmButton);
        root.addView(buttonLayout);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });

        setContentView(root);
        changeAlertType(alertType);
    }

    /**
     * 切换类型: 图标、按钮随之改变 (加载中类型不显示按钮)
     */
    public void changeAlertType(int alertType) {
        this.alertType = alertType;
        iconView.setVisibility(View.GONE);
        progressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        buttonLayout.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        confirmButton.setBackgroundDrawable(rounded(alertType == WARNING_TYPE ? COLOR_RED : COLOR_BLUE));
        if (alertType == SUCCESS_TYPE) {
            showIcon("✓", COLOR_GREEN);
        } else if (alertType == WARNING_TYPE) {
            showIcon("!", COLOR_ORANGE);
        }
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    /**
     * 设置取消按钮文字; 未设置时不显示取消按钮
     */
    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        cancelButton.setText(text);
        cancelButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 确认按钮监听; 设置后点击确认不自动关闭, 由监听决定
     */
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    private void showIcon(String symbol, int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        iconView.setBackgroundDrawable(circle);
        iconView.setText(symbol);
        iconView.setVisibility(View.VISIBLE);
    }

    private Button button(Context context, String text, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setBackgroundDrawable(rounded(color));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(100), dp(42));
        params.leftMargin = dp(8);
        params.rightMargin = dp(8);
        button.setLayoutParams(params);
        return button;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(6));
        return drawable;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
