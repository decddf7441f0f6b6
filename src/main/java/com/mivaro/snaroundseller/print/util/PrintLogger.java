/*
 * Appends timestamped lines to a daily text file at the root of external storage, starting one
 * short-lived thread per line. The lazily built singleton fixes the file path from the date when
 * it is constructed and creates the file if it is absent. log() reads that instance's path. Every
 * write goes through one class-wide lock, so lines from concurrent threads never interleave,
 * though their order is not guaranteed.
 */
package com.mivaro.snaroundseller.print.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件写入工具
 */
public final class PrintLogger {

    private static String TAG = "LoggerFileUtil";
    private static boolean enabled = true;
    /**
     * Holds only the date until the constructor turns it into the full path. The date is taken
     * once, so a long-running process keeps writing to the file of the day the logger was created.
     */
    private String fileName = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    private static PrintLogger instance;

    public static PrintLogger getInstance() {
        if (instance != null) {
            return instance;
        }

        instance = new PrintLogger();
        return instance;
    }

    private PrintLogger() {
        String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        File appDir = new File(externalStorageDir + "");
        if (!appDir.exists() && !appDir.isDirectory()) {
            appDir.mkdir();
        }
        // The bare date becomes the absolute path of the log file, the storage root plus the date
        // plus ".txt".
        fileName = appDir + "/" + fileName + ".txt";
        File logFile = new File(fileName);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void log(String content) {
        if (!enabled) {
            return;
        }
        // getInstance() must have been called before
        LogWriteThread thread = instance.new LogWriteThread(instance.fileName, content);
        thread.start();
    }

    final class LogWriteThread extends Thread {

        private String fileName;
        private String content;

        public LogWriteThread(String fileName, String content) {
            this.fileName = fileName;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            // The timestamp is taken when the thread is built, not when it writes. It is joined to
            // the content with no separator, and each entry ends with a space and a newline.
            this.content = format.format(new Date()) + content + " " + "\n";
        }

        @Override
        public final void run() {
            LogFileWriter writer = new LogFileWriter();
            writer.writeToFile(this.fileName, this.content);
        }
    }

    public static final class LogFileWriter {

        /**
         * static synchronized locks on the LogFileWriter class, so writes from all log threads run
         * one at a time even though each thread makes its own writer. The stream opens in append
         * mode and is reopened for each line. On an IOException the stack trace is printed and the
         * line is lost.
         */
        public static synchronized void writeToFile(String fileName, String content) {
            try {
                File file = new File(fileName);
                FileOutputStream fos = new FileOutputStream(file, true); // true添加到文件尾部
                fos.write(content.getBytes());
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
