/*
 * Pad form view that stores either a URL or an entry node with its parameters, builds the root
 * pane and title bar, and adds a full-size view flipper. It then starts loading, by URL or by
 * entry ID depending on the constructor.
 */
package com.fr.android.form;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fr.android.platform.data.bean.IFEntryNode;

import java.util.Map;

/**
 * ipad的表单展示交互
 */

public class IFFormContentUI4Pad extends IFFormContentUI {
    public IFFormContentUI4Pad(Context context, String url, String uiTitle, Map<String, String> parameters) {
        super(context, uiTitle);
        this.url = url;
        this.parameters = parameters;
        // Order matters: the root pane must exist before initFlipper adds to it, and loading
        // starts last, once url or node and parameters are set.
        initRootPaneAndTitleActionBar(context);
        initFlipper();
        preLoad4Url();
    }

    public IFFormContentUI4Pad(Context context, IFEntryNode node, String uiTitle, Map<String, String> parameters) {
        super(context, uiTitle);
        this.node = node;
        this.parameters = parameters;
        initRootPaneAndTitleActionBar(context);
        initFlipper();
        preLoad4FSID();
    }

    /**
     * Adds the flipper to root at match-parent size in both directions.
     */
    protected void initFlipper() {
        viewFlipper = new IFViewFlipper(myContext);
        root.addView(viewFlipper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
