/*
 * Asks the server which tree-parameter values stay selected after one node is deselected during a
 * search. The constructor reads the tree depth from the editor's view options.
 * removeItemInSearchMode writes tree options into the editor's widget options: depth, type 3, the
 * node's ancestor path, its text, the current selection and the keyword. It then posts them to
 * widget_setting and rebuilds a selected-node tree from the reply for the callback.
 */
package com.fr.android.bi.api;

import android.support.annotation.NonNull;

import com.fr.android.bi.model.KeyCompat;
import com.fr.android.bi.parameter.data.IFParaTreeNode;
import com.fr.android.bi.parameter.ui.widget.IFParaTreeComboBox4BIEditor;
import com.fr.android.bi.parameter.utils.IFParaTreeNodeHelper;
import com.fr.android.core.data.api.IFRequestError;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.platform.data.api.BaseApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreeEditorApi extends BaseApi {
    private IFParaTreeComboBox4BIEditor editor;
    private final KeyCompat keyCompat;
    private int floors;

    public TreeEditorApi(IFParaTreeComboBox4BIEditor editor) {
        this.editor = editor;

        // floors is the length of the view's "10000" array and stays 0 when that array is absent
        // or empty.
        JSONArray array10000 = editor.getWidgetOptions().optJSONObject("view").optJSONArray("10000");
        if (array10000 != null && array10000.length() > 0) {
            floors = array10000.length();
        }


        keyCompat = KeyCompat.get();
    }

    public void removeItemInSearchMode(String searchText, final IFParaTreeNode root, final RemoveSelectCallback callback) {

        JSONArray parents = new JSONArray();
        getParentArray(root, parents);
        JSONObject treeOpts = new JSONObject();
        JSONObject json = editor.getWidgetOptions();
        try {
            // A JSONException here only prints a stack trace; the request is still sent with the
            // fields put so far.
            json.put(keyCompat.treeOptions, treeOpts);
            treeOpts.put("floors", floors);
            treeOpts.put("type", 3);
            treeOpts.put(keyCompat.parentValues, parents);
            treeOpts.put(keyCompat.notSelectedValue, root.getText());
            treeOpts.put(keyCompat.selectedValues, editor.getSelectedValue());
            treeOpts.put("keyword", searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> others = new HashMap<String, String>();
        others.put("widget", json.toString());
        others.put("sessionID", editor.getSessionID());
        request("fr_bi_dezi", "widget_setting", others, new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String data) {
                if (callback != null) {
                    // Even when parsing fails, the callback receives this freshly created root, so
                    // an empty selection is reported rather than an error.
                    IFParaTreeNode selectedRoot = new IFParaTreeNode("0", "", "");
                    try {
                        JSONObject json = new JSONObject(data);
                        IFParaTreeNodeHelper.parseSelectedTreeNodes(json, selectedRoot);
                        IFParaTreeNodeHelper.removeSelectedItem(selectedRoot, root);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    callback.onSuccess(selectedRoot);
                }
            }

            @Override
            public void onError(IFRequestError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Recurses upward first and appends on the way back, so the array runs from the topmost named
     * ancestor down to the direct parent; for a path A > B > C, calling it on C gives [A, B]. An
     * ancestor with empty text ends the walk.
     */
    private void getParentArray(IFParaTreeNode root, JSONArray parents) {
        IFParaTreeNode parent = root.getParent();
        if (parent != null && IFStringUtils.isNotEmpty(parent.getText())) {
            getParentArray(parent, parents);
            parents.put(parent.getText());
        }


    }

    /**
     * onSuccess receives the rebuilt selected-tree root; the default does nothing.
     */
    public static class RemoveSelectCallback extends BaseCallback {
        public void onSuccess(@NonNull IFParaTreeNode selectedRoot) {

        }
    }
}
