package com.fr.android.bi.parameter.data;

/**
 * 报表 SDK 缺失部分的替代: 参数编辑界面向参数控件要数据: 加载, 翻页, 搜索, 树的节点, 保存值.
 */
public interface IFParaDataHandler {

    void doLoadData();

    void doLoadMore();

    void doSearchData(String keyWord);

    void doSaveValue(String value);

    void doLoadRoot();

    void doRefreshSelectedNode();

    void exitSearch();

    void doSearchNode(String keyWord);

    void doLoadAllChild2Leaf(IFParaTreeNode node);

    void doLoadNode(IFParaTreeNode node);
}
