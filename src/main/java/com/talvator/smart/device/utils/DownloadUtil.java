/*
 * Downloads a URL into a named file under the app's files directory. get returns one lazily built
 * instance, so all downloads share its OkHttp client. download enqueues the request, streams the
 * body to disk in 2048-byte chunks on OkHttp's callback thread, and posts each listener call to
 * the main looper.
 */
package com.talvator.smart.device.utils;

import android.os.Handler;
import android.os.Looper;

import com.talvator.smart.sdk.TalvaTorSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载. The file is written to the app's files dir under the given name. The listener is
 * called on the main thread, like every other SDK result.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    private final Handler mHandler;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Builds the instance on the first call; later calls return the same object, so every download
     * shares one client and one Handler.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      下载地址
     * @param name     保存的文件名 (in getFilesDir())
     * @param listener 下载监听
     */
    public void download(String url, final String name, final OnDownloadListener listener) {
        // The request is a plain GET. enqueue runs it asynchronously, so download returns at once
        // and results arrive later through the listener.
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(listener::onDownloadFailed);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status becomes an exception, so the shared catch reports
                    // onDownloadFailed instead of writing the error body to the file.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, which turns off
                    // progress reports below.
                    long total = body.contentLength();
                    InputStream is = body.byteStream();
                    try (FileOutputStream fos = new FileOutputStream(new File(TalvaTorSdk.getContext().getFilesDir(), name))) {
                        byte[] buf = new byte[2048];
                        long sum = 0;
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Progress is known only when the server sends a length.
                            if (total > 0) {
                                // With total 4096, the first 2048-byte chunk gives 2048 * 100 /
                                // 4096 = 50. The long product avoids int overflow, and a post
                                // follows every chunk.
                                final int progress = (int) (sum * 100 / total);
                                mHandler.post(() -> listener.onDownloading(progress));
                            }
                        }
                    }
                    // Posted only after the file stream has been closed by its try block, so the
                    // listener sees the finished file.
                    mHandler.post(listener::onDownloadSuccess);
                } catch (Exception e) {
                    mHandler.post(listener::onDownloadFailed);
                }
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度 0..100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
