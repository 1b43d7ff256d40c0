/*
 * Builds a pivot-style table model from a widget's JSON. The options pick which row, column and
 * target dimensions are in use, and each data payload becomes a tree of header cells across the
 * top, a tree of row cells down the left with their value cells, and a set of column widths.
 * refreshOptions, which the constructor runs, fills the dimension lists that every later step
 * reads, so it must come before setData. setData parses the header, then the body, then sizes
 * columns; the header step can switch column totals off, which changes how body values are
 * gathered. cellWidths holds one width per leaf header column, handed out in the same
 * left-to-right order to header leaves and to each row's value cells, and resize reruns only the
 * sizing.
 */
package com.fr.android.bi.widget.table.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fr.android.bi.R;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.utils.IFBIRelateUtils;
import com.fr.android.bi.widget.table.utils.IFBITableCellUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFResourceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFBIComplexTableData extends IFBITableData {

    /**
     * Dimension JSON objects whose "used" flag is true, in view order; each has had its id written
     * under "did". In the target list, position j matches the j-th value of every "s" array parsed
     * below.
     */
    private List<JSONObject> mTargetDimensionList = new ArrayList<>();
    private List<JSONObject> mColDimensionList = new ArrayList<>();
    private List<JSONObject> mRowDimensionList = new ArrayList<>();

    /**
     * Ids in the same order as the matching dimension lists, so index j of
     * mTargetDimensionNameList names mTargetDimensionList.get(j); rebuilt only by
     * initDimensionList.
     */
    private List<String> mTargetDimensionNameList = new ArrayList<>();
    private List<String> mRowDimensionNameList = new ArrayList<>();

    /**
     * Sum of all leaf column widths after sizing, not counting the left column; reported by
     * getRightWidth.
     */
    private int mTotalContentWidth;

    /**
     * One width per leaf header column, left to right; read in order by adjustTopRowWidth and by
     * index in setDataCellsWidth.
     */
    private List<Integer> cellWidths = new ArrayList<>();

    public IFBIComplexTableData(JSONObject options){
        super(options);
        refreshOptions(options);
    }

    @Override
    public void refreshOptions(JSONObject options){
        // Dimensions are read first because the max level and the corner cells below are both
        // derived from the freshly filled lists.
        super.refreshOptions(options);

        initDimensionList();

        // Max level equals the number of used row dimensions, e.g. 3 used rows give levels 0 to 2
        // in the left column.
        setMaxLevel(mRowDimensionList.size());
        initLeftCorner();
    }

    /**
     *
     *
     * 初始化行列维度
     */
    private void initDimensionList(){
        JSONObject dimensions = getDimensions();

        // The lists are cleared so a repeated refresh does not append to the previous contents.
        mColDimensionList.clear();
        mRowDimensionList.clear();
        mTargetDimensionList.clear();
        mTargetDimensionNameList.clear();
        mRowDimensionNameList.clear();

        // Drill is reset and then set true when any listed row or column dimension is not marked
        // used; unused targets do not affect it.
        setHasDrill(false);

        JSONObject view = getOptions().optJSONObject("view");
        if(view == null){
            return;
        }
        try {
            // Column dimension ids; unlike the row and target arrays, empty keys are skipped here.
            JSONArray colTableHead = view.optJSONArray("20000");
            if (colTableHead != null) {
                for (int i = 0; i < colTableHead.length(); i++) {
                    String key = colTableHead.optString(i);
                    if (IFStringUtils.isNotEmpty(key)) {
                        JSONObject cellJSON = dimensions.optJSONObject(key);
                        // The id is written into the dimension JSON itself so the name lists built
                        // below, and any later reader of the object, can get it back by "did".
                        cellJSON.put("did", key);
                        if(cellJSON.optBoolean("used")){
                            mColDimensionList.add(cellJSON);
                        }else{
                            setHasDrill(true);
                        }
                    }
                }
            }

            JSONArray rowTableHead = view.optJSONArray("10000");
            if (rowTableHead != null) {
                for (int i = 0; i < rowTableHead.length(); i++) {
                    String key = rowTableHead.optString(i);
                    JSONObject cellJSON = dimensions.optJSONObject(key);
                    cellJSON.put("did", key);
                    if(cellJSON.optBoolean("used")){
                        mRowDimensionList.add(cellJSON);
                    }else{
                        setHasDrill(true);
                    }
                }
            }

            JSONArray array30000 = view.optJSONArray("30000");
            if (array30000 != null && array30000.length() > 0) {
                for (int i = 0; i < array30000.length(); i++) {
                    String key = array30000.optString(i);
                    JSONObject cellJSON = dimensions.optJSONObject(key);
                    cellJSON.put("did", key);
                    if(cellJSON.optBoolean("used")) {
                        mTargetDimensionList.add(cellJSON);
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Names are derived after parsing so they line up index for index with the filtered lists.
        for(JSONObject target : mTargetDimensionList) {
            mTargetDimensionNameList.add(target.optString("did"));
        }
        for(JSONObject row : mRowDimensionList) {
            mRowDimensionNameList.add(row.optString("did"));
        }
    }
    /**
     *
     *
     * 初始化左上的角单元格
     */
    private void initLeftCorner(){

        List<IFBITableCell> leftCorner = getLeftCorner();
        leftCorner.clear();

        // Corner widths use the current left column width; adjustCellWidth sets them again after
        // sizing.
        int leftColWidth = getLeftColWidth();
        for (JSONObject object: mColDimensionList){
            String text = object.optString("name","");
            IFBITableCell cell = new IFBITableCell(text);
            cell.setWidth(leftColWidth);
            leftCorner.add(cell);
        }
        // One cell per column dimension, then a single row-header cell: the localized row header
        // text for two or more row dimensions, the row dimension's own name for exactly one, none
        // for zero. Example: 2 column and 3 row dimensions give 3 corner cells.
        if(mRowDimensionList.size() > 1){
            IFBITableCell cell = new IFBITableCell(IFResourceUtil.getStringById(R.string.fr_bi_row_header));
            cell.setWidth(leftColWidth);
            leftCorner.add(cell);
        }else if(mRowDimensionList.size() == 1){
            String text = mRowDimensionList.get(0).optString("name","");
            IFBITableCell cell = new IFBITableCell(text);
            cell.setWidth(leftColWidth);
            leftCorner.add(cell);
        }

    }

    @Override
    public void setData(JSONObject data) {
        // Table content sits under "data", while paging info is read from "page" on the outer
        // object.
        JSONObject dataObj = data.optJSONObject("data");
        // 解析表格头
        setupTopRow(dataObj);
        // 解析表格数据
        parseTableContent(dataObj);
        // 调整列宽
        adjustCellWidth();
        getPageModel().parse(data.optJSONArray("page"));
    }

    @Override
    public void resize(int tableWidth){
        // Only widths are recomputed; parsed cells are kept as they are.
        setTableWidth(tableWidth);
        adjustCellWidth();
    }

    private void adjustCellWidth(){
        calculateColWidth();
        // Header leaves take widths in depth-first order, the same order calculateColSize counted
        // them in.
        adjustTopRowWidth(getTopRow(), cellWidths.iterator());
        int leftColWidth = getLeftColWidth();
        for (IFBITableCell tableCell : getLeftCorner()) {
            tableCell.setWidth(leftColWidth);
        }
        List<IFBITableCell> leftCol = getLeftCol();
        // Each left cell and all its descendants get their value cell widths and the shared left
        // column width.
        for (IFBITableCell leftCell : leftCol) {
            setDataCellsWidth(leftCell);
            leftCell.setWidth(leftColWidth);
        }
    }

    private void setDataCellsWidth(IFBITableCell cell){
        List<IFBITableCell> dataCells = cell.getDataCells();
        // Value cell i gets cellWidths[i], so a row must not carry more value cells than there are
        // leaf columns.
        for (int i = 0; i < dataCells.size(); i++){
            dataCells.get(i).setWidth(cellWidths.get(i));
        }
        for (IFBITableCell tableCell : cell.getChildren()) {
            setDataCellsWidth(tableCell);
        }
    }

    /**
     * 解析顶行表头
     *
     */
    private void setupTopRow(JSONObject data){
        // The top row list is cleared and refilled in place.
        List<IFBITableCell> topRow = getTopRow();
        topRow.clear();
        // With no column dimensions the header is flat, one cell per target.
        if (mColDimensionList.isEmpty()) {
            topRow.addAll(createTargetCellList());
        } else {
            // The column header array is taken from "t" when present, otherwise straight from the
            // data object.
            JSONObject top = data.optJSONObject("t");
            JSONArray c;
            if (top == null) {
                c = data.optJSONArray("c");
            } else {
                c = top.optJSONArray("c");
            }
            if (c != null) {
                int n = c.length();
                for (int i = 0; i < n; i++) {
                    JSONObject item = c.optJSONObject(i);
                    if (item != null) {
                        // Any top-level header item with no "c" turns column totals off for the
                        // whole table.
                        if(!item.has("c")){
                            setShowColTotal(false);
                        }
                        IFBITableCell tableCell = parseTopRowCell(item, 0);
                        tableCell.setHasDrill(isHasDrill());
                        topRow.add(tableCell);
                    }
                }
                // parseTopRowCell and isDid can also clear the flag while the items are parsed, so
                // it is checked only after the loop.
                if(isShowColTotal()) {
                    // With row dimensions a total is appended for each target; without them a
                    // single total cell is enough.
                    boolean hasRowTableHead = !mRowDimensionList.isEmpty();
                    if (hasRowTableHead) {
                        List<IFBITableCell> summaryList = createColSummaryList(true);
                        topRow.addAll(summaryList);
                    } else {
                        IFBITableCell summary = new IFBITableCell(IFResourceUtil.getStringById(R.string.fr_bi_table_summary));
                        summary.setSummary(true);
                        topRow.add(summary);
                    }
                }
            }
        }
    }

    /**
     * 重新计算表头宽度
     *
     * @param topRow 表头单元格
     * @param widthIterator 叶子列宽度的迭代器
     */
    private void adjustTopRowWidth(List<IFBITableCell> topRow, Iterator<Integer> widthIterator) {
        // A leaf takes the next width; a parent gets the sum of its children after they are sized.
        // Example: children of 100 and 120 give the parent 220. The iterator must hold at least as
        // many widths as there are leaves.
        for (IFBITableCell cell: topRow) {
            List<IFBITableCell> children = cell.getChildren();
            if (children == null || children.isEmpty()) {
                cell.setWidth(widthIterator.next());
            } else {
                adjustTopRowWidth(children, widthIterator);
                int width = 0;
                for (IFBITableCell child: children) {
                    width += child.getWidth();
                }
                cell.setWidth(width);
            }
        }
    }

    /**
     * 计算表头合理的列宽
     *
     */
    private void calculateColWidth(){
        // With neither rows nor columns, the left column collapses to 0 and the content takes the
        // whole table width, shared evenly by the leaf columns.
        if(mRowDimensionList.isEmpty() && mColDimensionList.isEmpty()){
            // The division sits inside the loop, so zero leaves never divides by zero; remainders
            // are dropped, e.g. 1000 over 3 leaves gives 333 each.
            setLeftColWidth(0);
            mTotalContentWidth = getTableWidth();
            cellWidths.clear();
            int leafSize = calculateColSize(getTopRow());
            for (int i = 0; i < leafSize; i++){
                cellWidths.add(mTotalContentWidth / leafSize);
            }
            return;
        }
        // When columnSize is 0 the early return leaves cellWidths empty, total content 0 and the
        // left column width unchanged.
        cellWidths.clear();
        mTotalContentWidth = 0;
        int availableWidth = getTableWidth();
        // The row number column, when shown, is taken off the space before the bounds are derived.
        if (isShowNumber()) {
            availableWidth -= DEFAULT_NUM_COL_WIDTH;
        }
        // Bounds are half and a quarter of the space, e.g. 800 gives a max of 400 and a min of
        // 200.
        int maxWidth = availableWidth / 2;
        int minWidth = availableWidth / 4;
        int columnSize = calculateColSize(getTopRow());
        if (columnSize == 0){
            return;
        }
        // Every column starts at the minimum before the helpers are given the left column cells
        // and the bounds.
        for (int i = 0; i < columnSize; i++){
            cellWidths.add(minWidth);
        }
        int leftColWidth = IFBITableCellUtils.calBestCellWidth(getLeftCol(), minWidth, maxWidth);
        IFBITableCellUtils.calBestDataCellWidth(getLeftCol(), cellWidths, maxWidth);
        // The left column is counted too, so leftover space is split across the data columns and
        // the left column alike.
        columnSize++;
        for (int width: cellWidths){
            mTotalContentWidth += width;
        }
        int w = leftColWidth + mTotalContentWidth;
        // Only spare space is shared out; when the content is wider than the available space,
        // widths stay as computed and the total exceeds it. Example: available 800, left 200, two
        // columns of 200 gives remain 200, remainEach 66, columns 266, left 266, total 532, with 2
        // lost to rounding.
        if (w <= availableWidth) {
            int remain = availableWidth - w;
            int remainEach = remain / columnSize;
            for (int i = 0; i < cellWidths.size(); i++){
                int width = cellWidths.get(i) + remainEach;
                cellWidths.set(i, width);
            }
            mTotalContentWidth += cellWidths.size() * remainEach;
            leftColWidth += remainEach;
        }
        setLeftColWidth(leftColWidth);
    }

    private int calculateColSize(List<IFBITableCell> topRow) {
        int size = 0;
        for (IFBITableCell cell : topRow) {
            // Counts leaves only, recursing into children; two top cells, one a leaf and one with
            // 3 leaf children, give 4.
            if (cell.getChildren().isEmpty()){
                size++;
            }else{
                size += calculateColSize(cell.getChildren());
            }
        }
        return size;
    }

    /**
     * 解析数据内容的JSONObject
     *
     * @param data 数据部分的JSONObject
     */
    @Override
    protected void parseTableContent(JSONObject data) {
        JSONObject lines = data.optJSONObject("l");
        List<IFBITableCell> leftCol = new ArrayList<>();
        // Without an "l" block the layout is chosen from which dimension kinds exist; with none of
        // them the left column is set empty.
        if (lines == null || lines.length() <= 0) {
            if (mRowDimensionList.isEmpty() && !mColDimensionList.isEmpty() && !mTargetDimensionList.isEmpty()){
                // The whole data object serves as the summary block here, giving one row per
                // target.
                leftCol.addAll(parseSummaryIfNoRowTableHead(data));
            } else if (!mRowDimensionList.isEmpty() || !mTargetDimensionList.isEmpty()) {
                JSONArray children = data.optJSONArray("c");
                // Rows come from "c" and the summary values from the top-level "s" array.
                leftCol = putLeftCol(children, data.optJSONArray("s"), 0);
            }
        } else {
            // With row dimensions the row tree comes from the lines and a total row is added last
            // when one is produced; without them each target gets its own row from the "s" block.
            JSONObject sum = lines.optJSONObject("s");
            if(!mRowDimensionList.isEmpty()){
                leftCol = putLeftCol(lines.optJSONArray("c"), 0);
                IFBITableCell summary = parseSummaryIfHasRowTableHead(sum);
                if (summary != null){
                    leftCol.add(summary);
                }
            }else{
                leftCol.addAll(parseSummaryIfNoRowTableHead(sum));
            }
        }
        setLeftCol(leftCol);
    }

    /**
     *
     *
     * 解析存在系列上汇总时的左侧列数据内容
     *
     * @param data 数据部分的JSONArray
     * @param level 层级
     *
     * @return 当前 level 级的左侧数据列
     */
    private List<IFBITableCell> putLeftCol(JSONArray data, int level) {
        List<IFBITableCell> colList = new ArrayList<>();
        if (data == null || data.length() == 0) {
            return colList;
        }
        // Levels deeper than the row dimension list get a null dimension.
        JSONObject jDimension = mRowDimensionList.size() > level ? mRowDimensionList.get(level) : null;
        JSONObject jo;
        int length = data.length();
        for (int i = 0; i < length; i++) {
            jo = data.optJSONObject(i);
            IFBITableCell tableCell = IFBITableCell.create(jo.optString("n"), jDimension);
            List<IFBITableCell> children = new ArrayList<>();
            tableCell.setLevel(level);
            JSONObject sObject = jo.optJSONObject("s");
            if (jo.has("c")) {
                children = putLeftCol(jo.optJSONArray("c"), level + 1);
            }
            // A row with no children is marked collapsed, so only leaf rows are collapsed.
            tableCell.setCollapse(children.isEmpty());
            // Value cells come from the "s" object, which may itself nest blocks under "c".
            if (sObject != null && sObject.length() > 0) {
                List<IFBITableCell> dataCells = parseDataCells(sObject, level);
                tableCell.setDataCells(dataCells);
            }
            tableCell.setChildren(children);
            tableCell.setHasDrill(isHasDrill());
            colList.add(tableCell);
        }
        return colList;
    }

    /**
     *
     *
     * 不存在左侧行表头时解析左侧列数据
     *
     * @param sum 汇总块数据
     * @return 当前 level 级的左侧数据列
     */
    @NonNull
    private List<IFBITableCell> parseSummaryIfNoRowTableHead(@Nullable JSONObject sum){
        List<IFBITableCell> summaryList = new ArrayList<>();
        if (sum != null) {
            List<IFBITableCell> dataList = parseDataCells(sum, 0);
            // Values arrive interleaved, n per column, so row i takes indices i, i+n, i+2n.
            // Example: n=2 and [a0,b0,a1,b1] give target 0 [a0,a1] and target 1 [b0,b1].
            int n = mTargetDimensionList.size();
            for(int i = 0; i < n; i++) {
                JSONObject targetDimension = mTargetDimensionList.get(i);

                IFBITableCell summary = new IFBITableCell(targetDimension.optString("name", ""));
                summary.setSummary(true);
                summary.setLevel(0);

                // Integer division drops any trailing values that do not fill a whole group; with
                // no targets the loop never runs, so n=0 never divides.
                int size = dataList.size() / n;
                List<IFBITableCell> data = new ArrayList<>();
                for (int j = 0; j < size; j++) {
                    data.add(dataList.get(j * n + i));
                }
                summary.setDataCells(data);

                summaryList.add(summary);
            }
        }
        return summaryList;
    }

    /**
     * 存在行表头时解析左侧列数据
     *
     * @param sum 汇总块数据
     * @return 汇总单元格，不显示行汇总或无汇总数据时为 null
     */
    @Nullable
    private IFBITableCell parseSummaryIfHasRowTableHead(@Nullable JSONObject sum) {
        IFBITableCell summary = null;
        // Returns null unless row totals are shown and a summary block exists.
        if (isShowRowTotal() && sum != null) {
            summary = new IFBITableCell(IFResourceUtil.getStringById(R.string.fr_bi_table_summary));
            summary.setSummary(true);
            summary.setLevel(0);
            List<IFBITableCell> dataList = parseDataCells(sum, 0);
            summary.setDataCells(dataList);
        }
        return summary;
    }

    /**
     * 递归解析数据块单元格
     *
     * @param sum 当前块
     * @param level 当前单元格所在的level级
     * @return 数据块中所有单元格集合
     */
    @NonNull
    private List<IFBITableCell> parseDataCells(JSONObject sum, int level) {
        List<IFBITableCell> dataCellList = new ArrayList<>();
        JSONArray cArray = sum.optJSONArray("c");
        // Child blocks come first, depth first, then this block's own values, so values follow the
        // header leaf order.
        if (cArray != null && cArray.length() > 0) {
            for (int k = 0; k < cArray.length(); k++) {
                JSONObject object = cArray.optJSONObject(k);
                dataCellList.addAll(parseDataCells(object, level));
            }
        }
        // A block's own "s" values are kept when column totals are shown or when the block has no
        // "c". Example: children s [1,2] and [3,4] with parent s [4,6] give [1,2,3,4,4,6] with
        // totals on and [1,2,3,4] with them off.
        if (isShowColTotal() || cArray == null) {
            JSONArray sArray = sum.optJSONArray("s");
            if (sArray != null && sArray.length() > 0) {
                for (int j = 0; j < sArray.length(); j++) {
                    JSONObject targetDimension = null;
                    // The j-th value maps to the j-th target; values past the target count get a
                    // null dimension and no linkage flag.
                    if(j < mTargetDimensionList.size()) {
                        targetDimension = mTargetDimensionList.get(j);
                    }
                    IFBITableCell cell = IFBITableCell.create(sArray.optString(j), targetDimension);
                    cell.setLevel(level);
                    if (j < mTargetDimensionList.size()) {
                        String dimensionName = mTargetDimensionNameList.get(j);
                        cell.setHasLinkage(IFBIRelateUtils.isLinkage(getWidgetOption(), dimensionName));
                    }
                    dataCellList.add(cell);
                }
            }
        }
        return dataCellList;
    }

    /**
     * 存在系列上汇总时，递归解析左侧维度单元格数据集合
     *
     * @param data 当前左侧维度单元格数组
     * @param sum 汇总数据
     * @param level 当前层级
     * @return 当前最左侧单元格集合
     */
    @NonNull
    private List<IFBITableCell> putLeftCol(JSONArray data, JSONArray sum, int level) {
        List<IFBITableCell> colList = new ArrayList<>();
        // Levels past the row dimension list get a null dimension.
        JSONObject rowDimension = level < mRowDimensionList.size() ? mRowDimensionList.get(level) : null;
        JSONObject jo;
        if (data != null) {
            int length = data.length();
            for (int i = 0; i < length; i++) {
                jo = data.optJSONObject(i);
                // Null or empty entries are skipped and produce no row.
                if (jo == null || jo.length() == 0) {
                    continue;
                }
                IFBITableCell tableCell = IFBITableCell.create(jo.optString("n"), rowDimension);
                List<IFBITableCell> children = new ArrayList<>();
                List<IFBITableCell> nums = null;
                JSONArray sArray = jo.optJSONArray("s");
                if (jo.has("c")) {
                    // The child call also receives this row's "s" array as its sum, but a summary
                    // row is built only at level 0.
                    children = putLeftCol(jo.optJSONArray("c"), sArray, level + 1);
                }
                tableCell.setLevel(level);
                tableCell.setCollapse(children.isEmpty());
                // A row without "s" keeps null value cells.
                if (sArray != null && sArray.length() > 0) {
                    nums = new ArrayList<>();
                    for (int j = 0; j < sArray.length(); j++) {
                        JSONObject targetDimension = null;
                        if(j < mTargetDimensionList.size()) {
                            targetDimension = mTargetDimensionList.get(j);
                        }
                        IFBITableCell cell = IFBITableCell.create(sArray.optString(j), targetDimension);
                        cell.setLevel(level);
                        cell.setCollapse(true);
                        if (j < mTargetDimensionList.size()) {
                            String dimensionName = mTargetDimensionNameList.get(j);
                            cell.setHasLinkage(IFBIRelateUtils.isLinkage(getWidgetOption(), dimensionName));
                        }
                        nums.add(cell);
                    }
                }
                tableCell.setChildren(children);
                tableCell.setDataCells(nums);
                colList.add(tableCell);
            }
        }
        // At the top level a total row is appended whenever a sum array is given, even an empty
        // one, which leaves it with no value cells.
        if (sum != null && level == 0) {
            IFBITableCell summary = new IFBITableCell(IFResourceUtil.getStringById(R.string.fr_bi_table_summary));
            summary.setSummary(true);
            summary.setLevel(level);
            List<IFBITableCell> dataList = new ArrayList<>();
            if (sum.length() > 0) {
                for (int j = 0; j < sum.length(); j++) {
                    JSONObject targetDimension =  null;
                    if(j < mTargetDimensionList.size()) {
                        targetDimension = mTargetDimensionList.get(j);
                    }
                    IFBITableCell cell = IFBITableCell.create(sum.optString(j), targetDimension);
                    cell.setLevel(level);
                    dataList.add(cell);
                }
            }
            summary.setDataCells(dataList);
            colList.add(summary);
        }
        return colList;
    }

    /**
     * 解析表头
     *
     * @param item 表头中的一个节点
     * @param colLevel 当前的表头节点层级
     *
     * @return parse后的表头节点
     */
    private IFBITableCell parseTopRowCell(JSONObject item, int colLevel) {
        boolean hasRow = !mRowDimensionList.isEmpty();
        JSONObject dimension;
        if(colLevel < mColDimensionList.size()){
            dimension = mColDimensionList.get(colLevel);
        }else{
            dimension = null;
        }
        JSONArray cArray = item.optJSONArray("c");
        IFBITableCell cell;
        // At level 0, an item with no "c" whose "n" resolves to a dimension is a target shown
        // directly in the header and becomes a summary leaf labelled with that dimension's name.
        if (cArray == null && colLevel == 0) {
            String targetId = item.optString("n");
            JSONObject target = getDimension(targetId);
            if(target != null) {
                cell = IFBITableCell.create(target.optString("name"), target);
                cell.setCollapse(false);
                cell.setLevel(colLevel);
                cell.setSummary(true);
                return cell;
            }
        }

        cell = IFBITableCell.create(item.optString("n"), dimension);
        cell.setCollapse(false);
        cell.setLevel(colLevel);

        List<IFBITableCell> cells = new ArrayList<>();
        if(cArray != null && cArray.length() > 0){
            boolean hasChildren = false;
            for(int i = 0; i< cArray.length(); i++){
                JSONObject object = cArray.optJSONObject(i);
                JSONArray innerArray = object.optJSONArray("c");
                // A child counts as a header subtree when it has its own children or its "n" is
                // not a dimension id; isDid runs only when the inner array is empty and can turn
                // column totals off as a side effect.
                if((innerArray !=null && innerArray.length() > 0) || !isDid(object.optString("n"))) {
                    hasChildren = true;
                    cells.add(parseTopRowCell(object, colLevel + 1));
                }else{
                    // The first child that is a bare dimension id ends the loop; with row
                    // dimensions the children collected so far are replaced by one cell per
                    // target.
                    if(hasRow) {
                        cells = createTargetCellList();
                    }
                    if(colLevel < mColDimensionList.size() - 1) {
                        cell.setCollapse(true);
                    }
                    break;
                }
            }
            // A total column is added after real subtrees when totals are still on; with rows it
            // splits into one "summary:name" cell per target.
            if (hasChildren && isShowColTotal()) {
                IFBITableCell colTotalCell = new IFBITableCell(IFResourceUtil.getStringById(R.string.fr_bi_table_summary));
                colTotalCell.setSummary(true);
                if (hasRow){
                    colTotalCell.setChildren(createColSummaryList(false));
                }
                cells.add(colTotalCell);
            }
        }else{
            // A node on any column level but the last is marked collapsed when it has no children.
            if(colLevel < mColDimensionList.size() - 1) {
                cell.setCollapse(true);
            }
            // With no targets, a "--" summary leaf keeps the column so it still takes a width.
            if(mTargetDimensionList.isEmpty()) {
                IFBITableCell targetCell = new IFBITableCell("--");
                targetCell.setSummary(true);
                cells.add(targetCell);
            }
        }
        cell.setChildren(cells);
        return cell;
    }

    private boolean isDid(String n) {
        // A missing id switches column totals off for the whole table, not just this node.
        Map<String, IFBIDimensionModel> dimensionMap = getWidgetModel().getAllDimensionMap();
        boolean b = dimensionMap.containsKey(n);
        if(!b) {
            setShowColTotal(false);
        }
        return b;
    }

    /**
     *
     * 供行列汇总表头使用。
     *
     * @param isOuterMost 是否是最外层的统计指标选择区域，即：上方区域（已选统计指标）；下方是内部区域（多行多列下方的区域）
     */
    private List<IFBITableCell> createColSummaryList(boolean isOuterMost) {
        List<IFBITableCell> target = new ArrayList<>();
        for (JSONObject cellJson: mTargetDimensionList) {
            String text;
            // The outer header labels come from IFBITableCell.createSummaryCellText; inner ones
            // join the localized summary text and the target name with ":".
            if(isOuterMost) {
                text = IFBITableCell.createSummaryCellText(cellJson, true);
            }else{
                text = IFResourceUtil.getStringById(R.string.fr_bi_table_summary) + ":" + cellJson.optString("name");
            }
            IFBITableCell cell = new IFBITableCell(text);
            cell.setSummary(true);
            cell.setCollapse(true);
            target.add(cell);
        }
        return target;
    }

    /**
     * 行转列表格的表头中，生成目标块。
     */
    private List<IFBITableCell> createTargetCellList() {
        List<IFBITableCell> target = new ArrayList<>();
        // One summary cell per target, labelled with its name or an empty string.
        for (JSONObject cellJson: mTargetDimensionList) {
            IFBITableCell cell = new IFBITableCell(cellJson.optString("name", ""));
            cell.setSummary(true);
            target.add(cell);
        }
        return target;
    }

    public List<JSONObject> getTargetDimensionList() {
        return mTargetDimensionList;
    }

    /**
     * The list is stored by reference, so the next refreshOptions clears and refills the caller's
     * list; the name list is not rebuilt here.
     */
    public void setTargetDimensionList(List<JSONObject> targetDimensionList) {
        mTargetDimensionList = targetDimensionList;
    }

    public List<JSONObject> getColDimensionList() {
        return mColDimensionList;
    }

    public void setColDimensionList(List<JSONObject> colDimensionList) {
        mColDimensionList = colDimensionList;
    }

    public List<JSONObject> getRowDimensionList() {
        return mRowDimensionList;
    }

    public void setRowDimensionList(List<JSONObject> rowDimensionList) {
        mRowDimensionList = rowDimensionList;
    }

    @Override
    public int getRightWidth() {
        // Set by calculateColWidth; 0 until the first sizing pass and after one that finds no leaf
        // columns.
        return mTotalContentWidth;
    }

    public int getColLevel() {
        // Equals the number of used column dimensions, which parseTopRowCell uses as the depth for
        // its dimension lookups.
        return mColDimensionList.size();
    }
}
