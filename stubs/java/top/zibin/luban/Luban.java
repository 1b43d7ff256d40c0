// Stand-in for the Luban image compression library (top.zibin:Luban), which no registry serves:
// compresses one image file to a smaller JPEG (longer side at most 1280px, quality 60) in the target
// directory (the cache directory when none is set) on a background thread; files not larger than
// ignoreBy KB are returned as they are. Results go to OnCompressListener on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private String path;
    private int ignoreSize;
    private String targetDir;
    private OnCompressListener compressListener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    /**
     * Each call replaces the one stored path, so only the last loaded image is compressed, unlike
     * Luban, which keeps every loaded path and compresses each in turn.
     */
    public Luban load(String path) {
        this.path = path;
        return this;
    }

    /**
     * 不大于 size KB 的图片不压缩
     */
    public Luban ignoreBy(int size) {
        this.ignoreSize = size;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.compressListener = listener;
        return this;
    }

    public void launch() {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (compressListener != null) {
            compressListener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = compress();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (compressListener != null) {
                                compressListener.onSuccess(file);
                            }
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (compressListener != null) {
                                compressListener.onError(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private File compress() throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("文件不存在: " + path);
        }
        if (source.length() <= ignoreSize * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // This sample size and the later rescale cap the longer side at 1280px, unlike Luban,
        // which picks its sample size from the image's aspect ratio and long side, does no further
        // scaling, and turns JPEGs by their EXIF orientation, which this stub skips.
        while (longSide / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("无法解码图片: " + path);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (Math.max(width, height) > MAX_SIDE) {
            float scale = (float) MAX_SIDE / Math.max(width, height);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录: " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
