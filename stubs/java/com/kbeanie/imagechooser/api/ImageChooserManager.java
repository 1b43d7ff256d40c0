// Stand-in for the image-chooser library (com.kbeanie:image-chooser-library), which no registry serves:
// choose() opens the system picker (ACTION_GET_CONTENT, type 291) or the camera
// (MediaStore.ACTION_IMAGE_CAPTURE into a new file, type 294) for a result; submit(requestCode, data)
// copies the picked image into the app's picture folder, makes a small thumbnail and reports the files
// to ImageChooserListener from a background thread.
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {
    private static final int PICK_PICTURE = 291;
    private static final int CAPTURE_PICTURE = 294;
    private static final int THUMBNAIL_SMALL_SIDE = 160;

    private final Activity activity;
    private final int type;
    private final boolean shouldCreateThumbnails;
    private ImageChooserListener listener;
    private File captureFile;

    public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
        this.activity = activity;
        this.type = type;
        this.shouldCreateThumbnails = shouldCreateThumbnails;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * This returns nothing. The library's choose() returns the capture path so that a recreated
     * activity can hand it back through reinitialize. Here the camera file lives only in this
     * object's captureFile, so a manager made after recreation cannot find the earlier capture.
     */
    public void choose() throws Exception {
        if (listener == null) {
            throw new IllegalArgumentException("ImageChooserListener cannot be null");
        }
        if (type == PICK_PICTURE) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, type);
        } else if (type == CAPTURE_PICTURE) {
            captureFile = newImageFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
            activity.startActivityForResult(intent, type);
        } else {
            throw new IllegalArgumentException("Unknown chooser type: " + type);
        }
    }

    public void submit(final int requestCode, final Intent data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File original;
                    if (requestCode != type) {
                        throw new IOException("Request code " + requestCode + " does not match " + type);
                    } else if (type == CAPTURE_PICTURE) {
                        original = capturedFile(data);
                    } else {
                        original = copyToFile(data != null ? data.getData() : null);
                    }
                    // Only the small thumbnail is made here. The library's ChosenImage also
                    // carries a larger one, read through getFileThumbnail.
                    String thumbnailSmall = shouldCreateThumbnails ? createThumbnail(original).getAbsolutePath() : null;
                    listener.onImageChosen(new ChosenImage(original.getAbsolutePath(), thumbnailSmall));
                } catch (Exception e) {
                    listener.onError(e.getMessage());
                }
            }
        }).start();
    }

    private File newImageFile() throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    // 相机写入了 captureFile; 没写时用结果里的预览图
    private File capturedFile(Intent data) throws IOException {
        if (captureFile != null && captureFile.length() > 0) {
            return captureFile;
        }
        Object preview = data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
        if (!(preview instanceof Bitmap)) {
            throw new IOException("No picture was taken");
        }
        File file = captureFile != null ? captureFile : newImageFile();
        writeJpeg((Bitmap) preview, file);
        return file;
    }

    private File copyToFile(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No picture was chosen");
        }
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        File file = newImageFile();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private File createThumbnail(File original) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= THUMBNAIL_SMALL_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(original.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Not an image: " + original);
        }
        String name = original.getName();
        int dot = name.lastIndexOf('.');
        File thumbnail = new File(original.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_thumbnail_small.jpg");
        writeJpeg(bitmap, thumbnail);
        bitmap.recycle();
        return thumbnail;
    }

    private static void writeJpeg(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
