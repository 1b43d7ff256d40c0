package com.fr.android.bi.widget.table.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.ui.synchroscrollview.IFSyncHorizontalScrollview;

/**
 * 报表 SDK 缺失部分的替代: 锁定表头的表格: 左上角和左列不随横向滚动, 表头和内容一起横向滚动.
 * 第一行为 [角落 | 表头], 第二行为 [左列 | 内容].
 */
public class IFBIFrozenGrid extends LinearLayout {

    private final LinearLayout topRow;
    private final LinearLayout bottomRow;
    private final IFSyncHorizontalScrollview topScroll;
    private final IFSyncHorizontalScrollview contentScroll;

    public IFBIFrozenGrid(Context context) {
        super(context);
        setOrientation(VERTICAL);
        topRow = new LinearLayout(context);
        bottomRow = new LinearLayout(context);
        topScroll = new IFSyncHorizontalScrollview(context) {
            @Override
            public void notifySync(int l, int t, int oldl, int oldt) {
                contentScroll.notifyScroll(l, contentScroll.getScrollY());
            }
        };
        contentScroll = new IFSyncHorizontalScrollview(context) {
            @Override
            public void notifySync(int l, int t, int oldl, int oldt) {
                topScroll.notifyScroll(l, topScroll.getScrollY());
            }
        };
        addView(topRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bottomRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addViews(View corner, View top, View left, View content) {
        topRow.addView(corner);
        topScroll.addView(top);
        topRow.addView(topScroll);
        bottomRow.addView(left);
        contentScroll.addView(content);
        bottomRow.addView(contentScroll);
    }

    public void removeViews() {
        topScroll.removeAllViews();
        contentScroll.removeAllViews();
        topRow.removeAllViews();
        bottomRow.removeAllViews();
    }
}
