package com.fr.android.form;

import android.os.Bundle;

import com.fr.android.platform.common.IFDialogActivity;
import com.fr.android.ui.IFChart;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 图表的放大界面: 满屏显示 intent 中 "options" (图表设置的 JSON) 描述的图表,
 * 会话取 "sessionID".
 */
public class IFZoomActivity extends IFDialogActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject options;
        try {
            options = new JSONObject(getIntent().getStringExtra("options"));
        } catch (JSONException | NullPointerException e) {
            options = new JSONObject();
        }
        setContentView(new IFChart(this, options, getIntent().getStringExtra("sessionID"), 0, false));
    }
}
