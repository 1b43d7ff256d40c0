/*
 * Multi-select text filter. createRenderer reads the "value" setting into either a selected list
 * (select model 0) or an unselected list (model 2) and builds a CoreCheckBoxEditor4BI for that
 * model. setNetworkPara switches to the BI session and starts doLoadData, which sends
 * page-numbered requests through BIParaDataApi; doSearchData sends keyword requests instead, and
 * doLoadMore advances the page and repeats whichever of the two was used last. getData turns a
 * response's "value" array into an IFParaDataList, filters it locally by keyword in search mode,
 * and either appends it to the list or replaces it. The values read back come from the core
 * editor's real value.
 */
package com.fr.android.bi.parameter.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.fr.android.bi.api.BIParaDataApi;
import com.fr.android.bi.parameter.convert.IFParameter4BIBase;
import com.fr.android.bi.parameter.data.IFParaDataList;
import com.fr.android.bi.parameter.data.IFParaDataSearchHelper;
import com.fr.android.bi.parameter.data.IFParaDataUnit;
import com.fr.android.bi.parameter.ui.IFParaTitle;
import com.fr.android.bi.parameter.ui.widget.core.CoreCheckBoxEditor4BI;
import com.fr.android.bi.parameter.utils.IFParaEditListener;
import com.fr.android.bi.parameter.utils.ItemClickListener;
import com.fr.android.bi.utils.IFBIParameterHelper;
import com.fr.android.bi.utils.IFJSONHelper4BI;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文本多选控件
 */

public class IFParaText4BIEditor extends IFParaBaseEditor {

    /**
     * Created once in createRenderer. reset, clean, setTitleBar, getRealValue and getData
     * dereference it without a check, so createRenderer must have run before they are called.
     */
    private CoreCheckBoxEditor4BI editor;
    protected String host;
    /**
     * Initial selection in model 0, passed to the core editor each time a non-appending response
     * replaces the list.
     */
    private List<String> selectedItem;
    private List<String> unselectedItem;
    private List<String> defaultValue;
    /**
     * Set to 2 when the value's "type" is 2 and to 0 otherwise; it stays 0 when there is no value
     * at all.
     */
    private int selectModel;            //拷贝BI区分选中项和未选中项
    /**
     * One-based page number sent as "times" in each request.
     */
    private int mPage = 1;
    /**
     * True from doLoadMore until the next getData. It keeps the page number from being reset and
     * makes getData append instead of replace.
     */
    private boolean mLoadingMore = false;
    /**
     * Records whether the last request was a search, so that doLoadMore repeats the right one.
     */
    private boolean mIsInSearchMode = false;
    private String mKeyWord;
    /**
     * As initialised fields, this and the two fields above are assigned only after the IFWidget
     * constructor returns.
     */
    private BIParaDataApi paraDataApi = new BIParaDataApi(this);

    public IFParaText4BIEditor(Context context, JSONObject options, String sessionID, IFParaEditListener editlistener) {
        super(context, options, sessionID, editlistener);
        if(editor != null){
            editor.setEditListener(listener);
        }
    }

    private void initParameter(Context context, JSONObject options) {
        type = options.optString("type");
        JSONObject value = options.optJSONObject("value");
        if (value != null) {
            // A value type of 2 means the array lists unselected items; any other type means it
            // lists selected ones.
            if (value.optInt("type") == 2) {
                selectModel = 2;
                unselectedItem = new ArrayList<>();
                if (value.length() > 0 && value.has("value")) {
                    JSONArray array = value.optJSONArray("value");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            unselectedItem.add(array.optString(i));
                        }
                    }
                }
            } else {
                selectModel = 0;
                selectedItem = new ArrayList<>();
                if (value.length() > 0 && value.has("value")) {
                    JSONArray array = value.optJSONArray("value");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            selectedItem.add(array.optString(i));
                        }
                    }
                }
                // defaultValue refers to this same list, so items later added by doSaveValue also
                // become part of what reset restores.
                defaultValue = selectedItem;
            }
        }
    }


    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context ctx, JSONObject settingList) {
        // initParameter runs on every call and rebuilds the lists, but the editor is built only
        // once, so the editor keeps the selectModel it was created with.
        initParameter(context, settingList);
        if (editor == null) {
            editor = new CoreCheckBoxEditor4BI(context, this, selectModel);
            if (selectModel == 2) {
                // Only model 2 hands over its list here; the model 0 selection reaches the editor
                // later through setData in getData.
                editor.setUnselectedItem(unselectedItem);
            }
            editor.setReturnArray(true);
        }
        return editor;
    }

    @Override
    public void setNetworkPara(String host, String sessionID) {
        this.host = host;
        //使用BI的sessionID
        setSessionID(IFContextManager.bisessionID);
        doLoadData();
    }

    @Override
    public void doLoadData() {
        // A plain load leaves search mode, and the page returns to 1 unless a load-more is in
        // progress; after doLoadMore, page 2 is kept.
        mIsInSearchMode = false;
        if (!mLoadingMore) {
            mPage = 1;
        }
        try {
            // Each request rebuilds the text options and the "filter" entry from the session's
            // current parameter list.
            widgetOptions.put(keyCompat.textOptions, createTextOptions());
            List<IFParameter4BIBase> list = IFBIParameterHelper.getParameterList(getSessionID());
            widgetOptions.put("filter", IFJSONHelper4BI.updateParameterWithoutSelf(list, widgetOptions));
        } catch (JSONException e) {
            IFLogger.error(e.getLocalizedMessage());
        }
        paraDataApi.loadData(widgetOptions, getSessionID());
    }

    @Override
    public void doSearchData(String keyWord) {
        // The keyword is kept for doLoadMore and for the local filtering in getData.
        mIsInSearchMode = true;
        mKeyWord = keyWord;
        if (!mLoadingMore) {
            mPage = 1;
        }
        try {
            // Only the text options change here; the "filter" entry from the last doLoadData stays
            // in widgetOptions and is sent again.
            widgetOptions.put(keyCompat.textOptions, createTextOptions4Search(keyWord));
        } catch (JSONException e) {
            IFLogger.error(e.getLocalizedMessage());
        }
        paraDataApi.loadData(widgetOptions, getSessionID());
    }

    @Override
    public void getData(@Nullable JSONObject data) {
        // A null or empty response, or one without a "value" array, shows the empty view.
        // mLoadingMore is still cleared at the end in every case.
        if (data != null && data.length() > 0) {
            JSONArray array = data.optJSONArray("value");
            if (array != null) {
                IFParaDataList dataList = listTrans(array);
                dataList.setParams(false, true);
                dataList.setDelimiter(",");
                // The empty-view decision uses the list before keyword filtering, so a non-empty
                // response hides the empty view even if no entry matches the keyword.
                if (editor.getSearchStatus()) {
                    boolean isEmpty = dataList.isEmpty();
                    editor.setEmptyViewVisibility(isEmpty);
                    if (mKeyWord.length() > 0) {
                        dataList = IFParaDataSearchHelper.searchParaDataList(dataList, mKeyWord);
                    }
                }
                // When appending in select-all mode, the new page is marked all-selected so that
                // the selection also covers the appended items.
                if (mLoadingMore) {
                    //适配全选
                    if (editor.isInAllSelectMode()) {
                        dataList.setAllSelected();
                    }
                    editor.appendData(dataList);
                } else {
                    // A fresh list replaces the old one with selectedItem pre-checked.
                    editor.setData(dataList, selectedItem);
                }

                //刷新界面显示
                editor.refreshList();
            } else {
                editor.setEmptyViewVisibility(true);
            }
        } else {
            editor.setEmptyViewVisibility(true);
        }
        // Cleared after each response, so the next plain load or search starts again from page 1.
        mLoadingMore = false;
    }

    /**
     * Each array entry becomes a unit whose two fields are both the entry's string form, in array
     * order.
     */
    public IFParaDataList listTrans(JSONArray array) {
        String text;
        IFParaDataList filterList = new IFParaDataList();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                if ((text = array.optString(i)) != null) {
                    IFParaDataUnit item = new IFParaDataUnit(text, text);
                    filterList.addUnit(item);
                }
            }
        }
        return filterList;
    }

    /**
     * 构造加载数据的请求参数
     */
    private JSONObject createTextOptions() {
        JSONObject options = new JSONObject();
        try {
            // "times" carries the page number; the third page sends 3. The selected values are
            // always sent as an empty array.
            options.put("times", mPage);
            options.put(keyCompat.selectedValues, new JSONArray());
        } catch (JSONException e) {
            IFLogger.error(e.getLocalizedMessage());
        }
        return options;
    }

    /**
     * 构造搜索数据的请求参数
     */
    private JSONObject createTextOptions4Search(String keyWord) {
        JSONObject options = new JSONObject();
        try {
            // Search requests carry the same page number plus the keyword, and no selected values.
            options.put("times", mPage);
            options.put("keyword", keyWord);
        } catch (JSONException e) {
            IFLogger.error(e.getLocalizedMessage());
        }
        return options;
    }

    /**
     * 获取真实值
     *
     * @return 控件的真实值
     */
    public String getRealValue() {
        return editor.getRealValue();
    }

    @Override
    public String getValue() {
        // Value and text are both the core editor's real value.
        return getRealValue();
    }

    @Override
    public String getText() {
        return getRealValue();
    }

    @Override
    public void doLoadMore() {
        // Nothing happens when hasMore is false. Otherwise, page 1 becomes 2, mLoadingMore is set
        // so the repeated request keeps page 2, and the last search or plain load is sent again.
        if (hasMore()) {
            mPage++;
            mLoadingMore = true;
            IFLogger.info("do load more,next page : " + mPage);
            if (mIsInSearchMode) {
                doSearchData(mKeyWord);
            } else {
                doLoadData();
            }
        }
    }

    @Override
    public void setValue(String value) {
        try {
            //rebuild for bi
            JSONObject temp = new JSONObject(value);
            // Skips input that is exactly {"type":...}. Anything else with a "value" array has
            // that array converted to a string first.
            if (!temp.has("type") || temp.length() != 1) {
                if (temp.has("value")) {
                    JSONArray array = temp.optJSONArray("value");
                    value = IFJSONHelper4BI.converterJSONArrayToString(array);
                }
                // Only model 0 applies the value, wrapped in braces through the base widget; model
                // 2 ignores it.
                if (selectModel == 0) {
                    this.setStartSymbol("{");
                    this.setEndSymbol("}");
                    super.setValue(value);
                }
            }
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
    }

    @Override
    public void reset() {
        // Restores the initial model 0 selection, which is null in model 2 or when there was no
        // value.
        editor.setSelectedItem(defaultValue);
    }

    @Override
    public void clean() {
        // Null clears every selection in the core editor.
        editor.setSelectedItem(null);
    }

    @Override
    public void getFocus() {
        if (editor != null) {
            editor.getFocus();
        }
    }

    @Override
    public void doSaveValue(String value){
        // Appends without checking for duplicates, creating the list on first use.
        if (selectedItem == null) {
            selectedItem = new ArrayList<>();
        }
        selectedItem.add(value);
    }

    @Override
    public void setTitleBar(IFParaTitle titleBar) {
        editor.setTitleBar(titleBar);
    }

    public void setItemClickedListener(ItemClickListener itemClickListener) {
        if (editor != null) {
            editor.setItemClickListener(itemClickListener);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed for every event, down and up alike, and only the up event is
        // reported as ACTION_CODE_BACK.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onValueEdited(IFParaEditListener.ActionCodeOfEditor.ACTION_CODE_BACK);
            }
            return true;
        }else{
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onFinishEdit () {
        // Forwards the finish event only once the core editor exists.
        if (editor != null) {
            editor.onFinishEdit();
        }
    }
}
