/*
 * Uploads local files as one multipart POST on a background thread and hands the server's JSON
 * reply to listeners through EventBus. doInBackground keeps only the paths from the first request
 * bean that exist on disk, wraps each in a file part, and passes them to upload. upload returns
 * the response body on HTTP 200 and an empty string otherwise. onPostExecute then runs on the main
 * thread, parses that string, and either posts an event or shows a toast, so a failed upload shows
 * a message instead of throwing.
 */
package com.talromex.palmmall.common.utils;

import com.talromex.palmmall.common.config.Url;
import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.talromex.palmmall.base.request.UploadRequestBean;
import com.talromex.palmmall.entity.projectrepair.PhotoRequestBean;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.http.HttpException;

import thor.kevin.lib.core.JackJsonUtils;

public class UploadAttachments extends AsyncTask<UploadRequestBean, Integer, String> {

    /**
     * Needed on the main thread to show the failure toast.
     */
    private Activity context;
    /**
     * When set, the whole parsed reply is posted with this type attached; when null, only its data
     * is posted.
     */
    private PhotoRequestBean.FileType fileType;

    public UploadAttachments(Activity mContext) {
        context = mContext;
    }

    public UploadAttachments(Activity mContext, PhotoRequestBean.FileType fileType) {
        context = mContext;
        this.fileType = fileType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(UploadRequestBean... params) {
        // Returned unchanged if building the parts throws.
        String str = "";
        try {
            // URL地址
            String uploadUrl = Url.IMAGE_HOST + "/palmmall-server/rest/media/upload/list";
            List<String> picList = new ArrayList<>();
            // Only params[0] is read, and missing paths are dropped without notice, so three paths
            // with one deleted file upload two parts.
            for (int k = 0; k < params[0].urls.size(); k++) {
                File targetFile = new File(params[0].urls.get(k));
                if (targetFile.exists()) {
                    picList.add(params[0].urls.get(k));
                }
            }
            int actualSize = picList.size();
            // Every part uses the form field name file and the file's own name; if no file exists,
            // the array is empty and the request is still sent.
            Part[] part = new Part[actualSize];
            for (int i = 0; i < actualSize; i++) {
                File targetFile = new File(picList.get(i));
                part[i] = new FilePart("file", targetFile.getName(), targetFile);
            }
            // 开始上传
            str = upload(uploadUrl, part);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("", "doInBackground e = " + e);
        }
        return str;
    }

    /**
     * 上传操作
     *
     * @param targetUrl 需要上传的地址
     * @param parts     请求的参数
     * @return 上传成功时的响应内容，否则为空字符串
     * @throws HttpException
     * @throws IOException
     */
    private String upload(String targetUrl, Part[] parts) throws HttpException, IOException {
        PostMethod postMethod = new PostMethod(targetUrl);
        try {
            // --HttpClient的作用是模拟浏览器，发出get或post请求。
            HttpClient client = new HttpClient();
            List<Header> headers = new ArrayList<Header>();
            headers.add(new Header("Accept", "application/json;charset=utf-8"));
            client.getHostConfiguration().getParams().setParameter("http.default-headers", headers);
            // 组装参数
            MultipartRequestEntity mre = new MultipartRequestEntity(parts, postMethod.getParams());
            postMethod.setRequestEntity(mre);
            // 120 * 1000 ms gives a two-minute limit for establishing the connection.
            client.getHttpConnectionManager().getParams().setConnectionTimeout(120 * 1000);// 超时设置
            int status = client.executeMethod(postMethod);
            LogUtil.d("", "status = " + status);
            // 失败时返回空字符串, 由 onPostExecute 在主线程提示
            if (status == 200) {
                return postMethod.getResponseBodyAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path and returns the connection to the client's connection manager.
            postMethod.releaseConnection();
        }
        return "";
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.d("result photo = ", result);
        // 返回的Json数据
        try {
            //解析json数据
            PhotoRequestBean mPhotoRequestBean = JackJsonUtils.fromJson(result, PhotoRequestBean.class);
            // Parsing happens on the main thread; any exception from it or from isSuccess ends in
            // the same toast as a reported failure.
            if (mPhotoRequestBean.isSuccess()) {
                if (fileType != null) {
                    mPhotoRequestBean.setFileType(fileType);
                    EventBus.getDefault().post(mPhotoRequestBean);
                } else {
                    EventBus.getDefault().post(mPhotoRequestBean.getData());
                }
            } else {
                Toast.makeText(context, "附件上传失败！", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "附件上传失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
