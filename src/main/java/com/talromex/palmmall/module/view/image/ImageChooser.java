/*
 * Starts image capture or gallery picking through ImageChooserManager and hands results to the
 * given listener. With capture-only set, choose() opens the camera at once; otherwise it shows a
 * dialog whose camera, gallery and cancel buttons route through btnlistener. The host activity
 * must pass its activity results to doSubmit, which forwards them to the most recently created
 * manager.
 */
package com.talromex.palmmall.module.view.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.talromex.palmmall.R;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

public class ImageChooser {
    private ImageChooserManager imageChooserManager;
    private Activity activity;
    private ImageChooserListener listener;
    private Dialog mCameraDialog;
    /**
     * Set once in the constructor; decides whether choose() skips the dialog.
     */
    private boolean isCaptureOnly;

    /**
     * Each button closes the chooser dialog after launching its action; cancel only closes it.
     */
    private View.OnClickListener btnlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    if (mCameraDialog != null) {
                        mCameraDialog.dismiss();
                    }
                    break;
                case R.id.btn_open_camera:
                    capturePic(true);
                    if (mCameraDialog != null) {
                        mCameraDialog.dismiss();
                    }
                    break;
                case R.id.btn_choose_img:
                    pickPic();
                    if (mCameraDialog != null) {
                        mCameraDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public ImageChooser(Activity activity, ImageChooserListener listener, boolean isCaptureOnly) {
        this.activity = activity;
        this.listener = listener;
        this.isCaptureOnly = isCaptureOnly;
    }

    public void choose() {
        // Capture-only reuses an existing manager, while the dialog's camera button passes true
        // and always builds a fresh one.
        if (isCaptureOnly) {
            capturePic(false);
        } else {
            View mCameraView = LayoutInflater.from(activity).inflate(R.layout.dialog_chooser_image, null);
            mCameraDialog = new AlertDialog.Builder(activity).setView(mCameraView).create();
            mCameraDialog.show();
            mCameraView.findViewById(R.id.btn_open_camera).setOnClickListener(btnlistener);
            mCameraView.findViewById(R.id.btn_choose_img).setOnClickListener(btnlistener);
            mCameraView.findViewById(R.id.btn_cancel).setOnClickListener(btnlistener);
        }
    }

    private void capturePic(boolean isCreateNewImageChooser) {
        if (isCreateNewImageChooser || imageChooserManager == null) {
            // 294: capture picture request
            imageChooserManager = new ImageChooserManager(activity, 294, true);
            imageChooserManager.setImageChooserListener(listener);
        }
        // Any exception from choose() is printed and swallowed, so the caller gets no error
        // signal.
        try {
            imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pickPic() {
        //every time create new client
        // 291: pick picture request
        imageChooserManager = new ImageChooserManager(activity, 291, true);
        imageChooserManager.setImageChooserListener(listener);
        try {
            imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doSubmit(int requestCode, Intent data) {
        // Does nothing if no capture or pick has run yet, since no manager exists to receive the
        // result.
        if (imageChooserManager != null) {
            imageChooserManager.submit(requestCode, data);
        }
    }
}
