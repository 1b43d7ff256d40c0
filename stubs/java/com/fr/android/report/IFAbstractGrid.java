package com.fr.android.report;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代 (报表网格引擎的简单替身): 一块单元格网格. 单元格来自设置的 "cells":
 * [{col, row, value}], 列宽与行高固定, 按格子画出各单元格的值; 脚本可读写单元格的值.
 */
public abstract class IFAbstractGrid extends View {

    private static final int COLUMN_WIDTH_DP = 80;
    private static final int ROW_HEIGHT_DP = 30;

    private final Map<String, String> cells = new HashMap<String, String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int columnWidth;
    private final int rowHeight;
    private int columnCount;
    private int rowCount;

    public IFAbstractGrid(Context context, JSONObject options) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        columnWidth = (int) (COLUMN_WIDTH_DP * density);
        rowHeight = (int) (ROW_HEIGHT_DP * density);
        paint.setTextSize(14 * density);
        JSONArray array = options == null ? null : options.optJSONArray("cells");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject cell = array.optJSONObject(i);
            if (cell != null) {
                int col = cell.optInt("col");
                int row = cell.optInt("row");
                cells.put(key(col, row), cell.optString("value"));
                columnCount = Math.max(columnCount, col + 1);
                rowCount = Math.max(rowCount, row + 1);
            }
        }
        List<Integer> widths = new ArrayList<Integer>();
        List<Integer> heights = new ArrayList<Integer>();
        for (int i = 0; i < columnCount; i++) {
            widths.add(columnWidth);
        }
        for (int i = 0; i < rowCount; i++) {
            heights.add(rowHeight);
        }
        saveRowColumnSizeInfo(widths, heights);
    }

    /**
     * 网格算出列宽和行高后交给子类保存.
     */
    protected abstract void saveRowColumnSizeInfo(List<Integer> colWidthList, List<Integer> rHeightList);

    public boolean isCellInGrid(int col, int row) {
        return col >= 0 && row >= 0 && col < columnCount && row < rowCount;
    }

    public String getCellData(int col, int row) {
        String value = cells.get(key(col, row));
        return value == null ? "" : value;
    }

    public void setCellData(int col, int row, String value) {
        cells.put(key(col, row), value);
        columnCount = Math.max(columnCount, col + 1);
        rowCount = Math.max(rowCount, row + 1);
    }

    /**
     * 脚本改了单元格的值后重画网格.
     */
    public void doSomeLinkAfterCellValueChangeInJS(int col, int row, String value) {
        refreshUI();
    }

    public void refreshUI() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(columnCount * columnWidth, widthMeasureSpec),
                resolveSize(rowCount * rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.LTGRAY);
        for (int c = 0; c <= columnCount; c++) {
            canvas.drawLine(c * columnWidth, 0, c * columnWidth, rowCount * rowHeight, paint);
        }
        for (int r = 0; r <= rowCount; r++) {
            canvas.drawLine(0, r * rowHeight, columnCount * columnWidth, r * rowHeight, paint);
        }
        paint.setColor(Color.DKGRAY);
        for (Map.Entry<String, String> cell : cells.entrySet()) {
            String[] position = cell.getKey().split(",");
            int col = Integer.parseInt(position[0]);
            int row = Integer.parseInt(position[1]);
            canvas.drawText(cell.getValue(), col * columnWidth + 8, (row + 1) * rowHeight - rowHeight / 3f, paint);
        }
    }

    private static String key(int col, int row) {
        return col + "," + row;
    }
}
