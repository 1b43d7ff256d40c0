/*
 * Shows the user's system messages in a list whose rows have a delete area. queryMessage loads the
 * messages through PalmMallApiManager behind a loading dialog, replaces ListMessages and toggles
 * an empty-state image; MsgListAdapter renders ListMessages directly. Tapping a row's delete area
 * calls readMessage, which sends a PUT marking that message read and, on success, calls
 * queryMessage again, so the deletion appears as a refreshed list.
 */
package com.talromex.palmmall.module.message;

import com.talromex.palmmall.common.config.Url;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.message.Message;
import com.talromex.palmmall.entity.message.MessageResult;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.sliderdelete.SlideView;
import com.talromex.palmmall.module.view.sliderdelete.SliderListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description :系统消息界面
 */
public class MessageActivity extends TalromexTitleBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The adapter reads this list directly, so it is mutated in place and followed by
     * notifyDataSetChanged.
     */
    protected ArrayList<Message> ListMessages = new ArrayList<Message>();
    MsgListAdapter adapter;
    private SliderListView listview;
    private ImageView img_not_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
    }

    /**
     * Views are looked up and the adapter is attached before queryMessage, because its callback
     * touches img_not_data and adapter.
     */
    private void initView() {
        img_not_data = (ImageView) findViewById(R.id.img_not_data);
        listview = (SliderListView) findViewById(R.id.slider_listview);
        adapter = new MsgListAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        queryMessage();
    }

    /**
     * 查询系统消息
     */
    private void queryMessage() {
        // Both callbacks close this dialog, so it does not stay open after a failure.
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        PalmMallApiManager.getInstance().queryMessages(new DataSource.DataSourceCallback<MessageResult>() {

            @Override
            public void onSuccess(MessageResult data) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // Replaces the old list rather than appending, so reloading after a delete leaves
                // no duplicates.
                ListMessages.clear();
                ListMessages.addAll(data.getData());
                // An empty result shows the placeholder image; any message hides it.
                if (ListMessages.size() > 0) {
                    img_not_data.setVisibility(View.GONE);
                } else {
                    img_not_data.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(msg);
            }
        });
    }

    /**
     * 确认已读状态(用此指令清除消息)
     */
    private void readMessage(String uuid) {
        // On response: "success" true gives a toast and a reload, false shows the server's
        // "message" text, and a missing or mistyped field only prints the JSONException with no
        // toast.
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.d("", "readMessage response = " + response);
                try {
                    if (response.getBoolean("success")) {
                        showShortToast("删除成功！");
                        queryMessage();
                    } else {
                        showShortToast(response.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        // Network or HTTP failures show one generic toast; the list is left as it is.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showShortToast("接口请求失败！");
            }
        };
        UserShop user = PalmMallSharedPreferenceManager.getUserShop();
        // The path ends with the stored user's code and then the message uuid, in that order.
        String url = Url.IMAGE_HOST + "/palmmall-server/rest/message/read/" + user.getCode() + "/" + uuid;
        request(Request.Method.PUT, url, listener, errorListener, null, "", "");
    }

    /**
     * 统一处理的点击事件在这里
     *
     * @param v
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // The title bar's back button closes the screen.
            case R.id.titlebar_left_imagebutton:
                finish();
                break;
        }
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("系统消息");
        // Passing this as the listener sends the left-button clicks to widgetClick.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    /**
     * Row taps do nothing; deletion goes only through each row's delete area.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    public class MsgListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null list even though the field starts initialized.
            return ListMessages != null ? ListMessages.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return ListMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; messages carry no numeric id here.
            return position;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {

            // A recycled view can be cast safely, because this method only ever returns SlideView
            // instances.
            SlideView slideView = (SlideView) v;
            ViewHolder mViewHolder;

            // New row: inflate the item layout (parent supplied for layout params, not attached),
            // wrap it in a SlideView, and cache the child views in a holder kept in the tag.
            if (slideView == null) {
                mViewHolder = new ViewHolder();
                View itemView = LayoutInflater.from(MessageActivity.this).inflate(R.layout.message_item, parent, false);
                slideView = new SlideView(MessageActivity.this);
                slideView.setContentView(itemView);
                /**getting view*/
                mViewHolder.txt_msg_title = (TextView) slideView.findViewById(R.id.txt_msg_title);
                mViewHolder.txt_msg_time = (TextView) slideView.findViewById(R.id.txt_msg_time);
                mViewHolder.deleteHolder = (ViewGroup) slideView.findViewById(R.id.holder);

                slideView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) slideView.getTag();
            }
            // Runs for both new and recycled rows, before the row's fields are set.
            slideView.shrink();

            // A null content shows the "无标题" fallback instead of the text "null".
            if (ListMessages.get(position).getContent() != null) {
                mViewHolder.txt_msg_title.setText(ListMessages.get(position).getContent()+ "");
            } else {
                mViewHolder.txt_msg_title.setText("无标题");
            }

            // A null time clears the field, so a reused row does not keep an earlier message's
            // date.
            if (ListMessages.get(position).getTime() != null) {
                mViewHolder.txt_msg_time.setText("推送日期：" + ListMessages.get(position).getTime());
            } else {
                mViewHolder.txt_msg_time.setText("");
            }

            // Set again on every bind, so a recycled row's delete area captures the current
            // position rather than a stale one.
            mViewHolder.deleteHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readMessage(ListMessages.get(position).getUuid());
                }
            });
            return slideView;
        }

        /**
         * Caches the row's views so recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView txt_msg_title;
            public TextView txt_msg_time;
            public ViewGroup deleteHolder;
        }
    }
}
