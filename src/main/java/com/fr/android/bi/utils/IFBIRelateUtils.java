/*
 * Builds the linkage filters sent out when a chart point or table cell is tapped, and answers
 * questions about a widget's linkage configuration. getRelateOptionsWithParam and doTableRelate
 * gather filter items for the selected dimension values into one JSONArray. They may then append
 * the tapped target's own filter, flattened by getInnerFilter, and wrap the array in an object of
 * filter type 80. The chart path returns that object with a hasLinkage flag; the table path passes
 * it to an IFBIRelateInterface callback. isLinkage, isDirectRelate and getMultipleRelateList read
 * "linkages" entries through their "from", "to" and "cids" keys, with key names for filters
 * supplied by KeyCompat.get().
 */
package com.fr.android.bi.utils;

import android.support.annotation.NonNull;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.KeyCompat;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.utils.relate.IFBIRelateSelectorHelper;
import com.fr.android.bi.widget.BIBaseTable;
import com.fr.android.bi.widget.BIBaseWidget;
import com.fr.android.bi.widget.table.model.IFBITableCell;
import com.fr.android.bi.widget.table.model.IFBITableData;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 图联动工具类
 */
public class IFBIRelateUtils {
    /**
     *
     * 获取指标的过滤器
     */
    public static JSONObject getTargetFilter(@NonNull IFBIBaseWidgetModel biWidgetModel, String originName) {
        // Targets are scanned in the order target1, target2, target3, and the first whose ID
        // equals originName wins; null is returned when no target matches or all three groups are
        // empty.
        List<IFBIDimensionModel> allTargets = new ArrayList<>();
        allTargets.addAll(biWidgetModel.getTarget1().values());
        allTargets.addAll(biWidgetModel.getTarget2().values());
        allTargets.addAll(biWidgetModel.getTarget3().values());
        for (int i = 0, len = allTargets.size(); i < len; i++) {
            IFBIDimensionModel dim = allTargets.get(i);
            if (IFStringUtils.equals(originName, dim.getID())) {
                JSONObject dimensionFilterItem = dim.getFilterValue();
                return IFBIUtils.makeFilterCommonFormat(dimensionFilterItem);
            }
        }
        return null;
    }

    /**
     *
     * 获取关联的参数
     */
    public static JSONObject getRelateOptionsWithParam(BIBaseWidget biBaseWidget, @NonNull String[] rowValue, @NonNull String[] columnValue,
                                                       String originalTargetName, String targetId) {
        KeyCompat keyCompat = KeyCompat.get();
        IFBIBaseWidgetModel bwm = biBaseWidget.getWidgetModel();
        JSONArray linkagesOptions = bwm.getLinkages();
        JSONObject relatesOption = new JSONObject();
        JSONArray filterArray = new JSONArray();
        try {
            List<IFBIDimensionModel> column = bwm.getDimension1().getAllUsed();
            // Values pair with dimensions in reverse order: columnValue[i] goes to column[length -
            // i - 1], so values {a, b} map a to column[1] and b to column[0]. When fewer
            // dimensions are in use than values are given, the whole loop is skipped so no index
            // goes out of range. Null values add no item.
            if (column.size() >= columnValue.length) {
                for (int i = 0; i < columnValue.length; i++) {
                    String value = columnValue[i];
                    if (value != null) {
                        IFBIDimensionModel dimension = column.get(columnValue.length - i - 1);
                        filterArray.put(
                                IFBIDimensionUtils.createFilterItem(dimension, value, originalTargetName)
                        );
                    }
                }
            }
            // Rows repeat the column logic but read dimension2, so rowValue pairs with dimension2
            // and columnValue with dimension1.
            List<IFBIDimensionModel> row = bwm.getDimension2().getAllUsed();
            if (row.size() >= rowValue.length) {
                for (int i = 0; i < rowValue.length; i++) {
                    String value = rowValue[i];
                    if (value != null) {
                        IFBIDimensionModel dimension = row.get(rowValue.length - i - 1);
                        filterArray.put(
                                IFBIDimensionUtils.createFilterItem(dimension, value, originalTargetName)
                        );
                    }
                }
            }
            Map<String, IFBIDimensionModel> dimensionMap = bwm.getAllDimensionMap();
            if (dimensionMap != null) {
                IFBIDimensionModel targetModel = dimensionMap.get(targetId);
                // The target's own filter is appended only when targetId is in the dimension map
                // and the widget passes filters on.
                if (targetModel != null && biBaseWidget.isTransferFilter()) {
                    addTargetRelateFilter(filterArray, targetModel);
                }
            }
            JSONObject filter = new JSONObject();
            // Type 80 is one of the two container types that getInnerFilter walks into, so the
            // collected items travel as one group.
            filter.put(keyCompat.filterType, 80);
            filter.put(keyCompat.filterValue, filterArray);
            // hasLinkage is true only when the linkages array exists and holds at least one entry.
            relatesOption.put("hasLinkage", linkagesOptions == null ? false : linkagesOptions.length() > 0);
            relatesOption.put("filter", filter);
        } catch (JSONException e) {
            // On a JSONException the caller still gets relatesOption, which may then lack the
            // "filter" key or be empty.
            IFLogger.error("error in get relate filter");
        }
        return relatesOption;
    }

    /**
     * A non-empty target filter is flattened into leaf items, an empty JSONObject (length 0) is
     * appended as it is, and a null filter adds nothing.
     */
    private static void addTargetRelateFilter(JSONArray filterArray, IFBIDimensionModel targetModel) throws JSONException {
        JSONObject fValue = targetModel.getFilterValue();
        if (fValue != null) {
            if (fValue.length() > 0) {
                getInnerFilter(fValue, filterArray);
            } else {
                filterArray.put(fValue);
            }
        }
    }

    /**
     *
     * 图 根据联动传递的字段和数据，判断是否存在联动
     */
    public static boolean isLinkage(JSONObject allOptions, String... dims) {
        // A linkage matches when any of dims equals its first "cids" entry, or, when "cids" is
        // missing or empty, its "from" value; the first match returns true, and a missing
        // "linkages" key gives false.
        JSONArray linkages = allOptions.optJSONArray("linkages");
        int len = linkages == null ? 0 : linkages.length();
        for (int i = 0; i < len; i++) {
            JSONObject linkage = linkages.optJSONObject(i);
            JSONArray jsonArray = linkage.optJSONArray("cids");
            int cidsLen = jsonArray == null ? 0 : jsonArray.length();
            if (cidsLen == 0) {
                for (int j = 0; j < dims.length; j++) {
                    if (IFStringUtils.equals(dims[j], linkage.optString("from"))) {
                        return true;
                    }
                }
            } else {
                for (int j = 0; j < dims.length; j++) {
                    if (IFStringUtils.equals(dims[j], jsonArray.optString(0))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     *
     * 表格联动
     */
    public static void doTableRelate(BIBaseTable biBaseTable, String originName,
                                     IFBITableCell cell, IFBITableCell rowCell,
                                     IFBIRelateInterface relateInterface, IFBITableData tableData) {
        KeyCompat keyCompat = KeyCompat.get();
        // Returns without calling relateInterface when originName has no linkage targets in
        // tableData.
        List<String> targets = tableData.getTargets(originName);
        boolean hasLinkages = !targets.isEmpty();
        if (!hasLinkages) {
            return;
        }
        // filterArray is put into filter before it is filled; the items added later still reach
        // the callback because filter keeps a reference to the same array object.
        JSONObject filter = new JSONObject();
        JSONArray filterArray = new JSONArray();
        try {
            filter.put(keyCompat.filterType, 80);
            filter.put(keyCompat.filterValue, filterArray);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        // Summary cells add no dimension values, so for them only the target's own filter can be
        // sent.
        if (!cell.isSummary()) {
            getFilterFromTable(biBaseTable, originName, cell, rowCell, tableData, filterArray);
        }
        IFBIBaseWidgetModel widgetModel = biBaseTable.getWidgetModel();
        Map<String, IFBIDimensionModel> dimensionMap = widgetModel.getAllDimensionMap();
        if (dimensionMap != null) {
            IFBIDimensionModel targetModel = dimensionMap.get(originName);
            IFBIBaseWidgetModel.Settings settings = widgetModel.getSettings();
            // Unlike the chart path, which asks the widget itself, the table path reads the
            // transfer-filter flag from the model's settings.
            if (targetModel != null && settings != null && settings.isTransferFilter()) {//是否传递过滤
                try {
                    addTargetRelateFilter(filterArray, targetModel);
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }
        // The callback receives the filter object even when filterArray stayed empty.
        relateInterface.doTableRelate(filter, tableData.getWidgetName(), originName);
    }

    /**
     * Recursion reaches the top-most parent before adding anything, so items are appended from the
     * outermost ancestor down to the tapped cell.
     */
    private static void getFilterFromTable(BIBaseTable biBaseTable, String originName, IFBITableCell cell, IFBITableCell rowCell, IFBITableData tableData, JSONArray filterArray) {
        if (cell.hasParent()){
            getFilterFromTable(biBaseTable, originName, cell.getParent(), rowCell, tableData, filterArray);
        }
        Map<String, IFBIDimensionModel> dimensionMap = biBaseTable.getWidgetModel().getAllDimensionMap();
        // A cell whose dimension name is not in the map adds no item.
        IFBIDimensionModel dimensionModel = dimensionMap.get(cell.getDimensionName());
        if (dimensionModel != null) {
            JSONObject filterItem = IFBIDimensionUtils.createFilterItem(dimensionModel, cell.getValue(), originName);
            filterArray.put(filterItem);
        }
        if (rowCell != null) {
            IFBIDimensionModel rowDimensionModel = dimensionMap.get(rowCell.getDimensionName());
            JSONObject extFilterIem = IFBIDimensionUtils.createFilterItem(rowDimensionModel, rowCell.getValue(), originName);
            filterArray.put(extFilterIem);
        }
    }

    /**
     * 得到多字段的表达式列表
     */
    public static List<IFBIRelateSelectorHelper.RelateListItem> getMultipleRelateList(String fid, IFBIBaseWidgetModel widgetModel) {
        // The recursion starts from the ids of fid's expression, and each RelateListItem it adds
        // stands for one linkage whose first cid is fid.
        List<IFBIRelateSelectorHelper.RelateListItem> relateListItems = new ArrayList<>();
        Map<String, IFBIDimensionModel> dimensionModelMap = widgetModel.getAllDimensionMap();
        IFBIDimensionModel dimensionModel = dimensionModelMap.get(fid);
        List<String> ids = dimensionModel.getSrc().getExpression().getIds();
        // 递归
        addMultipleRelateItem(fid, ids, widgetModel, relateListItems);
        return relateListItems;
    }

    /**
     * 递归 得到联动维度的多表达字符串
     * @param ids 维度id
     * @param widgetModel 控件model
     */
    private static void addMultipleRelateItem(String rtarget, List<String> ids, IFBIBaseWidgetModel widgetModel, List<IFBIRelateSelectorHelper.RelateListItem> relateListItems) {
        Map<String, IFBIDimensionModel> dimensionModelMap = widgetModel.getAllDimensionMap();
        // Ids of expression dimensions are expanded recursively into their component ids until
        // plain dimensions are reached; only those plain ids are matched against linkages.
        for (int i = 0; i < ids.size(); i++) {
            IFBIDimensionModel dimensionModel = dimensionModelMap.get(ids.get(i));
            IFBIDimensionModel.Src.Expression expression = dimensionModel.getSrc().getExpression();
            if (expression != null) {
                List<String> dimensionIds = expression.getIds();
                addMultipleRelateItem(rtarget, dimensionIds, widgetModel, relateListItems);
            } else {
                JSONArray linkages = widgetModel.getLinkages();
                String id = ids.get(i);
                Set<String> fromSet = new HashSet<>();
                // A linkage counts when its "from" equals the id and its first cid equals rtarget.
                // Since "from" must equal the id, fromSet keeps each visit of an id to one item,
                // taken from the first matching linkage.
                for (int j = 0; linkages != null && j < linkages.length(); j++) {
                    JSONObject linkage = linkages.optJSONObject(j);
                    String from = linkage.optString("from");
                    JSONArray cids = linkage.optJSONArray("cids");
                    if (from.equals(id) && cids != null && IFStringUtils.equals(rtarget, cids.optString(0)) && !fromSet.contains(from)) {
                        relateListItems.add(createRelateListItem(from, cids, dimensionModelMap));
                        fromSet.add(from);
                    }
                }
            }
        }
    }

    private static IFBIRelateSelectorHelper.RelateListItem createRelateListItem(String from, JSONArray cids, Map<String, IFBIDimensionModel> dimensionModelMap){
        String fromName = "";
        // The label joins the names of every cid, each followed by "-", then adds the name of
        // from: cids [c1, c2] named "A" and "B" with from named "C" give "A-B-C".
        int length = cids.length();
        for (int j = 0; j < length; j++) {
            String cid = cids.optString(j);
            String dimName = dimensionModelMap.get(cid).getName();
            fromName += dimName + "-";
        }
        fromName += dimensionModelMap.get(from).getName();
        return new IFBIRelateSelectorHelper.RelateListItem(fromName, from);
    }

    /**
     * @throws JSONException
     * 遍历里面的过滤器
     */
    private static void getInnerFilter(JSONObject filterValue, JSONArray filterArray) throws JSONException {
        KeyCompat keyCompat = KeyCompat.get();
        // Types 80 and 81 are containers whose filterValue array is walked recursively; any other
        // type is a leaf appended to filterArray. A type 80 holding [x, type 81 holding [y, z]]
        // yields x, y, z in that order.
        int fType = filterValue.optInt(keyCompat.filterType);
        if (fType == 80 || fType == 81) {
            JSONArray fValues = filterValue.optJSONArray(keyCompat.filterValue);
            for (int i = 0; i < fValues.length(); i++) {
                JSONObject filterItem = fValues.optJSONObject(i);
                getInnerFilter(filterItem, filterArray);
            }
        } else {
            dealInnerFilter(filterValue, filterArray);
        }
    }

    /**
     * Leaves are appended as the same objects, not copies.
     */
    private static void dealInnerFilter(JSONObject filterItem, JSONArray filterArray) {
        filterArray.put(filterItem);
    }

    /**
     * 得到idfield
     * 这里有一种特殊事件  比如id1_1  转换成id1
     */
    public static String getFiledId(String fid, IFBIBaseWidgetModel widgetModel) {
        // The dimension's source field id is cut at its first underscore: "id1_1" becomes "id1"
        // and "a_b_c" becomes "a", while ids without an underscore are returned unchanged.
        IFBIDimensionModel dimension = widgetModel.getAllDimensionMap().get(fid);
        IFBIDimensionModel.Src src = dimension.getSrc();
        String fieldId = src.getFieldId();
        if (fieldId.contains("_")) {
            fieldId = fieldId.split("_")[0];
        }
        return fieldId;
    }

    /**
     * 表格是否直接联动
     */
    public static boolean isDirectRelate(String widgetId, String fieldId, IFBIBaseWidgetModel widgetModel){
        Map<String, IFBIDimensionModel> dimensionModelMap = widgetModel.getAllDimensionMap();
        // When the widget has no linkages array, nothing can match and the result is false.
        JSONArray linkages = widgetModel.getLinkages();
        // True when any linkage starting at one of this widget's dimensions points "to" widgetId.
        for (IFBIDimensionModel dimensionModel : dimensionModelMap.values()) {
            String id = dimensionModel.getID();
            if(linkages != null) {
                for (int i = 0; i < linkages.length(); i++) {
                    JSONObject linkage = linkages.optJSONObject(i);
                    String from = linkage.optString("from");
                    String to = linkage.optString("to");
                    // "from" and "to" must match within the same linkage entry, and the first such
                    // entry returns true at once.
                    if (IFStringUtils.equals(from, id)) {
                        if (IFStringUtils.equals(to, widgetId)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
