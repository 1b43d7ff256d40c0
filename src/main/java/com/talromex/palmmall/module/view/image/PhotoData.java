/*
 * Serializable holder for one photo's local path, remote path and small thumbnail path.
 */
package com.talromex.palmmall.module.view.image;

import java.io.Serializable;

public class PhotoData implements Serializable{

    private String photoUrls;		//本地图片路径
    private String photoNetworkUrls;	//远程图片路径
    private String photoThumbSmallUrls;	//小图路径



    public PhotoData () {
    }

    /**
     * Stores the one path in all three fields, so the grid adapter, which loads the small
     * thumbnail, shows this same path.
     */
    public PhotoData(String photoUrls) {
        this.photoUrls = photoUrls;
        this.photoNetworkUrls = photoUrls;
        this.photoThumbSmallUrls = photoUrls;
    }

    /**
     * Fields are stored as given; null is accepted for any of them.
     */
    public PhotoData(String photoUrls ,String photoNetworkUrls, String photoThumbSmallUrls) {
        this.photoUrls = photoUrls;
        this.photoNetworkUrls = photoNetworkUrls;
        this.photoThumbSmallUrls = photoThumbSmallUrls;
    }


    public String getPhotoUrls() {
        return photoUrls;
    }
    public void setPhotoUrls(String photoUrls) {
        this.photoUrls = photoUrls;
    }
    public String getPhotoNetworkUrls() {
        return photoNetworkUrls;
    }
    public void setPhotoNetworkUrls(String photoNetworkUrls) {
        this.photoNetworkUrls = photoNetworkUrls;
    }
    /**
     * The only path PhotoContainerListAdapter reads when loading each tile's image.
     */
    public String getPhotoThumbSmallUrls() {
        return photoThumbSmallUrls;
    }
    public void setPhotoThumbSmallUrls(String photoThumbSmallUrls) {
        this.photoThumbSmallUrls = photoThumbSmallUrls;
    }


}
