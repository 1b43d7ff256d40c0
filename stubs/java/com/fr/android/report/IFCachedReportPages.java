package com.fr.android.report;

import com.fr.android.ifbase.IFStringUtils;

/**
 * 报表 SDK 缺失部分的替代: 缓存的一页报表的标识: 会话, 目录节点, 页码, 网格标签和控件名; 五者都相同即为同一页.
 */
public class IFCachedReportPages {

    private final String sessionID;
    private final int entryID;
    private final int currentPageIndex;
    private final String gridTag;
    private final String widgetName;

    public IFCachedReportPages(String sessionID, int entryID, int currentPageIndex, String gridTag, String widgetName) {
        this.sessionID = sessionID;
        this.entryID = entryID;
        this.currentPageIndex = currentPageIndex;
        this.gridTag = gridTag;
        this.widgetName = widgetName;
    }

    public String getSessionID() {
        return sessionID;
    }

    public int getEntryID() {
        return entryID;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public String getGridTag() {
        return gridTag;
    }

    public String getWidgetName() {
        return widgetName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IFCachedReportPages)) {
            return false;
        }
        IFCachedReportPages other = (IFCachedReportPages) o;
        return IFStringUtils.equals(sessionID, other.sessionID) && entryID == other.entryID
                && currentPageIndex == other.currentPageIndex && IFStringUtils.equals(gridTag, other.gridTag)
                && IFStringUtils.equals(widgetName, other.widgetName);
    }

    @Override
    public int hashCode() {
        return entryID * 31 + currentPageIndex;
    }
}
