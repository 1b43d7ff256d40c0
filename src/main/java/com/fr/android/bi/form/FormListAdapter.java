/*
 * Feeds one group's widget models from a TemplateModel into a RecyclerView, one LinearLayout row
 * per model, each row hosting a widget that WidgetCacheManager supplies for that group and model.
 * Binding sizes the widget to the screen width and to a height that depends on the widget type and
 * on how many models the group has, then triggers lazy widgets. Parameter and dimension filters
 * are pushed to the cached widgets. An IFBIRelateInterface handed to each bound widget drives
 * linkage: a click clears the linkage icons, builds a filter and passes it, recursively, to the
 * widgets directly related to the clicked one.
 */
package com.fr.android.bi.form;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.bi.form.cache.WidgetCacheManager;
import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.bi.model.TemplateModel;
import com.fr.android.bi.model.dimension.IFBIDimensionModel;
import com.fr.android.bi.utils.IFBIRelateInterface;
import com.fr.android.bi.utils.IFBIRelateUtils;
import com.fr.android.bi.utils.IFBIUtils;
import com.fr.android.bi.utils.IFWidgetFactory;
import com.fr.android.bi.utils.relate.IFBIRelateListListener;
import com.fr.android.bi.utils.relate.IFBIRelateSelectorHelper;
import com.fr.android.bi.widget.BIBaseWidget;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormListAdapter extends RecyclerView.Adapter<FormListAdapter.ViewHolder> {

    /**
     * Replaced in the constructor by the group's list from the TemplateModel; positions, the item
     * count and every lookup by widget ID use this list.
     */
    private List<IFBIBaseWidgetModel> models = new ArrayList<>();
    private Context context;
    /**
     * Group index passed to WidgetCacheManager on every lookup, so cached widgets are looked up
     * per group as well as per model.
     */
    private int group;
    private IFBIRelateInterface biRelateInterface;
    /**
     * Filter from the latest chart click; doRelate and its dialog callback write it before calling
     * relateOtherWidgets.
     */
    private JSONObject relateFilter;
    /**
     * A 5dp gap converted to pixels once, placed under every row except the last.
     */
    private final int paddingBottom;
    private TemplateModel templateModel;

    /**
     * Wraps a bare LinearLayout row and remembers the widget last placed in it, so a rebind can
     * reuse that widget while its name still matches the model's widget ID.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private BIBaseWidget widget;

        ViewHolder(LinearLayout view) {
            super(view);
            this.container = view;
        }

        /**
         * The row is emptied first so it holds at most one widget, and a cached widget still
         * attached to another row is detached before adding, because an Android View can have only
         * one parent.
         */
        public void setWidget(BIBaseWidget widget) {
            this.widget = widget;
            container.removeAllViews();
            if(widget.getParent() != null) ((ViewGroup)widget.getParent()).removeView(widget);
            this.container.addView(widget);
        }
    }

    /**
     * initRelateInterface runs here, before any binding, because onBindViewHolder hands
     * biRelateInterface to each widget.
     */
    public FormListAdapter(Context context, int group, @NonNull TemplateModel templateModel) {
        this.context = context;
        this.paddingBottom = IFHelper.dip2px(context, 5);
        this.templateModel = templateModel;
        this.models = templateModel.getWidgetModels(group);
        this.group = group;
        initRelateInterface();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is full width and wraps its content; the widget inside gets explicit pixel
        // dimensions at bind time.
        LinearLayout view = new LinearLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IFBIBaseWidgetModel model = models.get(position);
        BIBaseWidget widget = holder.widget;
        // The holder's widget is kept only if its name equals the model's widget ID; otherwise the
        // cache supplies the widget for this group and model.
        if (widget == null || !IFComparatorUtils.equals(holder.widget.getWidgetName(), model.getWidgetID())) {
            widget = WidgetCacheManager.getInstance().getWidgetWithoutParent(group, model);
        }
        // Every row except the last gets the bottom gap; the last is reset to zero because a
        // recycled row keeps the padding from its earlier position.
        if (position != getItemCount() - 1) {
            holder.itemView.setPadding(0,0,0,paddingBottom);
        }  else {
            holder.itemView.setPadding(0,0,0,0);
        }
        if (null != widget) {
            int width = calculateWidth();
            int height;
            // Extended widget types get a fixed height; other widgets take the form height when
            // the group has a single model and the active-show height otherwise.
            if(IFWidgetFactory.isBIExtendWidget(model.getType())) {
                height = getExtendedHeight(model.getType());
            } else {
                height = getWidgetHeight(models.size());
            }
            widget.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            widget.setRelateInterface(biRelateInterface);
            holder.setWidget(widget);
            // Lazy widgets are triggered here, at bind time; filterDimensions leaves lazy widgets
            // to this call instead of refreshing them.
            if (widget.isLazy()) {
                widget.trigger();
            }
        }
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // A null observer is ignored rather than passed to the superclass.
        if(observer != null) {
            super.unregisterAdapterDataObserver(observer);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Applies the parameter object to each model's cached widget, skipping models that have none.
     */
    public void filterPara(JSONObject paraObj) {
        for (IFBIBaseWidgetModel model : models) {
            BIBaseWidget widget = getWidget(model);
            if (widget != null) {
                widget.doFilterParameter(paraObj);
            }
        }
    }

    /**
     * Only a model whose widget ID equals the object's widgetName is re-parsed. The loop stops at
     * the first such model that has a cached widget; a non-lazy widget is refreshed at once, while
     * a lazy one waits for its next bind.
     */
    public void filterDimensions(JSONObject dimensionObj) {
        String widgetName = dimensionObj.optString("widgetName");
        for (IFBIBaseWidgetModel model : models) {
            if (!model.getWidgetID().equals(widgetName)) {
                continue;
            }
            model.parse(dimensionObj);
            BIBaseWidget widget = getWidget(model);
            if (widget == null) {
                continue;
            }
            if (!widget.isLazy()) {
                widget.refreshData();
            }
            break;
        }
    }

    private void initRelateInterface() {
        biRelateInterface = new IFBIRelateInterface() {
            @Override
            public void doRelate(final String widgetName, final String seriesName, final String cateName, JSONArray targetIds) {
                final IFBIBaseWidgetModel model = findWidgetModel(widgetName);
                if (model == null) return;
                final BIBaseWidget widget = WidgetCacheManager.getInstance().getWidget(group, model);
                if (widget == null) return;
                final String targetId = targetIds.optString(0);
                Map<String, IFBIDimensionModel> dimensionMap = model.getAllDimensionMap();
                final IFBIDimensionModel dimensionModel = dimensionMap.get(targetId);
                try {
                    // Icons are cleared first so that after this click only the widgets it reaches
                    // show one.
                    resetLinkageIcon();
                    JSONObject itemJO = widget.getRelateOptions(seriesName, cateName, "", targetId);
                    relateFilter = itemJO.optJSONObject("filter");
                    IFBIDimensionModel.Src.Expression expression = dimensionModel.getSrc().getExpression();
                    if (expression != null) {
                        final List<IFBIRelateSelectorHelper.RelateListItem> itemList = IFBIRelateUtils.getMultipleRelateList(targetId, model);
                        if (itemList.size() == 1) {
                            String targetName = itemList.get(0).getOriginalTargetName();
                            relateOtherWidgets(model, relateFilter, targetName, IFBIRelateUtils.getFiledId(targetName, model));
                        } else {
                            IFBIRelateSelectorHelper.showRelateDialog(context, itemList, new IFBIRelateListListener() {
                                @Override
                                public void getTargetNameOfClickedItem(final String name) {
                                    JSONObject itemJO = widget.getRelateOptions(seriesName, cateName, name, targetId);
                                    relateFilter = itemJO.optJSONObject("filter");
                                    relateOtherWidgets(model, relateFilter, name, IFBIRelateUtils.getFiledId(name, model));
                                }
                            });
                        }
                    } else {
                        relateOtherWidgets(model, relateFilter, targetId, IFBIRelateUtils.getFiledId(targetId, model));
                    }
                } catch (Exception e) {
                    IFLogger.error(e.getMessage());
                }
            }

            @Override
            public void doTableRelate(JSONObject relateFilter, String widgetName, String tableId) {
                resetLinkageIcon();
                IFBIBaseWidgetModel model = findWidgetModel(widgetName);
                if(model != null) {
                    relateOtherWidgets(model, relateFilter, tableId, IFBIRelateUtils.getFiledId(tableId, model));
                }
            }

        };
    }

    @Nullable
    private BIBaseWidget getWidget(IFBIBaseWidgetModel model) {
        return WidgetCacheManager.getInstance().getWidget(group, model);
    }

    @Nullable
    private IFBIBaseWidgetModel findWidgetModel(String widgetName) {
        IFBIBaseWidgetModel model = null;
        for (IFBIBaseWidgetModel widgetModel : models) {
            if (IFStringUtils.equals(widgetModel.getWidgetID(), widgetName)) {
                model = widgetModel;
                break;
            }
        }
        return model;
    }

    /**
     * Sends the filter to each other model that is directly related through targetField, then
     * recurses from that model. Linkage therefore spreads along chains: when A relates to B and B
     * relates to C, a click in A reaches B and then C. The recursion keeps the same filter, target
     * name and field and changes only the source model. Models without a cached widget are skipped
     * and pass nothing further.
     */
    private void relateOtherWidgets(@NonNull IFBIBaseWidgetModel model, JSONObject relateFilter, String targetName, String targetField) {
        String widgetName = model.getWidgetID();
        for (IFBIBaseWidgetModel relateModel : models) {
            String relateWidgetName = relateModel.getWidgetID();
            if (!IFStringUtils.equals(relateWidgetName, widgetName) && IFBIRelateUtils.isDirectRelate(relateWidgetName, targetField, model)) {
                BIBaseWidget widget = getWidget(relateModel);
                if (widget == null) {
                    continue;
                }
                try {
                    widget.showLinkageIcon();
                    // Each receiving widget gets the click filter merged with the source's filter,
                    // keyed by the source's widget ID, and stores the source model's JSON as its
                    // linked widget before doRelate applies the filter.
                    JSONObject filterJO = IFBIUtils.mergeFilterArray(relateFilter, getTransferFilter(model, targetName));
                    filterJO.put("key", widgetName);
                    widget.getWidgetModel().setLinkedWidget(model.toJSON());
                    widget.doRelate(filterJO);
                    relateOtherWidgets(relateModel, relateFilter, targetName, targetField);
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            }
        }
    }

    /**
     * When transfer filtering is on, the target filter for targetName is merged into the model's
     * own filter; otherwise the model's filter is passed alone.
     */
    private JSONObject getTransferFilter(IFBIBaseWidgetModel model, String targetName) {
        JSONObject filterJO;
        if (model.getSettings().isTransferFilter()) {
            JSONObject transferFilter = IFBIRelateUtils.getTargetFilter(model, targetName);
            filterJO = IFBIUtils.mergeFilterArray(model.getFilter(), transferFilter);
        } else {
            filterJO = model.getFilter();
        }
        return filterJO;
    }

    private int getExtendedHeight(int wType) {
        // widget type 57 uses a compact height
        if(wType == 57) {
            return IFHelper.dip2px(context, 92.4f);
        }
        // Every other extended type gets 350dp.
        return IFHelper.dip2px(context, 350f);
    }

    /**
     * Subtracts 2dp and 4dp on each side, 12dp in all. For example, if 1dp is 3px, the padding is
     * 6*2 + 12*2 = 36px, so a 1080px screen gives 1044px.
     */
    private int calculateWidth() {
        int padding = IFHelper.dip2px(context, 2f) * 2 +
                IFHelper.dip2px(context, 4f) * 2;
        return IFDeviceUtils.getScreenWidth(context) - padding;
    }

    /**
     * A lone widget fills the form height minus 10dp; with more than one model, each widget takes
     * the active-show height.
     */
    private int getWidgetHeight(int count) {
        if(count == 1) {
            return IFDeviceUtils.getFormShowHeight(context) - IFHelper.dip2px(context, 10f);
        } else {
            return IFDeviceUtils.getActiveShowHeight(context);
        }
    }

    /**
     * Hides the linkage icon on each cached widget in the group.
     */
    private void resetLinkageIcon() {
        for(IFBIBaseWidgetModel relateModel : models) {
            BIBaseWidget widget = getWidget(relateModel);
            if (widget != null) {
                widget.hideLinkageIcon();
            }
        }
    }
}
