package com.fr.android.platform.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.fr.android.stable.IFLogger;

import org.json.JSONObject;

/**
 * 报表 SDK 缺失部分的替代: 界面小工具: 截图分享, 文字行数, 文字对齐.
 */
public class IFUIHelper {

    public static void sharePicture(View view) {
        share(view.getContext(), view, view.getWidth(), view.getHeight());
    }

    public static void doShareScreenHorizontal(int width, int height, Context context, LinearLayout view) {
        share(context, view, width, height);
    }

    /**
     * 控件设置 "value" 文字的行数, 至少 1 行.
     */
    public static int getLineCount(Context context, JSONObject options) {
        String value = options == null ? "" : options.optString("value");
        return Math.max(1, value.split("\n", -1).length);
    }

    /**
     * 控件设置 "textalign": center, right, 其它为左对齐.
     */
    public static int getTextAlign(JSONObject options) {
        String align = options == null ? "" : options.optString("textalign");
        if ("center".equalsIgnoreCase(align)) {
            return Gravity.CENTER_HORIZONTAL;
        }
        if ("right".equalsIgnoreCase(align)) {
            return Gravity.RIGHT;
        }
        return Gravity.LEFT;
    }

    private static void share(Context context, View view, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try {
            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "report", null);
            if (path == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            Intent chooser = Intent.createChooser(intent, null);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {
            IFLogger.error("error in sharing picture: " + e.getMessage());
        }
    }
}
