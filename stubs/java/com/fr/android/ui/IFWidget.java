package com.fr.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.base.IFBaseWidget;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFWebHelper;
import com.fr.android.utils.IFFormLinkHelper;
import com.fr.android.utils.IFLinkManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 表单控件的基类. 构造时按控件设置建出显示的视图 (createRenderer),
 * 控件设置里 "listeners" 中的事件脚本经 Rhino 执行, 值改变时经会话的联动助手联动其它控件.
 */
public abstract class IFWidget extends LinearLayout implements IFBaseWidget {

    protected org.mozilla.javascript.Context jsCx;
    protected Scriptable parentScope;
    protected JSONObject widgetOptions;
    protected int entryInfoID;
    protected boolean visible = true;
    protected boolean enable = true;
    protected TextView titleValue;
    protected Map<String, String> show2RealValue = new HashMap<String, String>();
    protected Map<String, String> realValue2Show = new HashMap<String, String>();

    private String sessionID;
    private boolean appRelayout;
    private boolean needRefresh;
    private Map<String, String> depParaMap;
    private String startSymbol = "";
    private String endSymbol = "";

    public IFWidget(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options,
                    String sessionID, boolean appRelayout) {
        this(context, jsCx, parentScope, options, sessionID, 0, 0, 0, appRelayout);
    }

    public IFWidget(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options,
                    String sessionID, int entryInfoID, boolean appRelayout) {
        this(context, jsCx, parentScope, options, sessionID, entryInfoID, 0, 0, appRelayout);
    }

    /**
     * 先 preToLoadRender, 再建出显示的视图, 所以子类的 createRenderer 在子类构造体之前执行.
     */
    public IFWidget(Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options,
                    String sessionID, int entryInfoID, int showWidth, int showHeight, boolean appRelayout) {
        super(context);
        setOrientation(VERTICAL);
        this.jsCx = jsCx;
        this.parentScope = parentScope;
        this.widgetOptions = options == null ? new JSONObject() : options;
        this.sessionID = sessionID;
        this.entryInfoID = entryInfoID;
        this.appRelayout = appRelayout;
        this.visible = !widgetOptions.optBoolean("invisible");
        this.enable = !widgetOptions.optBoolean("disabled");
        if (showWidth > 0 && showHeight > 0) {
            setLayoutParams(new ViewGroup.LayoutParams(showWidth, showHeight));
        }
        preToLoadRender(context, widgetOptions);
        if (shouldShowTitleLayout()) {
            titleValue = new TextView(context);
            titleValue.setText(widgetOptions.optString("title"));
            addView(titleValue);
        }
        View renderer = createRenderer(context, jsCx, widgetOptions);
        if (renderer != null && renderer.getParent() == null) {
            addView(renderer);
        }
        setVisible(visible);
        setEnable(enable);
    }

    protected abstract View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject options);

    /**
     * 建视图之前的准备, 子类可在此读取控件设置.
     */
    protected void preToLoadRender(Context context, JSONObject options) {
    }

    public String getSessionID() {
        return sessionID;
    }

    public JSONObject getWidgetOptions() {
        return widgetOptions;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    @Override
    public String getWidgetName() {
        return widgetOptions.optString("widgetName");
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        setEnabled(enable);
    }

    @Override
    public void setText(String text) {
        setValue(text);
    }

    @Override
    public Object getText() {
        return getValueForSubmit();
    }

    @Override
    public void setValue(String value) {
    }

    @Override
    public Object getValue() {
        return getValueForSubmit();
    }

    @Override
    public Object getValueForSubmit() {
        return "";
    }

    @Override
    public void reset() {
        setValue("");
    }

    @Override
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public boolean isNeedRefresh() {
        return needRefresh;
    }

    @Override
    public void setDepParaMap(Map<String, String> depParaMap) {
        this.depParaMap = depParaMap;
    }

    public void setStartSymbol(String startSymbol) {
        this.startSymbol = startSymbol;
    }

    public void setEndSymbol(String endSymbol) {
        this.endSymbol = endSymbol;
    }

    /**
     * 值改变后: 经联动助手刷新依赖本控件的控件, 再执行 "afteredit" 事件. 控件显示之前设的值是它的初值,
     * 不算改动.
     */
    protected void fireValueChange() {
        if (!isAttachedToWindow()) {
            return;
        }
        IFFormLinkHelper helper = IFLinkManager.getHelper(sessionID);
        if (helper != null) {
            String value = IFStringUtils.toString(getValueForSubmit());
            helper.generalLink(getWidgetName(), value, value);
        }
        fireEvent("afteredit");
    }

    /**
     * 执行控件设置 "listeners" 中名为 eventName 的事件脚本, 脚本中的 this 为本控件.
     */
    @Override
    public void fireEvent(String eventName) {
        JSONArray listeners = widgetOptions.optJSONArray("listeners");
        for (int i = 0; listeners != null && i < listeners.length(); i++) {
            JSONObject listener = listeners.optJSONObject(i);
            if (listener != null && IFComparatorUtils.equalsNoCap(eventName, listener.optString("eventName"))) {
                runScript(listener.optString("action"));
            }
        }
    }

    @Override
    public void fireEventWithThisChange(String eventName) {
        fireEvent(eventName);
    }

    private void runScript(String action) {
        if (parentScope == null || IFStringUtils.isBlank(action)) {
            return;
        }
        org.mozilla.javascript.Context cx = IFContextManager.getJsCx();
        try {
            Function function = cx.compileFunction(parentScope, "function(){" + action + "\n}", getWidgetName(), 1, null);
            function.call(cx, parentScope, org.mozilla.javascript.Context.toObject(this, parentScope), new Object[0]);
        } catch (Exception e) {
            IFLogger.error("error in event of " + getWidgetName() + ": " + e.getMessage());
        }
    }

    @Override
    public void setDimension(int width, int height, boolean onChosenState, boolean isSingle) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }

    /**
     * 超链参数 (a=1&b=2 或 JSON) 改变后刷新本控件.
     */
    @Override
    public void doHyperLinkDynamic(String linkName) {
        doHyperlinkDynamicWithTitle(linkName);
    }

    /**
     * 有标题时按超链参数重新计算标题.
     */
    protected void doHyperlinkDynamicWithTitle(String linkName) {
        if (shouldShowTitleLayout()) {
            Map<String, String> parameters = new HashMap<String, String>();
            IFWebHelper.putParaStringIntMaps(linkName, parameters);
            parameters.put("sessionID", sessionID);
            loadTitleValue(parameters, getWidgetName());
        }
    }

    protected void loadTitleValue(Map<String, String> initParameters, String titleWidgetName) {
    }

    protected boolean canHasTitle() {
        return false;
    }

    protected boolean shouldShowTitleLayout() {
        return canHasTitle() && IFStringUtils.isNotEmpty(widgetOptions.optString("title"));
    }

    /**
     * 标题与内容之间的竖直间距 (像素).
     */
    protected int getvGap() {
        return IFHelper.dip2px(getContext(), 2);
    }

    @Override
    public void dealRelateReport(String para) {
        doHyperLinkDynamic(para);
    }

    @Override
    public void loadWithDefaultParaInWidget() {
        depParaMap = null;
        reset();
    }

    public void dataRefresh() {
    }

    @Override
    public boolean isChart() {
        return false;
    }

    public boolean isPlain() {
        return false;
    }

    public boolean hasEditor() {
        return false;
    }

    public boolean concretHeight() {
        return false;
    }

    public boolean needsWhiteBackground() {
        return false;
    }

    public boolean isBaiduGisMap(JSONObject options) {
        return false;
    }

    public int getWidgetMinimumInitHeight() {
        return IFHelper.dip2px(getContext(), 40);
    }

    /**
     * 按移动端尺寸重排的控件用手机尺寸.
     */
    public boolean useMobileSize() {
        return appRelayout;
    }

    public boolean usePadLayoutView() {
        return IFDeviceUtils.isPad();
    }

    /**
     * 真实值换成显示值; 没有对应的显示值时原样返回.
     */
    protected String handleDataBinding(String value) {
        String show = realValue2Show.get(value);
        return show == null ? value : show;
    }

    /**
     * data 中每项为 {text, value} (或只是一个值), 建立显示值与真实值的对照.
     */
    protected void initValueMap(JSONArray data) {
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            String text = item == null ? data.optString(i) : item.optString("text");
            String value = item == null ? text : item.optString("value", text);
            show2RealValue.put(text, value);
            realValue2Show.put(value, text);
        }
    }
}
