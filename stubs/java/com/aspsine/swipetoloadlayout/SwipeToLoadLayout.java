// Stand-in for the SwipeToLoadLayout library (com.aspsine:swipetoloadlayout), which no registry serves:
// a container around its scrolling child (id swipe_target, else its first child). Pulling down at the
// top shows a header and calls OnRefreshListener.onRefresh, pulling up at the bottom shows a footer and
// calls OnLoadMoreListener.onLoadMore; setRefreshing/setLoadingMore start and stop the two states.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    private static final String TEXT_PULL_REFRESH = "下拉刷新";
    private static final String TEXT_RELEASE_REFRESH = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_PULL_LOAD_MORE = "上拉加载更多";
    private static final String TEXT_RELEASE_LOAD_MORE = "松开加载更多";
    private static final String TEXT_LOADING_MORE = "正在加载...";

    private final TextView headerView;
    private final TextView footerView;
    private final int triggerHeight;
    private final int touchSlop;

    private View targetView;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    private int status = STATUS_DEFAULT;
    // >0: 头部露出的高度; <0: 底部露出的高度
    private int offset;
    private float downY;
    private boolean dragging;
    // 1: 下拉刷新, -1: 上拉加载
    private int dragDirection;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        triggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header and footer are plain text labels that this class builds and adds itself,
        // unlike SwipeToLoadLayout, where they are views the app places in the layout under their
        // own ids.
        headerView = createIndicator(context, TEXT_PULL_REFRESH);
        footerView = createIndicator(context, TEXT_PULL_LOAD_MORE);
        addView(headerView);
        addView(footerView);
    }

    private static TextView createIndicator(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(text);
        return textView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * true: 显示头部并回调 onRefresh; false: 结束刷新, 收起头部
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (status != STATUS_DEFAULT) {
                return;
            }
            status = STATUS_REFRESHING;
            headerView.setText(TEXT_REFRESHING);
            // The header moves straight to triggerHeight here, with no scrolling animation, unlike
            // SwipeToLoadLayout, which animates the header into place.
            setOffset(triggerHeight);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else if (status == STATUS_REFRESHING) {
            status = STATUS_DEFAULT;
            headerView.setText(TEXT_PULL_REFRESH);
            setOffset(0);
        }
    }

    /**
     * true: 显示底部并回调 onLoadMore; false: 结束加载, 收起底部
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status != STATUS_DEFAULT) {
                return;
            }
            status = STATUS_LOADING_MORE;
            footerView.setText(TEXT_LOADING_MORE);
            setOffset(-triggerHeight);
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        } else if (status == STATUS_LOADING_MORE) {
            status = STATUS_DEFAULT;
            footerView.setText(TEXT_PULL_LOAD_MORE);
            setOffset(0);
        }
    }

    private void setOffset(int newOffset) {
        if (offset != newOffset) {
            offset = newOffset;
            requestLayout();
            invalidate();
        }
    }

    private View getTargetView() {
        if (targetView == null) {
            int id = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
            for (int i = 0; i < getChildCount() && targetView == null; i++) {
                View child = getChildAt(i);
                if (id != 0 && child.getId() == id) {
                    targetView = child;
                }
            }
            for (int i = 0; i < getChildCount() && targetView == null; i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    targetView = child;
                }
            }
        }
        return targetView;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == targetView) {
            targetView = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        View target = getTargetView();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int indicatorWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int indicatorHeight = MeasureSpec.makeMeasureSpec(triggerHeight, MeasureSpec.EXACTLY);
        headerView.measure(indicatorWidth, indicatorHeight);
        footerView.measure(indicatorWidth, indicatorHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int width = Math.max(0, r - l - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, b - t - getPaddingTop() - getPaddingBottom());
        View target = getTargetView();
        if (target != null) {
            target.layout(left, top, left + width, top + height);
        }
        headerView.layout(left, top - triggerHeight, left + width, top);
        footerView.layout(left, top + height, left + width, top + height + triggerHeight);
    }

    // 目标控件已到顶(或底)且有对应的监听时, 开始拖动
    private boolean startDragIfPossible(float dy) {
        View target = getTargetView();
        if (target == null || status != STATUS_DEFAULT) {
            return false;
        }
        if (dy > touchSlop && onRefreshListener != null && !target.canScrollVertically(-1)) {
            dragDirection = 1;
            dragging = true;
        } else if (dy < -touchSlop && onLoadMoreListener != null && !target.canScrollVertically(1)) {
            dragDirection = -1;
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPossible(ev.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfPossible(ev.getY() - downY)) {
                    int dy = (int) ((ev.getY() - downY) / 2);
                    if (dragDirection == 1) {
                        setOffset(Math.max(0, Math.min(dy, triggerHeight * 2)));
                        headerView.setText(offset >= triggerHeight ? TEXT_RELEASE_REFRESH : TEXT_PULL_REFRESH);
                    } else {
                        setOffset(Math.min(0, Math.max(dy, -triggerHeight * 2)));
                        footerView.setText(-offset >= triggerHeight ? TEXT_RELEASE_LOAD_MORE : TEXT_PULL_LOAD_MORE);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                    if (release && dragDirection == 1 && offset >= triggerHeight) {
                        setRefreshing(true);
                    } else if (release && dragDirection == -1 && -offset >= triggerHeight) {
                        setLoadingMore(true);
                    } else {
                        headerView.setText(TEXT_PULL_REFRESH);
                        footerView.setText(TEXT_PULL_LOAD_MORE);
                        setOffset(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
