/*
 * Reports a MIUI system by looking for any of three MIUI keys in the system build.prop file,
 * loaded through java.util.Properties. Each call reads the file again through a new reader.
 */
package com.mivaro.snaroundseller.tools.openplatform.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * <pre>
 *     desc   : 工具类，判断是否为MIUI系统
 */
public final class MiuiDetector {

    public static boolean isMiui() {
        try {
            MiuiDetector.BuildPropReader reader = MiuiDetector.BuildPropReader.getInstance();
            // Any one of the three keys being present is enough. A missing key returns null from
            // getProperty.
            return reader.getProperty("ro.miui.ui.version.code") != null || reader.getProperty("ro.miui.ui.version.name") != null || reader.getProperty("ro.miui.internal.storage") != null;
        } catch (IOException e) {
            // An unreadable or missing build.prop counts as not MIUI.
            return false;
        }
    }

    public static final class BuildPropReader {
        private final Properties properties;

        /**
         * Loads build.prop under Environment.getRootDirectory(), and the finally block closes the
         * stream even when parsing fails.
         */
        private BuildPropReader() throws IOException {
            this.properties = new Properties();
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                this.properties.load(in);
            } finally {
                in.close();
            }
        }

        public final String getProperty(String key) {
            return this.properties.getProperty(key, null);
        }

        /**
         * Creates a new reader, and so reads the file again, on every call.
         */
        public static MiuiDetector.BuildPropReader getInstance() throws IOException {
            return new MiuiDetector.BuildPropReader();
        }
    }
}
