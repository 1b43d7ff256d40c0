package com.fr.android.bi.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.message.IFUIMessager;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class BIWebWidget extends BIBaseWidget {

    private TextView textView;
    private TextView urlView;
    private String url;

    public BIWebWidget(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context, widgetModel);
    }

    public BIWebWidget(Context context, JSONObject options, String sessionID, int entryInfoID, int showWidth, int showHeight, boolean appRelayout) {
        super(context, options, sessionID, entryInfoID, showWidth, showHeight, appRelayout);
    }

    @Override
    protected void initData() {
        JSONObject jsonObject = getWidgetOptions();
        url = jsonObject.optString("url");
    }

    @NonNull
    @Override
    protected View createRenderer() {
        int padding = IFHelper.dip2px(getContext(), 5);
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(padding, padding, padding, padding);
        // Fixed box height of 92.4 dp. The label can take up to three lines and the link one line,
        // each ending in an ellipsis when cut.
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 92.4f)));
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(safetyUrl(url));
                // Catches any exception from starting the view, for example when no installed app
                // handles the URI.
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    IFUIMessager.operation(getContext(), getResources().getString(R.string.fr_connection_failed), null);
                }
            }
        });

        textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(IFResourceUtil.getStringById(R.string.fr_url));

        urlView = new TextView(getContext());
        urlView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        urlView.setSingleLine();
        urlView.setEllipsize(TextUtils.TruncateAt.END);
        urlView.setText(url);
        urlView.getPaint().setUnderlineText(true);

        container.addView(textView);
        container.addView(urlView);

        return container;
    }

    private String safetyUrl(String url) {
        if (!IFStringUtils.isEmpty(url)) {
            if (url.startsWith("/")) {
                url = getHost() + url;
            } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
        }
        return url;
    }

    private String getHost() {
        // Keeps only the scheme, host and port of the base server URL and drops any path. If the
        // URL cannot be parsed, the error is logged and the full base URL string is returned as
        // is.
        String url = IFBaseFSConfig.getBaseServerURL();
        try {
            URL serverUrl = new URL(url);
            // getPort() is -1 when the server URL has no explicit port
            url = serverUrl.getProtocol() + "://" + serverUrl.getHost()
                    + (serverUrl.getPort() == -1 ? "" : ":" + serverUrl.getPort());

        } catch (MalformedURLException e) {
            IFLogger.error("error get host");
        }
        return url;
    }

    @Override
    public void refreshData() {

    }
}
