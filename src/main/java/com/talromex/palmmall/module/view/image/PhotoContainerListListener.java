package com.talromex.palmmall.module.view.image;

/**
 * Callbacks from PhotoContainerListAdapter. A position equal to the photo count means the add
 * cell.
 */
public interface PhotoContainerListListener {
    /**
     * 图片点击事件
     * @param position
     */
    void onPhotoClick(int position);

    /**
     * 删除指定位置的图片
     * @param position
     */
    void onPhotoDelete(int position);

}
