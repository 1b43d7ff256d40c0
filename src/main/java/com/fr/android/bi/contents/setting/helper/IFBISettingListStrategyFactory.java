/*
 * Picks the setting-list strategy for a widget from its type code. getStrategy reads
 * model.getType() once and switches on it, and several codes share one strategy class. Each
 * strategy is built with the same model that was passed in. A new strategy object comes back on
 * each call, with no caching, and codes that are not listed leave the null default.
 */
package com.fr.android.bi.contents.setting.helper;

import com.fr.android.bi.contents.setting.IFBIAreaSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIBarSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIBubbleGroupSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIBubbleSettingStrategy;
import com.fr.android.bi.contents.setting.IFBICompareBarSettingStrategy;
import com.fr.android.bi.contents.setting.IFBICrossTableSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIDetailTableSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIDonutSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIDotSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIFallAxisSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIFunnelSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIGisSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIGroupTableSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIMapSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIMultiAxisChartSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIMultiLayerPieSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIPieSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIPointsSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIRangeAreaSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIRectangleTreeSettingStrategy;
import com.fr.android.bi.contents.setting.IFBIScatterSettingStrategy;
import com.fr.android.bi.contents.setting.IFBISettingStrategy;
import com.fr.android.bi.model.IFBIBaseWidgetModel;

public class IFBISettingListStrategyFactory {

    /**
     * The model must be non-null, since getType is called on it directly. The caller gets null for
     * any unlisted code, such as 3, so it must check the result before use.
     */
    public static IFBISettingStrategy getStrategy(IFBIBaseWidgetModel model) {
        // Stays null unless a case matches, and that null is the result for unknown codes.
        IFBISettingStrategy strategy = null;
        switch (model.getType()) {
            case 1:
                strategy = new IFBIGroupTableSettingStrategy(model);
                break;
            case 2:
                strategy = new IFBICrossTableSettingStrategy(model);
                break;
            case 4:
                strategy = new IFBIDetailTableSettingStrategy(model);
                break;
            // Codes 5, 6, 13, 14, 15 and 19 share the area strategy, which titles both the left
            // and right value axes.
            case 5:
            case 6:
            case 13:
            case 14:
            case 15:
            case 19:
                strategy = new IFBIAreaSettingStrategy(model);
                break;
            // Codes 7, 10, 11 and 16 share the bar strategy, which adds only one value axis title.
            case 7:
            case 10:
            case 11:
            case 16:
                strategy = new IFBIBarSettingStrategy(model);
                break;
            case 12:
                strategy = new IFBICompareBarSettingStrategy(model);
                break;
            case 18:
                strategy = new IFBIRangeAreaSettingStrategy(model);
                break;
            case 20:
                strategy = new IFBIMultiAxisChartSettingStrategy(model);
                break;
            case 9:
                strategy = new IFBIFallAxisSettingStrategy(model);
                break;
            case 24:
                strategy = new IFBIGisSettingStrategy(model);
                break;
            // Codes 8 and 17 share the points strategy, and 21 and 25 below share the pie
            // strategy.
            case 8:
            case 17:
                strategy = new IFBIPointsSettingStrategy(model);
                break;
            case 21:
            case 25:
                strategy = new IFBIPieSettingStrategy(model);
                break;
            case 40:
                strategy = new IFBIMultiLayerPieSettingStrategy(model);
                break;
            // Codes 22, 29 and 30 use the donut strategy, whose target region is titled as a
            // target rather than an axis.
            case 22:
            case 29:
            case 30:
                strategy = new IFBIDonutSettingStrategy(model);
                break;
            // Code 23 uses the map strategy, with its two linked target regions.
            case 23:
                strategy = new IFBIMapSettingStrategy(model);
                break;
            case 31:
                strategy = new IFBIFunnelSettingStrategy(model);
                break;
            case 26:
                strategy = new IFBIBubbleSettingStrategy(model);
                break;
            case 27:
                strategy = new IFBIBubbleGroupSettingStrategy(model);
                break;
            case 28:
                strategy = new IFBIScatterSettingStrategy(model);
                break;
            case 39:
                strategy = new IFBIRectangleTreeSettingStrategy(model);
                break;
            // Case order doesn't change the result: each code appears once, and every case ends in
            // break, so none falls into the next.
            case 67:
                strategy = new IFBIDotSettingStrategy(model);
                break;
        }
        return strategy;
    }
}
