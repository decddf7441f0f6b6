/*
 * Static file helpers for writing or appending text, recursive deletion, pruning the oldest file
 * in a tree, measuring directory size with an optional early cutoff, and choosing a storage
 * directory that prefers external app storage and falls back to internal storage. The methods
 * share no state. Most failures are logged, while writeText and the size methods let exceptions
 * reach the caller.
 */
package com.mivaro.statistics.core;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.statistics.tools.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileUtils {

    /**
     * Recursively deletes a file or directory.
     *
     * @param file file or directory to delete
     * @return result of deleting a directory; false for a plain file or a missing one
     */
    public static boolean deleteRecursively(File file) {
        // Null or missing input only logs a warning and returns false.
        if (file == null || !file.exists()) {

            String message = "该文件不存在，path:";
            if (file == null) {
                message = message + "null";
            } else {
                message = message + file.getAbsolutePath();
            }
            Logger.warn(message);
        } else {
            if (file.isFile()) {
                // A plain file's delete result is ignored, and the method still falls through to
                // return false.
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // Children go first because File.delete removes only an empty directory; their
                    // results are ignored, so the final delete tells whether the whole tree went.
                    deleteRecursively(files[i]);
                }
                return file.delete();
            }

        }
        return false;
    }

    public static String writeText(String text, File file)
            throws IOException {

        FileOutputStream fos = null;
        try {
            // Missing parent directories are created so the stream can open; if mkdirs fails, the
            // open below throws.
            if (!file.getParentFile().exists()) {

                Logger.info("Create the Parent dir:" + file.getParent());
                file.getParentFile().mkdirs();
            }
            // append=false truncates existing content; open and write errors propagate to the
            // caller, while close errors are only logged.
            fos = new FileOutputStream(file, false);
            fos.write(text.getBytes(StandardCharsets.UTF_8));
            fos.flush();
            return file.getAbsolutePath();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                Logger.error("writeTxtToFile", e);
            }
        }
    }

    /**
     * 删除最久的文件
     *
     * @param dirPath 目录
     * @return 删除情况
     */
    public static boolean deleteOldestFile(String dirPath) {
        // Collects regular files from the whole subtree, so directories themselves are never
        // deleted here.
        List<File> fileList = listFilesRecursive(dirPath, new ArrayList<File>());
        if (fileList != null && fileList.size() > 0) {
            // Ascending lastModified order puts the oldest file at index 0.
            Collections.sort(fileList, new FileTimeComparator());
        }
        if (!fileList.isEmpty()) {
            File file = fileList.get(0);
            Logger.info("删除创建时间最早的文件：" + file.getAbsolutePath() + " 创建时间：" + file.lastModified());
            return file.delete();
        }
        return false;
    }

    /**
     * Depth-first walk that adds each non-directory file to the given list and returns that same
     * list; a path that is not a directory leaves it unchanged.
     */
    private static List<File> listFilesRecursive(String dirPath, List<File> fileList) {
        File fileDir = new File(dirPath);
        if (fileDir.isDirectory()) {
            File[] files = fileDir.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    listFilesRecursive(f.getAbsolutePath(), fileList);
                } else {
                    fileList.add(f);
                }
            }
        }
        return fileList;
    }

    public static String appendText(String text, String filePath) {
        File file;
        RandomAccessFile randomFile = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                Logger.info("Create the file:" + filePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode rwd writes each content update synchronously to the device; seeking to the
            // current length turns the write into an append.
            randomFile = new RandomAccessFile(file, "rwd");
            long filelength = file.length();
            randomFile.seek(filelength);
            // getBytes without a charset uses the platform default encoding.
            randomFile.write(text.getBytes());
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.error(e);
        } finally {
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    public static long getDirSize(File dir) throws Exception {
        long size = 0;
        File flist[] = dir.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirSize(flist[i]);
            } else {
                size = size + flist[i].length();
            }
        }
        return size;
    }

    /**
     * Returns -1 once the running size passes limitedSize or the count of plain files in one
     * directory passes limitedNumber; files in subdirectories add to size but not to the parent's
     * count. Example: limitedNumber 2 and three files in one directory gives filenum 3 > 2 on the
     * third file, returning -1.
     */
    public static long getDirSizeLimited(File dir, long limitedSize, int limitedNumber) throws Exception {
        long size = 0;
        File flist[] = dir.listFiles();
        if (flist != null) {
            int filenum = 0;
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    long resultSize = getDirSizeLimited(flist[i], limitedSize, limitedNumber);
                    // A -1 from any subdirectory aborts the whole walk and passes straight up.
                    if (resultSize == -1) {
                        return resultSize;
                    } else {
                        size = size + resultSize;
                    }
                } else {
                    size = size + flist[i].length();
                    filenum = filenum + 1;
                }

                // Checked after each entry, so the walk stops as soon as a limit is crossed.
                if (size > limitedSize || filenum > limitedNumber) {
                    Logger.info("文件数量： " + filenum + " 文件大小:" + size + "超过阀值:" + "大小" + limitedSize + " 个数：" + filenum);
                    return -1;
                }
            }

        } else {
            // An unlistable dir counts as size 0.
            Logger.warn(dir.getName() + " fileList is null");
        }
        return size;
    }

    /**
     * 获得优先SD卡带有包名的目录，其次内存
     *
     * @param context context
     * @param type    type
     * @return file
     */
    public static File getCacheDirectory(Context context, String type) {
        File appCacheDir = null;
        // External storage is used only when mounted; an empty type selects the external cache
        // dir, any other the external files dir for that type.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (TextUtils.isEmpty(type)) {
                appCacheDir = context.getExternalCacheDir();
            } else {
                appCacheDir = context.getExternalFilesDir(type);
            }
            // If the context gives null, a path under the external storage root is built by hand,
            // with type appended as given.
            if (appCacheDir == null) {
                // Get external storage root directory path
                appCacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName()
                        + "/cache/" + type);
            }
            if (appCacheDir == null) {
                Logger.warn("getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!appCacheDir.exists()) {
                    if (!appCacheDir.mkdirs()) {
                        Logger.warn("getExternalDirectory fail ,the reason is make directory fail !");
                    }
                }
            }
        } else {
            Logger.warn("getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        // Once storage is mounted the external branch leaves a non-null File, so this fallback
        // runs only when it is not mounted: the cache dir for an empty type, otherwise a type
        // subdirectory of the files dir.
        if (appCacheDir == null) {
            if (TextUtils.isEmpty(type)) {
                appCacheDir = context.getCacheDir();
            } else {
                appCacheDir = new File(context.getFilesDir(), type);
            }
            if (!appCacheDir.exists()) {
                if (!appCacheDir.mkdirs()) {
                    Logger.warn("getInternalDirectory fail ,the reason is make directory fail !");
                }
            }
        }
        if (appCacheDir == null) {
            Logger.warn("getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            // mkdirs failures are only logged, so the returned File may not exist on disk.
            if (!appCacheDir.exists()) {
                if (!appCacheDir.mkdirs()) {
                    Logger.warn("getCacheDirectory fail ,the reason is make directory fail !");
                }
            }
        }
        return appCacheDir;
    }
}
