package com.fr.android.bi.parameter.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.bi.parameter.ui.widget.core.CoreChooseEditor;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

/**
 * 报表 SDK 缺失部分的替代: 参数编辑器上方的搜索框. 输入框得到焦点时进入搜索 (列表上盖一层灰,
 * 显示确认按钮), 输入的文字交给编辑器搜索; 点确认按钮或灰层时清空输入, 退出搜索并告诉退出监听者.
 */
public abstract class IFParaSearchBar extends LinearLayout {

    public interface OnExitListener {
        void exit();
    }

    private final EditText input;
    private final TextView confirm;
    private CoreChooseEditor editor;
    private View coverView;
    private OnExitListener exitListener;
    private IFParaTitle title;
    private boolean searching;
    private boolean exiting;

    public IFParaSearchBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = IFHelper.dip2px(context, 8);
        setPadding(padding, padding, padding, padding);
        input = new EditText(context);
        input.setSingleLine();
        input.setHint(R.string.fr_search);
        input.setTextSize(14);
        confirm = new TextView(context);
        confirm.setText(R.string.fr_completed);
        confirm.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        confirm.setPadding(padding, 0, 0, 0);
        confirm.setVisibility(GONE);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(confirm, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 手机上搜索时收起标题栏, 给列表留出地方.
     */
    protected abstract boolean hideTitleWhenSearching();

    public void setInputWatcher(Context context, CoreChooseEditor chooseEditor) {
        this.editor = chooseEditor;
        input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !searching) {
                    enter();
                }
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (exiting) {
                    return;
                }
                if (!searching) {
                    enter();
                }
                editor.applySearch(s.toString());
            }
        });
    }

    public void setCoverView(View coverView) {
        this.coverView = coverView;
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
    }

    public void setOnExitListener(OnExitListener listener) {
        this.exitListener = listener;
    }

    public void setLabelOfConfirmBtn(String label) {
        confirm.setText(label);
    }

    public void setTitle(IFParaTitle title) {
        this.title = title;
    }

    private void enter() {
        searching = true;
        confirm.setVisibility(VISIBLE);
        if (coverView != null) {
            coverView.setVisibility(VISIBLE);
        }
        if (title != null && hideTitleWhenSearching()) {
            title.setVisibility(GONE);
        }
        if (editor != null) {
            editor.enterSearch();
        }
    }

    public void exit() {
        exiting = true;
        input.setText("");
        exiting = false;
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        searching = false;
        confirm.setVisibility(GONE);
        if (coverView != null) {
            coverView.setVisibility(GONE);
        }
        if (title != null) {
            title.setVisibility(VISIBLE);
        }
        if (exitListener != null) {
            exitListener.exit();
        }
    }
}
