/*
 * Base fragment that turns view creation into a fixed sequence: the subclass inflates the root
 * view, @BindView fields are bound to it, then initData runs, then initWidget runs. Clicks go to
 * widgetClick. Network requests reuse TalromexBaseActivity.addRequest with the host activity, so
 * they share its queue and loading-dialog handling.
 */
package com.talromex.palmmall.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import thor.kevin.lib.ui.AnnotateUtil;

/**
 * Fragment 基类: 创建视图后绑定 @BindView 字段, 依次调用 initData 和 initWidget; 点击统一交给
 * widgetClick
 */
public abstract class TalromexBaseFragment extends Fragment implements View.OnClickListener {

    /**
     * 创建根视图
     */
    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflaterView(inflater, container, savedInstanceState);
        // Binding comes before initData and initWidget, so both may use the annotated fields.
        AnnotateUtil.initBindView(this, view);
        initData();
        initWidget(view);
        return view;
    }

    /**
     * 初始化数据, 在 initWidget 之前
     */
    protected void initData() {
    }

    /**
     * 初始化控件
     */
    protected void initWidget(View parentView) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 统一处理的点击事件
     */
    protected void widgetClick(View v) {
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        // Uses getActivity(), so it must be called while the fragment is attached.
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * 同 TalromexBaseActivity: 结果交给 onRequestResponse / onRequestErrorResponse
     */
    protected void request(int method, String url, JSONObject body, String dialogTitle, String dialogMsg) {
        // The host activity supplies both the dialog's window and the queue's context. It must
        // therefore be attached when the request is sent.
        TalromexBaseActivity.addRequest(getActivity(), method, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                onRequestResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onRequestErrorResponse(error);
            }
        }, body, dialogTitle, dialogMsg);
    }

    protected void onRequestResponse(JSONObject response) {
    }

    protected void onRequestErrorResponse(VolleyError error) {
    }
}
