/*
 * Holds the state of an upload cell in a fillable report grid and opens an image picker for it. A
 * tap in doClick starts the picker activity with the cell's row, column, sheet index and the names
 * already chosen. The chosen names and attach ids then come back through getSubmitResult. That
 * method rebuilds imageAttachid and hasUpNames, validates the ids, stores them in the cell's
 * parameter, and picks the display. A single chosen image is drawn as a preview; otherwise the
 * cell shows a count of uploaded photos. The static fromPhoto flag chooses between appending and
 * replacing, and doClick clears it before every pick.
 */
package com.fr.android.write;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.fr.android.base.IFImageBackground;
import com.fr.android.chart.IFChartTextAttr;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.message.IFUIMessager;
import com.fr.android.platform.utils.IFParaValidator;
import com.fr.android.report.IFAbstractGrid;
import com.fr.android.report.R;
import com.fr.android.stable.IFDeviceUtils;
import com.fr.android.stable.IFImagePosition;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.imageupload.IFSelectChooseActivity;
import com.fr.android.ui.imageupload.IFSelectChooseActivity4Pad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFSubmitUpLoadFileCell extends IFSubmitTypeCell {

    /**
     * True only when the widget's maxlength is exactly 1; then a new photo replaces the old one
     * instead of adding to it.
     */
    protected boolean singleSelect;
    protected String accept;
    protected IFImageBackground previewImageBackground;
    private IFChartRect imageRect;
    /**
     * Static, so one flag is shared by every upload cell. While true, the next getSubmitResult
     * appends; getSubmitResult and doClick both reset it to false.
     */
    public static boolean fromPhoto = false;

    private String errorMsg = "";
    /**
     * Attach ids of the current selection; its size drives both the preview and the photo-count
     * text.
     */
    protected List<String> imageAttachid;

    /** 已经上传了的文件名字,this.text中显示的是几张图片这样的文字,这个字段存的是el中entryvalue的text,多个之间用逗号隔开*/
    private String hasUpNames;

    private boolean allowBlank;
    private boolean needSubmit;

    public IFSubmitUpLoadFileCell(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject options, Rect rect, String sessionId) {
        super(context, cx, scope, options, rect, sessionId);

        singleSelect = false;
        imageAttachid = new ArrayList<String>();
        hasUpNames = "";
        if(options != null){
            JSONObject widget = options.optJSONObject("widget");
            if(widget != null){
                // Any other maxlength, including a missing one (optInt gives 0), means
                // multi-select.
                singleSelect = (widget.optInt("maxlength") == 1 ? true : false);
                errorMsg = widget.optString("errorMsg");
                allowBlank = widget.optBoolean("allowBlank");
                needSubmit = widget.optBoolean("needSubmit");
                accept = widget.optString("accept");
            }
        }
        imageAttachid.clear();
    }

    /**
     * 获取上传组件的值
     * @param photoNames 上传组件选择的图片名字,用逗号隔开
     * @param attachIds 上传组件选择的图片id,用逗号隔开
     * @param grid 网格元素
     */
    @Override
    public void getSubmitResult(String photoNames, String attachIds , IFAbstractGrid grid) {
        // Appending path: with hasUpNames "a.jpg" and photoNames "b.jpg" the result is
        // "a.jpg,b.jpg", and attachIds is added as one list entry.
        if(fromPhoto) {
            if (singleSelect) {
                //单选时需要把原来的清空
                imageAttachid.clear();
                hasUpNames = "";
            }

            imageAttachid.add(attachIds);
            if(IFStringUtils.isEmpty(hasUpNames)){
                hasUpNames = photoNames;
            }else{
                hasUpNames += "," + photoNames;
            }
        }else{
            //从图库选择的可能是上次已经选过的，需要清空数组
            imageAttachid.clear();
            hasUpNames = photoNames;
            // Replacing path: the comma list is split and duplicates are dropped, so "x,y,x" gives
            // [x, y].
            if(IFStringUtils.isNotEmpty(attachIds)){
                String[] attachidSplit = attachIds.split(",");
                for (int i = 0; i < attachidSplit.length; i++) {
                    if(!imageAttachid.contains(attachidSplit[i])){
                        imageAttachid.add(attachidSplit[i]);
                    }
                }
            }
        }

        //检查非空和合法
        String message = IFParaValidator.checkValid(attachIds, options);

        // A non-empty validator message marks the cell in error, shows the message and clears the
        // text. The ids are still stored and the display is still rebuilt below.
        if(IFStringUtils.isNotEmpty(message)){
            setError();
            IFUIMessager.error(context, message);
            this.text = "";
            lastStatus = false;
        }else{
            lastStatus = true;
        }

        // Reset here so a later result is treated as a replacement unless the flag is set again
        // first.
        fromPhoto = false;

        if(parameter != null) {
            //值原封不动的保存
            parameter.setValue(attachIds);
        }

        // One image in single-select mode shows a preview built from the first stored name, and
        // the text is blanked so only the image is drawn.
        if(imageAttachid.size() == 1 && singleSelect){
            String[] hasUpNamesArray = hasUpNames.split(",");
            if(hasUpNamesArray.length > 0){
                resetPreviewImageBackground(hasUpNamesArray[0]);
            }
            this.text = "";
        }else{
            reinitShowTextWithAttachids();
        }

        // The icon is reset to the normal write icon after every result, whether or not validation
        // passed.
        icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.fr_icon_write_normal);
        if(reportUI.get() != null) {
            reportUI.get().refreshUI();
        }

        grid.refreshUI();
    }

    /**
     * Built lazily from the cell rect and then reused, so later changes to rect are not reflected.
     */
    protected IFChartRect getImageRect(){
        if(imageRect == null){
            imageRect = new IFChartRect(rect);
        }
        return imageRect;
    }

    @Override
    public void setData(String data){
        reinitShowTextWithAttachids();
    }

    @Override
    public void restoreData(String value) {
        reinitShowTextWithAttachids();
    }

    /**
     * The count of ids is followed by two localized strings. This text is what multi-select cells
     * and restored cells display.
     */
    private void reinitShowTextWithAttachids() {
        this.text = imageAttachid.size() + IFResourceUtil.getStringById(R.string.fr_photos) + IFResourceUtil.getStringById(R.string.fr_uploaded);
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, IFChartTextAttr textAttr){
        // The preview is painted first so the parent's text and icon draw over it. It appears only
        // while exactly one id is held.
        if(imageAttachid.size() == 1 && previewImageBackground != null) {
            previewImageBackground.paint(canvas, paint, getImageRect());
        }
        super.drawContent(canvas, paint, textAttr);
    }

    /*** 创建预览图片背景区域 */
    protected void resetPreviewImageBackground(String imageFilePath) {
        if(IFStringUtils.isNotEmpty(imageFilePath)){
            File image = new File(imageFilePath);
            Bitmap bmp = null;
            // A file that cannot be decoded gives a null bitmap, and any previous preview is then
            // kept unchanged.
            if (image != null) {
                try {
                    bmp = BitmapFactory.decodeFile(image.getPath());
                } catch (Exception e) {
                    IFLogger.error("Error in image cell while get bitmap" + e.getMessage());
                }
            }
            if (bmp != null) {
                previewImageBackground = new IFImageBackground(bmp, IFImagePosition.ADJUST);
            }
        }
    }

    @Override
    public void doClick(MotionEvent e) {
        // Disabled or hidden cells ignore taps.
        if(disable || !isVisible()) {
            return;
        }

        fromPhoto = false;

        // Only an empty accept or the exact string "jpg|png|gif" opens the picker; any other
        // accept value only shows a notice.
        if(IFStringUtils.isEmpty(accept) || IFComparatorUtils.equals("jpg|png|gif", accept)) {
            Intent intent = new Intent();
            if(IFDeviceUtils.isPad()) {
                intent.setClass(context, IFSelectChooseActivity4Pad.class);
            }else {
                intent.setClass(context, IFSelectChooseActivity.class);
            }
            // The picker gets the current names and the cell position, so the result can be routed
            // back to this cell through startActivityForResult with request code 200.
            intent.putExtra("singleSelect", singleSelect);
            intent.putExtra("hasUpNames", hasUpNames);
            intent.putExtra("reportIndex", curretnReportSheetIndex);
            intent.putExtra("col", getColumn());
            intent.putExtra("row", getRow());
            ((Activity)context).startActivityForResult(intent, 200);
        }else{
            String msg = IFResourceUtil.getStringById(R.string.fr_only_picture_supported);
            IFUIMessager.info(context, msg);
        }
    }

    @Override
    public String getExternalChangedValue(){
        return "";
    }

    /**
     * Simulates a tap with a null event; doClick never reads the event.
     */
    @Override
    public void doOneClick4Test() {
        doClick(null);
    }


}
