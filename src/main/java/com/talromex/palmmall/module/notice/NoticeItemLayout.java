/*
 * Renders one attachment row for the notice detail screen and handles its download. setData stores
 * the Attachment and makes the download text clickable; a click asks PalmMallApiManager for the
 * file's URL by id. Image names open that URL in ImageViewerActivity. Other files go to
 * MyAsyncTask, which saves them, drives a horizontal ProgressDialog and then tries to open the
 * saved file with an ACTION_VIEW intent chosen by extension. The mAttachmentPath field carries the
 * saved path from the background step to onPostExecute.
 */
package com.talromex.palmmall.module.notice;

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
	private String mAttachmentPath;
	/**
	 * The context must be a NoticeDetailActivity; for any other context the cast in init throws
	 * ClassCastException, in either constructor.
	 */
	private NoticeDetailActivity activity;
	private Attachment mAttachment;

	private TextView attachment_id_tv;
	private TextView attachment_name_tv;
	private TextView attachment_download_tv;
	private View line_view;

	public NoticeItemLayout(Context context) {
		super(context);
		activity = (NoticeDetailActivity) context;
		init(context);
	}

	public NoticeItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		activity = (NoticeDetailActivity) context;
		mInflater = LayoutInflater.from(context);
		// The row layout is inflated without a parent and added as this LinearLayout's child, so
		// findViewById in initViews searches inside it.
		linearLayout = mInflater.inflate(R.layout.notice_attachment_item, null);
		this.addView(linearLayout);
		initViews();
	}

	private void initViews() {
		// 初始化
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle("提示信息");
		progressDialog.setMessage("正在下载中，请稍后......");
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		attachment_id_tv = (TextView) findViewById(R.id.attachment_id_tv);
		attachment_name_tv = (TextView) findViewById(R.id.attachment_name_tv);
		attachment_download_tv = (TextView) findViewById(R.id.attachment_download_tv);
		line_view = findViewById(R.id.line_view);

	}

	public void setData(Attachment paramAttachment) {
		mAttachment = paramAttachment;
		// This plain text is replaced right away by updateViews with an underlined version in the
		// title_bg colour.
		attachment_name_tv.setText(paramAttachment.getName());
		updateViews();
	}

	public void updateViews() {
		if (mAttachment != null) {
			attachment_name_tv.setText(Html.fromHtml("<u>" + mAttachment.getName() + "</u>"));
			attachment_name_tv.setTextColor(getResources().getColor(R.color.title_bg));

			// The listener reads mAttachment when clicked, so a later setData changes which file
			// is fetched.
			attachment_download_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					queryFileUrl(mAttachment.getId());
				}
			});
		}
	}

	public void setLineViewVisibility(int visibility) {
		line_view.setVisibility(visibility);
	}

	/**
	 * Returns dir + name only if name, resolved against the canonical dir, stays inside it. For
	 * example, "1、 a.pdf" under "/x/att/" gives "/x/att/1、 a.pdf", while "../a.pdf" resolves
	 * outside and throws IOException, which doInBackground catches and reports as failure.
	 */
	private static String resolveAttachmentPath(String dir, String name) throws IOException {
		File base = new File(dir).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		if (!target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Invalid attachment name: " + name);
		}
		// The unresolved form is returned, not the canonical path, so the stored path keeps the
		// directory exactly as given.
		return dir + name;
	}

	private void queryFileUrl(String fileID) {
		PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {
			@Override
			public void onSuccess(String data) {
				// Matching uses contains on the numbered name, not the suffix; the callback's data
				// is the file URL, passed straight to the viewer or to the download.
				if (mAttachment.getName().contains(".png") || mAttachment.getName().contains(".jpg")
						|| mAttachment.getName().contains(".gif")) {
					ImageViewerActivity.startActivity(activity, data);
				} else {
					new MyAsyncTask().execute(data);
				}
			}

			@Override
			public void onError(String message) {
				// URL lookup errors are only logged; the user sees no message.
				LogUtil.e("showImageByFileID", "message = " + message);
			}
		});
	}

	// 自定义AsyncTask
	public class MyAsyncTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {
			// Stays empty unless the status is 200 with an entity and the whole body is copied;
			// any exception also leaves it empty, which onPostExecute treats as failure.
			String message = "";
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(params[0]);
			HttpResponse response;
			FileOutputStream fileOutputStream = null;
			try {
				response = client.execute(get);
				HttpEntity entity = response.getEntity();
				InputStream is = null;
				// If external storage is mounted, the file goes into the fixed sdcard directory,
				// created with its parents if absent; otherwise it goes into the app's private
				// files directory.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File file = new File("/mnt/sdcard/com.talromex.palmmall/attachment/");
					// The name is checked before any directory or file is created, so a rejected
					// name writes nothing.
					mAttachmentPath = resolveAttachmentPath("/mnt/sdcard/com.talromex.palmmall/attachment/", mAttachment.getName());
					if (!file.exists()) {
						try {
							file.mkdirs();
						} catch (Exception e) {
						}
					}
					File file2 = new File(mAttachmentPath);
					if (!file2.exists()) {
						try {
							file2.createNewFile();
						} catch (Exception e) {
						}
					}
					// FileOutputStream truncates an existing file, so downloading the same
					// attachment again overwrites the earlier copy.
					fileOutputStream = new FileOutputStream(mAttachmentPath);
				} else {
					mAttachmentPath = resolveAttachmentPath(activity.getFilesDir().getPath() + "/", mAttachment.getName());
					fileOutputStream = new FileOutputStream(mAttachmentPath);
				}
				// The output file is opened before the status is checked, so a non-200 reply still
				// creates the file but returns an empty message.
				if (entity != null && (response.getStatusLine().getStatusCode() == 200)) {
					long length = entity.getContentLength();
					is = entity.getContent();
					byte[] bt = new byte[1024];
					int bytesRead = 0;
					long downloadedBytes = 0;
					while (-1 != (bytesRead = is.read(bt))) {
						downloadedBytes += bytesRead;
						fileOutputStream.write(bt, 0, bytesRead);
						// Percentage is bytes so far over Content-Length: 512 of 2048 bytes gives
						// 0.25 and progress 25, which publishProgress hands to onProgressUpdate on
						// the UI thread.
						float fs = ((float) downloadedBytes) / length;
						int s = (int) (fs * 100);// 计算当前下载的百分比，并经由回调传出
						publishProgress(s);
					}
					message = "success";
					is.close();
				}
				fileOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Also closes the stream on the exception path; a second close after the normal
				// close above is harmless.
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
					}
				}
				// Shuts down this task's HttpClient connections whatever the outcome.
				client.getConnectionManager().shutdown();
			}

			return message;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			progressDialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			if (result.equals("success")) {
				Toast.makeText(activity, "附件下载成功！", Toast.LENGTH_LONG).show();
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The MIME type is chosen by path suffix; "docx" is not caught by the "doc"
					// test, because endsWith compares the whole tail.
					if (mAttachmentPath.endsWith("pdf")) {
						intent.setDataAndType(Uri.fromFile(new File(mAttachmentPath)), "application/pdf");
					} else if (mAttachmentPath.endsWith("txt")) {
						intent.setDataAndType(Uri.fromFile(new File(mAttachmentPath)), "text/plain");
					} else if (mAttachmentPath.endsWith("doc")) {
						intent.setDataAndType(Uri.fromFile(new File(mAttachmentPath)), "application/msword");
					} else if (mAttachmentPath.endsWith("docx")) {
						intent.setDataAndType(Uri.fromFile(new File(mAttachmentPath)),
								"application/vnd.openxmlformats-officedocument.wordprocessingml.document");
					} else if (mAttachmentPath.endsWith("xls")) {
						intent.setDataAndType(Uri.fromFile(new File(mAttachmentPath)), "application/vnd.ms-excel");
					} else if (mAttachmentPath.endsWith("xlsx")) {
						intent.setDataAndType(Uri.fromFile(new File(mAttachmentPath)),
								"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
					} else if (mAttachmentPath.endsWith("zip")) {
						intent.setDataAndType(Uri.fromFile(new File(mAttachmentPath)), "application/x-zip-compressed");
					} else {
						intent.setDataAndType(Uri.fromFile(new File(mAttachmentPath)), "application/*");
					}
					activity.startActivity(intent);
				} catch (Exception e) {
					Intent intent2 = new Intent(Intent.ACTION_VIEW);
					intent2.setDataAndType(Uri.fromFile(new File(mAttachmentPath)), "application/*");
					try {
						activity.startActivity(intent2);
					} catch (Exception e2) {
						Toast.makeText(activity, "没有可以打开该附件的应用！", Toast.LENGTH_LONG).show();
					}
				}
			} else {
				Toast.makeText(activity, "附件下载失败！", Toast.LENGTH_LONG).show();
			}
		}
	}

}
