package com.fr.android.ui.imageupload;

import android.content.Intent;
import android.os.Bundle;

import com.fr.android.core.base.BaseActivity;

/**
 * 报表 SDK 缺失部分的替代: 为填报的上传格子选图片: 交给系统的图片选择, 选中的图片 (地址在 "photoNames")
 * 连同请求带来的格子位置 ("reportIndex", "col", "row") 一起交回; 没有选时取消.
 */
public class IFSelectChooseActivity extends BaseActivity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent result = new Intent(getIntent());
            result.putExtra("photoNames", data.getData().toString());
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
