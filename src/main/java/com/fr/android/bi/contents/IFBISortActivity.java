/*
 * Shows a transparent full-screen activity with a panel at the bottom (on tablets also at the end)
 * that edits one dimension's sort. onCreate first parses the "key", "sort" and "targets" extras
 * and then builds the UI, which reads those fields. The panel holds an IFParaTitle and an
 * IFBISortArea. One title listener closes the panel and broadcasts the sort chosen in the area
 * under the action "biDimensionConfig", while the other title listener and a tap on the background
 * only close it.
 */
package com.fr.android.bi.contents;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.android.bi.R;
import com.fr.android.bi.parameter.ui.IFParaTitle;
import com.fr.android.core.base.BaseActivity;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFBroadCastManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFBISortActivity extends BaseActivity {

    private LinearLayout root;
    private IFParaTitle title;
    private IFBISortArea sortArea;
    private String key;
    private JSONObject sort;
    private JSONArray targets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initUI, because the title text and IFBISortArea are built from
        // the parsed sort and targets.
        initData();
        initUI();
    }

    private void initData(){
        Intent intent = getIntent();
        this.key = intent.getStringExtra("key");
        String sortStr = intent.getStringExtra("sort");
        String targetStr = intent.getStringExtra("targets");
        // If parsing fails the error is only logged, and sort and/or targets stay null.
        try {
            sort = new JSONObject(sortStr);
            targets = new JSONArray(targetStr);
        }catch (Exception e){
            IFLogger.error(e.getLocalizedMessage());
        }
    }

    private void initUI(){
        root = new LinearLayout(this);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.TRANSPARENT);
        root.setGravity(Gravity.END | Gravity.BOTTOM);
        root.setOrientation(LinearLayout.VERTICAL);
        // A tap on the transparent root backs out without sending a result.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView line = new ImageView(this);
        // A divider one dp high along the top edge of the panel.
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(this, 1)));
        line.setBackgroundColor(IFUIConstants.DIVIDING_LINE_GREY);
        root.addView(line);

        LinearLayout layout = new LinearLayout(this);

        // Tablets get a fixed 360 dp width and phones the full width; both use 38% of the screen
        // height, e.g. 760 px on a 2000 px tall screen.
        if (IFDeviceUtils.isPad()) {
            layout.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(this, 360), (int) (IFDeviceUtils.getScreenHeight(this) * 0.38)));
        } else {
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (IFDeviceUtils.getScreenHeight(this) * 0.38)));
        }
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        title = new IFParaTitle(this);
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        title.setLeftButtonText(IFResourceUtil.getStringById(R.string.fr_cancel));
        title.setRightButtonText(IFResourceUtil.getStringById(R.string.fr_save));
        String titleText = "";
        // The title is prefixed with the quoted name of the first target whose "key" equals this
        // key; if none matches, it is only the sort label.
        if(sort != null && targets != null) {
            for (int i = 0; i < targets.length(); i++) {
                JSONObject object = targets.optJSONObject(i);
                if (object != null && IFComparatorUtils.equals(object.optString("key"), key)) {
                    titleText = titleText + "\"" + object.optString("name") + "\"";
                    break;
                }
            }
        }
        titleText = titleText + IFResourceUtil.getStringById(R.string.fr_bi_sort);
        title.setTitle(titleText);
        title.addOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhenBack();
            }
        });
        title.addOnCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        layout.addView(title);

        sortArea = new IFBISortArea(this, key, sort, targets);
        sortArea.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.addView(sortArea);
        root.addView(layout);

        setContentView(root);
    }

    /**
     * The broadcast carries the serialized sort JSON under "result" and the dimension key under
     * "key", so a receiver can tell which row to update.
     */
    private void doWhenBack(){
        onBackPressed();
        if(sortArea != null){
            Intent intent = new Intent();
            intent.putExtra("result", sortArea.getSortResult().toString());
            intent.putExtra("key", key);
            IFBroadCastManager.sendBroadCast(this, intent, "biDimensionConfig");
        }
    }
}
