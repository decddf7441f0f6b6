/*
 * compressFile writes a single zip at zipPath holding srcPath, and add recurses through
 * directories. Entry names begin with the source's own name. Only regular files get entries, so
 * empty directories do not appear in the zip.
 */
package com.mivaro.statistics.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a file or a directory tree.
 */
public final class ZipUtils {
    public static void compressFile(String srcPath, String zipPath) throws IOException {
        File src = new File(srcPath);
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            // Example: srcPath /a/logs that contains x.txt produces the entry logs/x.txt.
            add(zos, src, src.getName());
        } finally {
            zos.close();
        }
    }

    private static void add(ZipOutputStream zos, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null when the directory cannot be read; such a directory is
            // skipped without error.
            if (children != null) {
                for (File child : children) {
                    add(zos, child, name + "/" + child.getName());
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                zos.write(buf, 0, len);
            }
        } finally {
            in.close();
        }
        // Each file's entry is closed before the next putNextEntry. If reading throws, the
        // exception propagates and compressFile's finally closes the zip stream.
        zos.closeEntry();
    }
}
