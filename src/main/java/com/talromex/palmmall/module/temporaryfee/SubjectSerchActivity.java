/*
 * Subject picker. After ButterKnife binding it fills a pull-to-refresh list with one fixed entry.
 * Tapping an entry posts that string on the default EventBus and closes the screen. The search
 * input, set up through EditTextUtil, and both pull directions call querySubject, which only
 * resets or advances the page counter; the list contents stay as first built. The title bar's back
 * button is handled in widgetClick.
 */
package com.talromex.palmmall.module.temporaryfee;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.EditTextUtil;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.temporaryfee.adapter.SubjectSerchListAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SubjectSerchActivity extends TalromexTitleBaseActivity implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    List<String> mDataList;
    ListView mListView;
    private SubjectSerchListAdapter adapter;
    UserShop userShop;
    /**
     * Zero-based page index: reset to 0 for a fresh query and incremented on each pull-up.
     */
    private int Page = 0;

    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView mFragmentLv;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.img_clear)
    ImageView img_clear;
    private boolean is_last_loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serch_pulltorefresh);
        // Binding must follow setContentView, because it looks up views in the content just set.
        // initView uses the bound fields, so it runs after.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        userShop = PalmMallSharedPreferenceManager.getUserShop();
        mDataList = new ArrayList<>();
        EditTextUtil.searchEditText(et_search,img_clear,
                new EditTextUtil.EditTextSearchListener() {

                    @Override
                    public void search(String searchString) {
                            // The typed string is ignored; a search always restarts at page 0.
                            querySubject(false);
                    }
                });
        mListView = mFragmentLv.getRefreshableView();
        mListView.setDivider(null);
        // BOTH enables pulling down and pulling up, which map to onPullDownToRefresh and
        // onPullUpToRefresh below.
        mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
        mFragmentLv.setOnRefreshListener(this);
        mDataList.add("临时费用");
        adapter = new SubjectSerchListAdapter(this, mDataList, R.layout.item_only_text);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header takes position 0
                EventBus.getDefault().post(mDataList.get(position - 1));
                // The event is the plain String itself, so EventBus delivers it to subscriber
                // methods that take a String.
                finish();
            }
        });
    }


    /**
     * Starting from Page 0, two pull-ups give 2, and a pull-down or a search sets it back to 0.
     */
    private void querySubject(boolean isMore) {
        if (isMore) {
            Page += 1;
        } else {
            Page = 0;
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("选择科目");
        // widgetClick below finishes the activity when this button's id is clicked.
        titleBar.setLeftImageButton(R.drawable.transparent,R.drawable.title_back,0, this);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        querySubject(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        querySubject(true);
    }

}
