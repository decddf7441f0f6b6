package com.mivaro.snaroundseller.componentwiget.picktime.bean;

/**
 * The fields DatePickerDialog lets the user pick.
 */
public enum DateType {
    /** year, month and day */
    TYPE_YMD,
    /** year, month, day, hour and minute */
    TYPE_YMDHM,
    /** hour and minute */
    TYPE_HM
}
