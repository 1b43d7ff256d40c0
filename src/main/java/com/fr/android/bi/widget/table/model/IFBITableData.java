/*
 * Turns a BI table widget's JSON into cell objects and column widths for drawing. The constructor
 * and refreshOptions read settings, dimensions, view layout and linkages from the options object.
 * setData then clears the previous cells, builds the header, builds the body, sizes every column
 * and hands the "page" array to the page model. Type 4 is a flat detail table with an optional
 * row-number column. Type 1 is a grouped table whose leftCol holds a tree of nodes, each carrying
 * its own data cells. readTableHead must run before parseTableContent, because it fills showList,
 * visibleCols, visibleRows and maxLevel, which parsing reads.
 */
package com.fr.android.bi.widget.table.model;

import com.fr.android.bi.R;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.KeyCompat;
import com.fr.android.bi.utils.ColorUtils;
import com.fr.android.bi.utils.IFBIRelateUtils;
import com.fr.android.bi.utils.IFBIVersionHelper;
import com.fr.android.bi.widget.table.utils.IFBITableCellUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are reused across setData calls. reset() clears the cell lists, but linkageMap and
 * hasDrill are never cleared here, so they carry over between loads.
 */
public class IFBITableData {
    private JSONObject options;
    private JSONObject dimensions;
    /**
     * topRow holds the header cells over the data columns. leftCol holds row-number cells for type
     * 4 and the root group nodes for type 1. contentRows is filled only for type 4.
     */
    private List<IFBITableCell> topRow = new ArrayList<>();
    private List<IFBITableCell> leftCol = new ArrayList<>();
    private List<List<IFBITableCell>> contentRows = new ArrayList<>();

    /**
     * For type 4, entry i is the dimension JSON for view position i, or null, so its indexes
     * follow view positions. For type 1, entries follow visibleCols order.
     */
    private List<JSONObject> styleInfo = new ArrayList<>();
    /**
     * Positions in the view "10000" array whose dimension has "used" set to true; type 4 uses them
     * to map values to dimensions.
     */
    private List<Integer> showList = new ArrayList<>();

    private boolean showNumber = false;
    private boolean freezeDim = true;
    private boolean showRowTotal = true;
    private boolean showColTotal = true;
    private boolean openRowNode = false;
    private boolean openColNode = false;
    private int style = 1;

    private IFBITableColor tableColor;
    private int tableWidth;
    private int tableType;
    /**
     * For type 4 this is the full length of the view array; for type 1 it is the number of used
     * row dimensions counted in addLeftCorner4Group.
     */
    private int maxLevel;
    private List<String> visibleCols = new ArrayList<>();
    private List<String> visibleRows = new ArrayList<>();
    /**
     * Maps a source dimension id to the distinct target ids linked from it; built by initLinkage
     * and read by getTargets.
     */
    private Map<String, List<String>> linkageMap = new HashMap<>();
    /**
     * One width per data column, rebuilt by calculateCellWidth on every setData or resize.
     */
    private List<Integer> cellWidths = new ArrayList<>();

    private final KeyCompat keyCompat;
    /**
     * Both widths come from dimension resources once, at construction.
     */
    private final int DEFAULT_LEFT_COL_WIDTH;
    public final int DEFAULT_NUM_COL_WIDTH;

    private List<IFBITableCell> leftCorner = new ArrayList<>();//分组表角落格子
    /**
     * Starts at 0; only refreshOptions resets it to DEFAULT_LEFT_COL_WIDTH, and calculateCellWidth
     * overwrites it for both table types.
     */
    private int leftColWidth;//分组表左边格子宽度
    /**
     * Sum of cellWidths after spare width is shared out; returned by getRightWidth.
     */
    private int mTotalContentWidth;
    private boolean hasDrill;

    private IFBITablePageModel mPageModel;
    private boolean isFreezeFirstColumn;

    private IFBIBaseWidgetModel widgetModel;

    /**
     * keyCompat must be assigned before readBaseSettings, which reads settings through its key
     * names. The page model is created last because it receives this object.
     */
    public IFBITableData(JSONObject o) {
        this.options = o;
        this.tableType = options.optInt("type");
        this.keyCompat = KeyCompat.get();
        DEFAULT_LEFT_COL_WIDTH = IFResourceUtil.getDimen(R.dimen.fr_bi_table_left_col_width);
        DEFAULT_NUM_COL_WIDTH = IFResourceUtil.getDimen(R.dimen.fr_bi_table_number_col_width);
        readBaseSettings();
        mPageModel = new IFBITablePageModel(this);
    }

    /**
     * Only re-reads settings and linkages; cells that are already built keep their widths until
     * setData or resize runs.
     */
    public void refreshOptions(JSONObject o) {
        this.options = o;
        leftColWidth = DEFAULT_LEFT_COL_WIDTH;
        readBaseSettings();
    }

    /**
     * The order matters: reset empties the old cells, the header pass fills the lookup lists that
     * content parsing needs, and widths can only be computed once cells exist.
     */
    public void setData(JSONObject data) {
        reset();
        readTableHead(data);
        parseTableContent(data);
        adjustCellWidth();
        mPageModel.parse(data.optJSONArray("page"));
    }

    /**
     * Recomputes widths for the cells already built; nothing is parsed again.
     */
    public void resize(int width){
        tableWidth = width;
        adjustCellWidth();
    }
    /**
     * For type 4 the column count is the width of the first content row. For type 1 it is the
     * number of data cells on the first left node. Any other type gives 0.
     */
    private int calculateColumnSize(){
        int colLen = 0;
        if (IFStringUtils.equals(tableType + "", "4")) {
            if (!contentRows.isEmpty()) {
                colLen = contentRows.get(0).size();//内容区的长度
            }
        } else if (IFStringUtils.equals(tableType + "", "1")){
            if (!leftCol.isEmpty()) {
                colLen = leftCol.get(0).getDataCells().size();//分组表左边格子的第一个数据，有多长就代表右边需要占多少
            }
        }
        return colLen;
    }

    /**
     * Every column starts at a quarter of the usable width and grows to its widest guessed cell,
     * capped at half. Example: tableWidth 800 with a 60 px number column gives contentWidth 740,
     * min 185, max 370. Two type 4 columns guessed at 150 and 300 become 185 and 300, with
     * leftColWidth 60. The total is 545, so each column gains (740-545)/2 = 97, giving 282 and
     * 397, and mTotalContentWidth becomes 679.
     */
    private void calculateCellWidth(){
        cellWidths.clear();
        mTotalContentWidth = 0;

        int contentWidth = tableWidth;
        if (showNumber()) {
            contentWidth -= DEFAULT_NUM_COL_WIDTH;
        }

        final int maxWidth = contentWidth / 2;
        final int minWidth = contentWidth / 4;

        int colLen = calculateColumnSize();

        // With no columns, cellWidths stays empty and mTotalContentWidth stays 0.
        if (colLen == 0) {
            //都没有内容的表
            return;
        }

        for (int i = 0; i < colLen; i++) {
            cellWidths.add(minWidth);//给每个数据都统一设置最小宽度，后面动态增减
        }
        if (tableType == 4) {
            // For a detail table, the left column exists only as the row-number column.
            if (!showNumber()) {
                this.leftColWidth = 0;
            } else {
                this.leftColWidth = DEFAULT_NUM_COL_WIDTH;
            }
            for (List<IFBITableCell> row : contentRows) {
                int length = row.size();
                for (int i = 0; i < length; i++) {
                    Integer maxLenWidth = cellWidths.get(i);
                    // Once a column has reached maxWidth, no later cell can change it, so
                    // measuring stops for that column.
                    if (maxLenWidth < maxWidth) {
                        IFBITableCell cell = row.get(i);
                        int width = IFBITableCellUtils.guessCellWidth(cell);//测量出一个格子的宽度，记住是格子不是格子里的内容
                        width = Math.min(width, maxWidth);//把格子的宽度限制到最大宽度以下
                        width = Math.max(width, maxLenWidth);//不小于当前列宽
                        cellWidths.set(i, width);//更新相应的位置的宽度的value
                    }
                }
            }
        } else if (tableType == 1) {
            //分组表
            leftColWidth = IFBITableCellUtils.calBestCellWidth(leftCol, minWidth, maxWidth);
            IFBITableCellUtils.calBestDataCellWidth(leftCol, cellWidths, maxWidth);//这里是填充cellWidths属性集合
        }

        // For a grouped table with a visible left column, the left column takes one extra share of
        // the spare width.
        boolean hasData = tableType == 1 && this.leftColWidth != 0;
        for (Integer cellWidth : cellWidths) {
            mTotalContentWidth += cellWidth;
        }
        if (hasData) {
            colLen += 1;
        }
        int total = mTotalContentWidth + leftColWidth;
        // Spare width is shared out only when everything fits. Integer division drops the
        // remainder, so the columns can end up a few pixels short of contentWidth.
        if (total <= contentWidth) { //剩余宽度平均分给各列
            int interval = (contentWidth - total) / colLen;
            for (int i = 0; i < cellWidths.size(); i++) {
                int width = cellWidths.get(i);
                cellWidths.set(i, width + interval);
            }
            mTotalContentWidth += cellWidths.size() * interval;
            if (hasData) {
                leftColWidth += interval;
            }
        }

    }

    /**
     * Copies the computed widths onto the corner cells, header cells, left cells and data cells,
     * so widths already on cells are replaced on every call.
     */
    private void adjustCellWidth() {
        calculateCellWidth();

        //set left corner
        for (IFBITableCell cell : leftCorner) {
            cell.setWidth(leftColWidth);
        }

        //set top row
        for (int i = 0; i < topRow.size() && i < cellWidths.size(); i++) {
            topRow.get(i).setWidth(cellWidths.get(i));
        }

        //set left column
        if (tableType == 4) {
            for (IFBITableCell cell : leftCol) {
                cell.setWidth(leftColWidth);
            }
            // Widths are looked up by column index, so no content row may be longer than the first
            // row, which set the column count.
            for (List<IFBITableCell> row : contentRows) {
                for (int i = 0; i < row.size(); i++) {
                    row.get(i).setWidth(cellWidths.get(i));
                }
            }
        } else if (tableType == 1) {
            for (IFBITableCell cell : leftCol) {
                setDataCellsWidth(cell);
                cell.setWidth(leftColWidth);
            }
        }
    }

    /**
     * Walks the group tree depth-first and sizes each node's data cells by column index; like the
     * detail rows, no node may hold more data cells than cellWidths has entries.
     */
    private void setDataCellsWidth(IFBITableCell root) {
        List<IFBITableCell> dataCells = root.getDataCells();
        for (int i = 0; i < dataCells.size(); i++) {
            dataCells.get(i).setWidth(cellWidths.get(i));
        }

        for (IFBITableCell cell : root.getChildren()) {
            setDataCellsWidth(cell);
        }
    }

    /**
     * 读取基本样式设置
     */
    private void readBaseSettings() {
        // The type is re-read here, so refreshOptions can switch the table type.
        tableType = options.optInt("type");

        JSONObject settings = options.optJSONObject("settings");
        dimensions = options.optJSONObject("dimensions");

        int color;
        // The fallback theme color depends on whether the platform version code is below 402.
        if(IFBIVersionHelper.getVersionCode() < 402){
            color = IFResourceUtil.getColor(R.color.fr_bi_table_default_theme_color_v40);
        }else{
            color = IFResourceUtil.getColor(R.color.fr_bi_table_default_theme_color);
        }

        // With no "settings" object, the flags keep whatever values they already hold, which are
        // the field defaults on first load.
        if (settings != null) {
            showNumber = settings.optBoolean(keyCompat.showNumber, false);
            showRowTotal = settings.optBoolean(keyCompat.showRowTotal, true);
            showColTotal = settings.optBoolean(keyCompat.showColTotal, true);
            openRowNode = settings.optBoolean(keyCompat.openRowNode, false);
            openColNode = settings.optBoolean(keyCompat.openColNode, false);
            String themeColor = settings.optString(keyCompat.themeColor);
            color = ColorUtils.parse(themeColor, color);
            style = settings.optInt(keyCompat.tableStyle, 1);
            freezeDim = settings.optBoolean(keyCompat.freezeDim, true);
            isFreezeFirstColumn = settings.optBoolean(keyCompat.freezeFirstColumn);
        }
        // The color object is rebuilt on every call, even when no settings are present.
        tableColor = new IFBITableColor(color, style);

        initLinkage();
    }

    /**
     * Each linkage entry adds its "to" value to the list under its "from" id, with no duplicate
     * targets. Entries that are missing, empty or have no "from" are skipped. Because the map is
     * never cleared, repeated calls merge their linkages into it.
     */
    private void initLinkage() {
        JSONArray linkages = options.optJSONArray("linkages");
        if (linkages == null || linkages.length() <= 0) {
            return;
        }

        for (int i = 0; i < linkages.length(); i++) {
            JSONObject link = linkages.optJSONObject(i);
            if (link == null || link.length() <= 0) {
                continue;
            }
            String from = link.optString("from");
            if (IFStringUtils.isNotEmpty(from)) {
                List<String> targets;
                if (linkageMap.containsKey(from)) {
                    targets = linkageMap.get(from);
                } else {
                    targets = new ArrayList<>();
                }
                String target = link.optString("to");
                if (!targets.contains(target)) {
                    targets.add(target);
                }
                linkageMap.put(from, targets);
            }
        }
    }

    /**
     * 读取表头数据，即根据view
     *
     * @param data base table data
     */
    private void readTableHead(JSONObject data) {
        // initShowList runs first, because both branches below depend on showList or visibleCols.
        String tableType = this.tableType + "";
        initShowList();
        if (dimensions.length() < 1) {
            return;
        }

        JSONObject views = options.optJSONObject("view");
        if (views == null) {
            return;
        }
        if (IFStringUtils.equals(tableType, "4")) {
            //明细表头数据
            int length = data.optInt("size");//每页行数
            int row  = data.optInt("row");
            int pageNum = options.optInt("page", 1);
            int start = (pageNum - 1) * length + 1;
            JSONObject dataObj = data.optJSONObject("data");
            JSONArray dataArray = dataObj.optJSONArray("value");
            if (dataArray != null && dataArray.length() > 0){
                length = dataArray.length();
            }
            // A zero "row" value adds only the corner cell and no number cells.
            addNumberCells(length, start, row);

            if (views.length() <= 0) {
                return;
            }
            JSONArray array = views.optJSONArray("10000");
            if (array == null) {
                return;
            }
            maxLevel = array.length();
            for (int i = 0; i < array.length(); i++) {
                // Dimensions whose "used" flag is false get no header cell.
                if(!showList.contains(i)){
                    continue;
                }
                String key = array.optString(i);
                if (IFStringUtils.isNotEmpty(key)) {
                    JSONObject cellDic = dimensions.optJSONObject(key);
                    String text = IFBITableCell.createSummaryCellText(cellDic, false);
                    IFBITableCell cell = new IFBITableCell(text);
                    topRow.add(cell);
                    //用null补齐到当前列
                    int size = styleInfo.size();
                    for(int j = size; j < i; j++){
                        styleInfo.add(size, null);
                    }
                    styleInfo.add(i, getCellAlert(key));
                }
            }
        } else if (IFStringUtils.equals(tableType, "1")) {
            //分组表 获得左侧字段
            JSONArray rows = views.optJSONArray("10000");
            if(rows != null && rows.length() > 0){
                // The corner and visibleRows come from the row dimensions of the view, and
                // maxLevel is set along the way.
                addLeftCorner4Group(rows, dimensions);
            }
            //获得上表头
            if(visibleCols != null && visibleCols.size() > 0){
                for (String key : visibleCols) {
                    if (IFStringUtils.isNotEmpty(key)) {
                        JSONObject cellDic = dimensions.optJSONObject(key);
                        String text = IFBITableCell.createSummaryCellText(cellDic, false);
                        IFBITableCell cell = new IFBITableCell(text);
                        topRow.add(cell);
                        styleInfo.add(getCellAlert(key));
                    }
                }
            }
        }
    }

    /**
     * Widths set here are only provisional; adjustCellWidth replaces them after parsing.
     * Protected, so subclasses can change how row numbers are added.
     */
    protected void addNumberCells(int length, int start, int row) {
        if (showNumber) {
            IFBITableCell cornerCell = new IFBITableCell(IFResourceUtil.getStringById(R.string.fr_bi_table_number));
            cornerCell.setWidth(leftColWidth);
            leftCorner.add(cornerCell);
            if (row == 0) {
                return;
            }
            for (int i = 0; i < length; i++) {
                IFBITableCell numCell = new IFBITableCell(i + start + "");
                numCell.setWidth(leftColWidth);
                leftCol.add(numCell);
            }
        }
    }

    /**
     * Writes each id into its dimension JSON as "did", which changes the shared options object.
     * Each used dimension adds one level and one corner cell. Any unused dimension sets hasDrill,
     * which nothing in reset() clears.
     */
    private void addLeftCorner4Group(JSONArray row, JSONObject dimensions) {
        maxLevel = 0;
        for (int i = 0; i < row.length(); i++) {
            String dimen = row.optString(i);
            JSONObject dimenObj = dimensions.optJSONObject(dimen);
            try {
                dimenObj.put("did", dimen);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (dimenObj.optBoolean("used")) {
                maxLevel += 1;
                IFBITableCell cell = new IFBITableCell(dimenObj.optString("name", ""));
                cell.setWidth(leftColWidth);
                visibleRows.add(dimen);
                leftCorner.add(cell);
            } else {
                hasDrill = true;
            }
        }

        // Several grouping levels share a single corner cell labelled as the row header, so
        // getDimensionLevels then reports 1.
        if (leftCorner.size() > 1) {
            IFBITableCell cornerCell = new IFBITableCell(IFResourceUtil.getStringById(R.string.fr_bi_row_header));
            cornerCell.setWidth(leftColWidth);
            leftCorner.clear();
            leftCorner.add(cornerCell);
        }
    }

    /**
     * Adds the view position of every dimension whose "used" flag is true, in view order.
     */
    private void getShowList(JSONObject dimensions, JSONArray arrayRows) {
        for (int i = 0; i < arrayRows.length(); i++) {
            String key = arrayRows.optString(i);
            if (key == null) {
                continue;
            }
            JSONObject object = dimensions.optJSONObject(key);
            if (object.optBoolean("used")) {
                showList.add(i);
            }
        }
    }

    /**
     * For type 4 it fills showList and zeroes the left width when row numbers are hidden. For type
     * 1 it fills visibleCols from the "30000" view array, tagging each dimension with "did". It
     * zeroes the left width when no row dimension in "10000" is used.
     */
    private void initShowList() {
        JSONObject views = options.optJSONObject("view");
        if (views == null) {
            return;
        }
        JSONArray arrayCols = views.optJSONArray("30000");
        String tableType = this.tableType + "";
        if (IFStringUtils.equals(tableType, "4")) {
            JSONArray arrayRows = views.optJSONArray("10000");
            if (arrayRows == null) {
                return;
            }
            getShowList(dimensions, arrayRows);
            if (!showNumber) {
                leftColWidth = 0;
            }
        } else if (IFStringUtils.equals(tableType, "1")) {
            if (arrayCols != null) {
                for (int i = 0; i < arrayCols.length(); i++) {
                    String dimen = arrayCols.optString(i);
                    if (IFStringUtils.isNotEmpty(dimen)) {
                        JSONObject dimenObj = dimensions.optJSONObject(dimen);
                        try {
                            dimenObj.put("did", dimen);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (dimenObj.optBoolean("used")) {
                            visibleCols.add(dimen);
                        }
                    }
                }
            }

            boolean hasRows = false;
            JSONArray rows = views.optJSONArray("10000");
            if (rows != null) {
                for (int i = 0; i < rows.length(); i++) {
                    String dimen = rows.optString(i);
                    if (IFStringUtils.isNotEmpty(dimen) && dimensions.optJSONObject(dimen).optBoolean("used")) {
                        hasRows = true;
                        break;
                    }
                }
            }

            if (!hasRows) {
                leftColWidth = 0;
            }
        }
    }

    /**
     * 读取左侧和内容
     *
     * @param data base table data
     */
    protected void parseTableContent(JSONObject data) {
        JSONObject dataObj = data.optJSONObject("data");
        String tableType = this.tableType + "";
        if (IFStringUtils.equals(tableType, "4")) {
            parseDetailData(dataObj);
        } else if (IFStringUtils.equals(tableType, "1")) {
            parseGroupData(dataObj);
        }
    }

    /**
     * On version 402 or later, when the first row is narrower than the view, the values are
     * already limited to used columns. Value m then maps to view position showList.get(m).
     * Example: showList [0, 2, 3] maps value 1 to view position 2.
     */
    private void parseDetailData(JSONObject dataObj) {
        JSONArray rows = dataObj.optJSONArray("value");
        if (rows == null || rows.length() == 0) {
            return;
        }
        JSONObject views = options.optJSONObject("view");
        if (views == null) {
            return;
        }
        JSONArray arrayRows = views.optJSONArray("10000");

        if (!IFBIVersionHelper.isLowerThan(402) && ! isDirectLink(rows, arrayRows)) {
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.optJSONArray(i);
                if (row == null || row.length() <= 0) {
                    continue;
                }
                List<IFBITableCell> rowList = new ArrayList<>();
                for (int m = 0; m < row.length(); m++) {
                    String key = arrayRows.optString(showList.get(m));
                    JSONObject cellDic = dimensions.optJSONObject(key);
                    IFBITableCell cell = IFBITableCell.create(IFStringUtils.removeNullStr(row.optString(m)), cellDic);
                    rowList.add(cell);
                }

                contentRows.add(rowList);
            }
        } else {
            // Handles older versions and rows as wide as the whole view: each value sits at its
            // view position, and unused positions are skipped.
            parseDetailDataBelow4_0_2Compat(rows);
        }

    }

    /**
     * Only the first row is checked, and it counts as full width when its length equals the view
     * length.
     */
    private boolean isDirectLink(JSONArray rows, JSONArray views) {
        return rows.optJSONArray(0) != null && views.length() == rows.optJSONArray(0).length();
    }

    private void parseDetailDataBelow4_0_2Compat(JSONArray rows) {
        JSONObject views = options.optJSONObject("view");
        if (views == null) {
            return;
        }
        JSONArray arrayRows = views.optJSONArray("10000");
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.optJSONArray(i);
            if (row == null || row.length() <= 0) {
                continue;
            }
            List<IFBITableCell> rowList = new ArrayList<>();
            for (int m = 0; m < row.length(); m++) {
                if (!showList.contains(m)) {
                    continue;
                }
                String key = arrayRows.optString(m);
                JSONObject cellDic = dimensions.optJSONObject(key);
                IFBITableCell cell = IFBITableCell.create(IFStringUtils.removeNullStr(row.optString(m)), cellDic);
                rowList.add(cell);
            }

            contentRows.add(rowList);
        }
    }


    /**
     * "c" holds the group nodes and "s" the grand-total values; the tree is built only if at least
     * one of them exists.
     */
    private void parseGroupData(JSONObject dataObj) {
        JSONArray s = dataObj.optJSONArray("s");
        JSONArray c = dataObj.optJSONArray("c");
        if(s == null && c == null){
            return;
        }
        leftCol = putGroupLeftCol(c, s, 0);
    }

    /**
     * Builds one level of the group tree. Each node takes its label from "n" and its dimension
     * from visibleRows[level], or null beyond it. Its "c" array is handled by a recursive call one
     * level deeper, and its "s" values become data cells matched to visibleCols by position.
     */
    private List<IFBITableCell> putGroupLeftCol(JSONArray column, JSONArray summary, int level) {
        List<IFBITableCell> cells = new ArrayList<>();
        if(column != null) {
            int length = column.length();
            for (int i = 0; i < length; i++) {
                JSONObject jo = column.optJSONObject(i);
                JSONObject dimen;
                if(level < visibleRows.size()) {
                    dimen = dimensions.optJSONObject(visibleRows.get(level));
                }else{
                    dimen = null;
                }
                IFBITableCell tbc = IFBITableCell.create(jo.optString("n"), dimen);
                tbc.setWidth(leftColWidth);
                tbc.setLevel(level);
                //最后一级 没有c
                tbc.setCollapse(level < maxLevel && !jo.has("c"));
                JSONArray ss = jo.optJSONArray("s");
                //设置子节点
                List<IFBITableCell> children = null;
                if(jo.has("c")){
                    children = putGroupLeftCol(jo.optJSONArray("c"), ss, level + 1);
                }
                //设置相应的数据
                List<IFBITableCell> targets = null;
                if (ss != null && ss.length() > 0) {
                    targets = new ArrayList<>();
                    for (int j = 0; j < ss.length(); j++) {
                        JSONObject dimenObj;
                        if (j < visibleCols.size()) {
                            dimenObj = dimensions.optJSONObject(visibleCols.get(j));
                        } else {
                            dimenObj = null;
                        }
                        IFBITableCell cell = IFBITableCell.create(ss.optString(j), dimenObj);
                        cell.setLevel(level);
                        if (j < visibleCols.size()) {
                            cell.setHasLinkage(IFBIRelateUtils.isLinkage(getWidgetOption(), visibleCols.get(j)));
                        }
                        targets.add(cell);
                    }
                }
                tbc.setChildren(children);
                tbc.setDataCells(targets);
                // Every node gets the table-wide drill flag, which is set when any row dimension
                // is unused.
                tbc.setHasDrill(hasDrill);
                cells.add(tbc);
            }
        }
        //表格的summary行，有数据
        if (summary != null && summary.length() > 0 && showRowTotal && level == 0) {
            IFBITableCell tbc = new IFBITableCell(IFResourceUtil.getStringById(R.string.fr_bi_table_summary));
            tbc.setSummary(true);
            tbc.setWidth(leftColWidth);
            tbc.setLevel(level);
            List<IFBITableCell> dataCells = new ArrayList<>();
            for (int i = 0; i < summary.length(); i++) {
                JSONObject cellDic;
                if (i < visibleCols.size()) {
                    cellDic = dimensions.optJSONObject(visibleCols.get(i));
                } else {
                    cellDic = null;
                }
                IFBITableCell cell = IFBITableCell.create(summary.optString(i), cellDic);
                cell.setLevel(level);
                if (i < visibleCols.size()) {
                    cell.setHasLinkage(IFBIRelateUtils.isLinkage(getWidgetOption(), visibleCols.get(i)));
                }
                dataCells.add(cell);
            }
            tbc.setDataCells(dataCells);
            cells.add(tbc);
        }
        return cells;
    }

    /**
     * Returns the whole dimension object, not only its "settings", when that key exists; otherwise
     * it returns null.
     */
    private JSONObject getCellAlert(String key){
        if (dimensions != null && dimensions.length() > 0) {
            JSONObject dimens = dimensions.optJSONObject(key);
            if(dimens != null && dimens.has("settings")){
                return dimens;
            }
        }
        return null;
    }

    /**
     * 重置数据
     */
    private void reset() {
        showList.clear();
        styleInfo.clear();
        visibleCols.clear();
        visibleRows.clear();
        topRow.clear();
        contentRows.clear();
        leftCol.clear();
        leftCorner.clear();
        maxLevel=0;
        cellWidths.clear();
    }

    public void setTableWidth(int width) {
        this.tableWidth = width;
    }

    public int leftColCount() {
        return leftCol.size();
    }

    public IFBITableCell leftColAt(int row) {
        return leftCol.get(row);
    }

    public int contentRowsCount() {
        return contentRows.size();
    }

    /**
     * The column count is taken from the first row only.
     */
    public int contentColumnCount() {
        return !contentRows.isEmpty() ? contentRows.get(0).size() : 0;
    }

    public IFBITableCell contentAt(int row, int column) {
        return contentRows.get(row).get(column);
    }

    public boolean showNumber() {
        return showNumber;
    }

    public boolean isFreeze() {
        return freezeDim;
    }

    public IFBITableColor getTableColor() {
        return tableColor;
    }

    public int getTableStyle() {
        return style;
    }

    public List<IFBITableCell> getLeftCol() {
        return leftCol;
    }

    /**
     * Returned as a string so that callers can compare it with "4" or "1".
     */
    public String getTableType() {
        return this.tableType + "";
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setLeftColWidth(int width) {
        leftColWidth = width;
    }

    public int getLeftColWidth() {
        return leftColWidth;
    }

    public int getRightWidth() {
        return mTotalContentWidth;
    }

    /**
     * Never less than 1, even when there are no corner cells.
     */
    public int getDimensionLevels(){
        return leftCorner.size() > 0 ? leftCorner.size() : 1;
    }

    public boolean isOpenRowNode() {
        return openRowNode;
    }

    public boolean isOpenColNode() {
        return openColNode;
    }

    /**
     * A key with its own linkage entry returns that entry. Otherwise the first id in the
     * dimension's "_src" expression "ids" that has an entry supplies the targets. If none do, a
     * new empty list is returned.
     */
    public List<String> getTargets(String key){
        if(!linkageMap.containsKey(key)) {
            JSONObject src = getDimension(key).optJSONObject("_src");
            JSONObject exp = src == null ? new JSONObject() : src.optJSONObject("expression");
            JSONArray ids = exp == null ? new JSONArray() : exp.optJSONArray("ids");

            int length = ids == null ? 0 : ids.length();
            for(int i = 0; i < length; i++) {
                String id = ids.optString(i);
                if (linkageMap.containsKey(id)) {
                    return linkageMap.get(id);
                }
            }
            return new ArrayList<>();
        }
        return linkageMap.get(key);
    }

    /**
     * Returns an empty JSONObject when no dimensions are loaded; otherwise it returns
     * optJSONObject(key), which is null for an unknown key.
     */
    public JSONObject getDimension(String key){
        return this.dimensions == null || this.dimensions.length() == 0 ? new JSONObject() : this.dimensions.optJSONObject(key);
    }

    public String getWidgetName() {
        return options.optString("widgetName");
    }

    public boolean isFreezeFirstColumn() {
        return isFreezeFirstColumn;
    }

    public void setFreezeFirstColumn(boolean freezeFirstColumn) {
        isFreezeFirstColumn = freezeFirstColumn;
    }
    public boolean isFreezeDim() {
        return freezeDim;
    }

    public void setFreezeDim(boolean freezeDim) {
        this.freezeDim = freezeDim;
    }

    public boolean isShowRowTotal() {
        return showRowTotal;
    }

    public void setShowRowTotal(boolean showRowTotal) {
        this.showRowTotal = showRowTotal;
    }

    public boolean isShowColTotal() {
        return showColTotal;
    }

    public void setShowColTotal(boolean showColTotal) {
        this.showColTotal = showColTotal;
    }

    public void setOpenRowNode(boolean openRowNode) {
        this.openRowNode = openRowNode;
    }

    public void setOpenColNode(boolean openColNode) {
        this.openColNode = openColNode;
    }

    public JSONObject getDimensions() {
        return dimensions;
    }

    public void setDimensions(JSONObject dimensions) {
        this.dimensions = dimensions;
    }

    public List<IFBITableCell> getTopRow() {
        return topRow;
    }

    public void setTopRow(List<IFBITableCell> topRow) {
        this.topRow = topRow;
    }

    public void setLeftCol(List<IFBITableCell> leftCol) {
        this.leftCol = leftCol;
    }

    public List<List<IFBITableCell>> getContentRows() {
        return contentRows;
    }

    public void setContentRows(List<List<IFBITableCell>> contentRows) {
        this.contentRows = contentRows;
    }

    public boolean isShowNumber() {
        return showNumber;
    }

    public void setShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
    }

    public int getTableWidth() {
        return tableWidth;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTableColor(IFBITableColor tableColor) {
        this.tableColor = tableColor;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public Map<String, List<String>> getLinkageMap() {
        return linkageMap;
    }

    public void setLinkageMap(Map<String, List<String>> linkageMap) {
        this.linkageMap = linkageMap;
    }

    public List<IFBITableCell> getLeftCorner() {
        return leftCorner;
    }

    public void setLeftCorner(List<IFBITableCell> leftCorner) {
        this.leftCorner = leftCorner;
    }

    public boolean isHasDrill() {
        return hasDrill;
    }

    public void setHasDrill(boolean hasDrill) {
        this.hasDrill = hasDrill;
    }

    public JSONObject getOptions() {
        return options;
    }

    public void setOptions(JSONObject options) {
        this.options = options;
    }

    /**
     * Returns the same object as getOptions; putGroupLeftCol passes it when checking linkage.
     */
    public JSONObject getWidgetOption(){
        return options;
    }

    public IFBITablePageModel getPageModel() {
        return mPageModel;
    }

    public IFBIBaseWidgetModel getWidgetModel() {
        return widgetModel;
    }

    public void setWidgetModel(IFBIBaseWidgetModel widgetModel) {
        this.widgetModel = widgetModel;
    }
}
