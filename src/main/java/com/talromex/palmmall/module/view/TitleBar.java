/*
 * Inflates the title bar layout into this FrameLayout in every constructor, caches its child
 * views, and offers setters for a left slot, a right slot and a centre title. Each side holds a
 * text Button and an ImageButton, and every setter that takes a click listener hides the other
 * control on that side so one shows at a time. The left empty view gets the same listener as
 * whichever left control was set last. All setters rely on init having cached the views.
 */
package com.talromex.palmmall.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talromex.palmmall.R;

/**
 * 自定义标题栏，继承于FrameLayout
 *
 */
public class TitleBar extends FrameLayout {

    /**
     * Transparent drawable used by the text setters; setRightImageButton treats this id as keep
     * the current background and skips applying it.
     */
    public static final int DEFAULT_BUTTON_BG = R.drawable.transparent;

    private View rootView;

    private Button mLeftButton; // 返回按钮

    private View mLeftEmptyView; // 文本扩大范围

    private Button mRightButton; // 右侧功能按钮

    private ImageButton mRightImageButton; // 右侧功能按钮

    private TextView mCenterTextView; // 标题文本

    private ImageButton mLeftImageButton;

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // With a non-null root, inflate attaches the layout to this view and returns that root, so
        // rootView is the TitleBar itself and background calls on it colour the whole bar.
        rootView = LayoutInflater.from(context).inflate(R.layout.titlebar, this);

        // Default background, which setMainBackground or setBackgroundTransparent can later
        // replace.
        rootView.setBackgroundColor(context.getResources().getColor(R.color.title_default_color_black));

        // A missing id leaves the field null and the matching setters would then throw; a widget
        // of another type makes the cast fail here.
        mLeftButton = ((Button) rootView.findViewById(R.id.titlebar_left_btn));
        mRightButton = ((Button) rootView.findViewById(R.id.titlebar_right_btn));
        mRightImageButton = ((ImageButton) rootView.findViewById(R.id.titlebar_right_imagebutton));
        mCenterTextView = (TextView) rootView.findViewById(R.id.titlebar_center_tv);
        mLeftImageButton = (ImageButton) rootView.findViewById(R.id.titlebar_left_imagebutton);
        mLeftEmptyView = rootView.findViewById(R.id.titlebar_left_empty_view);
    }

    /**
     * 左侧功能按钮显示文本
     *
     * @param text
     * @param l
     */
    public void setLeftButtonText(String text, View.OnClickListener l) {
        setLeftButton(text, R.drawable.transparent, View.VISIBLE, l);
    }

    /**
     * 右侧功能按钮显示文本
     *
     * @param text
     * @param l
     */
    public void setRightButtonText(String text, View.OnClickListener l) {
        setRightButton(text, R.drawable.transparent, View.VISIBLE, l);
    }

    /**
     * 左侧功能按钮显示图片
     *
     * @param resId
     * @param l
     */
    public void setLeftButtonBg(int resId, View.OnClickListener l) {
        // Empty text so the drawable background is the only content shown.
        setLeftButton("", resId, View.VISIBLE, l);
    }

    /**
     * 右侧功能按钮显示图片
     *
     * @param resId
     * @param l
     */
    public void setRightButtonBg(int resId, View.OnClickListener l) {
        setRightButton("", resId, View.VISIBLE, l);
    }

    public void setLeftButton(String btnText, int bgResId, int visibility,
                              View.OnClickListener l) {
        // Hide the image button so only the text button occupies the left slot.
        mLeftImageButton.setVisibility(View.GONE);
        mLeftButton.setText(btnText);
        mLeftButton.setBackgroundResource(bgResId);
        mLeftButton.setVisibility(visibility);
        mLeftButton.setOnClickListener(l);
        // The empty view shares the listener to widen the tap area; passing null clears both.
        mLeftEmptyView.setOnClickListener(l);

    }

    public void setLeftTextSize(float size) {
        mLeftButton.setTextSize(size);
    }

    /**
     * 左侧图片按钮
     *
     * @param foreId     前景图片
     * @param bgId       放大区域的背景图片 
     * @param visibility
     * @param l
     */
    public void setLeftImageButton(int foreId, int bgId, int visibility, View.OnClickListener l) {
        // Mirror of setLeftButton: hides the text button and puts the listener on the image button
        // and the empty view.
        mLeftButton.setVisibility(View.GONE);

        mLeftImageButton.setImageResource(foreId);
        mLeftImageButton.setBackgroundResource(bgId);
        mLeftImageButton.setVisibility(visibility);
        mLeftImageButton.setOnClickListener(l);
        mLeftEmptyView.setOnClickListener(l);
    }

    public void setRightButton(String btnText, int bgResId, int visibility,
                               View.OnClickListener l) {
        // The right side has no empty view, so only the button gets the listener.
        mRightImageButton.setVisibility(View.GONE);
        mRightButton.setText(btnText);
        mRightButton.setBackgroundResource(bgResId);
        mRightButton.setVisibility(visibility);
        mRightButton.setOnClickListener(l);
    }

    /**
     * Unlike the four-argument overload, this leaves the text button, listener and background
     * untouched, so both right controls can be visible at once.
     */
    public void setRightImageButton(int imageResId, int visibility) {
        mRightImageButton.setVisibility(visibility);
        mRightImageButton.setImageResource(imageResId);

    }

    /**
     * Keeps the current background, colour and listener; only text and visibility change.
     */
    public void setRightButton(String btnText) {
        mRightImageButton.setVisibility(View.GONE);
        mRightButton.setText(btnText);
        mRightButton.setVisibility(View.VISIBLE);
    }


    public void setRightButton(Context context, String btnText, int textColor) {
        mRightImageButton.setVisibility(View.GONE);

        mRightButton.setText(btnText);
        // textColor is a colour resource id resolved here, whereas setCenterTextColor expects a
        // ready colour value.
        mRightButton.setTextColor(context.getResources().getColor(textColor));
        mRightButton.setVisibility(View.VISIBLE);
    }

    public void setRightImageButton(int foreId, int bgId, int visiblity,
                                    View.OnClickListener l) {

        mRightButton.setVisibility(View.GONE);

        mRightImageButton.setImageResource(foreId);

        // Passing DEFAULT_BUTTON_BG leaves the previous background in place instead of resetting
        // it to transparent.
        if (DEFAULT_BUTTON_BG != bgId) {
            mRightImageButton.setBackgroundResource(bgId);
        }

        mRightImageButton.setVisibility(visiblity);
        mRightImageButton.setOnClickListener(l);
    }

    /**
     * Hides only the text button; a left image button stays as it is.
     */
    public void hideLeftButton() {
        mLeftButton.setVisibility(View.GONE);
    }

    public void ShowLeftButton() {
        mLeftButton.setVisibility(View.VISIBLE);

    }

    public void hideRightButton() {
        mRightButton.setVisibility(View.GONE);
    }

    public void hideRightImageButton() {
        mRightImageButton.setVisibility(View.GONE);
    }

    public void hideLeftImageButton() {
        mLeftImageButton.setVisibility(View.GONE);
    }

    public void enabledLeftButton(boolean state) {
        mLeftButton.setEnabled(state);
    }

    public void enabledRightButton(boolean state) {
        mRightButton.setEnabled(state);
    }


    public void enabledRightImageButton(boolean state) {
        mRightImageButton.setEnabled(state);
    }

    public void enabledLeftImageButton(boolean state) {
        mLeftImageButton.setEnabled(state);
    }

    private void hideCenterViews() {
        mCenterTextView.setVisibility(View.GONE);
    }

    /**
     * 使用文本作为标题
     *
     * @param title
     */
    public void setCenterTitle(String title) {
        // Hiding then showing nets to visible; clearing compound drawables removes any icon left
        // beside the title.
        hideCenterViews();
        mCenterTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        mCenterTextView.setVisibility(View.VISIBLE);
        mCenterTextView.setText(title);
    }

    public void setCenterTitleSize(float size) {
        mCenterTextView.setTextSize(size);
    }

    /**
     * colorId goes straight to setTextColor, so it must be a colour value, not a resource id.
     */
    public void setCenterTextColor(int colorId) {
        if (mCenterTextView != null) {
            mCenterTextView.setTextColor(colorId);
        }
    }

    public TextView getCenterTextView() {
        return mCenterTextView;
    }


    public ImageButton getRightImageButton() {
        return mRightImageButton;
    }

    public void setMainBackground(int backRes) {
        if (rootView != null)
            rootView.setBackgroundResource(backRes);
    }

    public void setBackgroundTransparent() {
        if (rootView != null) {
            rootView.setBackgroundColor(getResources()
                    .getColor(R.color.null_alpha));
        }
    }

}
