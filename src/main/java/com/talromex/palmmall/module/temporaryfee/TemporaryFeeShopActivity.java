/*
 * Shows the fixed list of four fee subjects in a pull-to-refresh list, with an add button that
 * opens the fee payment screen. onCreate sets the layout, binds the annotated views and fills the
 * list, in that order. The title bar's back button closes the screen. The two refresh callbacks
 * are empty, so pulling the list leaves its data unchanged.
 */
package com.talromex.palmmall.module.temporaryfee;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.temporaryfee.adapter.SubjectComListAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;

public class TemporaryFeeShopActivity extends TalromexTitleBaseActivity implements PullToRefreshBase.OnRefreshListener2{

    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView mFragmentLv;
    @Bind(R.id.img_not_data)            ImageView img_not_data;

    SubjectComListAdapter mSubjectComListAdapter;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_temporary_fee);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout. initData has to come after it because it dereferences mFragmentLv.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        // The inner ListView is the one that takes the adapter and the divider setting.
        listView = mFragmentLv.getRefreshableView();
        listView.setDivider(null);//去掉分割线
        // BOTH enables pull-down and pull-up; each gesture reaches this activity's
        // onPullDownToRefresh or onPullUpToRefresh.
        mFragmentLv.setMode(PullToRefreshBase.Mode.BOTH);
        mFragmentLv.setOnRefreshListener(this);

        String[] list = new String[]{"电费","水费","垃圾清运费","网费"};
        // false puts the adapter in subject mode: each row shows the name in the subject text and
        // hides the shop-name text.
        mSubjectComListAdapter = new SubjectComListAdapter(this, Arrays.asList(list), R.layout.item_subject_temporary_fee_shop,false);
        listView.setAdapter(mSubjectComListAdapter);
    }


    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("临时费用");
        // Passes this activity as the left button's listener; widgetClick below handles that
        // button's id.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    /**
     *  点击事件
     * @param view
     */
    @OnClick(R.id.btn_add)
    void OnClick(View view) {
        // Only btn_add is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_add:
                IntentStart.getInstance().startTemporaryFeePayActivity(TemporaryFeeShopActivity.this);
                break;
        }
    }

    @Override
    public void widgetClick(View v) {
        // The base handler runs first, then the back button's id closes the screen.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_left_imagebutton:
                finish();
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
