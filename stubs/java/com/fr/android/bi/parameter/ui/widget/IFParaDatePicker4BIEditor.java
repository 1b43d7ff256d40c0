package com.fr.android.bi.parameter.ui.widget;

import android.content.Context;
import android.view.View;

import com.fr.android.bi.R;
import com.fr.android.bi.parameter.ui.widget.core.CoreDateEditor4BI;
import com.fr.android.bi.parameter.utils.IFParaEditListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: BI 日期类参数的编辑器, 用树中的 CoreDateEditor4BI 编辑. 控件类型定编辑方式:
 * 48 日期范围, 49 年, 50 年季度, 51 年月, 52 日期, 61 日期查询部件. 值为 {year, month (从 0 起), day}
 * (年季度为 {year, quarter}), 范围为 {start: 日期, end: 日期}; 没有的部分不限.
 */
public class IFParaDatePicker4BIEditor extends IFParaBaseEditor {

    private CoreDateEditor4BI editor;

    public IFParaDatePicker4BIEditor(Context context, JSONObject options, String sessionID, IFParaEditListener editlistener) {
        super(context, options, sessionID, editlistener);
        editor.setEditListener(listener);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options) {
        type = options.optString("type");
        if (editor == null) {
            editor = new CoreDateEditor4BI(context, editorMode(type));
            editor.setFormat(format(type));
            if ("48".equals(type)) {
                editor.setFirstEditorName(context.getString(R.string.fr_bi_start_date));
                editor.setSecondEditorLabel(context.getString(R.string.fr_bi_end_date));
            }
            showValue(options.optJSONObject("value"));
        }
        return editor;
    }

    private static int editorMode(String type) {
        if ("48".equals(type)) {
            return CoreDateEditor4BI.EDITOR_MODE_RANGE;
        } else if ("49".equals(type)) {
            return CoreDateEditor4BI.EDITOR_MODE_SINGLE;
        } else if ("50".equals(type)) {
            return CoreDateEditor4BI.EDITOR_MODE_QUARTER;
        } else if ("51".equals(type)) {
            return CoreDateEditor4BI.EDITOR_MODE_MONTH;
        } else if ("61".equals(type)) {
            return CoreDateEditor4BI.EDITOR_MODE_DATE_BOARD;
        }
        return CoreDateEditor4BI.EDITOR_MODE_DATE;
    }

    private static String format(String type) {
        if ("49".equals(type)) {
            return "yyyy";
        } else if ("50".equals(type)) {
            return "yyyyQ";
        } else if ("51".equals(type)) {
            return "yyyy-MM";
        }
        return "yyyy-MM-dd";
    }

    /**
     * 把值放进编辑器 (不合法的范围回退到这个值), 选择器停在有焦点的日期上.
     */
    private void showValue(JSONObject value) {
        if (value != null) {
            JSONObject first = value.has("start") || value.has("end") ? value.optJSONObject("start") : value;
            JSONObject second = value.optJSONObject("end");
            if (first != null) {
                editor.setFirstDateValue(first.optInt("year"), first.optInt("month", -1), first.optInt("day"), first.optInt("quarter"));
                editor.setLastFirstDate(first.optInt("year"), first.optInt("month", -1), first.optInt("day"), first.optInt("quarter"));
            }
            if (second != null) {
                editor.setSecondDateValue(second.optInt("year"), second.optInt("month", -1), second.optInt("day"), second.optInt("quarter"));
                editor.setLastSecondDate(second.optInt("year"), second.optInt("month", -1), second.optInt("day"), second.optInt("quarter"));
            }
        }
        editor.refreshText();
        editor.updateDatePicker();
    }

    @Override
    public void setValue(String value) {
        try {
            showValue(new JSONObject(value));
        } catch (JSONException e) {
            // 不是日期值
        }
    }

    @Override
    public String getValue() {
        return editor.getValueJSON().toString();
    }

    @Override
    public String getRealValue() {
        return getValue();
    }

    @Override
    public String getText() {
        return editor.getDate();
    }

    @Override
    public void doSaveValue(String value) {
        setValue(value);
    }

    /**
     * 回到模板中设定的值; 与 clean 一样, 点日期块后才显示选择器.
     */
    @Override
    public void reset() {
        editor.reset();
        showValue(widgetOptions.optJSONObject("value"));
    }

    @Override
    public void clean() {
        editor.reset();
        editor.refreshText();
    }

    @Override
    public void setNoWatermark() {
        editor.setWaterMark("");
    }

    /**
     * 显示有焦点的日期块的选择器.
     */
    @Override
    public void getFocus() {
        editor.chosenFocusDateBlock();
    }
}
