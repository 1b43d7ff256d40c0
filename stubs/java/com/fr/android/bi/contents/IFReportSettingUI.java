package com.fr.android.bi.contents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.widget.LinearLayout;

import com.fr.android.bi.contents.setting.IFBISettingStrategy;
import com.fr.android.bi.contents.setting.helper.IFBISettingListStrategyFactory;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFBroadCastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 组件的 "指标和维度设置" 列表: 按组件类型的设置规则列出各区域和其中的维度, 点击选择,
 * 长按拖动排序, 点排序图标打开排序界面; 排序界面保存的结果 (广播 "biDimensionConfig") 写回对应维度.
 */
public class IFReportSettingUI extends LinearLayout {

    private static final String ACTION_SORT = "biDimensionConfig";

    protected final RecyclerView recyclerView;
    protected final IFBIDragSortRecyclerViewAdapter adapter;

    private final BroadcastReceiver sortReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                adapter.refreshSort(intent.getStringExtra("key"), new JSONObject(intent.getStringExtra("result")));
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }
    };

    public IFReportSettingUI(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        IFBISettingStrategy strategy = widgetModel == null ? null : IFBISettingListStrategyFactory.getStrategy(widgetModel);
        adapter = new IFBIDragSortRecyclerViewAdapter(context, strategy);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(createLayoutManager(context));
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                int from = source.getAdapterPosition();
                int to = target.getAdapterPosition();
                return adapter.canMove(from, to) && adapter.onItemMove(from, to);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IFBroadCastManager.register(getContext(), ACTION_SORT, sortReceiver);
    }

    @Override
    protected void onDetachedFromWindow() {
        IFBroadCastManager.unregister(getContext(), sortReceiver);
        super.onDetachedFromWindow();
    }
}
