/*
 * Holds one base64-encoded image with its suffix, UUID and file name as public fields.
 */
package com.talromex.palmmall.base.request;

public class UploadAttachmentRequestForm {
	
	/**
	 * 图片base64编码字符串
	 */
	public String content;
	
	/**
	 * 图片后缀名
	 */
	public String entityType;
	
	/**
	 * 图片UUID
	 */
	public String entityUuid;
	
	/**
	 * 文件名称
	 */
	public String fileName;
}
