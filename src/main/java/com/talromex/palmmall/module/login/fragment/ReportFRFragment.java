/*
 * Lists the reports fetched for the logged-in shop user and opens a tapped report in
 * WebViewFRReportActivity. initWidget binds the views, and initView builds the adapter over
 * listDatas and then starts the fetch. The fetch callback refills that same list and toggles the
 * no-data image. The report SDK is initialised in onCreate, before the views are built.
 */
package com.talromex.palmmall.module.login.fragment;

import com.talromex.palmmall.common.config.Url;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fr.android.utils.FRSDK;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.report.FRReport;
import com.talromex.palmmall.entity.report.FRReportData;
import com.talromex.palmmall.module.adapter.FRReportListAdapter;
import com.talromex.palmmall.module.web.WebViewFRReportActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class ReportFRFragment extends TalromexBaseFragment
{
    @BindView(id = R.id.list_view_fr_report)
    private ListView list_view_fr_report;

    @BindView(id = R.id.img_not_data)//没有数据显示
    private ImageView img_not_data;

    /**
     * Built over listDatas. Both callbacks change listDatas in place rather than assigning a new
     * list, then notify this adapter.
     */
    FRReportListAdapter mFRReportListAdapter;

    List<FRReportData> listDatas;

    private UserShop mUserShop;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_report_fanruan, container, false);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FRSDK.initSDK(getActivity());
    }

    @Override
    protected void initWidget(View parentView)
    {
        super.initWidget(parentView);
        AnnotateUtil.initBindView(parentView);
        initView();
    }

    private void initView()
    {
        listDatas = new ArrayList<>();

        // Must be loaded before getFRReport runs, since that call sends mUserShop's code.
        mUserShop = PalmMallSharedPreferenceManager.getUserShop();
        mFRReportListAdapter = new FRReportListAdapter(getActivity(), listDatas, R.layout.item_fr_report_list);

        list_view_fr_report.setAdapter(mFRReportListAdapter);

        list_view_fr_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes listDatas directly, so the list has to stay in the order the
                // adapter shows it.
                WebViewFRReportActivity.startActivity(getActivity(), listDatas.get(position));
            }
        });

        getFRReport();

    }

    private void getFRReport()
    {
        String serverName;

        // The server name comes from Url.reportHost applied to a fixed host and port.
        serverName = Url.reportHost("report-server.example:8280");

        PalmMallApiManager.getInstance().getFRReport(serverName, mUserShop.getCode(), new DataSource.DataSourceCallback<FRReport>() {

            @Override
            public void onSuccess(FRReport frReport)
            {
                // A successful reply replaces the whole list. For example, 3 values hide the
                // no-data image and 0 values show it.
                listDatas.clear();
                listDatas.addAll(frReport.getValues());
                mFRReportListAdapter.notifyDataSetChanged();
                if (listDatas.size() > 0) {
                    img_not_data.setVisibility(View.GONE);
                } else {
                    img_not_data.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String message)
            {
                // An error keeps the previous rows, so a failed refresh after a good one still
                // shows the old list with the image hidden. The toast is skipped once the fragment
                // has no activity.
                mFRReportListAdapter.notifyDataSetChanged();
                if (listDatas.size() > 0) {
                    img_not_data.setVisibility(View.GONE);
                } else {
                    img_not_data.setVisibility(View.VISIBLE);
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        //友盟Fragment统计
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();

        //友盟Fragment统计
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(getActivity());

    }
}
