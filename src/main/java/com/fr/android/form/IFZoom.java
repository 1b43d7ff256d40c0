/*
 * Base dialog activity helper that creates a vertical main pane, sets it as the content view and
 * returns it for subclasses to fill. The pane has a translucent black background and 4 dip padding
 * on every side.
 */
package com.fr.android.form;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.fr.android.platform.common.IFDialogActivity;
import com.fr.android.stable.IFHelper;

public abstract class IFZoom extends IFDialogActivity {

    protected static final int ZOOM_PADDING = 4;

    protected LinearLayout createMainBackground() {
        LinearLayout mainPane = new LinearLayout(this);
        setContentView(mainPane);

        // Alpha 200 of 255 over black makes the pane mostly opaque.
        mainPane.setBackgroundColor(Color.argb(200, 0, 0, 0));
        mainPane.setOrientation(LinearLayout.VERTICAL);
        // ZOOM_PADDING is in dip and converted to pixels for this device.
        int padding = IFHelper.dip2px(this, ZOOM_PADDING);
        mainPane.setPadding(padding, padding, padding, padding);
        return mainPane;
    }

}
