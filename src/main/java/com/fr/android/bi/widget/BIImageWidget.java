/*
 * Shows an image widget. initData reads the link, the size mode and the image source from the
 * widget options and requests the image bytes from the server. The callback decodes the bytes into
 * oringinalBitmap, sizes them with adjustImageSize and puts the result in imageView.
 * createRenderer builds a frame holding the image and, when a link is set, a bottom bar showing
 * it; tapping the image opens a full-screen viewer and tapping the bar opens the link. The size
 * mode (original, widget_size or equal) chooses how the bitmap is laid out within a height band
 * that ensureMaxSize sets from the orientation, and release recycles both bitmaps.
 */
package com.fr.android.bi.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.bi.model.IFBIBaseWidgetModel;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.platform.data.IFLoginInfo;
import com.fr.android.platform.utils.IFUrlHelper;
import com.fr.android.platform.utils.http.Callback;
import com.fr.android.platform.utils.http.IFNetworkHelper;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFFileDealer;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class BIImageWidget extends BIBaseWidget {
    /**
     * Base unit in dp for the link bar, which is drawn at twice this value, 60 dp.
     */
    public final static int URL_HEIGHT = 30;
    private TextView urlView;
    private String url;
    private String size;
    private String src;
    private ImageView imageView;
    /**
     * Bitmap actually shown. It starts as the same object as oringinalBitmap, and in EQUAL mode it
     * is replaced by a scaled copy of it.
     */
    private Bitmap bitmap;
    /**
     * Decoded source image, kept unscaled so each resize scales from the full pixels rather than
     * from an earlier copy.
     */
    private Bitmap oringinalBitmap;
    /**
     * Height band in dp, recomputed by ensureMaxSize on every adjustImageSize call.
     */
    private int minHeight;
    private int maxHeight;

    public BIImageWidget(Context context, IFBIBaseWidgetModel widgetModel) {
        super(context, widgetModel);
    }

    public BIImageWidget(Context context, JSONObject options, String sessionID, int entryInfoID, int showWidth, int showHeight, boolean appRelayout) {
        super(context, options, sessionID, entryInfoID, showWidth, showHeight, appRelayout);
    }

    @Override
    protected void initData() {
        JSONObject jsonObject = getWidgetOptions();
        if (jsonObject != null) {
            url = jsonObject.optString("href");
            // A missing size falls back to "original"; adjustImageSize upper-cases it and maps it
            // to ImageSize.
            size = jsonObject.optString("size", "original");
            src = jsonObject.optString("src");

            // Only starts the request; the image appears when the network callback delivers bytes.
            doLoadImage(src);
        }
    }

    @NonNull
    @Override
    protected View createRenderer() {
        FrameLayout v = new FrameLayout(getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = new ImageView(getContext());

        // If the bytes were already decoded, show them now; otherwise setupImage sets the image
        // when they arrive.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache file name joins this listener's toString() with the widget name. The
                // image is written out only when no readable file with that name exists yet, so
                // repeat taps reuse it.
                String fileName = toString() + getWidgetName();
                File file = IFFileDealer.getViewImage(getContext(), fileName);
                if (!file.canRead()) {
                    IFFileDealer.createViewImage(getContext(), bitmap, fileName);
                }
                // The viewer activity receives the cached file name and the link, not the bitmap
                // itself.
                Intent intent = new Intent();
                intent.setClass(getContext(), BIViewImageActivity.class);
                intent.putExtra("name", fileName);
                intent.putExtra("url", url);
                getContext().startActivity(intent);
            }
        });

        v.addView(imageView);
        // The link bar exists only when the href is non-empty. Its LinearLayout fills the frame
        // with bottom gravity, so the bar sits over the lower edge of the image.
        if (IFStringUtils.isNotEmpty(url)) {
            LinearLayout ll = new LinearLayout(getContext());
            ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ll.setGravity(Gravity.BOTTOM);
            urlView = new TextView(getContext());
            urlView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), URL_HEIGHT * 2)));
            // White underlined single-line text on semi-transparent black, cut with an ellipsis at
            // the end when too long.
            urlView.setBackgroundColor(Color.parseColor("#55000000"));
            urlView.setTextColor(Color.WHITE);
            urlView.setPadding(IFHelper.dip2px(getContext(), 5), 0, IFHelper.dip2px(getContext(), 5), 0);
            urlView.setText(url);
            urlView.setSingleLine();
            urlView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            urlView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            urlView.setEllipsize(TextUtils.TruncateAt.END);
            urlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The href goes through IFUrlHelper.getFullUrl before it is parsed and handed
                    // to the system ACTION_VIEW intent.
                    Uri uri = Uri.parse(IFUrlHelper.getFullUrl(url));
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });
            ll.addView(urlView);

            v.addView(ll);
        }

        return v;
    }

    /**
     * Lays out imageView for the current size mode, and in EQUAL mode also rescales the bitmap. It
     * does nothing before a bitmap exists or while the view has zero width or height, so it may
     * need to run again after layout.
     */
    private void adjustImageSize() {
        if (bitmap == null) {
            return;
        }

        // The band is refreshed before the size check because in landscape it comes from the
        // current view height.
        ensureMaxSize();
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int originalHeight = oringinalBitmap.getHeight();
        int originalWidth = oringinalBitmap.getWidth();
        // size must be original, widget_size or equal, in any letter case; any other value makes
        // valueOf throw IllegalArgumentException.
        ImageSize imageSize = ImageSize.valueOf(size.toUpperCase(Locale.ENGLISH));
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();

        switch (imageSize) {
            case ORIGINAL:
                if (IFDeviceUtils.isPad()) { //平板现在是按照实际大小显示
                    lp.width = originalWidth;
                    lp.height = originalHeight;
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                } else {
                    if (IFHelper.px2dip(getContext(), originalHeight) < minHeight) { //如果图本身小于最小高度，那么就做拉伸
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = IFHelper.dip2px(getContext(), minHeight);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        // Copies the params into FrameLayout params so that a top margin of half
                        // the gap between the band limits can centre the stretched image. In
                        // portrait that margin is (350 - 140) / 2 = 105 dp.
                        FrameLayout.LayoutParams lparam = new FrameLayout.LayoutParams(imageView.getLayoutParams());
                        lparam.setMargins(0, IFHelper.dip2px(getContext(), (maxHeight - minHeight) / 2), 0, 0);
                        lp = lparam;

                    } else if (IFHelper.px2dip(getContext(), originalHeight) <= maxHeight &&
                            originalWidth <= IFDeviceUtils.getScreenWidth(getContext())) {
                        // An image that fits within maxHeight and within the screen width is
                        // centred unscaled in a full-width band maxHeight dp tall. Anything larger
                        // falls through to its real pixel size.
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.height = IFHelper.dip2px(getContext(), maxHeight);
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                    } else {
                        lp.width = originalWidth;
                        lp.height = originalHeight;
                        imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    }
                    imageView.setLayoutParams(lp);
                }
                break;
            // Stretches the image with FIT_XY to the full width, and to the full height in
            // landscape or to maxHeight dp in portrait, ignoring its aspect ratio.
            case WIDGET_SIZE:
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                if (IFDeviceUtils.isLandScape(getContext())) {
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    lp.height = IFHelper.dip2px(getContext(), maxHeight);
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(lp);
                break;
            case EQUAL:
                // hw_scale is height over width, and height is the dp height the image would have
                // at the view width, minus 10 dp. For example, a 400 x 200 px image in a 1000 px
                // view gives hw_scale 0.5 and 500 px, which at a density of 2 is 250 - 10 = 240
                // dp.
                float hw_scale = (float) originalHeight / (float) originalWidth;
                float height = IFHelper.px2dip(getContext(), hw_scale * getWidth()) - 10;
                int resultWidth = getWidth();
                int resultHeight;

                // The target height is clamped to the band, turned back into a width through
                // hw_scale and capped at the view width. The height is then derived from that
                // width, so the ratio stays fixed. In the example, 240 dp lies inside 140 to 350,
                // so the width becomes 480 dp (960 px) and the height 480 px.
                if (height < minHeight) {
                    resultWidth = IFHelper.dip2px(getContext(), minHeight / hw_scale);
                    if (resultWidth > getWidth()) {
                        resultWidth = getWidth();
                    }
                    resultHeight = (int) ((float) resultWidth * hw_scale);
                } else if (height > maxHeight) {
                    resultWidth = IFHelper.dip2px(getContext(), maxHeight / hw_scale);
                    if (resultWidth > getWidth()) {
                        resultWidth = getWidth();
                    }
                    resultHeight = (int) ((float) resultWidth * hw_scale);
                } else {
                    resultWidth = IFHelper.dip2px(getContext(), height / hw_scale);
                    if (resultWidth > getWidth()) {
                        resultWidth = getWidth();
                    }
                    resultHeight = (int) ((float) resultWidth * hw_scale);
                }

                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (resultWidth == 0 || resultHeight == 0) {

                } else {
                    // The old scaled copy is recycled only when it is not the source itself,
                    // because recycling the shared object would destroy the pixels needed for the
                    // next scale.
                    if (bitmap != null && bitmap != oringinalBitmap) {
                        bitmap.recycle();
                    }
                    bitmap = Bitmap.createScaledBitmap(oringinalBitmap, resultWidth, resultHeight, false);
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                break;
        }
    }

    /**
     * In portrait the band is fixed at 140 to 350 dp. In landscape the maximum is the view height
     * in dp and the minimum keeps the same 140/350 ratio, so a 300 dp tall view gives 300 * 140 /
     * 350 = 120 dp.
     */
    private void ensureMaxSize() {
        if (IFDeviceUtils.isLandScape(getContext())) {
            maxHeight = IFHelper.px2dip(getContext(), getHeight());
            minHeight = maxHeight * 140 / 350;
        } else {
            maxHeight = 350;
            minHeight = 140;
        }
    }

    private void doLoadImage(String src) {
        String id = src;
        // A source containing "image_id=" is cut to the text after those nine characters, so
        // "...image_id=abc" sends "abc"; any other source is sent whole as the id.
        int idIndex = src.indexOf("image_id=");
        if (idIndex >= 0) {
            id = src.substring(idIndex + 9);
        }
        Map<String, String> paras = new HashMap<String, String>();
        paras.put(keyCompat.imageId, id);
        // Fetches the bytes from the server's fr_bi get_uploaded_image action while a wait dialog
        // shows. An empty or null reply is ignored and a failure is only logged, so any earlier
        // image stays in place.
        IFNetworkHelper.loadBytesWithWaitDialog(IFLoginInfo.getInstance(getContext()).getServerUrl(), "fr_bi", "get_uploaded_image", paras,
                new Callback<byte[]>() {
                    @Override
                    public void load(byte[] object) {
                        if (null == object || object.length <= 0) {
                            return;
                        }
                        setupImage(object);
                    }

                    @Override
                    public void loadFail() {
                        IFLogger.error("Error in getImage");
                    }
                }, getContext());
    }

    private void setupImage(byte[] bytes) {
        // Both previous bitmaps are recycled before decoding so a reload does not keep old pixels
        // alive. Afterwards both fields point to the one decoded bitmap until EQUAL mode makes a
        // scaled copy.
        if (oringinalBitmap != null) {
            oringinalBitmap.recycle();
        }

        if (bitmap != null) {
            bitmap.recycle();
        }

        bitmap = oringinalBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        // Sizing runs before setImageBitmap because EQUAL mode replaces bitmap with the scaled
        // copy, and that copy is the one that must be displayed.
        adjustImageSize();
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void resize() {
        if (bitmap == null) {
            return;
        }
        // post queues the work on the view's message queue, so it runs later on the UI thread once
        // the view can lay out at its new size.
        post(new Runnable() {
            @Override
            public void run() {
                adjustImageSize();
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // The fields are set to null after recycling so later resize or sizing calls find no
        // bitmap and return early.
        if (oringinalBitmap != null) {
            oringinalBitmap.recycle();
            oringinalBitmap = null;
        }

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private enum ImageSize {
        ORIGINAL, WIDGET_SIZE, EQUAL;
    }

    @Override
    public void refreshData() {

    }
}
