package com.fr.android.platform.data;

import com.fr.android.platform.data.bean.IFEntryNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 本次使用中打开过的目录节点, 按编号可查回同一个节点.
 */
public class IFLocalHistory {

    private static final List<IFEntryNode> nodes = new ArrayList<IFEntryNode>();

    /**
     * 记下打开的节点; 同编号的旧记录被替换.
     */
    public static void addNode(IFEntryNode node) {
        IFEntryNode old = findNodeWithID(node.getId());
        if (old != null) {
            nodes.remove(old);
        }
        nodes.add(node);
    }

    public static IFEntryNode findNodeWithID(int id) {
        for (IFEntryNode node : nodes) {
            if (node.getId() == id) {
                return node;
            }
        }
        return null;
    }
}
