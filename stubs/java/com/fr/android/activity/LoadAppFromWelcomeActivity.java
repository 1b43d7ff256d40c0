package com.fr.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.bi.form.IFFormActivity4BI;
import com.fr.android.form.IFFormActivity;
import com.fr.android.ifbase.IFConstants;
import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.data.bean.IFEntryNode;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.report.R;
import com.fr.android.stable.IFResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表 SDK 缺失部分的替代: 报表平台的欢迎页. 以 "username"/"password" 登录 "serverIp" (host:port 或完整地址)
 * 上的报表服务器, 列出服务器的目录 (op=fs_main, cmd=entries); 点一项以目录节点打开它: BI 模板在
 * IFFormActivity4BI, 其余在 IFFormActivity. 登录失败时提示后关闭.
 */
public class LoadAppFromWelcomeActivity extends Activity {

    private final List<IFEntryNode> nodes = new ArrayList<IFEntryNode>();
    private final List<Integer> types = new ArrayList<Integer>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("serverName"));
        title.setTextSize(18);
        root.addView(title);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean bi = types.get(position) == IFConstants.FINE_BI_SUB_NODE_TYPE_BI;
                Intent intent = new Intent(LoadAppFromWelcomeActivity.this, bi ? IFFormActivity4BI.class : IFFormActivity.class);
                intent.putExtra("node", nodes.get(position));
                startActivity(intent);
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);

        String server = getIntent().getStringExtra("serverIp");
        String url = server != null && server.startsWith("http") ? server : "http://" + server + "/WebReport/ReportServer";
        IFIntegrationUtils.logInto(this, url, getIntent().getStringExtra("username"), getIntent().getStringExtra("password"),
                new Callback<JSONObject>() {
                    @Override
                    public void load(JSONObject result) {
                        loadEntries();
                    }

                    @Override
                    public void loadFail() {
                        IFUIMessager.toast(LoadAppFromWelcomeActivity.this, IFResourceUtil.getStringById(R.string.fr_login_failed), 1000);
                        finish();
                    }
                });
    }

    private void loadEntries() {
        IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(IFBaseFSConfig.getCurrentUrl(), "fs_main", "entries", null, new Callback<JSONObject>() {
            @Override
            public void load(JSONObject result) {
                JSONArray entries = result.optJSONArray("entries");
                for (int i = 0; entries != null && i < entries.length(); i++) {
                    JSONObject entry = entries.optJSONObject(i);
                    nodes.add(new IFEntryNode(entry.optInt("id"), entry.optString("text"), entry.optString("url"), entry.toString(), 0));
                    types.add(entry.optInt("nodetype"));
                    adapter.add(entry.optString("text"));
                }
            }
        }, this);
    }
}
