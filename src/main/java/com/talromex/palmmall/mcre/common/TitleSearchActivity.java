/*
 * Shows a paged list of tasks for the stored user shop, filtered by a title keyword typed into a
 * search box. onCreate binds the views, loads the user shop and an empty query condition, then
 * wires the swipe listeners and adapter and issues the first query. Every load goes through
 * queryTasks: a fresh load resets to page 0 and replaces the list, and a load-more moves to the
 * next page and appends. The remote callback then updates the shared list, the adapter, the swipe
 * indicators and the empty and no-network placeholders. Tapping an item opens that task by its
 * uuid.
 */
package com.talromex.palmmall.mcre.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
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
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TitleSearchActivity extends AppCompatActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * This is both the request size and the last-page test: a reply with fewer than 15 items is
     * treated as the final page.
     */
    private final static int PAGE_SIZE=15;   //每页加载数据量

    @Bind(R.id.edt_keyword)
    EditText edt_keyword;
    @Bind(R.id.txt_clear)
    TextView txt_clear;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.swipe_target)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    @Bind(R.id.image_no_data)
    RelativeLayout image_no_data;
    @Bind(R.id.image_no_networks)
    RelativeLayout image_no_networks;


    /**
     * A single condition object is reused for every query, and each call overwrites page, size,
     * user, type and title filter.
     */
    TaskQueryCondition mCondition;
    private List<Task> taskList;
    private TodoAdapter taskAdapter;
    /**
     * Zero-based page index. It is reset to 0 on a fresh query, raised before a load-more, and
     * lowered again if that load fails.
     */
    private int pageNumber;           //页码
    private UserShop mUserShop;
    /**
     * Set once a short page has been appended, and cleared again by every successful fresh query.
     */
    private boolean isLastLoading = false; //是否已经加载最后一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_search);
        ButterKnife.bind(this);

        // initData must run first because initView starts a query that reads mUserShop, mCondition
        // and taskList.
        initData();
        initView();
    }

    private void initData() {
        mUserShop = PalmMallSharedPreferenceManager.getUserShop();
        mCondition = new TaskQueryCondition();
        taskList = new ArrayList<>();
    }

    private void initView() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(this);
        swipeMenuRecyclerView.setLayoutManager(myLinearLayoutManager);
        // The adapter shares this taskList instance, so the list is changed in place and
        // notifyDataSetChanged redraws it.
        taskAdapter = new TodoAdapter(this, R.layout.item_wait_solve, taskList);
        swipeMenuRecyclerView.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes taskList directly because the adapter shows that same list.
                LoadTaskToModule.getInstance().loadTaskToModule(TitleSearchActivity.this,taskList.get(position).getUuid());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        queryTasks(false);
        // A search always starts a fresh query, and queryTasks reads the keyword from the edit box
        // itself rather than from searchString.
        EditTextUtil.searchEditText(edt_keyword, txt_clear, new EditTextUtil.EditTextSearchListener() {
            @Override
            public void search(String searchString) {
                queryTasks(false);
            }
        });
    }
    private void queryTasks( final boolean isMore){
        if(isMore){
            pageNumber++;
        }else{
            pageNumber = 0;
            // Clearing right away removes old results from screen while the new page loads.
            taskList.clear();
            taskAdapter.notifyDataSetChanged();
        }
        mCondition.setPage(pageNumber);
        mCondition.setPageSize(PAGE_SIZE);

        mCondition.setUserId(mUserShop.getCode());
        mCondition.setTaskType("all");
        // An empty keyword sets the filter to null, which drops the title filter from the
        // condition.
        if(StringUtils.isNotEmpty(edt_keyword.getText().toString())){
            mCondition.setTaskTitleLike(edt_keyword.getText().toString());
        }else{
            mCondition.setTaskTitleLike(null);
        }
        // The dialog is closed in both onSuccess and onError.
        ProgressUtils.getInstance().showLoadingDialog(this, "加载中...");
        PalmMallApiManager.getInstance().queryTasks(mCondition,new DataSource.DataSourceCallback<List<Task>>(){

            @Override
            public void onSuccess(List<Task> tasks) {
                ProgressUtils.getInstance().closeLoadingDialog();
                image_no_networks.setVisibility(View.GONE);
                if(isMore){
                    swipeToLoadLayout.setLoadingMore(false);
                    // Example with 15 per page: 15 items are appended and paging continues. A
                    // first reply of 7 is appended and marks the last page. A later short reply
                    // only shows the no-more-data toast, and 0 items does the same.
                    if(tasks.size()<PAGE_SIZE){
                        if(tasks.size()==0){
                            showToast(R.string.no_data_more);
                        }else{
                            if(!isLastLoading){
                                taskList.addAll(tasks);
                                isLastLoading = true;
                            }else{
                                showToast(R.string.no_data_more);
                            }
                        }
                    }else{
                        taskList.addAll(tasks);
                    }
                }else{
                    // A fresh result replaces the whole list and allows a short page to be
                    // appended again.
                    isLastLoading = false;
                    taskList.clear();
                    taskList.addAll(tasks);
                    swipeToLoadLayout.setRefreshing(false);
                }
                taskAdapter.notifyDataSetChanged();
                // The empty placeholder depends on the whole list, not on this page alone.
                if (taskList.size() == 0) {
                    image_no_data.setVisibility(View.VISIBLE);
                } else {
                    image_no_data.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                if(isMore){
                    // Undoing the increment makes the next load-more request the same page again.
                    pageNumber--;
                    swipeToLoadLayout.setLoadingMore(false);
                }else{
                    swipeToLoadLayout.setRefreshing(false);
                }
                showToast(message);
                // The no-network image stays visible until the next successful reply hides it.
                image_no_networks.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showToast(int stringId) {
        // A null string is shown as an empty toast rather than passed on as null.
        Toast.makeText(this, getString(stringId) == null ? "" : getString(stringId),Toast.LENGTH_SHORT).show();
    }

    private void showToast(String message) {
        Toast.makeText(this, message == null ? "" : message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadMore() {
        queryTasks(true);
    }

    @Override
    public void onRefresh() {
        // The swipe layout calls this when the user pulls down, and it restarts from page 0 with
        // the current keyword.
        queryTasks(false);
    }
}
