/*
 * Adds pull-to-refresh and pull-to-load-more to a ListView through a text header and footer
 * attached in init. onTouchEvent converts vertical moves into header height at the top of the list
 * or footer bottom padding at the end, both reduced by OFFSET_RADIO. On release it calls onRefresh
 * if the header passed mHeaderViewHeight or onLoadMore if the footer pull passed mPullLoadDelta,
 * then shrinks them again. mPullRefreshing and mPullLoading block repeat callbacks until
 * stopRefresh, stopLoadMore or noLoadMore, and every event still reaches ListView afterwards so
 * normal scrolling keeps working.
 */
package com.talromex.palmmall.module.view.zlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表（列表头为刷新提示，故行点击的 position 比数据下标大 1）。
 * 下拉超过刷新高度松手回调 onRefresh，调用 stopRefresh 收起；
 * 开启 setPullLoadEnable 后上拉超过一定距离松手（或点击列表尾）回调 onLoadMore，
 * 调用 stopLoadMore / noLoadMore 结束。
 */
public class ZListView extends ListView {

    /**
     * Drag resistance: finger travel is divided by this, so 90 px of travel adds 50 px of header
     * or footer.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final int TEXT_COLOR = 0xFF666666;

    /**
     * Raw Y of the previous event, or -1 between gestures.
     */
    private float mLastY = -1;
    private IXListViewListener mListViewListener;

    // 列表头
    private TextView mHeaderView;
    /**
     * Release above this header height (60 dp) starts a refresh, and the header settles at this
     * height while refreshing.
     */
    private int mHeaderViewHeight;
    private boolean mPullRefreshing = false;
    private ValueAnimator mHeaderAnimator;

    // 列表尾
    private LinearLayout mFooterView;
    private TextView mFooterContent;
    /**
     * Footer pull (50 dp) past which a release starts loading more.
     */
    private int mPullLoadDelta;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    /**
     * 刷新与加载更多回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public ZListView(Context context) {
        super(context);
        init(context);
    }

    public ZListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        mHeaderViewHeight = (int) (60 * density);
        mPullLoadDelta = (int) (50 * density);

        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setTextColor(TEXT_COLOR);
        mHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeaderView.setText("下拉刷新");
        // Height 0 keeps the header hidden until it is pulled; dragging changes only this height.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, yet it still shifts adapter positions by one.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mFooterContent = new TextView(context);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterContent.setTextColor(TEXT_COLOR);
        mFooterContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooterContent.setText("上拉加载更多");
        // The footer container is always attached; only its text row is hidden until
        // setPullLoadEnable(true).
        mFooterContent.setVisibility(View.GONE);
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        addFooterView(mFooterView, null, false);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * 开启/关闭上拉加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Also clears any loading state and a previous no-more-data message.
        mPullLoading = false;
        mFooterContent.setText("上拉加载更多");
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * 结束刷新，收起列表头
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running, so extra calls are harmless.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setText("下拉刷新");
            resetHeaderHeight();
        }
    }

    /**
     * 结束加载更多
     */
    public void stopLoadMore() {
        mPullLoading = false;
        mFooterContent.setText("上拉加载更多");
    }

    /**
     * 结束加载更多，并提示没有更多数据
     */
    public void noLoadMore() {
        mPullLoading = false;
        mFooterContent.setText("没有更多数据了");
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Clamped at 0, so pushing up past a closed header leaves it hidden rather than negative.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setHeaderHeight((int) delta + getHeaderHeight());
        if (!mPullRefreshing) {
            mHeaderView.setText(getHeaderHeight() > mHeaderViewHeight ? "松开刷新" : "下拉刷新");
        }
        // Keeps the list at its first row so the growing header stays in view instead of scrolling
        // away.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = getHeaderHeight();
        // Nothing to animate when the header is already hidden, or when refreshing and already no
        // taller than the refresh height.
        if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
            return;
        }
        // Refreshing shrinks the header to the refresh height and keeps it visible; otherwise it
        // goes to 0, e.g. from 150 px down to 60 dp.
        int target = mPullRefreshing ? mHeaderViewHeight : 0;
        // Cancelling the running animator stops two animators from fighting over the header
        // height.
        if (mHeaderAnimator != null) {
            mHeaderAnimator.cancel();
        }
        mHeaderAnimator = ValueAnimator.ofInt(height, target);
        mHeaderAnimator.setDuration(250);
        mHeaderAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mHeaderAnimator.start();
    }

    private int getFooterPull() {
        // The footer's bottom padding holds the pull distance, so it can be read back and reset
        // without another field.
        return mFooterView.getPaddingBottom();
    }

    private void updateFooterHeight(float delta) {
        int pull = Math.max(0, (int) delta + getFooterPull());
        mFooterView.setPadding(0, 0, 0, pull);
        // Text changes only while idle; below the threshold the prompt comes back unless the
        // no-more-data message is showing, which is kept.
        if (!mPullLoading) {
            if (pull > mPullLoadDelta) {
                mFooterContent.setText("松开加载更多");
            } else if (!"没有更多数据了".equals(mFooterContent.getText().toString())) {
                mFooterContent.setText("上拉加载更多");
            }
        }
    }

    private void resetFooterHeight() {
        mFooterView.setPadding(0, 0, 0, 0);
    }

    private void startLoadMore() {
        // Both pull release and a click on the footer text come here, and both are ignored while
        // load is disabled or already running.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterContent.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last Y when a gesture reaches here without a DOWN, so the first move gives a
        // zero delta rather than a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // At the top, a downward move or any move while the header is open resizes the
                // header; an upward move with the header closed falls through to the footer check.
                if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
                        && (getFooterPull() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Every other action, UP and CANCEL included, ends the gesture here.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts at most once per release and never while one is running.
                    if (!mPullRefreshing && getHeaderHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setText("正在刷新...");
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                // Checked separately from the header, so on a short list both checks can run on
                // the same release.
                if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1) {
                    if (getFooterPull() > mPullLoadDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
