/*
 * Declares every remote call the mall app makes: login, task lists and execution, sales input and
 * reports, engineering and device repair, maintenance, inspection, complaints, work orders,
 * service bills, meters and electricity payment, bills and contracts, brands, tenants, notices and
 * YX orders. Every method returns void and hands its result to a DataSource.DataSourceCallback
 * typed with the expected payload, so callers only ever receive data through that callback. Most
 * bill kinds follow a create, save, load-by-uuid and query-by-condition pattern. The
 * SaveSignInExecuteTask methods at the end take the bill together with a TaskDetail and an
 * Operates, so one call covers both the bill and the task step.
 */
package com.talromex.palmmall.data.remote.api;

import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.request.NewRepairRequest;
import com.talromex.palmmall.base.request.QueryContractRequest;
import com.talromex.palmmall.base.request.QueryListRequest;
import com.talromex.palmmall.base.request.RepairAssignRequest;
import com.talromex.palmmall.base.request.TenantRequest;
import com.talromex.palmmall.base.result.NoticeListResultBean;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.entity.condition.AttentionProcessCondition;
import com.talromex.palmmall.data.remote.entity.condition.BillStatementPayCondition;
import com.talromex.palmmall.data.remote.entity.condition.ExecuteTaskCondition;
import com.talromex.palmmall.data.remote.entity.condition.FloorsCondition;
import com.talromex.palmmall.data.remote.entity.condition.GetTenantCondition;
import com.talromex.palmmall.data.remote.entity.condition.GroupSalesBriefCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListComplaintCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListDeviceInspectionCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListDeviceMaintainCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListDeviceRepairCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListMeterCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListProjectRepairCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListServiceBillCondition;
import com.talromex.palmmall.data.remote.entity.condition.MListWorkOrderCondition;
import com.talromex.palmmall.data.remote.entity.condition.MStoresAndGroupsCondition;
import com.talromex.palmmall.data.remote.entity.condition.OperInspectionQueryCondition;
import com.talromex.palmmall.data.remote.entity.condition.ProductsCondition;
import com.talromex.palmmall.data.remote.entity.condition.QueryBrandCondition;
import com.talromex.palmmall.data.remote.entity.condition.QueryOrderCondition;
import com.talromex.palmmall.data.remote.entity.condition.QueryPeopleCondition;
import com.talromex.palmmall.data.remote.entity.condition.QueryProductCondition;
import com.talromex.palmmall.data.remote.entity.condition.QuerySaleHisCondition;
import com.talromex.palmmall.data.remote.entity.condition.RepairMaterialCondition;
import com.talromex.palmmall.data.remote.entity.condition.ServiceBillFinishCondition;
import com.talromex.palmmall.data.remote.entity.condition.SignInTaskCondition;
import com.talromex.palmmall.data.remote.entity.condition.StoreSalesBriefCondition;
import com.talromex.palmmall.data.remote.entity.condition.TaskQueryCondition;
import com.talromex.palmmall.data.remote.entity.condition.YXOrderCondition;
import com.talromex.palmmall.data.remote.entity.condition.YXPromCondition;
import com.talromex.palmmall.data.remote.entity.result.OrderDetailResultBean;
import com.talromex.palmmall.data.remote.entity.result.OrdersResultBean;
import com.talromex.palmmall.data.remote.entity.result.ProActivityResultBean;
import com.talromex.palmmall.data.remote.entity.result.ProductsResultBean;
import com.talromex.palmmall.data.remote.entity.result.SaveResultBean;
import com.talromex.palmmall.data.remote.entity.result.UserShopResult;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.UCNListResultBean;
import com.talromex.palmmall.entity.VersionResult;
import com.talromex.palmmall.entity.bill.BillDetail;
import com.talromex.palmmall.entity.bill.BillOrderData;
import com.talromex.palmmall.entity.bill.BillPayBackResult;
import com.talromex.palmmall.entity.bill.BillStateNumberSate;
import com.talromex.palmmall.entity.brand.BrandData;
import com.talromex.palmmall.entity.communicate.CommListResultBean;
import com.talromex.palmmall.entity.communicate.Communicate;
import com.talromex.palmmall.entity.communicate.QueryCommunicate;
import com.talromex.palmmall.entity.complaints.ContractResultBean;
import com.talromex.palmmall.entity.furniture.HistoryOrder;
import com.talromex.palmmall.entity.inspection.Category;
import com.talromex.palmmall.entity.inspection.Items;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.message.MessageResult;
import com.talromex.palmmall.entity.meter.MUseMeters;
import com.talromex.palmmall.entity.meterpay.CreateRequest;
import com.talromex.palmmall.entity.meterpay.EleChargesDataList;
import com.talromex.palmmall.entity.meterpay.EleData;
import com.talromex.palmmall.entity.meterpay.MeterPayBackResult;
import com.talromex.palmmall.entity.meterpay.PayRequest;
import com.talromex.palmmall.entity.meterpay.queryEleChargesRequest;
import com.talromex.palmmall.entity.newgrouphome.GroupSalesBrief;
import com.talromex.palmmall.entity.newstorehome.StoreHomeReport;
import com.talromex.palmmall.entity.notice.NoticeListRequest;
import com.talromex.palmmall.entity.oper.LoadOperRequest;
import com.talromex.palmmall.entity.oper.OperResultBean;
import com.talromex.palmmall.entity.report.FRReport;
import com.talromex.palmmall.entity.sale.Payments;
import com.talromex.palmmall.entity.sale.SaleHisResultBean;
import com.talromex.palmmall.entity.sale.SaleInputData;
import com.talromex.palmmall.entity.salereport.SaleBriefRequest;
import com.talromex.palmmall.entity.salereport.SaleBriefResult;
import com.talromex.palmmall.entity.salereport.SaleSummaryRequest;
import com.talromex.palmmall.entity.salereport.SaleSummaryResult;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.entity.task.TaskTypeResult;
import com.talromex.palmmall.entity.tenant.Tenant;
import com.talromex.palmmall.entity.tenant.TenantResultBean;
import com.talromex.palmmall.model.BillTaskProcesses;
import com.talromex.palmmall.model.DeviceData;
import com.talromex.palmmall.model.DeviceInspectData;
import com.talromex.palmmall.model.DeviceItem;
import com.talromex.palmmall.model.HQBriefParam;
import com.talromex.palmmall.model.HQBriefResult;
import com.talromex.palmmall.model.KeyValue;
import com.talromex.palmmall.model.MComplaintData;
import com.talromex.palmmall.model.MDeviceMaintainData;
import com.talromex.palmmall.model.MDeviceRepairData;
import com.talromex.palmmall.model.MDeviceRepairDefault;
import com.talromex.palmmall.model.MMeterData;
import com.talromex.palmmall.model.MProjectRepairData;
import com.talromex.palmmall.model.MProjectRepairSetting;
import com.talromex.palmmall.model.MWorkOrderData;
import com.talromex.palmmall.model.Materials;
import com.talromex.palmmall.model.OperInspectData;
import com.talromex.palmmall.model.ServiceBillData;
import com.talromex.palmmall.model.StoreBriefParam;
import com.talromex.palmmall.model.StoreBriefResult;
import com.talromex.palmmall.model.Task;
import com.talromex.palmmall.model.TaskProcesses;
import com.talromex.palmmall.model.WorkOrderType;

import java.util.List;

/**
 * Any class implementing this interface must supply every method below, so adding a method here
 * forces a change in each implementation.
 */
public interface PalmMallApi {

    /**
     * Description: 登录
     */
    void login(String userName, String password, String url, DataSource.DataSourceCallback<UserShopResult> callback);


    /**
     * Description: 用于合作伙伴下拉框查询
     */
    void queryBizType(DataSource.DataSourceCallback<List<UCN>> callback);


    //版本升级
    void queryVersion(DataSource.DataSourceCallback<VersionResult> callback);

    /**
     * Takes no input and delivers one WorkOrderType object rather than a list.
     */
    void workOrderAllTypes(DataSource.DataSourceCallback<WorkOrderType> callback);

    /**
     * This method and allStartAPPProcesses have the same shape: no input and a List<String>
     * result. Only the method name tells them apart, so a caller must pick the one it needs.
     */
    void allStartProcesses(DataSource.DataSourceCallback<List<String>> callBack);
    void allStartAPPProcesses(DataSource.DataSourceCallback<List<String>> callBack);

    /**
     * Only a BaseResultBean comes back, with no task data.
     */
    void signInTask(SignInTaskCondition condition, DataSource.DataSourceCallback<BaseResultBean> callback);

    /** 获取待办事项任务数量  */
    void queryTaskCount(String outType,DataSource.DataSourceCallback<TaskTypeResult> dataSourceCallback);

    /**  获取待办事项任务列表 */
    void queryTasks(TaskQueryCondition condition, DataSource.DataSourceCallback<List<Task>> callback);

    /**
     * Delivers the TaskProcesses list with no argument. attentionProcesses below changes that set
     * but reports only a BaseResultBean, so a caller that needs the updated list has to call this
     * method again.
     */
    void allAttentionProcess(DataSource.DataSourceCallback<List<TaskProcesses>> callBack);

    //加星或取消加星
    void attentionProcesses(AttentionProcessCondition attentionProcessCondition, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * Group-level sales brief, keyed by GroupSalesBriefCondition. getGroupHomePageJF near the end
     * is a separate group summary that uses HQBriefParam and HQBriefResult instead.
     */
    void getGroupSalesBrief(GroupSalesBriefCondition condition, DataSource.DataSourceCallback<GroupSalesBrief> callback);

    /**
     * Delivers a StoreHomeReport. getStoreHomePage near the end is a different store summary built
     * on StoreBriefParam and StoreBriefResult, and the two types do not mix.
     */
    void getStoreSalesBrief(StoreSalesBriefCondition condition, DataSource.DataSourceCallback<StoreHomeReport> callback);

    /** 任务详情加载  **/
    void loadTask(String id,DataSource.DataSourceCallback<TaskDetail> callback);

    /**
     * 获取商户员工下拉列表信息
     */
    void queryPeople(QueryPeopleCondition condition, DataSource.DataSourceCallback<List<UCN>> callback);

    /**
     * 获取任务类别
     * @param url
     */
    void getCategoryType(String url, DataSource.DataSourceCallback<List<Category>> callback);

    /**
     * @param groupUuid
     */
    void getModelType(String groupUuid, DataSource.DataSourceCallback<List<String>> callback);

    /**
     * 获取子表单
     * @param groupUuid
     */
    void queryCategoryItem(String groupUuid, DataSource.DataSourceCallback<List<Items>> callback);

    /**
     * 获取标签
     * @param caregoryUuid
     */
    void typeTag(String caregoryUuid, DataSource.DataSourceCallback<List<String>> callback);

    /**
     * Executes a task from an ExecuteTaskCondition and reports only a BaseResultBean. The
     * signInExecuteTask overloads below take a TaskDetail and an Operates instead.
     */
    void executeTask(ExecuteTaskCondition executeTask, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * Needs both the report server host and the user code, and delivers one FRReport.
     */
    void getFRReport(String reportHost, String userCode, DataSource.DataSourceCallback<FRReport> callback);

    /**  通过图片的ID获取图片的URL */
    void getImageUrlByFileID(String fileUuid, DataSource.DataSourceCallback<String> fileUrl);

    /**
     * createSaleInput and saveSaleInput take the same SaleInputData and return the same
     * BaseResultBean, so only the method chosen separates a new entry from an update.
     * loadSaleInput reads an entry back by its saleUuid.
     */
    void createSaleInput(SaleInputData saleInputData, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * Returns products as a List<UCN>, the same element type used by queryPeople, queryFloors,
     * queryBizType and queryBuildings.
     */
    void queryProducts(ProductsCondition productsCondition, DataSource.DataSourceCallback<List<UCN>> callback);

    /**
     * Same signature as createSaleInput. saveSaleInputExecuteTask at the end adds task execution
     * to this save.
     */
    void saveSaleInput(SaleInputData saleInputData, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * The saleUuid selects the entry, and one SaleInputData is delivered.
     */
    void loadSaleInput(String saleUuid, DataSource.DataSourceCallback<SaleInputData> callback);

    /**
     * Delivers one MUseMeters for a single meterUuid. queryUseMeter below takes a meter class uuid
     * and delivers a list instead.
     */
    void queryUseMeterUuid(String meterUuid, DataSource.DataSourceCallback<MUseMeters> mUseMetersCallback);

    /**
     * Sales history comes back as a plain list of SaleHisResultBean, with no wrapper bean around
     * it.
     */
    void querySaleHis(QuerySaleHisCondition querySaleHisCondition, DataSource.DataSourceCallback<List<SaleHisResultBean>> callback);

    /**
     * Takes no filter; the callback receives the whole Payments list.
     */
    void searchPayment(DataSource.DataSourceCallback<List<Payments>> payments);

    /**
     * Keyed by bill type. The callback delivers plain strings.
     */
    void queryOutgoingState(String billType,DataSource.DataSourceCallback<List<String>> callback);

    /**
     * Pre-fills a device repair bill from the device ledger uuid. deviceMaintainDefault also
     * delivers an MDeviceRepairDefault, but it is keyed by a maintenance template uuid.
     */
    void deviceRepairDefault(String eqLedgerUuid,DataSource.DataSourceCallback<MDeviceRepairDefault> deviceRepairDefaultDataSourceCallback);

    /**
     * The repair settings are looked up per shop, and a single MProjectRepairSetting is delivered.
     */
    void repairConfig(String shopUuid,DataSource.DataSourceCallback<MProjectRepairSetting> repairSetting);

    /**
     * 查询楼层
     * @param floorsCondition
     * @param callback
     */
    void queryFloors(FloorsCondition floorsCondition, DataSource.DataSourceCallback<List<UCN>> callback);

    /**
     * 新建工程维修单
     */
    void repairCreate(MProjectRepairData repairData, DataSource.DataSourceCallback<String> callback);

    /**
     * 保存维修单
     */
    void repairSave(MProjectRepairData repairData, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * 加载维修单
     */
    void repairLoading(String uuid,MStoresAndGroupsCondition condition,DataSource.DataSourceCallback<MProjectRepairData> callback);

    /**
     * 查询抄表记录
     */
    void queryUseMeter(String mMeterClassUuid, DataSource.DataSourceCallback<List<MUseMeters>> callback);

    /**
     * 查询维修单
     */
    void repairQuery(MListProjectRepairCondition condition, DataSource.DataSourceCallback<List<MProjectRepairData>> callback);

    /**
     * 通过获取合同号查询获取合同号的账目
     * @param contractCode
     * @param beginSettle
     * @param endSettle
     * @param callback
     */
    void queryByContract(String contractCode, String beginSettle, String endSettle, DataSource.DataSourceCallback<BillDetail> callback);

    /**
     * Searches contracts through a QueryContractRequest and delivers a list. queryByContract above
     * starts from one contract code plus a settlement range and delivers a BillDetail.
     */
    void queryContract(QueryContractRequest contractRequest, DataSource.DataSourceCallback<List<ContractResultBean>> callback);

    /**
     * The orderUuid selects the order, and its BillOrderData is delivered.
     */
    void getBillOrderDetail(String orderUuid, DataSource.DataSourceCallback<BillOrderData> callback);

    /**
     * Reports the trade named by outTradeNo together with a BillStateNumberSate. payNotify below
     * is a separate call that sends a state instead.
     */
    void billPayNotify(String outTradeNo, BillStateNumberSate stateNumberSate,DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * Takes a device class string plus a boolean flag and delivers the matching DeviceItem list.
     */
    void deviceItems(String deviceClass, boolean systemOption, DataSource.DataSourceCallback<List<DeviceItem>> callback);

    /**
     * Lists devices of one category for one store. loadDevice then fetches a single one by
     * eqLedgerUuid.
     */
    void deviceSelect(String storeUuid, String categoryUuid, DataSource.DataSourceCallback<List<DeviceData>> callback);

    /**
     * Fetches a single DeviceData by eqLedgerUuid, the same key that deviceRepairDefault uses.
     */
    void loadDevice(String eqLedgerUuid,DataSource.DataSourceCallback<DeviceData> callback);

    /**
     * Saves an existing device repair bill. deviceRepairCreate further down takes the same
     * MDeviceRepairData type, so the method name alone decides between create and save.
     */
    void deviceRepairSave(MDeviceRepairData mDeviceRepairData, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * Communication records form a save, query and load trio. The save returns only a
     * BaseResultBean, so loadCommunicate is needed to read the stored record.
     */
    void saveCommunicate(Communicate comment, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * Results come wrapped in a CommListResultBean rather than a bare list.
     */
    void queryCommunicate(QueryCommunicate queryCommunicate, DataSource.DataSourceCallback<CommListResultBean> callback);

    /**
     * The uuid selects one communication record.
     */
    void loadCommunicate(String uuid, DataSource.DataSourceCallback<Communicate> callback);

    /**
     * Sends several ids in one call and gets a single BaseResultBean back for the whole list, not
     * one result per id.
     */
    void subjectConfirm(List<String> ids, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * The SaleBriefRequest produces a SaleBriefResult; see getSaleSummery for the separate summary
     * request.
     */
    void getSaleBrief(SaleBriefRequest saleBriefRequest, DataSource.DataSourceCallback<SaleBriefResult> callback);

    /**
     * The parameter is a SaleSummaryRequest. It is not
     * interchangeable with the SaleBriefRequest of getSaleBrief.
     */
    void getSaleSummery(SaleSummaryRequest saleSummaryRequest, DataSource.DataSourceCallback<SaleSummaryResult> callback);

    /**
     * Brand grades arrive as plain strings with no input needed.
     */
    void brandGrades(DataSource.DataSourceCallback<List<String>> callback);

    /**
     * Saves one BrandData. queryBrand below returns the same BrandData type.
     */
    void saveBrand(BrandData brandData, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * Filtered by a QueryBrandCondition, and the result is full BrandData objects.
     */
    void queryBrand(QueryBrandCondition queryBrandCondidtion, DataSource.DataSourceCallback<List<BrandData>> callback);

    /**
     * Uses the same RepairAssignRequest as deviceRepairAssign further down, and both report only a
     * BaseResultBean.
     */
    void assignTask(RepairAssignRequest request, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * Pages through brands with a generic QueryListRequest and delivers a UCNListResultBean,
     * unlike queryBrand, which delivers BrandData.
     */
    void queryBrands(QueryListRequest request, DataSource.DataSourceCallback<UCNListResultBean> net);

    /**
     * Returns BrandData.BizTypeBean items, while the older queryBizType returns UCN items.
     */
    void queryBizTypeNew(DataSource.DataSourceCallback<List<BrandData.BizTypeBean>> netList);

    /**
     * Shares both its request type and its result type with queryBrands.
     */
    void queryPositions(QueryListRequest request, DataSource.DataSourceCallback<UCNListResultBean> queryList);

    /**
     * Device repair bills are listed by MListDeviceRepairCondition; each entry is a full
     * MDeviceRepairData.
     */
    void deviceRepairQuery(MListDeviceRepairCondition condition, DataSource.DataSourceCallback<List<MDeviceRepairData>> listDataSourceCallback);

    /**
     * The uuid selects one device repair bill.
     */
    void deviceRepairLoading(String uuid, DataSource.DataSourceCallback<MDeviceRepairData> loadingCallback);

    /**
     * Assigns a device repair bill using the same request type as assignTask.
     */
    void deviceRepairAssign(RepairAssignRequest request, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanCallback);

    /**
     * Creates a device repair bill and reports only a BaseResultBean, whereas repairCreate for
     * engineering repairs delivers a String.
     */
    void deviceRepairCreate(MDeviceRepairData mDeviceRepairData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanCallback);

    /**
     * saveYXOrder2 below also delivers a SaveResultBean, but it takes a HistoryOrder instead of a
     * YXOrderCondition.
     */
    void saveYXOrder(YXOrderCondition yxOrderCondition, DataSource.DataSourceCallback<SaveResultBean> saveResultBeanDataSourceCallback);

    /**
     * First step of the electricity flow. The later steps are createEleData, getEleData,
     * payEleData and payNotify.
     */
    void queryEleCharges(queryEleChargesRequest request, DataSource.DataSourceCallback<EleChargesDataList> recordDataCallback);

    /**
     * Creates an electricity charge record and delivers a MeterPayBackResult, the same type that
     * payEleData delivers.
     */
    void createEleData(CreateRequest request, DataSource.DataSourceCallback<MeterPayBackResult> payBackCallback);

    /**
     * Reads an electricity charge record back by uuid as EleData.
     */
    void getEleData(String uuid,DataSource.DataSourceCallback<EleData> eleDataDataSourceCallback);

    /**
     * Pays through a PayRequest. The outcome is then reported with payNotify.
     */
    void payEleData(PayRequest request, DataSource.DataSourceCallback<MeterPayBackResult> payBackCallback);

    /**
     * Identifies the trade by outTradeNo and passes the pay result as the state, a plain string;
     * this signature enforces no format.
     */
    void payNotify(String outTradeNo,String state, DataSource.DataSourceCallback<BaseResultBean> payNotifyCallback);

    /**
     * Takes no input, and one MessageResult carries all the messages.
     */
    void queryMessages(DataSource.DataSourceCallback<MessageResult> messages);

    /**
     * Device maintenance follows the create, default, load, save and query pattern used by device
     * repair.
     */
    void deviceMaintainCreate(MDeviceMaintainData maintainData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback);

    /**
     * Delivers MDeviceRepairDefault, the same type as the repair default, keyed here by a
     * maintenance template uuid.
     */
    void deviceMaintainDefault(String eqMaintenanceTempUuid,DataSource.DataSourceCallback<MDeviceRepairDefault> mDeviceMaintainDefaultDataSourceCallback);

    /**
     * The uuid selects one maintenance bill.
     */
    void deviceMaintainLoading(String uuid, DataSource.DataSourceCallback<MDeviceMaintainData> maintainDataDataSourceCallback);

    /**
     * Takes the same MDeviceMaintainData type as deviceMaintainCreate.
     */
    void deviceMaintainSave(MDeviceMaintainData maintainData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback);

    /**
     * Lists maintenance bills by condition.
     */
    void deviceMaintainQuery(MListDeviceMaintainCondition condition, DataSource.DataSourceCallback<List<MDeviceMaintainData>> listDataSourceCallback);

    /**
     * Overloaded with getMeters(storeUuid, contractCode, floorCode) below. Java picks the overload by
     * argument count, so a call with one String always selects this building lookup. Both deliver
     * List<MUseMeters>.
     */
    void getMeters(String buildingUuid, DataSource.DataSourceCallback<List<MUseMeters>> listUseMetersCallback);

    /**
     * Repair materials are filtered by a RepairMaterialCondition and delivered as a Materials
     * list.
     */
    void getRepairMaterial(RepairMaterialCondition repairMaterialCondition, DataSource.DataSourceCallback<List<Materials>> callback);

    /**
     * Requires both the tenant uuid and a GetTenantCondition.
     */
    void getTenant(String tenantUuid, GetTenantCondition getTenantCondition, DataSource.DataSourceCallback<Tenant> callback);

    /**
     * Accepts several building uuids in one call and delivers them as UCN entries.
     */
    void queryBuildings(List<String> uuids, DataSource.DataSourceCallback<List<UCN>> callback);

    /**
     * Store uuid, contract code and floor code are plain strings, and this signature enforces no
     * format on them.
     */
    void getMeters(String storeUuid, String contractCode, String floorCode, DataSource.DataSourceCallback<List<MUseMeters>> listUseMetersCallback);

    /**
     * Creates a meter reading bill. meterLoad reads it back by uuid together with a store and
     * group condition.
     */
    void meterCreate(MMeterData meterData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback);

    /**
     * Like repairLoading, complaintLoading and workOrderLoading, this load takes an
     * MStoresAndGroupsCondition alongside the uuid.
     */
    void meterLoad(String uuid, MStoresAndGroupsCondition condition, DataSource.DataSourceCallback<MMeterData> loadDataCallback);

    /**
     * Creation delivers a String rather than a BaseResultBean, as repairCreate and createRepair
     * also do.
     */
    void deviceInspectCreate(DeviceInspectData deviceInspectData, DataSource.DataSourceCallback<String> stringDataSourceCallback);

    /**
     * Saves an inspection bill and reports a BaseResultBean.
     */
    void deviceInspectSave(DeviceInspectData deviceInspectData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback);

    /**
     * Inspection bills are listed by MListDeviceInspectionCondition.
     */
    void deviceInspectQuery(MListDeviceInspectionCondition condition, DataSource.DataSourceCallback<List<DeviceInspectData>> listDataSourceCallback);

    /**
     * The uuid selects one inspection bill.
     */
    void deviceInspectLoading(String uuid, DataSource.DataSourceCallback<DeviceInspectData> LoadDataCallback);

    /**
     * Complaint bills follow the query, save, load and create pattern.
     */
    void complaintQuery(MListComplaintCondition condition, DataSource.DataSourceCallback<List<MComplaintData>> listDataSourceCallback);

    /**
     * Saves with the same MComplaintData type that complaintCreate takes.
     */
    void complaintSave(MComplaintData mComplaintData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback);

    /**
     * Needs a store and group condition besides the uuid.
     */
    void complaintLoading(String uuid,MStoresAndGroupsCondition condition, DataSource.DataSourceCallback<MComplaintData> LoadDataCallback);

    /**
     * Creates a complaint bill and reports a BaseResultBean.
     */
    void complaintCreate(MComplaintData mComplainData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback);

    /**
     * Meter bills are listed by MListMeterCondition.
     */
    void meterQuery(MListMeterCondition condition, DataSource.DataSourceCallback<List<MMeterData>> listDataSourceCallback);

    /**
     * Work orders follow the create, load, save and query pattern.
     */
    void workOrderCreate(MWorkOrderData mWorkOrderData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback);

    /**
     * Needs a store and group condition besides the uuid.
     */
    void workOrderLoading(String uuid, MStoresAndGroupsCondition condition, DataSource.DataSourceCallback<MWorkOrderData> LoadDataCallback);

    /**
     * Same parameter type as workOrderCreate.
     */
    void workOrderSave(MWorkOrderData mWorkOrderData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback);

    /**
     * Work orders are listed by MListWorkOrderCondition.
     */
    void workOrderQuery(MListWorkOrderCondition condition, DataSource.DataSourceCallback<List<MWorkOrderData>> listDataSourceCallback);

    /**
     * Service bills add a finish step to the query, load, save and create pattern.
     */
    void serviceBillQuery(MListServiceBillCondition condition, DataSource.DataSourceCallback<List<ServiceBillData>> activityResultBeanDataSourceCallback);

    /**
     * The uuid selects one service bill.
     */
    void serviceBillLoading(String uuid, DataSource.DataSourceCallback<ServiceBillData> serviceBillDataDataSourceCallback);

    /**
     * Saves a service bill and reports a BaseResultBean.
     */
    void serviceBillSave(ServiceBillData serviceBillData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback);

    /**
     * Creates a service bill and reports a BaseResultBean.
     */
    void serviceBillCreate(ServiceBillData serviceBillData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback);

    /**
     * Finishing uses its own ServiceBillFinishCondition, not the ServiceBillData itself.
     */
    void serviceBillFinish(ServiceBillFinishCondition finishCondition, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback);

    /**
     * Loads an inspection result through a LoadOperRequest and a statistics uuid. This is separate
     * from operInspectLoading, which works on OperInspectData.
     */
    void loadOperInspect(LoadOperRequest loadOperRequest, String statisticsUuid, DataSource.DataSourceCallback<OperResultBean> dataSourceCallback);

    /**
     * Saves the OperResultBean returned by loadOperInspect and needs the current UserShop as well.
     */
    void saveOperInspect(UserShop userShop, OperResultBean operResultBean, DataSource.DataSourceCallback<BaseResultBean> dataSourceCallback);

    /**
     * Notices are paged through a NoticeListRequest and delivered in a NoticeListResultBean.
     */
    void queryNotices(NoticeListRequest request, DataSource.DataSourceCallback<NoticeListResultBean> Callback);

    /**
     * Saves one Tenant; getTenant reads a tenant back.
     */
    void saveTenant(Tenant tenant, DataSource.DataSourceCallback<BaseResultBean> Callback);

    /**
     * Tenant search results come wrapped in a TenantResultBean.
     */
    void queryTenant(TenantRequest tenantRequest, DataSource.DataSourceCallback<TenantResultBean> tenantCallback);

    /**
     * Aborting takes the whole HistoryOrder object rather than only its code.
     */
    void YXAbortOrder(HistoryOrder historyOrder, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback);

    /**
     * Takes no input and delivers Items, the same element type that queryCategoryItem delivers.
     */
    void queryCategory(DataSource.DataSourceCallback<List<Items>> listDataSourceCallback);

    /**
     * Saves an order built as a HistoryOrder, the same type that YXAbortOrder takes.
     */
    void saveYXOrder2(HistoryOrder saveOrder, DataSource.DataSourceCallback<SaveResultBean> saveResultBeanDataSourceCallback);

    /**
     * Order search results arrive wrapped in an OrdersResultBean.
     */
    void queryYXOrder(QueryOrderCondition queryCondition, DataSource.DataSourceCallback<OrdersResultBean> ordersResultBeanDataSourceCallback);

    /**
     * Order detail is keyed by order code, not by uuid.
     */
    void getYXOrderDetail(String orderCode, DataSource.DataSourceCallback<OrderDetailResultBean> orderDetailResultBeanDataSourceCallback);

    /**
     * Promotions are filtered by a YXPromCondition.
     */
    void queryYXProm(YXPromCondition condition, DataSource.DataSourceCallback<ProActivityResultBean> activityResultBeanDataSourceCallback);

    /**
     * The YX product query returns a ProductsResultBean wrapper, unlike queryProducts, which
     * returns a UCN list.
     */
    void queryYXProducts(QueryProductCondition condition, DataSource.DataSourceCallback<ProductsResultBean> productsResultBeanDataSourceCallback);

    /**
     * Despite the callback's name, this delivers a String and not a BaseResultBean.
     */
    void createRepair(NewRepairRequest repairRequest, DataSource.DataSourceCallback<String> baseResultBeanDataSourceCallback);

    /**
     * Statement payment delivers a BillPayBackResult; the trade is then reported through
     * billPayNotify.
     */
    void billStatementPay(BillStatementPayCondition condition, DataSource.DataSourceCallback<BillPayBackResult> payBackResultDataSourceCallback);

    /**
     * 签到并执行任务
     */
    void signInExecuteTask(TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * 签到并执行任务, remark 为操作说明
     */
    void signInExecuteTask(TaskDetail taskDetail, Operates operate, String remark, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * 保存维修单后签到并执行任务
     */
    void repairSaveSignInExecuteTask(MProjectRepairData repairData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * 保存投诉单后签到并执行任务
     */
    void complaintSaveSignInExecuteTask(MComplaintData mComplaintData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * 保存设备巡检单后签到并执行任务
     */
    void deviceInspectSaveSignInExecuteTask(DeviceInspectData deviceInspectData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * 保存设备保养单后签到并执行任务
     */
    void deviceMaintainSaveSignInExecuteTask(MDeviceMaintainData maintainData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * 保存设备维修单后签到并执行任务
     */
    void deviceRepairSaveSignInExecuteTask(MDeviceRepairData mDeviceRepairData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * 保存服务单后签到并执行任务
     */
    void serviceBillSaveSignInExecuteTask(ServiceBillData serviceBillData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * 保存工单后签到并执行任务
     */
    void workOrderSaveSignInExecuteTask(MWorkOrderData mWorkOrderData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * 保存运营巡检单后签到并执行任务
     */
    void operInspectSaveSignInExecuteTask(OperInspectData operInspectData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * 保存销售录入后执行任务
     */
    void saveSaleInputExecuteTask(SaleInputData saleInputData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * 集团首页概要
     */
    void getGroupHomePageJF(HQBriefParam request, DataSource.DataSourceCallback<HQBriefResult> callback);

    /**
     * 门店首页概要
     */
    void getStoreHomePage(StoreBriefParam request, DataSource.DataSourceCallback<StoreBriefResult> callback);

    /**
     * 新建运营巡检单
     */
    void operInspectCreate(OperInspectData operInspectData, DataSource.DataSourceCallback<BaseResultBean> callback);

    /**
     * 加载运营巡检单
     */
    void operInspectLoading(String uuid, DataSource.DataSourceCallback<OperInspectData> callback);

    /**
     * 查询运营巡检单
     */
    void operInspectListQuery(OperInspectionQueryCondition condition, DataSource.DataSourceCallback<List<OperInspectData>> callback);

    /**
     * 运营巡检可派单的角色
     */
    void operInspectGetRoles(DataSource.DataSourceCallback<List<KeyValue>> callback);

    /**
     * 单据的流程日志
     */
    void billTaskProcessesLogs(String billUuid, DataSource.DataSourceCallback<List<BillTaskProcesses>> callback);
}
