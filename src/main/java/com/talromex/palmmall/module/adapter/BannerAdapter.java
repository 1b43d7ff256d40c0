/*
 * Feeds a paged chart view in which each item is a WebView loading one chart URL from the list,
 * with JavaScript and DOM storage on and links kept inside the view. For four URL patterns a
 * details label is shown. Clicking it opens the matching bill, passenger-flow or
 * floor/business-type report, with the search dates and store read live from the owning
 * ProjectChartActivity. In infinite-loop mode the count becomes Integer.MAX_VALUE and positions
 * wrap onto the list by modulo. getView applies that wrap both when matching patterns and when
 * picking the URL to load.
 */
package com.talromex.palmmall.module.adapter;

import com.talromex.palmmall.common.config.Url;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.bill.BillListActivity;
import com.talromex.palmmall.module.bill.BillShopListActivity;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.project.ProjectChartActivity;
import com.talromex.palmmall.module.report.FloorAndBiztypeActivity;
import com.talromex.palmmall.module.report.PassengersReportActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BannerAdapter extends BaseAdapter
{

    private Context context;
    /**
     * 图表页面地址
     */
    private ArrayList<String> chartUrlList;
    /**
     * Off after construction; only setInfiniteLoop switches it.
     */
    private boolean isInfiniteLoop;
    /**
     * List length captured once in the constructor. getPosition divides by it, so with the loop on
     * the list must be non-empty and keep this length, while getView's own modulo reads the live
     * size.
     */
    private int size;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Source of searchMonth, searchDate and stores at click time, so the details screens get the
     * activity's current values, not those from when the row was bound.
     */
    private ProjectChartActivity mChartActivity;

    public BannerAdapter(Context context, ArrayList<String> chartUrlList, ProjectChartActivity activity)
    {
        this.context = context;
        this.chartUrlList = chartUrlList;
        this.mChartActivity = activity;
        this.size = chartUrlList == null ? 0 : chartUrlList.size();
        isInfiniteLoop = false;
    }

    @Override
    public int getCount()
    {
        // The list is read directly here, so it must be non-null once the adapter is attached,
        // even though the constructor tolerates null.
        return isInfiniteLoop ? Integer.MAX_VALUE : chartUrlList.size();
    }

    private int getPosition(int position)
    {
        // Example: with three URLs and the loop on, position 7 maps to 7 % 3 = 1; with the loop
        // off the position is used as is.
        return isInfiniteLoop ? position % size : position;
    }

    //利用webview加载图表网页
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @Override
    public View getView(final int position,
                        View view,
                        ViewGroup container)
    {
        final ViewHolder holder;
        if (view == null)
        {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.char_webview,
                null);
            holder.webview = (WebView) view.findViewById(R.id.char_webview);
            holder.txt_detailed = (TextView)view.findViewById(R.id.txt_detailed);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }
        // Same four tests, in the same order, as the click handler below; a URL matching any of
        // them gets the details label.
        if(chartUrlList.get(position%chartUrlList.size()).contains(Url.IMAGE_HOST + "/palmmall-web/chart/formatratechart.thor?projectid="
            ) || chartUrlList.get(position%chartUrlList.size()).contains(
            Url.IMAGE_HOST + "/palmmall-web/chart/formatpaschart.thor?projectEquals=") ||
            chartUrlList.get(position%chartUrlList.size()).contains("dimensionTypeEquals=bizType")
            || chartUrlList.get(position%chartUrlList.size()).contains("dimensionTypeEquals=floor")){

            holder.txt_detailed.setVisibility(View.VISIBLE);
        } else {
            holder.txt_detailed.setVisibility(View.GONE);
        }
        // Set again on every bind because the row may be recycled for another position; the
        // listener captures this call's position.
        holder.txt_detailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The first matching pattern wins, so a rate-chart URL that also carries a
                    // floor dimension opens a bill list.
                    if(chartUrlList.get(position%chartUrlList.size()).contains(Url.IMAGE_HOST + "/palmmall-web/chart/formatratechart.thor?projectid=")){
                        // Shop logins go to that shop's bill list, keyed by its first contract;
                        // other login states get the full bill list for the month chosen in the
                        // chart screen.
                        if(PalmMallSharedPreferenceManager.getLoginState()==LoginActivity.SHOP_STATE){
                            Intent intent = new Intent(context, BillShopListActivity.class);
                            UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
                            // The size checks keep get(0) from throwing when the shop has no
                            // stores or its first store has no contracts; in that case the extra
                            // is simply left out.
                            if (userShop.getStores().size() > 0
                                    && userShop.getStores().get(0).getContracts().size() > 0) {
                                intent.putExtra("contract",
                                        userShop.getStores().get(0).getContracts().get(0).getCode());
                            }
                            if (userShop.getTenant() != null) {
                                intent.putExtra("title",
                                        userShop.getTenant().getName());
                            }
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, BillListActivity.class);
                            intent.putExtra("searchDate", mChartActivity.searchMonth);
                            context.startActivity(intent);
                        }
                    }else if(chartUrlList.get(position%chartUrlList.size()).contains(Url.IMAGE_HOST + "/palmmall-web/chart/formatpaschart.thor?projectEquals=")){
                        Intent intent = new Intent(context, PassengersReportActivity.class);
                        intent.putExtra("searchDate", mChartActivity.searchDate);
                        intent.putExtra("store", mChartActivity.stores.getUuid());
                        context.startActivity(intent);

                    }else if(chartUrlList.get(position%chartUrlList.size()).contains("dimensionTypeEquals=bizType")){
                        Intent intent = new Intent(context, FloorAndBiztypeActivity.class);
                        intent.putExtra("dataType", "bizType");
                        intent.putExtra("title", "业态销售报表");
                        intent.putExtra("searchDate", mChartActivity.searchDate);
                        context.startActivity(intent);
                    }else if(chartUrlList.get(position%chartUrlList.size()).contains("dimensionTypeEquals=floor")){
                        Intent intent = new Intent(context, FloorAndBiztypeActivity.class);
                        intent.putExtra("dataType", "floor");
                        intent.putExtra("title", "楼层销售报表");
                        intent.putExtra("searchDate", mChartActivity.searchDate);
                        context.startActivity(intent);
                    }
            }
        });
        // Settings are reapplied on each bind with the same values, so recycled WebViews end up
        // configured identically.
        WebSettings websettings = holder.webview.getSettings();

        // 设置必要参数，支持js
        websettings.setJavaScriptEnabled(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setSupportZoom(true);  //支持缩放
        websettings.setBuiltInZoomControls(true);
        websettings.setDisplayZoomControls(false); //隐藏缩放按钮

        websettings.setDomStorageEnabled(true);
        websettings.setDatabaseEnabled(true);

        // 移除android自身的接口，防止被网页通过js调用
        holder.webview.removeJavascriptInterface("searchBoxJavaBredge_");
        // 为view加载网页
        holder.webview.loadUrl(chartUrlList.get(getPosition(position)));
        // 记录当前位置
        Constant.getitem = position;

        // Returning true from shouldOverrideUrlLoading tells the WebView the app handled the
        // navigation, which it does by loading the link in this same view.
        holder.webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // url加载网页
                view.loadUrl(url);

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
        // Progress updates are received and ignored.
        holder.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        return view;
    }

    public boolean isInfiniteLoop()
    {
        return isInfiniteLoop;
    }

    /**
     * Returns this so it can be chained after the constructor; it does not recompute size.
     */
    public BannerAdapter setInfiniteLoop(boolean isInfiniteLoop)
    {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder
    {
        WebView webview;
        TextView txt_detailed;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the URL; callers that need the URL must index the list.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

}
