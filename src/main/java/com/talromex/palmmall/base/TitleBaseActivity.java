/*
 * Base list screen built in code: a header frame holds a TitleBar, with a hidden TitleSearchView
 * stacked over it, and the page layout fills the rest. onCreate builds the views, binds
 * ButterKnife, registers with EventBus, then calls the two init hooks in order. The search button
 * reveals the search box. The search box's back button, or a submit that returns false, clears and
 * hides it. Every show, hide, edit and submit is passed to the subclass's abstract callbacks.
 */
package com.talromex.palmmall.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.module.view.TitleBar;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * 带标题栏和搜索框的列表页基类 (ButterKnife 绑定): 标题栏左侧返回, 右侧搜索按钮打开
 * 覆盖在标题栏上的搜索框; 页面注册 EventBus, 收到 EventRefresh 时由子类刷新
 */
public abstract class TitleBaseActivity extends TalromexBaseActivity {

    protected TitleBar mTitleBar;
    protected TitleSearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout header = new FrameLayout(this);
        mTitleBar = new TitleBar(this);
        // Called while onCreate is still running and before initalizeViewData, so the title cannot
        // depend on anything that method sets up.
        mTitleBar.setCenterTitle(getTitleString());
        // These listeners are set directly on the bar, so these clicks never reach widgetClick.
        mTitleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setRightImageButton(R.drawable.search_white, R.drawable.transparent, View.VISIBLE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchView.showSearch();
            }
        });
        header.addView(mTitleBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mSearchView = new TitleSearchView(this);
        // MATCH_PARENT inside the frame makes the search box cover exactly the title bar's area
        // when visible.
        header.addView(mSearchView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View content = LayoutInflater.from(this).inflate(getLayoutView(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Must follow setContentView, because binding looks up views in the tree that was just
        // installed.
        ButterKnife.bind(this);
        // Registration requires the subclass to declare onEventMainThread, which the abstract
        // method guarantees. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        initalizeViewData();
        initalizeViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from holding or calling a destroyed activity.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * 标题栏下方的页面布局
     */
    protected abstract int getLayoutView();

    /**
     * 标题
     */
    protected abstract String getTitleString();

    /**
     * 搜索框的提示文字, null 时为 "搜索"
     */
    protected abstract String getSearchString();

    /**
     * 初始化数据, 在 initalizeViews 之前
     */
    protected void initalizeViewData() {
    }

    /**
     * 初始化界面, 此时视图已绑定
     */
    protected void initalizeViews() {
    }

    /**
     * 搜索框中点了搜索键; 返回 false 时搜索框随后关闭
     */
    public abstract boolean onQueryTextSubmit(String query);

    /**
     * 搜索框内容变化
     */
    public abstract boolean onQueryTextChange(String newText);

    /**
     * 搜索框打开
     */
    public abstract void onSearchViewShown();

    /**
     * 搜索框关闭
     */
    public abstract void onSearchViewClosed();

    /**
     * 数据需要刷新 (由 EventBus 在主线程回调)
     */
    public abstract void onEventMainThread(EventRefresh event);

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 覆盖在标题栏上的搜索框: 返回按钮和输入框
     */
    public class TitleSearchView extends LinearLayout {

        /**
         * An inner, non-static class, so it can call the outer activity's abstract callbacks
         * directly.
         */
        private EditText mSearchEditText;

        public TitleSearchView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundColor(getResources().getColor(R.color.title_default_color_black));
            // Starts hidden, and visibility is its only record of whether search is open.
            setVisibility(GONE);

            ImageButton backButton = new ImageButton(context);
            backButton.setImageResource(R.drawable.transparent);
            backButton.setBackgroundResource(R.drawable.title_back);
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeSearch();
                }
            });
            addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mSearchEditText = new EditText(context);
            mSearchEditText.setId(R.id.search_edit_text);
            mSearchEditText.setSingleLine(true);
            mSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            mSearchEditText.setTextColor(Color.WHITE);
            mSearchEditText.setHintTextColor(Color.LTGRAY);
            // getSearchString is also called during onCreate, before initalizeViewData.
            mSearchEditText.setHint(getSearchString() == null ? "搜索" : getSearchString());
            mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Accepts either the keyboard's search action or a hardware Enter key-down.
                    // Both consume the event, so the key-up of Enter is not handled again.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        if (!onQueryTextSubmit(mSearchEditText.getText().toString())) {
                            closeSearch();
                        }
                        return true;
                    }
                    return false;
                }
            });
            mSearchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Also fires when closeSearch clears the text, so closing sends
                    // onQueryTextChange("") before onSearchViewClosed.
                    onQueryTextChange(s.toString());
                }
            });
            addView(mSearchEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        public EditText getSearchEditText() {
            return mSearchEditText;
        }

        private boolean isSearchOpen() {
            return getVisibility() == VISIBLE;
        }

        /**
         * 打开搜索框并弹出键盘
         */
        public void showSearch() {
            // Both this and closeSearch return early if already in the target state. That keeps
            // the callbacks from firing twice.
            if (isSearchOpen()) {
                return;
            }
            setVisibility(VISIBLE);
            mSearchEditText.requestFocus();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(mSearchEditText, 0);
            onSearchViewShown();
        }

        /**
         * 清空并关闭搜索框, 收起键盘
         */
        public void closeSearch() {
            if (!isSearchOpen()) {
                return;
            }
            // Clearing happens while the box is still visible, so subclasses see the empty query
            // before the close callback.
            mSearchEditText.setText("");
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
            setVisibility(GONE);
            onSearchViewClosed();
        }
    }
}
