package com.fr.android.bi.parameter.ui.widget.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.android.bi.parameter.data.IFParaSearchable;
import com.fr.android.bi.parameter.data.IFParaTreeNode;
import com.fr.android.bi.parameter.ui.IFParaSearchBar;
import com.fr.android.bi.parameter.ui.IFParaSearchBar4Pad;
import com.fr.android.bi.parameter.ui.IFParaSearchBar4Phone;
import com.fr.android.bi.parameter.ui.IFParaTitle;
import com.fr.android.bi.parameter.utils.ChooseListener;
import com.fr.android.bi.parameter.utils.IFParaTreeNodeHelper;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 树形参数编辑器: 搜索框下是按层缩进的节点列表. 点节点展开或收起
 * (异步时第一次展开向数据提供者要子节点), 点节点前的标记勾选或取消. 选中的节点记在一棵选中树里
 * (IFParaTreeNodeHelper 的结构), 值为它的 JSON: {"华东": {"上海": {}}}, 叶子为全选.
 */
public class CoreTreeEditor4BI extends CoreChooseEditor {

    private static final int UNCHECKED = 0;
    private static final int PARTIAL = 1;
    private static final int CHECKED = 2;

    private final IFParaSearchBar searchBar;
    private final TreeAdapter adapter = new TreeAdapter();
    private final List<IFParaTreeNode> rows = new ArrayList<IFParaTreeNode>();
    private IFParaTreeNode root = new IFParaTreeNode("0", "", "");
    private IFParaTreeNode selectedRoot = new IFParaTreeNode("0", "", "");
    private IFParaSearchable searchable;
    private ChooseListener chooseListener;
    private boolean multiSelect = true;
    private boolean selectParent = true;
    private boolean async = true;

    public CoreTreeEditor4BI(Context context) {
        super(context);
        searchBar = IFDeviceUtils.isPad() ? new IFParaSearchBar4Pad(context) : new IFParaSearchBar4Phone(context);
        searchBar.setInputWatcher(context, this);
        searchBar.setOnExitListener(new IFParaSearchBar.OnExitListener() {
            @Override
            public void exit() {
                exitSearch();
            }
        });
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleExpand(rows.get(position));
                doWhenItemClicked();
            }
        });
        monitorNeedLoadMore(list);
        View cover = new View(context);
        cover.setBackgroundColor(Color.parseColor("#77000000"));
        cover.setClickable(true);
        cover.setVisibility(GONE);
        searchBar.setCoverView(cover);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(searchBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 360)));
    }

    public void setSearchable(IFParaSearchable searchable) {
        this.searchable = searchable;
    }

    public void setSearchBarVisibility(boolean visible) {
        searchBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * multiSelect 为假时勾选一个节点会替换原来的选择; selectParent 为假时只有叶子能勾选.
     */
    public void setSelectMode(boolean multiSelect, boolean selectParent) {
        this.multiSelect = multiSelect;
        this.selectParent = selectParent;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    /**
     * 控件的显示属性; 替代品所有树都按同一种方式显示.
     */
    public void setControlAttr(JSONObject controlAttr) {
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    @Override
    public void setTitleBar(IFParaTitle titleBar) {
        searchBar.setTitle(titleBar);
    }

    /**
     * 把 node 挂在 parent 下 (parent 为 null 时挂在顶层) 并展开 parent.
     */
    public void appendNode(IFParaTreeNode node, IFParaTreeNode parent) {
        if (parent == null) {
            root.add(node);
        } else {
            parent.add(node);
            parent.setExpanded(true);
        }
    }

    public void notifyLoadComplete() {
        refresh();
    }

    /**
     * 换掉显示的整棵树 (搜索结果).
     */
    public void setRootNode(IFParaTreeNode rootNode) {
        root = rootNode;
        refresh();
    }

    /**
     * 清空显示的树, 选择不变.
     */
    public void reset() {
        root.clear();
        refresh();
    }

    /**
     * 清空选择.
     */
    public void clear() {
        selectedRoot.clear();
        refresh();
        doWhenEdited();
    }

    public void setSelectedRoot(IFParaTreeNode selectedRoot) {
        this.selectedRoot = selectedRoot;
        refresh();
    }

    @Override
    public void setValue(String value) {
        IFParaTreeNode selected = new IFParaTreeNode("0", "", "");
        try {
            IFParaTreeNodeHelper.parseSelectedTreeNodes(new JSONObject(value), selected);
        } catch (JSONException e) {
            return;
        }
        setSelectedRoot(selected);
    }

    @Override
    public String getValue() {
        try {
            return IFParaTreeNodeHelper.toJSON(selectedRoot).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    @Override
    public void enterSearch() {
        if (searchable != null) {
            searchable.onEnterSearchMode();
        }
    }

    @Override
    public void applySearch(String input) {
        if (searchable != null) {
            searchable.doSearch(input.trim());
        }
    }

    @Override
    public void exitSearch() {
        if (searchable != null) {
            searchable.onExitSearchMode();
        }
        if (getDataHandler() != null) {
            getDataHandler().exitSearch();
        }
    }

    private void toggleExpand(IFParaTreeNode node) {
        if (node.isLeaf()) {
            toggleCheck(node);
            return;
        }
        if (node.isExpanded()) {
            node.setExpanded(false);
        } else {
            node.setExpanded(true);
            if (node.getChildren().isEmpty() && async && getDataHandler() != null) {
                getDataHandler().doLoadNode(node);
            }
        }
        refresh();
    }

    private void toggleCheck(IFParaTreeNode node) {
        if (!selectParent && !node.isLeaf()) {
            return;
        }
        int state = stateOf(node);
        if (state == CHECKED) {
            IFParaTreeNodeHelper.removeSelectedItem(selectedRoot, node);
        } else if (state == PARTIAL) {
            // 部分选中的节点勾选后成为全选的叶子
            findSelected(node).clear();
        } else {
            if (!multiSelect) {
                selectedRoot.clear();
            }
            IFParaTreeNodeHelper.addSelectedItem(selectedRoot, node);
        }
        refresh();
        doWhenEdited();
        if (chooseListener != null) {
            chooseListener.onChoose(getValue());
        }
    }

    /**
     * 沿 node 的路径在选中树中逐层找同值的节点: 路径走完且找到的节点没有子节点为全选, 有子节点为
     * 部分选中; 中途走到一个没有子节点的选中节点 (整组选中) 也是全选.
     */
    private int stateOf(IFParaTreeNode node) {
        IFParaTreeNode current = selectedRoot;
        for (IFParaTreeNode step : pathOf(node)) {
            if (current != selectedRoot && current.getChildren().isEmpty()) {
                return CHECKED;
            }
            current = childWithValue(current, step.getValue());
            if (current == null) {
                return UNCHECKED;
            }
        }
        return current.getChildren().isEmpty() ? CHECKED : PARTIAL;
    }

    private IFParaTreeNode findSelected(IFParaTreeNode node) {
        IFParaTreeNode current = selectedRoot;
        for (IFParaTreeNode step : pathOf(node)) {
            current = childWithValue(current, step.getValue());
        }
        return current;
    }

    private static List<IFParaTreeNode> pathOf(IFParaTreeNode node) {
        List<IFParaTreeNode> path = new ArrayList<IFParaTreeNode>();
        for (IFParaTreeNode n = node; n != null && !n.isRootNode(); n = n.getParent()) {
            path.add(0, n);
        }
        return path;
    }

    private static IFParaTreeNode childWithValue(IFParaTreeNode parent, String value) {
        for (IFParaTreeNode child : parent.getChildren()) {
            if (IFStringUtils.equals(child.getValue(), value)) {
                return child;
            }
        }
        return null;
    }

    private void refresh() {
        rows.clear();
        addRows(root);
        adapter.notifyDataSetChanged();
    }

    private void addRows(IFParaTreeNode parent) {
        for (IFParaTreeNode child : parent.getChildren()) {
            rows.add(child);
            if (child.isExpanded()) {
                addRows(child);
            }
        }
    }

    private class TreeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final IFParaTreeNode node = rows.get(position);
            Context context = parent.getContext();
            int padding = IFHelper.dip2px(context, 12);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding + (node.getLevel() - 1) * IFHelper.dip2px(context, 20), padding, padding, padding);
            TextView arrow = new TextView(context);
            arrow.setText(node.isLeaf() ? "" : node.isExpanded() ? "\u25BE" : "\u25B8");
            arrow.setMinWidth(IFHelper.dip2px(context, 20));
            TextView mark = new TextView(context);
            int state = stateOf(node);
            mark.setText(state == CHECKED ? "\u2611" : state == PARTIAL ? "\u25A3" : "\u2610");
            mark.setTextSize(18);
            mark.setTextColor(state == UNCHECKED ? IFUIConstants.TEXT_COLOR_LIGHT : IFUIConstants.TEXT_COLOR_BLUE);
            mark.setPadding(0, 0, padding, 0);
            mark.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCheck(node);
                }
            });
            TextView text = new TextView(context);
            text.setText(node.getText());
            text.setTextSize(15);
            text.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
            row.addView(arrow);
            row.addView(mark);
            row.addView(text);
            return row;
        }
    }
}
