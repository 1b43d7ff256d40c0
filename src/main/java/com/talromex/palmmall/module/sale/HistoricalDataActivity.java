/*
 * Shows sales history for one shop contract over a chosen date range: a scrollable table with one
 * row per day and a summary row of totals per payment method. The contract and dates come from
 * intent extras, from the first contract of a logged-in shop user, or from a ContractResultBean
 * delivered through EventBus. querySalesData posts them to the server, and its success listener
 * refills listData in place. The same list backs DataAdapter, which draws a header row plus one
 * row per day, and updateViews, which fills the summary row. initViews must run before initData
 * because initData writes into views that initViews looks up.
 */
package com.talromex.palmmall.module.sale;

import com.talromex.palmmall.common.config.Url;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.AppManager;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.common.utils.TextUtil;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.entity.complaints.ContractResultBean;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.sale.Payments;
import com.talromex.palmmall.entity.sale.SaleHisListResult;
import com.talromex.palmmall.entity.sale.SaleHisResultBean;
import com.talromex.palmmall.module.login.LoginActivity;
import com.talromex.palmmall.module.view.HVListView;
import com.talromex.palmmall.module.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;

/**
 * 历史数据
 */
public class HistoricalDataActivity extends TalromexTitleBaseActivity implements View.OnClickListener {

	private static final int CHOOSE_SHOP_REQUEST = 10001;// 选择商铺
	/**
	 * The same list instance is handed to DataAdapter in initViews. The success listener clears
	 * and refills it rather than replacing it, so the adapter sees new rows after
	 * notifyDataSetChanged.
	 */
	private List<SaleHisResultBean> listData = new ArrayList<SaleHisResultBean>();
	private DataAdapter dataAdapter;
	private TextView txt_end_date, txt_start_date, txt_shopname;
	/**
	 * Summary row views. item_total shows the sum of every day's total. item_1 to item_16 show
	 * per-payment-name sums in the order each name first appears in the response, so at most
	 * sixteen names get a summary cell.
	 */
	private TextView item_total, item_1, item_2, item_3, item_4, item_5, item_6, item_7, item_8, item_9, item_10, item_11, item_12, item_13, item_14, item_15,
			item_16;
	private LayoutInflater mInflater;
	private Button btn_search;
	private View layout_start_date;
	private View layout_end_date;
	private LinearLayout layout1;
	private HVListView mListView;
	private ContractResultBean mContracttResultBean;
	/* 开始时间、结束时间选择 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * One Calendar is shared by both date pickers, so either picker opens on the last date chosen
	 * in either of them, or on the current date before any choice.
	 */
	Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
	/**
	 * Becomes true only when the login state equals LoginActivity.SHOP_STATE; initData then
	 * disables the shop chooser.
	 */
	private boolean selectable = false;
	public static final String CONTRACTUUID = "CONTRACTUUID";
	public static final String ENDDATE = "ENDDATE";
	public static final String BEGINDATE = "BEGINDATE";
	public static final String SHOPNAME = "SHOPNAME";
	/**
	 * Current query values, written by initData, by the search button for the dates, and by
	 * onEventMainThread for the contract and shop name.
	 */
	private String contractuuidEquals;
	private String beginDateEquals;
	private String endDateEquals;
	private String shopName;

	/**
	 * With an empty bundle, initData finds no dates, so both date views default to today and no
	 * query runs until search is pressed.
	 */
	public static void startActivityWithBundle(Activity activity) {
		Intent i = new Intent(activity, HistoricalDataActivity.class);
		Bundle bundle = new Bundle();
		i.putExtras(bundle);
		activity.startActivity(i);
	}

	/**
	 * When contractUuid, beginDate and endDate are all valid, initData queries at once without
	 * waiting for the search button.
	 */
	public static void startActivityWithBundle(Activity activity, String contractUuid, String shopName, String beginDate, String endDate) {
		Intent i = new Intent(activity, HistoricalDataActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(CONTRACTUUID, contractUuid);
		bundle.putString(SHOPNAME, shopName);
		bundle.putString(BEGINDATE, beginDate);
		bundle.putString(ENDDATE, endDate);
		i.putExtras(bundle);
		activity.startActivity(i);
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setCenterTitle("历史数据");

		// The back button's listener is this activity; onClick handles its id as
		// titlebar_left_imagebutton and calls back().
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_historical_data);
		// Registered here and unregistered in onDestroy; while registered, ContractResultBean
		// events reach onEventMainThread.
		EventBus.getDefault().register(this);
		// The order matters: initData sets text on txt_start_date, txt_end_date and txt_shopname
		// and disables layout1, all of which initViews assigns.
		initViews();
		initData();
	}

	/**
	 * 初始化
	 */
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			contractuuidEquals = bundle.getString(CONTRACTUUID);
			shopName = bundle.getString(SHOPNAME);
			beginDateEquals = bundle.getString(BEGINDATE);
			endDateEquals = bundle.getString(ENDDATE);
		}

		// For a shop login, the first contract of the first store replaces any contract passed in
		// the extras, but the dates from the extras are kept.
		if (PalmMallSharedPreferenceManager.getLoginState() == LoginActivity.SHOP_STATE) {
			UserShop mUserShop = PalmMallSharedPreferenceManager.getUserShop();
			// Both lists must be non-empty before taking index 0. If either is empty, the extras'
			// contract stays, yet selectable still becomes true.
			if (mUserShop.getStores().size() > 0 && mUserShop.getStores().get(0).getContracts().size() > 0) {
				contractuuidEquals = mUserShop.getStores().get(0).getContracts().get(0).getUuid();
				shopName = mUserShop.getStores().get(0).getContracts().get(0).getName();
			}
			selectable = true;
		}

		// The automatic query needs all three values. For example, a shop login opened with no
		// dates sets the contract but not the dates, so nothing is fetched until search.
		if (TextUtil.isValid(contractuuidEquals) && TextUtil.isValid(beginDateEquals) && TextUtil.isValid(endDateEquals)) {
			querySalesData(contractuuidEquals, beginDateEquals, endDateEquals);
		}

		// Only the displayed text gets the today default; beginDateEquals stays null until search
		// copies the view text into it.
		if (TextUtil.isValid(beginDateEquals)) {
			txt_start_date.setText(beginDateEquals);
		} else {
			txt_start_date.setText(DateUtil.getToday());
		}
		if (TextUtil.isValid(endDateEquals)) {
			txt_end_date.setText(endDateEquals);
		} else {
			txt_end_date.setText(DateUtil.getToday());
		}

		if (TextUtil.isValid(shopName)) {
			txt_shopname.setText("" + shopName);
		}

		// For a shop login the chooser's drawable is removed and layout1 is disabled, so the
		// contract set above cannot be changed from this screen.
		if (selectable) {
			txt_shopname.setCompoundDrawables(null, null, null, null);
			layout1.setEnabled(false);
		}
	}

	private void initViews() {
		mListView = (HVListView) findViewById(android.R.id.list);
		mListView.mListHead = (LinearLayout) findViewById(R.id.head);
		mListView.mListBottom = (LinearLayout) findViewById(R.id.bottom);
		dataAdapter = new DataAdapter(this, listData);
		mListView.setAdapter(dataAdapter);
		// Used by DataAdapter.getView to inflate each table row.
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layout1 = (LinearLayout) findViewById(R.id.layout1);
		layout_start_date = findViewById(R.id.layout_start_date);
		layout_end_date = findViewById(R.id.layout_end_date);
		txt_shopname = (TextView) findViewById(R.id.txt_shopname);
		btn_search = (Button) findViewById(R.id.btn_search);
		txt_start_date = (TextView) findViewById(R.id.txt_start_date);
		txt_end_date = (TextView) findViewById(R.id.txt_end_date);
		item_total = (TextView) findViewById(R.id.item_total);
		item_1 = (TextView) findViewById(R.id.item_1);
		item_2 = (TextView) findViewById(R.id.item_2);
		item_3 = (TextView) findViewById(R.id.item_3);
		item_4 = (TextView) findViewById(R.id.item_4);
		item_5 = (TextView) findViewById(R.id.item_5);
		item_6 = (TextView) findViewById(R.id.item_6);
		item_7 = (TextView) findViewById(R.id.item_7);
		item_8 = (TextView) findViewById(R.id.item_8);
		item_9 = (TextView) findViewById(R.id.item_9);
		item_10 = (TextView) findViewById(R.id.item_10);
		item_11 = (TextView) findViewById(R.id.item_11);
		item_12 = (TextView) findViewById(R.id.item_12);
		item_13 = (TextView) findViewById(R.id.item_13);
		item_14 = (TextView) findViewById(R.id.item_14);
		item_15 = (TextView) findViewById(R.id.item_15);
		item_16 = (TextView) findViewById(R.id.item_16);

		btn_search.setOnClickListener(this);
		layout_start_date.setOnClickListener(this);
		layout_end_date.setOnClickListener(this);
		layout1.setOnClickListener(this);
	}

	/**
	 * The checks run in order and only the first missing value is reported. The request is built
	 * and sent only when all three are valid.
	 */
	private void querySalesData(String contractUuid, String beginDate, String endDate) {
		if (!TextUtil.isValid(contractUuid)) {
			showShortToast("请选择商铺");
		} else if (!TextUtil.isValid(beginDate)) {
			showShortToast("请选择开始时间");
		} else if (!TextUtil.isValid(endDate)) {
			showShortToast("请选择结束时间");
		} else {
			// 请求和数据获取成功的处理
			Response.Listener<JSONObject> successListener = new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					LogUtil.d("HistoricalDataActivity ", "response = " + response);
					try {
						// The reply is parsed into SaleHisListResult. On success listData is
						// emptied first, so an empty result leaves only the header row and shows
						// the no-data toast.
						SaleHisListResult result = JackJsonUtils.fromJson(response.toString(), SaleHisListResult.class);
						if (result.isSuccess()) {
							listData.clear();
							List<SaleHisResultBean> SaleHisResultBeans = result.getData();
							if (SaleHisResultBeans != null && SaleHisResultBeans.size() > 0) {
								listData.addAll(result.getData());
							} else {
								showShortToast("抱歉，无相关数据");
							}
							// Called with the raw result list, which may be null or empty;
							// updateViews then writes a total of zero.
							updateViews(SaleHisResultBeans);
						} else {
							// On a failed result listData is left as it was, so the previous rows
							// stay on screen.
							showShortToast("数据请求失败!!!原因:" + result.getMessage());
						}
						// Runs for both success and failure results so the list redraws from the
						// current contents of listData.
						dataAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						// A parse or processing error is only printed; the table and summary keep
						// their previous state.
						e.printStackTrace();
					}
				}
			};
			// 请求和数据获取失败的处理
			Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					showShortToast("数据获取失败！！！");
				}
			};
			// 查询条件
			try {
				// URL encoding leaves yyyy-MM-dd text unchanged, since digits and hyphens are not
				// escaped. The time suffixes widen the range to whole days: begin date D becomes
				// "D 00:00:00" and end date E becomes "E 23:59:59".
				String begindate = URLEncoder.encode(beginDate, "utf8");
				String enddate = URLEncoder.encode(endDate, "utf8");
				JSONObject member = new JSONObject();
				member.put("contractUuid", contractUuid);
				JSONObject dateRange = new JSONObject();
				dateRange.put("beginDate", begindate + " 00:00:00");
				dateRange.put("endDate", enddate + " 23:59:59");
				// The posted body has the form {"contractUuid": uuid, "dateRange": {"beginDate":
				// ..., "endDate": ...}}.
				member.put("dateRange", dateRange);

				String requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/salesinput/getSalesTotal";
				// The POST goes through the base activity's request helper with the JSON body; the
				// two trailing arguments are null, unlike the attachment request, which passes a
				// title and a message.
				request(Request.Method.POST, requestUrl, successListener, errorListener, member, null, null);
			} catch (Exception e) {
				// Reached when building the body fails, for example on a JSON or encoding
				// exception; no request is sent.
				Toast.makeText(this, getResources().getString(R.string.connecting_fail_retry), Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
		}
	}

	/**
	 * 更新界面
	 */
	private void updateViews(List<SaleHisResultBean> SaleHisResultBeans) {
		// Two passes: the first sums each day's getTotal and collects distinct payment names in
		// first-seen order, and the second asks getPayAmount for each name. Example: day one has
		// A=10 and B=5, day two has B=7 and C=3, so columns are [A, B, C] and the summary shows A
		// 10, B 12, C 3.
		double totalAmount = 0;
		List<String> columns = new ArrayList<String>();
		if (SaleHisResultBeans != null && SaleHisResultBeans.size() > 0) {
			for (SaleHisResultBean SaleHisResultBean : SaleHisResultBeans) {
				totalAmount = totalAmount + SaleHisResultBean.getTotal();
				List<Payments> details = SaleHisResultBean.getDetails();
				if (details != null && details.size() > 0) {
					for (Payments detail : details) {
						if (!columns.contains(detail.getPayment().getName())) {
							columns.add(detail.getPayment().getName());
						}
					}
				}
			}
		}

		// 合计的支付金额
		item_total.setText("" + totalAmount);
		// 各种支付方式支付的金额
		for (int i = 0; i < columns.size(); i++) {
			// Column index i goes to item_(i+1). Names after the sixteenth get no view, and the
			// loop never hides views from an earlier, longer result.
			if (i == 0) {
				item_1.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(0));
				item_1.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 1) {
				item_2.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(1));
				item_2.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 2) {
				item_3.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(2));
				item_3.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 3) {
				item_4.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(3));
				item_4.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 4) {
				item_5.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(4));
				item_5.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 5) {
				item_6.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(5));
				item_6.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 6) {
				item_7.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(6));
				item_7.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 7) {
				item_8.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(7));
				item_8.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 8) {
				item_9.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(8));
				item_9.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 9) {
				item_10.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(9));
				item_10.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 10) {
				item_11.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(10));
				item_11.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 11) {
				item_12.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(11));
				item_12.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 12) {
				item_13.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(12));
				item_13.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 13) {
				item_14.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(13));
				item_14.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 14) {
				item_15.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(14));
				item_15.setText(StringUtils.Strformat("" + payAmount));
			} else if (i == 15) {
				item_16.setVisibility(View.VISIBLE);
				double payAmount = getPayAmount(SaleHisResultBeans, columns.get(15));
				item_16.setText(StringUtils.Strformat("" + payAmount));
			}
		}
	}

	/**
	 * 统计同类支付方式的金额
	 *
	 * @param SaleHisResultBeans
	 * @param columnName
	 *            ，规则：若同层列表中存在相同的列名，则需要合并
	 * @return
	 */
	private double getPayAmount(List<SaleHisResultBean> SaleHisResultBeans, String columnName) {
		// Adds up the totals of every detail whose payment name equals columnName, across all
		// days. With the example in updateViews, B gives 5 + 7 = 12. A null or empty list gives 0.
		double payAmount = 0;
		if (SaleHisResultBeans != null && SaleHisResultBeans.size() > 0) {
			for (SaleHisResultBean SaleHisResultBean : SaleHisResultBeans) {
				List<Payments> details = SaleHisResultBean.getDetails();
				if (details != null && details.size() > 0) {
					for (Payments detail : details) {
						if (detail.getPayment().getName().equals(columnName)) {
							payAmount = payAmount + detail.getTotal();
						}
					}
				}
			}
		}
		return payAmount;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_imagebutton:
			back();
			break;
		case R.id.btn_search:
			// The dates sent are whatever the text views show: extras, today's default or a picker
			// choice. The contract comes from contractuuidEquals, which may still be empty and
			// then triggers the shop toast.
			beginDateEquals = txt_start_date.getText().toString();
			endDateEquals = txt_end_date.getText().toString();
			querySalesData(contractuuidEquals, beginDateEquals, endDateEquals);
			break;
		case R.id.layout_start_date:
			DatePickerDialog.OnDateSetListener d = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// DatePicker supplies a zero-based month, matching Calendar.MONTH, so no
					// adjustment is needed before formatting.
					dateAndTime.set(Calendar.YEAR, year);
					dateAndTime.set(Calendar.MONTH, monthOfYear);
					dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					txt_start_date.setText(dateFormat.format(dateAndTime.getTime()));
				}
			};
			// The dialog opens on the shared calendar's date, not on the date currently shown in
			// txt_start_date.
			new DatePickerDialog(this, d, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.layout_end_date:
			DatePickerDialog.OnDateSetListener d2 = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					dateAndTime.set(Calendar.YEAR, year);
					dateAndTime.set(Calendar.MONTH, monthOfYear);
					dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					txt_end_date.setText(dateFormat.format(dateAndTime.getTime()));
				}
			};
			// Same as the start picker but writes txt_end_date; both pickers change the same
			// calendar.
			new DatePickerDialog(this, d2, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.layout1:
			// No result is read here; a change of contract reaches this screen only through
			// onEventMainThread.
			openActivity(ChooseShopActivity.class);
			break;
		}
	}

	/**
	 * 后退
	 */
	private void back() {
		// Both the title back button and the hardware back key go through here, so both exits
		// behave the same.
		AppManager.getAppManager().finishAllActivity3();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default handling does not also finish the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Position 0 is a header row that shows column names; position p > 0 shows day Datas.get(p -
	 * 1). The count is the size plus one, so the header appears even when there is no data.
	 */
	private class DataAdapter extends BaseAdapter {
		/**
		 * Rebuilt by distinctColumnName on every getView call from the current Datas, so it always
		 * matches the list being drawn.
		 */
		private List<String> columns = new ArrayList<String>();
		List<SaleHisResultBean> Datas;

		public DataAdapter(Context context, List<SaleHisResultBean> datas) {
			// Keeps the reference passed in, which is the activity's listData, so in-place refills
			// are seen without a new adapter.
			Datas = datas;
		}

		@Override
		public int getCount() {
			return Datas.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when
			// a row is first inflated.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_txt, null);
				holder = new ViewHolder();
				holder.item1 = (TextView) convertView.findViewById(R.id.item1);
				holder.item2 = (TextView) convertView.findViewById(R.id.item2);
				holder.item3 = (TextView) convertView.findViewById(R.id.item3);
				holder.item4 = (TextView) convertView.findViewById(R.id.item4);
				holder.item5 = (TextView) convertView.findViewById(R.id.item5);
				holder.item6 = (TextView) convertView.findViewById(R.id.item6);
				holder.item7 = (TextView) convertView.findViewById(R.id.item7);
				holder.item8 = (TextView) convertView.findViewById(R.id.item8);
				holder.item9 = (TextView) convertView.findViewById(R.id.item9);
				holder.item10 = (TextView) convertView.findViewById(R.id.item10);
				holder.item11 = (TextView) convertView.findViewById(R.id.item11);
				holder.item12 = (TextView) convertView.findViewById(R.id.item12);
				holder.item13 = (TextView) convertView.findViewById(R.id.item13);
				holder.item14 = (TextView) convertView.findViewById(R.id.item14);
				holder.item15 = (TextView) convertView.findViewById(R.id.item15);
				holder.item16 = (TextView) convertView.findViewById(R.id.item16);
				holder.item17 = (TextView) convertView.findViewById(R.id.item17);
				holder.item18 = (TextView) convertView.findViewById(R.id.item18);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// After this call, index 0 is the date label, index 1 the amount label, and index 2
			// onward the payment names.
			distinctColumnName(Datas);

			// Column i is written to holder.item(i+1), with cases 0 to 16. Example: columns [日期,
			// 金额(元), A, B, C] and a day with A=10 and B=5 give item1 the date, item2 the day
			// total, item3 "10", item4 "5" and item5 the formatted 0.
			for (int i = 0; i < columns.size(); i++) {
				switch (i) {
				case 0:
					holder.item1.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.item1.setText(columns.get(0));
					} else {
						// The first column of a data row is the day's date; the second holds the
						// day's total, not a per-payment sum.
						holder.item1.setText("" + Datas.get(position - 1).getDate());
					}
					break;
				case 1:
					holder.item2.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.item2.setText(columns.get(1));
					} else {
						holder.item2.setText(StringUtils.Strformat("" + Datas.get(position - 1).getTotal()));
					}
					break;
				case 2:
					if (position == 0) {
						holder.item3.setText(columns.get(2));
					} else {
						// The inner getPayAmount looks only at this day's details, unlike the
						// activity method of the same name, which sums across all days.
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(2));
						holder.item3.setText(StringUtils.Strformat("" + payAmount));
					}
					holder.item3.setVisibility(View.VISIBLE);
					break;
				case 3:
					if (position == 0) {
						holder.item4.setText(columns.get(3));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(3));
						holder.item4.setText(StringUtils.Strformat("" + payAmount));
					}
					holder.item4.setVisibility(View.VISIBLE);
					break;
				case 4:
					holder.item5.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.item5.setText(columns.get(4));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(4));
						holder.item5.setText(StringUtils.Strformat("" + payAmount));
					}
					break;
				case 5:
					holder.item6.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.item6.setText(columns.get(5));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(5));
						holder.item6.setText(StringUtils.Strformat("" + payAmount));
					}
					break;
				case 6:
					holder.item7.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.item7.setText(columns.get(6));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(6));
						holder.item7.setText(StringUtils.Strformat("" + payAmount));
					}
					break;
				case 7:
					if (position == 0) {
						holder.item8.setText(columns.get(7));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(7));
						holder.item8.setText(StringUtils.Strformat("" + payAmount));
					}
					holder.item8.setVisibility(View.VISIBLE);
					break;
				case 8:
					if (position == 0) {
						holder.item9.setText(columns.get(8));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(8));
						holder.item9.setText(StringUtils.Strformat("" + payAmount));
					}
					holder.item9.setVisibility(View.VISIBLE);
					break;
				case 9:
					if (position == 0) {
						holder.item10.setText(columns.get(9));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(9));
						holder.item10.setText(StringUtils.Strformat("" + payAmount));
					}
					holder.item10.setVisibility(View.VISIBLE);
					break;
				case 10:
					holder.item11.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.item11.setText(columns.get(10));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(10));
						holder.item11.setText(StringUtils.Strformat("" + payAmount));
					}
					holder.item11.setVisibility(View.VISIBLE);
					break;
				case 11:
					holder.item12.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.item12.setText(columns.get(11));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(11));
						holder.item12.setText(StringUtils.Strformat("" + payAmount));
					}
					holder.item12.setVisibility(View.VISIBLE);
					break;
				case 12:
					holder.item13.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.item13.setText(columns.get(12));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(12));
						holder.item13.setText(StringUtils.Strformat("" + payAmount));
					}
					holder.item13.setVisibility(View.VISIBLE);
					break;
				case 13:
					holder.item14.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.item14.setText(columns.get(13));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(13));
						holder.item14.setText(StringUtils.Strformat("" + payAmount));
					}
					holder.item14.setVisibility(View.VISIBLE);
					break;
				case 14:
					holder.item14.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.item15.setText(columns.get(14));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(14));
						holder.item15.setText(StringUtils.Strformat("" + payAmount));
					}
					holder.item15.setVisibility(View.VISIBLE);
					break;
				case 15:
					holder.item16.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.item16.setText(columns.get(15));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(15));
						holder.item16.setText(StringUtils.Strformat("" + payAmount));
					}
					holder.item16.setVisibility(View.VISIBLE);
					break;
				case 16:
					holder.item17.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.item17.setText(columns.get(16));
					} else {
						double payAmount = getPayAmount(Datas.get(position - 1).getDetails(), columns.get(16));
						holder.item17.setText(StringUtils.Strformat("" + payAmount));
					}
					holder.item17.setVisibility(View.VISIBLE);
					break;
				}
			}

			// item18 is a fixed column outside the dynamic ones: a label in the header and a
			// styled text on every data row.
			if (position == 0) {
				holder.item18.setText("附件");
			} else {
				holder.item18.setText("查看附件");
				holder.item18.setTextSize(14);
				holder.item18.setBackgroundResource(R.color.black_alpha_50);
			}

			holder.item11.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (position > 0) {
					}
				}
			});
			return convertView;
		}

		/**
		 * Looks up one payment name inside a single day's details. On a repeated name, the
		 * matching lines' totals are added together. A missing name or null details give 0.
		 */
		private double getPayAmount(List<Payments> lines, String columnName) {
			double amount = 0;
			if (lines != null && lines.size() > 0) {
				for (Payments line : lines) {
					if (line.getPayment().getName().equals(columnName)) {
						amount = amount + line.getTotal();
					}
				}
			}
			return amount;
		}

		/**
		 * 去重
		 */
		private void distinctColumnName(List<SaleHisResultBean> listData) {
			// columns is cleared first, so both contains checks pass and the two fixed labels
			// always lead. Payment names then follow in the same first-seen order as in
			// updateViews, so the name at index k there sits at index k + 2 here.
			columns.clear();
			if (!columns.contains("日期")) {
				columns.add("日期");
			}
			if (!columns.contains("金额(元)")) {
				columns.add("金额(元)");
			}

			if (listData != null && listData.size() > 0) {
				for (SaleHisResultBean SaleHisResultBean : listData) {
					List<Payments> lines = SaleHisResultBean.getDetails();
					if (lines != null && lines.size() > 0) {
						for (Payments line : lines) {
							if (!columns.contains(line.getPayment().getName())) {
								columns.add(line.getPayment().getName());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Holds the eighteen text cells of one inflated row: seventeen for dynamic columns and item18
	 * for the attachment column.
	 */
	public class ViewHolder {
		TextView item1, item2, item3, item4, item5, item6, item7, item8, item9, item10, item11, item12, item13, item14, item15, item16, item17, item18;
	}

	/**
	 * 下载附件
	 */
	private void downloadAttachment(String entity_uuid, String entity_type) {
		// 请求和数据获取成功的处理
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtil.d("downloadAttachment", "response = " + response);
			}
		};
		// 请求和数据获取失败的处理
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};

		// The type and uuid fill the query string by position. For example, type T and uuid U give
		// ".../attachment/get_urls?entity_type=T&entity_uuid=U". The response is only logged.
		String requestUrl = Url.IMAGE_HOST + "/palmmall-server/rest/attachment/get_urls"
				+ String.format("?entity_type=%1$s&entity_uuid=%2$s", entity_type, entity_uuid);
		// A GET with no body. This call passes a title string and a progress message to the base
		// request helper.
		request(Request.Method.GET, requestUrl, listener, errorListener, null, this.getResources().getString(R.string.tips), "数据查询中...");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are paired across onResume and onPause under the class name, so time
		// on this screen is reported as one page.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	/**
	 * Eventbus 执行在主线程中
	 */
	public void onEventMainThread(ContractResultBean event) {
		// A non-null event always replaces the contract uuid. The shown name and shopName change
		// only when the tenant is non-null: the view shows the contract's name, while shopName
		// takes the tenant's name. No query runs until search is pressed.
		mContracttResultBean = event;
		if (mContracttResultBean != null) {
			if (mContracttResultBean.getTenant() != null) {
				txt_shopname.setText("" + mContracttResultBean.getName());
			}
			contractuuidEquals = mContracttResultBean.getUuid();
			if (mContracttResultBean.getTenant() != null) {
				shopName = mContracttResultBean.getTenant().getName();// 商铺名字即企业名字
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so no events are delivered after the activity is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}
}
