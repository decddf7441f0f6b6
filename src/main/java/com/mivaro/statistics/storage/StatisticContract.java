/*
 * Builds the ContentProvider authority and the content URIs for the statistics tables. Each value
 * is built once and then cached in a static field.
 */
package com.mivaro.statistics.storage;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.mivaro.statistics.tools.StatisticsService;

/**
 * 统计数据库定义规格
 */

public final class StatisticContract {

    /**
     * 统计数据库的 ContentProvider authority：包名加".cloudytrace.StatisticContentProvider"
     */
    private static String authority;

    public static String getAuthority(Context context) {
        // The authority is built from the package name of the given context, or of the service's
        // app context when the given one is null; while both are null it stays null and is rebuilt
        // on the next call.
        if (authority == null) {
            if (context == null) {
                context = StatisticsService.getAppContext();
            }
            if (context != null) {
                authority = context.getPackageName() + ".cloudytrace.StatisticContentProvider";
            }
        }
        return authority;
    }

    /**
     * 键值对
     */
    public static final class KeyValueColumns implements BaseColumns {

        private static Uri contentUri;

        public static Uri getContentUri() {
            if (contentUri == null) {
                // The URI is built once from the authority and reused, with the table name as the
                // path.
                contentUri = Uri.parse("content://" + getAuthority(null) + "/key_value");
            }
            return contentUri;
        }
    }

    /**
     * 剩余数据
     */
    public static final class RemainDataColumns implements BaseColumns {

        private static Uri contentUri;

        public static Uri getContentUri() {
            if (contentUri == null) {
                contentUri = Uri.parse("content://" + getAuthority(null) + "/remain_data");
            }
            return contentUri;
        }
    }

}
