/*
 * Shows one notice in detail. onCreate takes the NoticeResultBean passed under "NoticeResult",
 * keeps only its uuid and fetches the full notice with a GET through the base class's request
 * method. The JSON reply is parsed into the NoticeResult field. updateViews uses that field to
 * fill the title, publisher, time and HTML content, and updateAttachmentViews turns its
 * attachments into one NoticeItemLayout row each. Failed requests are only logged.
 */
package com.talromex.palmmall.module.notice;

import com.talromex.palmmall.common.config.Url;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.entity.notice.NoticeResultBean;
import com.talromex.palmmall.module.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import thor.kevin.lib.core.JackJsonUtils;
import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class NoticeDetailActivity extends TalromexTitleBaseActivity {

	@BindView(id = R.id.task_detail_title_tv)
	private TextView task_detail_title_tv;
	@BindView(id = R.id.task_detail_announce_name)
	private TextView task_detail_announce_name;
	@BindView(id = R.id.task_detail_announce_time_tv)
	private TextView task_detail_announce_time_tv;
	@BindView(id = R.id.task_detail_content_tv)
	private TextView task_detail_content_tv;
	@BindView(id = R.id.task_detail_attachments_container_layout)
	private LinearLayout task_detail_attachments_container_layout;

	@BindView(id = R.id.task_detail_attachments_layout)
	private LinearLayout task_detail_attachments_layout;

	/**
	 * Set only from a successful server reply; updateViews and updateAttachmentViews read it, so
	 * they must run after it is assigned.
	 */
	private NoticeResultBean NoticeResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticedetail);
		AnnotateUtil.initBindView(this);
		initializeData();
	}

	private void initializeData() {
		// The passed bean serves only for its uuid; none of its other fields are displayed.
		if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("NoticeResult")) {
			NoticeResultBean noticeResultObj = (NoticeResultBean) getIntent().getExtras().get("NoticeResult");
			if (noticeResultObj != null) {
				loadNotice(noticeResultObj.getUuid());
			}
		}
	};

	@Override
	protected void onRequestResponse(JSONObject response) {
		super.onRequestResponse(response);
		LogUtil.d("", "loadNotice response = " + response);
		try {
			// When success is false nothing changes on screen and no message appears; a missing
			// "success" or "data" key throws JSONException and shows the load-failed toast.
			if (response.getBoolean("success")) {
				NoticeResult = JackJsonUtils.fromJson(response.getJSONObject("data").toString(), NoticeResultBean.class);
				updateViews();
				updateAttachmentViews(NoticeResult.getAttachments());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			showShortToast("数据加载失败");
		} catch (Exception e) {
			e.printStackTrace();
			showShortToast("数据加载失败");
		}
	}

	@Override
	protected void onRequestErrorResponse(VolleyError error) {
		super.onRequestErrorResponse(error);
		LogUtil.d("", "loadNotice error = " + error);
	}

	private void loadNotice(String uuid) {
		String url = Url.IMAGE_HOST + "/palmmall-server/rest/notice/" + uuid;
		request(Request.Method.GET, url, null, "提示", "数据加载中...");
	}


	private void updateViews() {
		task_detail_title_tv.setText(NoticeResult.getTitle());
		// Name and time are set only when a publisher exists; otherwise those views keep their
		// layout text.
		if (NoticeResult.getPublisher() != null) {
			task_detail_announce_name.setText("" + NoticeResult.getPublisher().getOperName());
			task_detail_announce_time_tv.setText("" + NoticeResult.getPublisher().getTime());
		}
		
		// the content
		CharSequence charSequence = Html.fromHtml(NoticeResult.getContent());
		task_detail_content_tv.setText(charSequence);
		// LinkMovementMethod makes the links from the HTML respond to taps; without it they render
		// but stay inert.
		task_detail_content_tv.setMovementMethod(LinkMovementMethod.getInstance());

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// The back button registered in initTitleBar, with this activity as its listener, closes
		// the screen.
		case R.id.titlebar_left_imagebutton:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 附件
	 */
	protected void updateAttachmentViews(List<Attachment> attachColl) {
			// A null or empty list hides the whole attachments section; otherwise the old rows are
			// removed first, so a repeated response does not duplicate them.
			if (attachColl != null && attachColl.size() > 0) {
				task_detail_attachments_layout.setVisibility(View.VISIBLE);
				task_detail_attachments_container_layout.removeAllViews();
				for (int i = 0; i < attachColl.size(); i++) {
					Attachment mAttachment = attachColl.get(i);
					// Renames the Attachment object itself with a 1-based index, e.g. "report.pdf"
					// becomes "1、 report.pdf"; NoticeItemLayout later uses this numbered name both
					// for the saved file and for its image-extension check.
					mAttachment.setName((i + 1) + "、 " + mAttachment.getName());
					// NoticeItemLayout casts its context to NoticeDetailActivity, so it must be
					// created with this activity.
					NoticeItemLayout mNoticeItemLayout = new NoticeItemLayout(this);
					mNoticeItemLayout.setData(mAttachment);
					mNoticeItemLayout.setLineViewVisibility(View.VISIBLE);
					task_detail_attachments_container_layout.addView(mNoticeItemLayout);
				}
			} else {
				task_detail_attachments_layout.setVisibility(View.GONE);
			}
	}

	@Override
	protected void initTitleBar(TitleBar mTitleBar) {
		mTitleBar.setCenterTitle("公告详细");
		mTitleBar.setCenterTextColor(getResources().getColor(R.color.white));
		mTitleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

}
