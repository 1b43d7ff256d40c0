/*
 * Draws a wheel of strings whose centre row is the selection, driven by one scroll offset,
 * totalScrollY, measured from row positon. A drag changes totalScrollY directly. A fling passes
 * the velocity to a LoopTimerTask. A short tap starts a MyTimerTask toward the tapped row. Any
 * other release runs smoothScroll, which snaps to the nearest whole row. The timers run every 10
 * ms on their own thread and post messages to handler, which redraws and reports the selection, so
 * only one timer is kept at a time and each new one cancels the last.
 */
package com.talromex.palmmall.module.view.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚轮选择器：上下拖动或抛动选择一行，中间一行为选中项，停下后对齐到行并回调 LoopListener。
 * 位置模型：totalScrollY 为相对初始位置 positon 滚过的像素，每行高 lineSpacingMultiplier * itemTextHeight；
 * isLoop 时首尾相接。
 */
public class LoopView extends View {

    /**
     * Number of rows the default measured height holds.
     */
    private static final int ITEMS_VISIBLE = 7;
    private static final int COLOR_CENTER_TEXT = 0xFF333333;
    private static final int COLOR_OUTER_TEXT = 0xFFAFAFAF;
    private static final int COLOR_DIVIDER = 0xFFC5C5C5;

    // MessageHandler：1000 重绘，2000 对齐，3000 回调选中
    Handler handler;
    /**
     * Package-private, so other classes in this package can read and change the list and scroll
     * state.
     */
    List<String> arrayList = new ArrayList<String>();
    int itemTextHeight;
    /**
     * Row height is twice the text height, which leaves a gap between rows.
     */
    float lineSpacingMultiplier = 2.0F;
    boolean isLoop = true;
    /**
     * Index shown at the centre when totalScrollY is 0.
     */
    int positon;
    int totalScrollY;

    private int selectedItem;
    private int textSize;
    private LoopListener loopListener;
    private GestureDetector gestureDetector;
    private Timer mTimer;
    private Paint paintOuterText;
    private Paint paintCenterText;
    private Paint paintIndicator;
    private float previousY;
    private float downY;
    private int touchSlop;

    public LoopView(Context context) {
        super(context);
        init(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        handler = new MessageHandler(this);
        // Release within this distance of the down point counts as a tap rather than a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Returning true marks the gesture as a fling, so ACTION_UP skips the tap and snap
                // paths.
                startFling(velocityY);
                return true;
            }
        });
        paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOuterText.setColor(COLOR_OUTER_TEXT);
        paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCenterText.setColor(COLOR_CENTER_TEXT);
        paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIndicator.setColor(COLOR_DIVIDER);
        setTextSize(16F);
    }

    public void setTextSize(float size) {
        // Converts sp to pixels: 16sp at scaledDensity 3.0 gives 48 px.
        textSize = (int) (getResources().getDisplayMetrics().scaledDensity * size);
        paintOuterText.setTextSize(textSize);
        paintCenterText.setTextSize(textSize);
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        // The line height from ascent to descent, rounded up, sets the row height and so the
        // measured height.
        itemTextHeight = (int) Math.ceil(fm.descent - fm.ascent);
        requestLayout();
        invalidate();
    }

    public void setArrayList(ArrayList<String> list) {
        // Remeasures because the width depends on the widest string.
        arrayList = list;
        requestLayout();
        invalidate();
    }

    public void setListener(LoopListener listener) {
        loopListener = listener;
    }

    /**
     * 设置初始选中项
     */
    public void setPosition(int position) {
        positon = position;
        // Resets the scroll so that the given index is centred.
        totalScrollY = 0;
        invalidate();
    }

    /**
     * Static bridges that let helper classes ask for the selection or a snap.
     */
    static int getSelectedItem(LoopView loopView) {
        return loopView.computeSelectedItem();
    }

    static void smoothScroll(LoopView loopView) {
        loopView.smoothScroll();
    }

    final void onItemSelected() {
        if (loopListener != null) {
            loopListener.onItemSelect(computeSelectedItem());
        }
    }

    private float rowHeight() {
        return lineSpacingMultiplier * itemTextHeight;
    }

    private int computeSelectedItem() {
        // An empty list or zero row height returns 0, which also avoids a modulo by zero in
        // normalize.
        if (arrayList.isEmpty() || rowHeight() == 0) {
            return 0;
        }
        // Rows scrolled are rounded to the nearest: positon 2, totalScrollY 130 and row height 50
        // give 2 + round(2.6) = 5.
        selectedItem = normalize(positon + Math.round(totalScrollY / rowHeight()));
        return selectedItem;
    }

    // 循环时取模，不循环时限制在首尾之间
    private int normalize(int index) {
        int size = arrayList.size();
        if (isLoop) {
            // Java's % keeps the sign, so -1 % 5 is -1 and is shifted to 4; without looping, 7 in
            // a 5-item list clamps to 4.
            index = index % size;
            return index < 0 ? index + size : index;
        }
        return Math.max(0, Math.min(index, size - 1));
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void startFling(float velocityY) {
        // The running timer is cancelled before a new one is made, so two animations never step
        // the offset together.
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new LoopTimerTask(this, velocityY, mTimer), 0, 10);
    }

    private void scrollToItem(int index) {
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new MyTimerTask(this, index, mTimer), 0, 10);
    }

    /**
     * 滚到最近的整行，完成后回调选中项
     */
    private void smoothScroll() {
        cancelTimer();
        final float rowH = rowHeight();
        if (rowH == 0) {
            return;
        }
        // Target is the nearest whole-row offset: 130 with row height 50 snaps to 150.
        final int target = (int) (Math.round(totalScrollY / rowH) * rowH);
        final Timer timer = new Timer();
        mTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The offset moves 20% of the remaining distance each tick, at least one pixel, so
                // it ends exactly on target: 20 left steps 4, 3 left steps 1.
                int remain = target - totalScrollY;
                if (remain == 0) {
                    timer.cancel();
                    // On arrival the timer stops and message 3000 is sent.
                    handler.sendEmptyMessage(3000);
                    return;
                }
                int step = (int) (remain * 0.2F);
                if (step == 0) {
                    step = remain > 0 ? 1 : -1;
                }
                totalScrollY += step;
                // This runs on the timer thread, so the redraw is asked for through the handler
                // with message 1000.
                handler.sendEmptyMessage(1000);
            }
        }, 0, 10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the widest string; the height covers ITEMS_VISIBLE rows, for example 7 × 38
        // = 266 px plus padding.
        int maxTextWidth = 0;
        for (String text : arrayList) {
            maxTextWidth = Math.max(maxTextWidth, (int) paintCenterText.measureText(text));
        }
        int width = maxTextWidth + getPaddingLeft() + getPaddingRight();
        int height = (int) (ITEMS_VISIBLE * rowHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowH = rowHeight();
        if (arrayList.isEmpty() || rowH == 0) {
            return;
        }
        int size = arrayList.size();
        // Whole rows scrolled, truncated toward zero, plus the leftover pixels: 130 with row
        // height 50 gives change 2 and offset 30, so rows draw 30 px higher.
        int change = (int) (totalScrollY / rowH);
        float offset = totalScrollY - change * rowH;
        int preCurrentIndex = positon + change;
        float centerY = getHeight() / 2F;
        // Enough rows each side to fill half the height plus one: height 266 and row height 38
        // give 3 + 1 = 4, so 9 rows.
        int half = (int) (getHeight() / rowH / 2) + 1;
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        for (int i = -half; i <= half; i++) {
            int index = preCurrentIndex + i;
            // With looping every index wraps; without it, rows before the first or after the last
            // item are left blank.
            if (isLoop) {
                index = normalize(index);
            } else if (index < 0 || index >= size) {
                continue;
            }
            String text = arrayList.get(index);
            float itemCenter = centerY + i * rowH - offset;
            // A row within half a row of the centre uses the darker centre paint.
            Paint paint = Math.abs(itemCenter - centerY) < rowH / 2 ? paintCenterText : paintOuterText;
            float x = (getWidth() - paint.measureText(text)) / 2F;
            // The baseline is moved by half of ascent plus descent so the text sits centred on
            // itemCenter.
            canvas.drawText(text, x, itemCenter - (fm.ascent + fm.descent) / 2F, paint);
        }
        canvas.drawLine(0, centerY - rowH / 2, getWidth(), centerY - rowH / 2, paintIndicator);
        canvas.drawLine(0, centerY + rowH / 2, getWidth(), centerY + rowH / 2, paintIndicator);
        // Keeps selectedItem current on every frame.
        computeSelectedItem();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes through the gesture detector first; a true result on ACTION_UP means a
        // fling has taken over.
        boolean fling = gestureDetector.onTouchEvent(event);
        float rowH = rowHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running animation so the finger takes over from where the
                // wheel is.
                cancelTimer();
                previousY = event.getRawY();
                downY = previousY;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y is used; moving the finger up makes dy positive, raising
                // totalScrollY toward later items.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // Without looping, scrolling is clamped so the first or last item can reach
                    // but not pass the centre: positon 2, 5 items and row height 50 give -100 to
                    // 100.
                    int top = (int) (-positon * rowH);
                    int bottom = (int) ((arrayList.size() - 1 - positon) * rowH);
                    totalScrollY = Math.max(top, Math.min(totalScrollY, bottom));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!fling) {
                    if (Math.abs(event.getRawY() - downY) < touchSlop && rowH > 0 && !arrayList.isEmpty()) {
                        // 点击某行：滚到那一行
                        int rows = Math.round((event.getY() - getHeight() / 2F) / rowH);
                        // A tap 80 px below centre with row height 50 moves round(1.6) = 2 rows
                        // past the current selection.
                        int index = computeSelectedItem() + rows;
                        if (!isLoop) {
                            // Without looping, the target is clamped into the list; with looping
                            // it is passed on unwrapped.
                            index = normalize(index);
                        }
                        scrollToItem(index);
                    } else {
                        smoothScroll();
                    }
                }
                break;
        }
        // Consumes every event so that MOVE and UP keep arriving.
        return true;
    }
}
