/*
 * Shows one work order. It loads the order by its bill uuid, fetches the list of workflow states
 * to draw the process map, then fills the page, builds the action buttons and lists the linked
 * business orders. Control runs onCreate, initData, workOrderLoading, queryOutgoingState, initView
 * and then updateView, and one loading dialog spans both network requests. The loaded
 * MWorkOrderData is shared state that every later step reads. EventBus events either replace it
 * (new order data) or start a full reload (EventRefresh). The buttons submit a start-processing
 * request, open an edit screen, or open an appraisal screen.
 */
package com.talromex.palmmall.mcre.work_order;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talromex.palmmall.TalromexApplication;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.MStoresAndGroupsCondition;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.mcre.common.AppraiseActivity;
import com.talromex.palmmall.mcre.common.NetworkImageListener;
import com.talromex.palmmall.mcre.common.ShowNetworkImage;
import com.talromex.palmmall.mcre.common.TaskBtnStytleUtil;
import com.talromex.palmmall.mcre.common.TextViewAppraiseUtil;
import com.talromex.palmmall.mcre.common.TextViewPriorityUtil;
import com.talromex.palmmall.mcre.work_order.adapter.MWorkBusinessOrderAdapter;
import com.talromex.palmmall.model.MWorkOrderData;
import com.talromex.palmmall.model.OutgoingStateType;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.view.ProcessMapView;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainerGrid;
import com.unionpay.sdk.ab;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MWorkOrderDetailActivity extends TalromexTitleBaseActivity {

    /**
     * Intent extra key for the bill uuid; initData prefers it over the bill uuid inside a passed
     * TaskDetail.
     */
    public static final String BILL_UUID = "billUuid";

    @Bind(R.id.txt_billNumber)
    TextView txt_billNumber;

    @Bind(R.id.process_map_view)
    ProcessMapView mProcessMapView;

    @Bind(R.id.txt_createInfo_time)
    TextView txt_createInfo_time;

    @Bind(R.id.txt_subject)
    TextView txt_subject;

    @Bind(R.id.txt_source)
    TextView txt_source;

    @Bind(R.id.txt_contact)
    TextView txt_contact;

    @Bind(R.id.txt_contactInfo)
    TextView txt_contactInfo;

    @Bind(R.id.txt_priority)
    TextView txt_priority;

    @Bind(R.id.txt_description)
    TextView txt_description;


    @Bind(R.id.pictures_container_source)
    TakePhotoContainerGrid mTakePhotoContainerSource;

    @Bind(R.id.layout_start_workOrder)
    LinearLayout layout_start_workOrder;

    @Bind(R.id.beginProcessTime)
    TextView beginProcessTime;

    @Bind(R.id.beginProcessUser)
    TextView beginProcessUser;

    @Bind(R.id.layout_order_edit)
    LinearLayout layout_order_edit;

    @Bind(R.id.finishProcessTime)
    TextView finishProcessTime;

    @Bind(R.id.list_view_business_order)
    ListView list_view_business_order;

    /**
     * initView creates this adapter anew on each load. updateView calls notifyDataSetChanged on
     * it, so initView must have run before updateView sees any orders.
     */
    MWorkBusinessOrderAdapter mProjectBusinessOrderAdapter;

    /**
     * Backing list shared with the adapter. updateView refills it in place, so the adapter keeps
     * the same reference, and the item click listener reads it by position.
     */
    List<MWorkOrderData.OrdersBean> mListData;

    @Bind(R.id.processingLogContent)
    TextView processingLogContent;

    @Bind(R.id.layout_evaluate)
    LinearLayout layout_evaluate;

    @Bind(R.id.evaluateTime)
    TextView evaluateTime;

    @Bind(R.id.evaluation)
    TextView evaluation;

    /**
     * Bound to R.id.tenantEvaluation; updateView writes the order's valuation content into it.
     */
    @Bind(R.id.tenantEvaluation)
    TextView solveInfo;

    @Bind(R.id.layout_btn)
    LinearLayout layoutBtn;

    /**
     * Current order. It is set by each successful load or by an MWorkOrderData event, and every
     * later step reads it.
     */
    private MWorkOrderData mWorkOrderData;

    private String billUuid;

    /**
     * Task passed by the caller, possibly null. When it has operates, they decide the action
     * buttons, and it is sent along with the start-processing request.
     */
    private TaskDetail mTaskDetail;

    /**
     * Logged-in user read from shared preferences; its name is recorded as the begin-processing
     * user.
     */
    private UserShop mUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_work_order_detail);
        // Registration lets both onEventMainThread methods receive posts for the screen's whole
        // life, until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Binding must follow setContentView, because the required lookups search the layout that
        // was just set.
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        mUser = PalmMallSharedPreferenceManager.getUserShop();
        mListData = new ArrayList<>();
        // If both extras are present, the billUuid extra wins. If neither is present, nothing
        // loads, no dialog appears and the layout stays empty.
        billUuid = getIntent().getStringExtra(BILL_UUID);
        // TaskDetail is kept even when billUuid is used, because initView builds the buttons from
        // its operates.
        mTaskDetail = (TaskDetail) getIntent().getSerializableExtra("TaskDetail");
        if (billUuid != null) {
            workOrderLoading(billUuid);
        } else if (mTaskDetail != null) {
            workOrderLoading(mTaskDetail.getBillUuid());
        }

    }

    /**
     * 工单加载
     *
     * @param billUuid
     */
    private void workOrderLoading(String billUuid) {
        // This dialog stays open through the follow-up state query. It is closed there, or below
        // when the load fails or returns no order.
        ProgressUtils.getInstance().showLoadingDialog(MWorkOrderDetailActivity.this, "加载中...");
        // Reached from initData and from the EventRefresh handler. In both cases a non-null result
        // replaces mWorkOrderData before the state query reads its current state.
        PalmMallApiManager.getInstance().workOrderLoading(billUuid, new MStoresAndGroupsCondition(), new DataSource.DataSourceCallback<MWorkOrderData>() {
            @Override
            public void onSuccess(MWorkOrderData workOrderData) {
                mWorkOrderData = workOrderData;
                if (mWorkOrderData != null) {
                    queryOutgoingState();
                } else {
                    ProgressUtils.getInstance().closeLoadingDialog();
                    // Without an order there is nothing to show, so the screen ends.
                    finish();
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
                finish();
            }
        });
    }

    private void queryOutgoingState() {
        // Requests the full state list for the work-order type. The process map draws nodes from
        // that list and is also given the order's current bpmOutgoingState.
        PalmMallApiManager.getInstance().queryOutgoingState(OutgoingStateType.工单.type, new DataSource.DataSourceCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> outgoingStates) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // A null list leaves the map as it was but still builds the page. removeAllViews
                // drops the nodes from an earlier load, so a refresh does not add a second set.
                if (outgoingStates != null) {
                    mProcessMapView.removeAllViews();
                    mProcessMapView.addNodeView(MWorkOrderDetailActivity.this, outgoingStates, mWorkOrderData.getBpmOutgoingState());
                }
                initView();
            }

            // On error only a toast is shown. initView and updateView do not run, so the fields
            // keep their earlier contents (empty on the first load) and no buttons are built.
            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    private void initView() {

        // Gives the process map view focus each time the page is built.
        mProcessMapView.setFocusable(true);
        mProcessMapView.setFocusableInTouchMode(true);
        mProcessMapView.requestFocus();

        // A refresh runs initView again, so the bar is cleared first; otherwise each reload would
        // add another set of buttons.
        layoutBtn.removeAllViews();
        // Buttons come from the task's operates when there are any. Otherwise a single 评价
        // (evaluate) button appears only when the state equals exactly 已完成 and the user holds the
        // /workOrder/evaluate permission. If neither applies, the bar stays empty.
        if (mTaskDetail != null && mTaskDetail.getOperates() != null) {
            getTaskBtn(mTaskDetail.getOperates());
        } else if (mWorkOrderData.getBpmOutgoingState() != null
                && mWorkOrderData.getBpmOutgoingState().equals("已完成")
                && Constant.isHavePermissions("/workOrder/evaluate")) {
            List<Operates> operatesList = new ArrayList<>();
            operatesList.add(new Operates(null, "评价"));
            getTaskBtn(operatesList);
        }

        // Each call creates a new adapter over the same mListData.
        mProjectBusinessOrderAdapter = new MWorkBusinessOrderAdapter(this, mListData, R.layout.item_m_business_order_layout);
        list_view_business_order.setAdapter(mProjectBusinessOrderAdapter);
        list_view_business_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mListData directly, which matches the rows because the adapter
                // shares that list.
                MWorkOrderData.OrdersBean ordersBean = mListData.get(position);
                if (ordersBean == null) {
                    showShortToast("业务单为空");
                } else {
                    // The type picks the detail screen, which is opened with the order's uuid. A
                    // null type, or any type outside the four cases, gives the unsupported-bill
                    // toast.
                    if (ordersBean.getType() != null){
                        switch (ordersBean.getType()) {
                            case maintain:
                                IntentStart.getInstance().startMProjectRepairDetailActivity(MWorkOrderDetailActivity.this, ordersBean.getUuid());
                                break;
                            case complaint:
                                IntentStart.getInstance().startMComplaintDetailActivity(MWorkOrderDetailActivity.this, ordersBean.getUuid());
                                break;
                            case service:
                                IntentStart.getInstance().startMServiceBillDetailActivity(MWorkOrderDetailActivity.this, ordersBean.getUuid());
                                break;
                            case deviceRepair:
                                IntentStart.getInstance().startMDeviceRepairDetailActivity(MWorkOrderDetailActivity.this, ordersBean.getUuid());
                                break;
                            default:
                                showShortToast("暂不支持的单据!");
                        }
                    }else {
                        showShortToast("暂不支持的单据!");
                    }
                }

            }
        });

        // Runs last, so the adapter created above exists when updateView refreshes it.
        updateView();
    }

    /**
     * Builds one button per ranked operate and adds it to layoutBtn; the click handler picks the
     * action by matching the title text.
     */
    private void getTaskBtn(List<Operates> operates) {
        // Button ids index into the ranked list
        final List<Operates> finalOperates = Operates.rankPassOperates(operates);
        for (int i = 0; i < finalOperates.size(); i++) {
            DisplayMetrics mDisplayMetrics = TalromexApplication.getDisplayMetrics();
            // One extra slot is left free. For example, a 1080-pixel-wide screen with 2 operates
            // gives 1080 / 3 = 360 pixels per button, and the 35 dp height is 105 pixels at
            // density 3.
            int width = mDisplayMetrics.widthPixels / (finalOperates.size() + 1);
            final int height = (int) (35 * mDisplayMetrics.density);

            Button mButton = new Button(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            // Margins and padding are raw pixel values, unlike the height, which is scaled by
            // density.
            lp.setMargins(10, 10, 10, 10);
            mButton.setLayoutParams(lp);
            mButton.setPadding(20, 0, 20, 0);
            // A null title shows as empty text, and such a button does nothing on click because
            // the handler skips null titles.
            mButton.setText(finalOperates.get(i).getTitle() == null ? "" : finalOperates.get(i).getTitle());
            mButton.setTextSize(16);
            mButton.setId(i);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Titles are tested in order with contains, so a title holding several
                    // keywords takes the first match: 开始处理, then 完成处理, then 评价.
                    Operates operates = finalOperates.get(v.getId());
                    if (operates != null && operates.getTitle() != null) {
                        if (operates.getTitle().contains("开始处理")) {
                            // The begin user and today's date are written into the order before
                            // the request, so the submitted data carries them.
                            mWorkOrderData.setBeginProcessUser(mUser.getName());
                            mWorkOrderData.setBeginProcessTime(DateUtil.getTodayStr());
                            workOrderSaveSignInExecuteTask(operates);
                        } else if (operates.getTitle().contains("完成处理")) {
                            // The static activity list is reset to hold only this screen, and then
                            // the edit screen opens with the order, the task and the chosen
                            // operate.
                            TalromexBaseActivity.baseActivityList.clear();
                            TalromexBaseActivity.baseActivityList.add(MWorkOrderDetailActivity.this);
                            IntentStart.getInstance().startMWorkOrderDetailEditActivity(MWorkOrderDetailActivity.this, mWorkOrderData, mTaskDetail, operates);
                        } else if (operates.getTitle().contains("评价")) {
                            // Opens the appraisal screen for this order's uuid in work-order mode.
                            IntentStart.getInstance().startAppraiseActivity(ab.mContext, mWorkOrderData.getUuid(), AppraiseActivity.MODEL_WORK_ORDER);
                        }
                    }
                }
            });

            // The shared style is applied after the size and the listener are set, just before the
            // button joins the bar.
            TaskBtnStytleUtil.getInstance().setBtnStytle(this, mButton);
            layoutBtn.addView(mButton);
        }
    }

    /**
     * Does nothing until an order is loaded. Null string values show as empty text. A null nested
     * object, such as createInfo or contact, leaves its view unchanged.
     */
    private void updateView() {
        if (mWorkOrderData != null) {
            txt_billNumber.setText(mWorkOrderData.getBillNumber() == null ? "" : mWorkOrderData.getBillNumber());

            if (mWorkOrderData.getCreateInfo() != null) {
                txt_createInfo_time.setText(mWorkOrderData.getCreateInfo().getTime() == null ? "" : DateUtil.setDateType(mWorkOrderData.getCreateInfo().getTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            }

            txt_subject.setText(mWorkOrderData.getSubject() == null ? "" : mWorkOrderData.getSubject());
            // The second block below sets txt_source in every branch, so its value is the one that
            // shows. customer becomes 顾客 and inside becomes 内部. tenant shows the contract name and
            // lessee the counterpart name. Anything else, or null, shows empty.
            if (mWorkOrderData.getSource() != null && mWorkOrderData.getSource().equals("inside")) {
                txt_source.setText("内部");
            } else if (mWorkOrderData.getContract() != null) {
                txt_source.setText(mWorkOrderData.getContract().getName() == null ? "" : mWorkOrderData.getContract().getName());
            }
            
            if (mWorkOrderData.getSource() != null) {
                if (mWorkOrderData.getSource().equals("customer")) {
                    txt_source.setText("顾客");
                } else if (mWorkOrderData.getSource().equals("inside")) {
                    txt_source.setText("内部");
                } else if (mWorkOrderData.getSource().equals("tenant")) {
                    if (mWorkOrderData.getContract() != null) {
                        txt_source.setText(mWorkOrderData.getContract().getName() == null ? "" : mWorkOrderData.getContract().getName());
                    } else {
                        txt_source.setText("");
                    }
                } else if (mWorkOrderData.getSource().equals("lessee")) {
                    if (mWorkOrderData.getCounterpart() != null) {
                        txt_source.setText(mWorkOrderData.getCounterpart().getName() == null ? "" : mWorkOrderData.getCounterpart().getName());
                    } else {
                        txt_source.setText("");
                    }
                } else {
                    txt_source.setText("");
                }
            } else {
                txt_source.setText("");
            }
            
            if (mWorkOrderData.getContact() != null) {
                txt_contact.setText(mWorkOrderData.getContact().getName() == null ? "" : mWorkOrderData.getContact().getName());
            }
            txt_contactInfo.setText(mWorkOrderData.getContactInfo() == null ? "" : mWorkOrderData.getContactInfo());

            TextViewPriorityUtil.setTextViewPriority(MWorkOrderDetailActivity.this, txt_priority, mWorkOrderData.getPriority());
            txt_description.setText(mWorkOrderData.getDescription() == null ? "" : mWorkOrderData.getDescription());


            // ShowNetworkImage turns the attachment records into picture urls and hands them to
            // the listener, which fills the photo grid.
            ShowNetworkImage.getInstance().showNetworkImage(mWorkOrderData.getAttachments(), new NetworkImageListener() {
                @Override
                public void getPictureUrls(List<String> pictureUrls) {
                    mTakePhotoContainerSource.setPhotoUrls(MWorkOrderDetailActivity.this, pictureUrls, 3);
                }
            });

            // States are matched by substring. 处理中 and 已完成 show the start and edit sections. 已评价
            // also shows the evaluation section and hides the button bar while keeping its space.
            // Any other state hides all three sections. A null state leaves visibility as it was.
            if (mWorkOrderData.getBpmOutgoingState() != null) {
                if (mWorkOrderData.getBpmOutgoingState().contains("处理中")) {
                    layout_start_workOrder.setVisibility(View.VISIBLE);
                    layout_order_edit.setVisibility(View.VISIBLE);
                    layout_evaluate.setVisibility(View.GONE);
                } else if (mWorkOrderData.getBpmOutgoingState().contains("已完成")) {
                    layout_start_workOrder.setVisibility(View.VISIBLE);
                    layout_order_edit.setVisibility(View.VISIBLE);
                    layout_evaluate.setVisibility(View.GONE);
                }else if (mWorkOrderData.getBpmOutgoingState().contains("已评价")) {
                    layout_start_workOrder.setVisibility(View.VISIBLE);
                    layout_order_edit.setVisibility(View.VISIBLE);
                    layout_evaluate.setVisibility(View.VISIBLE);
                    layoutBtn.setVisibility(View.INVISIBLE);
                } else {
                    layout_start_workOrder.setVisibility(View.GONE);
                    layout_order_edit.setVisibility(View.GONE);
                    layout_evaluate.setVisibility(View.GONE);
                }
            }

            // Dates arrive in DateUtil.pattern1 and are reformatted to patternChineseMin; a null
            // date shows as empty.
            beginProcessTime.setText(mWorkOrderData.getBeginProcessTime() == null ? "" : DateUtil.setDateType(mWorkOrderData.getBeginProcessTime(), DateUtil.pattern1, DateUtil.patternChineseMin));
            beginProcessUser.setText(mWorkOrderData.getBeginProcessUser() == null ? "" : mWorkOrderData.getBeginProcessUser());
            finishProcessTime.setText(mWorkOrderData.getFinishProcessTime() == null ? "" : DateUtil.setDateType(mWorkOrderData.getFinishProcessTime(), DateUtil.pattern1, DateUtil.patternChineseMin));

            //业务单
            if (mWorkOrderData.getOrders() != null) {
                // The list is cleared and refilled only when orders is non-null; a null list keeps
                // the earlier rows.
                mListData.clear();
                mListData.addAll(mWorkOrderData.getOrders());
                mProjectBusinessOrderAdapter.notifyDataSetChanged();
            }

            processingLogContent.setText(mWorkOrderData.getProcessingLogContent() == null ? "" : mWorkOrderData.getProcessingLogContent());
            evaluateTime.setText(mWorkOrderData.getValuationTime() == null ? "" : DateUtil.setDateType(mWorkOrderData.getValuationTime(), DateUtil.pattern1, DateUtil.patternChineseMin));

            TextViewAppraiseUtil.setTextViewAppraise(MWorkOrderDetailActivity.this, evaluation, mWorkOrderData.getValuationLevel());
            solveInfo.setText(mWorkOrderData.getValuationContent() == null ? "" : mWorkOrderData.getValuationContent());

        }

    }

    /**
     * 开始处理
     */
    private void workOrderSaveSignInExecuteTask(Operates operates) {
        // The dialog opens before the check, and the request is sent only when the order, the task
        // and the operate are all non-null.
        ProgressUtils.getInstance().showLoadingDialog(MWorkOrderDetailActivity.this, "数据提交中...");
        if (mWorkOrderData != null && mTaskDetail != null && operates != null) {
            PalmMallApiManager.getInstance().workOrderSaveSignInExecuteTask(mWorkOrderData, mTaskDetail, operates, new DataSource.DataSourceCallback<BaseResultBean>() {
                @Override
                public void onSuccess(BaseResultBean baseResultBean) {
                    ProgressUtils.getInstance().closeLoadingDialog();
                    showShortToast("执行成功!");
                    // Posting EventRefresh(true) tells registered subscribers to reload. This
                    // activity is one of them until onDestroy, and it then finishes.
                    EventBus.getDefault().post(new EventRefresh(true));
                    finish();
                }

                @Override
                public void onError(String message) {
                    showShortToast(message);
                    ProgressUtils.getInstance().closeLoadingDialog();
                }
            });
        }

    }

    /**
     * Replaces the order with one posted on the bus and redraws the fields without a network call;
     * null posts are ignored.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(MWorkOrderData orderData) {
        if (orderData != null) {
            mWorkOrderData = orderData;
            updateView();
        }
    }

    /**
     * Reloads only on a true refresh and only once an order is loaded, using that order's uuid.
     * This runs the whole load chain again, including rebuilding the buttons and the adapter.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventRefresh eventRefresh) {
        if (eventRefresh.isRefresh()) {
            if (mWorkOrderData != null) {
                workOrderLoading(mWorkOrderData.getUuid());
            }
        }
    }

    /**
     * Sets the white center title and a back button that uses this activity as its listener.
     */
    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("工单详情");
        titleBar.setCenterTextColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    /**
     * Unregistering pairs with the register call in onCreate, so the bus drops its reference to
     * the finished activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
