/*
 * Shows a pull-to-refresh grid of products fetched page by page from the remote product query,
 * filtered by the first store and contract of the saved user shop and by an optional keyword. The
 * keyword can come from the search box's editor action, a scanned QR code or an EventSearch posted
 * on EventBus; each of these resets paging to page 0 and runs queryYXProducts again. Quantities
 * changed through either adapter come back through ShoppingCarChangeListener, are written into the
 * shared SelectProductsList and mirrored onto matching grid items by uuid. The cart bar's
 * counters, badge and visibility are then refreshed, and a new product also gets an image that
 * flies along a curve to the cart icon.
 */
package com.talromex.palmmall.module.furniture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talromex.gomorelibrary.utils.DialogUtils;
import com.talromex.gomorelibrary.view.sweetdialog.SweetAlertDialog;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.QueryProductCondition;
import com.talromex.palmmall.data.remote.entity.result.ProductsResultBean;
import com.talromex.palmmall.entity.event.EventSearch;
import com.talromex.palmmall.entity.furniture.Products;
import com.talromex.palmmall.entity.furniture.SelectProductsList;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.module.furniture.adapter.GoodsShowGridAdapter;
import com.talromex.palmmall.module.furniture.adapter.SelectGoodsListAdapter;
import com.talromex.palmmall.module.furniture.listener.ShoppingCarChangeListener;
import com.talromex.palmmall.module.qrcode.MipcaActivityCapture;
import com.talromex.palmmall.module.system.QueryActivity;
import com.talromex.palmmall.module.view.animation.ExplodeAnimation;
import com.talromex.palmmall.module.view.animation.ScaleInAnimation;
import com.talromex.palmmall.module.view.animation.ScaleOutAnimation;
import com.talromex.palmmall.module.view.animation.SlideInUnderneathAnimation;
import com.talromex.palmmall.module.view.animation.SlideOutUnderneathAnimation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 家居商品展示
 */
public class GoodsListActivity extends TalromexBaseActivity implements
        PullToRefreshBase.OnRefreshListener2, ShoppingCarChangeListener {

    /**
     * Grid adapter over mProductsList; it reports add and minus actions back to this activity
     * through ShoppingCarChangeListener.
     */
    private GoodsShowGridAdapter mGoodsShowGridAdapter;
    private SelectGoodsListAdapter mSelectGoodsListAdapter;

    /**
     * Measures the curve built in addToCarAnimation; the animation's update listener reads
     * positions along it.
     */
    private PathMeasure mPathMeasure;
    /**
     * Reused x/y buffer that PathMeasure.getPosTan fills on every animation frame, so no array is
     * allocated per frame.
     */
    private float mCurrentPosition[] = new float[2];


    @BindView(id = R.id.pull_refresh_grid, click = false)
    PullToRefreshGridView mFragmentGv;

    @BindView(id = R.id.edt_search, click = true)
    TextView edt_search;

    @BindView(id = R.id.layout_his_order, click = true)
    LinearLayout layout_his_order;

    @BindView(id = R.id.layout_empty_select,click = true)
    LinearLayout layout_empty_select;

    @BindView(id = R.id.layout_show_select_list,click = true)
    RelativeLayout layout_show_select_list;

    @BindView(id = R.id.btn_back,click = true)
    ImageView btn_back;

    @BindView(id = R.id.btn_submmit,click = true)
    TextView btn_submmit;

    @BindView(id = R.id.shoping_car_icon,click = false)
    ImageView shoping_car_icon;

    @BindView(id = R.id.txt_select_number,click = false)
    TextView txt_select_number;

    @BindView(id = R.id.txt_select_amount,click = false)
    TextView txt_select_amount;

    @BindView(id = R.id.img_qr_code,click = true)
    ImageView img_qr_code;

    @BindView(id = R.id.txt_angle,click = false)
    TextView txt_angle;

    @BindView(id = R.id.layout_shop_car_info,click = false)
    LinearLayout layout_shop_car_info;

    @BindView(id = R.id.img_not_data, click = false)
    ImageView img_not_data;//数据为空

    @BindView(id = R.id.list_view_select_good, click = false)
    ListView list_view_select_good;//选中的商品列表

    @BindView(id = R.id.popup_view, click = true)
    LinearLayout popup_view;

    @BindView(id = R.id.view_translucent)
    View view_translucent;

    @BindView(id = R.id.txt_nothing)
    TextView txt_nothing;

    @BindView(id = R.id.activity_new_order)
    RelativeLayout container;

    GridView gridView;

    /**
     * Products currently shown in the grid; every query clears it or appends to it, and its items'
     * number, discount and discount price are overwritten from SelectProductsList.
     */
    private List<Products> mProductsList;

    /**
     * Page size sent with every query and also the threshold for deciding that a page was short,
     * meaning no further pages.
     */
    private int PageSize = 20;
    private int pageNumber = 0;

    /**
     * 0 makes the next successful response replace the grid (first load, refresh or new search); 1
     * makes it append to the grid (pull-up).
     */
    private int mReflesh_State;//当前刷新状态

    /**
     * Set after a short page has been appended once, so later short pages only toast instead of
     * appending again; any replacing load clears it.
     */
    private boolean is_last_loading = false;


    private QueryProductCondition mQueryProductsCondition;
    /**
     * Filter shared by all queries: store and contract are set once in initData, and the keyword
     * is replaced on every new search.
     */
    QueryProductCondition.FilterBean mFilterBean;//过滤条件

    /**
     * Request code for the QR scanner activity, matched in onActivityResult.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        // Views must be bound before initData and initView, because the first query's callbacks
        // and the adapter setup touch them.
        AnnotateUtil.initBindView(this);
        initData();
        initView();
    }


    /**
     * Builds the filter from the saved user shop, starts the first page-0 query and registers for
     * EventBus events.
     */
    private void initData() {
        mProductsList = new ArrayList<Products>();
        mQueryProductsCondition = new QueryProductCondition();
        mFilterBean = new QueryProductCondition.FilterBean();
        UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
        // Only the first store is used; with no stores the filter carries no store or contract.
        if (userShop.getStores() != null && userShop.getStores().size() > 0) {
            mFilterBean.setStoreUuid(userShop.getStores().get(0).getUuid());
            // The contract is set only when the first store has at least one contract and that
            // contract's uuid is not null.
            if (userShop.getStores().get(0).getContracts().size()>0&&userShop.getStores().get(0).getContracts().get(0).getUuid() != null) {
                mFilterBean.setContractUuid(userShop.getStores().get(0).getContracts().get(0).getUuid());
            }
        }

        mProductsList.clear();
        mReflesh_State = 0;
        pageNumber = 0;
        queryYXProducts(PageSize, pageNumber);
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    /**
     * Wires the pull-to-refresh grid, both adapters and the keyboard search action.
     */
    private void initView() {

        // BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh).
        mFragmentGv.setMode(PullToRefreshBase.Mode.BOTH);
        gridView = mFragmentGv.getRefreshableView();
        mFragmentGv.setOnRefreshListener(this);
        mGoodsShowGridAdapter = new GoodsShowGridAdapter(this, mProductsList);
        mGoodsShowGridAdapter.setAddtoShoppingCarListener(this);
        gridView.setAdapter(mGoodsShowGridAdapter);

        mSelectGoodsListAdapter = new SelectGoodsListAdapter(this);
        mSelectGoodsListAdapter.setAddtoShoppingCarListener(this);
        list_view_select_good.setAdapter(mSelectGoodsListAdapter);
        // Pressing the keyboard action runs a fresh search with the typed text as keyword,
        // starting again from page 0.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                //隐藏虚拟键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through the window's decor view token, so it closes
                // whichever view has focus.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

                mProductsList.clear();
                mReflesh_State = 0;
                pageNumber = 0;
                mFilterBean.setKeyword(edt_search.getText().toString());
                queryYXProducts(PageSize, pageNumber);
                // Returning false leaves the event unconsumed, so the default editor action
                // handling still runs.
                return false;
            }
        });

    }


    //查询商品，pageSize:每页大小，page:页码
    private void queryYXProducts(int pageSize, int page) {
        // The page size, page and shared filter are written into one reused condition object
        // before every request.
        mQueryProductsCondition.setPageSize(pageSize);
        mQueryProductsCondition.setPage(page);
        mQueryProductsCondition.setFilter(mFilterBean);

        // A loading dialog is shown for every query, and both onSuccess and onError close it
        // first.
        ProgressUtils.getInstance().showLoadingDialog(this,"数据加载中...");
        PalmMallApiManager.getInstance().queryYXProducts(mQueryProductsCondition, new DataSource.DataSourceCallback<ProductsResultBean>() {
            @Override
            public void onSuccess(ProductsResultBean productsResultBean) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The records are read without a null check on the result or its data; only the
                // list itself is checked for null and emptiness.
                List<Products> records = productsResultBean.getData().getRecords();
                // Replace mode: the grid shows exactly this page, and an empty page shows the
                // no-data image with a toast.
                if (mReflesh_State == 0) {//下拉刷新
                    mProductsList.clear();
                    is_last_loading = false;
                    if (records != null && records.size() > 0) {
                        mProductsList.addAll(records);
                        img_not_data.setVisibility(View.GONE);
                    } else {
                        img_not_data.setVisibility(View.VISIBLE);
                        showShortToast("暂无数据!!!");
                    }
                } else if (mReflesh_State == 1) {//上拉加载
                    // Load-more stops early when the grid holds fewer than a full page; for
                    // example with 12 items shown nothing is appended and a toast is shown.
                    if (mProductsList.size() < PageSize) {
                        showShortToast("没有更多数据了！！！");
                        mFragmentGv.onRefreshComplete();
                        return;

                    }
                    // A page shorter than PageSize marks the end of the data; with PageSize 20, a
                    // page of 7 is appended once and is_last_loading is set, and a later short
                    // page only toasts.
                    if (records == null || records.size() < PageSize) {//没有更多数据了
                        if (records == null || records.size() == 0) {
                            showShortToast("没有更多数据了！！");
                        } else if(!is_last_loading){
                            mProductsList.addAll(records);
                            is_last_loading = true;
                        }else {
                            showShortToast("没有更多数据了！！！");
                        }
                    } else {
                        mProductsList.addAll(records);
                    }
                }
                // Reapplies the quantities and discounts in the current selection to the new grid
                // items and refreshes both lists and the cart bar.
                updateProductsList();
                mFragmentGv.onRefreshComplete();
            }

            @Override
            public void onError(String message) {
                // On failure a replacing load empties the grid and shows the no-data image, while
                // a failed pull-up steps pageNumber back so the same page is requested next time.
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
                if (mReflesh_State == 0) {//下拉刷新
                    mProductsList.clear();
                    mGoodsShowGridAdapter.notifyDataSetChanged();
                    img_not_data.setVisibility(View.VISIBLE);
                } else {
                    pageNumber -= 1;
                }
                mFragmentGv.onRefreshComplete();
            }
        });
    }


    /**
     * Dispatches clicks by view id.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case  R.id.btn_submmit:
                Intent intentNewOrder = new Intent(this, NewOrderDetailActivity.class);
                // REORDER_TO_FRONT brings an existing order-detail activity to the front instead
                // of stacking a second one.
                intentNewOrder.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intentNewOrder);

                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.edt_search:
                openActivity(QueryActivity.class);
                break;
            case R.id.img_qr_code:
                Intent intent = new Intent();
                intent.setClass(this, MipcaActivityCapture.class);
                // The scanner is started for a result with SCANNIN_GREQUEST_CODE; its reply is
                // handled in onActivityResult.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
                break;
            case R.id.layout_his_order:
                //历史订单
                openActivity(OrderListHisActivity.class);
                break;
            case R.id.layout_empty_select://清空所选商品
                // Clearing only happens after the user confirms in the dialog.
                DialogUtils.confirmDialog(GoodsListActivity.this, "提示", "确认清空所选商品?", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        DialogUtils.closeLoadingDialog();
                        // All three SelectProductsList collections are cleared, then the cart bar,
                        // badge and submit button leave with their exit animations and the popup
                        // and overlay are hidden.
                        SelectProductsList.getInstance().clear();
                        SelectProductsList.initInstanceGeneral().clear();
                        SelectProductsList.initInstanceUnGeneral().clear();
                        new ScaleOutAnimation(layout_shop_car_info).animate();
                        new ExplodeAnimation(txt_angle).animate();
                        new SlideOutUnderneathAnimation(btn_submmit).setDirection(2).animate();

                        view_translucent.setVisibility(View.GONE);
                        popup_view.setVisibility(View.GONE);
                        // Only the number shown in the grid is reset to 0; the grid items'
                        // discount fields are left as they are.
                        for (int i = 0; i < mProductsList.size(); i++) {
                            mProductsList.get(i).setNumber(0);
                        }
                        mGoodsShowGridAdapter.notifyDataSetChanged();
                    }
                });
                break;

            case R.id.layout_show_select_list:
                // The popup and its translucent overlay toggle together, and only while the
                // selection holds at least one product.
                if (SelectProductsList.getInstance() != null && SelectProductsList.getInstance().size() > 0) {
                    if (popup_view.getVisibility() == View.GONE) {//弹出框显示
                        view_translucent.setVisibility(View.VISIBLE);
                        popup_view.setVisibility(View.VISIBLE);
                    } else {//弹出框隐藏
                        view_translucent.setVisibility(View.GONE);
                        popup_view.setVisibility(View.GONE);
                    }
                }
                break;
        }

    }

    // 拉动刷新的操作
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 下拉
        mProductsList.clear();
        // Pull-down resets to replace mode and page 0, the same reset as a new search.
        mReflesh_State = 0;
        pageNumber = 0;
        queryYXProducts(PageSize, pageNumber);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 上拉

        mReflesh_State = 1;
        // Pull-up advances the page before querying; onError steps it back if the request fails.
        pageNumber++;
        queryYXProducts(PageSize, pageNumber);
    }

    @Override
    public void addToShoppingCar(Products products, ImageView goodsImg) {
        // The fly-to-cart animation runs only for a product whose uuid is not yet in the
        // selection, and only when both the image and the product are non-null.
        if (goodsImg != null && products != null) {
            if (SelectProductsList.getInstance().size() > 0) {
                // The loop animates only when it reaches the last index without a uuid match; with
                // 3 selected products and no match, the animation starts at i = 2.
                for (int i = 0; i < SelectProductsList.getInstance().size(); i++) {
                    if (products.getUuid().equals(SelectProductsList.getInstance().get(i).getUuid())) {//已经添加过,不再执行添加动画
                        break;
                    }
                    if (i == SelectProductsList.getInstance().size() - 1) {//添加动画
                        addToCarAnimation(goodsImg);
                    }
                }
            } else {//添加动画
                addToCarAnimation(goodsImg);
            }
        }

        // The data update runs even when the animation was skipped.
        addToShoppingCarData(products);
        // The entrance animations for the cart bar, badge and submit button play only when
        // getSelectProductsNumber returns exactly 1 after this add.
        if(SelectProductsList.getSelectProductsNumber() == 1){
            new ScaleInAnimation(layout_shop_car_info).animate();
            new ScaleInAnimation( txt_angle).animate();
            new SlideInUnderneathAnimation(btn_submmit).setDirection(2).animate();
        }
        //设置选中商品的数量
        txt_select_number.setText(SelectProductsList.getSelectProductsNumber() + "");
        //设置选中商品的总值

        txt_select_amount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsAmount(false) + ""));
        // The badge shows the entry count of the selection list, while txt_select_number shows
        // getSelectProductsNumber.
        txt_angle.setText(SelectProductsList.getInstance() == null ? "0" : SelectProductsList.getInstance().size() + "");
    }

    /**
     * Called by either adapter when a quantity goes down; the data is updated first so the checks
     * below see the new state.
     */
    @Override
    public void minusShoppingCar(Products products) {
        minusToShoppingCarData(products);
        // When the selected number reaches 0, the cart bar leaves with its exit animations and the
        // popup and overlay are closed.
        if (SelectProductsList.getSelectProductsNumber() == 0) {
            new ScaleOutAnimation(layout_shop_car_info).animate();
            new ExplodeAnimation(txt_angle).animate();
            new SlideOutUnderneathAnimation(btn_submmit).setDirection(2).animate();
            view_translucent.setVisibility(View.GONE);
            popup_view.setVisibility(View.GONE);
        }
        //设置选中商品的数量
        txt_select_number.setText(SelectProductsList.getSelectProductsNumber() + "");
        //设置选中商品的总值
        txt_select_amount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsAmount(false) + ""));
        txt_angle.setText(SelectProductsList.getInstance() == null ? "0" : SelectProductsList.getInstance().size() + "");
    }

    /*addToShoppingCar与minusShoppingCar 底层数据更新*/
    private void addToShoppingCarData(Products p) {
        // Upserts p into the selection by uuid: a matching entry is replaced at the same index so
        // the list order stays stable, and otherwise p is appended.
        if (SelectProductsList.getInstance() != null) {
            if (SelectProductsList.getInstance().size() > 0) {
                // When p is appended at the last index, the list grows by one, so the next pass
                // finds p itself at the new last index, replaces it with itself and breaks; p ends
                // up in the list once.
                for (int i = 0; i < SelectProductsList.getInstance().size(); i++) {
                    if (SelectProductsList.getInstance().get(i).getUuid().equals(p.getUuid())) {//已经添加过,更新
                        SelectProductsList.getInstance().remove(i);
                        SelectProductsList.getInstance().add(i, p);
                        break;

                    }
                    if (i == SelectProductsList.getInstance().size() - 1) {//没有添加过,添加
                        SelectProductsList.getInstance().add(p);
                    }
                }
            } else {//没有添加过,添加
                SelectProductsList.getInstance().add(p);
            }
            mSelectGoodsListAdapter.notifyDataSetChanged();
        }

        // Every grid item with the same uuid receives the new number, so the grid and the
        // selection agree.
        for (int i = 0; i < mProductsList.size(); i++) {
            if (mProductsList.get(i).getUuid().equals(p.getUuid())) {//更新
                mProductsList.get(i).setNumber(p.getNumber());
            }
        }
        mGoodsShowGridAdapter.notifyDataSetChanged();
    }

    private void minusToShoppingCarData(Products p) {
        // Removes p's entry by uuid and puts p back at the same index only while its number is
        // above 0, so reaching 0 drops the product from the selection.
        if (SelectProductsList.getInstance() != null) {
            if (SelectProductsList.getInstance().size() > 0) {
                for (int i = 0; i < SelectProductsList.getInstance().size(); i++) {
                    if (SelectProductsList.getInstance().get(i).getUuid().equals(p.getUuid())) {//已经添加过,更新
                        SelectProductsList.getInstance().remove(i);
                        if (p.getNumber() > 0) {
                            SelectProductsList.getInstance().add(i, p);
                        }
                        break;
                    }
                }
            }
            mSelectGoodsListAdapter.notifyDataSetChanged();
        }

        // The grid copy is updated even when p had no entry in the selection.
        for (int i = 0; i < mProductsList.size(); i++) {
            if (mProductsList.get(i).getUuid().equals(p.getUuid())) {//更新
                mProductsList.get(i).setNumber(p.getNumber());
            }
        }
        mGoodsShowGridAdapter.notifyDataSetChanged();
    }

    /**
     * 动画效果
     *
     * @param startImg 动画起始位置
     */
    private void addToCarAnimation(ImageView startImg) {

        // The flying image is a temporary view added to the root container and removed when the
        // motion animator ends.
        final ImageView animImg = new ImageView(this);
        animImg.setImageDrawable(startImg.getDrawable());
        // The flying copy starts at half the width and height of the product image.
        RelativeLayout.LayoutParams shellParams = new RelativeLayout.LayoutParams(startImg.getWidth()/2, startImg.getHeight()/2);
        container.addView(animImg, shellParams);

        int[] containerLocation = new int[2];
        container.getLocationInWindow(containerLocation);

        int[] startLocation = new int[2];// 一个整型数组，用来存储商品图片在窗口中的X、Y坐标
        startImg.getLocationInWindow(startLocation);// 获取商品图片在窗口中的X、Y坐标（这也是动画开始的坐标）

        int[] endLocation = new int[2];// 一个整型数组，用来存储购物车图标在窗口中的X、Y坐标
        shoping_car_icon.getLocationInWindow(endLocation);// shoping_car的坐标图标

        // All coordinates are taken relative to the container, so, with the image placed at the
        // container's top-left by default params, they can be used directly as translationX and
        // translationY.
        float startX = startLocation[0] - containerLocation[0];
        float startY = startLocation[1] - containerLocation[1];

        // The end X is half of the cart icon's X offset within the container, while the end Y is
        // the icon's full Y offset.
        float endX = (endLocation[0] - containerLocation[0] )/2;
        float endY = endLocation[1] - containerLocation[1];
        float controllerX=(startX+endX)/2;   //控制点的X轴坐标
        // The control point sits midway between start and end on X and 100 px above the start,
        // which bends the path upward; for example a start at (400, 600) and an end at (100, 1500)
        // give a control point at (250, 500).
        float controllerY= startY-100;   //控制点的Y轴坐标
        Log.e("num", "-------->" + controllerX + " " + startY + " " + controllerY +" "+endY);
        // 绘制贝塞尔曲线
        Path bezierPath = new Path();
        bezierPath.moveTo(startX,startY);
        bezierPath.quadTo(controllerX,controllerY,endX,endY);

        // forceClosed is false, so the length covers only the open quadratic curve.
        mPathMeasure = new PathMeasure(bezierPath, false);

        // 属性动画
        ObjectAnimator mAnimatorX =  ObjectAnimator.ofFloat(animImg,
                "scaleX", 1.0f, 0.7f, 0.5f, 0.3f, 0.1f);
        ObjectAnimator mAnimatorY =  ObjectAnimator.ofFloat(animImg,
                "scaleY", 1.0f, 0.7f, 0.5f, 0.3f, 0.1f);
        // The animator runs from 0 to the curve length, and each frame maps the current distance
        // to a point on the curve.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 沿曲线移动到当前长度对应的位置
                float value = (Float) animation.getAnimatedValue();
                // Only the position is needed, so the tangent output is null.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                animImg.setTranslationX(mCurrentPosition[0]);
                animImg.setTranslationY(mCurrentPosition[1]);
            }
        });


        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the view when the motion animator ends keeps animated copies from
                // piling up in the container.
                container.removeView(animImg);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // Scale-down and motion share the 1500 ms duration and the accelerating interpolator, so
        // the image shrinks to 0.1 as it speeds toward the cart.
        animatorSet.setDuration(1500);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(mAnimatorX,mAnimatorY, valueAnimator);
        animatorSet.start();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The selection may have changed in another activity, so the grid and cart bar are
        // resynced every time the activity becomes visible.
        updateProductsList();
    }

    /**
     * Copies number, discount and discount price from every selected product onto grid items with
     * the same uuid, comparing each selected product with each grid item.
     */
    private void updateProductsList(){
        if (SelectProductsList.getInstance().size() > 0) {
            for (int i = 0; i < SelectProductsList.getInstance().size(); i++) {
                if (mProductsList != null) {
                    for (int j = 0; j < mProductsList.size(); j++) {
                        if (SelectProductsList.getInstance().get(i).getUuid().equals(mProductsList.get(j).getUuid())) {//已经被选中,更新
                            mProductsList.get(j).setNumber(SelectProductsList.getInstance().get(i).getNumber());
                            mProductsList.get(j).setDiscount(SelectProductsList.getInstance().get(i).getDiscount());
                            mProductsList.get(j).setDiscountPrice(SelectProductsList.getInstance().get(i).getDiscountPrice());
                        }
                    }
                }
            }
        } else {
            // With an empty selection every grid item is reset to number 0, discount 100.00 and
            // discount price -1.
            for (int i = 0; i < mProductsList.size(); i++) {
                mProductsList.get(i).setNumber(0);
                mProductsList.get(i).setDiscount(100.00);
                mProductsList.get(i).setDiscountPrice(-1);
            }
        }
        //设置选中商品的数量
        txt_select_number.setText(SelectProductsList.getSelectProductsNumber() + "");
        //设置选中商品的总值
        txt_select_amount.setText(StringUtils.Strformat(SelectProductsList.getSelectProductsAmount(false) + ""));
        txt_angle.setText(SelectProductsList.getInstance() == null ? "0" : SelectProductsList.getInstance().size() + "");
        mGoodsShowGridAdapter.notifyDataSetChanged();
        mSelectGoodsListAdapter.notifyDataSetChanged();

        // Visibility is set directly here without animation, and the popup and overlay are closed
        // whenever the selected number is 0.
        if (SelectProductsList.getSelectProductsNumber() == 0) {
            layout_shop_car_info.setVisibility(View.GONE);
            txt_angle.setVisibility(View.GONE);
            btn_submmit.setVisibility(View.GONE);
            view_translucent.setVisibility(View.GONE);
            popup_view.setVisibility(View.GONE);
        } else {
            layout_shop_car_info.setVisibility(View.VISIBLE);
            txt_angle.setVisibility(View.VISIBLE);
            btn_submmit.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Only the scanner's RESULT_OK reply is handled; the scanned text is read from the "result"
     * extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();

                    //显示扫描到的内容
                    String qr_code = bundle.getString("result");
                    String qianzui = "http://m.shop.example/?mod=erp&HD=";
                    // Only codes that start with the fixed prefix are accepted, and anything else
                    // toasts a scan failure.
                    if (qr_code.startsWith(qianzui)) {

                        // The text after the prefix becomes the keyword; for example the prefix
                        // followed by A123 searches for A123, shows it in the search box and
                        // reloads from page 0.
                        String goodCode = qr_code.substring(qianzui.length(), qr_code.length());
                        edt_search.setText(goodCode + "");

                        mProductsList.clear();
                        mReflesh_State = 0;
                        pageNumber = 0;
                        mFilterBean.setKeyword(goodCode);
                        queryYXProducts(PageSize, pageNumber);

                    } else {
                        showShortToast("扫码失败！");
                    }
                }
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each posted EventSearch; it shows the keyword in
     * the search box and reloads from page 0.
     */
    public void onEventMainThread(EventSearch event) {
        if (event != null) {
            mProductsList.clear();
            mReflesh_State = 0;
            pageNumber = 0;
            mFilterBean.setKeyword(event.getKeyWord());
            edt_search.setText(event.getKeyWord() + "");
            queryYXProducts(PageSize, pageNumber);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, paired with the registration in initData, stops events from reaching
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
