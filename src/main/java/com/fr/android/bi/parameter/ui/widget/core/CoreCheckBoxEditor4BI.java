/*
 * Builds a searchable multi-choice list of parameter options: a search bar above a list, plus a
 * bottom button that selects or clears every option. All options live in `items`. `showItems` is
 * either that same list or a keyword-filtered copy, and the adapter draws `realData` rows from it.
 * Search input goes through applySearch to the data handler, while filterData and appendData merge
 * incoming lists into `items` and rebuild the shown set. Row clicks flip a unit's flag and record
 * its text in selectedItem or unselectedItem, depending on selectModel, then report through
 * doWhenEdited.
 */
package com.fr.android.bi.parameter.ui.widget.core;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.bi.parameter.data.IFParaDataHandler;
import com.fr.android.bi.parameter.data.IFParaDataList;
import com.fr.android.bi.parameter.data.IFParaDataUnit;
import com.fr.android.bi.parameter.ui.IFParaHintButton;
import com.fr.android.bi.parameter.ui.IFParaSearchBar;
import com.fr.android.bi.parameter.ui.IFParaSearchBar4Pad;
import com.fr.android.bi.parameter.ui.IFParaSearchBar4Phone;
import com.fr.android.bi.parameter.ui.IFParaTitle;
import com.fr.android.bi.ui.CoreRadio;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.message.IFUIMessager;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFUIConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 复选框编辑器
 */
public class CoreCheckBoxEditor4BI extends CoreChooseEditor {
    private FrameLayout frame;
    private TextView emptyView;
    private LinearLayout root;//总的布局
    private LinearLayout listLayout;//展示搜索框与列表布局
    private LinearLayout coverView;//浮在列表上面的蒙灰布局
    private IFParaSearchBar searchBar;//搜索框
    private ParamDataAdapter dataAdapter;//数据适配器
    private LinearLayout feet;//列表底部布局

    protected boolean returnArray = false;

    private ListView list;//展示的列表

    /**
     * Row count the adapter reports. It normally equals the size of showItems. When nothing is
     * shown it stays 1 together with emptyFlag, giving a single hidden placeholder row.
     */
    private int realData;//真实数据量
    /**
     * While true and realData is 1, getView hides the only row instead of reading showItems.
     * setData and any keyword match clear it.
     */
    private boolean emptyFlag;//是否展示空布局


    /**
     * Passed unchanged to addItemAnimation on every row click. Only initParameter assigns it, so
     * it stays false.
     */
    private boolean dropDefault;//传给选中动画的标记
    /**
     * Keyword with every space removed. It drives both the filter in reArrangeAdapter and the blue
     * highlight in getView; null or empty means no filter.
     */
    private String noSpaceStr;//用户在搜索框输入的关键字

    /**
     * Most updates point showItems back at this same object, so sorting or selecting through one
     * changes the other. Only a keyword filter builds a separate list, and that list still holds
     * the same unit objects.
     */
    private IFParaDataList items;//真实选项数据集
    private IFParaDataList showItems;//搜索后展示的数据集

    /**
     * While true, appendData skips units already loaded and setData does not add selected texts
     * that match no unit.
     */
    private boolean searchStatus;//是否处于搜索状态

    /**
     * Row with an add button. Clicking it adds its text as a custom, preselected option, leaves
     * search and redraws.
     */
    private CoreRadio newValue;//手动添加控件

    //列表底部的加载中布局
    private LinearLayout footer;
    private String dataLoadingCompleted;

    private FrameLayout shadowLayout;//蒙灰的layout

    private IFParaHintButton feetButton;

    /**
     * Texts toggled by row clicks in model 0 and rewritten by the bottom button. setData assigns
     * it, so it must be set before either click path runs.
     */
    protected List<String> selectedItem;//选中的元素

    /**
     * 0 tracks picks in selectedItem, 2 tracks exclusions in unselectedItem, and any other value
     * tracks neither. setData treats every non-zero value as "start with everything selected".
     */
    private int selectModel;//选择模式

    private List<String> unselectedItem;//未选中元素 仅当在多选不全选模式下有效

    //底部按钮是否处于全选状态
    private boolean isInAllSelectMode;

    /**
     * Build order matters. initLayout creates frame, feet and coverView, which initFeet and
     * initSearch use, and initFooter must run before initList hands the footer to the ListView.
     * The data handler is set first because applySearch reads it. root is null on every new
     * instance, so the block always runs.
     */
    public CoreCheckBoxEditor4BI(Context context, IFParaDataHandler dataHandler, final int selectModel) {
        super(context);
        initParameter();
        initStrings(context);
        setDataHandler(dataHandler);
        if (root == null) {
            initLayout(context);
            initFeet(context);
            initSearch(context);
            initFooter(context);
            initList(context);
            root.addView(listLayout);
            listLayout.addView(searchBar);
            listLayout.addView(shadowLayout);
            shadowLayout.addView(list);
            shadowLayout.addView(coverView);
            shadowLayout.addView(emptyView);
            frame.addView(root);
            frame.addView(feet);
        }
        addView(frame);
        setSelectModel(selectModel);
        searchBar.setLabelOfConfirmBtn(context.getString(R.string.fr_completed));
    }

    /**
     * Starts in the placeholder state: one hidden row (realData 1, emptyFlag true) over two empty
     * lists.
     */
    private void initParameter() {
        realData = 1;
        emptyFlag = true;
        dropDefault = false;
        searchStatus = false;
        items = new IFParaDataList();
        showItems = new IFParaDataList();
    }


    private void initStrings(Context context) {
        dataLoadingCompleted = context.getString(R.string.fr_data_loading_completed);
    }

    private void initLayout(Context context) {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.frame = new FrameLayout(context);
        this.frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        listLayout = new LinearLayout(context);
        listLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listLayout.setOrientation(LinearLayout.VERTICAL);
        coverView = new LinearLayout(context);
        coverView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverView.setBackgroundColor(Color.parseColor("#77000000"));
        coverView.setVisibility(GONE);
        //蒙灰层拦截点击，避免点到下面的列表
        coverView.setClickable(true);
        feet = new LinearLayout(context);
        feet.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // feet uses bottom gravity and is stacked in frame over root, so the button stays pinned
        // to the bottom edge.
        feet.setGravity(Gravity.BOTTOM);
    }


    private void initSearch(Context context) {
        if (IFDeviceUtils.isPad()) {
            searchBar = new IFParaSearchBar4Pad(context);
        } else {
            searchBar = new IFParaSearchBar4Phone(context);
        }
        searchBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        searchBar.setInputWatcher(context, this);
        // The search bar receives the dimming cover. applySearch, and filterData when it finds
        // rows, hide the cover again.
        searchBar.setCoverView(coverView);
        searchBar.setOnExitListener(new IFParaSearchBar.OnExitListener() {
            @Override
            public void exit() {


                // Leaving search queries the handler again with an empty keyword, which lifts the
                // filter. searchStatus is reset only after applySearch, because applySearch sets
                // it true.
                applySearch("");
                feet.setVisibility(VISIBLE);
                searchStatus = false;
            }
        });
    }

    private void initFooter(Context context) {

        // Loading footer under the list: a 40dp "loading" line plus a 40dp blank strip. It starts
        // hidden, and appendData hides it after each batch.
        TextView footerText = new TextView(context);
        footerText.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 40)));
        String loading = context.getString(R.string.fr_loading);
        footerText.setText(loading);
        footerText.setTextSize(11);
        footerText.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        footerText.setBackgroundColor(Color.WHITE);
        footerText.setGravity(Gravity.CENTER);
        TextView footerBlank = new TextView(context);
        footerBlank.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 40)));
        footerBlank.setBackgroundColor(Color.WHITE);

        footer = new LinearLayout(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.addView(footerText);
        footer.addView(footerBlank);
    }

    private void initList(Context context) {
        newValue = new CoreRadio(context);
        newValue.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        newValue.setAddButton();
        newValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the typed text as an option, leaves search, rebuilds showItems from the
                // current keyword and redraws before reporting the edit.
                addData(newValue.getText());
                root.removeView(newValue);
                searchBar.exit();
                reArrangeAdapter();
                refreshList();
                doWhenEdited();

            }
        });
        list = new ListView(context);
        list.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.addFooterView(footer);
        monitorNeedLoadMore(list);
        dataAdapter = new ParamDataAdapter();
        list.setAdapter(dataAdapter);
        footer.setVisibility(GONE);
        // Needs `list` to exist, so it runs only after the ListView is created.
        initOnClickListener();
        list.setDivider(null);
        this.emptyView = new TextView(context);
        this.emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.emptyView.setText(R.string.fr_no_match_data);
        this.emptyView.setGravity(Gravity.CENTER);
        this.emptyView.setVisibility(GONE);
        this.shadowLayout = new FrameLayout(context);
        this.shadowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    @Override
    public void setValue(String value) {
        //复选框控件不支持设置默认值
    }

    private void addData(String tmpStr) {
        boolean exist = false;
        // A custom unit uses the typed text as both text and value and starts selected.
        // removeCustom can later drop it.
        IFParaDataUnit newUnit = new IFParaDataUnit(tmpStr, tmpStr);
        newUnit.setCustomed(true);
        newUnit.setSelected(true);
        // From the placeholder state the unit is added without a duplicate check. Otherwise a unit
        // already in items only raises a warning and is not added.
        if (emptyFlag) {
            emptyFlag = false;
            items.addUnit(newUnit);
            realData++;
        } else {
            for (int i = 0; i < realData; i++) {
                if (items.contains(newUnit)) {
                    exist = true;
                }
            }
            if (!exist) {
                realData++;
                items.addUnit(newUnit);
                realData++;
            } else {
                String optionExisted = this.getContext().getString(R.string.fr_option_existed);
                toWarningState(optionExisted);

            }
        }
        // Pointing showItems back at the sorted items drops any keyword filter.
        items.sort();
        showItems = items;
        dataAdapter.notifyDataSetChanged();
        doWhenEdited();
    }

    private void reArrangeAdapter() {//按搜索关键字重新整理展示的数据集
        // Resets to the placeholder state, then counts matches. The first match only clears
        // emptyFlag, since realData already counts 1, and each later match adds one. Example:
        // keyword "an" over Shanghai, Beijing, Nanjing matches two units, giving realData 2. No
        // match leaves one hidden row. Matching is a case-sensitive substring test.
        this.realData = 1;
        this.emptyFlag = true;
        showItems = new IFParaDataList();
        IFParaDataUnit tmpUnit;
        if (noSpaceStr != null && !noSpaceStr.isEmpty()) {

            for (int i = 0; i < items.getSize(); i++) {
                tmpUnit = items.get(i);
                if (tmpUnit.getText().contains(this.noSpaceStr)) {
                    showItems.addUnit(tmpUnit);
                    if (!emptyFlag) {
                        realData++;
                    } else {
                        emptyFlag = false;
                    }
                }
            }
        } else {
            // Without a keyword, the shown set is items itself and realData is its full size.
            showItems = items;
            if (items != null) {
                emptyFlag = false;
                realData = items.getSize();
            }
        }
        showItems.sort();
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeCustomItem() {
        // realData shrinks by the number of units removed. Example: 10 units, 2 of them custom,
        // lowers realData by 2.
        int oldSize = items.getSize();
        if (items.removeCustom()) {
            realData -= (oldSize - items.getSize());
            showItems = items;
            refreshList();
        }
    }

    @Override
    public void refreshList() {
        dataAdapter.notifyDataSetChanged();
        // The button shows "select all" while any unit is unselected, and "clear" otherwise.
        feetButton.setSelectMode(!items.allSelected());
    }


    public void setSelectModel(int selectModel) {
        this.selectModel = selectModel;
    }

    @Override
    public void setUnselectedItem(List<String> unselectedItem) {
        this.unselectedItem = unselectedItem;
    }

    @Override
    public void enterSearch() {

        // The bottom button is hidden for the whole search session.
        feet.setVisibility(GONE);
        searchStatus = true;
        refreshList();
    }

    @Override
    public void exitSearch() {

        feet.setVisibility(VISIBLE);
        searchStatus = false;
    }

    @Override
    public void getFocus() {
        if (list != null) {
            list.requestFocus();
        }
    }

    @Override
    public void applySearch(String input) {
        searchStatus = true;
        // Strips every space, so "san hai" filters as "sanhai", and empty input clears the filter.
        // searchStatus is set before the handler is queried, so data appended meanwhile is
        // deduplicated.
        this.noSpaceStr = input.replace(" ", "");
        listLayout.removeView(newValue);
        getDataHandler().doSearchData(noSpaceStr);
        coverView.setVisibility(GONE);

    }

    @Override
    public void filterData(IFParaDataList itemList) {
        // Merges the list into items first, then filters. realData is then overwritten with the
        // filtered size, so with no match it becomes 0 instead of the placeholder's 1, and the
        // cover is left as it was.
        appendData(itemList);
        reArrangeAdapter();
        realData = showItems.getSize();
        if (realData > 0) {
            coverView.setVisibility(GONE);
        }
    }

    @Override
    public void appendData(IFParaDataList itemList) {
        if (itemList != null && itemList.getSize() != 0) {
            for (int i = 0; i < itemList.getSize(); i++) {
                IFParaDataUnit unit = itemList.get(i);
                // During search, units with the same text and value as one already loaded are
                // skipped; outside search they are kept. Units with blank text or value are always
                // dropped.
                if (searchStatus && items.hasUnit(unit.getText(), unit.getValue())) {
                    continue;
                }
                if (IFStringUtils.isNotBlank(unit.getText()) && IFStringUtils.isNotBlank(unit.getValue())) {
                    items.addUnit(unit);
                }
            }
            // After any non-empty batch, the shown set becomes the whole items list again,
            // dropping a keyword filter until reArrangeAdapter runs.
            realData = items.getSize();
            showItems = items;
        }
        // The refresh and footer hiding run even for a null or empty batch.
        refreshList();
        footer.setVisibility(GONE);
    }

    @Override
    public void setData(IFParaDataList itemList, List<String> selectedItem) {
        // Non-zero models select every unit, then deselect each text in unselectedItem, so the
        // stored state means "all except these". Model 0 keeps itemList's own flags and needs a
        // non-null selectedItem, because only the other models substitute an empty list.
        if (selectModel != 0) {
            itemList.selectAllUnits();
            if (unselectedItem != null) {
                for (String s : unselectedItem) {
                    itemList.deSelectUnit(s);
                }
            }
            if (selectedItem == null) {
                selectedItem = new ArrayList<String>();
            }
        }
        this.selectedItem = selectedItem;
        items = itemList;
        boolean exist;
        // Each selected text marks every unit with equal text. A text with no match becomes a new
        // selected unit whose value equals its text, except during search. Example: selected [A,
        // Z] over units A and B marks A and appends Z, giving 3 units.
        for (int i = 0; i < selectedItem.size(); i++) {
            exist = false;
            String tempStr = selectedItem.get(i);
            for (int j = 0; j < items.getSize(); j++) {
                IFParaDataUnit unit = items.get(j);
                if (unit.getText().equals(tempStr)) {
                    unit.setSelected(true);
                    exist = true;
                }
            }
            if (!exist) {
                IFParaDataUnit unit = new IFParaDataUnit(tempStr, tempStr);
                unit.setSelected(true);
                if (!searchStatus) {
                    items.addUnit(unit);
                }
            }
        }
        // emptyFlag is cleared even for an empty itemList, so realData becomes 0 and no
        // placeholder row is drawn.
        emptyFlag = false;
        items.sort();
        realData = items.getSize();
        showItems = items;
        this.refreshList();
    }

    private void initFeet(Context context) {
        feetButton = new IFParaHintButton(context);
        feetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When every unit is selected, a click clears all flags and drops custom units.
                // Otherwise it selects every unit and rewrites selectedItem with all texts. Both
                // branches clear selectedItem, so it must not be null.
                if (items.allSelected()) {
                    selectedItem.clear();
                    items.cleanSelected();
                    removeCustomData();

                } else {
                    selectedItem.clear();
                    items.selectAllUnits();
                    for (int i = 0; i < items.getSize(); i++) {
                        selectedItem.add(items.get(i).getText());
                    }
                }
                refreshList();
                // Read after refreshList has set the button's mode, so it matches what the button
                // now shows.
                isInAllSelectMode = feetButton.isSelectAll();
                doWhenEdited();
            }
        });

        feet.addView(feetButton);
    }

    private void removeCustomData() {
        int oldSize = items.getSize();
        // Same removal as removeCustomItem: realData drops by the count removed, and the full list
        // is shown again.
        if (items.removeCustom()) {
            realData -= (oldSize - items.getSize());
            showItems = items;
            refreshList();
        }
    }

    private void initOnClickListener() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setSelectItem flips the unit under the tapped row and its new state drives the
                // animation. In model 0 the text is toggled in selectedItem and in model 2 in
                // unselectedItem, which must already be set through setUnselectedItem. Tapping "A"
                // twice adds and then removes it.
                if (showItems != null) {//showItems有值才处理点击
                    addItemAnimation(dataAdapter.setSelectItem(i), dropDefault, view);
                    CoreRadio tmpRadio = (CoreRadio) view;
                    String text = tmpRadio.getText();
                    switch (selectModel) {
                        case 0:
                            if (selectedItem.contains(text)) {
                                selectedItem.remove(text);
                            } else {
                                selectedItem.add(text);
                            }
                            break;
                        case 2:
                            if (unselectedItem.contains(text)) {
                                unselectedItem.remove(text);
                            } else {
                                unselectedItem.add(text);
                            }
                            break;
                        default:
                            break;
                    }
                    refreshList();
                    doWhenItemClicked();
                    doWhenEdited();
                    feetButton.setSelectMode(!items.allSelected());
                }
            }
        });
    }

    @Override
    public String getValue() {
        return items.getText();
    }

    @Override
    public String getRealValue() {
        // The selection is encoded by the list according to selectModel, unlike getValue, which
        // ignores the model.
        return items.getValue4BI(selectModel);
    }


    /**
     * 设置是否以数组形式返回值
     *
     */
    @Override
    public void setReturnArray(boolean returnArray) {
        this.returnArray = returnArray;
    }

    private void resetData() {
        // Finishing an edit drops every custom option added through newValue.
        removeCustomItem();
    }

    @Override
    public void onFinishEdit() {
        resetData();
    }

    public class ParamDataAdapter extends BaseAdapter {

        /**
         * Flips the selected flag of the unit at position i and returns the new state. With an
         * empty showItems, nothing is flipped and false is returned.
         */
        public boolean setSelectItem(int i) {
            if (showItems.getSize() > 0) {
                IFParaDataUnit unit = (IFParaDataUnit) getItem(i);
                boolean isSelected = !unit.isSelected();
                unit.setSelected(isSelected);
                return unit.isSelected();
            }
            return false;
        }

        @Override
        public int getCount() {
            // Returns realData rather than the size of showItems, which lets the placeholder
            // report one row while showItems is empty.
            return realData;
        }

        @Override
        public Object getItem(int i) {
            // Positions at or beyond realData yield null.
            return i < realData ? showItems.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled through the ViewHolder tag, and every new row is a multi-choice
            // CoreRadio.
            if (view == null) {
                view = new CoreRadio(getContext());
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new ViewHolder();
                viewHolder.checkbox = (CoreRadio) view;
                viewHolder.checkbox.setMultiChoice(true);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            try {
                // The placeholder row is blanked and hidden rather than bound to data.
                if (realData == 1 && emptyFlag) {
                    viewHolder.checkbox.setText("");
                    viewHolder.checkbox.setVisibility(GONE);
                } else {
                    viewHolder.checkbox.setVisibility(VISIBLE);
                    IFParaDataUnit tmpUnit = showItems.get(i);
                    SpannableString wordToSpan = new SpannableString(tmpUnit.getCharSequenceText());
                    if (IFStringUtils.isNotEmpty(noSpaceStr)) {
                        // Colours the first occurrence of the keyword blue. Example: "Shanghai"
                        // with keyword "hai" gives start 5 and end 8. An absent keyword gives
                        // start -1 and no span.
                        int start = tmpUnit.getText().indexOf(noSpaceStr);
                        int end = start + noSpaceStr.length();
                        if (start > -1 && end >= start) {
                            wordToSpan.setSpan(new ForegroundColorSpan(IFUIConstants.TEXT_COLOR_BLUE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    viewHolder.checkbox.setText(wordToSpan);
                    if (tmpUnit.isSelected()) {
                        viewHolder.checkbox.select();
                    } else {
                        viewHolder.checkbox.deselect();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return view;
        }
    }

    public static class ViewHolder {
        public CoreRadio checkbox;
    }

    public boolean getSearchStatus() {
        return searchStatus;
    }

    /**
     * Shows either the list or the "no match" text, never both.
     */
    public void setEmptyViewVisibility(boolean isEmpty) {
        if (isEmpty) {
            list.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            list.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
    }

    @Override
    public void setSelectedItem(List<String> selectedValue) {
        if (items != null) {
            // Clears every flag and redraws first, then selects each value through
            // setSelectedUnit. Values matching no unit are only logged, unlike setData, which adds
            // them as new units.
            items.cleanSelected();
            this.refreshList();//先清空
            if (selectedValue != null && !selectedValue.isEmpty()) {
                for (String aSelectedItem : selectedValue) {
                    if (items.setSelectedUnit(aSelectedItem)) {
                        this.refreshList();
                        continue;
                    }
                    IFLogger.info("set to a value [" + aSelectedItem + "] beyond item list");
                }
            }
        } else {
            IFLogger.error("items create error!");
        }
    }

    @Override
    public void setTitleBar(IFParaTitle titleBar) {
        searchBar.setTitle(titleBar);
    }


    public void toWarningState(String msg) {
        // Shows a warning message in the editor's context; used here when a typed option already
        // exists.
        IFUIMessager.warning(getContext(), msg);
    }

    /**
     * Holds the bottom button's state after its last click; false until the button is first used.
     */
    public boolean isInAllSelectMode() {
        return isInAllSelectMode;
    }
}
