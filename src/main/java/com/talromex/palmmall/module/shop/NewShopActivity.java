/*
 * Collects a new merchant's fields from a form, validates them, and submits them as a Tenant. A
 * save click runs checkIsSave, and only if it passes does it call saveTenant. saveTenant copies
 * the form into the single Tenant made in initData and sends it. On success it posts an
 * EventRefresh and closes the screen; on an error the form stays open for another try. The loading
 * dialog shown before the request is closed in both callbacks.
 */
package com.talromex.palmmall.module.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.BaseResultBean;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.StringUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.event.EventRefresh;
import com.talromex.palmmall.entity.tenant.Tenant;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class NewShopActivity extends TalromexTitleBaseActivity {
	@BindView(id = R.id.edt_code)
	EditText edt_code;
	@BindView(id = R.id.edt_name)
	EditText edt_name;
	@BindView(id = R.id.edt_shortName)
	EditText edt_shortName;
	@BindView(id = R.id.edt_address)
	EditText edt_address;
	@BindView(id = R.id.edt_contactInfos)
	EditText edt_contactInfos;
	@BindView(id = R.id.edt_phone)
	EditText edt_phone;
	@BindView(id = R.id.edt_remark)
	EditText edt_remark;
	@BindView(click = true, id = R.id.btn_save)
	Button btn_save;

	/**
	 * Created once per screen and overwritten field by field on each save, so a retry after an
	 * error sends the current form values.
	 */
	private Tenant mTenant;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_shop);
		AnnotateUtil.initBindView(this);
		initData();
	}

	private void initData() {
		mTenant = new Tenant();
	}

	@Override
	protected void initTitleBar(TitleBar titleBar) {
		titleBar.setCenterTitle("新建商户");
		titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.titlebar_left_imagebutton:// 返回
			finish();
			break;
		case R.id.btn_save:// 保存
			if (checkIsSave()) {
				saveTenant();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure, each with its own toast: the code is
	 * present, the code matches the allowed pattern, then the name is present. Only the code and
	 * the name are required.
	 */
	private boolean checkIsSave() {
		boolean is_save = false;
		if (StringUtils.isEmpty(edt_code.getText().toString())) {
			showShortToast("请输入代码！");
		} else {
			// 代码只能是字母、数字、_、.、-、+
			Pattern pt = Pattern.compile("^[0-9a-zA-Z-+._]+$");
			Matcher mt = pt.matcher(edt_code.getText().toString());
			if (!mt.matches()) {
				showShortToast("代码只能包含数字,字母,\"_\",\".\",\"-\",\"+\"");
			} else {
				if (StringUtils.isEmpty(edt_name.getText().toString())) {
					showShortToast("请输入名称！");
				} else
					is_save = true;
			}
		}
		return is_save;
	}

	private void saveTenant() {
		ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
		mTenant.setCode(edt_code.getText().toString());
		mTenant.setName(edt_name.getText().toString());
		mTenant.setShortName(edt_shortName.getText().toString());
		mTenant.setAddress(edt_address.getText().toString());
		mTenant.setRemark(edt_remark.getText().toString());
		// One contact entry is sent when either the contact or the phone is filled in, and the
		// other field may then be empty. With both blank, the list is set to null, which clears
		// any list left from an earlier attempt.
		if (StringUtils.isNotEmpty(edt_contactInfos.getText().toString()) || StringUtils.isNotEmpty(edt_phone.getText().toString())) {
			List<Tenant.ContactInfos> contactInfos = new ArrayList<>();
			Tenant.ContactInfos contactInfo = new Tenant.ContactInfos();
			contactInfo.setContactor(edt_contactInfos.getText().toString());
			contactInfo.setPhone(edt_phone.getText().toString());
			contactInfos.add(contactInfo);
			mTenant.setContactInfos(contactInfos);
		} else {
			mTenant.setContactInfos(null);
		}
		PalmMallApiManager.getInstance().saveTenant(mTenant, new DataSource.DataSourceCallback<BaseResultBean>() {
			@Override
			public void onSuccess(BaseResultBean baseResultBean) {
				ProgressUtils.getInstance().closeLoadingDialog();
				showShortToast("新建成功！");
				EventRefresh event = new EventRefresh();
				event.setRefresh(true);
				// A registered list screen reloads from its first page on this event before this
				// screen closes.
				EventBus.getDefault().post(event);
				finish();
			}

			@Override
			public void onError(String message) {
				ProgressUtils.getInstance().closeLoadingDialog();
				showShortToast(message);
			}
		});
	}
}
