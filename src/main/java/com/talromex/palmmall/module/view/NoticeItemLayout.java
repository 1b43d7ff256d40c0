/*
 * Shows one attachment row of a notice detail screen and downloads the attachment on request.
 * setData shows the underlined name and wires the download text. A click asks the API for the
 * file's URL. Names containing an image extension open in the image viewer; any other attachment
 * is downloaded by MyAsyncTask into a local folder behind a progress dialog and then handed to the
 * system with ACTION_VIEW. Both constructors cast the context to NoticeDetailActivity, so the row
 * only works inside that screen.
 */
package com.talromex.palmmall.module.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talromex.palmmall.R;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.Attachment;
import com.talromex.palmmall.module.notice.NoticeDetailActivity;
import com.talromex.palmmall.module.view.image.ImageViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NoticeItemLayout extends LinearLayout {
    private LayoutInflater mInflater;
    private View linearLayout;
    private ProgressDialog progressDialog;
    private TextView attachment_id_tv;
    private TextView attachment_name_tv;
    private TextView attachment_download_tv;
    private View line_view;
    private Attachment mAttachment;
    private String attachmentPath;
    private String attachment_url = "";
    private NoticeDetailActivity activity;

    public NoticeItemLayout(Context context)
    {
        super(context);
        // Fails with ClassCastException under any other context; init repeats this assignment,
        // which the two-argument constructor relies on.
        activity = (NoticeDetailActivity) context;
        init(context);
    }


    public NoticeItemLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        activity = (NoticeDetailActivity) context;
        mInflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout_ attributes are ignored, then added as
        // this row's only child.
        linearLayout = mInflater.inflate(R.layout.notice_attachment_item,null);
        addView(linearLayout);
        initViews();
    }

    private void initViews() {
        // One dialog per row, reused for every download. It is not cancelable, so the user waits
        // until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("提示信息");
        progressDialog.setMessage("正在下载中，请稍后......");
        progressDialog.setCancelable(false);
        // The horizontal style shows the 0–100 value pushed by onProgressUpdate.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        attachment_id_tv = (TextView) findViewById(R.id.attachment_id_tv);
        attachment_name_tv = (TextView) findViewById(R.id.attachment_name_tv);
        attachment_download_tv = (TextView) findViewById(R.id.attachment_download_tv);
         line_view = (View) findViewById(R.id.line_view);

    }

    public void setData(Attachment mAttachment) {
        this.mAttachment = mAttachment;
        // updateViews immediately replaces this plain text with the underlined version.
        attachment_name_tv.setText(mAttachment.getName());
        updateViews();
    }

    public void updateViews() {
        // With no attachment set, the name stays as it was and the download text gets no listener.
        if (mAttachment != null) {
            // The name is wrapped in <u> tags and parsed as HTML to underline it.
            attachment_name_tv.setText(Html.fromHtml("<u>"+mAttachment.getName()+"</u>"));
            attachment_name_tv.setTextColor(getResources().getColor(R.color.title_bg));
            attachment_download_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryFileUrl(mAttachment.getId());
                }
            });
        }
    }

    public void setLineViewVisibility(int visibility){
        line_view.setVisibility(visibility);
    }

    /**
     * Canonicalizes the base directory and the joined path, and rejects any name that does not
     * resolve strictly inside the base. For example, "../x" resolves outside and "." resolves to
     * the base itself, so both throw. Otherwise it returns the plain concatenation, e.g. "a.pdf"
     * gives baseDir + "a.pdf", so baseDir must end with a separator, as both callers' paths do.
     */
    private static String resolveAttachmentPath(String baseDir, String name) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid attachment name: " + name);
        }
        return baseDir + name;
    }

    private void queryFileUrl(String fileID) {
        PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {

            @Override
            public void onSuccess(String data) {
                //附件路径
                attachment_url = data;
                // The check is a case-sensitive substring match anywhere in the name. So
                // "scan.png.pdf" opens in the image viewer, while "scan.PNG" is downloaded.
                if(mAttachment.getName().contains(".png")||mAttachment.getName().contains(".jpg")||
                        mAttachment.getName().contains(".gif")){
                    ImageViewerActivity.startActivity(activity, data);
                }else{
                    // A new task is created per click because an AsyncTask instance can be
                    // executed only once.
                    MyAsyncTask myAsyncTask = new MyAsyncTask();
                    myAsyncTask.execute(data);
                }
            }

            @Override
            public void onError(String message) {
                // On error the failure is only logged; the user sees no message.
                LogUtil.e("showImageByFileID","message = "+message);
            }
        });
    }


    /**
     * Takes the file URL, reports integer percentages, and returns "success" only after a body was
     * read; any other outcome returns the empty result.
     */
    public class MyAsyncTask extends AsyncTask<String,Integer,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result="";
            HttpClient client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(params[0]);
            FileOutputStream fos = null;
            try {
                HttpResponse response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                // If external storage is mounted, the file goes into the attachment folder on the
                // SD card; otherwise it goes into the app's files directory.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    File file = new File("/mnt/sdcard/attachment/");
                    // Throws for a name that escapes the folder; the outer catch then leaves
                    // result empty, so the failure toast is shown.
                    attachmentPath = resolveAttachmentPath("/mnt/sdcard/attachment/", mAttachment.getName());
                    // Errors from mkdirs and createNewFile are swallowed; if the folder or file
                    // still can't be used, opening the stream throws and the outer catch handles
                    // it.
                    if (!file.exists())
                    {
                        try
                        {
                            file.mkdirs();
                        }catch (Exception e){
                        }
                    }
                    File mDrivePath = new File(attachmentPath);
                    if (!mDrivePath.exists()){
                        try
                        {
                            mDrivePath.createNewFile();
                        }catch (Exception e){
                        }
                    }
                    fos = new FileOutputStream(attachmentPath);
                } else
                {
                    attachmentPath = resolveAttachmentPath("/data/data/com.talromex.wanke/files/", mAttachment.getName());
                    fos = new FileOutputStream(attachmentPath);
                }
                InputStream is = null;
                // The body is written only for status 200 with an entity. Otherwise the local file
                // is created or truncated, is stays null, and result remains empty.
                if (entity != null&&response.getStatusLine().getStatusCode() == 200){
                    long length = entity.getContentLength();
                    long count = 0L;
                    byte[] buffer = new byte[1024];
                    is = entity.getContent();
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        count += len;
                        fos.write(buffer, 0, len);
                        // For example, 512 of 2048 bytes gives 25. When the server sends no
                        // length, getContentLength is negative and so is the computed value.
                        int current = (int)(((float)count / (float)length) * 100);
                        publishProgress(current);
                    }
                }
                if (is != null) {
                    is.close();
                }
                // The finally block closes the stream again, which covers paths where an exception
                // skipped this line.
                fos.close();
                // is is non-null only when the 200 branch read the body, so that is the only case
                // marked "success".
                if (is != null) {
                    result="success";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
                // Shuts down the client's connections whatever the outcome.
                client.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the UI thread with the value passed to publishProgress.
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // "success" opens the file; an empty result reports the failure. Both dismiss the
            // dialog.
            if (s.equals("success")){
                progressDialog.dismiss();
                Toast.makeText(activity,"附件下载成功!",Toast.LENGTH_SHORT).show();
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.fromFile(new File(attachmentPath));
                    intent.setDataAndType(uri, "application/*");
                    activity.startActivity(intent);
                }catch(Exception e){
                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(activity,"附件下载失败!",Toast.LENGTH_SHORT).show();
            }
        }
    }


}
