/*
 * Defines the base parameter editor that the concrete editors extend. It holds the widget's type,
 * data, position and listeners, and gives every IFParaDataHandler load, search and tree-node hook
 * and the value accessors an empty default, so a subclass overrides only what it supports. The
 * constructor hands the options and session to IFWidget and stores the edit listener. The choose
 * and data-change listeners and the has-more and realtime flags are set afterwards through setters
 * and read back by subclasses or callers.
 */
package com.fr.android.bi.parameter.ui.widget;

import android.content.Context;

import com.fr.android.bi.model.KeyCompat;
import com.fr.android.bi.parameter.data.IFParaDataHandler;
import com.fr.android.bi.parameter.data.IFParaTreeNode;
import com.fr.android.bi.parameter.ui.IFParaTitle;
import com.fr.android.bi.parameter.utils.ChooseListener;
import com.fr.android.bi.parameter.utils.IFOnDataChangeListener;
import com.fr.android.bi.parameter.utils.IFParaEditListener;
import com.fr.android.bi.parameter.utils.ItemClickListener;
import com.fr.android.ui.IFWidget;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 控件基类
 */
public abstract class IFParaBaseEditor extends IFWidget implements IFParaDataHandler {

    /**
     * Filled by subclasses from the settings' "type" entry and returned unchanged by getType.
     */
    protected String type;
    protected JSONArray data;           //数据
    protected int row;                  //控件所在行
    protected int col;                  //控件所在列
    protected int index;                //选中项索引
    /**
     * 请求参数格式转换类
     * */
    final KeyCompat keyCompat = KeyCompat.get();
    /**
     * 控件事件监听
     * */
    protected IFParaEditListener listener;
    /**
     * Stays null until setOnDataChangeListener is called; no constructor sets it.
     */
    protected IFOnDataChangeListener dataChangeListener;
    /**
     * Stays null until setChooseListener is called.
     */
    protected ChooseListener chooseListener;
    /**
     * Written through setHasMore; IFParaText4BIEditor.doLoadMore requests a further page only
     * while this is true.
     */
    private boolean mHasMore;                   //是否可加载更多
    private boolean isRealtime;

    public String getType() {
        return type;
    }

    public IFParaBaseEditor(Context context, JSONObject options, String sessionID, IFParaEditListener editlistener) {
        // listener is assigned only after IFWidget's constructor returns, so anything IFWidget
        // calls during construction still sees it as null.
        super(context, null, null, options, sessionID, false);
        listener = editlistener;
    }

    public abstract void getFocus();

    /**
     * Default is the empty string for editors that show no text.
     */
    public String getText() {
        return "";
    }

    public void setValue(String s) {
    }

    public void setText(String s) {
    }

    /**
     * Default is the empty string, unlike getRealValue, which defaults to null.
     */
    public String getValue() {
        return "";
    }

    public void reset() {
    }

    public void clean() {
    }

    public void setTitleBar(IFParaTitle titleBar) {
    }

    public void setEnable(boolean enable) {
    }

    public void setVisible(boolean visible) {
    }

    /**
     * 网络请求数据
     *
     * @param host    服务器地址
     * @param session sessionID
     */
    public void setNetworkPara(String host, String session) {
    }

    /**
     * load 所有数据
     */
    public void setData(JSONArray array) {
    }

    public JSONArray getData() {
        return data;
    }

    public void getData(JSONObject data) {
    }

    @Override
    public boolean useMobileSize() {
        return false;
    }

    /**
     * 获取真实值
     *
     * @return 控件的真实值
     */
    public String getRealValue() {
        // Returns null rather than the empty string that getValue gives; the subclasses shown here
        // override it.
        return null;
    }

    /**
     * 移除水印
     */
    public void setNoWatermark() {
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {

    }

    public void setChooseListener(ChooseListener listener) {
        this.chooseListener = listener;
    }

    public void setOnDataChangeListener(IFOnDataChangeListener listener) {
        this.dataChangeListener = listener;
    }

    public void setItemClickedListener(ItemClickListener itemClickListener) {
    }


    /**
     * Set by whoever receives a page of data; it is only read back through hasMore.
     */
    public void setHasMore(boolean hasMore) {
        this.mHasMore = hasMore;
    }

    public boolean hasMore () {
        return mHasMore;
    }

    /**
     * These IFParaDataHandler hooks do nothing here; IFParaText4BIEditor overrides doLoadData,
     * doLoadMore, doSearchData and doSaveValue, and IFParaNumberRangeEditor overrides doSaveValue.
     */
    @Override
    public void doLoadData() {

    }

    @Override
    public void doLoadMore() {

    }

    @Override
    public void doSearchData(String keyWord) {

    }

    @Override
    public void doSaveValue(String value) {

    }

    @Override
    public void doLoadRoot() {

    }

    @Override
    public void doRefreshSelectedNode() {

    }

    @Override
    public void exitSearch() {

    }

    @Override
    public void doSearchNode(String keyWord) {

    }

    @Override
    public void doLoadAllChild2Leaf(IFParaTreeNode node) {

    }

    @Override
    public void doLoadNode(IFParaTreeNode node) {

    }

    /**
     * No-op by default; IFParaText4BIEditor forwards it to its core editor.
     */
    public void onFinishEdit () {
        //完成选择回调事件
    }

    public boolean isRealtime() {
        return isRealtime;
    }

    /**
     * Only stored here; nothing in this class changes behaviour based on it.
     */
    public void setRealtime(boolean realtime) {
        isRealtime = realtime;
    }

}
