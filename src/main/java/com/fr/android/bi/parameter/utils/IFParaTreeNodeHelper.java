/*
 * Keeps a selection tree of parameter values in step with a source tree of IFParaTreeNode. A JSON
 * map of nested objects is parsed into nodes and written back by toJSON, and a node with no
 * children stands for a fully selected branch. addSelectedItem and removeSelectedItem both turn
 * the target into its path from the source root. They pop off the part of the path already in the
 * selection with getLastIntersectionNode, then copy the rest into the selection as value-only
 * nodes. Nodes of the two trees are matched by level and value up to their roots, not by identity.
 */
package com.fr.android.bi.parameter.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fr.android.bi.parameter.data.IFParaTreeNode;
import com.fr.android.ifbase.IFStringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将json数据转换为树结构中的节点
 */
public class IFParaTreeNodeHelper {

    /*以json从根节点至叶子节点所有路径转换为树结构,挂在root下,并返回所有叶子节点
     * e.g. JSONObject{
     *                  "aaa": {
     *                          "a":{
     *                                "a": JSONObject{}
     *                          },
     *                          "b":{
     *                                "b": JSONObject{}
     *                          }
     *                        },
     *                  "bbb": {
     *                             ...
     *                         }
     *                  }
     *        转换为
     *              IFParaTreeNode(root)
     *                  |- IFParaTreeNode(aaa) parent = root
     *                      |- IFParaTreeNode(a) parent = IFParaTreeNode(aaa)
     *                      |- IFParaTreeNode(b) parent = IFParaTreeNode(aaa)
     *                  |- IFParaTreeNode(bbb) parent = root
     *              ....
     *
     */

    @NonNull
    public static List<IFParaTreeNode> parseSelectedTreeNodes(JSONObject selected) {
        IFParaTreeNode root = new IFParaTreeNode("0", "", "");
        return parseSelectedTreeNodes(selected, root);
    }

    @NonNull
    public static List<IFParaTreeNode> parseSelectedTreeNodes(JSONObject selected, @NonNull IFParaTreeNode root) {

        List<IFParaTreeNode> leaf = new ArrayList<IFParaTreeNode>();

        if(selected != null) {
            Iterator keys = selected.keys();
            while(keys.hasNext()) {
                String key = keys.next().toString();
                // optJSONObject yields null for a value that is not an object, so such a key still
                // gets a node in the tree but is not reported as a leaf. An empty object marks a
                // leaf: for example, {"aaa":{"a":{}}} builds root→aaa→a and returns [a].
                JSONObject child = selected.optJSONObject(key);
                IFParaTreeNode node = new IFParaTreeNode(null, key, key);
                root.add(node);
                if(child != null) {
                    if(child.length() > 0) {
                        List<IFParaTreeNode> list = parseSelectedTreeNodes(child, node);
                        leaf.addAll(list);
                    } else {
                        //处理leaf
                        leaf.add(node);
                    }
                }
            }
        }

        return leaf;
    }

    @NonNull
    public static JSONObject toJSON(IFParaTreeNode selectedRoot) throws JSONException {
        JSONObject result = new JSONObject();
        List<IFParaTreeNode> children = selectedRoot.getChildren();
        if(children != null) {
            for(IFParaTreeNode child : children) {
                // Values become keys, so two children with the same value collapse into one entry,
                // and the later one wins. A childless node writes an empty object, which is the
                // form parseSelectedTreeNodes treats as a leaf.
                result.put(child.getValue(), toJSON(child));
            }
        }
        return result;
    }

    public static boolean addSelectedItem(@NonNull IFParaTreeNode selectedRoot, IFParaTreeNode target, boolean adjust) {

        boolean result = true;

        if (target == null || target.isRootNode()) {
            return false;
        }

        // The stack holds target and its ancestors below the source root, with the node nearest
        // the root on top. getLastIntersectionNode pops each step already present in the selection
        // and returns the deepest match.
        Stack<IFParaTreeNode> stack = getNodeStack(target);

        IFParaTreeNode lastIntersectionNode = getLastIntersectionNode(selectedRoot, stack);

        // An emptied stack means the whole path is already selected. The matched node's children
        // are cleared to make it a leaf, which marks everything beneath it as selected.
        if(stack.isEmpty()) {
            if (lastIntersectionNode != null) {
                lastIntersectionNode.clear();
            } else {
                result = false;
            }
        } else {
            // The remaining steps are copied below the deepest match, or below selectedRoot when
            // nothing matched. With adjust set, a selection that now covers all siblings can
            // collapse upward.
            IFParaTreeNode leaf = addToTree(lastIntersectionNode == null ? selectedRoot : lastIntersectionNode, stack);
            if(adjust) {
                checkIfCompleteSelect(leaf, target);
            }
        }

        return result;
    }

    public static boolean addSelectedItem(@NonNull IFParaTreeNode selectedRoot, IFParaTreeNode target) {
        return addSelectedItem(selectedRoot, target, true);
    }

    //检查是否所有兄弟都已对应的选中，确定是否去掉兄弟
    private static void checkIfCompleteSelect(IFParaTreeNode nodeInSelectedTree, IFParaTreeNode node) {
        // Stops below the selection root, so top-level values are never merged into it. For
        // example, say source aaa has children a and b and the selection already holds aaa→a.
        // Adding b gives two leaf children against two source siblings, so aaa is cleared into a
        // leaf and the check repeats one level up.
        if(nodeInSelectedTree.getParent().isRootNode()) {
            return;
        } else {
            if(getBrotherLeafCount(nodeInSelectedTree) == getBrotherCount(node)) {
                nodeInSelectedTree.getParent().clear();
                checkIfCompleteSelect(nodeInSelectedTree.getParent(), node.getParent());
            }
        }
    }

    private static int getBrotherCount(IFParaTreeNode node) {
        IFParaTreeNode parent = node.getParent();
        return parent.getChildren().size();
    }

    private static int getBrotherLeafCount(IFParaTreeNode nodeInSelectedTree) {
        int count = 0;
        IFParaTreeNode parent = nodeInSelectedTree.getParent();
        List<IFParaTreeNode> children = parent.getChildren();
        for(IFParaTreeNode child : children) {
            if(child.getChildren().isEmpty()) {
                count ++;
            }
        }
        return count;
    }

    /**
     * 将目标节点从selectedRoot中删除
     * @param selectedRoot 在该节点的子节点树上中删除目标节点,包含兄弟节点的删除
     * @param target 从selectedRoot中删除该节点
     * @return target为空或为根节点时返回false
     */
    public static boolean removeSelectedItem(@NonNull IFParaTreeNode selectedRoot, IFParaTreeNode target) {

        boolean result = true;

        Stack<IFParaTreeNode> stack = getNodeStack(target);

        IFParaTreeNode lastIntersectionNode = getLastIntersectionNode(selectedRoot, stack);

        // Here some step of the path is missing from the selection. For example, the selection
        // holds leaf aaa, and target is b under source aaa with children a, b and c. aaa pops as
        // matched, b pops and is dropped, and copies of a and c go under aaa, giving aaa→{a, c}.
        if(!stack.isEmpty()) {
            //若该条路径不在子树中
            IFParaTreeNode parent = lastIntersectionNode == null ? selectedRoot : lastIntersectionNode;
            while(true) {
                IFParaTreeNode node = stack.pop();
                if(stack.isEmpty()) {
                    break;
                } else {
                    IFParaTreeNode local = replaceToSelectedNode(node);
                    parent.add(local);
                    parent = local;
                }
            }
            List<IFParaTreeNode> brothers = target.getParent().getChildren();
            for(IFParaTreeNode brother : brothers) {
                if(brother != target) {
                    IFParaTreeNode local = replaceToSelectedNode(brother);
                    parent.add(local);
                }
            }
        }else {
            //若路径全都处于子树中,就删除该节点
            IFParaTreeNode node = lastIntersectionNode;
            if(node != null) {
                // Removes the matched node, then keeps walking upward while the parent is left
                // with no children, because an empty parent would otherwise read as a fully
                // selected leaf. For example, removing a from aaa→{a} also removes aaa.
                while(!node.isRootNode()) {
                    IFParaTreeNode parent = node.getParent();
                    parent.remove(node);
                    if(!parent.getChildren().isEmpty()) {
                        break;
                    } else {
                        node = parent;
                    }
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    @NonNull
    private static IFParaTreeNode replaceToSelectedNode(IFParaTreeNode node) {
        // Copies only the value and leaves the source parent behind, so each node added to the
        // selection is a new instance, separate from the source tree.
        return new IFParaTreeNode(null, node.getValue(), node.getValue());
    }

    @NonNull
    private static Stack<IFParaTreeNode> getNodeStack(IFParaTreeNode target) {
        Stack<IFParaTreeNode> stack = new Stack<IFParaTreeNode>();
        IFParaTreeNode node = target;
        while (node != null && !node.isRootNode()) {
            stack.push(node);
            node = node.getParent();
        }

        return stack;
    }

    @Nullable
    private static IFParaTreeNode getLastIntersectionNode(@NonNull IFParaTreeNode selectedRoot, Stack<IFParaTreeNode> stack) {
        List<IFParaTreeNode> children = selectedRoot.getChildren();
        IFParaTreeNode lastIntersectionNode = null;
        //沿路径逐层匹配,匹配到的节点出栈,返回最后一个匹配的节点
        while(!stack.isEmpty() && children != null) {
            boolean hasIntersection = false;
            IFParaTreeNode node = stack.peek();
            for(IFParaTreeNode child : children) {
                if(isEqualsInTree(child, node)) {
                    lastIntersectionNode = child;
                    children = child.getChildren();
                    hasIntersection = true;
                    stack.pop();
                    break;
                }
            }
            if(!hasIntersection) {
                break;
            }
        }
        return lastIntersectionNode;
    }

    /**
     * Pops the rest of the path, the node nearest the root first, and chains each copy under the
     * previous one. It returns the deepest copy, which stands for target.
     */
    private static IFParaTreeNode addToTree(IFParaTreeNode parent, @NonNull Stack<IFParaTreeNode> stack) {
        while (!stack.isEmpty()) {
            IFParaTreeNode node = stack.pop();
            IFParaTreeNode local = replaceToSelectedNode(node);
            parent.add(local);
            parent = local;
        }
        return parent;
    }

    /**
     * Matches when level and value agree at each step upward until both nodes are roots. Any
     * mismatch on the way returns false.
     */
    public static boolean isEqualsInTree(IFParaTreeNode node1, IFParaTreeNode node2) {
        boolean result = false;
        if(node1.isRootNode() && node2.isRootNode()) {
            result = true;
        } else if( node2.getLevel() == node1.getLevel() && IFStringUtils.equals(node1.getValue(), node2.getValue()) ) {
            result = isEqualsInTree(node1.getParent(), node2.getParent());
        }
        return result;
    }

}
