package com.mivaro.snaroundseller.componentwiget.picktime;

import java.util.Date;

/**
 * Gets the date confirmed in DatePickerDialog.
 */
public interface DateSelectListener {
    void onDateSelected(Date date);
}
