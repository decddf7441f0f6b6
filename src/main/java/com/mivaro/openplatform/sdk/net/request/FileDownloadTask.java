/*
 * Downloads a URL into a file on a background thread and reports progress, errors and the result
 * to a NetCallback. doInBackground streams the response to disk in 8 KB chunks and sends tagged
 * updates through publishProgress. onProgressUpdate, on the UI thread, reads the first value as a
 * code: 2 carries total size and bytes so far, 3 carries a VolleyNetError, and 4 carries the
 * result. The result is the File or its absolute path, chosen by the listener's responseType.
 */
package com.mivaro.openplatform.sdk.net.request;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.squareup.okhttp.OkHttpClient;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 文件下载，带进度回调.
 *
 * @param <T> 成功回调的结果类型
 */
public final class FileDownloadTask<T> extends AsyncTask<Object, Object, Object> {

    private NetCallback<T> listener;

    private OkHttpClient httpClient;

    private String url;

    private String filePath;

    /**
     * With this constructor url and filePath stay null, so running the task only publishes code 3,
     * which reaches no callback because listener is also null.
     */
    public FileDownloadTask() {}

    public FileDownloadTask(String url, String filePath,
                            NetCallback<T> listener) {
        httpClient = new OkHttpClient();
        this.url = url;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final Object doInBackground(Object... params) {

        try {

            // An empty URL or file path is reported as code 3 and the task returns before any
            // connection is opened.
            if (TextUtils.isEmpty(url)) {
                publishProgress(3,
                        new VolleyNetError(new VolleyError("targetUrl not found")));
                return null;
            }

            if (TextUtils.isEmpty(filePath)) {
                publishProgress(3,
                        new VolleyNetError(new VolleyError("filePath not found")));
                return null;
            }

            String targetUrl = url;
            int count = -1; //每次读取内容大小
            int total = 0;  //总完成了多少字节
            // Starts at -1 and is then set from getContentLength, which is itself -1 when the
            // server sends no length.
            long size = -1;  //文件总大小

            byte data[] = new byte[1024 * 8];  //每次写到磁盘的内容

            InputStream input = null;
            BufferedInputStream bis = null;
            FileOutputStream outStream = null;

            try {
                URL downloadUrl = new URL(targetUrl);
                URLConnection conn = SNInstrumentation.openConnection(downloadUrl);
                conn.setRequestProperty("Accept-Encoding", "identity"); //关闭GZIP压缩，否则获取长度为-1
                conn.connect();

                size = conn.getContentLength();  //获取文件总长
                input = conn.getInputStream();
                bis = new BufferedInputStream(input, 8 * 1024);

                File file = new File(filePath);

                // A path with no parent directory makes getParentFile() return null, and the
                // resulting exception is reported as code 3 by the catch below.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                outStream = new FileOutputStream(file);
                // Each read may return fewer than 8192 bytes. For a 20000-byte file read in full
                // chunks, progress is sent as (20000, 8192), (20000, 16384) and (20000, 20000).
                while ((count = bis.read(data)) != -1) { //读取下载内容
                    outStream.write(data, 0, count);

                    total += count;
                    publishProgress(2, size, total);

                }

                // responseType is compared by identity, so any type other than File or String gets
                // no success update.
                if (listener.responseType == File.class) {
                    publishProgress(4, file);
                } else if (listener.responseType == String.class) {
                    publishProgress(4, file.getAbsolutePath());
                }

            } catch (Exception e) {
                VolleyLog.d("%s", ("------------>" + e.getMessage()));
                // String concatenation turns a null exception message into the text "null".
                publishProgress(3, new VolleyNetError(new VolleyError(""
                        + e.getMessage())));
            } finally {
                // A failure while closing the streams also publishes code 3, so an error can
                // arrive after a success update has already been queued.
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    VolleyLog.d("%s", ("------------>" + e.getMessage()));
                    publishProgress(3, new VolleyNetError(new VolleyError(""
                            + e.getMessage())));
                }
            }

        } catch (Exception e) {
            VolleyLog.d("%s", "------------>" + e.getMessage());
            publishProgress(3, new VolleyNetError(new VolleyError(""
                    + e.getMessage())));
        }

        return null;
    }

    @Override
    protected final void onProgressUpdate(Object... values) {

        // The code goes through String and then Integer, so any boxed number works. Codes 1 and 5
        // and unknown codes produce no callback.
        switch (Integer.valueOf(String.valueOf(values[0]))) {
            case 1:
                break;

            case 3:

                if (listener != null) {
                    listener.onError((VolleyNetError) values[1]);
                }

                break;

            case 4:
                // noinspection unchecked
                if (listener != null) {
                    // The value is the File or the absolute path string chosen by responseType.
                    listener.onSuccess((T) values[1]);
                }
                break;

            case 5:
                if (listener != null) {
                    // 数值被解析但不回调
                    Long.valueOf(String.valueOf(values[1]));
                    Long.valueOf(String.valueOf(values[2]));
                }
                break;

            // A size of -1 is passed on unchanged, so onProgress can receive -1 as the file size.
            case 2:

                if (listener != null) {
                    long fileSize = Long.valueOf(String.valueOf(values[1]));

                    long downloadSize = Long.valueOf(String.valueOf(values[2]));
                    listener.onProgress(fileSize, downloadSize);
                }

                break;

            default:
                break;
        }

        super.onProgressUpdate(values);
    }

}
