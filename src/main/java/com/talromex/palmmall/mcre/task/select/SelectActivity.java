/*
 * Lets the user choose which workflow processes to follow by moving rows between two groups held
 * in one flat list. The list holds the followed title, the followed processes, the unfollowed
 * title, then every other known process. The unfollowed title object marks the divider that both
 * moveItem and save rely on. Data loads once from the server in onCreate, taps move rows, and the
 * save button sends the followed keys, posts a refresh and returns to the task screen.
 */
package com.talromex.palmmall.mcre.task.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.AttentionProcessCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.mcre.task.TaskActivity;
import com.talromex.palmmall.model.TaskProcesses;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.adapter.MultiItemTypeAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择关注的流程: 上面一组是已关注的流程, 下面一组是未关注的流程, 点一个流程把它移到另一组;
 * 保存时提交已关注的流程 (attentionProcesses), 通知待办页刷新并回到待办页
 */
public class SelectActivity extends TalromexTitleBaseActivity {

    private RecyclerView recyclerView;
    private SelectAdapter mSelectAdapter;
    /**
     * Shared with the adapter by reference and changed in place before notifyDataSetChanged, so it
     * must not be replaced with a new list.
     */
    private List<DragBean> dragBeanList;
    /** 未关注一组的标题, 它之前 (第一个标题之后) 的流程为已关注 */
    private DragBean unAttentionTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        initView();
        allAttentionProcess();
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("关注流程");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
        titleBar.setRightButton("保存", R.drawable.transparent, 0, this);
    }

    private void initView() {
        dragBeanList = new ArrayList<>();
        // DragBean does not override equals, so indexOf finds this exact object. The followed
        // title is never matched by it.
        unAttentionTitle = new DragBean("未关注 (点击添加)", null, true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        mSelectAdapter = new SelectAdapter(this, R.layout.item_select, dragBeanList);
        recyclerView.setAdapter(mSelectAdapter);
        mSelectAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                moveItem(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
    }

    private void allAttentionProcess() {
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().allAttentionProcess(new DataSource.DataSourceCallback<List<TaskProcesses>>() {
            @Override
            public void onSuccess(List<TaskProcesses> taskProcessesList) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // Runs only on success; after an error the list stays empty.
                setData(taskProcessesList);
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    /**
     * 已关注的流程在前, 其余流程 (TaskProcesses.STATES 中未关注的) 在后
     */
    private void setData(List<TaskProcesses> attentionList) {
        // Clearing first lets a repeated load rebuild the list without duplicates.
        dragBeanList.clear();
        dragBeanList.add(new DragBean("已关注 (点击取消)", null, true));
        List<String> attentionNames = new ArrayList<>();
        if (attentionList != null) {
            for (TaskProcesses taskProcesses : attentionList) {
                // Null entries and entries without a definition key are skipped.
                if (taskProcesses != null && taskProcesses.getDefinitionKey() != null) {
                    // Matching against STATES below is done by display name, so
                    // getBillTypeNameForCode must return the same strings that STATES holds.
                    String name = TaskProcesses.getBillTypeNameForCode(taskProcesses.getDefinitionKey());
                    attentionNames.add(name);
                    dragBeanList.add(new DragBean(name, taskProcesses.getDefinitionKey(), false));
                }
            }
        }
        dragBeanList.add(unAttentionTitle);
        // For example, if STATES is A, B, C and only B is followed, the list becomes: followed
        // title, B, unfollowed title, A, C.
        for (String name : TaskProcesses.STATES) {
            if (!attentionNames.contains(name)) {
                // Unfollowed rows get their key by reverse lookup from the name.
                dragBeanList.add(new DragBean(name, TaskProcesses.getBillTypeCodeForName(name), false));
            }
        }
        mSelectAdapter.notifyDataSetChanged();
    }

    /**
     * 已关注的移到未关注的末尾, 未关注的移到已关注的末尾
     */
    private void moveItem(int position) {
        // Out-of-range positions and title rows are ignored.
        if (position < 0 || position >= dragBeanList.size() || dragBeanList.get(position).isTitle()) {
            return;
        }
        DragBean dragBean = dragBeanList.remove(position);
        // The divider is looked up after the removal. With the list followed title, B, unfollowed
        // title, A, C, tapping B (position 1) leaves the title at index 1. Tapping A (position 3)
        // leaves it at index 2.
        int titleIndex = dragBeanList.indexOf(unAttentionTitle);
        // A followed row always lies at or before the shifted divider, so B at position 1 with the
        // title at 1 is appended as the last unfollowed row.
        if (position <= titleIndex) {
            dragBeanList.add(dragBean);
        } else {
            // A at position 3 is past the title at 2, so it is inserted at index 2, which is the
            // end of the followed group.
            dragBeanList.add(titleIndex, dragBean);
        }
        mSelectAdapter.notifyDataSetChanged();
    }

    //保存
    @Override
    public void titleBarRightOnClick() {
        super.titleBarRightOnClick();
        List<String> definitionKeys = new ArrayList<>();
        int titleIndex = dragBeanList.indexOf(unAttentionTitle);
        // Indices before the unfollowed title are the followed group; the first title row is
        // skipped inside the loop.
        for (int i = 0; i < titleIndex; i++) {
            if (!dragBeanList.get(i).isTitle()) {
                definitionKeys.add(dragBeanList.get(i).getDefinitionKey());
            }
        }
        // At least one followed process is required; nothing is sent otherwise.
        if (definitionKeys.size() == 0) {
            showShortToast("请至少选择一个流程");
            return;
        }
        AttentionProcessCondition condition = new AttentionProcessCondition();
        // The stored user's code is sent as the user id.
        condition.setUserId(PalmMallSharedPreferenceManager.getUserShop().getCode());
        condition.setDefinitionKeys(definitionKeys);
        ProgressUtils.getInstance().showLoadingDialog(this, "数据提交中...");
        PalmMallApiManager.getInstance().attentionProcesses(condition, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean baseResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast("保存成功!");
                // 待办页还在时它收到刷新后重新加载页签; 已关闭时 (从添加按钮进来) 重新打开
                EventBus.getDefault().post(new EventRefresh(true));
                Intent intent = new Intent(SelectActivity.this, TaskActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings back an existing TaskActivity and removes the
                // screens above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String message) {
                // On error the edited list stays on screen, so saving can be tried again.
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }
}
