/*
 * Static helpers that show pick-one lists and a text-input dialog over an Activity, then report
 * the user's choice through a listener. The store and UCN pickers use an AlertDialog. The string,
 * user-group and business-order pickers use a bottom PopupWindow that dims the activity window to
 * half opacity and restores it on dismiss. The store and group pickers read
 * PalmMallSharedPreferenceManager.getUserShop(). The chosen store is also kept in the static
 * selectStore field.
 */
package com.talromex.palmmall.module.view.select;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talromex.palmmall.R;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.BusinessOrderModule;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.login.Store;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.mcre.project_repair.adapter.MOnlyStringAdapter;
import com.talromex.palmmall.model.WorkOrderType;
import com.talromex.palmmall.module.adapter.ChooseUserGroupsAdaper;
import com.talromex.palmmall.module.view.MyListView;

import java.util.List;

public class ProjectCommonView {

    //  选择项目
    public static Store selectStore;

    // 选择通用列表
    public static void selectListUCN(Activity activity, String title, List<UCN> listData
            , final ProjectListListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_select_project, null);
        ListView storeListView = (ListView) view.findViewById(R.id.project_list_view);
        TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_title.setText(title == null ? "" : title);
        // Rows are bound by CommonListAdapter, so each UCN shows only its name, and the reported
        // position indexes listData directly.
        final CommonListAdapter adapter = new CommonListAdapter(activity, listData, R.layout.item_project_common);
        storeListView.setAdapter(adapter);
        //选择框
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        // Touching outside closes the dialog without calling the listener, so the listener only
        // hears about an actual pick.
        alertDialog.show();
        storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The dialog is dismissed before the listener runs, the reverse of the popup
                // pickers below.
                alertDialog.dismiss();
                listener.selectPosition(position);
            }
        });
        MyListView.setListViewHeight(storeListView, adapter);
    }

    // 选择项目
    public static void selectUserStore(Activity activity, final ProjectListListener listener) {
        // Delegates with a null title, which the three-argument version replaces with the default
        // prompt 请选择项目.
        selectUserStore(activity, null, listener);
    }

    // 根据用户选择项目
    public static void selectUserStore(final Activity activity, String title, final ProjectListListener listener) {
        // The result of getUserShop() is dereferenced at once, so a stored user shop must exist
        // before this is called.
        final UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
        // A null or empty store list only shows a toast, and the listener is never called.
        if (userShop.getStores() == null || userShop.getStores().size() == 0) {
            Toast.makeText(activity, "该用户未设置项目!", Toast.LENGTH_SHORT).show();
            return;
        } else if (userShop.getStores().size() == 1) {
            // With exactly one store no dialog appears: selectStore is set to that store and index
            // 0 is reported before this method returns.
            selectStore = PalmMallSharedPreferenceManager.getUserShop().getStores().get(0);
            listener.selectPosition(0);
        } else if (userShop.getStores().size() > 1) {
            // Two or more stores open a dialog whose rows, filled by StoreListAdapter, show each
            // store's name and code.
            View view = LayoutInflater.from(activity).inflate(R.layout.list_select_project, null);
            ListView storeListView = (ListView) view.findViewById(R.id.project_list_view);
            TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
            txt_title.setText(title == null ? "请选择项目" : title);
            final StoreListAdapter adapter = new StoreListAdapter(activity, userShop.getStores(), R.layout.item_project_common);
            storeListView.setAdapter(adapter);
            //选择框
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setView(view);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The tap handler fetches the user shop again instead of using the captured
                    // userShop. It stores the tapped store in selectStore, then dismisses and
                    // reports. For example, tapping the third row sets selectStore to
                    // stores.get(2) and reports 2.
                    selectStore = PalmMallSharedPreferenceManager.getUserShop().getStores().get(position);
                    alertDialog.dismiss();
                    listener.selectPosition(position);
                }
            });
            MyListView.setListViewHeight(storeListView, adapter);
            return;
        }
    }

    public static void selectStrings(final Activity activity, List<String> strings, final ProjectListListener listener) {
        // A null list does nothing and reports nothing, while an empty non-null list still opens a
        // popup with no rows.
        if (strings != null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popupwindow_listview, null);
            ListView list_view = (ListView) layout.findViewById(R.id.list_view);
            // Rows use MOnlyStringAdapter with item_only_text, and the reported index i points
            // into strings.
            MOnlyStringAdapter adapter = new MOnlyStringAdapter(activity, strings, R.layout.item_only_text);
            list_view.setAdapter(adapter);

            final PopupWindow popupWindow = new PopupWindow(layout,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The listener runs before dismiss, so the window is still dimmed while it
                    // executes.
                    listener.selectPosition(i);
                    popupWindow.dismiss();
                }
            });
            MyListView.setListViewHeight(list_view, adapter);
            // Focusable with a background drawable, so the popup receives key events such as back,
            // and touches outside it can dismiss it.
            popupWindow.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            popupWindow.setBackgroundDrawable(dw);
            // Dims the whole activity window to 0.5 alpha while the popup is up. The dismiss
            // listener below sets it back to 1.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            // The view passed to showAtLocation is a new inflation of activity_new_complaints, not
            // a view taken from the activity. Gravity.BOTTOM with offsets 0,0 places the popup at
            // the bottom edge.
            View rootview = LayoutInflater.from(activity).inflate(R.layout.activity_new_complaints, null);
            popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
            // A dismiss listener set after showing still fires on each later dismissal, whether
            // from a row tap, back or an outside touch, so opacity is always restored.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().setAttributes(lp);
                }
            });
        }
    }

    public static void selectGroups(final Activity activity, final ProjectListListener listener) {
        // The result of getUserShop() is dereferenced directly, so it must not be null.
        UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
        // A null group list returns silently and an empty one shows a toast; neither case calls
        // the listener.
        if (userShop.getUserGroups() == null) {
            return;
        } else if (userShop.getUserGroups().size() == 0) {
            Toast.makeText(activity, "暂无匹配的用户组!", Toast.LENGTH_SHORT).show();
            return;
        } else if (userShop.getUserGroups().size() == 1) {
            // A single group is chosen automatically: index 0 is reported and no popup opens.
            listener.selectPosition(0);
            return;
        }
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popupwindow_listview_user_group, null);
        ListView lst_select_uers_groups = (ListView) layout.findViewById(R.id.lst_select_uers_groups);
        // ChooseUserGroupsAdaper takes no layout id, and the positions it reports map onto
        // userShop.getUserGroups().
        ChooseUserGroupsAdaper chooseUserGroupsAdaper = new ChooseUserGroupsAdaper(activity, userShop.getUserGroups());
        lst_select_uers_groups.setAdapter(chooseUserGroupsAdaper);

        final PopupWindow popupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lst_select_uers_groups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listener.selectPosition(i);
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View rootview = LayoutInflater.from(activity).inflate(R.layout.activity_new_complaints, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 选择业务单据
     *
     * @param activity
     * @param workOrderType
     * @param listener
     */
    public static void selectBusinessOrderList(final Activity activity, WorkOrderType workOrderType, final BusinessOrderListListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_window_bussiness_order, null);
        ListView list_business_order = (ListView) layout.findViewById(R.id.list_business_order);
        // The modules come from BusinessOrderModule.getBusinessOrderList for the given work order
        // type. The list is final so the click handler can return the module object itself rather
        // than an index.
        final List<BusinessOrderModule> moduleList = BusinessOrderModule.getBusinessOrderList(workOrderType);
        final CommonModuleListAdapter adapter = new CommonModuleListAdapter(activity, moduleList, R.layout.item_project_common);
        list_business_order.setAdapter(adapter);
        final PopupWindow popupWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cancel view only dismisses the popup. The listener is not called, but the dismiss
        // listener still restores window opacity.
        layout.findViewById(R.id.txt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        list_business_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // For example, tapping row 0 passes moduleList.get(0) to selectModule, and then
                // the popup closes.
                listener.selectModule(moduleList.get(i));
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        View rootview = LayoutInflater.from(activity).inflate(R.layout.activity_new_complaints, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 输入信息 (如打回原因): 对话框中输入文字, 点确定后对话框关闭, 输入的文字交给 listener;
     * 点取消或框外关闭时不回调
     */
    public static void inputMsg(Activity activity, String title, final InputMsgListListener listener) {
        // The title doubles as the input hint, so a null title gives an empty dialog title and no
        // hint.
        final EditText editText = new EditText(activity);
        editText.setHint(title);
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(title == null ? "" : title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The text is passed exactly as typed, with no trimming. Pressing 确定 with
                        // nothing entered passes an empty string.
                        listener.getMsg(editText.getText().toString());
                    }
                })
                .create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * 输入信息的回调
     */
    public interface InputMsgListListener {
        void getMsg(String msg);
    }
}
