/*
 * Builds a landscape phone form as a vertical pager of widget groups, where each group is its own
 * horizontal pager of widgets taken from WidgetCacheManager. The constructor's order matters:
 * views are looked up, listeners attached, and the relate interface created before initData, which
 * hands that interface to every widget. Widgets load lazily: a widget is triggered when its
 * horizontal page is selected, and the first widget of a group is triggered when its vertical page
 * is selected. Linkage works only inside the current vertical group: a source widget's filter,
 * merged with its transfer filter, is pushed to each directly related widget and then cascades
 * from there. Parameter and dimension updates from outside reach the cached widgets by group
 * index.
 */
package com.fr.android.bi.form;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.bi.R;
import com.fr.android.bi.form.cache.FormPageListener;
import com.fr.android.bi.form.cache.WidgetCacheManager;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.TemplateModel;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.ui.IFIndicator;
import com.fr.android.bi.ui.IFReportToolbar;
import com.fr.android.bi.ui.VerticalViewPager;
import com.fr.android.bi.utils.IFBIRelateInterface;
import com.fr.android.bi.utils.IFBIRelateUtils;
import com.fr.android.bi.utils.IFBIUtils;
import com.fr.android.bi.utils.relate.IFBIRelateListListener;
import com.fr.android.bi.utils.relate.IFBIRelateSelectorHelper;
import com.fr.android.bi.widget.BIBaseWidget;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.platform.form.IFToolBar;
import com.fr.android.platform.ui.IFTopActionViewBar;
import com.fr.android.platform.utils.IFContextManager;
import com.fr.android.platform.utils.IFUIHelper;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFForm4PhoneHorizontal4BI extends IFForm4BI implements FormPageListener {

    private LinearLayout mainContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private VerticalViewPager verticalViewPager;
    private IFReportToolbar bottomToolbar;
    private IFTopActionViewBar titleBar;
    private IFBIRelateInterface biRelateInterface;
    private TemplateModel templateModel;
    /**
     * Outer index is the vertical group, inner list holds that group's widget models; the
     * constructor replaces this list with the template's.
     */
    private List<List<IFBIBaseWidgetModel>> models = new ArrayList<List<IFBIBaseWidgetModel>>();
    /**
     * One horizontal pager per group, at the same index as its group in models; this same list
     * object is the page list of the vertical adapter.
     */
    private List<ViewPager> viewPagers = new ArrayList<ViewPager>();
    private IFIndicator indicator;

    private static final int DURATION = 200;

    /**
     * The "filter" part of the last relate options; each doRelate overwrites it, including later
     * from the selector dialog callback.
     */
    private JSONObject relateFilter;

    public IFForm4PhoneHorizontal4BI(Context context, String uiTitle, TemplateModel templateModel, String sessionID, boolean isFavourite) {
        super(context, uiTitle, sessionID, isFavourite);

        this.templateModel = templateModel;
        this.models = templateModel.getWidgetModels();

        LayoutInflater.from(context).inflate(R.layout.fr_bi_form_page_layout, this);

        initView();
        initListener();
        // Must run before initData, because initData gives biRelateInterface to every widget; in
        // the other order each widget would get null.
        initRelateInterface();
        initData();
    }

    private void initView() {
        titleBar = (IFTopActionViewBar) findViewById(R.id.fr_top_action_bar);
        titleBar.setTitle(uiTitle);
        titleBar.noShowBackText();
        mainContainer = (LinearLayout) findViewById(R.id.fr_bi_form_container);
        indicator = (IFIndicator) findViewById(R.id.fr_bi_form_indicator);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.fr_bi_form_land_swipe);
        verticalViewPager = (VerticalViewPager) findViewById(R.id.fr_bi_form_vertical_view_pager);
        bottomToolbar = (IFReportToolbar) findViewById(R.id.fr_bottom_bar);
        bottomToolbar.hideCollect();
        bottomToolbar.hidePage();

        if (!IFAppConfig.isOffLine && !IFContextManager.isNoShowCollectButton()) {
            bottomToolbar.showCollect();
            if (isFavourite) {
                bottomToolbar.setCollectIcon(R.drawable.fr_icon_like_press);
            }
        }
    }

    /**
     * For group i, each cached widget is fetched by (i, model), reset, made to fill its page and
     * wired for linkage. Models with no cached widget are skipped, so a group can have fewer pages
     * than models, or none, yet every group still gets a horizontal pager.
     */
    private void initData() {

        final int groupSize = models.size();
        for (int i = 0; i < groupSize; i++) {
            List<IFBIBaseWidgetModel> list = models.get(i);
            final List<BIBaseWidget> horizontalList = new ArrayList<BIBaseWidget>();
            for (IFBIBaseWidgetModel model : list) {
                BIBaseWidget widget = WidgetCacheManager.getInstance().getWidgetWithoutParent(i, model);
                if (widget != null) {
                    widget.reset();
                    widget.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    widget.setRelateInterface(biRelateInterface);
                    horizontalList.add(widget);
                }
            }
            initHorizontalViewPager(getContext(), viewPagers, horizontalList);
        }

        //小于2个不展示页码了
        if (viewPagers.size() <= 1) {
            indicator.setVisibility(GONE);
        } else {
            indicator.setTotal(groupSize);
            indicator.gotoPage(1);
            indicator.setAutoHide(true);
        }

        ViewPagerAdapter<ViewPager> adapter = new ViewPagerAdapter<ViewPager>(viewPagers);
        verticalViewPager.setAdapter(adapter);
        verticalViewPager.setCurrentItem(0);

        // 首页加载第一页数据
        if (viewPagers.size() > 0) {
            HorizontalViewPagerAdapter horizontalViewPagerAdapter = (HorizontalViewPagerAdapter) viewPagers.get(0).getAdapter();
            horizontalViewPagerAdapter.trigger(0);
        }

    }

    private void initListener() {

        titleBar.setOnBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).onBackPressed();
            }
        });

        // Pull-to-refresh requires the hosting context to be an IFFormActivity4BI, otherwise the
        // cast throws.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((IFFormActivity4BI) getContext()).doRefresh();
            }
        });

        verticalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Re-sends the indicator's own current page while dragging, so the number only
                // changes in onPageSelected.
                indicator.gotoPage(indicator.getCurrent());
            }

            @Override
            public void onPageSelected(int i) {
                // Pager positions are 0-based and the indicator is 1-based, so position 2 shows
                // page 3; an empty group triggers nothing.
                indicator.gotoPage(i + 1);
                // 切换下一页时候加载
                HorizontalViewPagerAdapter horizontalViewPagerAdapter = (HorizontalViewPagerAdapter) viewPagers.get(i).getAdapter();
                if (horizontalViewPagerAdapter.getCount() > 0) {
                    horizontalViewPagerAdapter.trigger(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        bottomToolbar.setOnShareListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared screenshot uses the container's size at the moment of the click.
                int formWidth = mainContainer.getWidth();
                int formHeight = mainContainer.getHeight();
                IFUIHelper.doShareScreenHorizontal(formWidth, formHeight, getContext(), mainContainer);
            }
        });

        bottomToolbar.setOnFilterListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doFilter();
            }
        });
        bottomToolbar.setOnCollectListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doCollection();
            }
        });


    }

    private void initRelateInterface() {
        biRelateInterface = new IFBIRelateInterface() {

            @Override
            public void doRelate(final String widgetName, final String seriesName, final String cateName, JSONArray targetIds) {
                final IFBIBaseWidgetModel widgetModel = findWidgetModel(widgetName);
                if (widgetModel == null) {
                    return;
                }
                final BIBaseWidget widget = getWidget(widgetModel);
                if (widget == null) {
                    return;
                }
                final String dimensionName = targetIds.optString(0);
                Map<String, IFBIDimensionModel> dimensionMap = widgetModel.getAllDimensionMap();
                IFBIDimensionModel dimensionModel = dimensionMap.get(dimensionName);
                try {
                    JSONObject option = widget.getRelateOptions(seriesName, cateName, "", dimensionName);
                    relateFilter = option.optJSONObject("filter");
                    final IFBIDimensionModel.Src.Expression expression = dimensionModel.getSrc().getExpression();
                    if (expression != null) {
                        List<IFBIRelateSelectorHelper.RelateListItem> relateList = IFBIRelateUtils.getMultipleRelateList(dimensionName, widgetModel);
                        if (relateList.size() == 1) {
                            String dimensionId = relateList.get(0).getOriginalTargetName();
                            relateOtherWidgets(widgetModel, relateFilter, dimensionId, IFBIRelateUtils.getFiledId(dimensionId, widgetModel));
                        } else {
                            // Asynchronous: the relate runs only after the user picks a target,
                            // with options recomputed for that target name.
                            IFBIRelateSelectorHelper.showRelateDialog(getContext(), relateList, new IFBIRelateListListener() {
                                @Override
                                public void getTargetNameOfClickedItem(String targetName) {
                                    JSONObject option = widget.getRelateOptions(seriesName, cateName, targetName, dimensionName);
                                    relateFilter = option.optJSONObject("filter");
                                    relateOtherWidgets(widgetModel, relateFilter, targetName, IFBIRelateUtils.getFiledId(targetName, widgetModel));
                                }
                            });
                        }
                    } else {
                        relateOtherWidgets(widgetModel, relateFilter, dimensionName, IFBIRelateUtils.getFiledId(dimensionName, widgetModel));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    IFLogger.error(e.getMessage());
                }
            }

            @Override
            public void doTableRelate(JSONObject filter, String widgetName, String targetId) {
                IFBIBaseWidgetModel widgetModel = findWidgetModel(widgetName);
                if (widgetModel == null) {
                    return;
                }
                relateOtherWidgets(widgetModel, filter, targetId, IFBIRelateUtils.getFiledId(targetId, widgetModel));
            }
        };
    }

    @Nullable
    private IFBIBaseWidgetModel findWidgetModel(String widgetName) {
        final int index = verticalViewPager.getCurrentItem();
        List<IFBIBaseWidgetModel> list = templateModel.getWidgetModels(index);
        IFBIBaseWidgetModel widgetModel = null;
        for (IFBIBaseWidgetModel model : list) {
            if (IFStringUtils.equals(model.getWidgetID(), widgetName)) {
                widgetModel = model;
                break;
            }
        }
        return widgetModel;
    }

    @Nullable
    private BIBaseWidget getWidget(@NonNull IFBIBaseWidgetModel widgetModel) {
        final int index = verticalViewPager.getCurrentItem();
        return WidgetCacheManager.getInstance().getWidget(index, widgetModel);
    }

    /**
     * Every other widget in the current group that is directly related to the source through
     * fieldId gets the linkage icon, the merged filter tagged with "key" set to the source ID, and
     * the source model as its linked widget. Widgets without a cached instance are skipped.
     */
    private void relateOtherWidgets(@NonNull IFBIBaseWidgetModel widgetModel,
                                    JSONObject filter, String targetName, String fieldId) {
        String widgetName = widgetModel.getWidgetID();
        final int index = verticalViewPager.getCurrentItem();
        List<IFBIBaseWidgetModel> widgetModels = templateModel.getWidgetModels(index);
        for (IFBIBaseWidgetModel otherModel : widgetModels) {
            String otherName = otherModel.getWidgetID();
            if (IFStringUtils.equals(otherName, widgetName)) {
                continue;
            }
            if (IFBIRelateUtils.isDirectRelate(otherName, fieldId, widgetModel)) {
                BIBaseWidget widget = getWidget(otherModel);
                if (widget == null) {
                    continue;
                }
                try {
                    widget.showLinkageIcon();
                    // The incoming filter is merged with the source's own filter, plus its target
                    // filter when transfer is on.
                    JSONObject jsonObject = IFBIUtils.mergeFilterArray(filter, getTransferFilter(widgetModel, targetName));
                    jsonObject.put("key", widgetName);
                    widget.getWidgetModel().setLinkedWidget(widgetModel.toJSON());
                    widget.doRelate(jsonObject);
                    // Cascades with the related widget as the new source but the original filter,
                    // so each hop merges that hop's own transfer filter afresh.
                    relateOtherWidgets(otherModel, filter, targetName, fieldId);
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }
    }

    /**
     * When the widget's transfer setting is on, its filter is merged with the filter of the given
     * target dimension; otherwise its own filter is used alone.
     */
    private JSONObject getTransferFilter(IFBIBaseWidgetModel widgetModel, String dimensionName) {
        JSONObject filter;
        if (widgetModel.getSettings().isTransferFilter()) {
            JSONObject fromTargetFilter = IFBIRelateUtils.getTargetFilter(widgetModel, dimensionName);
            filter = IFBIUtils.mergeFilterArray(widgetModel.getFilter(), fromTargetFilter);
        } else {
            filter = widgetModel.getFilter();
        }
        return filter;
    }

    /**
     * Appends to viewPagers, so its index matches the group index only because initData calls this
     * once per group in order.
     */
    private void initHorizontalViewPager(Context context, List<ViewPager> viewPagers, final List<BIBaseWidget> horizontalList) {
        ViewPager horizontalViewPager = new ViewPager(context);
        horizontalViewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        horizontalViewPager.setAdapter(new HorizontalViewPagerAdapter(horizontalList));
        horizontalViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Loads a lazy widget the first time it is swiped into view; widgets that are
                // already loaded are left as they are.
                BIBaseWidget biBaseWidget = horizontalList.get(position);
                if (biBaseWidget.isLazy()) {
                    biBaseWidget.trigger();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPagers.add(horizontalViewPager);
    }

    @Override
    public IFToolBar getBottomBar() {
        return bottomToolbar;
    }

    @Override
    public void filterBIParameter(JSONObject paraObject) {
        List<List<IFBIBaseWidgetModel>> allWidgetModels = templateModel.getWidgetModels();
        WidgetCacheManager manager = WidgetCacheManager.getInstance();
        for (int index = 0; index < allWidgetModels.size(); index ++) {
            List<IFBIBaseWidgetModel> widgetModels = allWidgetModels.get(index);
            for (IFBIBaseWidgetModel model : widgetModels) {
                BIBaseWidget widget = manager.getWidget(index, model);
                if (widget == null) {
                    continue;
                }
                widget.doFilterParameter(paraObject);
            }
        }
    }

    @Override
    public void filterBIDimensions(JSONObject widgetObject) {
        String wId = widgetObject.optString("widgetName");
        for (int i = 0; i < models.size(); i++) {
            List<IFBIBaseWidgetModel> groupModels = models.get(i);
            for (IFBIBaseWidgetModel model : groupModels) {
                if (!IFStringUtils.equals(model.getWidgetID(), wId)) {
                    continue;
                }
                model.parse(widgetObject);
                BIBaseWidget widget = WidgetCacheManager.getInstance().getWidget(i, model);
                if (widget == null || widget.isLazy()) {
                    break;
                }
                widget.refreshData();
                break;
            }
        }
    }

    @Override
    public int getCurrentTab() {
        // Returns 0 before the vertical pager exists.
        return verticalViewPager != null ? verticalViewPager.getCurrentItem() : 0;
    }

    @Override
    public int getCurrentIndex() {
        int group = getCurrentTab();
        if (group >= viewPagers.size() || group < 0) {
            return 0;
        }

        ViewPager viewPager = viewPagers.get(group);
        if (viewPager == null) {
            return 0;
        }

        return viewPager.getCurrentItem();
    }

    @Override
    public void gotoWidget(int group, int position) {
        if (verticalViewPager == null || group < 0 || group >= verticalViewPager.getAdapter().getCount()) {
            return;
        }

        verticalViewPager.setCurrentItem(group, false);

        if (group >= viewPagers.size()) {
            return;
        }
        ViewPager viewPager = viewPagers.get(group);
        // A negative position leaves the horizontal pager where it was.
        if (viewPager == null || position < 0 || position >= viewPager.getAdapter().getCount()) {
            return;
        }

        viewPager.setCurrentItem(position, false);
    }

    /**
     * Each page is the view itself, matched by identity, so the same instances are added and
     * removed again and never recreated.
     */
    private static class ViewPagerAdapter<T extends View> extends PagerAdapter {

        private List<T> viewList;

        ViewPagerAdapter(List<T> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            T view = viewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            T view = (T) object;
            container.removeView(view);
        }
    }

    /**
     * Uses the same identity-based paging over cached widgets, and adds trigger, which loads a
     * widget only if it is still lazy.
     */
    public class HorizontalViewPagerAdapter extends PagerAdapter {
        private List<BIBaseWidget> viewList;

        HorizontalViewPagerAdapter(List<BIBaseWidget> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public BIBaseWidget instantiateItem(ViewGroup container, int position) {
            BIBaseWidget widget = viewList.get(position);
            container.addView(widget);
            return widget;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, final Object object) {
            container.removeView((BIBaseWidget) object);
        }

        /**
         * Private, but the outer class can still call it; it requires a valid position.
         */
        private void trigger(int position) {
            BIBaseWidget widget = viewList.get(position);
            if (widget.isLazy()) {
                widget.trigger();
            }
        }
    }
}
