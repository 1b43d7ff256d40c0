/*
 * Process-wide singleton list of cached form widgets keyed by session ID and entry ID. Adding
 * removes any entries with the same pair and appends the new one, so the list holds at most one
 * per pair. Lookup returns the first match or null, release drops every entry of a session, and
 * releaseLast drops the entry at the end of the list.
 */
package com.fr.android.form;

import android.support.annotation.Nullable;

import com.fr.android.ifbase.IFStringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IFFormViewCacheManager {

    private static final IFFormViewCacheManager ourInstance = new IFFormViewCacheManager();

    public static IFFormViewCacheManager getInstance() {
        return ourInstance;
    }

    private List<IFCachedFormWidgets> formCacheList = new ArrayList<IFCachedFormWidgets>();

    private IFFormViewCacheManager() {
    }

    /**
     * 加缓存
     *
     * @param formCaches
     */
    public void addFormCaches(IFCachedFormWidgets formCaches) {
        // Null input is ignored; e.g. adding ("s1", 3) twice leaves a single entry, at the end of
        // the list.
        if (formCaches != null) {
            Iterator<IFCachedFormWidgets> iterator = formCacheList.iterator();
            while (iterator.hasNext()) {
                IFCachedFormWidgets caches = iterator.next();
                if (IFStringUtils.equals(caches.getSessionID(), formCaches.getSessionID()) && caches.getEntryID() == formCaches.getEntryID()) {
                    iterator.remove();
                }
            }
            formCacheList.add(formCaches);
        }
    }

    /**
     * 获得缓存
     */
    @Nullable
    public IFCachedFormWidgets getFormCaches(String sessionid, int entryID) {
        Iterator<IFCachedFormWidgets> iterator = formCacheList.iterator();
        while (iterator.hasNext()) {
            IFCachedFormWidgets caches = iterator.next();
            // Both the session ID and the entry ID must match; otherwise null is returned.
            if (IFStringUtils.equals(sessionid, caches.getSessionID()) && entryID == caches.getEntryID()) {
                return caches;
            }
        }
        return null;
    }

    public void release(String sessionid) {
        Iterator<IFCachedFormWidgets> iterator = formCacheList.iterator();
        while (iterator.hasNext()) {
            IFCachedFormWidgets caches = iterator.next();
            // Removes every entry of the session regardless of entry ID.
            if (IFStringUtils.equals(sessionid, caches.getSessionID())) {
                iterator.remove();
            }
        }
    }

    public void releaseLast() {
        // Removes by index, so the entry added or re-added most recently goes; an empty list is
        // left unchanged.
        int size = formCacheList == null ? 0 : formCacheList.size();
        if (size > 0) {
            formCacheList.remove(size - 1);
        }
    }
}
