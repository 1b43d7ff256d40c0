/*
 * Fetches a task by its uuid and opens the screen that matches its bill type. Both entry points
 * call loadTask and, on success, reset the shared intent field. setModuleIntent then fills that
 * field from the bill type, and the caller attaches the task and starts it. A null intent means no
 * screen matched, and a toast says so. pushToModule serves the notification path: it rejects tasks
 * that already have an assignee and starts the screen with new-task flags.
 */
package com.talromex.palmmall.mcre.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.task.TaskDetail;
import com.talromex.palmmall.entity.webview.ContractDetail;
import com.talromex.palmmall.mcre.complaint.MComplaintDetailActivity;
import com.talromex.palmmall.mcre.device.inspection.MRegisterInspectionActivity;
import com.talromex.palmmall.mcre.device.maintain.MDeviceMaintainDetailActivity;
import com.talromex.palmmall.mcre.device.repair.MDeviceRepairDetailActivity;
import com.talromex.palmmall.mcre.project_repair.MProjectRepairDetailActivity;
import com.talromex.palmmall.mcre.service.MServiceBillDetailActivity;
import com.talromex.palmmall.mcre.work_order.MWorkOrderDetailActivity;
import com.talromex.palmmall.module.operation.OperDetailActivity;
import com.talromex.palmmall.module.sale.input.SaleInputDetailActivity;
import com.talromex.palmmall.module.sale.input.SaleInputEditActivity;
import com.talromex.palmmall.module.web.WebViewContractActivity;

public class LoadTaskToModule {

    public static final String TASK_DETAIL = "TaskDetail";
    /**
     * Carries the result of setModuleIntent back to the caller. Each caller sets it to null first,
     * so a task with no match cannot reuse the previous task's screen.
     */
    Intent intent;
    public static LoadTaskToModule loadTaskToModule;

    /**
     * Creates the instance on the first call and returns that same instance after that, so every
     * caller shares the intent field.
     */
    public static LoadTaskToModule getInstance() {
        if (loadTaskToModule == null) {
            loadTaskToModule = new LoadTaskToModule();
        }
        return loadTaskToModule;
    }

    /**
     * 加载任务详情 跳转到对应模块详情
     */
    public void loadTaskToModule(final Activity mContext, String uuid) {
        // The dialog opens before the request and is closed in both callbacks.
        ProgressUtils.getInstance().showLoadingDialog(mContext, "加载中...");
        PalmMallApiManager.getInstance().loadTask(uuid, new DataSource.DataSourceCallback<TaskDetail>() {
            @Override
            public void onSuccess(TaskDetail taskDetail) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // A null task or a null bill type closes the dialog and then does nothing, with no
                // toast.
                if (taskDetail != null && taskDetail.getBillType() != null) {
                    intent = null;
                    setModuleIntent(mContext, taskDetail);
                    if (intent != null) {
                        // Target screens read the fetched task under the TASK_DETAIL key.
                        intent.putExtra(TASK_DETAIL, taskDetail);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "未匹配当前单据!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 加载任务详情 未被他人执行时跳转到对应模块详情
     */
    public void pushToModule(final Context mContext, String uuid) {
        // Unlike loadTaskToModule, this takes a plain Context and shows no loading dialog.
        PalmMallApiManager.getInstance().loadTask(uuid, new DataSource.DataSourceCallback<TaskDetail>() {
            @Override
            public void onSuccess(TaskDetail taskDetail) {
                if (taskDetail != null && taskDetail.getBillType() != null) {
                    /*1.加载任务数据返回判断assignee是否已被其他人执行，
                    如果已被其他人执行，toast提示信息"该任务已被其他人执行！"*/
                    if (StringUtils.isNotEmpty(taskDetail.getAssignee())) {
                        Toast.makeText(mContext, "该任务已被其他人执行!", Toast.LENGTH_SHORT).show();
                    } else {    //未被其他人执行则启动不同模块任务
                        intent = null;
                        setModuleIntent(mContext, taskDetail);
                        if (intent != null) {
                            intent.putExtra(TASK_DETAIL, taskDetail);
                            // Adds a boolean "JPush" extra that loadTaskToModule never sets, which
                            // lets the opened screen tell the two launch paths apart.
                            intent.putExtra("JPush", true);
                            // NEW_TASK lets a non-Activity context start the screen. CLEAR_TOP
                            // removes any activities stacked above an existing instance of it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "未匹配当前单据!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置模块界面转向
     */
    private void setModuleIntent(Context mContext, TaskDetail taskDetail) {
        // 未匹配单据 has no case here, so the intent stays null for it. For example, the code
        // "property.device.repair" resolves to 设备报修单 and opens MDeviceRepairDetailActivity.
        switch (BillType.getBillType(taskDetail.getBillType())) {
            case 投诉单://投诉单
                intent = new Intent(mContext, MComplaintDetailActivity.class);
                break;
            case 工程报修单://工程报修单
                intent = new Intent(mContext, MProjectRepairDetailActivity.class);
                break;
            case 销售录入单://销售录入单
                // Opens the edit screen if any operation title contains 提交 or 申请; otherwise it
                // opens the read-only detail. A null operation list throws; an untitled one counts
                // as neither.
                boolean isSubmit = false;
                for (int i = 0; i < taskDetail.getOperates().size(); i++) {
                    if (taskDetail.getOperates().get(i).getTitle() != null && (taskDetail.getOperates().get(i).getTitle().contains("提交")||taskDetail.getOperates().get(i).getTitle().contains("申请"))) {
                        isSubmit = true;
                        break;
                    }
                }
                if (isSubmit) {
                    intent = new Intent(mContext, SaleInputEditActivity.class);
                } else {
                    intent = new Intent(mContext, SaleInputDetailActivity.class);
                }
                break;
            case 设备巡检单://设备巡检单
                intent = new Intent(mContext, MRegisterInspectionActivity.class);
                break;
            case 设备维保单://设备维保单
                intent = new Intent(mContext, MDeviceMaintainDetailActivity.class);
                break;
            case 设备报修单://设备报修单
                intent = new Intent(mContext, MDeviceRepairDetailActivity.class);
                break;
            case 运营巡检单://运营巡检单
                intent = new Intent(mContext, OperDetailActivity.class);
                // Only users holding the "/operInspect/update" permission get isOperation set to
                // true. Everyone else opens the screen without that extra.
                if (Constant.isHavePermissions("/operInspect/update"))
                    intent.putExtra("isOperation", true);
                break;
            case 合同审批单://合同审批单
                // Contract bills open in a web view that receives the task uuid, bill uuid and
                // bill type wrapped in one ContractDetail extra.
                ContractDetail contractDetail = new ContractDetail(taskDetail.getUuid(), taskDetail.getBillUuid(),
                        taskDetail.getBillType());
                intent = new Intent(mContext, WebViewContractActivity.class);
                intent.putExtra("ContractDetail", contractDetail);
                break;
            case 工单://工单
                intent = new Intent(mContext, MWorkOrderDetailActivity.class);
                break;
            case 服务申请单:
                intent = new Intent(mContext, MServiceBillDetailActivity.class);
                break;
        }
    }
}
