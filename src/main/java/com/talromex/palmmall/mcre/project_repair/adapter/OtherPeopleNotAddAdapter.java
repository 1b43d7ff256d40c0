/*
 * Lists people who are not yet added and lets a tap add them. Each row shows the person's name
 * beside the add icon, and tapping the row passes its position to the listener's addPeople. Moving
 * the person between lists is left to the listener.
 */
package com.talromex.palmmall.mcre.project_repair.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.module.view.BaseCommonAdapter;
import com.talromex.palmmall.module.view.ViewHolder;

import java.util.List;

public class OtherPeopleNotAddAdapter extends BaseCommonAdapter<UCN> {

    ChangePeopleListener mListener;

    public OtherPeopleNotAddAdapter(Context context, List<UCN> listDatas, int layoutId,ChangePeopleListener listener) {
        super(context, listDatas, layoutId);
        mListener = listener;
    }

    @Override
    protected void fillData(ViewHolder holder, final int position) {
        holder.setTextView(R.id.txt_people_name, listDatas.get(position).getName() == null ? "" : listDatas.get(position).getName());
        ImageView imageView = (ImageView)holder.getView(R.id.img_view);
        // The icon and the addPeople callback are what set this adapter apart from
        // OtherPeopleAddedAdapter, which uses the delete icon and deletePeople.
        imageView.setBackgroundResource(R.drawable.m_project_add_people);
        holder.getView(R.id.layout_other_people).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is filled, so the listener receives the
                // index this row had at its last bind.
                mListener.addPeople(position);
            }
        });
    }
}
