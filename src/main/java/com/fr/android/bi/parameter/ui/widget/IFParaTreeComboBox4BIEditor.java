/*
 * Shows a parameter as a checkable tree inside a CoreTreeEditor4BI view, loading its nodes page by
 * page through BIParaDataApi and supporting keyword search. Every request reuses the single
 * requestOptions object and overwrites its treeOptions entry first: type 0 for the root, a parent
 * id and path for a child, 1 for a search, and 2 for adjusting the selection. Node pages are added
 * in getData under currentParentNode. Search pages arrive as a flat list carrying parent ids and
 * are linked into a tree in onSearchResult. doLoadMore sets isLoadingMore so the next request
 * keeps the advanced mPage, and each response clears that flag.
 */
package com.fr.android.bi.parameter.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.bi.api.BIParaDataApi;
import com.fr.android.bi.api.TreeEditorApi;
import com.fr.android.bi.parameter.data.IFParaSearchable;
import com.fr.android.bi.parameter.data.IFParaTreeNode;
import com.fr.android.bi.parameter.data.IFParaTreeSearchNode;
import com.fr.android.bi.parameter.ui.IFParaTitle;
import com.fr.android.bi.parameter.ui.widget.core.CoreTreeEditor4BI;
import com.fr.android.bi.parameter.utils.ChooseListener;
import com.fr.android.bi.parameter.utils.IFParaEditListener;
import com.fr.android.bi.parameter.utils.IFParaTreeNodeHelper;
import com.fr.android.bi.parameter.utils.ItemClickListener;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFParaTreeComboBox4BIEditor extends IFParaBaseEditor implements IFParaSearchable {
	/**
	 * Options passed to createRenderer, reused as the body of every request; only its treeOptions
	 * key changes between calls.
	 */
	protected JSONObject requestOptions;
	private CoreTreeEditor4BI editor;
	/**
	 * Number of entries in the view's "10000" array; stays 0 when that array is missing or empty.
	 */
	private int floors;
	/**
	 * Sent as "times"; reset to 1 for a fresh load or search and incremented only by doLoadMore.
	 */
	private int mPage = 1;
	private boolean isInSearchMode = false;
	private String mKeyword;
	/**
	 * True only between doLoadMore and the next response, so the request keeps mPage and a search
	 * page is appended rather than replacing the tree.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Set by onEnterSearchMode and cleared by onExitSearchMode; while set, getData highlights
	 * loaded children with mKeyword.
	 */
	private boolean isLoadChildNodeInSearchMode = false;
	private IFParaTreeNode mSelectedRoot;
	private IFParaTreeNode mSearchRoot;
	/**
	 * Id-to-node map of the search tree now shown, kept so a later page can attach its nodes to
	 * parents from earlier pages.
	 */
	private Map<String, IFParaTreeNode> mSearchTree;

    private TreeEditorApi treeEditorApi = new TreeEditorApi(this);
    private BIParaDataApi paraDataApi = new BIParaDataApi(this);

	public IFParaTreeComboBox4BIEditor(Context context, JSONObject options, String sessionID,
									   IFParaEditListener editlistener, boolean hasSearchBar) {
		super(context, options, sessionID, editlistener);
		// editor is only assigned in createRenderer; if it already exists here, the search bar
		// choice and listener are applied to it.
		if (editor != null) {
			editor.setSearchBarVisibility(hasSearchBar);
			editor.setEditListener(listener);
		}
	}

	public IFParaTreeComboBox4BIEditor(Context context, JSONObject options, String sessionID,
									   IFParaEditListener editlistener) {
		this(context, options, sessionID, editlistener, true);
	}

	@Override
	protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options) {

        requestOptions = options;
		initConfig(options);

		initParameter(context, options);

		// The view is built once; later calls return the same instance with its configuration
		// unchanged.
		if (editor == null) {
			editor = new CoreTreeEditor4BI(context);
			editor.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			editor.setDataHandler(this);
			editor.setSearchable(this);
			editor.setSelectMode(true, true);
			editor.setAsync(true);
			editor.setControlAttr(controlAttr);
			editor.setEditListener(listener);
		}

		return editor;
	}

	private void initConfig(JSONObject options) {
		JSONObject view = options.optJSONObject("view");
		JSONArray configs = view.optJSONArray("10000");
		// For example, an array of three level configs gives floors = 3.
		if (configs != null && configs.length() > 0) {
			floors = configs.length();
		}
	}
	
	protected void initParameter(Context context, JSONObject json) {
		this.type = json.optString("type");
        this.async = json.optBoolean("async", true);
		this.controlAttr = json.optJSONObject("controlAttr");
        this.value = json.optString("value");
	}
    protected String host;
    protected JSONObject controlAttr;
	protected boolean async;
    private String value;
	@Override
	public void setValue(String value) {
        this.value = value;
        if (editor != null) {
            try {
                mSelectedRoot = new IFParaTreeNode("0", "","");
                IFParaTreeNodeHelper.parseSelectedTreeNodes(new JSONObject(value), mSelectedRoot);

                editor.setSelectedRoot(mSelectedRoot);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	public void getData(JSONObject jo) {
		// Cleared before anything else so the next doLoadNode starts again at page 1.
		isLoadingMore = false;
		// A null or empty response adds nothing and skips notifyLoadComplete.
		if (jo != null && jo.length() > 0) {
			JSONArray items = jo.optJSONArray("items");
			if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    IFParaTreeNode node = initNode4BI(items, i);
                    handleChildNodeHighLight(node);
					// Nodes go under the parent of the latest doLoadNode; a null parent means the
					// top level.
					editor.appendNode(node, currentParentNode);
				}
				editor.notifyLoadComplete();
			}
		}
	}

    private void handleChildNodeHighLight(IFParaTreeNode node) {
        if (isLoadChildNodeInSearchMode) {
            if (TextUtils.isEmpty(mKeyword)) {
                // With no keyword the node's own text is set again instead of a highlight.
                node.setText(node.getText());
            } else {
                node.setHighLightWithKeyword(mKeyword);
            }
        }
    }

	@Override
	public void doLoadRoot() {
		mKeyword = "";
        // Clears the displayed tree before requesting the top level with a null parent, which
        // selects type 0.
        editor.reset();
		doLoadNode(null);
	}

	@Override
	public void doLoadNode(IFParaTreeNode parent) {
		// Leaves search mode so a later doLoadMore pages this node instead of the search.
		isInSearchMode = false;
		currentParentNode = parent;

        if (!isLoadingMore) {
            mPage = 1;
        }
		try {
            // If building the options fails, the error is logged and the request still goes out
            // with the previous treeOptions value.
            requestOptions.put(keyCompat.treeOptions, createTreeOptions(parent));
		} catch (JSONException e) {
            IFLogger.error(e.getLocalizedMessage());
		}
        paraDataApi.loadData(requestOptions, getSessionID());
    }

	@Override
	public void setNetworkPara(String url, String sessionID) {
		this.host = url;
		this.doLoadRoot();
	}
	
	@Override
	public void onEnterSearchMode() {
		isLoadChildNodeInSearchMode = true;
	}

	@Override
	public void onExitSearchMode() {
		isLoadChildNodeInSearchMode = false;
	}

    protected IFParaTreeNode currentParentNode;

	/**
	 * Example: a root load gives {floors, selectedValues, times: 1, type: 0}; a child load adds
	 * id, the parent path and checkState {checked, half} instead of type.
	 */
	private JSONObject createTreeOptions(IFParaTreeNode parent) throws JSONException {
		JSONObject treeOptions = new JSONObject();
		treeOptions.put("floors", floors);

        treeOptions.put(keyCompat.selectedValues, this.getSelectedValue());
		treeOptions.put("times", mPage);

		if(parent == null){
            treeOptions.put("type", 0);
		}else{
            treeOptions.put("id", parent.getID());
            treeOptions.put(keyCompat.parentValues, parent.getParentPath(new JSONArray()));
			JSONObject checkState = new JSONObject();
			checkState.put("checked", parent.isChecked());
			checkState.put("half", parent.isPartialChecked());
            treeOptions.put(keyCompat.checkState, checkState);
		}

		return treeOptions;
	}

    public JSONObject getSelectedValue() throws JSONException {
        // Throws JSONException unless the editor's value is a JSON object string.
        return new JSONObject(getValue());
    }

	@Override
	public String getRealValue() {
        return getValue();
	}

	@Override
	public String getValue() {
		return editor.getValue();
	}

	@Override
	public void getFocus() {
		if (editor != null) {
			editor.getFocus();
		}
	}

	@Override
	public void clean() {
		if (editor != null) {
			editor.clear();
		}
	}

	@Override
	public void doSaveValue(String value) {  }
	

	@Override
	public void setTitleBar(IFParaTitle paraTitle) {
		editor.setTitleBar(paraTitle);
	}

	@Override
	public void setChooseListener(ChooseListener chooseListener) {
		super.setChooseListener(chooseListener);
		if (this.chooseListener != null) {
			editor.setChooseListener(this.chooseListener);
		}
	}

    @Override
    public void setItemClickedListener(ItemClickListener listener) {
        if(editor != null){
            editor.setItemClickListener(listener);
        }
    }
    

	private JSONObject createTreeOptions4Search(String keyword) throws JSONException {
		JSONObject treeOptions = new JSONObject();
		treeOptions.put("floors", floors);
        treeOptions.put(keyCompat.selectedValues, this.getSelectedValue());
		treeOptions.put("times", mPage);
        treeOptions.put("keyword",keyword);
        // No parent id is sent; the server is asked for matches over the whole tree with type 1.
        treeOptions.put("type", 1);

		return treeOptions;
	}

	@Override
	public void exitSearch() {
		isInSearchMode = false;
		this.doLoadRoot();

	}

	private JSONObject createTreeOptions4Adjust() throws JSONException {
		JSONObject treeOptions = new JSONObject();
		treeOptions.put("floors", floors);
        // Here the selection is sent as the raw value string, and no page number is included.
        treeOptions.put(keyCompat.selectedValues, this.getValue());
        treeOptions.put("type", 2);

		return treeOptions;
	}

	public void doAdjustSelectedItem() {
		// Runs only when not realtime; the response object replaces the current selection through
		// setValue.
		if (!isRealtime()) {
			try {
                requestOptions.put(keyCompat.treeOptions, this.createTreeOptions4Adjust());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

            paraDataApi.loadData(requestOptions, getSessionID(), new BIParaDataApi.JSONObjectCallback() {
                @Override
                public void onSuccess(@Nullable JSONObject jo) {
                    if (jo != null) {
                        IFParaTreeComboBox4BIEditor.this.setValue(jo.toString());
                    }
                }
            });
		}
	}

	public IFParaTreeNode initNode4BI(JSONArray items, int i) {
		JSONObject node = items.optJSONObject(i);

        return initNode4BI(node);
    }
    
    public IFParaTreeNode initNode4BI(JSONObject node) {
        String id = node.optString("id");
        String text = node.optString("title");
        // Text and value both come from "title".
        String value = node.optString("title");
        // A missing "isParent" counts as a leaf; every node starts collapsed.
        boolean isLeaf = !node.optBoolean("isParent");
        boolean halfCheck = node.optBoolean("halfCheck");
        boolean checked = node.optBoolean("checked");
        IFParaTreeNode para = new IFParaTreeNode(id, text, value, checked, halfCheck);
        para.setLeaf(isLeaf);
        para.setExpanded(false);
        return para;
    }

	@Override
	public void doSearch(String keyword) {
		isInSearchMode = true;
		mKeyword = keyword;
		// Page 1 unless this call comes from doLoadMore.
		if (!isLoadingMore) {
			mPage = 1;
		}
		
		// An empty keyword only records search mode and the keyword; no request is sent.
		if (IFStringUtils.isNotEmpty(keyword)) {
			try {
                requestOptions.put(keyCompat.treeOptions, createTreeOptions4Search(keyword));
			} catch (JSONException e) {
				e.printStackTrace();
			}
            paraDataApi.searchData(requestOptions, getSessionID(), new BIParaDataApi.JSONObjectCallback() {
                @Override
                public void onSuccess(@Nullable JSONObject jo) {
                    if (jo != null) {
                        IFParaTreeComboBox4BIEditor.this.onSearchResult(jo);
                    }

                }
            });
		}
	}

	@Override
	public void onSearchResult(JSONObject result) {
		// Appends only when loading more and an earlier search tree exists; otherwise a fresh root
		// with id "0" is built.
		boolean append = isLoadingMore && mSearchTree != null && mSearchRoot != null;
		isLoadingMore = false;
		if (result != null) {
			setHasMore(result.optBoolean("hasNext"));
			JSONArray items = result.optJSONArray("items");
			if (items != null) {
				int length = items.length();
				List<IFParaTreeSearchNode> searchNodes = new ArrayList<IFParaTreeSearchNode>();
				Map<String, IFParaTreeNode> searchTree = append ? mSearchTree : new HashMap<String, IFParaTreeNode>();
				
				IFParaTreeNode root = append ? mSearchRoot : new IFParaTreeNode("0", "","");
				root.setExpanded(true);
				// The root is registered under its id so items whose pid matches it hang directly
				// from the root.
				searchTree.put(root.getID(), root);
				
				for (int i = 0; i < length; i++) {
					JSONObject node = items.optJSONObject(i);
					IFParaTreeSearchNode searchNode = new IFParaTreeSearchNode(node);
					// A later page repeats the parents of its matches; the node already shown is
					// kept, and this page's children attach to it.
					if (append && searchTree.containsKey(searchNode.getTreeNode().getID())) {
						continue;
					}
					searchNode.getTreeNode().setHighLightWithKeyword(mKeyword);
					searchTree.put(searchNode.getTreeNode().getID(), searchNode.getTreeNode());
					
					searchNodes.add(searchNode);
				}

				// The map is filled for the whole page before linking, so a child may precede its
				// parent in items.
				rebuildTree(searchNodes, searchTree);
				mSearchTree = searchTree;
				mSearchRoot = root;
				// A first-page search result replaces the whole displayed tree; later pages are added to it.
				editor.setRootNode(root);
			}
		}
	}
	
	/**
	 * Links each node to the node its pid names; for example A (pid 0) and B (pid A) give root, A,
	 * B, while a node with an unknown pid is left unattached.
	 */
	private void rebuildTree(List<IFParaTreeSearchNode> searchNodes, Map<String, IFParaTreeNode> searchTree) {
		for (IFParaTreeSearchNode searchNode : searchNodes) {
			String pid = searchNode.getPid();
			IFParaTreeNode parent = searchTree.get(pid);
			IFParaTreeNode node = searchNode.getTreeNode();
			
			if (parent != null) {
				parent.add(node);
			}
		}
	}
	
	@Override
	public void doLoadMore() {
		// In this class setHasMore is only called from onSearchResult with the response's
		// "hasNext" flag.
		if (hasMore()) {
			// The page advances before the request, which repeats the current search or reloads
			// the current parent.
			mPage++;
			isLoadingMore = true;
			if (isInSearchMode) {
				this.doSearch(mKeyword);
			} else {
				this.doLoadNode(currentParentNode);
			}
		}
		
	}

    public void removeSelectedItemsToSelectRootInSearchMode(final IFParaTreeNode node) {
        // The current keyword is sent with the node; on success the returned root replaces the
        // editor's selection.
        treeEditorApi.removeItemInSearchMode(mKeyword, node, new TreeEditorApi.RemoveSelectCallback() {
            @Override
            public void onSuccess(@NonNull IFParaTreeNode selectedRoot) {
                IFParaTreeComboBox4BIEditor.this.editor.setSelectedRoot(selectedRoot);
            }
        });
    }

}
