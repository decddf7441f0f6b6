/*
 * Holds one opening-time slot as two "HH:mm" strings and orders slots by comparing this slot's end
 * with the other slot's start.
 */
package com.mivaro.snaroundseller.login.settle.entity.selectsaletime;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OpenTimeBody implements Serializable, Comparable {
    public String startTime;
    public String endTime;

    @Override
    public int compareTo(@NonNull Object another) {
        try {
            OpenTimeBody openTimeBody = (OpenTimeBody) another;
            DateFormat df = new SimpleDateFormat("HH:mm");
            Date date = df.parse(endTime);
            Date date2 = df.parse(openTimeBody.startTime);
            // Never returns 0. For example, 09:00-12:00 against 13:00-18:00 gives -1, and equal
            // times also give -1. A null, an unparsable time or a non-OpenTimeBody argument gives
            // 1.
            return ((int) date.getTime() > (int) (date2.getTime())) ? 1 : -1;
        } catch (Exception e) {
            return 1;
        }
    }
}
