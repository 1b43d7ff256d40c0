package com.fr.android.bi.parameter.ui.widget.core;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.bi.R;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 数值区间编辑器: 下限和上限两个数字框, 各带一个开闭按钮 ("≤" 为闭,
 * "<" 为开, 点一下切换). 框里不是数字, 或下限大于上限时显示错误提示 (isError 为真).
 * 值为 {"closemin", "closemax", "min", "max"}.
 */
public class CoreNumberRangeEditor extends CoreBaseEditor {

    private final EditText leftEditor;
    private final EditText rightEditor;
    private final TextView leftSymbol;
    private final TextView rightSymbol;
    private final TextView errorView;
    private boolean closeMin;
    private boolean closeMax;

    public CoreNumberRangeEditor(Context context, String min, String max, boolean closemin, boolean closemax) {
        super(context);
        int padding = IFHelper.dip2px(context, 12);
        setPadding(padding, padding, padding, padding);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        leftEditor = createEditor(context);
        rightEditor = createEditor(context);
        leftSymbol = createSymbol(context);
        rightSymbol = createSymbol(context);
        TextView x = new TextView(context);
        x.setText("x");
        x.setTextSize(17);
        row.addView(leftEditor, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(leftSymbol);
        row.addView(x);
        row.addView(rightSymbol);
        row.addView(rightEditor, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        errorView = new TextView(context);
        errorView.setTextColor(IFUIConstants.TEXT_COLOR_ERROR_HINT);
        errorView.setVisibility(GONE);
        addView(errorView);
        leftSymbol.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLeftSymbol(!closeMin);
                doWhenEdited();
            }
        });
        rightSymbol.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setRightSymbol(!closeMax);
                doWhenEdited();
            }
        });
        setEditorValue(min, max, closemin, closemax);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkError();
                doWhenEdited();
            }
        };
        leftEditor.addTextChangedListener(watcher);
        rightEditor.addTextChangedListener(watcher);
    }

    private static EditText createEditor(Context context) {
        EditText editor = new EditText(context);
        editor.setSingleLine();
        editor.setGravity(Gravity.CENTER);
        editor.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        return editor;
    }

    private static TextView createSymbol(Context context) {
        TextView symbol = new TextView(context);
        symbol.setTextSize(17);
        symbol.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        int padding = IFHelper.dip2px(context, 8);
        symbol.setPadding(padding, padding, padding, padding);
        return symbol;
    }

    public void setEditorValue(String min, String max, boolean closemin, boolean closemax) {
        setLeftSymbol(closemin);
        setRightSymbol(closemax);
        setLeftEditorValue(min);
        setRightEditorValue(max);
    }

    /**
     * value 为 {"closemin", "closemax", "min", "max"}; 不是 JSON 时不改.
     */
    @Override
    public void setValue(String value) {
        try {
            JSONObject json = new JSONObject(value);
            setEditorValue(json.optString("min"), json.optString("max"), json.optBoolean("closemin"), json.optBoolean("closemax"));
        } catch (JSONException e) {
            // 不是区间值
        }
    }

    @Override
    public String getValue() {
        JSONObject json = new JSONObject();
        try {
            json.put("closemin", closeMin);
            json.put("closemax", closeMax);
            json.put("min", getLeftEditorValue());
            json.put("max", getRightEditorValue());
        } catch (JSONException e) {
            // 键是合法的
        }
        return json.toString();
    }

    public void setLeftEditorValue(String value) {
        leftEditor.setText(value);
        checkError();
    }

    public void setRightEditorValue(String value) {
        rightEditor.setText(value);
        checkError();
    }

    public String getLeftEditorValue() {
        return leftEditor.getText().toString().trim();
    }

    public String getRightEditorValue() {
        return rightEditor.getText().toString().trim();
    }

    public void setLeftSymbol(boolean close) {
        closeMin = close;
        leftSymbol.setText(close ? "\u2264" : "<");
    }

    public void setRightSymbol(boolean close) {
        closeMax = close;
        rightSymbol.setText(close ? "\u2264" : "<");
    }

    public boolean getLeftSymbol() {
        return closeMin;
    }

    public boolean getRightSymbol() {
        return closeMax;
    }

    public boolean isError() {
        return errorView.getVisibility() == VISIBLE;
    }

    @Override
    public void setWaterMark(String waterMark) {
        leftEditor.setHint(waterMark);
        rightEditor.setHint(waterMark);
    }

    @Override
    public void getFocus() {
        leftEditor.requestFocus();
    }

    private void checkError() {
        String min = getLeftEditorValue();
        String max = getRightEditorValue();
        Double minValue = parse(min);
        Double maxValue = parse(max);
        if ((min.length() > 0 && minValue == null) || (max.length() > 0 && maxValue == null)) {
            showError(R.string.fr_bi_value_not_number);
        } else if (minValue != null && maxValue != null && minValue > maxValue) {
            showError(R.string.fr_bi_start_value_cannot_bigger_end_value);
        } else {
            errorView.setVisibility(GONE);
        }
    }

    private void showError(int message) {
        errorView.setText(message);
        errorView.setVisibility(VISIBLE);
    }

    private static Double parse(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
