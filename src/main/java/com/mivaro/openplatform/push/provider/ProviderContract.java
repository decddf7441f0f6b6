package com.mivaro.openplatform.push.provider;

import android.content.Context;
import android.net.Uri;

public final class ProviderContract {
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".openplatform.Pushprovider";
    }

    public static final class MessageTable {
        /**
         * Nothing here makes (_c, _msg_id) unique. Duplicates are kept out only by the
         * MessageDao.hasMessage check before insertMessage.
         */
        public static final StringBuilder CREATE_TABLE_SQL = new StringBuilder("CREATE TABLE IF NOT EXISTS PUSH_MSG (")
                .append("_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,")
                .append("_c TEXT,")
                .append("_msg_id TEXT,")
                .append("_s_time TEXT,")
                .append("_c_time TEXT,")
                .append("UNIQUE(")
                .append("_id")
                .append(") ON CONFLICT REPLACE);");
        /**
         * Must match the table name in CREATE_TABLE_SQL and the path PushProvider registers, or
         * URIs built here will not resolve.
         */
        private static final String TABLE_NAME = "PUSH_MSG";

        public static Uri getContentUri(Context context) {
            return Uri.parse("content://" + getAuthority(context) + "/" + TABLE_NAME);
        }
    }
}
