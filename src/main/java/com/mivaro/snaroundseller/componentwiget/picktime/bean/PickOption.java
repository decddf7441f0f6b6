package com.mivaro.snaroundseller.componentwiget.picktime.bean;

/**
 * One row of NumberPickerDialog. It shows its text, else its value, else its date.
 */
public class PickOption {
    private String value;
    private String text;
    private String date;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
