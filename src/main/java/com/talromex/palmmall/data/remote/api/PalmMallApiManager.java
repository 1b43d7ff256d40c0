/*
 * Turns each API call into an HTTP request through VolleyUtil, with a typed callback. Most methods
 * build an address from Url constants and arguments, choose get or post with a result class, and
 * pass a Converter that picks out the part of the parsed result the caller wants. listener and
 * errorListener turn a null result, success = false or a Volley error into onError, and call the
 * Converter only on success. Write methods pass their address through operUrl, which fills in the
 * current time and the logged-in user from shared preferences. The chained methods run several
 * requests in sequence, each starting only when the one before it succeeds.
 */
package com.talromex.palmmall.data.remote.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.request.NewRepairRequest;
import com.talromex.palmmall.base.request.QueryContractRequest;
import com.talromex.palmmall.base.request.QueryListRequest;
import com.talromex.palmmall.base.request.RepairAssignRequest;
import com.talromex.palmmall.base.request.TenantRequest;
import com.talromex.palmmall.base.result.NoticeListResultBean;
import com.talromex.palmmall.common.config.Url;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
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
import com.talromex.palmmall.data.remote.entity.condition.QueryByContractCondition;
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
import com.talromex.palmmall.data.remote.entity.result.BillOrderDataResult;
import com.talromex.palmmall.data.remote.entity.result.BillTaskProcessesResult;
import com.talromex.palmmall.data.remote.entity.result.BizTypeBeanResultBean;
import com.talromex.palmmall.data.remote.entity.result.BrandDataListResult;
import com.talromex.palmmall.data.remote.entity.result.CategoryListResult;
import com.talromex.palmmall.data.remote.entity.result.DeviceDataListResult;
import com.talromex.palmmall.data.remote.entity.result.DeviceDataLoadResult;
import com.talromex.palmmall.data.remote.entity.result.DeviceInspectDataResult;
import com.talromex.palmmall.data.remote.entity.result.DeviceInspectListResult;
import com.talromex.palmmall.data.remote.entity.result.DeviceItemListResult;
import com.talromex.palmmall.data.remote.entity.result.DeviceMaintainDataResult;
import com.talromex.palmmall.data.remote.entity.result.DeviceRepairDataResult;
import com.talromex.palmmall.data.remote.entity.result.ItemsListResult;
import com.talromex.palmmall.data.remote.entity.result.KeyValueListResult;
import com.talromex.palmmall.data.remote.entity.result.ListGeneralClassBean;
import com.talromex.palmmall.data.remote.entity.result.LoadSaleBeanResult;
import com.talromex.palmmall.data.remote.entity.result.MComplaintDataResult;
import com.talromex.palmmall.data.remote.entity.result.MComplaintListResult;
import com.talromex.palmmall.data.remote.entity.result.MDeviceMaintainListResult;
import com.talromex.palmmall.data.remote.entity.result.MDeviceRepairDefaultResult;
import com.talromex.palmmall.data.remote.entity.result.MDeviceRepairListResult;
import com.talromex.palmmall.data.remote.entity.result.MMeterDataResult;
import com.talromex.palmmall.data.remote.entity.result.MMeterListResult;
import com.talromex.palmmall.data.remote.entity.result.MMeterUseListResult;
import com.talromex.palmmall.data.remote.entity.result.MProjectRepairListResult;
import com.talromex.palmmall.data.remote.entity.result.MProjectRepairLoadResult;
import com.talromex.palmmall.data.remote.entity.result.MProjectRepairSettingResult;
import com.talromex.palmmall.data.remote.entity.result.MUseMeterResult;
import com.talromex.palmmall.data.remote.entity.result.MWorkOrderDataResult;
import com.talromex.palmmall.data.remote.entity.result.MWorkOrderListResult;
import com.talromex.palmmall.data.remote.entity.result.MaterialsListResult;
import com.talromex.palmmall.data.remote.entity.result.OperInspectDataResult;
import com.talromex.palmmall.data.remote.entity.result.OperInspectListResult;
import com.talromex.palmmall.data.remote.entity.result.OrderDetailResultBean;
import com.talromex.palmmall.data.remote.entity.result.OrdersResultBean;
import com.talromex.palmmall.data.remote.entity.result.PaymentsListResult;
import com.talromex.palmmall.data.remote.entity.result.PeoplesResult;
import com.talromex.palmmall.data.remote.entity.result.ProActivityResultBean;
import com.talromex.palmmall.data.remote.entity.result.ProductsResultBean;
import com.talromex.palmmall.data.remote.entity.result.QueryByContractResultBean;
import com.talromex.palmmall.data.remote.entity.result.SaveResultBean;
import com.talromex.palmmall.data.remote.entity.result.ServiceBillDataResult;
import com.talromex.palmmall.data.remote.entity.result.ServiceBillListResult;
import com.talromex.palmmall.data.remote.entity.result.StringListResult;
import com.talromex.palmmall.data.remote.entity.result.StringResult;
import com.talromex.palmmall.data.remote.entity.result.TaskListResult;
import com.talromex.palmmall.data.remote.entity.result.TaskProcessesListResult;
import com.talromex.palmmall.data.remote.entity.result.UserShopResult;
import com.talromex.palmmall.data.remote.entity.result.WorkOrderTypeResult;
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
import com.talromex.palmmall.entity.communicate.LoadCommunicateResult;
import com.talromex.palmmall.entity.communicate.QueryCommunicate;
import com.talromex.palmmall.entity.complaints.ContractListResultBean;
import com.talromex.palmmall.entity.complaints.ContractResultBean;
import com.talromex.palmmall.entity.furniture.HistoryOrder;
import com.talromex.palmmall.entity.inspection.Category;
import com.talromex.palmmall.entity.inspection.Items;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.message.MessageResult;
import com.talromex.palmmall.entity.meter.MUseMeters;
import com.talromex.palmmall.entity.meterpay.CreateRequest;
import com.talromex.palmmall.entity.meterpay.EleChargesDataList;
import com.talromex.palmmall.entity.meterpay.EleChargesDataResult;
import com.talromex.palmmall.entity.meterpay.EleData;
import com.talromex.palmmall.entity.meterpay.EleDataResult;
import com.talromex.palmmall.entity.meterpay.MeterPayBackResult;
import com.talromex.palmmall.entity.meterpay.PayRequest;
import com.talromex.palmmall.entity.meterpay.queryEleChargesRequest;
import com.talromex.palmmall.entity.newgrouphome.GroupSalesBrief;
import com.talromex.palmmall.entity.newgrouphome.GroupSalesBriefResultBean;
import com.talromex.palmmall.entity.newstorehome.StoreHomeReport;
import com.talromex.palmmall.entity.newstorehome.StoreHomeReportResult;
import com.talromex.palmmall.entity.notice.NoticeListRequest;
import com.talromex.palmmall.entity.oper.LoadOperRequest;
import com.talromex.palmmall.entity.oper.LoadOperResult;
import com.talromex.palmmall.entity.oper.OperResultBean;
import com.talromex.palmmall.entity.report.FRReport;
import com.talromex.palmmall.entity.sale.Payments;
import com.talromex.palmmall.entity.sale.SaleHisListResult;
import com.talromex.palmmall.entity.sale.SaleHisResultBean;
import com.talromex.palmmall.entity.sale.SaleInputData;
import com.talromex.palmmall.entity.salereport.SaleBriefRequest;
import com.talromex.palmmall.entity.salereport.SaleBriefResult;
import com.talromex.palmmall.entity.salereport.SaleBriefResultBean;
import com.talromex.palmmall.entity.salereport.SaleSummaryRequest;
import com.talromex.palmmall.entity.salereport.SaleSummaryResult;
import com.talromex.palmmall.entity.salereport.SaleSummaryResultBean;
import com.talromex.palmmall.entity.task.Operates;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.entity.task.TaskDetailResultBean;
import com.talromex.palmmall.entity.task.TaskTypeResult;
import com.talromex.palmmall.entity.tenant.GetTenantResultBean;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PalmMallApi 的实现: 每个请求经 VolleyUtil 发出, 响应用 Gson 解析成对应的结果实体;
 * 网络失败或 success 为 false 时回调 onError, 否则把整个结果或其 data 交给 onSuccess
 */
public class PalmMallApiManager implements PalmMallApi {

    /** 网络失败时的提示 */
    private static final String NETWORK_ERROR = "网络访问失败！";

    /** 操作时间和操作人参数 */
    private static final String OPERATOR_PARAMS = "time=%1$s&operator.operId=%2$s&operator.operName=%3$s";

    /**
     * Created on the first getInstance call and kept for the life of the process; the manager
     * holds no per-request state.
     */
    private static PalmMallApiManager instance;

    /**
     * Used only to serialize request bodies in post.
     */
    private final Gson mGson = new Gson();

    /**
     * Private, so getInstance is the only way to get the manager.
     */
    private PalmMallApiManager() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static PalmMallApiManager getInstance() {
        if (instance == null) {
            instance = new PalmMallApiManager();
        }
        return instance;
    }

    /**
     * 从结果实体中取出回调需要的部分
     */
    private interface Converter<R, T> {
        /**
         * Called only after the result has passed the null and isSuccess checks; if the result has
         * no data it can return null, which goes to onSuccess unchanged.
         */
        T convert(R result);
    }

    /* ______________________________ 请求 _____________________________ */

    /**
     * GET 请求, 回调整个结果实体
     */
    private <R extends BaseResultBean> void get(String url, Class<R> cls, DataSource.DataSourceCallback<R> callback) {
        get(url, cls, callback, new Converter<R, R>() {
            // Identity converter: the caller receives the whole result bean, including its message
            // and any paging fields.
            @Override
            public R convert(R result) {
                return result;
            }
        });
    }

    /**
     * GET 请求, 参数在 url 中
     */
    private <R extends BaseResultBean, T> void get(String url, Class<R> cls, DataSource.DataSourceCallback<T> callback,
                                                   Converter<R, T> converter) {
        // Both nulls leave the headers and body unset, so any query values must already be in url.
        VolleyUtil.Instance().GetGsonRequest(this, url, null, null, cls, listener(callback, converter),
                errorListener(callback));
    }

    /**
     * POST 请求, 回调整个结果实体
     */
    private <R extends BaseResultBean> void post(String url, Object body, Class<R> cls, DataSource.DataSourceCallback<R> callback) {
        post(url, body, cls, callback, new Converter<R, R>() {
            // The same identity converter, for POST calls that return the whole bean.
            @Override
            public R convert(R result) {
                return result;
            }
        });
    }

    /**
     * POST 请求, 请求体为 body 经 Gson 转成的 JSON; body 为列表时发送 JSON 数组
     */
    private <R extends BaseResultBean, T> void post(String url, Object body, Class<R> cls,
                                                    DataSource.DataSourceCallback<T> callback, Converter<R, T> converter) {
        // A List can't become a JSONObject, so its Gson JSON array text is sent as a raw string
        // body through PostFileRequest.
        if (body instanceof List) {
            VolleyUtil.Instance().PostFileRequest(this, url, null, mGson.toJson(body), cls, listener(callback, converter),
                    errorListener(callback));
            return;
        }
        try {
            // The round trip through Gson makes the field names follow the entity's Gson mapping;
            // a null body sends the empty object {}.
            JSONObject data = body == null ? new JSONObject() : new JSONObject(mGson.toJson(body));
            VolleyUtil.Instance().PostGsonRequest(this, url, null, data, cls, listener(callback, converter),
                    errorListener(callback));
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when the Gson output isn't a JSON object, for example a bare string; the
            // error is reported at once and no request is sent.
            callback.onError(e.getMessage());
        }
    }

    private <R extends BaseResultBean, T> Response.Listener<R> listener(final DataSource.DataSourceCallback<T> callback,
                                                                        final Converter<R, T> converter) {
        return new Response.Listener<R>() {
            @Override
            public void onResponse(R result) {
                // A null parsed result is treated like a network failure.
                if (result == null) {
                    callback.onError(NETWORK_ERROR);
                } else if (!result.isSuccess()) {
                    // Failures reported by the server pass its message to the caller.
                    callback.onError(result.getMessage());
                } else {
                    // Only successful results reach the converter.
                    callback.onSuccess(converter.convert(result));
                }
            }
        };
    }

    private Response.ErrorListener errorListener(final DataSource.DataSourceCallback<?> callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError's details are dropped; every Volley error reports the same fixed
                // message.
                callback.onError(NETWORK_ERROR);
            }
        };
    }

    private static String encode(String value) {
        try {
            // URL-encodes as UTF-8 (utf8 is an accepted alias). A space becomes + and a colon
            // becomes %3A, so a yyyy-MM-dd HH:mm:ss time fits in a query string.
            return URLEncoder.encode(value, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Falls back to the raw text if the charset were unavailable.
            return value;
        }
    }

    /**
     * 填入操作时间(当前时间)、当前登录用户的代码和名称
     */
    private static String operUrl(String url) {
        // Reads the logged-in user from shared preferences at the moment of the call.
        return operUrl(url, PalmMallSharedPreferenceManager.getUserShop());
    }

    private static String operUrl(String url, UserShop userShop) {
        // String.format fills %1$s with the encoded current time, %2$s with the user code and %3$s
        // with the encoded user name. Extra arguments are ignored, so an address with no format
        // specifiers comes back unchanged. The code is inserted without encoding.
        return String.format(url, encode(DateUtil.getTodayStr()), userShop.getCode(), encode(userShop.getName()));
    }

    /**
     * 前一步成功后签到并执行任务
     */
    private DataSource.DataSourceCallback<BaseResultBean> thenSignInExecuteTask(final TaskDetail taskDetail, final Operates operate,
                                                                                final DataSource.DataSourceCallback<BaseResultBean> callback) {
        // Wraps the caller's callback: the save result is dropped, and on success
        // signInExecuteTask runs with the original callback, so the caller receives only the
        // result of the execute step.
        return new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
                signInExecuteTask(taskDetail, operate, callback);
            }

            @Override
            public void onError(String key) {
                // A failed save is forwarded to the caller, and neither sign-in nor execute is
                // attempted.
                callback.onError(key);
            }
        };
    }

    /* ______________________________ 接口 _____________________________ */

    @Override
    public void login(String userName, String password, String url, DataSource.DataSourceCallback<UserShopResult> callback) {
        // The credentials are sent as a JSON object with userName and password keys; url comes
        // from the caller, and the whole UserShopResult is returned.
        Map<String, String> body = new HashMap<String, String>();
        body.put("userName", userName);
        body.put("password", password);
        post(url, body, UserShopResult.class, callback);
    }

    /**
     * Returns the data list of UCN entries; queryBizTypeNew uses the same address but parses it
     * into a different result class.
     */
    @Override
    public void queryBizType(DataSource.DataSourceCallback<List<UCN>> callback) {
        get(Url.QUERY_BIZTYPE, ListGeneralClassBean.class, callback, new Converter<ListGeneralClassBean, List<UCN>>() {
            @Override
            public List<UCN> convert(ListGeneralClassBean result) {
                return result.getData();
            }
        });
    }

    /**
     * type=apk is appended directly to the GET_IP_APK prefix; the whole VersionResult goes to the
     * callback.
     */
    @Override
    public void queryVersion(DataSource.DataSourceCallback<VersionResult> callback) {
        get(Url.GET_IP_APK + "type=apk", VersionResult.class, callback);
    }

    /**
     * Unwraps WorkOrderTypeResult to its data object.
     */
    @Override
    public void workOrderAllTypes(DataSource.DataSourceCallback<WorkOrderType> callback) {
        get(Url.M_WORK_ORDER_ALL_TYPES, WorkOrderTypeResult.class, callback, new Converter<WorkOrderTypeResult, WorkOrderType>() {
            @Override
            public WorkOrderType convert(WorkOrderTypeResult result) {
                return result.getData();
            }
        });
    }

    /**
     * Returns the data string list through the shared stringList converter.
     */
    @Override
    public void allStartProcesses(DataSource.DataSourceCallback<List<String>> callBack) {
        get(Url.ALL_START_PROCESSES, StringListResult.class, callBack, stringList());
    }

    /**
     * Same as allStartProcesses, but the address is built from Url.HOST and a fixed path.
     */
    @Override
    public void allStartAPPProcesses(DataSource.DataSourceCallback<List<String>> callBack) {
        get(Url.HOST + "/process/allStartAPPProcesses", StringListResult.class, callBack, stringList());
    }

    /**
     * Builds a new converter on each call; the endpoints that return StringListResult share it.
     */
    private Converter<StringListResult, List<String>> stringList() {
        return new Converter<StringListResult, List<String>>() {
            @Override
            public List<String> convert(StringListResult result) {
                return result.getData();
            }
        };
    }

    /**
     * Posts the condition as JSON; signInExecuteTask continues from its success.
     */
    @Override
    public void signInTask(SignInTaskCondition condition, DataSource.DataSourceCallback<BaseResultBean> callback) {
        post(Url.TASK_SIGN_IN, condition, BaseResultBean.class, callback);
    }

    /**
     * outType is concatenated without URL encoding, so it must already be valid in a query string.
     */
    @Override
    public void queryTaskCount(String outType, DataSource.DataSourceCallback<TaskTypeResult> dataSourceCallback) {
        get(Url.TASK_QUERY_COUNT + "?outType=" + outType, TaskTypeResult.class, dataSourceCallback);
    }

    /**
     * POST with the query condition as the JSON body; the callback receives the task list from
     * data.
     */
    @Override
    public void queryTasks(TaskQueryCondition condition, DataSource.DataSourceCallback<List<Task>> callback) {
        post(Url.TASK_QUERY, condition, TaskListResult.class, callback, new Converter<TaskListResult, List<Task>>() {
            @Override
            public List<Task> convert(TaskListResult result) {
                return result.getData();
            }
        });
    }

    @Override
    public void allAttentionProcess(DataSource.DataSourceCallback<List<TaskProcesses>> callBack) {
        // The stored user's code fills the ALL_ATTENTION_PROCESS address.
        String url = String.format(Url.ALL_ATTENTION_PROCESS, PalmMallSharedPreferenceManager.getUserShop().getCode());
        get(url, TaskProcessesListResult.class, callBack, new Converter<TaskProcessesListResult, List<TaskProcesses>>() {
            @Override
            public List<TaskProcesses> convert(TaskProcessesListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * The whole BaseResultBean is passed to onSuccess.
     */
    @Override
    public void attentionProcesses(AttentionProcessCondition attentionProcessCondition, DataSource.DataSourceCallback<BaseResultBean> callback) {
        post(Url.PROCESS_ATTENTION, attentionProcessCondition, BaseResultBean.class, callback);
    }

    /**
     * Posts the condition and unwraps the group brief from data.
     */
    @Override
    public void getGroupSalesBrief(GroupSalesBriefCondition condition, DataSource.DataSourceCallback<GroupSalesBrief> callback) {
        post(Url.GROUP_SALES_BRIEF, condition, GroupSalesBriefResultBean.class, callback, new Converter<GroupSalesBriefResultBean, GroupSalesBrief>() {
            @Override
            public GroupSalesBrief convert(GroupSalesBriefResultBean result) {
                return result.getData();
            }
        });
    }

    /**
     * Same STORE_SALES_BRIEF address as getStoreHomePage, but the answer is parsed as
     * StoreHomeReportResult and only its data is returned.
     */
    @Override
    public void getStoreSalesBrief(StoreSalesBriefCondition condition, DataSource.DataSourceCallback<StoreHomeReport> callback) {
        post(Url.STORE_SALES_BRIEF, condition, StoreHomeReportResult.class, callback, new Converter<StoreHomeReportResult, StoreHomeReport>() {
            @Override
            public StoreHomeReport convert(StoreHomeReportResult result) {
                return result.getData();
            }
        });
    }

    /**
     * id fills the LOAD_TASK address; the TaskDetail from data is returned.
     */
    @Override
    public void loadTask(String id, DataSource.DataSourceCallback<TaskDetail> callback) {
        get(String.format(Url.LOAD_TASK, id), TaskDetailResultBean.class, callback, new Converter<TaskDetailResultBean, TaskDetail>() {
            @Override
            public TaskDetail convert(TaskDetailResultBean result) {
                return result.getData();
            }
        });
    }

    /**
     * The people list is one level deeper, taken from the records of the data object.
     */
    @Override
    public void queryPeople(QueryPeopleCondition condition, DataSource.DataSourceCallback<List<UCN>> callback) {
        post(Url.QUERY_PEOPLE, condition, PeoplesResult.class, callback, new Converter<PeoplesResult, List<UCN>>() {
            @Override
            public List<UCN> convert(PeoplesResult result) {
                return result.getData().getRecords();
            }
        });
    }

    /**
     * url 是完整的设备分类查询地址
     */
    @Override
    public void getCategoryType(String url, DataSource.DataSourceCallback<List<Category>> callback) {
        get(url, CategoryListResult.class, callback, new Converter<CategoryListResult, List<Category>>() {
            // url is used exactly as passed, with no parameters added; the category list comes
            // from data.
            @Override
            public List<Category> convert(CategoryListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * groupUuid fills the M_MODEL_TYPE address; the model types come back as a string list.
     */
    @Override
    public void getModelType(String groupUuid, DataSource.DataSourceCallback<List<String>> callback) {
        get(String.format(Url.M_MODEL_TYPE, groupUuid), StringListResult.class, callback, stringList());
    }

    /**
     * The uuid is appended to the prefix instead of being formatted into it.
     */
    @Override
    public void queryCategoryItem(String groupUuid, DataSource.DataSourceCallback<List<Items>> callback) {
        get(Url.OPER_INSPECT_CATEGORY_ITEM + groupUuid, ItemsListResult.class, callback, items());
    }

    /**
     * Shared by queryCategoryItem and queryCategory, which both read ItemsListResult.
     */
    private Converter<ItemsListResult, List<Items>> items() {
        return new Converter<ItemsListResult, List<Items>>() {
            @Override
            public List<Items> convert(ItemsListResult result) {
                return result.getData();
            }
        };
    }

    /**
     * caregoryUuid fills the M_TYPE_TAG address.
     */
    @Override
    public void typeTag(String caregoryUuid, DataSource.DataSourceCallback<List<String>> callback) {
        get(String.format(Url.M_TYPE_TAG, caregoryUuid), StringListResult.class, callback, stringList());
    }

    /**
     * Posts the execute condition; the chained methods call this as their last step.
     */
    @Override
    public void executeTask(ExecuteTaskCondition executeTask, DataSource.DataSourceCallback<BaseResultBean> callback) {
        post(Url.TASK_EXECUTE, executeTask, BaseResultBean.class, callback);
    }

    /**
     * 报表服务器的报表列表, 应答即 FRReport 本身(没有 success/message)
     *
     * @param reportHost 报表服务器地址(主机:端口)
     * @param userCode   用户代码
     */
    @Override
    public void getFRReport(String reportHost, String userCode, final DataSource.DataSourceCallback<FRReport> callback) {
        // Calls VolleyUtil directly instead of get, so even a null parsed report reaches
        // onSuccess; only Volley errors go to onError. userCode is URL-encoded, but reportHost is
        // inserted as given.
        VolleyUtil.Instance().GetGsonRequest(this, "http://" + reportHost + "/reports?user=" + encode(userCode), null, null,
                FRReport.class, new Response.Listener<FRReport>() {
                    @Override
                    public void onResponse(FRReport response) {
                        callback.onSuccess(response);
                    }
                }, errorListener(callback));
    }

    /**
     * fileUuid is appended to the attachment prefix; the data string is returned.
     */
    @Override
    public void getImageUrlByFileID(String fileUuid, DataSource.DataSourceCallback<String> fileUrl) {
        get(Url.QUERY_ATTACHMENT_URL + fileUuid, StringResult.class, fileUrl, string());
    }

    /**
     * Shared converter for the StringResult endpoints, such as repairCreate and createRepair.
     */
    private Converter<StringResult, String> string() {
        return new Converter<StringResult, String>() {
            @Override
            public String convert(StringResult result) {
                return result.getData();
            }
        };
    }

    @Override
    public void createSaleInput(SaleInputData saleInputData, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // The create address goes through operUrl, so its operator placeholders are filled with
        // the current time and user.
        post(operUrl(Url.SALE_INPUT_CREATE), saleInputData, BaseResultBean.class, callback);
    }

    /**
     * Posts the condition and returns the UCN list from data.
     */
    @Override
    public void queryProducts(ProductsCondition productsCondition, DataSource.DataSourceCallback<List<UCN>> callback) {
        post(Url.QUERY_PRODUCTS, productsCondition, ListGeneralClassBean.class, callback, new Converter<ListGeneralClassBean, List<UCN>>() {
            @Override
            public List<UCN> convert(ListGeneralClassBean result) {
                return result.getData();
            }
        });
    }

    @Override
    public void saveSaleInput(SaleInputData saleInputData, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // Like createSaleInput but sent to SALE_INPUT_SAVE; saveSaleInputExecuteTask chains on
        // this.
        post(operUrl(Url.SALE_INPUT_SAVE), saleInputData, BaseResultBean.class, callback);
    }

    /**
     * saleUuid fills the LOAD_SALE_INPUT address.
     */
    @Override
    public void loadSaleInput(String saleUuid, DataSource.DataSourceCallback<SaleInputData> callback) {
        get(String.format(Url.LOAD_SALE_INPUT, saleUuid), LoadSaleBeanResult.class, callback, new Converter<LoadSaleBeanResult, SaleInputData>() {
            @Override
            public SaleInputData convert(LoadSaleBeanResult result) {
                return result.getData();
            }
        });
    }

    /**
     * meterUuid fills the M_METERS_QUERY_UUID address; a single meter comes back from data.
     */
    @Override
    public void queryUseMeterUuid(String meterUuid, DataSource.DataSourceCallback<MUseMeters> mUseMetersCallback) {
        get(String.format(Url.M_METERS_QUERY_UUID, meterUuid), MUseMeterResult.class, mUseMetersCallback, new Converter<MUseMeterResult, MUseMeters>() {
            @Override
            public MUseMeters convert(MUseMeterResult result) {
                return result.getData();
            }
        });
    }

    /**
     * Posts the history condition and returns the history list from data.
     */
    @Override
    public void querySaleHis(QuerySaleHisCondition querySaleHisCondition, DataSource.DataSourceCallback<List<SaleHisResultBean>> callback) {
        post(Url.SALE_HIS, querySaleHisCondition, SaleHisListResult.class, callback, new Converter<SaleHisListResult, List<SaleHisResultBean>>() {
            @Override
            public List<SaleHisResultBean> convert(SaleHisListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * Takes no parameters; the payment list comes from data.
     */
    @Override
    public void searchPayment(DataSource.DataSourceCallback<List<Payments>> payments) {
        get(Url.SALE_PAYMENT, PaymentsListResult.class, payments, new Converter<PaymentsListResult, List<Payments>>() {
            @Override
            public List<Payments> convert(PaymentsListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * billType fills the M_QUERY_OUTGOING_STATE address.
     */
    @Override
    public void queryOutgoingState(String billType, DataSource.DataSourceCallback<List<String>> callback) {
        get(String.format(Url.M_QUERY_OUTGOING_STATE, billType), StringListResult.class, callback, stringList());
    }

    /**
     * Shares MDeviceRepairDefaultResult and its converter with deviceMaintainDefault.
     */
    @Override
    public void deviceRepairDefault(String eqLedgerUuid, DataSource.DataSourceCallback<MDeviceRepairDefault> deviceRepairDefaultDataSourceCallback) {
        get(String.format(Url.M_DEVICE_REPAIR_DEFAULT, eqLedgerUuid), MDeviceRepairDefaultResult.class,
                deviceRepairDefaultDataSourceCallback, repairDefault());
    }

    /**
     * Reused by both default-loading calls.
     */
    private Converter<MDeviceRepairDefaultResult, MDeviceRepairDefault> repairDefault() {
        return new Converter<MDeviceRepairDefaultResult, MDeviceRepairDefault>() {
            @Override
            public MDeviceRepairDefault convert(MDeviceRepairDefaultResult result) {
                return result.getData();
            }
        };
    }

    /**
     * shopUuid fills the M_REPAIR_CONFIG address.
     */
    @Override
    public void repairConfig(String shopUuid, DataSource.DataSourceCallback<MProjectRepairSetting> repairSetting) {
        get(String.format(Url.M_REPAIR_CONFIG, shopUuid), MProjectRepairSettingResult.class, repairSetting, new Converter<MProjectRepairSettingResult, MProjectRepairSetting>() {
            @Override
            public MProjectRepairSetting convert(MProjectRepairSettingResult result) {
                return result.getData();
            }
        });
    }

    /**
     * Posts the floor condition; the floors come back as UCN entries in data.
     */
    @Override
    public void queryFloors(FloorsCondition floorsCondition, DataSource.DataSourceCallback<List<UCN>> callback) {
        post(Url.QUERY_FLOORS, floorsCondition, ListGeneralClassBean.class, callback, new Converter<ListGeneralClassBean, List<UCN>>() {
            @Override
            public List<UCN> convert(ListGeneralClassBean result) {
                return result.getData();
            }
        });
    }

    /**
     * operUrl fills in the operator, and the data string from the answer is returned.
     */
    @Override
    public void repairCreate(MProjectRepairData repairData, DataSource.DataSourceCallback<String> callback) {
        post(operUrl(Url.M_REPAIR_CREATE), repairData, StringResult.class, callback, string());
    }

    /**
     * Same record type as repairCreate, sent to the save address and returning the whole bean;
     * repairSaveSignInExecuteTask chains on this.
     */
    @Override
    public void repairSave(MProjectRepairData repairData, DataSource.DataSourceCallback<BaseResultBean> callback) {
        post(operUrl(Url.M_REPAIR_SAVE), repairData, BaseResultBean.class, callback);
    }

    /**
     * Unlike most loads this is a POST: uuid fills the address and the condition is the body.
     */
    @Override
    public void repairLoading(String uuid, MStoresAndGroupsCondition condition, DataSource.DataSourceCallback<MProjectRepairData> callback) {
        post(String.format(Url.M_REPAIR_LOADING, uuid), condition, MProjectRepairLoadResult.class, callback, new Converter<MProjectRepairLoadResult, MProjectRepairData>() {
            @Override
            public MProjectRepairData convert(MProjectRepairLoadResult result) {
                return result.getData();
            }
        });
    }

    /**
     * mMeterClassUuid fills the M_METERS_QUERY address; the meter-list converter is shared with
     * both getMeters overloads.
     */
    @Override
    public void queryUseMeter(String mMeterClassUuid, DataSource.DataSourceCallback<List<MUseMeters>> callback) {
        get(String.format(Url.M_METERS_QUERY, mMeterClassUuid), MMeterUseListResult.class, callback, useMeters());
    }

    /**
     * Shared by queryUseMeter and the two getMeters overloads.
     */
    private Converter<MMeterUseListResult, List<MUseMeters>> useMeters() {
        return new Converter<MMeterUseListResult, List<MUseMeters>>() {
            @Override
            public List<MUseMeters> convert(MMeterUseListResult result) {
                return result.getData();
            }
        };
    }

    /**
     * Posts the list condition and returns the repair list from data.
     */
    @Override
    public void repairQuery(MListProjectRepairCondition condition, DataSource.DataSourceCallback<List<MProjectRepairData>> callback) {
        post(Url.M_REPAIR_QUERY, condition, MProjectRepairListResult.class, callback, new Converter<MProjectRepairListResult, List<MProjectRepairData>>() {
            @Override
            public List<MProjectRepairData> convert(MProjectRepairListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * 三个参数依次是合同、结算开始日期、结算结束日期
     */
    @Override
    public void queryByContract(String contractCode, String beginSettle, String endSettle, DataSource.DataSourceCallback<BillDetail> callback) {
        // The three arguments are wrapped in a QueryByContractCondition and sent as its JSON body.
        QueryByContractCondition condition = new QueryByContractCondition();
        condition.setContract(contractCode);
        condition.setBeginSettle(beginSettle);
        condition.setEndSettle(endSettle);
        post(Url.BILL_CONTRACT, condition, QueryByContractResultBean.class, callback, new Converter<QueryByContractResultBean, BillDetail>() {
            @Override
            public BillDetail convert(QueryByContractResultBean result) {
                return result.getData();
            }
        });
    }

    /**
     * Reads data and records as public fields, not through getters.
     */
    @Override
    public void queryContract(QueryContractRequest contractRequest, DataSource.DataSourceCallback<List<ContractResultBean>> callback) {
        post(Url.QUERY_CONTRACT, contractRequest, ContractListResultBean.class, callback, new Converter<ContractListResultBean, List<ContractResultBean>>() {
            @Override
            public List<ContractResultBean> convert(ContractListResultBean result) {
                return result.data.records;
            }
        });
    }

    /**
     * orderUuid fills the STATEMENT_GET_BILL address.
     */
    @Override
    public void getBillOrderDetail(String orderUuid, DataSource.DataSourceCallback<BillOrderData> callback) {
        get(String.format(Url.STATEMENT_GET_BILL, orderUuid), BillOrderDataResult.class, callback, new Converter<BillOrderDataResult, BillOrderData>() {
            @Override
            public BillOrderData convert(BillOrderDataResult result) {
                return result.getData();
            }
        });
    }

    @Override
    public void billPayNotify(String outTradeNo, BillStateNumberSate stateNumberSate, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // The user is read from shared preferences at the time of the call.
        UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
        // Five values in format order: trade number, encoded current time, user code, encoded user
        // name, and the name of the state's enum constant; only the time and the name are encoded.
        String url = String.format(Url.STATEMENT_PAY_NOTIFY, outTradeNo, encode(DateUtil.getTodayStr()), userShop.getCode(),
                encode(userShop.getName()), stateNumberSate.name());
        // A null body makes post send {}.
        post(url, null, BaseResultBean.class, callback);
    }

    /**
     * systemOption is formatted with %s as the text true or false.
     */
    @Override
    public void deviceItems(String deviceClass, boolean systemOption, DataSource.DataSourceCallback<List<DeviceItem>> callback) {
        get(String.format(Url.M_DEVICE_ITEM_QUERY, deviceClass, systemOption), DeviceItemListResult.class, callback, new Converter<DeviceItemListResult, List<DeviceItem>>() {
            @Override
            public List<DeviceItem> convert(DeviceItemListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * 两个参数依次填入地址的 storeUuid 和 categoryUuid
     */
    @Override
    public void deviceSelect(String storeUuid, String categoryUuid, DataSource.DataSourceCallback<List<DeviceData>> callback) {
        get(String.format(Url.M_DEVICE_QUERY, storeUuid, categoryUuid), DeviceDataListResult.class, callback, new Converter<DeviceDataListResult, List<DeviceData>>() {
            @Override
            public List<DeviceData> convert(DeviceDataListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * eqLedgerUuid fills the M_DEVICE_LOAD address.
     */
    @Override
    public void loadDevice(String eqLedgerUuid, DataSource.DataSourceCallback<DeviceData> callback) {
        get(String.format(Url.M_DEVICE_LOAD, eqLedgerUuid), DeviceDataLoadResult.class, callback, new Converter<DeviceDataLoadResult, DeviceData>() {
            @Override
            public DeviceData convert(DeviceDataLoadResult result) {
                return result.getData();
            }
        });
    }

    /**
     * operUrl fills in the operator; deviceRepairSaveSignInExecuteTask chains on this.
     */
    @Override
    public void deviceRepairSave(MDeviceRepairData mDeviceRepairData, DataSource.DataSourceCallback<BaseResultBean> callback) {
        post(operUrl(Url.M_DEVICE_REPAIR_SAVE), mDeviceRepairData, BaseResultBean.class, callback);
    }

    /**
     * Posted as it is, with no operator fields filled in.
     */
    @Override
    public void saveCommunicate(Communicate comment, DataSource.DataSourceCallback<BaseResultBean> callback) {
        post(Url.COMMUNICATE_SAVE, comment, BaseResultBean.class, callback);
    }

    /**
     * Returns the whole CommListResultBean instead of unwrapping data.
     */
    @Override
    public void queryCommunicate(QueryCommunicate queryCommunicate, DataSource.DataSourceCallback<CommListResultBean> callback) {
        post(Url.COMMUNICATE_QUERY, queryCommunicate, CommListResultBean.class, callback);
    }

    /**
     * uuid is appended to the load prefix.
     */
    @Override
    public void loadCommunicate(String uuid, DataSource.DataSourceCallback<Communicate> callback) {
        get(Url.COMMUNICATE_LOAD + uuid, LoadCommunicateResult.class, callback, new Converter<LoadCommunicateResult, Communicate>() {
            @Override
            public Communicate convert(LoadCommunicateResult result) {
                return result.getData();
            }
        });
    }

    /**
     * 请求体为科目 id 的 JSON 数组
     */
    @Override
    public void subjectConfirm(List<String> ids, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // Being a List, ids go through PostFileRequest instead of PostGsonRequest.
        post(Url.STATEMENT_CONFIRM, ids, BaseResultBean.class, callback);
    }

    /**
     * Posts the brief request and returns data.
     */
    @Override
    public void getSaleBrief(SaleBriefRequest saleBriefRequest, DataSource.DataSourceCallback<SaleBriefResult> callback) {
        post(Url.SALE_RPT_BRIEF, saleBriefRequest, SaleBriefResultBean.class, callback, new Converter<SaleBriefResultBean, SaleBriefResult>() {
            @Override
            public SaleBriefResult convert(SaleBriefResultBean result) {
                return result.getData();
            }
        });
    }

    /**
     * Posts the summary request and returns data.
     */
    @Override
    public void getSaleSummery(SaleSummaryRequest saleSummaryRequest, DataSource.DataSourceCallback<SaleSummaryResult> callback) {
        post(Url.SALE_RPT_SUMMARY, saleSummaryRequest, SaleSummaryResultBean.class, callback, new Converter<SaleSummaryResultBean, SaleSummaryResult>() {
            @Override
            public SaleSummaryResult convert(SaleSummaryResultBean result) {
                return result.getData();
            }
        });
    }

    /**
     * The grades come back as a string list.
     */
    @Override
    public void brandGrades(DataSource.DataSourceCallback<List<String>> callback) {
        get(Url.BRAND_GRADES, StringListResult.class, callback, stringList());
    }

    /**
     * The brand is posted as JSON and the whole bean is returned.
     */
    @Override
    public void saveBrand(BrandData brandData, DataSource.DataSourceCallback<BaseResultBean> callback) {
        post(Url.BRAND_SAVE, brandData, BaseResultBean.class, callback);
    }

    /**
     * Posts the brand condition; the brand list comes from data.
     */
    @Override
    public void queryBrand(QueryBrandCondition queryBrandCondidtion, DataSource.DataSourceCallback<List<BrandData>> callback) {
        post(Url.BRAND_QUERY, queryBrandCondidtion, BrandDataListResult.class, callback, new Converter<BrandDataListResult, List<BrandData>>() {
            @Override
            public List<BrandData> convert(BrandDataListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * Sends RepairAssignRequest to TASK_ASSIGN; deviceRepairAssign sends the same request type to
     * its own address.
     */
    @Override
    public void assignTask(RepairAssignRequest request, DataSource.DataSourceCallback<BaseResultBean> callback) {
        post(Url.TASK_ASSIGN, request, BaseResultBean.class, callback);
    }

    /**
     * Returns the whole UCNListResultBean, unlike the list endpoints that unwrap data.
     */
    @Override
    public void queryBrands(QueryListRequest request, DataSource.DataSourceCallback<UCNListResultBean> net) {
        post(Url.COMMUNICATE_BRANDS, request, UCNListResultBean.class, net);
    }

    /**
     * Same QUERY_BIZTYPE address as queryBizType, parsed into BizTypeBean entries instead of UCN.
     */
    @Override
    public void queryBizTypeNew(DataSource.DataSourceCallback<List<BrandData.BizTypeBean>> netList) {
        get(Url.QUERY_BIZTYPE, BizTypeBeanResultBean.class, netList, new Converter<BizTypeBeanResultBean, List<BrandData.BizTypeBean>>() {
            @Override
            public List<BrandData.BizTypeBean> convert(BizTypeBeanResultBean result) {
                return result.getData();
            }
        });
    }

    /**
     * Same shape as queryBrands, sent to the positions address.
     */
    @Override
    public void queryPositions(QueryListRequest request, DataSource.DataSourceCallback<UCNListResultBean> queryList) {
        post(Url.COMMUNICATE_POSITIONS, request, UCNListResultBean.class, queryList);
    }

    /**
     * Posts the device repair condition; the list comes from data.
     */
    @Override
    public void deviceRepairQuery(MListDeviceRepairCondition condition, DataSource.DataSourceCallback<List<MDeviceRepairData>> listDataSourceCallback) {
        post(Url.M_DEVICE_REPAIR_QUERY, condition, MDeviceRepairListResult.class, listDataSourceCallback, new Converter<MDeviceRepairListResult, List<MDeviceRepairData>>() {
            @Override
            public List<MDeviceRepairData> convert(MDeviceRepairListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * uuid fills M_DEVICE_REPAIR_LOADING; this is a GET, unlike repairLoading, which posts a
     * condition.
     */
    @Override
    public void deviceRepairLoading(String uuid, DataSource.DataSourceCallback<MDeviceRepairData> loadingCallback) {
        get(String.format(Url.M_DEVICE_REPAIR_LOADING, uuid), DeviceRepairDataResult.class, loadingCallback, new Converter<DeviceRepairDataResult, MDeviceRepairData>() {
            @Override
            public MDeviceRepairData convert(DeviceRepairDataResult result) {
                return result.getData();
            }
        });
    }

    /**
     * Posts the assignment to the device repair address and returns the whole bean.
     */
    @Override
    public void deviceRepairAssign(RepairAssignRequest request, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanCallback) {
        post(Url.M_DEVICE_REPAIR_ASSIGN, request, BaseResultBean.class, baseResultBeanCallback);
    }

    /**
     * operUrl fills in the operator on the create address.
     */
    @Override
    public void deviceRepairCreate(MDeviceRepairData mDeviceRepairData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanCallback) {
        post(operUrl(Url.M_DEVICE_REPAIR_CREATE), mDeviceRepairData, BaseResultBean.class, baseResultBeanCallback);
    }

    /**
     * saveYXOrder2 posts a HistoryOrder to the same YX_SAVE_ORDER address; both return the whole
     * SaveResultBean.
     */
    @Override
    public void saveYXOrder(YXOrderCondition yxOrderCondition, DataSource.DataSourceCallback<SaveResultBean> saveResultBeanDataSourceCallback) {
        post(Url.YX_SAVE_ORDER, yxOrderCondition, SaveResultBean.class, saveResultBeanDataSourceCallback);
    }

    /**
     * Posts the charges request and returns the EleChargesDataList from data.
     */
    @Override
    public void queryEleCharges(queryEleChargesRequest request, DataSource.DataSourceCallback<EleChargesDataList> recordDataCallback) {
        post(Url.QUERY_ELE_CHARGES, request, EleChargesDataResult.class, recordDataCallback, new Converter<EleChargesDataResult, EleChargesDataList>() {
            @Override
            public EleChargesDataList convert(EleChargesDataResult result) {
                return result.getData();
            }
        });
    }

    @Override
    public void createEleData(CreateRequest request, DataSource.DataSourceCallback<MeterPayBackResult> payBackCallback) {
        // OPERATOR_PARAMS is appended right after the address, with no separator added here, and
        // operUrl then fills in its time, operId and operName.
        post(operUrl(Url.CREATE_ELE_CHARGES + OPERATOR_PARAMS), request, MeterPayBackResult.class, payBackCallback);
    }

    /**
     * uuid is appended to GET_ELE_DATA.
     */
    @Override
    public void getEleData(String uuid, DataSource.DataSourceCallback<EleData> eleDataDataSourceCallback) {
        get(Url.GET_ELE_DATA + uuid, EleDataResult.class, eleDataDataSourceCallback, new Converter<EleDataResult, EleData>() {
            @Override
            public EleData convert(EleDataResult result) {
                return result.getData();
            }
        });
    }

    /**
     * No operator fields are filled in; the whole MeterPayBackResult is returned.
     */
    @Override
    public void payEleData(PayRequest request, DataSource.DataSourceCallback<MeterPayBackResult> payBackCallback) {
        post(Url.PAY_ELE_CHARGES, request, MeterPayBackResult.class, payBackCallback);
    }

    /**
     * 调用方第二个参数传的是支付结果(PAID/FAILED)
     */
    @Override
    public void payNotify(String outTradeNo, String state, DataSource.DataSourceCallback<BaseResultBean> payNotifyCallback) {
        // outTradeNo and state are concatenated without encoding, and the null body sends {}.
        post(Url.PAY_NOTIFY + outTradeNo + "?state=" + state, null, BaseResultBean.class, payNotifyCallback);
    }

    /**
     * The stored user's code fills the MESSAGE address; the whole MessageResult is returned.
     */
    @Override
    public void queryMessages(DataSource.DataSourceCallback<MessageResult> messages) {
        get(String.format(Url.MESSAGE, PalmMallSharedPreferenceManager.getUserShop().getCode()), MessageResult.class, messages);
    }

    /**
     * operUrl fills in the operator on the maintenance create address.
     */
    @Override
    public void deviceMaintainCreate(MDeviceMaintainData maintainData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback) {
        post(operUrl(Url.M_DEVICE_MAINTAIN_CREATE), maintainData, BaseResultBean.class, baseResultBeanDataSourceCallback);
    }

    /**
     * Same default result type and converter as deviceRepairDefault, with eqMaintenanceTempUuid
     * filling the address.
     */
    @Override
    public void deviceMaintainDefault(String eqMaintenanceTempUuid, DataSource.DataSourceCallback<MDeviceRepairDefault> mDeviceMaintainDefaultDataSourceCallback) {
        get(String.format(Url.M_DEVICE_MAINTAIN_DEFAULT, eqMaintenanceTempUuid), MDeviceRepairDefaultResult.class,
                mDeviceMaintainDefaultDataSourceCallback, repairDefault());
    }

    /**
     * uuid fills M_DEVICE_MAINTAIN_LOADING.
     */
    @Override
    public void deviceMaintainLoading(String uuid, DataSource.DataSourceCallback<MDeviceMaintainData> maintainDataDataSourceCallback) {
        get(String.format(Url.M_DEVICE_MAINTAIN_LOADING, uuid), DeviceMaintainDataResult.class, maintainDataDataSourceCallback, new Converter<DeviceMaintainDataResult, MDeviceMaintainData>() {
            @Override
            public MDeviceMaintainData convert(DeviceMaintainDataResult result) {
                return result.getData();
            }
        });
    }

    /**
     * operUrl fills in the operator; deviceMaintainSaveSignInExecuteTask chains on this.
     */
    @Override
    public void deviceMaintainSave(MDeviceMaintainData maintainData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback) {
        post(operUrl(Url.M_DEVICE_MAINTAIN_SAVE), maintainData, BaseResultBean.class, baseResultBeanDataSourceCallback);
    }

    /**
     * Posts the maintenance list condition.
     */
    @Override
    public void deviceMaintainQuery(MListDeviceMaintainCondition condition, DataSource.DataSourceCallback<List<MDeviceMaintainData>> listDataSourceCallback) {
        post(Url.M_DEVICE_MAINTAIN_QUERY, condition, MDeviceMaintainListResult.class, listDataSourceCallback, new Converter<MDeviceMaintainListResult, List<MDeviceMaintainData>>() {
            @Override
            public List<MDeviceMaintainData> convert(MDeviceMaintainListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * buildingUuid is added as a query parameter without encoding; a null value would be sent as
     * the text null.
     */
    @Override
    public void getMeters(String buildingUuid, DataSource.DataSourceCallback<List<MUseMeters>> listUseMetersCallback) {
        get(Url.METERS_QUERY + "?buildingUuid=" + buildingUuid, MMeterUseListResult.class, listUseMetersCallback, useMeters());
    }

    /**
     * Posts the condition; the material list comes from data.
     */
    @Override
    public void getRepairMaterial(RepairMaterialCondition repairMaterialCondition, DataSource.DataSourceCallback<List<Materials>> callback) {
        post(Url.REPAIR_MATERIALS, repairMaterialCondition, MaterialsListResult.class, callback, new Converter<MaterialsListResult, List<Materials>>() {
            @Override
            public List<Materials> convert(MaterialsListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * tenantUuid is appended to the address and the condition is posted as the body.
     */
    @Override
    public void getTenant(String tenantUuid, GetTenantCondition getTenantCondition, DataSource.DataSourceCallback<Tenant> callback) {
        post(Url.TENANT_LOAD + tenantUuid, getTenantCondition, GetTenantResultBean.class, callback, new Converter<GetTenantResultBean, Tenant>() {
            @Override
            public Tenant convert(GetTenantResultBean result) {
                return result.getData();
            }
        });
    }

    /**
     * 请求体为门店 uuid 的 JSON 数组
     */
    @Override
    public void queryBuildings(List<String> uuids, DataSource.DataSourceCallback<List<UCN>> callback) {
        // Being a List, uuids go through PostFileRequest instead of PostGsonRequest.
        post(Url.QUERY_BUILDINGS, uuids, ListGeneralClassBean.class, callback, new Converter<ListGeneralClassBean, List<UCN>>() {
            @Override
            public List<UCN> convert(ListGeneralClassBean result) {
                return result.getData();
            }
        });
    }

    /**
     * 调用方三个参数依次传的是门店、合同代码、楼层代码
     */
    @Override
    public void getMeters(String storeUuid, String contractCode, String floorCode, DataSource.DataSourceCallback<List<MUseMeters>> listUseMetersCallback) {
        get(Url.METERS_QUERY + "?storeUuid=" + storeUuid + "&contractCode=" + contractCode + "&floorCode=" + floorCode,
                MMeterUseListResult.class, listUseMetersCallback, useMeters());
    }

    /**
     * operUrl fills in the operator on the meter create address.
     */
    @Override
    public void meterCreate(MMeterData meterData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback) {
        post(operUrl(Url.M_METER_INPUT_CREATE), meterData, BaseResultBean.class, baseResultBeanDataSourceCallback);
    }

    /**
     * A POST load: uuid fills the address and the condition is the body.
     */
    @Override
    public void meterLoad(String uuid, MStoresAndGroupsCondition condition, DataSource.DataSourceCallback<MMeterData> loadDataCallback) {
        post(String.format(Url.M_METER_INPUT_LOADING, uuid), condition, MMeterDataResult.class, loadDataCallback, new Converter<MMeterDataResult, MMeterData>() {
            @Override
            public MMeterData convert(MMeterDataResult result) {
                return result.getData();
            }
        });
    }

    /**
     * Like repairCreate, returns the data string.
     */
    @Override
    public void deviceInspectCreate(DeviceInspectData deviceInspectData, DataSource.DataSourceCallback<String> stringDataSourceCallback) {
        post(operUrl(Url.M_DEVICE_INSPECT_CREATE), deviceInspectData, StringResult.class, stringDataSourceCallback, string());
    }

    /**
     * operUrl fills in the operator; deviceInspectSaveSignInExecuteTask chains on this.
     */
    @Override
    public void deviceInspectSave(DeviceInspectData deviceInspectData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback) {
        post(operUrl(Url.M_DEVICE_INSPECT_SAVE), deviceInspectData, BaseResultBean.class, baseResultBeanDataSourceCallback);
    }

    /**
     * Posts the inspection list condition.
     */
    @Override
    public void deviceInspectQuery(MListDeviceInspectionCondition condition, DataSource.DataSourceCallback<List<DeviceInspectData>> listDataSourceCallback) {
        post(Url.M_DEVICE_INSPECT_QUERY, condition, DeviceInspectListResult.class, listDataSourceCallback, new Converter<DeviceInspectListResult, List<DeviceInspectData>>() {
            @Override
            public List<DeviceInspectData> convert(DeviceInspectListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * uuid fills M_DEVICE_INSPECT_LOADING.
     */
    @Override
    public void deviceInspectLoading(String uuid, DataSource.DataSourceCallback<DeviceInspectData> LoadDataCallback) {
        get(String.format(Url.M_DEVICE_INSPECT_LOADING, uuid), DeviceInspectDataResult.class, LoadDataCallback, new Converter<DeviceInspectDataResult, DeviceInspectData>() {
            @Override
            public DeviceInspectData convert(DeviceInspectDataResult result) {
                return result.getData();
            }
        });
    }

    /**
     * Posts the complaint list condition.
     */
    @Override
    public void complaintQuery(MListComplaintCondition condition, DataSource.DataSourceCallback<List<MComplaintData>> listDataSourceCallback) {
        post(Url.M_COMPLAINT_QUERY, condition, MComplaintListResult.class, listDataSourceCallback, new Converter<MComplaintListResult, List<MComplaintData>>() {
            @Override
            public List<MComplaintData> convert(MComplaintListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * operUrl fills in the operator; complaintSaveSignInExecuteTask chains on this.
     */
    @Override
    public void complaintSave(MComplaintData mComplaintData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback) {
        post(operUrl(Url.M_COMPLAINT_SAVE), mComplaintData, BaseResultBean.class, baseResultBeanDataSourceCallback);
    }

    /**
     * A POST load, with uuid in the address and the condition as the body.
     */
    @Override
    public void complaintLoading(String uuid, MStoresAndGroupsCondition condition, DataSource.DataSourceCallback<MComplaintData> LoadDataCallback) {
        post(String.format(Url.M_COMPLAINT_LOADING, uuid), condition, MComplaintDataResult.class, LoadDataCallback, new Converter<MComplaintDataResult, MComplaintData>() {
            @Override
            public MComplaintData convert(MComplaintDataResult result) {
                return result.getData();
            }
        });
    }

    /**
     * operUrl fills in the operator on the complaint create address.
     */
    @Override
    public void complaintCreate(MComplaintData mComplainData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback) {
        post(operUrl(Url.M_COMPLAINT_CREATE), mComplainData, BaseResultBean.class, baseResultBeanDataSourceCallback);
    }

    /**
     * Posts the meter list condition.
     */
    @Override
    public void meterQuery(MListMeterCondition condition, DataSource.DataSourceCallback<List<MMeterData>> listDataSourceCallback) {
        post(Url.M_METER_INPUT_QUERY, condition, MMeterListResult.class, listDataSourceCallback, new Converter<MMeterListResult, List<MMeterData>>() {
            @Override
            public List<MMeterData> convert(MMeterListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * operUrl fills in the operator on the work order create address.
     */
    @Override
    public void workOrderCreate(MWorkOrderData mWorkOrderData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback) {
        post(operUrl(Url.M_WORK_ORDER_CREATE), mWorkOrderData, BaseResultBean.class, baseResultBeanDataSourceCallback);
    }

    /**
     * A POST load, with uuid in the address and the condition as the body.
     */
    @Override
    public void workOrderLoading(String uuid, MStoresAndGroupsCondition condition, DataSource.DataSourceCallback<MWorkOrderData> LoadDataCallback) {
        post(String.format(Url.M_WORK_ORDER_LOADING, uuid), condition, MWorkOrderDataResult.class, LoadDataCallback, new Converter<MWorkOrderDataResult, MWorkOrderData>() {
            @Override
            public MWorkOrderData convert(MWorkOrderDataResult result) {
                return result.getData();
            }
        });
    }

    /**
     * operUrl fills in the operator; workOrderSaveSignInExecuteTask chains on this.
     */
    @Override
    public void workOrderSave(MWorkOrderData mWorkOrderData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback) {
        post(operUrl(Url.M_WORK_ORDER_SAVE), mWorkOrderData, BaseResultBean.class, baseResultBeanDataSourceCallback);
    }

    /**
     * Posts the work order list condition.
     */
    @Override
    public void workOrderQuery(MListWorkOrderCondition condition, DataSource.DataSourceCallback<List<MWorkOrderData>> listDataSourceCallback) {
        post(Url.M_WORK_ORDER_QUERY, condition, MWorkOrderListResult.class, listDataSourceCallback, new Converter<MWorkOrderListResult, List<MWorkOrderData>>() {
            @Override
            public List<MWorkOrderData> convert(MWorkOrderListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * Posts the service bill list condition.
     */
    @Override
    public void serviceBillQuery(MListServiceBillCondition condition, DataSource.DataSourceCallback<List<ServiceBillData>> activityResultBeanDataSourceCallback) {
        post(Url.M_SERVICE_BILL_QUERY, condition, ServiceBillListResult.class, activityResultBeanDataSourceCallback, new Converter<ServiceBillListResult, List<ServiceBillData>>() {
            @Override
            public List<ServiceBillData> convert(ServiceBillListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * uuid fills M_SERVICE_BILL_LOADING; this is a GET.
     */
    @Override
    public void serviceBillLoading(String uuid, DataSource.DataSourceCallback<ServiceBillData> serviceBillDataDataSourceCallback) {
        get(String.format(Url.M_SERVICE_BILL_LOADING, uuid), ServiceBillDataResult.class, serviceBillDataDataSourceCallback, new Converter<ServiceBillDataResult, ServiceBillData>() {
            @Override
            public ServiceBillData convert(ServiceBillDataResult result) {
                return result.getData();
            }
        });
    }

    /**
     * operUrl fills in the operator; serviceBillSaveSignInExecuteTask chains on this.
     */
    @Override
    public void serviceBillSave(ServiceBillData serviceBillData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback) {
        post(operUrl(Url.M_SERVICE_BILL_SAVE), serviceBillData, BaseResultBean.class, baseResultBeanDataSourceCallback);
    }

    /**
     * operUrl fills in the operator on the service bill create address.
     */
    @Override
    public void serviceBillCreate(ServiceBillData serviceBillData, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback) {
        post(operUrl(Url.M_SERVICE_BILL_CREATE), serviceBillData, BaseResultBean.class, baseResultBeanDataSourceCallback);
    }

    /**
     * Posted without filling in any operator fields.
     */
    @Override
    public void serviceBillFinish(ServiceBillFinishCondition finishCondition, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback) {
        post(Url.M_SERVICE_BILL_FINISH, finishCondition, BaseResultBean.class, baseResultBeanDataSourceCallback);
    }

    /**
     * statisticsUuid is appended to OPER_INSPECT_LOAD and the request is posted;
     * operInspectLoading uses the same prefix with a GET.
     */
    @Override
    public void loadOperInspect(LoadOperRequest loadOperRequest, String statisticsUuid, DataSource.DataSourceCallback<OperResultBean> dataSourceCallback) {
        post(Url.OPER_INSPECT_LOAD + statisticsUuid, loadOperRequest, LoadOperResult.class, dataSourceCallback, new Converter<LoadOperResult, OperResultBean>() {
            @Override
            public OperResultBean convert(LoadOperResult result) {
                return result.getData();
            }
        });
    }

    /**
     * 操作人取自传入的 userShop
     */
    @Override
    public void saveOperInspect(UserShop userShop, OperResultBean operResultBean, DataSource.DataSourceCallback<BaseResultBean> dataSourceCallback) {
        // A ? separator comes before OPERATOR_PARAMS, and operUrl then fills it from userShop.
        post(operUrl(Url.OPER_INSPECT_SAVE + "?" + OPERATOR_PARAMS, userShop), operResultBean, BaseResultBean.class, dataSourceCallback);
    }

    /**
     * Returns the whole NoticeListResultBean.
     */
    @Override
    public void queryNotices(NoticeListRequest request, DataSource.DataSourceCallback<NoticeListResultBean> Callback) {
        post(Url.NOTICE_QUERY, request, NoticeListResultBean.class, Callback);
    }

    /**
     * Posts the tenant as JSON and returns the whole bean.
     */
    @Override
    public void saveTenant(Tenant tenant, DataSource.DataSourceCallback<BaseResultBean> Callback) {
        post(Url.TENANT_SAVE, tenant, BaseResultBean.class, Callback);
    }

    /**
     * Returns the whole TenantResultBean.
     */
    @Override
    public void queryTenant(TenantRequest tenantRequest, DataSource.DataSourceCallback<TenantResultBean> tenantCallback) {
        post(Url.TENANT_QUERY, tenantRequest, TenantResultBean.class, tenantCallback);
    }

    /**
     * Posts the order to the abort address and returns the whole bean.
     */
    @Override
    public void YXAbortOrder(HistoryOrder historyOrder, DataSource.DataSourceCallback<BaseResultBean> baseResultBeanDataSourceCallback) {
        post(Url.YX_ABORT_ORDER, historyOrder, BaseResultBean.class, baseResultBeanDataSourceCallback);
    }

    /**
     * Takes no parameters and uses the same items converter as queryCategoryItem.
     */
    @Override
    public void queryCategory(DataSource.DataSourceCallback<List<Items>> listDataSourceCallback) {
        get(Url.OPER_INSPECT_CATEGORY, ItemsListResult.class, listDataSourceCallback, items());
    }

    /**
     * Same address as saveYXOrder, with a HistoryOrder as the body.
     */
    @Override
    public void saveYXOrder2(HistoryOrder saveOrder, DataSource.DataSourceCallback<SaveResultBean> saveResultBeanDataSourceCallback) {
        post(Url.YX_SAVE_ORDER, saveOrder, SaveResultBean.class, saveResultBeanDataSourceCallback);
    }

    /**
     * Returns the whole OrdersResultBean.
     */
    @Override
    public void queryYXOrder(QueryOrderCondition queryCondition, DataSource.DataSourceCallback<OrdersResultBean> ordersResultBeanDataSourceCallback) {
        post(Url.YX_QUERY_ORDER, queryCondition, OrdersResultBean.class, ordersResultBeanDataSourceCallback);
    }

    /**
     * orderCode is appended without encoding.
     */
    @Override
    public void getYXOrderDetail(String orderCode, DataSource.DataSourceCallback<OrderDetailResultBean> orderDetailResultBeanDataSourceCallback) {
        get(Url.YX_GET_ORDER_DETAIL + orderCode, OrderDetailResultBean.class, orderDetailResultBeanDataSourceCallback);
    }

    /**
     * Returns the whole ProActivityResultBean.
     */
    @Override
    public void queryYXProm(YXPromCondition condition, DataSource.DataSourceCallback<ProActivityResultBean> activityResultBeanDataSourceCallback) {
        post(Url.YX_PROM_QUERY, condition, ProActivityResultBean.class, activityResultBeanDataSourceCallback);
    }

    /**
     * Returns the whole ProductsResultBean.
     */
    @Override
    public void queryYXProducts(QueryProductCondition condition, DataSource.DataSourceCallback<ProductsResultBean> productsResultBeanDataSourceCallback) {
        post(Url.YX_QUERY_PRODUCTS, condition, ProductsResultBean.class, productsResultBeanDataSourceCallback);
    }

    /**
     * Returns the data string like repairCreate, but sends to REPAIR_CREATE without filling in
     * operator fields.
     */
    @Override
    public void createRepair(NewRepairRequest repairRequest, DataSource.DataSourceCallback<String> baseResultBeanDataSourceCallback) {
        post(Url.REPAIR_CREATE, repairRequest, StringResult.class, baseResultBeanDataSourceCallback, string());
    }

    @Override
    public void billStatementPay(BillStatementPayCondition condition, DataSource.DataSourceCallback<BillPayBackResult> payBackResultDataSourceCallback) {
        // operUrl fills in the operator; the whole BillPayBackResult is returned.
        post(operUrl(Url.STATEMENT_PAY), condition, BillPayBackResult.class, payBackResultDataSourceCallback);
    }

    @Override
    public void signInExecuteTask(TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // Passes a null remark to the four-argument overload.
        signInExecuteTask(taskDetail, operate, null, callback);
    }

    /**
     * 先签到(task/signIn), 再以 operate 执行任务(task/execute), remark 作为操作说明
     */
    @Override
    public void signInExecuteTask(final TaskDetail taskDetail, final Operates operate, final String remark,
                                  final DataSource.DataSourceCallback<BaseResultBean> callback) {
        // The user is read once here and reused in the execute step, even if the stored user
        // changes in between.
        final UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
        SignInTaskCondition condition = new SignInTaskCondition();
        condition.setBillUuid(taskDetail.getBillUuid());
        condition.setTaskUuid(taskDetail.getUuid());
        // Sign-in identifies the operator by the user's getUCNUser value, while the execute step
        // uses the user's uuid.
        condition.setOperatorUser(userShop.getUCNUser());
        signInTask(condition, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
                // Runs only after sign-in succeeds; the sign-in result itself is dropped.
                ExecuteTaskCondition executeTaskCondition = new ExecuteTaskCondition();
                executeTaskCondition.setUserId(userShop.getUuid());
                executeTaskCondition.setOperate(operate.getName());
                executeTaskCondition.setTaskId(taskDetail.getUuid());
                // remark is the first Variables argument; the second is passed as null.
                executeTaskCondition.setVariables(new ExecuteTaskCondition.Variables(remark, null));
                // The caller's callback receives the execute result or its error.
                executeTask(executeTaskCondition, callback);
            }

            @Override
            public void onError(String key) {
                // A failed sign-in ends the chain without executing.
                callback.onError(key);
            }
        });
    }

    @Override
    public void repairSaveSignInExecuteTask(MProjectRepairData repairData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // Save, then sign in, then execute; if the save fails, thenSignInExecuteTask passes the
        // error straight to callback.
        repairSave(repairData, thenSignInExecuteTask(taskDetail, operate, callback));
    }

    @Override
    public void complaintSaveSignInExecuteTask(MComplaintData mComplaintData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // The same save, sign-in, execute chain, starting from complaintSave.
        complaintSave(mComplaintData, thenSignInExecuteTask(taskDetail, operate, callback));
    }

    @Override
    public void deviceInspectSaveSignInExecuteTask(DeviceInspectData deviceInspectData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // The same chain, starting from deviceInspectSave.
        deviceInspectSave(deviceInspectData, thenSignInExecuteTask(taskDetail, operate, callback));
    }

    @Override
    public void deviceMaintainSaveSignInExecuteTask(MDeviceMaintainData maintainData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // The same chain, starting from deviceMaintainSave.
        deviceMaintainSave(maintainData, thenSignInExecuteTask(taskDetail, operate, callback));
    }

    @Override
    public void deviceRepairSaveSignInExecuteTask(MDeviceRepairData mDeviceRepairData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // The same chain, starting from deviceRepairSave.
        deviceRepairSave(mDeviceRepairData, thenSignInExecuteTask(taskDetail, operate, callback));
    }

    @Override
    public void serviceBillSaveSignInExecuteTask(ServiceBillData serviceBillData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // The same chain, starting from serviceBillSave.
        serviceBillSave(serviceBillData, thenSignInExecuteTask(taskDetail, operate, callback));
    }

    @Override
    public void workOrderSaveSignInExecuteTask(MWorkOrderData mWorkOrderData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // The same chain, starting from workOrderSave.
        workOrderSave(mWorkOrderData, thenSignInExecuteTask(taskDetail, operate, callback));
    }

    @Override
    public void operInspectSaveSignInExecuteTask(OperInspectData operInspectData, TaskDetail taskDetail, Operates operate, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // Saves to the same OPER_INSPECT_SAVE address as saveOperInspect, with the operator filled
        // in from the stored user, then chains sign-in and execute.
        post(operUrl(Url.OPER_INSPECT_SAVE + "?" + OPERATOR_PARAMS), operInspectData, BaseResultBean.class,
                thenSignInExecuteTask(taskDetail, operate, callback));
    }

    /**
     * 保存销售录入后以 operate 执行任务(不签到)
     */
    @Override
    public void saveSaleInputExecuteTask(SaleInputData saleInputData, final TaskDetail taskDetail, final Operates operate,
                                         final DataSource.DataSourceCallback<BaseResultBean> callback) {
        // Unlike the sign-in chains, execution follows the save directly, with no sign-in step and
        // no Variables.
        saveSaleInput(saleInputData, new DataSource.DataSourceCallback<BaseResultBean>() {
            @Override
            public void onSuccess(BaseResultBean result) {
                ExecuteTaskCondition executeTaskCondition = new ExecuteTaskCondition();
                // The user is read when the save succeeds, not when this method is called.
                executeTaskCondition.setUserId(PalmMallSharedPreferenceManager.getUserShop().getUuid());
                executeTaskCondition.setOperate(operate.getName());
                executeTaskCondition.setTaskId(taskDetail.getUuid());
                executeTask(executeTaskCondition, callback);
            }

            @Override
            public void onError(String key) {
                callback.onError(key);
            }
        });
    }

    @Override
    public void getGroupHomePageJF(HQBriefParam request, DataSource.DataSourceCallback<HQBriefResult> callback) {
        // Returns the whole HQBriefResult.
        post(Url.GROUP_SALES_BRIEF_V2, request, HQBriefResult.class, callback);
    }

    @Override
    public void getStoreHomePage(StoreBriefParam request, DataSource.DataSourceCallback<StoreBriefResult> callback) {
        // Same STORE_SALES_BRIEF address as getStoreSalesBrief, but returns the whole
        // StoreBriefResult.
        post(Url.STORE_SALES_BRIEF, request, StoreBriefResult.class, callback);
    }

    @Override
    public void operInspectCreate(OperInspectData operInspectData, DataSource.DataSourceCallback<BaseResultBean> callback) {
        // A ? separator comes before OPERATOR_PARAMS, which operUrl fills from the stored user.
        post(operUrl(Url.OPER_INSPECT_CREATE + "?" + OPERATOR_PARAMS), operInspectData, BaseResultBean.class, callback);
    }

    /**
     * A GET with uuid appended to OPER_INSPECT_LOAD, the same prefix that loadOperInspect posts
     * to.
     */
    @Override
    public void operInspectLoading(String uuid, DataSource.DataSourceCallback<OperInspectData> callback) {
        get(Url.OPER_INSPECT_LOAD + uuid, OperInspectDataResult.class, callback, new Converter<OperInspectDataResult, OperInspectData>() {
            @Override
            public OperInspectData convert(OperInspectDataResult result) {
                return result.getData();
            }
        });
    }

    /**
     * Posts the inspection condition and returns the list from data.
     */
    @Override
    public void operInspectListQuery(OperInspectionQueryCondition condition, DataSource.DataSourceCallback<List<OperInspectData>> callback) {
        post(Url.OPER_INSPECT_QUERY, condition, OperInspectListResult.class, callback, new Converter<OperInspectListResult, List<OperInspectData>>() {
            @Override
            public List<OperInspectData> convert(OperInspectListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * The address is built from Url.HOST and a fixed path; the roles come back as key-value pairs.
     */
    @Override
    public void operInspectGetRoles(DataSource.DataSourceCallback<List<KeyValue>> callback) {
        get(Url.HOST + "/inspect/getRoles", KeyValueListResult.class, callback, new Converter<KeyValueListResult, List<KeyValue>>() {
            @Override
            public List<KeyValue> convert(KeyValueListResult result) {
                return result.getData();
            }
        });
    }

    /**
     * billUuid is appended to the SOLVE prefix; the process log list comes from data.
     */
    @Override
    public void billTaskProcessesLogs(String billUuid, DataSource.DataSourceCallback<List<BillTaskProcesses>> callback) {
        get(Url.SOLVE + billUuid, BillTaskProcessesResult.class, callback, new Converter<BillTaskProcessesResult, List<BillTaskProcesses>>() {
            @Override
            public List<BillTaskProcesses> convert(BillTaskProcessesResult result) {
                return result.getData();
            }
        });
    }
}
