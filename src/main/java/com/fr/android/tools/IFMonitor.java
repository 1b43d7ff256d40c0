/*
 * Collects usage events in a static map and uploads them in batches. getInstance creates the
 * singleton once and starts a two-minute CountDownTimer that calls timeToCommitMonitor and then
 * restarts itself, so uploads repeat for the life of the process. addMonitor and addMonitorNode
 * queue one JSON record per event, but only while the developer option is on. timeToCommitMonitor
 * checks for a context and a network, and commitCacheMonitor merges duplicate events, sends them
 * on a background thread and empties the queue.
 */
package com.fr.android.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;

import com.fr.android.IFBaseFSConfig;
import com.fr.android.http.HttpClientHelper;
import com.fr.android.ifbase.IFContextHelper;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFVersionInfo;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFMonitor {
    public static final String CRASH_URL = "http://crash.example:3000/monitor/crash/android";

    private static final String MONITOR_URL = "http://monitor.example/api/monitor/mobile/single";
    private static final String MONITOR_MULTI_URL = "http://monitor.example/api/monitor/mobile/multiple";

    /**
     * Two minutes in milliseconds (2 * 60 * 1000 = 120000), used as both the total time and the
     * tick interval of the timer.
     */
    private static final long DOWN_TIME = 2 * 60 * 1000L;
    public static final DateFormat DATE_FORMAT2 = new SimpleDateFormat(
            "yyyy-MM-dd hh:mm:ss");

    private static final DateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd");
    private static IFMonitor instance = null;
    /**
     * Pending records are keyed by a random UUID, so identical events are each stored separately
     * until commitCacheMonitor merges them.
     */
    private static Map<String, JSONObject> contentJsonList = new HashMap<String, JSONObject>();

    /**
     * The timer is created only on the call that creates the instance, so there is a single upload
     * cycle.
     */
    public static IFMonitor getInstance() {
        if (instance == null) {
            instance = new IFMonitor();
            CountDownTimer timer = new CountDownTimer(DOWN_TIME, DOWN_TIME) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    IFMonitor.timeToCommitMonitor();
                    // Restarting in onFinish makes the one-shot timer fire again every DOWN_TIME.
                    start();
                }
            };
            timer.start();
        }
        return instance;
    }

    public synchronized void addMonitor(String name, String info) {
        addMonitorNode(IFFeature.createFeature(name, info));
    }

    public synchronized void addMonitorNode(IFFeature feature) {
        // When the developer option is off, the feature is dropped and nothing is queued.
        if (IFVersionInfo.isDevOption()) {
            contentJsonList.put(UUID.randomUUID().toString(),
                    createMonitorInfoJSON(feature.getMainFeature(), feature.getMinorFeature()));
        }
    }

    /**
     * Builds one record from the event plus server, version, company, license and device fields.
     * number starts at 1 and is raised when duplicates merge. On a JSONException the error is
     * logged and the partly filled object is still returned.
     */
    private JSONObject createMonitorInfoJSON(String name, String info) {
        JSONObject contentJSON = new JSONObject();
        try {
            contentJSON.put("name", name);
            contentJSON.put("info", info);
            contentJSON.put("server", IFBaseFSConfig.getCurrentUrl());
            contentJSON.put("version", IFVersionInfo.getVersionInfo());
            contentJSON.put("cpyname", IFBaseFSConfig.getCompanyName());
            contentJSON.put("licmac", IFBaseFSConfig.getLicMac());
            contentJSON.put("systemversion", Build.VERSION.SDK_INT);
            contentJSON.put("type", IFDeviceUtils.getDeviceType());
            contentJSON.put("macaddress", IFDeviceUtils.getLocaldeviceId());
            contentJSON.put("platform", IFDeviceUtils.getDeviceName());
            contentJSON.put("number", 1);
        } catch (JSONException e) {
            IFLogger.error("error in monitor content");
        }
        return contentJSON;
    }


    /**
     * Sends the pairs as a URL-encoded UTF-8 query string on a GET request and ignores the
     * response. The client's connection manager is shut down in finally whether or not the request
     * fails. The call blocks, so it is run on the thread that commitCacheMonitor starts.
     */
    private static void postParas(String baseURL,
                                  List<BasicNameValuePair> basicNameValuePairs) {
        HttpClient httpClient = HttpClientHelper.createHttpClient();
        try {
            String paramsString = EntityUtils.toString(new UrlEncodedFormEntity(basicNameValuePairs, "UTF-8"));
            HttpGet get = new HttpGet(baseURL + "?" + paramsString);
            httpClient.execute(get);
        } catch (IOException e) {
            IFLogger.error(e.getMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }


    /**
     * With no device context or no available active network the cache is left untouched, so
     * records wait for a later timer cycle.
     */
    public static void timeToCommitMonitor() {
        if (IFContextHelper.getDeviceContext() == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) IFContextHelper.getDeviceContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            return;
        }
        commitCacheMonitor();
    }

    private static void commitCacheMonitor() {
        if (contentJsonList == null || contentJsonList.isEmpty()) {
            return;
        }

        // Merges records that share the same name and info: the first is kept and its number goes
        // up by one for each further match. For example, three queued records named open with info
        // A become one record with number 3.
        Map<String, JSONObject> endsMaps = new HashMap<String, JSONObject>();


        Iterator iterator = contentJsonList.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            try {
                JSONObject monitorJSON = contentJsonList.get(key);
                String monitorKey = monitorJSON.optString("name") + monitorJSON.optString("info");
                if (endsMaps.containsKey(monitorKey)) {
                    JSONObject monitorInMap = endsMaps.get(monitorKey);
                    monitorInMap.put("number", monitorInMap.optInt("number") + 1);
                } else {
                    endsMaps.put(monitorKey, monitorJSON);
                }

            } catch (JSONException e) {
            }
        }

        JSONArray contentArray = new JSONArray();
        Iterator endsIterator = endsMaps.keySet().iterator();
        while (endsIterator.hasNext()) {
            String key = endsIterator.next().toString();
            contentArray.put(endsMaps.get(key));

        }
        // The batch is turned into a string before the thread starts, so clearing the map below
        // does not change what is sent.
        final String contents = contentArray.toString();

        Thread commitThread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<BasicNameValuePair> multParas = new ArrayList<BasicNameValuePair>();
                // The token is the MD5 of today's date as yyyy-MM-dd, so it changes once a day.
                multParas.add(new BasicNameValuePair("token", IFStringUtils.md5(DATE_FORMAT.format(new Date()))));
                multParas.add(new BasicNameValuePair("content", contents));
                postParas(MONITOR_MULTI_URL, multParas);
            }
        });
        commitThread.start();
        // The map is emptied as soon as the thread starts, without waiting for the upload, so
        // records from a failed upload are not sent again.
        contentJsonList.clear();

    }
}
