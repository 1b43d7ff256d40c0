/*
 * Base activity that registers itself with AppManager for its lifetime and sends every click to
 * widgetClick. It also sends JSON requests through one shared Volley queue. Each request can show
 * a progress dialog that is closed before the listener runs. Results either reach the
 * onRequestResponse and onRequestErrorResponse hooks or go to caller-supplied listeners.
 * TalromexBaseFragment reuses the same static addRequest path.
 */
package com.talromex.palmmall.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.common.utils.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 基类: 点击统一交给 widgetClick, 提示, 跳转, 带加载框的网络请求
 */
public class TalromexBaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * 跨页面传递的 Activity 列表: 详情页在打开编辑页前放入自己, 编辑页提交成功后用
     * removeBaseActivityList 一并关闭
     */
    public static List<Activity> baseActivityList = new ArrayList<Activity>();

    /**
     * Static and created on first use from the application context, so one queue serves all
     * activities and fragments without holding any single activity.
     */
    private static RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the removal in onDestroy, so AppManager's stack only ever holds activities
        // between these two calls.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 统一处理的点击事件
     */
    public void widgetClick(View v) {
    }

    /**
     * 关闭 baseActivityList 中的所有 Activity 并清空列表
     */
    public void removeBaseActivityList() {
        // finish() does not change this list, so iterating and then clearing it in one pass is
        // sound. Because the list is static, it clears entries that other screens added.
        for (Activity activity : baseActivityList) {
            activity.finish();
        }
        baseActivityList.clear();
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * 发送 JSON 请求, 结果交给 onRequestResponse / onRequestErrorResponse;
     * dialogTitle 或 dialogMsg 不为空时请求期间显示加载框
     *
     * @param method com.android.volley.Request.Method
     * @param body   请求体, 可为 null
     */
    protected void request(int method, String url, JSONObject body, String dialogTitle, String dialogMsg) {
        // Wraps the two overridable hooks as listeners, so subclasses only override those and
        // never build listeners themselves.
        request(method, url, new Response.Listener<JSONObject>() {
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

    /**
     * 发送 JSON 请求, 结果交给给定的监听; dialogTitle 或 dialogMsg 不为空时请求期间显示加载框
     */
    protected void request(int method, String url, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener, JSONObject body, String dialogTitle, String dialogMsg) {
        addRequest(this, method, url, listener, errorListener, body, dialogTitle, dialogMsg);
    }

    protected void onRequestResponse(JSONObject response) {
    }

    protected void onRequestErrorResponse(VolleyError error) {
    }

    /**
     * 加载框在应答或失败时关闭, 然后交给监听
     */
    static void addRequest(final Activity activity, int method, String url,
                           final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener,
                           JSONObject body, String dialogTitle, String dialogMsg) {
        final SweetAlertDialog loadingDialog;
        // If both texts are empty, no dialog is shown and loadingDialog stays null, which
        // closeLoadingDialog accepts.
        if (StringUtils.isNotEmpty(dialogTitle) || StringUtils.isNotEmpty(dialogMsg)) {
            loadingDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE)
                    .setTitleText(dialogTitle)
                    .setContentText(dialogMsg);
            loadingDialog.show();
        } else {
            loadingDialog = null;
        }
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        // Volley delivers both callbacks on the main thread. Each one closes the dialog first,
        // then forwards to the caller's listener.
        mRequestQueue.add(new JsonObjectRequest(method, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                closeLoadingDialog(activity, loadingDialog);
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeLoadingDialog(activity, loadingDialog);
                errorListener.onErrorResponse(error);
            }
        }));
    }

    private static void closeLoadingDialog(Activity activity, SweetAlertDialog loadingDialog) {
        // Skips dismissing when the activity is already finishing, because dismissing a dialog of
        // a window being torn down can throw.
        if (loadingDialog != null && loadingDialog.isShowing() && !activity.isFinishing()) {
            loadingDialog.dismiss();
        }
    }
}
