package com.fr.android.bi.parameter.data;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 树形参数的一个节点: 编号, 文字, 值, 勾选 (全选/半选), 是否叶子, 是否展开,
 * 搜索时高亮的关键字. 没有父节点的为根.
 */
public class IFParaTreeNode {

    private final String id;
    private String text;
    private final String value;
    private final boolean checked;
    private final boolean partialChecked;
    private IFParaTreeNode parent;
    private final List<IFParaTreeNode> children = new ArrayList<IFParaTreeNode>();
    private boolean leaf;
    private boolean expanded;
    private String highLightKeyword;

    public IFParaTreeNode(String id, String text, String value) {
        this(id, text, value, false, false);
    }

    public IFParaTreeNode(String id, String text, String value, boolean checked, boolean partialChecked) {
        this.id = id;
        this.text = text;
        this.value = value;
        this.checked = checked;
        this.partialChecked = partialChecked;
    }

    public String getID() {
        return id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        this.highLightKeyword = null;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isPartialChecked() {
        return partialChecked;
    }

    public void add(IFParaTreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public void remove(IFParaTreeNode child) {
        if (children.remove(child)) {
            child.parent = null;
        }
    }

    public void clear() {
        for (IFParaTreeNode child : children) {
            child.parent = null;
        }
        children.clear();
    }

    public List<IFParaTreeNode> getChildren() {
        return children;
    }

    public IFParaTreeNode getParent() {
        return parent;
    }

    public boolean isRootNode() {
        return parent == null;
    }

    /**
     * 根为第 0 层.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * 把自上而下各祖先 (不含根) 的值放进 path 并返回它.
     */
    public JSONArray getParentPath(JSONArray path) {
        if (parent != null && !parent.isRootNode()) {
            parent.getParentPath(path);
            path.put(parent.getValue());
        }
        return path;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setHighLightWithKeyword(String keyword) {
        this.highLightKeyword = keyword;
    }
}
