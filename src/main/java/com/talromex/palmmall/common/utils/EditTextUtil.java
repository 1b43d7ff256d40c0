/*
 * Connects EditText fields to callbacks through TextWatcher and editor-action listeners. There are
 * three kinds of field: a search field that fires on the keyboard search key or Enter, a live
 * search that fires after each change, and a number field that is trimmed to two decimals and
 * reports its parsed value. Both search variants use setClearView to show a clear button only
 * while the field has text. TextWatchers are added and never removed, so calling a method twice on
 * the same field registers its watchers twice.
 */
package com.talromex.palmmall.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框帮助类: 搜索框, 两位小数的数字输入
 */
public class EditTextUtil {

    /**
     * Receives the field's current text as a plain String.
     */
    public interface EditTextSearchListener {
        void search(String searchString);
    }

    /**
     * Receives the parsed value, or 0 when the text isn't a number.
     */
    public interface EditTextNumberListener {
        void editTextNumber(double number);
    }

    /**
     * 点键盘的搜索键时搜索; 有内容时显示清除按钮, 点击清空输入框
     */
    public static void searchEditText(final EditText editText, View clearView, final EditTextSearchListener listener) {
        // The clear button is wired first; it reads the field's current text to set the button's
        // starting visibility.
        setClearView(editText, clearView);
        // Single-line mode is needed for the search action; a multi-line field shows a newline key
        // instead.
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the soft keyboard's search action and an Enter key. For Enter, only
                // ACTION_DOWN counts, so the key-up of the same press doesn't search a second
                // time. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    listener.search(editText.getText().toString());
                    return true;
                }
                // Any other action is left to the default handling.
                return false;
            }
        });
    }

    /**
     * 内容每次变化都搜索; 有内容时显示清除按钮, 点击清空输入框 (也会触发一次搜索)
     */
    public static void searchRealTimeEditText(EditText editText, View clearView, EditTextSearchListener listener) {
        setClearView(editText, clearView);
        // Delegates to the two-argument overload, so clearing the field with the button also fires
        // a search with an empty string.
        searchRealTimeEditText(editText, listener);
    }

    /**
     * 内容每次变化都搜索
     */
    public static void searchRealTimeEditText(EditText editText, final EditTextSearchListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each change, including setText calls made in code, so the listener
                // sees the text as it stands after every edit.
                listener.search(s.toString());
            }
        });
    }

    /**
     * 最多输入两位小数, 例如 "12.345" 会删成 "12.34"
     */
    public static void inputDotTwo(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the first dot counts. For 12.345, posDot is 2 and the length is 6, so 6 - 2
                // - 1 = 3 decimals is more than 2 and delete(5, 6) leaves 12.34. Pasting 1.23456
                // removes all the extra digits at once.
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot >= 0 && temp.length() - posDot - 1 > 2) {
                    // Changing the Editable inside afterTextChanged notifies the watchers again;
                    // on the second pass there are at most two decimals, so nothing is deleted and
                    // the recursion stops.
                    s.delete(posDot + 3, temp.length());
                }
            }
        });
    }

    /**
     * 最多两位小数的数字输入, 每次变化回调其数值; 空或无法解析 (如 ".") 时为 0
     */
    public static void numberDotTwoEditText(EditText editText, final EditTextNumberListener listener) {
        // Adds the trimming watcher to the same field; this method's own watcher is added after
        // it.
        inputDotTwo(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double number;
                try {
                    // Double.parseDouble accepts forms such as 12. and .5; empty text or a lone
                    // dot throws NumberFormatException and is reported as 0.
                    number = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    number = 0;
                }
                // The trimming watcher's delete starts a new round of notifications, so the
                // listener can be called more than once for a single edit.
                listener.editTextNumber(number);
            }
        });
    }

    // 清除按钮随内容显示或隐藏, 点击清空输入框
    private static void setClearView(final EditText editText, final View clearView) {
        // The starting visibility is set from the existing text because the watcher only reacts to
        // later changes; GONE also frees the layout space.
        clearView.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tracks every later change, including the one caused by the click below.
                clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through setText, so the watchers run: the button hides and any
                // real-time search listener receives an empty string.
                editText.setText("");
            }
        });
    }
}
