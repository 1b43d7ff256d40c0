/*
 * Base activity for screens hosting a form content UI: it forwards activity results to that UI and
 * exposes its session ID. On refresh, finish and destroy it releases the form and report cache
 * entries stored under that session. Subclasses assign formContentUI, and every hook here
 * tolerates it being null.
 */
package com.fr.android.form;

import android.content.Intent;

import com.fr.android.base.IFBaseViewActivity;
import com.fr.android.report.IFReportViewCacheManager;

public abstract class IFBaseFormViewActivity extends IFBaseViewActivity{
    protected IFFormContentUI formContentUI;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(formContentUI != null){
            formContentUI.doBackContentFromEdit(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getSessionID() {
        // Empty string when no form content has been attached yet.
        return formContentUI == null ? "" : formContentUI.getSessionID();
    }

    @Override
    public void doRefresh() {
        if(formContentUI != null){
            IFFormViewCacheManager.getInstance().release(formContentUI.getSessionID());
            IFReportViewCacheManager.getInstance().release(formContentUI.getSessionID());
            // Both caches for the session are released before the page refresh is requested.
            formContentUI.doRefreshPage();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if(formContentUI != null) {
            IFFormViewCacheManager.getInstance().release(formContentUI.getSessionID());
            IFReportViewCacheManager.getInstance().release(formContentUI.getSessionID());
            formContentUI.release();
        }
        // Clearing the field after finish means a later onDestroy finds it null and skips a second
        // cache release.
        formContentUI = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers a destroy that is not preceded by finish; the caches are released, but the
        // content UI's own release is not called here.
        if(formContentUI != null) {
            IFFormViewCacheManager.getInstance().release(formContentUI.getSessionID());
            IFReportViewCacheManager.getInstance().release(formContentUI.getSessionID());
        }
    }
}
