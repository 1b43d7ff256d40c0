// Stand-in for the camera QR-code scanner screen (the camera is a device): the scanned text is
// typed in and handed back on 确定, the way the scanner hands back a decoded code.
package com.talromex.palmmall.module.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.module.view.TitleBar;

import de.greenrobot.event.EventBus;

/**
 * 扫描二维码: 扫到的内容以 "result" 放进返回的 Bundle (RESULT_OK, 给 startActivityForResult 的调用者),
 * 同时作为 String 发到 EventBus (给用 IntentStart.startMipcaActivityCapture 打开的页面)
 */
public class MipcaActivityCapture extends TalromexTitleBaseActivity {

    private EditText edt_qr_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        edt_qr_code = (EditText) findViewById(R.id.edt_qr_code);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        titleBar.setCenterTitle("扫一扫");
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.btn_confirm) {
            String result = edt_qr_code.getText().toString().trim();
            if (result.length() == 0) {
                showShortToast("请输入二维码内容");
                return;
            }
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            resultIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, resultIntent);
            EventBus.getDefault().post(result);
            finish();
        }
    }
}
