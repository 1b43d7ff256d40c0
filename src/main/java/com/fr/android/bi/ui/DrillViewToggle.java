/*
 * A small tappable view that draws a gray outlined trapezoid with a downward chevron and stands in
 * for a separate drill view. Tapping it shows the drill view, hides itself and starts a 10-second
 * Timer; when that fires, the drill view is hidden and the toggle reappears. Both the click and
 * the timer do nothing while drillView is null, so setDrillView must be called first.
 */
package com.fr.android.bi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fr.android.stable.IFHelper;

import java.util.Timer;
import java.util.TimerTask;

public class DrillViewToggle extends View {

    private Path path = new Path();

    private Paint paint = new Paint();

    /**
     * Chevron width and height, 6 dip via IFHelper.dip2px; indent (3 dip) is how far the
     * trapezoid's bottom corners sit inward from each side.
     */
    private final int iconSize;

    private final int indent;
    private View drillView;

    private Timer timer;

    public DrillViewToggle(Context context) {
        this(context, null);
    }

    public DrillViewToggle(final Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Cancels any earlier timer before scheduling a new one, so a later tap restarts the full 10
     * seconds instead of an older countdown hiding the view early. The TimerTask runs on the
     * Timer's own thread, so visibility changes are posted to drillView's UI thread.
     */
    private void initTimer() {
        if (null != timer) {
            try {
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        timer = new Timer();
        // hide the drill view again after 10 seconds
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(null != drillView){
                    drillView.post(new Runnable() {
                        @Override
                        public void run() {
                            drillView.setVisibility(View.GONE);
                            setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }, 10000);
    }

    public View getDrillView() {
        return drillView;
    }

    public void setDrillView(View drillView) {
        this.drillView = drillView;
    }

    public DrillViewToggle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.iconSize = IFHelper.dip2px(context, 6);
        this.indent = IFHelper.dip2px(context, 3);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(IFHelper.dip2px(context, 1));
        paint.setAntiAlias(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when a drill view is attached and not already visible; the toggle and
                // the drill view swap places.
                if (null != drillView && drillView.getVisibility() != View.VISIBLE) {
                    drillView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                    initTimer();
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth(), height = getHeight();
        int left = getPaddingLeft(), right = getPaddingRight(), top = getPaddingTop(), bottom = getPaddingBottom();
        // Trapezoid inside the padding: for a 60 by 20 px view with no padding and indent 6, the
        // corners are (0,0), (60,0), (54,20), (6,20).
        path.reset();
        path.moveTo(left, top);
        path.lineTo(width - right, top);
        path.lineTo(width - indent - right, height - bottom);
        path.lineTo(indent + left, height - bottom);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        // Chevron centered with integer division: iconSize 12 in that view gives (24,4), (30,16),
        // (36,4); the path is not closed, so only two strokes are drawn.
        path.moveTo((width - iconSize) / 2, (height - iconSize) / 2);
        path.lineTo(width / 2, (iconSize + height) / 2);
        path.lineTo((iconSize + width) / 2, (height - iconSize) / 2);
        canvas.drawPath(path, paint);
    }
}
