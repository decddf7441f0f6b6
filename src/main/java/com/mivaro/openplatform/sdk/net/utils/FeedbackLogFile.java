/*
 * Appends feedback text to one file, statistic_feedback.txt, in an msop folder. The folder is in
 * app-specific external storage when that is mounted, and in the internal cache directory
 * otherwise. A static lock serializes writers within the process. The file is reset once it
 * reaches 1 MiB, and I/O failures are printed rather than thrown to the caller.
 */
package com.mivaro.openplatform.sdk.net.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 反馈记录日志
 */
public final class FeedbackLogFile {
    private static final Lock fileLock = new ReentrantLock();

    public static void appendFeedback(Context context, String feedback) {
        RandomAccessFile raFile = null;
        try {
            fileLock.lock();
            StringBuilder logPath = new StringBuilder();
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String filePath = "/Android/data/" + context.getPackageName() + "/cache" + File.separator + "msop/";
                logPath.append(Environment.getExternalStorageDirectory().getPath()).append(filePath);
            } else {
                logPath.append(context.getCacheDir().getPath()).append(File.separator).append("msop/");
            }
            String fullPath = logPath.append("/statistic_feedback.txt").toString();
            File feedbackFile = new File(fullPath);
            if (feedbackFile.exists()) {
                // Checked before writing, so the file can exceed 1 MiB by one entry; at 1048576
                // bytes or more it is deleted and recreated empty.
                if (feedbackFile.length() >= 1024 * 1024) {
                    //大于 1M 时清空重建
                    try {
                        feedbackFile.delete();
                        feedbackFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (!feedbackFile.getParentFile().exists()) {
                    feedbackFile.getParentFile().mkdirs();
                    feedbackFile.createNewFile();
                }
            }
            raFile = null;
            try {
                // Mode rw creates the file if it is still missing, as happens when the folder
                // existed but the file did not.
                raFile = new RandomAccessFile(feedbackFile, "rw");
                // Seeking to the current length turns the write into an append; the text is stored
                // as GBK bytes, so readers must decode it as GBK.
                raFile.seek(raFile.length());
                // 追加写入，按gbk编码
                raFile.write(feedback.getBytes("gbk"));
            } finally {
                if (raFile != null) {
                    try {
                        raFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException ioex) {
            ioex.printStackTrace();
        } finally {
            fileLock.unlock();
        }

    }

}
