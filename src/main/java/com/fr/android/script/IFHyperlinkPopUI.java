/*
 * Runs a cell's hyperlinks when it is tapped. Chart-linked and widget links run at once. Any other
 * link runs at once when it is alone, or is offered with the rest in a list dialog when there are
 * several. The three pop methods share one static list, externalHyperlinks, which collects the
 * deferred links before showHyperlinksDialog reads it. Offline mode blocks all three with a red
 * top message.
 */
package com.fr.android.script;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.message.IFUITopMessager;
import com.fr.android.report.R;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import java.util.ArrayList;

public class IFHyperlinkPopUI {

    /**
     * The list at which the dialog stops wrapping its content and uses a fixed height.
     */
    private static final int MAX_HINKS_PERPAGE = 6;

    /**
     * Shared by every call and refilled by popHyperlinkNoRelated and popHyperlink. The dialog's
     * click handler reads it at click time, by the position of the tapped name.
     */
    private static ArrayList<IFHyperlink> externalHyperlinks = new ArrayList<IFHyperlink>();

    /**
     * Runs only the chart and widget links and ignores the rest. It neither clears the shared list
     * nor opens a dialog.
     */
    public static void popHyperlinkRelated(Context context, IFHyperlink[] hyperlinks){
        if (hyperlinks == null || hyperlinks.length == 0){
            return;
        }
        if (IFAppConfig.isOfflineUse()){
            String availableStr = IFResourceUtil.getStringById(R.string.fr_not_available_offline_state);
            IFUITopMessager.topInfo(context, availableStr, IFUIConstants.TEXT_COLOR_RED);
        } else {
            for(int i = 0; i < hyperlinks.length; i++){
                if(IFHyperlinkFactory.isChartRelated(hyperlinks[i].getType())) {
                    hyperlinks[i].doHyperlink();
                } else if(IFHyperlinkFactory.isRelatedModule(hyperlinks[i].getType())){
                    hyperlinks[i].doHyperlink();
                }
            }
        }
    }

    /**
     * Runs nothing directly: every link that is neither chart nor widget is collected and passed
     * to the dialog.
     */
    public static void popHyperlinkNoRelated(Context context, IFHyperlink[] hyperlinks){
        if (hyperlinks == null || hyperlinks.length == 0){
            return;
        }

        if (IFAppConfig.isOfflineUse()){
            String availableStr = IFResourceUtil.getStringById(R.string.fr_not_available_offline_state);
            IFUITopMessager.topInfo(context, availableStr, IFUIConstants.TEXT_COLOR_RED);
        } else {
            externalHyperlinks.clear();
            for(int i = 0; i < hyperlinks.length; i++){
                String type = hyperlinks[i].getType();
                if(!IFHyperlinkFactory.isChartRelated(type) && !IFHyperlinkFactory.isRelatedModule(type)) {
                    externalHyperlinks.add(hyperlinks[i]);
                }
            }
            showHyperlinksDialog(context);
        }
    }

    /**
     * Runs chart and widget links at once and collects the rest for the dialog. For example, links
     * [chartRelate, web, email] run the chart link and then list "web" and "email".
     */
    public static void popHyperlink(Context context, IFHyperlink[] hyperlinks){
        if (hyperlinks == null || hyperlinks.length == 0){
            return;
        }

        if (IFAppConfig.isOfflineUse()){
            String availableStr = IFResourceUtil.getStringById(R.string.fr_not_available_offline_state);
            IFUITopMessager.topInfo(context, availableStr, IFUIConstants.TEXT_COLOR_RED);
        } else {
            externalHyperlinks.clear();
            for(int i = 0; i < hyperlinks.length; i++){
                if(IFHyperlinkFactory.isChartRelated(hyperlinks[i].getType())) {
                    hyperlinks[i].doHyperlink();
                } else if(IFHyperlinkFactory.isRelatedModule(hyperlinks[i].getType())){
                    hyperlinks[i].doHyperlink();
                }else{
                    externalHyperlinks.add(hyperlinks[i]);
                }
            }
            showHyperlinksDialog(context);
        }
    }

    /**
     * With no collected links nothing happens, and a single link runs without a dialog. Otherwise
     * each row is labelled with the link's "name" option.
     */
    private static void showHyperlinksDialog(Context context){
        int num = externalHyperlinks.size();
        if(num == 1){
            externalHyperlinks.get(0).doHyperlink();
        }else if(num > 1){
            String[] hlinks = new String[num];
            for(int i = 0; i < num; i++){
                hlinks[i] = externalHyperlinks.get(i).getOptions().optString("name");
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LinearLayout liLayout = new LinearLayout(context);
            LinearLayout.LayoutParams lp;
            // Five or fewer entries wrap their content. Six or more get half the screen height,
            // for example 960 px on a 1920 px display, so the list scrolls.
            if(hlinks.length < MAX_HINKS_PERPAGE){
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                int height = metrics.heightPixels >> 1;
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            }
            ListView listView = new ListView(context);
            listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, hlinks));
            liLayout.addView(listView, lp);
            builder.setView(liLayout);
            final AlertDialog dialog = builder.create();
            dialog.show();
            // The listener is set after show(). Row position i matches externalHyperlinks index i
            // because the names were built from it in the same order; the dialog closes after the
            // link runs.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    externalHyperlinks.get(i).doHyperlink();
                    dialog.dismiss();
                }
            });
        }
    }
}
