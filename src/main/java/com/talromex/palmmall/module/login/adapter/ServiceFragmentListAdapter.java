/*
 * Lists function categories, each row showing a description over a grid of function buttons, and
 * routes a tap on a button to the screen its uuid names. The constructor pads every category's
 * item list with blank items so its length is a multiple of three before any row is drawn. getView
 * builds a fresh FunctionAdapter per row and a click listener that switches on the tapped item's
 * uuid. Some entries start an activity directly, several first ask the user to pick a store
 * through ProjectCommonView, and a few branch on whether the saved login state is the shop-user
 * state.
 */
package com.talromex.palmmall.module.login.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.Constant;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.FunctionCategory;
import com.talromex.palmmall.entity.FunctionItem;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.mcre.task.TaskActivity;
import com.talromex.palmmall.module.IntentStart;
import com.talromex.palmmall.module.adapter.FunctionAdapter;
import com.talromex.palmmall.module.bill.BillListActivity;
import com.talromex.palmmall.module.bill.BillShopListActivity;
import com.talromex.palmmall.module.brand.BrandListActivity;
import com.talromex.palmmall.module.communication.CommunicateListActivity;
import com.talromex.palmmall.module.furniture.GoodsListActivity;
import com.talromex.palmmall.module.indoormap.IndoorMapActivity;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.message.MessageActivity;
import com.talromex.palmmall.module.meterpay.MeterPayActivity;
import com.talromex.palmmall.module.notice.NoticeListActivity;
import com.talromex.palmmall.module.operation.OperListActivity;
import com.talromex.palmmall.module.sale.input.SaleInputListActivity;
import com.talromex.palmmall.module.shop.ShopListActivity;
import com.talromex.palmmall.module.view.select.ProjectCommonView;
import com.talromex.palmmall.module.view.select.ProjectListListener;
import com.talromex.palmmall.module.web.WebViewContractActivity;

import java.util.List;

/**
 * Function 适配器功能
 */
public class ServiceFragmentListAdapter extends BaseAdapter {
	/**
	 * Created once from the context given to the constructor and reused for every row inflation.
	 */
	private LayoutInflater mInflater = null;
	/**
	 * Used both to start the target activities and as the host for the store-picker calls.
	 */
	Activity mContext;
	/**
	 * The categories passed in; the constructor appends blank items to their item lists.
	 */
	private List<FunctionCategory> mDataList;

	public ServiceFragmentListAdapter(Activity context, List<FunctionCategory> dataList) {

		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mDataList = dataList;
		// Padding runs only here, so items added to a category later are not padded.
		setDataListForBlank();
	}


	// Pads each category with blank items so its grid rows are complete (3 per row)
	private void setDataListForBlank() {
		for (int i = 0; i < this.mDataList.size(); i++) {
			// E.g. 4 items gives 3 - 1 = 2 blanks (6 in total); 6 items gives 3 - 0 = 3, which the
			// next check skips, so full rows and an empty list get no blanks.
			int blankNumber = 3 - mDataList.get(i).getItemList().size() % 3;
			if (blankNumber != 3) {
				for (int j = 0; j < blankNumber; j++) {
					mDataList.get(i).getItemList().add(new FunctionItem(true));
				}
			}
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDataList != null ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A fresh row is inflated and its holder stored as the tag only when no recycled view is
		// passed in.
		if (view == null) {
			view = mInflater.inflate(R.layout.item_function_category, null);
			holder = new ViewHolder();
			holder.txt_description = (TextView) view.findViewById(R.id.txt_description);
			holder.grid_view_function = (GridView) view.findViewById(R.id.grid_view_function);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Concatenating with "" turns the description into text, so a null value shows as null.
		holder.txt_description.setText(mDataList.get(index).getDescription() + "");

		// A new grid adapter is made on every bind, so a recycled row shows the items of index,
		// not those of the row it last held.
		FunctionAdapter functionAdapter = new FunctionAdapter(mContext, mDataList.get(index).getItemList());
		holder.grid_view_function.setAdapter(functionAdapter);
		holder.grid_view_function.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The final index captured here picks the category and position picks the item
				// inside its grid; the blank padding items are part of that list too.
				switch (mDataList.get(index).getItemList().get(position).getUuid()) {
					case Constant.NOTICE_ID:
						Intent intent = new Intent(mContext, NoticeListActivity.class);//公告/通知
						mContext.startActivity(intent);
						break;
					case Constant.MESSAGE_ID:
						intent = new Intent(mContext, MessageActivity.class);//消息
						mContext.startActivity(intent);
						break;
					case Constant.TASK_ID:
						intent = new Intent(mContext, TaskActivity.class);//任务
						mContext.startActivity(intent);
						break;
					case Constant.COMMUNICATE_ID:
						intent = new Intent(mContext, CommunicateListActivity.class);//沟通
						mContext.startActivity(intent);
						break;
					case Constant.CONTRACT_ID:
						intent = new Intent(mContext, WebViewContractActivity.class);//查版
						mContext.startActivity(intent);
						break;
					case Constant.BRAND_ID:
						intent = new Intent(mContext, BrandListActivity.class);//品牌
						mContext.startActivity(intent);
						break;
					case Constant.SHOP_ID:
						intent = new Intent(mContext, ShopListActivity.class);//商店
						mContext.startActivity(intent);
						break;
					case Constant.STATEMENT_ID://账单
						// Shop users get the shop bill list, which receives the code and name of
						// their first store's first contract as the contract and title extras when
						// such a contract exists; other users get the general bill list without
						// extras.
						if(PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
							intent = new Intent(mContext, BillShopListActivity.class);//账单 商户用户
							UserShop userShop = PalmMallSharedPreferenceManager.getUserShop();
							if (userShop.getStores() != null && userShop.getStores().size() > 0 && userShop.getStores().get(0).getContracts() != null && userShop.getStores().get(0).getContracts().size() > 0) {
								intent.putExtra("contract", userShop.getStores().get(0).getContracts().get(0).getCode());
							}
							if (userShop.getStores() != null && userShop.getStores().size() > 0 && userShop.getStores().get(0).getContracts() != null && userShop.getStores().get(0).getContracts().size() > 0) {
								intent.putExtra("title", userShop.getStores().get(0).getContracts().get(0).getName());
							}
						}else{
							intent = new Intent(mContext, BillListActivity.class);//账单
						}
						mContext.startActivity(intent);
						break;
					case Constant.SALEINPUT_ID:
						intent = new Intent(mContext, SaleInputListActivity.class);//销售录入
						mContext.startActivity(intent);
						break;
					case Constant.OPER_INSPECT_ID:
						intent = new Intent(mContext, OperListActivity.class);//运营录入
						mContext.startActivity(intent);
						break;
					case Constant.COMPLAIN_ID://nc投诉建议
						// These cases open no screen right away: selectUserStore is handed a
						// callback, and the list is started only when it calls selectPosition; the
						// picked position itself is not read.
						ProjectCommonView.selectUserStore(mContext, new ProjectListListener() {
							@Override
							public void selectPosition(int position) {
								IntentStart.getInstance().startMComplaintListActivity(mContext);
							}
						});
						break;
					case Constant.SERVICE_ID://nc账单查询
						ProjectCommonView.selectUserStore(mContext, new ProjectListListener() {
							@Override
							public void selectPosition(int position) {
								IntentStart.getInstance().startMServiceBillListActivity(mContext);
							}
						});
						break;
					case Constant.REPAIR_ID://projectrepair列表
						ProjectCommonView.selectUserStore(mContext, new ProjectListListener() {
							@Override
							public void selectPosition(int position) {
								IntentStart.getInstance().startMProjectRepairListActivity(mContext);
							}
						});
						break;
					case Constant.INSPECTION_ID://Inspection listing
						ProjectCommonView.selectUserStore(mContext, new ProjectListListener() {
							@Override
							public void selectPosition(int position) {
								IntentStart.getInstance().startMInspectionListActivity(mContext);
							}
						});
						break;
					case Constant.DEVICEREPAIR_ID:
						ProjectCommonView.selectUserStore(mContext, new ProjectListListener() {
							@Override
							public void selectPosition(int position) {
								IntentStart.getInstance().startMDeviceRepairListActivity(mContext);
							}
						});
						break;
					case Constant.PROJECT_ORDER_ID:
						ProjectCommonView.selectUserStore(mContext, new ProjectListListener() {
							@Override
							public void selectPosition(int position) {
								IntentStart.getInstance().startMWorkOrderListActivity(mContext);
							}
						});
						break;
					case Constant.METER_ID:
						ProjectCommonView.selectUserStore(mContext, new ProjectListListener() {
							@Override
							public void selectPosition(int position) {
								IntentStart.getInstance().startMMeterListActivity(mContext);
							}
						});
						break;
					case Constant.MAINTENANCE_ID:
						ProjectCommonView.selectUserStore(mContext, new ProjectListListener() {
							@Override
							public void selectPosition(int position) {
								IntentStart.getInstance().startMMaintenanceListActivity(mContext);
							}
						});
						break;
					case Constant.INDOOR_MAP_ID:
						intent = new Intent(mContext, IndoorMapActivity.class);//室内地图
						mContext.startActivity(intent);
						break;
					case Constant.METER_PAY_ID:
						intent = new Intent(mContext, MeterPayActivity.class);//抄表缴费
						mContext.startActivity(intent);
						break;
					case Constant.FURNITURE_ID:
						// Only shop users may open the goods list; other users just see a short
						// toast.
						if(PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
							intent = new Intent(mContext, GoodsListActivity.class);//家居
							mContext.startActivity(intent);
						}else{
							Toast.makeText(mContext,"商场用户无法创建家居订单",Toast.LENGTH_SHORT).show();
						}
						break;
					case Constant.TEMPORARY_FEE_ID:
						// Temporary fees open a shop or a mall screen depending on the saved login
						// state.
						if(PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
							IntentStart.getInstance().startTemporaryFeeShopActivity(mContext);//项目临时缴费
						}else{
							IntentStart.getInstance().startTemporaryFeeMallActivity(mContext);//项目临时缴费
						}
						break;
				}
			}
		});
		return view;
	}

	/**
	 * Caches the two views of a category row so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		public TextView txt_description;
		public GridView grid_view_function;

	}
}
