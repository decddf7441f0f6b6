/*
 * Records and looks up delivered messages by customer value and message id, going through the
 * content resolver at ProviderContract's message URI rather than opening the database directly.
 */
package com.mivaro.openplatform.push.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

/**
 * 数据库排重
 */
public final class MessageDao {

    private MessageDao() {

    }

    private static final MessageDao INSTANCE = new MessageDao();

    public static synchronized MessageDao getInstance() {
        return INSTANCE;
    }


    /**
     * 保存消息记录，用于排重
     */
    public static void insertMessage(Context context, String custNo, String msgId, String sendTime) {
        if (context == null) {
            return;
        }
        ContentValues values = new ContentValues();
        // Null or empty values are stored as empty strings, the same way hasMessage normalises its
        // arguments, so the two agree on what counts as the same message.
        values.put("_c", TextUtils.isEmpty(custNo) ? "" : custNo);
        values.put("_msg_id", TextUtils.isEmpty(msgId) ? "" : msgId);
        values.put("_s_time", TextUtils.isEmpty(sendTime) ? "" : sendTime);
        // _c_time holds the local insertion time in milliseconds, stored as text.
        values.put("_c_time", "" + System.currentTimeMillis());

        context.getContentResolver().insert(ProviderContract.MessageTable.getContentUri(context), values);

    }

    /**
     * 判断是否已经存在消息，用于排重
     */
    public static boolean hasMessage(Context context, String custNo, String msgId) {
        if (context == null) {
            return false;
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ProviderContract.MessageTable.getContentUri(context), null,
                    "_c=? and _msg_id=? ",
                    new String[]{TextUtils.isEmpty(custNo) ? "" : custNo, TextUtils.isEmpty(msgId) ? "" : msgId}, null);
            // Any matching row counts as a duplicate. A null cursor or a query exception yields
            // false, and the finally block closes the cursor on every path.
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            // 查询失败时按不存在处理
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }
}
