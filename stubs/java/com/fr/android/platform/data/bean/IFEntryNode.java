package com.fr.android.platform.data.bean;

import java.io.Serializable;

/**
 * 报表 SDK 缺失部分的替代: 报表平台目录中的一个节点 (模板): 编号, 名称, 地址, 节点原始 JSON 和收藏编号.
 * 打开模板的界面从 intent 的 "node" 取得它.
 */
public class IFEntryNode implements Serializable {

    private final int id;
    private final String text;
    private final String url;
    private final String nodeJSON;
    private int favoriteid;

    public IFEntryNode(int id, String text, String url, String nodeJSON, int favoriteid) {
        this.id = id;
        this.text = text;
        this.url = url;
        this.nodeJSON = nodeJSON;
        this.favoriteid = favoriteid;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getNodeJSON() {
        return nodeJSON;
    }

    /**
     * 收藏编号大于 0 表示已收藏.
     */
    public boolean isFavorite() {
        return favoriteid > 0;
    }

    public void setFavoriteid(int favoriteid) {
        this.favoriteid = favoriteid;
    }
}
