/*
 * Base view for BI dashboard widgets: it inflates a shared layout with a title bar, main body,
 * error container and drill area, then asks the subclass for its data setup and a renderer view. A
 * refresh merges the drill history, relate filter and parameter filter into the mutable
 * widgetOptions object and copies fresh model parts into it. Unless the widget is still lazy, it
 * then takes one of three fetch paths: a plain fetch, a cube update followed by a fetch for
 * real-time widgets, or, for real-time widgets in direct mode, an SQL parameter lookup followed by
 * a direct fetch. Each successful response is cached, clears the error view and reaches
 * onDataLoaded, which applies a color or uploaded-image background to the renderer. Nothing is
 * fetched until trigger clears the lazy flag.
 */
package com.fr.android.bi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.bi.IFBIModule;
import com.fr.android.bi.R;
import com.fr.android.bi.api.BIBaseWidgetApi;
import com.fr.android.bi.api.BIRealTimeApi;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.KeyCompat;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.parameter.convert.IFParameter4BIBase;
import com.fr.android.bi.ui.DrillViewToggle;
import com.fr.android.bi.ui.IFBIWidgetInterface;
import com.fr.android.bi.utils.ColorUtils;
import com.fr.android.bi.utils.IFBIDirectHelper;
import com.fr.android.bi.utils.IFBIRelateInterface;
import com.fr.android.bi.utils.IFBIUtils;
import com.fr.android.bi.utils.IFBIVersionHelper;
import com.fr.android.bi.utils.IFBIWidgetCacheManager;
import com.fr.android.bi.utils.IFJSONHelper4BI;
import com.fr.android.bi.utils.IFLazyLoad;
import com.fr.android.bi.utils.drill.IFBICommonDriller;
import com.fr.android.bi.utils.drill.IFBIDrillable;
import com.fr.android.bi.utils.drill.IFBIDriller;
import com.fr.android.bi.utils.relate.IFBIRelatable;
import com.fr.android.core.data.api.IFRequestError;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.data.IFLoginInfo;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.tools.IFMonitor;
import com.fr.android.ui.layout.core.CoreWarpperLayout;
import com.fr.android.utils.IFFeatureObserver;
import com.fr.android.utils.IFLinkManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply initData and createRenderer, and both run inside this class's constructor.
 * They therefore run before the subclass's own field initializers and constructor body, so they
 * must not depend on subclass state.
 */
public abstract class BIBaseWidget extends CoreWarpperLayout
        implements IFFeatureObserver, IFBaseWidget, IFBIWidgetInterface, IFBIDrillable, IFBIRelatable, IFLazyLoad {

    public static final int MIN_HEIGHT = 140;
    public static final int MAX_HEIGHT = 350;
    public static final int PADDING = 5;

    /**
     * SQL parameter list from the last successful getAllSqlParameters call; it is null until then,
     * and createDirectParameter and getParameterType read it.
     */
    private JSONArray directParameters;

    private IFBIFormTitleBar titleBar;
    private LinearLayout mainBody;
    private LinearLayout errorViewContainer;
    private DrillViewToggle drillViewToggle;
    private LinearLayout drillViewContainer;
    /**
     * 在真正执行刷新前，true
     */
    private boolean mLazyLoad = true;
    /**
     * Last color applied by setWidgetBackgroundColor. It starts at 0, so a parsed color of 0
     * causes no call and the widget keeps the transparent background set in init.
     */
    protected int backgroundColor = 0;
    /**
     * Last image id requested. It starts empty, so an empty or null id never triggers a download.
     */
    protected String backgroundImage = "";
    private IFBIDriller mDriller;

    /**
     * 子类创建的渲染视图，直接引用。
     */
    private View renderer;

    /**
     * Supplies the JSON key names used for image ids and filter fields.
     */
    protected final KeyCompat keyCompat = KeyCompat.get();

    private BIBaseWidgetApi api;
    private BIRealTimeApi realTimeApi;

    //board对应的sessionID
    private String sessionID;
    //钻取与联动合并后的筛选
    private JSONObject filter;
    //联动筛选
    private JSONObject relateFilter;

    //参数控件传入的筛选
    private JSONObject filterFromParameter;

    //model
    private IFBIBaseWidgetModel mWidgetModel;
    //视图中需要的参数
    private JSONObject widgetOptions;
    //是否是realTime控件
    private boolean isRealTime;

    protected IFBIRelateInterface relateInterface;

    /**
     * The options are a JSON snapshot of the model taken now, and the parameter filter is read
     * once from IFLinkManager for this session.
     */
    public BIBaseWidget(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context);
        this.mWidgetModel = widgetModel;
        this.widgetOptions = widgetModel.toJSON();
        this.sessionID = widgetModel.getSessionId();
        this.filterFromParameter = IFLinkManager.getParameterResult(sessionID);
        this.init();
    }

    /**
     * Here the model is built from the raw options through the overridable
     * onCreateWidgetDataModel, which runs before any subclass field is set.
     */
    public BIBaseWidget(Context context, JSONObject options, String sessionID, int entryInfoID, int width, int height, boolean appRelayout) {
        super(context);
        this.sessionID = sessionID;
        this.widgetOptions = options;
        this.filterFromParameter = IFLinkManager.getParameterResult(sessionID);
        this.mWidgetModel = onCreateWidgetDataModel(widgetOptions);
        this.init();
    }

    /**
     * isRealTime and the driller are set before initData, and the API objects are created after
     * it. createRenderer must come after the inflate because the renderer is added to mainBody.
     */
    private void init() {
        // Color 0 is fully transparent in ARGB.
        setBackgroundColor(0);
        this.isRealTime = mWidgetModel.isRealTime();
        mDriller = new IFBICommonDriller(this);

        initData();

        this.api = new BIBaseWidgetApi(this);
        this.realTimeApi = new BIRealTimeApi(getContext());

        // Passing this as root attaches the inflated views to the widget, so root is this widget
        // and the lookups below search its children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fr_bi_base_widget_layout, this);
        titleBar = (IFBIFormTitleBar) root.findViewById(R.id.fr_bi_widget_title);
        mainBody = (LinearLayout) root.findViewById(R.id.fr_bi_widget_main_body);
        errorViewContainer = (LinearLayout) root.findViewById(R.id.fr_bi_widget_error_view_container);
        drillViewToggle = (DrillViewToggle) root.findViewById(R.id.fr_bi_widget_drill_toggle);
        drillViewContainer = (LinearLayout) root.findViewById(R.id.fr_bi_widget_drill_container);

        // hasTitle returns false by default, so the title bar stays GONE unless a subclass
        // overrides it.
        if (hasTitle()) {
            titleBar.setVisibility(VISIBLE);
            titleBar.setWidgetModel(mWidgetModel);
        } else {
            titleBar.setVisibility(GONE);
        }
        // 子类实现
        renderer = createRenderer();
        mainBody.addView(renderer);

        // Registered under the runtime subclass's simple name from featureName.
        IFMonitor.getInstance().addMonitor("Widget", featureName());
    }

    /**
     * Hook read by setRenderViewBackground; it defaults to the type-1 check and subclasses may
     * override it.
     */
    protected boolean needSetBackgroundColorWhenCreateRenderView() {
        return hasBackgroundColor();
    }

    // 背景类型: 1 为颜色
    protected boolean hasBackgroundColor()
    {
        return mWidgetModel != null && mWidgetModel.getSettings() != null && mWidgetModel.getSettings().getBackgroundType() == 1;
    }

    // 背景类型: 2 为图片
    protected boolean hasBackgroundImage()
    {
        return  mWidgetModel != null && mWidgetModel.getSettings() != null && mWidgetModel.getSettings().getBackgroundType() == 2;
    }

    protected boolean needSetBackgroundImageWhenCreateRenderView() {
        return hasBackgroundImage();
    }

    /**
     * Returns 0 unless the background type is 1; the background value string is then parsed by
     * ColorUtils with 0 passed as its second argument.
     */
    protected int getBackgroundColor() {
        int color = 0;
        if(mWidgetModel != null && mWidgetModel.getSettings() != null){
            IFBIBaseWidgetModel.Settings setting = mWidgetModel.getSettings();
            String strColor = setting.getBackgroundValue();
            if(setting.getBackgroundType() == 1) {
                color = ColorUtils.parse(strColor, 0);
            }
        }
        return color;
    }

    /**
     * The comparison uses one field for the whole widget, not one per view. Calling this on a
     * second view with the same color therefore leaves that view unchanged.
     */
    protected void setWidgetBackgroundColor(@NonNull View view){
        int color = getBackgroundColor();
        if(backgroundColor != color){
            this.backgroundColor = color;
            view.setBackgroundColor(color);
        }
    }

    /**
     * Returns the background value whatever the background type, so callers check
     * hasBackgroundImage first, as setRenderViewBackground does.
     */
    @Nullable
    protected String getWidgetBackgroundImageId() {
        String imageId = null;
        if(mWidgetModel != null && mWidgetModel.getSettings() != null){
            IFBIBaseWidgetModel.Settings setting = mWidgetModel.getSettings();
            imageId = setting.getBackgroundValue();
        }
        return imageId;
    }

    /**
     * The id is stored before the request is sent, so a failed download is not tried again until a
     * different id arrives. The download runs only when the id changed and is not empty.
     */
    protected void setWidgetBackgroundImage(@NonNull final View view) {
        final String imageId = getWidgetBackgroundImageId();
        if(!IFStringUtils.equals(backgroundImage, imageId)){
            backgroundImage = imageId;
            if(IFStringUtils.isNotEmpty(imageId)) {
                Map<String, String> paras = new HashMap<>();
                paras.put(keyCompat.imageId, imageId);
                // The request goes to the server URL from the login info with module "fr_bi" and
                // action "get_uploaded_image", carries the image id under the keyCompat key, and
                // shows a wait dialog.
                IFNetworkHelper.loadBytesWithWaitDialog(IFLoginInfo.getInstance(getContext()).getServerUrl(),
                        "fr_bi",
                        "get_uploaded_image",
                        paras,
                        new Callback<byte[]>() {
                            @Override
                            public void load(byte[] bytes) {
                                // Empty or null responses are ignored, so the view keeps its
                                // previous background.
                                if(bytes != null && bytes.length > 0) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    setupImage(view, bitmap);
                                }
                            }

                            @Override
                            public void loadFail() {
                                IFLogger.error("Error in getImage");
                            }
                        }, getContext());
            }
        }
    }

    /**
     * The bitmap is wrapped with this widget's resources; subclasses may override how the image is
     * applied.
     */
    protected void setupImage(View view, Bitmap bitmap) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
        view.setBackgroundDrawable(bitmapDrawable);
    }

    /**
     * Called only from the JSON constructor, during construction; subclasses return their own
     * model type here.
     */
    protected IFBIBaseWidgetModel onCreateWidgetDataModel(JSONObject jsonObject) {
        return new IFBIBaseWidgetModel(jsonObject);
    }

    protected boolean hasTitle() {
        return false;
    }

    public LinearLayout getMainBody() {
        return mainBody;
    }

    public DrillViewToggle getDrillViewToggle() {
        return drillViewToggle;
    }

    public LinearLayout getDrillViewContainer() {
        return drillViewContainer;
    }

    /**
     * Called from init after isRealTime and the driller are set, but before the API objects and
     * child views exist.
     */
    protected abstract void initData();

    /**
     * Must return a view, because it is added straight into mainBody and kept as renderer for the
     * background step in onDataLoaded.
     */
    @NonNull
    protected abstract View createRenderer();

    /**
     * The IFBaseWidget methods below with empty bodies or null or false returns are defaults that
     * subclasses may override.
     */
    @Override
    public void setDimension(int width, int height, boolean onChosenState, boolean isSingle) {

    }

    @Override
    public void fireEventSingleUp(MotionEvent event) {

    }

    @Override
    public String getWidgetName() {
        return mWidgetModel.getWidgetTitle();
    }

    @Override
    public void setWidgetName(String widgetName) {

    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void setVisible(boolean isVisible) {

    }

    @Override
    public void setText(String text) {

    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public void fireEvent(String eventName) {

    }

    /**
     * Only clears the relate interface; filters and the lazy flag are kept.
     */
    @Override
    public void reset() {
        this.setRelateInterface(null);
    }

    @Override
    public void setNeedRefresh(boolean needRefresh) {

    }

    @Override
    public boolean isNeedRefresh() {
        return false;
    }

    @Override
    public void fireEventWithThisChange(String eventName) {

    }

    @Override
    public String getDepParaMapStr() {
        return null;
    }

    @Override
    public void setDepParaMap(Map<String, String> depStr) {

    }

    @Override
    public String getTextFromValue(String value) {
        return null;
    }

    @Override
    public void setValue(String value) {

    }

    @Override
    public Object getValue() {
        return null;
    }

    /**
     * Delegates to getValue, so it yields null unless a subclass overrides one of them.
     */
    @Override
    public Object getValueForSubmit() {
        return getValue();
    }

    @Override
    public JSONObject getRelateOptions(String seriesName, String cateName, String originalTargetNameID, String targetID) {
        return null;
    }

    /**
     * Sets the same unseen-linkage state on the title bar as showLinkageIcon and may reset the
     * driller. It does not refresh data itself.
     */
    @Override
    public void doRelate(JSONObject jsonObject) {
        if (titleBar != null) {
            titleBar.setHasLinkage(true);
            titleBar.setVisited(false);
        }
        //版本不低于 402 时重置钻取
        if (!IFBIVersionHelper.isLowerThan(402)) {
            getDriller().reset();
        }
    }

    @Override
    public void doHyperLinkDynamic(String paras) {

    }

    /**
     * Replaces the parameter filter and runs a full refresh; a lazy widget still fetches nothing.
     */
    @Override
    public void doFilterParameter(JSONObject parameter) {
        filterFromParameter = parameter;
        refreshData();
    }

    @Override
    public void setData(JSONArray jsonArray) {

    }

    @Override
    public JSONArray getData() {
        return null;
    }

    @Override
    public void dealRelateReport(String para) {

    }

    @Override
    public void loadWithDefaultParaInWidget() {

    }

    @Override
    public boolean isChart() {
        return false;
    }

    @Override
    public boolean isReport() {
        return false;
    }

    /**
     * Stored for subclasses; reset sets it back to null.
     */
    @Override
    public void setRelateInterface(IFBIRelateInterface relateInterface) {
        this.relateInterface = relateInterface;
    }

    @Override
    public String getBIWidgetId() {
        // Read from the "widgetName" option, whereas getWidgetName returns the model's title.
        return widgetOptions.optString("widgetName");
    }

    /**
     * No refresh happens here; the new filter takes effect on the next refreshData.
     */
    public void setFilterFromParameter(JSONObject filterFromParameter) {
        this.filterFromParameter = filterFromParameter;
    }

    /**
     * 钻取与联动合并后的筛选.
     */
    public JSONObject getFilter() {
        return this.filter;
    }

    /**
     * Rewrites the filter values of both dimension groups in place, collects them into one array
     * and converts it with makeFilterArrayCommonFormat.
     */
    private JSONObject getFilterFromCateAndSeries() {
        JSONArray filter = new JSONArray();
        List<IFBIDimensionModel> dimension1List = mWidgetModel.getDimension1().values();
        List<IFBIDimensionModel> dimension2List = mWidgetModel.getDimension2().values();

        getFilterFromDimensionList(filter, dimension1List);
        getFilterFromDimensionList(filter, dimension2List);

        return IFBIUtils.makeFilterArrayCommonFormat(filter);
    }

    /**
     * Dimensions whose filter value is null are skipped. The object returned by getFilterValue is
     * changed before it is appended.
     */
    private void getFilterFromDimensionList(JSONArray filter, List<IFBIDimensionModel> list) {
        for (int i = 0; i < list.size(); i++) {
            IFBIDimensionModel dimension = list.get(i);
            JSONObject filterValue = dimension.getFilterValue();
            if (filterValue != null) {
                parseDimensionsFilter(filterValue, dimension.getSrc().toJSON(), dimension.getID());
                filter.put(filterValue);
            }
        }
    }

    /**
     * 给筛选项设置数据源, 与当前维度无关的项改为恒真筛选.
     * 不需要 return , 直接改变 jo 就好 .
     *
     * @param jo  筛选的每一项
     * @param src 当前筛选对象的数据源
     * @param did 当前筛选对象的id
     */
    public void parseDimensionsFilter(JSONObject jo, JSONObject src, String did) {
        // optInt gives 0 when the key is missing, so such an item takes the leaf branch.
        int filterType = jo.optInt(keyCompat.filterType);
        // 80 / 81: 组合筛选, 递归处理其中每一项
        if (filterType == 80 || filterType == 81) {
            JSONArray array = jo.optJSONArray(keyCompat.filterValue);
            // Example: a type-80 node with two leaves, one whose targetId equals did, gets _src
            // added to that leaf while the other leaf's type becomes 91.
            for (int i = 0; i < array.length(); i++) {
                parseDimensionsFilter(array.optJSONObject(i), src, did);
            }
        } else {
            try {
                // optString gives an empty string when targetId is absent.
                if (IFStringUtils.equals(jo.optString(keyCompat.targetId), did)) {
                    jo.put("_src", src);
                } else {
                    //和这个 jo 没有什么关系, 就是来充当 or 拴住其他没有用的东西
                    jo.put(keyCompat.filterType, 91);
                }
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }
    }

    /**
     * Stored without refreshing; mergeFilter combines it with the drill filter on the next
     * refreshData.
     */
    public void setRelateFilter(JSONObject filter) {
        this.relateFilter = filter;
    }

    @Override
    public IFBIDriller getDriller() {
        return mDriller;
    }

    /**
     * Clears the lazy flag so this refresh and later ones really fetch; setLazyLoad(true) turns
     * lazy mode back on.
     */
    @Override
    public void trigger() {
        this.mLazyLoad = false;
        refreshData();
    }

    @Override
    public boolean isLazy() {
        return mLazyLoad;
    }

    public void setLazyLoad(boolean lazy) {
        this.mLazyLoad = lazy;
    }

    ////////////////////////////////// REFRESH DATA BEGIN ////////////////////////////////

    public void refreshData() {
        mergeFilter();
        updateOptions();
        updateWidget();
        titleBar.setWidgetModel(mWidgetModel);
    }

    /**
     * widget只沾filterFromParameter时，调用此方法
     */
    private void refreshDataJustParameter() {
        // Writes only the parameter filter into the options; the filter field, the model's filter
        // and the title bar stay unchanged.
        mergeFilterJustParameter();

        updateOptions();
        updateWidget();
    }

    /**
     * Example paths: a real-time widget in direct mode goes getDirectSqlParameters then
     * fetchDirectData; a real-time widget outside direct mode goes updateCube then fetchData; any
     * other widget calls fetchData directly.
     */
    private void updateWidget() {
        if (!isLazy()) {
            if (isRealTime()) {
                if (IFBIModule.isDirect()) {
                    getDirectSqlParameters();
                } else {
                    updateCube();
                }
            } else {
                fetchData();
            }
        }
    }

    /**
     * A "parameter" option is written only when the built object is non-empty, so an entry from an
     * earlier refresh stays otherwise. The direct fetch runs on both success and error.
     */
    private void getDirectSqlParameters() {
        realTimeApi.getAllSqlParameters(new BIRealTimeApi.JSONArrayCallback() {
            @Override
            public void onSuccess(@Nullable JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                directParameters = jsonArray;

                JSONObject directParameter = createDirectParameter();
                if (directParameter.length() > 0) {
                    try {
                        widgetOptions.put("parameter", directParameter);
                    } catch (JSONException e) {
                        IFLogger.error("Error in put value to JSONObject");
                    }
                }
                fetchDirectData();
            }

            @Override
            public void onError(IFRequestError err) {
                super.onError(err);
                fetchDirectData();
            }
        });
    }

    /**
     * One entry per parameter widget whose init options have isParameter set and whose value is
     * empty or JSON text, keyed by its
     * parameterText; a repeated parameterText keeps the last one. Empty when there are no
     * parameter widgets or no SQL parameters. A JSONException stops the loop and returns what was
     * built so far.
     */
    private JSONObject createDirectParameter() {
        JSONObject parameter = new JSONObject();
        // With no parameter widgets or no SQL parameters, nothing is looked up and the result is
        // empty.
        List<IFBaseWidget> parameterList = IFLinkManager.getParameterList(sessionID);
        if (parameterList == null || parameterList.size() == 0
                || directParameters == null || directParameters.length() == 0) {
            return parameter;
        }

        try {
            for (IFBaseWidget paraWidget : parameterList) {
                // A new object is built for each widget but is stored only for IFParameter4BIBase
                // widgets with isParameter set.
                JSONObject object = new JSONObject();
                if (paraWidget instanceof IFParameter4BIBase) {
                    IFParameter4BIBase paraBaseEditor = (IFParameter4BIBase) paraWidget;
                    JSONObject initOptions = paraBaseEditor.getInitOptions();
                    String type = initOptions.optString("type");
                    boolean isParameter = initOptions.optBoolean("isParameter");

                    if (isParameter) {
                        String directValueStr = paraBaseEditor.getValue();
                        JSONObject directValue;
                        if (IFStringUtils.isEmpty(directValueStr)) {
                            directValue = new JSONObject();
                        } else {
                            // A value that is not JSON text is skipped and the loop goes on.
                            try {
                                directValue = new JSONObject(directValueStr);
                            } catch (JSONException e) {
                                IFLogger.error("Error in parse parameter value!");
                                continue;
                            }
                        }
                        // A value already shaped as type plus value is used as is. Otherwise it is
                        // wrapped, for example "" becomes {"type": T} and {"a":1} becomes {"type":
                        // T, "value": {"a":1}}, where T comes from the widget's "type" option.
                        if (directValue.has("type") && directValue.has("value")) {
                            object.put("value", directValue);
                        } else {
                            JSONObject value = new JSONObject();
                            value.put("type", IFBIDirectHelper.getDirectTypeFromParameterType(type));
                            if (directValue.length() > 0) {
                                value.put("value", directValue);
                            }
                            object.put("value", value);
                        }

                        String parameterText = initOptions.optString("parameterText");
                        // Takes the type of the SQL parameter whose text matches, or -1 when none
                        // matches.
                        int parameterType = getParameterType(parameterText);
                        object.put("parameter_type", parameterType);

                        parameter.put(parameterText, object);
                    }
                }
            }
        } catch (JSONException e) {
            IFLogger.error("Error in put value to JSONObject!");
        }

        return parameter;
    }

    /**
     * Linear search that returns the first match. A JSONException, raised when an element is not
     * an object, ends the search with -1.
     */
    private int getParameterType(String parameterText) {
        try {
            for (int i = 0; i < directParameters.length(); i++) {
                JSONObject jsonObject = directParameters.getJSONObject(i);
                String text = jsonObject.optString("text");
                int type = jsonObject.optInt("type");
                if (parameterText.equals(text)) {
                    return type;
                }
            }
        } catch (JSONException e) {
            IFLogger.error("Error in get JSONObject!");
        }

        return -1;
    }

    /**
     * A success caches the table data under the context's string form and the widget title,
     * restores the main body and calls onDataLoaded.
     */
    private void fetchDirectData() {
        api.fetchDirectData(new BIBaseWidgetApi.JSONObjectCallback(this) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);

                IFBIWidgetCacheManager.getInstance().cacheTableData(BIBaseWidget.this.getContext().toString(), mWidgetModel.getWidgetTitle(), jsonObject);
                setErrorView(null);
                onDataLoaded(jsonObject);
            }

            @Override
            public void onError(IFRequestError err) {
                // Unlike fetchData, the callback's default error handling always runs first, and
                // code -2 adds a toast on top.
                super.onError(err);

                if (err.getErrorCode() == -2) {
                    String text = IFResourceUtil.getStringById(R.string.fr_data_loading_failed);
                    IFUIMessager.toast(BIBaseWidget.this.getContext(), text, 1000);
                }
            }
        });
    }

    /**
     * Replaces the "filter" option with the parameter filter alone.
     */
    private void mergeFilterJustParameter() {
        try {
            widgetOptions.put("filter", filterFromParameter);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
    }

    /**
     * 合并 3 种 filter 信息.
     */
    private void mergeFilter() {
        //针对 drill 操作创建的 filter
        JSONObject drillFilter = mWidgetModel.getDrillHistory().toFilter();

        // The field keeps only drill plus relate, and getFilter returns this. The parameter filter
        // is merged in only for the request options below.
        filter = IFBIUtils.mergeFilterArray(drillFilter, relateFilter);

        try {
            widgetOptions.put("filter", IFBIUtils.mergeFilterArray(filterFromParameter, filter));
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }

        // The model likewise gets the filter without the parameter part.
        mWidgetModel.setFilter(filter);
    }

    /**
     * 把刚刚更新好的各种信息都取出来, 不然都没办法进行相应的数据请求
     */
    protected void updateOptions() {
        try {
            IFJSONHelper4BI.convertDimensionFilter(this, getSessionID());
            JSONObject options = mWidgetModel.toJSON();

            widgetOptions.put("clicked", options.optJSONObject("clicked"));
            widgetOptions.put("view", options.optJSONObject("view"));
            widgetOptions.put("dimensions", options.optJSONObject("dimensions"));
        } catch (JSONException e) {
            IFLogger.error("error in mergeFilter");
        }
    }

    /**
     * Only onSuccess is overridden, so after a failed cube update nothing here fetches data.
     */
    private void updateCube() {
        realTimeApi.updateCube(getSessionID(), mWidgetModel.getDBTableID(), new BIRealTimeApi.JSONObjectCallback() {
            @Override
            public void onSuccess(@Nullable JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                fetchData();
            }
        });
    }

    /**
     * For error code -2 only a toast is shown; any other code goes to the callback's own onError.
     */
    private void fetchData() {
        api.fetchData(new BIBaseWidgetApi.JSONObjectCallback(this) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                IFBIWidgetCacheManager.getInstance().cacheTableData(BIBaseWidget.this.getContext().toString(), mWidgetModel.getWidgetTitle(), jsonObject);
                setErrorView(null);
                onDataLoaded(jsonObject);
            }

            @Override
            public void onError(IFRequestError err) {
                if (err.getErrorCode() == -2) {
                    String text = IFResourceUtil.getStringById(R.string.fr_data_loading_failed);
                    IFUIMessager.toast(BIBaseWidget.this.getContext(), text, 1000);
                } else {
                    super.onError(err);
                }
            }
        });
    }

    public IFBIBaseWidgetModel getWidgetModel(){
        return mWidgetModel;
    }

    ////////////////////////////////// REFRESH DATA END ////////////////////////////////

    public boolean isRealTime() {
        return this.isRealTime;
    }

    /**
     * Subclasses override this to render the data. An override that skips super also skips the
     * background step.
     */
    protected void onDataLoaded(JSONObject data){
        setRenderViewBackground();
    }

    /**
     * The color check comes first; with the default hooks at most one branch applies, because the
     * background type is either 1 or 2.
     */
    protected void setRenderViewBackground(){
        if (needSetBackgroundColorWhenCreateRenderView()) {
            setWidgetBackgroundColor(renderer);
        } else if (needSetBackgroundImageWhenCreateRenderView()) {
            setWidgetBackgroundImage(renderer);
        }
    }

    @Override
    public boolean isTransferFilter() {
        return mWidgetModel.getSettings().isTransferFilter();
    }

    /**
     * 显示联动小红点
     */
    public void showLinkageIcon() {
        if (titleBar != null) {
            titleBar.setHasLinkage(true);
            titleBar.setVisited(false);
        }
    }

    /**
     * 隐藏联动小红点
     */
    public void hideLinkageIcon() {
        if (titleBar != null) {
            titleBar.setHasLinkage(false);
            titleBar.setVisited(false);
        }
    }

    public IFBIFormTitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public JSONObject getWidgetOptions() {
        return widgetOptions;
    }

    /**
     * 这个 CoreWidget 的占位符大小 发生了变化.
     * 重新 resize 自己里面的 view.
     */
    public void resize() {

    }

    public void release() {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // super runs first, so resize sees the new size.
        super.onSizeChanged(w, h, oldw, oldh);
        this.resize();
    }

    public String getSessionID() {
        return sessionID;
    }

    @Override
    public String featureName() {
        // Uses the runtime class, so a subclass named X reports "X".
        return this.getClass().getSimpleName();
    }

    /**
     * Passing null restores the main body only if an error view had hidden it. Otherwise the error
     * view is detached from any previous parent, because addView throws if the view still has one,
     * and then it replaces the container's contents.
     */
    public void setErrorView(@Nullable View errorView) {
        if (errorView == null) {
            if (mainBody.getVisibility() == GONE) {
                mainBody.setVisibility(VISIBLE);
                errorViewContainer.setVisibility(GONE);
            }
        } else {
            if (errorView.getParent() != null) {
                ((ViewGroup) (errorView.getParent())).removeView(errorView);
            }
            mainBody.setVisibility(GONE);
            errorViewContainer.removeAllViews();
            errorViewContainer.addView(errorView);
            errorViewContainer.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (IFDeviceUtils.isPad()) {
            // 平板上点击 widget 时将其提到最上层
            this.bringToFront();
        }

        // The event is still dispatched normally after the widget is raised.
        return super.dispatchTouchEvent(ev);
    }
}
