/*
 * Shows a pull-to-refresh grid of projects fetched from the server, filtered by classification,
 * date and a name fragment typed into a search box. Launch extras supply the initial keyword,
 * classification and date, and initView sends the first request. After that, each edit of the
 * search text and each pull down or up calls getProjectListData again. A successful response
 * replaces curList in full. Tapping a cell passes the bean at that position, with the date and
 * classification, to ProjectChartActivity.
 */
package com.talromex.palmmall.module.project;

import com.talromex.palmmall.common.config.Url;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.base.result.ProjectListResultBean;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.module.adapter.ProjectShowGridAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;
import thor.kevin.lib.utils.StringUtils;

public class ProjectShowListActivity extends TalromexTitleBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher, PullToRefreshBase.OnRefreshListener2<GridView> {

	private PullToRefreshGridView mFragmentGv;
	private GridView gGridView;
	/**
	 * Read from the "EditText" extra and used only for the first request in initView.
	 */
	String mInitialKeyword;
	private String clickType = "";
	private ImageView img_search, img_delete;
	private EditText edittext1;
	/**
	 * Holds the beans of the last successful response; the click handler indexes it by grid
	 * position, so it must stay in step with what the grid shows.
	 */
	private List<ProjectListResultBean> curList = new ArrayList<>();
	private ProjectShowGridAdapter adapter;
	/**
	 * Sent as passed in the intent; when absent, getProjectListData fills it with yesterday's date
	 * already URL-encoded and keeps it for every later request.
	 */
	private String searchDate;// 选中的日期
	private ProjectListResultBean tempBean = null;
	private String classificationName;//项目名称

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showlist);
		initData();
		initView();
	}

	private void initData() {
		mInitialKeyword = getIntent().getStringExtra("EditText");
		clickType = getIntent().getStringExtra("clickType");
		classificationName = getIntent().getStringExtra("ProjectName");
		// Falls back to "项目" so the URLEncoder.encode call on this value always gets a string.
		if(classificationName==null){
			classificationName = "项目";
		}
		searchDate = getIntent().getStringExtra("searchDate");
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setCenterTitle("项目");
		titleBar.setCenterTextColor(getResources().getColor(R.color.white));
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
	}

	private void initView() {
		mFragmentGv = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		mFragmentGv.setMode(PullToRefreshBase.Mode.BOTH);
		gGridView = mFragmentGv.getRefreshableView();
		gGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores taps while the list is empty, so get(position) is never reached with no
				// data.
				if (curList != null && curList.size() > 0) {
					Intent intent = new Intent(ProjectShowListActivity.this, ProjectChartActivity.class);
					intent.putExtra("searchDate", searchDate);
					intent.putExtra("classificationName", classificationName);
					intent.putExtra("Project", curList.get(position));
					startActivity(intent);
				}
			}
		});

		mFragmentGv.setOnRefreshListener(this);
		img_search = (ImageView) findViewById(R.id.img_search);
		img_delete = (ImageView) findViewById(R.id.img_delete);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		edittext1.addTextChangedListener(this);
		img_search.setOnClickListener(this);
		img_delete.setOnClickListener(this);
		// A null or empty keyword still triggers a load, just with an empty nameLike.
		if (mInitialKeyword != null && !mInitialKeyword.equals("")) {
			getProjectListData(mInitialKeyword);
		}else {
			getProjectListData("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_imagebutton:
			finish();
			break;
		case R.id.img_search:
			// This button only warns about empty input; the actual searching is driven by
			// afterTextChanged on every edit.
			if (StringUtils.isEmpty(edittext1.getText().toString())) {
				Toast.makeText(ProjectShowListActivity.this, "查询条件不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.img_delete:
			edittext1.setText("");
			break;
		default:
			break;
		}
	}

	private void getProjectListData(String nameLike) {
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				LogUtil.d("============>", "ProjectList repose = " + response);
				// Ends the refresh animation before parsing, so it stops even when parsing throws.
				mFragmentGv.onRefreshComplete();
				try {
					if (response.getString("success").equals("true")) {
						// Cleared only once success is confirmed, so a failed response keeps the
						// previous rows visible.
						curList.clear();
						JSONArray homeObjArray = response.getJSONArray("data");
						for (int i = 0; i < homeObjArray.length(); i++) {
							ProjectListResultBean bean = JackJsonUtils.fromJson(homeObjArray.get(i).toString(), ProjectListResultBean.class);
							curList.add(bean);
						}
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(ProjectShowListActivity.this, "系统异常，请稍后重试", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mFragmentGv.onRefreshComplete();
				Toast.makeText(ProjectShowListActivity.this, "系统异常，请稍后重试", Toast.LENGTH_LONG).show();

			}
		};
		try {
			// Only the first call with no date computes yesterday; storing it in the field means
			// later refreshes reuse that same date instead of recomputing it.
			if(searchDate == null )
			{
				searchDate=URLEncoder.encode(DateUtil.getYesterday(), "utf8");
			}

			// One date value fills the sales, passenger and traffic date parameters;
			// classification and nameLike are encoded on every call, while searchDate is appended
			// as stored.
			String requestUrl =
					Url.IMAGE_HOST + "/palmmall-server/rest/project/queryprojectsby?classificationEquals=" + URLEncoder.encode(classificationName, "utf8") + "&salesDateEquals=" +searchDate
							+ "&passengerDateEquals=" + searchDate + "&trafficDateEquals=" + searchDate + "&nameLike=" + URLEncoder.encode(nameLike, "utf8");
			LogUtil.e("---->" + requestUrl);
			request(Request.Method.GET, requestUrl, listener, errorListener, null, null, null);
		} catch (Exception e) {
			mFragmentGv.onRefreshComplete();
			Toast.makeText(ProjectShowListActivity.this, "获取列表数据出错", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every change to the box, including clears made by the delete button and the pull
		// handlers, sends a new request with the current text.
		getProjectListData(edittext1.getText().toString());
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		// 下拉刷新
		getProjectListData("");
		edittext1.setText("");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		// 上拉刷新
		getProjectListData("");
		edittext1.setText("");
	}

	public static int REQUEST_CODE = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page and session tracking, closed by the matching calls in onPause.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}
}
