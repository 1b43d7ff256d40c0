package com.fr.android.platform.utils.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.fr.android.stable.IFLogger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 报表 SDK 缺失部分的替代: 向报表服务器发请求. 以 POST 表单把 op, cmd 和各参数发到给定地址
 * (地址自带的查询串照旧), 在后台线程收取回应, 再在主线程交给回调. WithWaitDialog 的请求期间显示等待框;
 * 可取消的回调在等待框被取消时得到 loadCancel, 回应随后到达也不再交给它.
 */
public class IFNetworkHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private interface Answer {
        void success(byte[] body);

        void fail(String status, Throwable throwable);
    }

    public static void loadJSONDataAsync(String url, String op, String cmd, Map<String, String> parameters,
                                         final Callback<JSONObject> callback) {
        send(url, op, cmd, parameters, jsonAnswer(callback), null, null);
    }

    public static void loadJSONDataAsyncWithWaitDialog(String url, String op, String cmd, Map<String, String> parameters,
                                                       final Callback<JSONObject> callback, Context context) {
        send(url, op, cmd, parameters, jsonAnswer(callback), context, null);
    }

    public static void loadJSONDataAsyncWithWaitDialog(String url, String op, String cmd, Map<String, String> parameters,
                                                       final CallbackWithCancel<JSONObject> callback, Context context) {
        send(url, op, cmd, parameters, new Answer() {
            @Override
            public void success(byte[] body) {
                JSONObject json = toJSON(body);
                if (json == null) {
                    callback.loadFail();
                } else {
                    callback.load(json);
                }
            }

            @Override
            public void fail(String status, Throwable throwable) {
                callback.loadFail();
            }
        }, context, callback);
    }

    public static void loadTextStringWithAjax(String url, String op, String cmd, Map<String, String> parameters,
                                              final FinishCallBack<String> callback) {
        send(url, op, cmd, parameters, new Answer() {
            @Override
            public void success(byte[] body) {
                callback.load(text(body));
            }

            @Override
            public void fail(String status, Throwable throwable) {
                callback.loadFail(status, throwable);
            }
        }, null, null);
    }

    public static void loadBytesWithWaitDialog(String url, String op, String cmd, Map<String, String> parameters,
                                               final Callback<byte[]> callback, Context context) {
        send(url, op, cmd, parameters, new Answer() {
            @Override
            public void success(byte[] body) {
                callback.load(body);
            }

            @Override
            public void fail(String status, Throwable throwable) {
                callback.loadFail();
            }
        }, context, null);
    }

    /**
     * 方括号在模板名编码 ([十六进制码]) 中有特殊含义, 原文中的方括号也编成码, 以便服务器还原.
     */
    public static String replaceSpecialSymbol(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '[' || c == ']') {
                sb.append('[').append(Integer.toHexString(c)).append(']');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static Answer jsonAnswer(final Callback<JSONObject> callback) {
        return new Answer() {
            @Override
            public void success(byte[] body) {
                JSONObject json = toJSON(body);
                if (json == null) {
                    callback.loadFail();
                } else {
                    callback.load(json);
                }
            }

            @Override
            public void fail(String status, Throwable throwable) {
                callback.loadFail();
            }
        };
    }

    private static void send(final String url, String op, String cmd, Map<String, String> parameters,
                             final Answer answer, Context context, final CallbackWithCancel<?> cancelable) {
        final String body = form(op, cmd, parameters);
        final ProgressDialog dialog = context == null ? null : new ProgressDialog(context);
        final boolean[] cancelled = {false};
        if (dialog != null) {
            dialog.setCancelable(cancelable != null);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    cancelled[0] = true;
                    cancelable.loadCancel();
                }
            });
            dialog.show();
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                byte[] result = null;
                Exception error = null;
                try {
                    result = post(url, body);
                } catch (Exception e) {
                    IFLogger.error("request failed: " + url + " " + e);
                    error = e;
                }
                final byte[] answerBody = result;
                final Exception answerError = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (cancelled[0]) {
                            return;
                        }
                        if (answerBody != null) {
                            answer.success(answerBody);
                        } else {
                            answer.fail("error", answerError);
                        }
                    }
                });
            }
        });
    }

    private static String form(String op, String cmd, Map<String, String> parameters) {
        StringBuilder sb = new StringBuilder();
        try {
            if (op != null) {
                sb.append("op=").append(URLEncoder.encode(op, "UTF-8"));
            }
            if (cmd != null) {
                sb.append(sb.length() > 0 ? "&" : "").append("cmd=").append(URLEncoder.encode(cmd, "UTF-8"));
            }
            if (parameters != null) {
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    sb.append(sb.length() > 0 ? "&" : "").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        } catch (IOException e) {
            // UTF-8 总是可用
        }
        return sb.toString();
    }

    private static byte[] post(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private static String text(byte[] body) {
        try {
            return new String(body, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private static JSONObject toJSON(byte[] body) {
        try {
            return new JSONObject(text(body));
        } catch (Exception e) {
            return null;
        }
    }
}
