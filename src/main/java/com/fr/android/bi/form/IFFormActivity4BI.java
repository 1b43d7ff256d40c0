/*
 * Hosts the BI form screen: it picks a pad or phone content UI, shows it, preloads its data and
 * subscribes to dimension-setting broadcasts that it routes back to that UI. Refresh and teardown
 * are passed to the same UI, which finish then drops.
 */
package com.fr.android.bi.form;

import android.content.Context;
import android.content.Intent;

import com.fr.android.platform.data.bean.IFEntryNode;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFBroadcastReceiver;

public class IFFormActivity4BI extends IFBaseFormActivity4BI {

    private IFFormContentUI4BI formContentUI;

    @Override
    protected void initViewContentUI() {
        IFEntryNode node = getNode();
        // With no entry node the title is empty.
        String uiTile = (node == null) ? "" : node.getText();
        boolean isFromICreate = getIntent().getBooleanExtra("isFromICreate", false);
        // Pad always builds a new UI; phone keeps an existing one if this is called again.
        if (IFDeviceUtils.isPad()) {
            formContentUI = new IFFormContentUI4Pad4BI(this, node, uiTile);
            ((IFFormContentUI4Pad4BI) formContentUI).setIsFromICreate(isFromICreate);
        } else {
            if (formContentUI == null) {
                formContentUI = new IFFormContentUI4Phone4BI(this, node, uiTile);
            }
            ((IFFormContentUI4Phone4BI) formContentUI).setIsFromICreate(isFromICreate);
        }
        setContentView(formContentUI);
        formContentUI.preLoadData();
        registerBroadcast();
    }

    @Override
    protected String getSessionID() {
        return formContentUI == null ? "" : formContentUI.getSessionID();
    }

    private void registerBroadcast() {
        // Suffixing the action with this instance's string means each activity receives only its
        // own dimension-setting broadcasts; the "widget" extra is handed on as a JSON string.
        IFBroadCastManager.register(this, "bi_dimension_setting" + this.toString(), new IFBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String widgetJSON = intent.getStringExtra("widget");
                    if (formContentUI != null) {
                        // Casts with the same isPad check used at creation, so it matches the
                        // created UI type.
                        if (IFDeviceUtils.isPad()) {
                            ((IFFormContentUI4Pad4BI) formContentUI).onReceiveDimensionSetting(widgetJSON);
                        } else {
                            ((IFFormContentUI4Phone4BI) formContentUI).onReceiveDimensionSetting(widgetJSON);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void doRefresh() {
        if (formContentUI != null) {
            formContentUI.doRefreshPage();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * The UI is cleaned up before super.finish and released after it, then cleared so later
     * refreshes and broadcasts do nothing and getSessionID returns "".
     */
    @Override
    public void finish() {
        if (formContentUI != null) {
            formContentUI.doWhenDestroy();
        }

        super.finish();

        if (formContentUI != null) {
            formContentUI.release();
        }
        formContentUI = null;
    }
}
