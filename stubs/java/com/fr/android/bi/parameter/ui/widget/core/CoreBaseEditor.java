package com.fr.android.bi.parameter.ui.widget.core;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.fr.android.bi.parameter.data.IFParaDataHandler;
import com.fr.android.bi.parameter.ui.IFParaTitle;
import com.fr.android.bi.parameter.utils.IFParaEditListener;
import com.fr.android.bi.parameter.utils.ItemClickListener;

/**
 * 报表 SDK 缺失部分的替代: BI 参数编辑器里真正编辑值的视图的基类. 值被改动 (doWhenEdited)
 * 时告诉编辑监听者, 列表中点了一项 (doWhenItemClicked) 时告诉点击监听者; 要数据时找数据提供者.
 */
public abstract class CoreBaseEditor extends LinearLayout {

    private IFParaEditListener editListener;
    private ItemClickListener itemClickListener;
    private IFParaDataHandler dataHandler;

    public CoreBaseEditor(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public abstract void setValue(String value);

    public abstract String getValue();

    public String getRealValue() {
        return getValue();
    }

    public void setEditListener(IFParaEditListener listener) {
        this.editListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setDataHandler(IFParaDataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    public IFParaDataHandler getDataHandler() {
        return dataHandler;
    }

    protected void doWhenEdited() {
        if (editListener != null) {
            editListener.onValueEdited(IFParaEditListener.ActionCodeOfEditor.ACTION_CODE_EDIT);
        }
    }

    protected void doWhenItemClicked() {
        if (itemClickListener != null) {
            itemClickListener.onItemClicked();
        }
    }

    /**
     * 没有值时显示的提示文字.
     */
    public void setWaterMark(String waterMark) {
    }

    public void getFocus() {
        requestFocus();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void setTitleBar(IFParaTitle titleBar) {
    }

    /**
     * 编辑完成 (离开编辑界面) 时.
     */
    public void onFinishEdit() {
    }
}
