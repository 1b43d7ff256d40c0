/*
 * Holds one communication record: uuid and integer version, a theme, the store, the counterpart
 * and its type, an optional brand, the communicator and a contact way, the date, the content, a
 * last-modified time, and three FileBean lists for logos, pictures and attachments. Every field is
 * stored as given, with no checks and no derived values.
 */
package com.talromex.palmmall.entity.communicate;

import com.talromex.palmmall.entity.UCN;

import java.util.List;

/**
 * 商户/品牌沟通记录
 */
public class Communicate {

    private String uuid;
    /**
     * version is a primitive int, so an unset record reads 0, not null.
     */
    private int version;
    private String theme;
    private UCN store;
    /**
     * counterpart is a UCN and counterpartType a separate String; nothing here ties the type to
     * the kind of record that UCN names.
     */
    private UCN counterpart;
    private String counterpartType;
    /**
     * brand is its own UCN beside counterpart and stays null when unset.
     */
    private UCN brand;
    private String communicator;
    private String contactWay;
    /**
     * date and lastModify_time are Strings that are never parsed, so their format is whatever was
     * stored.
     */
    private String date;
    private String content;
    /**
     * The underscore is part of the field name, so the accessors are getLastModify_time and
     * setLastModify_time.
     */
    private String lastModify_time;
    /**
     * logos, pictures and attachments all use FileBean, so one type serves all three lists; each
     * list is null until set, not empty.
     */
    private List<FileBean> logos;
    private List<FileBean> pictures;
    private List<FileBean> attachments;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public UCN getStore() {
        return store;
    }

    public void setStore(UCN store) {
        this.store = store;
    }

    public UCN getCounterpart() {
        return counterpart;
    }

    public void setCounterpart(UCN counterpart) {
        this.counterpart = counterpart;
    }

    public String getCounterpartType() {
        return counterpartType;
    }

    public void setCounterpartType(String counterpartType) {
        this.counterpartType = counterpartType;
    }

    public UCN getBrand() {
        return brand;
    }

    public void setBrand(UCN brand) {
        this.brand = brand;
    }

    public String getCommunicator() {
        return communicator;
    }

    public void setCommunicator(String communicator) {
        this.communicator = communicator;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLastModify_time() {
        return lastModify_time;
    }

    public void setLastModify_time(String lastModify_time) {
        this.lastModify_time = lastModify_time;
    }

    public List<FileBean> getLogos() {
        return logos;
    }

    public void setLogos(List<FileBean> logos) {
        this.logos = logos;
    }

    public List<FileBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<FileBean> pictures) {
        this.pictures = pictures;
    }

    public List<FileBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<FileBean> attachments) {
        this.attachments = attachments;
    }

    /**
     * 沟通记录中的图片、录音等文件
     */
    public static class FileBean {

        private String id;
        private String name;
        /**
         * fileType is a String rather than an enum, so any value is kept as is.
         */
        private String fileType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }
    }
}
