/*
 * Callback that receives the image URL list once lookup ends.
 */
package com.talromex.palmmall.mcre.common;

import java.util.List;

/**
 * 图片展示，返回相应的图片URL
 */
public interface NetworkImageListener {
    public void getPictureUrls(List<String> pictureUrls);
}
