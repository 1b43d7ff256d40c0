package com.fr.android.bi.parameter.data;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 树形参数搜索结果中的一项: 节点本身 (编号 "id", 文字和值 "title",
 * "isParent" 为真的不是叶子, "checked"/"halfCheck" 为勾选) 和它父节点的编号 "pId" ("0" 为顶层).
 * 搜索结果的节点都是展开的.
 */
public class IFParaTreeSearchNode {

    private final IFParaTreeNode treeNode;
    private final String pid;

    public IFParaTreeSearchNode(JSONObject node) {
        String title = node.optString("title");
        treeNode = new IFParaTreeNode(node.optString("id"), title, title,
                node.optBoolean("checked"), node.optBoolean("halfCheck"));
        treeNode.setLeaf(!node.optBoolean("isParent"));
        treeNode.setExpanded(true);
        pid = node.optString("pId", "0");
    }

    public IFParaTreeNode getTreeNode() {
        return treeNode;
    }

    public String getPid() {
        return pid;
    }
}
