/*
 * Keeps cached report pages in one process-wide list, reached through the eager singleton.
 * pushPageInfo replaces any equal entry and adds the new one at the end. getPageInfo finds an
 * entry by five keys: session, entry, page index, grid tag and widget name. release drops every
 * entry of one session, so callers push while viewing and release when the session ends.
 */
package com.fr.android.report;

import android.support.annotation.Nullable;

import com.fr.android.ifbase.IFStringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Report缓存管理器
 */
public class IFReportViewCacheManager {

    private static final IFReportViewCacheManager ourInstance = new IFReportViewCacheManager();

    public static IFReportViewCacheManager getInstance() {
        return ourInstance;
    }

    private IFReportViewCacheManager() {}

    /**
     * 存储页面缓存, 替换已有的相同缓存
     * @param pageInfo 需要存储的缓存
     */
    public void pushPageInfo(IFCachedReportPages pageInfo){
        if(pageInfo != null){
            Iterator<IFCachedReportPages> iterator = pageInfoCaches.iterator();
            while (iterator.hasNext()) {
                IFCachedReportPages content = iterator.next();
                if (content.equals(pageInfo)) {
                    iterator.remove();
                }
            }
            pageInfoCaches.add(pageInfo);
        }
    }

    /**
     * Instance field initialisers run inside the private constructor, so the list exists before
     * the static instance is returned, even though it is declared below the methods.
     */
    private List<IFCachedReportPages> pageInfoCaches = new ArrayList<IFCachedReportPages>();

    /**
     * 获得页面缓存
     * @param sessionID 对应的session
     * @param entryID 对应的entry
     * @param pageIndex 对应的页码
     * @param tagName 对应的grid标签
     * @param widgetName 对应的控件名
     * @return 返回对应的缓存, 没有则为null
     */
    @Nullable
    public IFCachedReportPages getPageInfo(String sessionID, int entryID, int pageIndex, String tagName, String widgetName) {
        // Linear scan returning the first match on all five keys; a null key is compared with
        // IFStringUtils.equals against the stored value.
        for (IFCachedReportPages pageInfo : pageInfoCaches) {
            if(IFStringUtils.equals(sessionID, pageInfo.getSessionID()) && entryID == pageInfo.getEntryID()
                    && pageInfo.getCurrentPageIndex() == pageIndex &&
                    IFStringUtils.equals(tagName, pageInfo.getGridTag()) &&
                    IFStringUtils.equals(widgetName, pageInfo.getWidgetName())){
                return pageInfo;
            }
        }
        return null;
    }

    /**
     * 清除该session的页面缓存
     * @param sessionid sessionid
     */
    public void release(String sessionid){
        Iterator<IFCachedReportPages> iterator = pageInfoCaches.iterator();
        while (iterator.hasNext()) {
            IFCachedReportPages content = iterator.next();
            if (IFStringUtils.equals(sessionid, content.getSessionID())) {
                iterator.remove();
            }
        }
    }
}
