/*
 * Dialog-style activity that shows one cached BI chart widget enlarged on a dark, mostly opaque
 * background with a close button. It finds the widget model in WidgetCacheManager by the "group"
 * and "widgetName" intent extras, so the launching form must have filled that cache. In portrait
 * the chart sits above a centred close button; in landscape it sits below a right-aligned one. On
 * a configuration change the layout is rebuilt in the order that fits the new orientation.
 */
package com.fr.android.bi.form;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.android.bi.R;
import com.fr.android.bi.form.cache.WidgetCacheManager;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.utils.IFWidgetFactory;
import com.fr.android.bi.widget.BIBaseWidget;
import com.fr.android.bi.widget.IFChart4BI;
import com.fr.android.platform.common.IFDialogActivity;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;

public class IFZoomActivity4BI extends IFDialogActivity {
    /**
     * Close icon width and height in dp, converted with dip2px.
     */
    private final static int ICON_SIZE = 30;
    private final static int ZOOM_PADDING = 4;

    private IFBIBaseWidgetModel widgetModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        String name = getIntent().getStringExtra("widgetName");
        // group defaults to 0 when the extra is missing.
        int index = getIntent().getIntExtra("group", 0);
        widgetModel = WidgetCacheManager.getInstance().getWidgetModel(index, name);
        LinearLayout mainPane = createMainBackground();
        add(mainPane);
    }

    private LinearLayout createMainBackground() {
        LinearLayout mainPane = new LinearLayout(this);
        // setContentView runs here, so each call replaces the previous layout with this new pane.
        setContentView(mainPane);
        // Alpha 200 out of 255 leaves the black background slightly see-through.
        mainPane.setBackgroundColor(Color.argb(200, 0, 0, 0));
        mainPane.setOrientation(LinearLayout.VERTICAL);
        int padding = IFHelper.dip2px(this, ZOOM_PADDING);
        mainPane.setPadding(padding, padding, padding, padding);
        return mainPane;
    }

    private void add(LinearLayout mainPane) {
        // The order of the two calls sets where the close row appears relative to the chart.
        if (IFDeviceUtils.isPortrait(this)) {
            addMain(mainPane);
            addClose(mainPane);
        } else {
            addClose(mainPane);
            addMain(mainPane);
        }
    }

    private void addClose(LinearLayout mainPane) {
        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mainPane.addView(buttonLayout);
        if (IFDeviceUtils.isPortrait(this)) {
            buttonLayout.setGravity(Gravity.CENTER);
        } else {
            buttonLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        }

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.fr_zoom_close);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(this, ICON_SIZE),
                IFHelper.dip2px(this, ICON_SIZE)));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onBackPressed, so it behaves like the back key.
                onBackPressed();
            }
        });

        int padding = IFHelper.dip2px(this, ZOOM_PADDING);
        buttonLayout.setPadding(padding, padding, padding, padding);
        buttonLayout.addView(imageView);
    }

    private void addMain(LinearLayout mainPane) {
        mainPane.setId(R.id.fr_content_ui);
        // Nothing is added if the factory returns no widget.
        BIBaseWidget widget = IFWidgetFactory.createWidget4BI(this, widgetModel);
        if (widget != null) {
            LinearLayout whiteBackground = new LinearLayout(this);
            // Zero height with weight 1 lets the chart fill the space left after the close row.
            whiteBackground.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0, 1f));

            whiteBackground.addView(widget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            mainPane.addView(whiteBackground);
            // Lazy widgets are triggered right after being attached, and the chart's own title bar
            // is then hidden.
            if (widget.isLazy()) {
                widget.trigger();
            }
            ((IFChart4BI) widget).hideTitleBar();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Any error from popping the back stack is logged and the rebuild goes on.
            getSupportFragmentManager().popBackStackImmediate();
        } catch (Exception e) {
            IFLogger.error(e.getMessage());
        }
        // The new pane is built from the widgetModel field, so the cache is not read again and the
        // widget is recreated from the same model.
        LinearLayout mainPane = createMainBackground();
        add(mainPane);
    }
}
