package com.fr.android.bi.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.platform.utils.IFUrlHelper;
import com.fr.android.utils.IFFileDealer;

import java.io.File;

/**
 * 报表 SDK 缺失部分的替代: 全屏看 BI 图片组件的图片. "name" 为图片组件存下的图片文件名,
 * "url" 为图片的链接: 有链接时显示在下方, 点它用外部程序打开. 点图片回到仪表板.
 */
public class BIViewImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        File file = IFFileDealer.getViewImage(this, getIntent().getStringExtra("name"));
        if (file.canRead()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        final String url = getIntent().getStringExtra("url");
        if (IFStringUtils.isNotEmpty(url)) {
            TextView urlView = new TextView(this);
            urlView.setText(url);
            urlView.setTextColor(Color.WHITE);
            urlView.getPaint().setUnderlineText(true);
            urlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(IFUrlHelper.getFullUrl(url))));
                }
            });
            root.addView(urlView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        setContentView(root);
    }
}
