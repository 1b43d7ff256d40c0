package com.talromex.palmmall.mcre.task.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.TaskQueryCondition;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.mcre.task.LoadTaskToModule;
import com.talromex.palmmall.mcre.task.fragment.adapter.TodoAdapter;
import com.talromex.palmmall.model.Task;
import com.talromex.palmmall.module.view.MyLinearLayoutManager;
import com.talromex.palmmall.module.view.adapter.MultiItemTypeAdapter;
import com.shizhefei.fragment.LazyFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends LazyFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    public static final String DEFINITION_KEY = "definitionKey";
    private SwipeToLoadLayout swipeToLoadLayout;
    private SwipeMenuRecyclerView swipeMenuRecyclerView;//列表布局

    TaskQueryCondition mCondition;

    private String definitionKey;
    private int pageNumber;
    private UserShop mUserShop;
    private List<Task> taskList;
    private TodoAdapter taskAdapter;
    RelativeLayout image_no_data, image_no_networks;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_tabmain_item);
        // initData must run before initView, because the adapter is built around taskList and the
        // refresh listeners need the condition and user shop to be set.
        initData();
        initView();
    }

    private void initData() {
        mUserShop = PalmMallSharedPreferenceManager.getUserShop();
        // getArguments() must be non-null here; if the key is absent, definitionKey stays null and
        // is sent as a null bill type.
        definitionKey = getArguments().getString(DEFINITION_KEY);
        mCondition = new TaskQueryCondition();
        // The adapter keeps this same list instance, so queryTasks changes it in place and never
        // replaces it.
        taskList = new ArrayList<>();
    }

    private void initView() {
        image_no_data = (RelativeLayout) findViewById(R.id.image_no_data);
        findViewById(R.id.btn_Refresh_noData).setOnClickListener(this);
        image_no_networks = (RelativeLayout) findViewById(R.id.image_no_networks);
        findViewById(R.id.btn_Refresh_noNetworks).setOnClickListener(this);

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeToLoadLayout.setOnRefreshListener(TaskFragment.this);
        swipeToLoadLayout.setOnLoadMoreListener(TaskFragment.this);
        swipeMenuRecyclerView = (SwipeMenuRecyclerView) findViewById(R.id.swipe_target);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(getActivity());
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        taskAdapter = new TodoAdapter(getActivity(), R.layout.item_wait_solve, taskList);
        swipeMenuRecyclerView.setAdapter(taskAdapter);

        taskAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores a click position past the end of the list, such as a stale position
                // after a refresh has cleared the rows.
                if (position < taskList.size()) {
                    LoadTaskToModule.getInstance().loadTaskToModule(getActivity(), taskList.get(position).getUuid());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 请求服务器
     */
    private boolean isLastLoading = false;//最后一次加载

    /**
     * With isMore true it moves to the next page. With false it restarts at page 0 and empties the
     * list at once, so the old rows vanish before the reply arrives. Each request asks for 15
     * tasks of this bill type, for the logged-in user's code, with task type "all".
     */
    private void queryTasks(final boolean isMore) {
        if (isMore) {
            //加载更多
            pageNumber++;
        } else {
            pageNumber = 0;
            taskList.clear();
            taskAdapter.notifyDataSetChanged();
        }
        // The condition object is shared across calls, so all of its fields are set again before
        // each request.
        mCondition.setPage(pageNumber);
        mCondition.setPageSize(15);
        mCondition.setUserId(mUserShop.getCode());
        mCondition.setBillType(definitionKey);
        mCondition.setTaskType("all");

        ProgressUtils.getInstance().showLoadingDialog(getActivity(), "加载中...");
        PalmMallApiManager.getInstance().queryTasks(mCondition, new DataSource.DataSourceCallback<List<Task>>() {
            @Override
            public void onSuccess(List<Task> tasks) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if (isMore) {
                    swipeToLoadLayout.setLoadingMore(false);
                    // A full page of 15 is always appended. A short, non-empty page is appended
                    // only if no short page has been taken since the last refresh and the list
                    // already holds at least 15 rows; otherwise it only triggers the no-more
                    // toast. For example, with 30 rows loaded, a reply of 7 gives 37 rows, and a
                    // later reply of 7 just shows the toast. An empty page also only shows the
                    // toast.
                    if (tasks.size() < 15) {
                        if (tasks.size() == 0) {
                            // Toasts are skipped once the fragment has no activity, which avoids a
                            // null context.
                            if (getActivity() != null)
                                Toast.makeText(getActivity(), R.string.no_data_more, Toast.LENGTH_SHORT).show();
                        } else {
                            //获取的数据少于15条时，还能再显示一页
                            if (!isLastLoading && taskList.size() >= 15) {
                                //最后一次浮动加载，置RecyclerView显示数据，并置最后一次加载
                                taskList.addAll(tasks);
                                isLastLoading = true;
                            } else if (getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.no_data_more, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        taskList.addAll(tasks);
                    }
                } else {
                    // A refresh clears the short-page flag, so a later load-more can append a
                    // final short page again.
                    isLastLoading = false;
                    taskList.clear();
                    taskList.addAll(tasks);
                    swipeToLoadLayout.setRefreshing(false);
                }
                // The no-data panel follows the list size after every successful reply, whether it
                // came from a refresh or a load-more.
                if (taskList.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }
                taskAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                if (isMore) {
                    // Undoing the increment lets the next load-more ask for the page that just
                    // failed instead of skipping it.
                    pageNumber--;
                    swipeToLoadLayout.setLoadingMore(false);
                } else {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // The list reloads from page 0 each time the lazy fragment starts.
        queryTasks(false);
    }

    @Override
    public void onLoadMore() {
        queryTasks(true);
    }

    @Override
    public void onRefresh() {
        queryTasks(false);
    }

    @Override
    public void onClick(View v) {
        // Both empty-state buttons retry by reloading from the first page.
        switch (v.getId()) {
            // 网络出错，没有数据
            case R.id.btn_Refresh_noNetworks:
            case R.id.btn_Refresh_noData:
                queryTasks(false);
                break;
        }
    }

}
