/*
 * Temporary-fee shop list. After ButterKnife binding, initData sets up the pull-to-refresh list
 * with a fixed two-entry array. initView then attaches search behaviour to the input and its clear
 * icon through EditTextUtil. The search callback and both refresh callbacks have empty bodies, so
 * the list stays as first built. The title bar's back button is handled in widgetClick.
 */
package com.talromex.palmmall.module.temporaryfee;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.module.temporaryfee.adapter.SubjectComListAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;

public class TemporaryFeeMallActivity extends TalromexTitleBaseActivity
        implements PullToRefreshBase.OnRefreshListener2 {
    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView mFragmentLv;
    SubjectComListAdapter mSubjectComListAdapter;
    ListView listView;
    @Bind(R.id.img_not_data)
    ImageView img_not_data;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.img_clear)
    ImageView img_clear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporary_fee_mall);
        ButterKnife.bind(this);
        // Both init methods read fields set by ButterKnife.bind, so they must follow it.
        initData();
        initView();
    }

    private void initView() {
        // The search listener's body is empty, so typing a search changes nothing in the list.
        EditTextUtil.searchEditText(et_search,img_clear,
                new EditTextUtil.EditTextSearchListener() {
                    @Override
                    public void search(String searchString) {

                    }
                });
    }

    private void initData() {
        listView = mFragmentLv.getRefreshableView();
        listView.setDivider(null);
        // BOTH lets the user pull in either direction. Each pull calls one of the empty callbacks
        // at the end of the class.
        mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
        mFragmentLv.setOnRefreshListener(this);
        String[] list = {"星巴克", "吉野家"};
        // Arrays.asList returns a fixed-size list backed by the array, so adding or removing
        // entries through it throws UnsupportedOperationException.
        mSubjectComListAdapter = new SubjectComListAdapter(this, Arrays.asList(list)
                , R.layout.item_subject_temporary_fee_shop,true);
        listView.setAdapter(mSubjectComListAdapter);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("临时费用");
        titleBar.setLeftImageButton(R.drawable.transparent,R.drawable.title_back,0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // The title bar's back button closes the screen.
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
