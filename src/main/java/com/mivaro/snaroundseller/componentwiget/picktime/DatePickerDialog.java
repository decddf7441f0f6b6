/*
 * Builds a date and time picker dialog out of NumberPicker wheels. The setters store the type,
 * mode, format, title and start date. init then creates the title, a line showing the picked date,
 * one wheel per field and the cancel and confirm row, and keeps each wheel paired with its
 * Calendar field by index in two lists. Every wheel change calls updateMessage, which formats
 * getSelectedDate, and confirm passes the same value to the listener. onCreate calls init only
 * when it has not run yet, so the setters must come before init.
 */
package com.mivaro.snaroundseller.componentwiget.picktime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mivaro.snaroundseller.componentwiget.picktime.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date and time picker with one wheel per field of its DateType. Set the options, call init, then
 * show; the confirm button passes the picked date to the listener. Mode 0 offers this year and
 * the next ten, mode 1 this year and the ten before it; without a mode both.
 */
public class DatePickerDialog extends Dialog {
    private static final int YEARS = 10;

    /**
     * Holds the start date and supplies the fields that have no wheel; the wheels never write back
     * into it.
     */
    private final Calendar calendar = Calendar.getInstance();
    private DateType dateType = DateType.TYPE_YMD;
    /**
     * -1 stands for no mode, which gives the year wheel ten years before and ten years after this
     * year.
     */
    private int mode = -1;
    private String dateFormat = "yyyy-MM-dd";
    private CharSequence title;
    private DateSelectListener listener;

    private LinearLayout contentView;
    private TextView titleView;
    private TextView messageView;
    private final List<NumberPicker> pickers = new ArrayList<>();
    /**
     * Runs parallel to pickers: fields.get(i) is the Calendar field shown by pickers.get(i).
     */
    private final List<Integer> fields = new ArrayList<>();

    public DatePickerDialog(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setDateType(DateType dateType) {
        this.dateType = dateType;
    }

    /**
     * Pattern of the picked date shown above the wheels.
     */
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setSelectedDate(Date date) {
        if (date != null) {
            calendar.setTime(date);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // Before init there is no view, so the title is only stored and init applies it later.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setOnDateSelectListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the wheels from the type, mode and selected date set so far.
     */
    public void init() {
        Context context = getContext();
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        contentView.addView(titleView);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        contentView.addView(messageView);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // Clearing both lists lets init run again without doubling the wheels.
        pickers.clear();
        fields.clear();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // With the current year Y, mode 0 gives Y to Y+10, mode 1 gives Y-10 to Y, and any other
        // mode gives Y-10 to Y+10. The range is widened to take in the start date's year, so a
        // start date in Y-5 with mode 0 gives Y-5 to Y+10.
        int minYear = mode == 0 ? year : year - YEARS;
        int maxYear = mode == 1 ? year : year + YEARS;
        if (dateType != DateType.TYPE_HM) {
            addWheel(wheels, Calendar.YEAR, Math.min(minYear, calendar.get(Calendar.YEAR)),
                    Math.max(maxYear, calendar.get(Calendar.YEAR)));
            addWheel(wheels, Calendar.MONTH, 1, 12);
            // The day wheel always runs to 31, whatever the month; getSelectedDate moves a day
            // past the month's end into the next month.
            addWheel(wheels, Calendar.DAY_OF_MONTH, 1, 31);
        }
        // TYPE_YMDHM passes both checks and gets all five wheels, while TYPE_HM gets only hour and
        // minute.
        if (dateType != DateType.TYPE_YMD) {
            addWheel(wheels, Calendar.HOUR_OF_DAY, 0, 23);
            addWheel(wheels, Calendar.MINUTE, 0, 59);
        }
        contentView.addView(wheels);

        PickerButtons.addTo(contentView, this, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDateSelected(getSelectedDate());
                }
            }
        });
        updateMessage();
    }

    private void addWheel(LinearLayout wheels, final int field, int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Calendar counts months from 0 and the wheel from 1, so March (2) shows as 3. The value
        // is then clamped into the wheel's range.
        int value = calendar.get(field) + (field == Calendar.MONTH ? 1 : 0);
        picker.setValue(Math.max(min, Math.min(max, value)));
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMessage();
            }
        });
        pickers.add(picker);
        fields.add(field);
        wheels.addView(picker);
    }

    /**
     * The wheels' date; a day past the month's end moves into the next month.
     */
    private Date getSelectedDate() {
        Calendar result = (Calendar) calendar.clone();
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        // Setting the day to 1 before the year and month are applied stops a start date on the
        // 31st from pushing a shorter month forward.
        result.set(Calendar.DAY_OF_MONTH, 1);
        int day = 1;
        for (int i = 0; i < pickers.size(); i++) {
            int field = fields.get(i);
            int value = pickers.get(i).getValue();
            if (field == Calendar.DAY_OF_MONTH) {
                day = value;
            } else {
                result.set(field, field == Calendar.MONTH ? value - 1 : value);
            }
        }
        if (fields.contains(Calendar.DAY_OF_MONTH)) {
            // Adding day - 1 to the first of the month lets the calendar roll over: 31 February in
            // a non-leap year becomes 1 February plus 30 days, which is 3 March.
            result.add(Calendar.DAY_OF_MONTH, day - 1);
        } else {
            // With no day wheel (TYPE_HM), the start date's day is kept.
            result.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        }
        return result.getTime();
    }

    private void updateMessage() {
        if (messageView != null) {
            // Builds a new SimpleDateFormat from the current pattern on each call; before init
            // there is no messageView, so nothing happens.
            messageView.setText(new SimpleDateFormat(dateFormat, Locale.getDefault()).format(getSelectedDate()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, which Dialog requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (contentView == null) {
            init();
        }
        setContentView(contentView);
    }
}
