/*
 * Lets the user pick a fee subject: tapping the subject row opens the subject search page, and the
 * chosen name comes back as a String event on the default EventBus and is written into
 * txt_subject. The activity is registered with the bus from onCreate until onDestroy, so it
 * receives events only within that window.
 */
package com.talromex.palmmall.module.temporaryfee;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

/**
 * 缴临时费页面: 点击费用科目打开科目列表选择页面, 选中的科目名经 EventBus 传回并显示
 */
public class TemporaryFeePayActivity extends TalromexTitleBaseActivity {

    private TextView txt_subject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporary_fee_pay);
        EventBus.getDefault().register(this);
        txt_subject = (TextView) findViewById(R.id.txt_subject);
        findViewById(R.id.layout_subject).setOnClickListener(this);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("临时缴费");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.layout_subject) {
            IntentStart.getInstance().startSubjectSerchActivity(this);
        }
    }

    /**
     * 科目列表选择页面选中的科目
     */
    public void onEventMainThread(String subject) {
        // Under greenrobot EventBus naming, onEventMainThread is delivered on the main thread, so
        // the TextView can be set directly; any String posted to the default bus lands here.
        txt_subject.setText(subject);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
