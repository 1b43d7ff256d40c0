/*
 * Shows a settings list of section titles and dimension rows, both taken from an
 * IFBISettingStrategy, in a RecyclerView, and lets rows be reordered by dragging through
 * IFBIItemTouchHelperAdapter. Tapping a row or a title passes its current position to the strategy
 * and then redraws the whole list. Tapping a row's order icon starts IFBISortActivity and passes
 * the row's sort JSON and the strategy's targets as strings. refreshSort writes a chosen sort back
 * into the strategy and redraws. The constructor's context must be an Activity, because showOrder
 * casts it to one.
 */
package com.fr.android.bi.contents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.bi.contents.setting.IFBISettingStrategy;
import com.fr.android.bi.contents.setting.helper.IFBIItemTouchHelperAdapter;
import com.fr.android.bi.contents.setting.helper.IFBISettingItem;
import com.fr.android.bi.model.setting.IFBISettingItemModel;
import com.fr.android.bi.model.setting.IFBISettingTitleModel;
import com.fr.android.stable.IFUIConstants;

import org.json.JSONObject;

public class IFBIDragSortRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IFBIItemTouchHelperAdapter {
    /**
     * getItemViewType returns TYPE_ITEM for entries whose isDimension() is true and TYPE_TITLE for
     * all others; onBindViewHolder then picks the holder class from that.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ITEM = 1;
    private Context mContext;
    /**
     * Every adapter position indexes straight into this strategy, so it must hold the same order
     * the list shows.
     */
    private IFBISettingStrategy mData;

    public IFBIDragSortRecyclerViewAdapter(@NonNull Context context, IFBISettingStrategy data){
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.fr_bi_setting_item, parent, false);
            final ItemViewHolder itemViewHolder = new ItemViewHolder(item);
            holder = itemViewHolder;
            // The listener reads getAdapterPosition() when the click happens instead of keeping
            // the bind position, because holders are recycled and rows move while being dragged.
            itemViewHolder.orderIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast holds because only TYPE_ITEM holders get this listener, and those
                    // rows bind IFBISettingItemModel.
                    IFBISettingItemModel model = (IFBISettingItemModel) mData.getItem(itemViewHolder.getAdapterPosition());
                    IFBIDragSortRecyclerViewAdapter.this.showOrder(model);
                }
            });

            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mData.onSelectItem(itemViewHolder.getAdapterPosition());
                    // The whole list is redrawn so that any change the strategy made on selection
                    // shows up in every row.
                    IFBIDragSortRecyclerViewAdapter.this.notifyDataSetChanged();
                }
            });
        } else {
            View sectionHead = LayoutInflater.from(mContext).inflate(R.layout.fr_bi_setting_section_head, parent, false);
            final TitleViewHolder titleViewHolder = new TitleViewHolder(sectionHead);

            sectionHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mData.onSelectTitle(titleViewHolder.getAdapterPosition());
                    IFBIDragSortRecyclerViewAdapter.this.notifyDataSetChanged();
                }
            });
            holder = titleViewHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder){
            IFBISettingItemModel item = (IFBISettingItemModel) mData.getItem(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.title.setText(item.getName());
            // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether a
            // row is used or not.
            itemViewHolder.selectIcon.setVisibility(item.isUsed() ? View.VISIBLE : View.INVISIBLE);
            setOrderIcon(item, itemViewHolder);
        }else {
            IFBISettingTitleModel item = (IFBISettingTitleModel) mData.getItem(position);
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.sectionHead.setText(item.getTitleText());
            titleViewHolder.itemView.setBackgroundColor(item.isTarget() ? IFUIConstants.BACKGROUND_COLOR_FIELD_TARGET : IFUIConstants.BACKGROUND_COLOR_FIELD_DIMENSION);
        }
    }

    private void setOrderIcon(IFBISettingItemModel item, ItemViewHolder itemViewHolder) {
        JSONObject sort = item.getSort();
        // Target rows and rows without a sort object clear the icon by passing resource 0.
        if(item.isTarget() || sort == null){
            itemViewHolder.orderIcon.setImageResource(0);
        }else {
            // Type 0 shows A-to-Z and 1 shows Z-to-A. Anything else shows the no-order icon, such
            // as -1 for a missing key or the 3 that IFBISortArea stores for "no sort".
            int order = sort.optInt("type", -1);
            switch (order) {
                case 0:
                    itemViewHolder.orderIcon.setImageResource(R.drawable.fr_icon_order_a2z);
                    break;
                case 1:
                    itemViewHolder.orderIcon.setImageResource(R.drawable.fr_icon_order_z2a);
                    break;
                default:
                    itemViewHolder.orderIcon.setImageResource(R.drawable.fr_icon_no_order);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.getSize();
    }

    @Override
    public int getItemViewType(int position) {
        IFBISettingItem item = mData.getItem(position);
        return item.isDimension() ? TYPE_ITEM : TYPE_TITLE;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The strategy is reordered before notifyItemMoved, so any rebind that follows reads the
        // new order.
        mData.onItemMove(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean canMove(int source, int target) {
        // Titles can never be dragged; for item rows the strategy decides whether the drop target
        // is allowed.
        if (getItemViewType(source) == TYPE_TITLE) {
            return false;
        }
        return mData.canMove(source, target);
    }

    @Override
    public void notifyDataChange() {
        this.notifyDataSetChanged();
    }

    private void showOrder(IFBISettingItemModel model){
        // Rows without a sort object show no order icon and open no sort panel.
        if (model.getSort() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, IFBISortActivity.class);
        // These three extra keys are the ones IFBISortActivity.initData reads back.
        intent.putExtra("key", model.getID());
        intent.putExtra("sort", model.getSort().toString());
        intent.putExtra("targets", mData.getTargets(model).toString());
        mContext.startActivity(intent);
        ((Activity)mContext).overridePendingTransition(0,0);
    }

    /**
     * key selects the entry in the strategy whose sort is replaced; the full redraw then refreshes
     * its order icon.
     */
    public void refreshSort(String key, JSONObject sort){
        mData.setSort(key, sort);
        notifyDataSetChanged();
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView sectionHead ;

        public TitleViewHolder(View itemView) {
            super(itemView);
            sectionHead = (TextView) itemView.findViewById(R.id.fr_bi_setting_section_head);
        }
    }

    /**
     * Holds the title, the used-state tick and the order icon of a dimension row, all found once
     * here so binding does no lookups.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView selectIcon;
        ImageView orderIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.fr_bi_setting_item_title);
            selectIcon = (ImageView) itemView.findViewById(R.id.fr_bi_setting_selected_icon);
            orderIcon = (ImageView)itemView.findViewById(R.id.fr_bi_setting_order_iv);
        }
    }
}
