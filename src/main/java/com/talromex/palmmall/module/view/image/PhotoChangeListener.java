/*
 * Callback for removing the photo at a given position.
 */
package com.talromex.palmmall.module.view.image;

public interface PhotoChangeListener {
    /**
     * 删除指定位置的图片
     * @param position
     */
    void deletePhoto(int position);

}
