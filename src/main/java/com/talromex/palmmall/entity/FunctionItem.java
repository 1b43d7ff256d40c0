/*
 * One entry with an int uuid, a title, an int image reference and a blank flag. A blank item can
 * be made with only the flag set.
 */
package com.talromex.palmmall.entity;

/**
 * FunctionItem
 */
public class FunctionItem {

    private int uuid;
    private String title;
    private int imgSrc;
    private boolean isBlank;

    public FunctionItem(){

    }

    /**
     * Only the flag is set; uuid and imgSrc stay 0 and title null.
     */
    public FunctionItem(boolean isBlank){
        this.isBlank = isBlank;
    }

    /**
     * Builds a normal entry; isBlank keeps its default of false.
     */
    public FunctionItem(int newUuid, String newTitle, int newImgSrc){
        this.uuid = newUuid;
        this.title = newTitle;
        this.imgSrc = newImgSrc;
    }

    public int getUuid() {
        return uuid;
    }

    public void setUuid(int uuid) {
        this.uuid = uuid;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isBlank() {
        return isBlank;
    }

    public void setBlank(boolean blank) {
        isBlank = blank;
    }
}
