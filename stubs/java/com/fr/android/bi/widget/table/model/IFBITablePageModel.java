package com.fr.android.bi.widget.table.model;

import org.json.JSONArray;

/**
 * 报表 SDK 缺失部分的替代: BI 表格的翻页. 服务器回答中的 "page" 为
 * [有上一页, 有下一页, 有上一组列, 有下一组列, 本页第一行的行号] (前四项为 1/0 或 true/false).
 * 翻页时记下翻页前的页号和翻页操作 (1 下一页, 2 上一页, 3 下一组列, 4 上一组列, 0 按页号取), 随请求发给服务器.
 */
public class IFBITablePageModel {

    private static final int OP_CURRENT = 0;
    private static final int OP_NEXT_PAGE = 1;
    private static final int OP_PREVIOUS_PAGE = 2;
    private static final int OP_NEXT_COLUMN = 3;
    private static final int OP_PREVIOUS_COLUMN = 4;

    private int currentPage = 1;
    private int currentColumnPage = 1;
    private int lastPage = 1;
    private int lastColumnPage = 1;
    private int pageOperator = OP_CURRENT;
    private boolean hasPreviousPage;
    private boolean hasNextPage;
    private boolean hasPreviousColumn;
    private boolean hasNextColumn;
    private int startNumber = 1;

    /**
     * @param tableData 被翻页的表格数据
     */
    public IFBITablePageModel(Object tableData) {
    }

    public void parse(JSONArray page) {
        if (page == null) {
            return;
        }
        hasPreviousPage = flag(page, 0);
        hasNextPage = flag(page, 1);
        hasPreviousColumn = flag(page, 2);
        hasNextColumn = flag(page, 3);
        startNumber = page.optInt(4, startNumber);
    }

    public boolean hasPreviousPage() {
        return hasPreviousPage;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    public boolean hasPreviousColumn() {
        return hasPreviousColumn;
    }

    public boolean hasNextColumn() {
        return hasNextColumn;
    }

    public void toNextPage() {
        move(OP_NEXT_PAGE);
        currentPage++;
    }

    public void toPreviousPage() {
        move(OP_PREVIOUS_PAGE);
        currentPage--;
    }

    public void toNextColumn() {
        move(OP_NEXT_COLUMN);
        currentColumnPage++;
    }

    public void toPreviousColumn() {
        move(OP_PREVIOUS_COLUMN);
        currentColumnPage--;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        move(OP_CURRENT);
        currentPage = page;
        lastPage = page;
    }

    public int getLastPage() {
        return lastPage;
    }

    public int getLastColumnPage() {
        return lastColumnPage;
    }

    public int getPageOperator() {
        return pageOperator;
    }

    public int getStartNumber() {
        return startNumber;
    }

    private void move(int operator) {
        pageOperator = operator;
        lastPage = currentPage;
        lastColumnPage = currentColumnPage;
    }

    private static boolean flag(JSONArray page, int index) {
        return page.optBoolean(index) || page.optInt(index) > 0;
    }
}
