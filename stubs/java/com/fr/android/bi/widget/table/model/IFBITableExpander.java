package com.fr.android.bi.widget.table.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 表格中展开或收起了的节点, 随请求发给服务器.
 * 记下的是与默认状态 (open 为真时全部展开, 否则全部收起; 请求中另有这一项) 相反的节点, 每个节点写成
 * 从最上级到它的值: [["华东", "上海"], ["华北"]]. 点一个节点时切换它: 已记下的连同其下级一起去掉, 否则记下.
 */
public class IFBITableExpander {

    private final List<List<String>> paths = new ArrayList<List<String>>();

    public IFBITableExpander(boolean open) {
    }

    public void adjust(IFBITableCell cell) {
        LinkedList<String> path = new LinkedList<String>();
        for (IFBITableCell c = cell; c != null; c = c.getParent()) {
            path.addFirst(c.getValue());
        }
        if (paths.contains(path)) {
            for (Iterator<List<String>> it = paths.iterator(); it.hasNext(); ) {
                List<String> p = it.next();
                if (p.size() >= path.size() && p.subList(0, path.size()).equals(path)) {
                    it.remove();
                }
            }
        } else {
            paths.add(path);
        }
    }

    public void clear() {
        paths.clear();
    }

    public JSONArray toJSONArray() {
        JSONArray array = new JSONArray();
        for (List<String> path : paths) {
            array.put(new JSONArray(path));
        }
        return array;
    }
}
