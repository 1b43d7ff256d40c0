/*
 * Turns picture file ids into URLs by asking the server for one id at a time, then hands the
 * collected list to a listener. The single shared instance keeps the list, the listener and a
 * request counter. Because of this, each new call resets the list, and replies to any earlier call
 * are ignored.
 */
package com.talromex.palmmall.mcre.common;

import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.model.MPictures;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示工具类
 */
public class ShowNetworkImage {
    /**
     * The same list object goes to every listener and is cleared on the next call, so a listener
     * that keeps it must copy it.
     */
    ArrayList<String> mAttachmentUrls = new ArrayList<>();
    NetworkImageListener mNetworkImageListener;
    private int mRequestId;
    private static ShowNetworkImage instance;

    public static ShowNetworkImage getInstance() {
        if (instance == null) {
            instance = new ShowNetworkImage();
        }
        return instance;
    }

    /**
     * Wraps each id in an MPictures with empty text and zero value. A null list returns without
     * ever calling the listener.
     */
    public void showNetworkImageId(List<String> pictures, NetworkImageListener networkImageListener) {
        if (pictures != null) {
            List<MPictures> mPicturesList = new ArrayList<>();
            for (int i = 0; i < pictures.size(); i++) {
                mPicturesList.add(new MPictures(pictures.get(i), "", 0d));
            }
            showNetworkImage(mPicturesList, networkImageListener);
        }
    }

    public void showNetworkImage(List<MPictures> pictures, NetworkImageListener networkImageListener) {
        mAttachmentUrls.clear();
        mNetworkImageListener = networkImageListener;
        mRequestId++;
        // An empty or null list calls the listener at once with an empty list.
        if (pictures != null && pictures.size() > 0) {
            getUrlByFileID(pictures.get(0).getId(), 0, pictures);
        } else {
            mAttachmentUrls.clear();
            networkImageListener.getPictureUrls(mAttachmentUrls);
        }
    }

    // 逐个查询图片URL，全部取回后回调
    private void getUrlByFileID(String attachmentId, final int queryNumber, final List<MPictures> pictures) {
        // Example: with three pictures, index 0 is fetched, then 1, then 2. The listener fires
        // when the third URL brings the size to three. An error at index 1 delivers only the first
        // URL.
        final int requestId = mRequestId;
        PalmMallApiManager.getInstance().getImageUrlByFileID(attachmentId, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String urlPath) {
                if (requestId != mRequestId) {
                    return;
                }
                mAttachmentUrls.add(urlPath);
                if (mAttachmentUrls.size() == pictures.size()) {
                    mNetworkImageListener.getPictureUrls(mAttachmentUrls);
                } else {
                    if ((queryNumber + 1) < pictures.size()) {
                        getUrlByFileID(pictures.get(queryNumber + 1).getId(), queryNumber + 1, pictures);
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (requestId == mRequestId) {
                    mNetworkImageListener.getPictureUrls(mAttachmentUrls);
                }
            }
        });
    }
}
