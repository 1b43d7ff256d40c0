/*
 * Binds each Message to a list row that acts as either a collapsible group header or a single
 * message entry, driven by the message's group-type and show flags. Tapping a header passes that
 * message to the listener given to the constructor, which decides what changes and when the list
 * is refreshed.
 */
package com.talromex.palmmall.module.message.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.entity.message.Message;
import com.talromex.palmmall.module.view.adapter.CommonAdapter;
import com.talromex.palmmall.module.view.adapter.ViewHolder;

import java.util.List;

/**
 * 消息通知中心的适配器
 */
public class MessageAdapter extends CommonAdapter<Message> {

    private Activity activity;
    List<Message> mDataList;

    /**
     * Keeps the same list instance the base adapter receives, so external changes to it are seen
     * by both.
     */
    public MessageAdapter(Activity context, List<Message> datas, GroupStateChangeListener listener) {
        super(context, R.layout.message_item, datas);
        this.activity = context;
        this.mDataList = datas;
        this.mListener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, final Message message, int position) {
        LinearLayout layout_group = holder.getView(R.id.layout_group);
        LinearLayout layout_msg_item = holder.getView(R.id.layout_msg_item);
        ImageView img_group_arrow = holder.getView(R.id.img_group_arrow);
        TextView txt_msg_group = holder.getView(R.id.txt_msg_group);
        TextView txt_msg_item_num = holder.getView(R.id.txt_msg_item_num);
        TextView txt_msg_title = holder.getView(R.id.txt_msg_title);
        TextView txt_msg_time = holder.getView(R.id.txt_msg_time);
        ImageView img_arrow = holder.getView(R.id.img_arrow);

        // The trailing arrow appears only for messages with a non-empty URL, whether the row is a
        // header or an entry.
        if (StringUtils.isNotEmpty(message.getUrl())) {
            img_arrow.setVisibility(View.VISIBLE);
        } else {
            img_arrow.setVisibility(View.GONE);
        }
        // A header always shows its group layout and hides the entry layout; its arrow points up
        // when isShow is true and down otherwise.
        if (message.isGroupType()) {
            layout_group.setVisibility(View.VISIBLE);
            layout_msg_item.setVisibility(View.GONE);
            if (message.isShow())
                img_group_arrow.setBackgroundResource(R.drawable.icon_msg_arrow_up);
            else
                img_group_arrow.setBackgroundResource(R.drawable.icon_msg_arrow_down);
        } else {
            // An entry never shows the header layout, so with isShow false both layouts are gone
            // and the row shows neither part.
            layout_group.setVisibility(View.GONE);
            if (message.isShow())
                layout_msg_item.setVisibility(View.VISIBLE);
            else
                layout_msg_item.setVisibility(View.GONE);
        }
        // Null group, content and time fall back to fixed text, so recycled views never keep an
        // earlier row's values.
        txt_msg_group.setText(message.getGroup() == null ? "其他" : message.getGroup());
        txt_msg_item_num.setText(String.valueOf(message.getMsgItemNum()));
        txt_msg_title.setText(message.getContent() == null ? "无标题" : message.getContent());
        txt_msg_time.setText(
                message.getTime() == null ? "" : "推送日期：" + message.getTime());
        // The click listener is set again on every bind because row views are reused, so it must
        // capture the current message.
        layout_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onGroupStateChangeListener(message);
            }
        });
    }

    public interface GroupStateChangeListener {
        public void onGroupStateChangeListener(Message message);
    }

    GroupStateChangeListener mListener;
}
