/*
 * Shows a SortAndFilter's labels in a full-width, transparent popup list under an anchor view.
 * Tapping a row checks it, posts an EventScreen on the default EventBus carrying the type, label
 * and value at that position, and dismisses the popup; tapping btn_blank also dismisses it. The
 * static showMenu toggles one instance: it builds the popup on the first call and later hides or
 * re-shows it, so the caller must keep the returned instance. Because that instance is reused,
 * sortIndex keeps the last choice checked when the menu reopens.
 */
package com.talromex.palmmall.module.view.pulldownscreen;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talromex.palmmall.TalromexApplication;
import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.DensityUtil;
import com.talromex.palmmall.entity.event.EventScreen;

import de.greenrobot.event.EventBus;

public class SortAndFilterMenu extends PopupWindow implements View.OnClickListener {

    /**
     * Starts at 0, so the first label is checked when the menu first opens.
     */
    private int sortIndex = 0;
    public CheckedMenuAdapter titleMenuAdapter;

    public SortAndFilterMenu(final Context context, SortAndFilter sortAndFilter) {
        super(context);

        View layoutView = LayoutInflater.from(context).inflate(R.layout.sort_menu, null);
        ListView listView = (ListView) layoutView.findViewById(R.id.list_menu_items);
        titleMenuAdapter = new CheckedMenuAdapter(context);
        titleMenuAdapter.setDataSet(sortAndFilter.getDataSet(), sortIndex);
        listView.setAdapter(titleMenuAdapter);
        // Must follow setDataSet, since the height is measured from the rows the adapter builds.
        setListViewHeightBasedOnChildren(context, listView, titleMenuAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortIndex = position;
                titleMenuAdapter.updateCheckedIndex(sortIndex);
                EventScreen eventScreen =new EventScreen();
                eventScreen.setType(sortAndFilter.getType());
                eventScreen.setSelectString(sortAndFilter.getDataSet()[sortIndex]);
                // getValues() must be at least as long as getDataSet(), or this index throws.
                eventScreen.setValue(sortAndFilter.getValues()[sortIndex]);
                EventBus.getDefault().post (eventScreen);
                dismiss();
            }

        });

        layoutView.findViewById(R.id.btn_blank).setOnClickListener(this);

        setContentView(layoutView);
        int width = TalromexApplication.getDisplayMetrics().widthPixels;
        setWidth(width); //每个菜单的布局都是全屏幕大小的，但是背景为透明，这样看起来就像一个悬浮在当前activity之上的一个窗口层一样，里面就是菜单
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT); //全屏幕大小
        setTouchable(true); //使该window可触摸
        setFocusable(true);
        setOutsideTouchable(false);
        // Alpha is zero, so the area outside the list shows the screen beneath.
        setBackgroundDrawable(new ColorDrawable(0x0000000));

        layoutView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));

    }

    /**
     * Builds a fresh popup and shows it below v.
     */
    private static SortAndFilterMenu showMenu(Context context, View v, SortAndFilter sortAndFilter) {

        SortAndFilterMenu filterMenu = new SortAndFilterMenu(context, sortAndFilter);
        filterMenu.showAsDropDown(v);

        return filterMenu;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_blank:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Pass back the instance this method returned. With null, a new popup is built and shown;
     * otherwise a shown popup is dismissed and a hidden one reopens below v. Example: three calls
     * with the stored result open, close, then reopen the menu.
     */
    public static SortAndFilterMenu showMenu(SortAndFilterMenu popmenu, Context context, View v, SortAndFilter sortAndFilter) {
        if (popmenu == null) {
            popmenu = SortAndFilterMenu.showMenu(context, v, sortAndFilter);
        } else {
            if (popmenu.isShowing()) {
                popmenu.dismiss();
            } else {
                popmenu.showAsDropDown(v);
            }
        }
        return popmenu;
    }

    public static void hideMenu(SortAndFilterMenu popmenu) {
        if (popmenu != null && popmenu.isShowing()) {
            popmenu.dismiss();
        }
    }

    /**
     * Sizes listView to fit all rows: the sum of each row's measured height plus the dividers
     * between rows, capped at 300dp. Example: four 48px rows with 1px dividers give 192 + 3 =
     * 195px. Expects the list to already have layout params, as a view inflated inside a layout
     * does.
     */
    public static void setListViewHeightBasedOnChildren(Context context, ListView listView, Adapter listAdapter) {

        if (listView == null || listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // 0 is an UNSPECIFIED spec, so each row reports its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        // 限制ListView的最大高度
        if (params.height > DensityUtil.dip2px(context, 300)) {
            params.height = DensityUtil.dip2px(context, 300);
        }

        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params);
    }
}
