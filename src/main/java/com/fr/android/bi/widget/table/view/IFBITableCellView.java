/*
 * Shows one table cell as a TextView and draws a one-pixel border in lineColor around it. It can
 * also draw an expand or collapse triangle near the right edge and a trailing status icon chosen
 * from iconStyle and iconColor. The view keeps the IFBITableCell it displays, so its own click and
 * long-click handlers can pass that cell to the listeners set through setOnCellClickListener and
 * setOnCellLongClickListener. Text is centred, 11sp, limited to two lines and ended with an
 * ellipsis when it is too long.
 */
package com.fr.android.bi.widget.table.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

/**
 * DESC 层级结构的textview
 */
public class IFBITableCellView extends TextView implements View.OnClickListener, View.OnLongClickListener {

    private static final String TAG = "IFBITableCellView";

    private Paint paint;
    private Path path;
    private int lineColor;

    private int expandIcon;
    public static final int EXPAND = 1;
    public static final int COLLAPSE = 2;

    private Drawable icon;
    private int iconStyle;
    private int iconColor;

    private IFBITableCell mTableCell;

    private OnCellClickListener mCellClickListener;
    private OnCellLongClickListener mCellLongClickListener;


    public IFBITableCellView(Context context) {
        super(context);
        init();
    }

    public IFBITableCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IFBITableCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IFBITableCellView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Defaults: 4dp side padding, no expand triangle, and icon style 1, which initIcon maps to no
     * drawable.
     */
    private void init() {
        paint = new Paint();
        path = new Path();
        lineColor = Color.parseColor("#eaeaea");
        expandIcon = 0;
        iconStyle = 1;
        setGravity(Gravity.CENTER);
        setPadding(IFHelper.dip2px(getContext(), 4), 0, IFHelper.dip2px(getContext(), 4), 0);
        setTextSize(11);
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Only styles 2 and 3 pick a drawable; iconColor is compared with two fixed colours, and any
     * other colour gets the third drawable of that style.
     */
    private void initIcon() {
        // 2: 圆形图标, 3: 箭头指示图标
        if (iconStyle == 2) {
            if (iconColor == Color.parseColor("#58cc7d")) {
                icon = IFResourceUtil.getDrawableById(R.drawable.fr_bi_table_cell_icon_circle_green);
            } else if (iconColor == Color.parseColor("#e85050")) {
                icon = IFResourceUtil.getDrawableById(R.drawable.fr_bi_table_cell_icon_circle_red);
            } else {
                icon = IFResourceUtil.getDrawableById(R.drawable.fr_bi_table_cell_icon_circle_yellow);
            }
        } else if (iconStyle == 3) {
            if (iconColor == Color.parseColor("#58cc7d")) {
                icon = IFResourceUtil.getDrawableById(R.drawable.fr_bi_table_cell_icon_arrow_up);
            } else if (iconColor == Color.parseColor("#e85050")) {
                icon = IFResourceUtil.getDrawableById(R.drawable.fr_bi_table_cell_icon_arrow_down);
            } else {
                icon = IFResourceUtil.getDrawableById(R.drawable.fr_bi_table_cell_icon_equal);
            }
        }
        if (icon != null) {
            // The icon is a square half of 28dp on a side, drawn to the right of the text.
            icon.setBounds(0, 0, IFHelper.dip2px(getContext(), 28) / 2, IFHelper.dip2px(getContext(), 28) / 2);
            this.setCompoundDrawables(null, null, icon, null);
        }
    }

    public void setLevel(int level) {
        // The left padding grows by 8dp per level: level 2 gives 4 + 2*4*2 = 20dp, and the right
        // padding stays 4dp.
        setPadding(IFHelper.dip2px(getContext(), 4 + level * 4 * 2), 0, IFHelper.dip2px(getContext(), 4), 0);
    }

    public void setTableCell(IFBITableCell cell) {
        this.mTableCell = cell;
        // Callers may follow this with setText to show different text while keeping this cell for
        // click callbacks.
        this.setText(cell.getText());
    }

    public IFBITableCell getTableCell() {
        return mTableCell;
    }

        @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(lineColor);
        paint.setStrokeWidth(1);
        int width = getWidth();
        int height = getHeight();
        // The right and bottom edges are drawn at width-1 and height-1 so they stay inside the
        // view's bounds.
        canvas.drawLine(0, 0, width - 1, 0, paint);
        canvas.drawLine(0, 0, 0, height - 1, paint);
        canvas.drawLine(width - 1, 0, width - 1, height - 1, paint);
        canvas.drawLine(0, height - 1, width - 1, height - 1, paint);

        // The triangle's half-size is 4dp, anchored 15dp from the right edge: COLLAPSE points
        // right, and any other non-zero value draws it pointing down.
        if (expandIcon != 0) {
            int iconWidth = IFHelper.dip2px(getContext(), 4);
            int padding = IFHelper.dip2px(getContext(), 15);
            int centerY = height/2;

            paint.setColor(IFUIConstants.TEXT_COLOR_BLUE);
            path.reset();
            if(expandIcon == COLLAPSE) {
                path.moveTo(width - padding , centerY + iconWidth);
                path.lineTo(width - padding + iconWidth, centerY);
                path.lineTo(width - padding, centerY - iconWidth);
            } else {
                path.moveTo(width - padding - iconWidth, centerY);
                path.lineTo( width - padding + iconWidth, centerY);
                path.lineTo(width - padding, centerY + iconWidth);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    /**
     * This only stores the style; the drawable is updated when setIconColor calls initIcon, so set
     * the style first.
     */
    public void setIcon(int iconStyle) {
        this.iconStyle = iconStyle;
    }

    public void setIconColor(int color) {
        this.iconColor = color;
        initIcon();
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    /**
     * Expects EXPAND or COLLAPSE, while 0 hides the triangle; the value is read in onDraw.
     */
    public void setExpandIcon(int expand) {
        this.expandIcon = expand;
    }

    /**
     * Makes this view its own OnClickListener; a later setOnClickListener call replaces it, and
     * the cell listener is then no longer reached.
     */
    public void setOnCellClickListener(OnCellClickListener listener) {
        this.mCellClickListener = listener;
        this.setOnClickListener(this);
    }

    public void setOnCellLongClickListener(OnCellLongClickListener listener) {
        this.mCellLongClickListener = listener;
        this.setOnLongClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // A click with no bound cell only logs a warning and calls no listener.
        if (mTableCell != null) {
            if (mCellClickListener != null) {
                mCellClickListener.onClick(this, mTableCell);
            }
        } else {
            Log.w(TAG, "onClick: 没有设置TableCell对象" );
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Without a cell or a listener, the long click is still reported as consumed.
        if (mTableCell != null && mCellLongClickListener != null) {
            return mCellLongClickListener.onLongClick(this, mTableCell);
        }
        return true;
    }

    public interface OnCellClickListener {
        void onClick(IFBITableCellView cellView, @NonNull IFBITableCell tableCell);
    }

    public interface OnCellLongClickListener {
        boolean onLongClick(IFBITableCellView cellView, @NonNull IFBITableCell tableCell);
    }
}
