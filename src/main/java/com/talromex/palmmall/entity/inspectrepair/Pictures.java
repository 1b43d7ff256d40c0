package com.talromex.palmmall.entity.inspectrepair;

import com.talromex.palmmall.entity.Attachment;

/**
 * 图片附件 (文件 id/名称)
 */
public class Pictures extends Attachment {
}
