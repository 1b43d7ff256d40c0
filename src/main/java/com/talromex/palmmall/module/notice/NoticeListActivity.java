/*
 * Shows a paged, pull-to-refresh list of notices for the signed-in shop user and opens a detail
 * screen when a notice is tapped. The first load and both pull gestures all go through
 * queryNotice, which builds a request from the stored user and a page number. Its callback reads
 * mReflesh_State to decide whether the returned records replace the list (0, pull-down or first
 * load) or are appended to it (1, pull-up). mListData is shared by reference with NoticeAdapter,
 * so each change to it is followed by notifyDataSetChanged.
 */
package com.talromex.palmmall.module.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.result.NoticeListResultBean;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.notice.NoticeListRequest;
import com.talromex.palmmall.entity.notice.NoticeResultBean;
import com.talromex.palmmall.module.notice.adapter.NoticeAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;

public class NoticeListActivity extends TalromexTitleBaseActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    protected PullToRefreshListView mFragmentLv;
    protected NoticeAdapter mNoticeAdapter;
    private ListView listview;
    /**
     * The same list instance is handed to NoticeAdapter, so it must be changed in place with clear
     * and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<NoticeResultBean> mListData = new ArrayList<NoticeResultBean>();
    /**
     * Sent with every request, and also the size a page must reach to count as full when deciding
     * whether more pages can exist.
     */
    private int PageSize = 20;
    private int pageNumber = 0;
    /**
     * Set once a short, non-empty page has been appended during pull-up; after that a further
     * short page is not appended and only a toast is shown. Only pull-down resets it.
     */
    private boolean is_last_loading = false;
    /**
     * 0 means the pending response replaces the list and 1 means it is appended; the default of 0
     * makes the first load from onCreate a replace.
     */
    private int mReflesh_State;
    private ImageView img_not_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        AnnotateUtil.initBindView(this);
        initData();
        initializeViews();
    }

    private void initData() {
        queryNotice(pageNumber, PageSize);
    }

    private void initializeViews() {
        mFragmentLv = (PullToRefreshListView) this
                .findViewById(R.id.pull_refresh_list);
        img_not_data = (ImageView) this.findViewById(R.id.img_not_data);
        mNoticeAdapter = new NoticeAdapter(this, mListData);
        // The adapter and the click listener go on the inner ListView from getRefreshableView,
        // while the refresh listener goes on the wrapper.
        listview = mFragmentLv.getRefreshableView();
        listview.setAdapter(mNoticeAdapter);
        mFragmentLv.setOnRefreshListener(this);
        listview.setDivider(null);
        listview.setOnItemClickListener(this);
    }

    /**
     * Shows a loading dialog, then sends page, pageSize and the user's uuid, code, name and
     * groups, read from shared preferences; every callback path closes the dialog.
     */
    private void queryNotice(int page, int pageSize) {
        ProgressUtils.getInstance().showLoadingDialog(this,"数据加载中...");
        final NoticeListRequest request = new NoticeListRequest();
        // The stored user shop must be non-null here, because its fields are read directly and
        // copied into a UCN for the request.
        UserShop user = PalmMallSharedPreferenceManager.getUserShop();
        request.setPage(page);
        request.setPageSize(pageSize);
        UCN us = new UCN();
        us.setUuid(user.getUuid());
        us.setCode(user.getCode());
        us.setName(user.getName());
        request.setUser(us);
        request.setUserGroups(user.getUserGroups());
        PalmMallApiManager.getInstance().queryNotices(request,new DataSource.DataSourceCallback<NoticeListResultBean>() {
            @Override
            public void onSuccess(NoticeListResultBean data) {
                if (data.isSuccess()) {
                    ProgressUtils.getInstance().closeLoadingDialog();
                    List<NoticeResultBean> listData = data.getData().getRecords();
                    // Replace mode: the list is cleared so that only this response's records
                    // remain; a null or empty page leaves it empty and shows a toast.
                    if (mReflesh_State == 0) {
                        mListData.clear();
                        if (listData != null && listData.size() > 0) {
                            mListData.addAll(listData);
                        }else{
                            showShortToast("暂无数据!!!");
                        }
                    } else if (mReflesh_State == 1) {
                        // If the list already holds fewer than PageSize items, the earlier load
                        // was short and nothing more is appended; for example, 12 loaded items
                        // stop here.
                        if (mListData.size() < PageSize) {
                            showShortToast("没有更多数据了！！");
                            mFragmentLv.onRefreshComplete();
                            return;
                        }
                        // A page shorter than PageSize is treated as the last one. For example,
                        // with 20 items loaded and 7 returned, the 7 are appended once and
                        // is_last_loading is set; later short pages only raise a toast.
                        if (listData == null || listData.size() < PageSize) {
                            if (listData == null || listData.size() == 0) {
                                showShortToast("没有更多数据了！！");
                            } else if (!is_last_loading) {
                                mListData.addAll(listData);
                                is_last_loading = true;
                            } else {
                                showShortToast("没有更多数据了！！！");
                            }
                        } else {
                            // A full page of 20 is appended, and more pages may follow it.
                            mListData.addAll(listData);
                        }
                    }
                    // Chooses between the list and the empty-state image from the merged total,
                    // not from this page alone.
                    if (mListData.size() > 0) {
                        mFragmentLv.setVisibility(View.VISIBLE);
                        img_not_data.setVisibility(View.GONE);
                    } else {
                        mFragmentLv.setVisibility(View.GONE);
                        img_not_data.setVisibility(View.VISIBLE);
                    }
                    mNoticeAdapter.notifyDataSetChanged();
                    mFragmentLv.onRefreshComplete();
                } else {
                    ProgressUtils.getInstance().closeLoadingDialog();
                    showShortToast(data.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(msg);
                if (mReflesh_State == 1) {
                    // Undoes the increment made in onPullUpToRefresh so the next pull-up asks for
                    // the same page again: if page 2 fails, pageNumber goes back to 1 and the next
                    // pull requests 2.
                    pageNumber -= 1;
                }
                // Stops the refresh indicator so the user can pull again.
                mFragmentLv.onRefreshComplete();
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // initTitleBar registers this activity as the left button's listener, so clicks on
            // that button arrive here and close the screen.
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("公告");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent,
                R.drawable.title_back, 0, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Ignores clicks while the list is empty.
        if (mListData != null && mListData.size() > 0) {
            Bundle bundle = new Bundle();
            // List rows are one position ahead of mListData indexes, so row 1 reads element 0.
            NoticeResultBean NoticeResult = mListData.get(position - 1);
            // The tapped notice travels to NoticeDetailActivity as a Serializable extra under the
            // key "NoticeResult".
            bundle.putSerializable("NoticeResult", NoticeResult);
            Intent i = new Intent(this, NoticeDetailActivity.class);
            i.putExtras(bundle);
            startActivityForResult(i, 0);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clears the list and redraws at once so stale rows disappear while the request runs, then
        // resets paging so the response is handled as a fresh first page.
        mListData.clear();
        mNoticeAdapter.notifyDataSetChanged();
        is_last_loading = false;
        mReflesh_State = 0;
        pageNumber = 0;
        queryNotice(pageNumber, PageSize);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            mReflesh_State = 1;
            // Moves to the next page before the request is sent; onError steps it back if the
            // request fails.
            pageNumber++;
            queryNotice(pageNumber, PageSize);
    }
    
    /*
     * =======================友盟数据统计使用===============开始================================
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Page-start and resume reporting to the analytics agent, matched by the page-end and
        // pause calls in onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
    /*
     * =======================友盟数据统计使用===============结束================================
     */
}
