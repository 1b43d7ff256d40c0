package com.fr.android.bi.parameter.data;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 可按关键字搜索的参数控件: 进入和退出搜索状态, 按关键字搜索, 搜索结果交给它.
 */
public interface IFParaSearchable {

    void onEnterSearchMode();

    void onExitSearchMode();

    void doSearch(String keyword);

    void onSearchResult(JSONObject result);
}
