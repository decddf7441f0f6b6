/*
 * Device helpers: one captures the tail of the logcat buffer as text, and the other checks two
 * system paths for an su binary.
 */
package com.mivaro.statistics.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class SystemUtils {


    /**
     * 获取100条logcat
     *
     * @return log日志
     */
    public static String getLogcat() {
        StringBuffer logcat = new StringBuffer();
        BufferedReader reader = null;
        try {
            // -d dumps the buffer and exits, so readLine reaches the end of the stream; -t 100
            // asks for the last 100 lines, with timestamps.
            Process process = Runtime.getRuntime().exec("logcat -d -t 100 -v time");
            reader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String line;
            List<String> lines = new ArrayList<String>();
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }

            int total = lines.size();
            // Keeps at most the last 100 lines; for example, 150 lines read start the copy at
            // index 50.
            if (total <= 100) {
                for (String str : lines) {
                    logcat.append(str).append("\n");
                }
            } else {
                for (int i = total - 100; i < total; i++) {
                    logcat.append(lines.get(i)).append("\n");
                }
            }

            // Drops the newline appended after the last line.
            if (logcat.length() > 0) {
                logcat.delete(logcat.length() - 1, logcat.length());
            }

            process.destroy();
        } catch (IOException e) {
            Logger.logException(e);
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
        // On any exception, the text gathered so far is returned, which may be empty.
        String result = logcat.toString();
        Logger.warn("--activity-crash_data-" + result);
        return result;
    }

    /**
     * 判断手机是否root
     *
     * @return result true：是root手机  false：不是root手机
     */
    public static boolean isRooted() {
        boolean result = false;
        try {
            // Any exception during the check, such as a SecurityException, leaves the result
            // false.
            result = (new File("/system/bin/su").exists()) || (new File("/system/xbin/su").exists());
        } catch (Exception e) {
            // do nothing
        }
        return result;
    }
}
