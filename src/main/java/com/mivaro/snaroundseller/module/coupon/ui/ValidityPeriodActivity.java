/*
 * Lets the user choose a coupon validity rule and returns it to the calling screen. The rule is
 * either a fixed start and end time or a dynamic period with a delay. initViews prefills the
 * controls from the incoming intent extras. The two check boxes act as a pair, so checking one
 * clears the other, and the start and end text views open a date-time picker that writes its
 * result back as text in dateFormat. Saving from the header bar validates only the chosen branch,
 * then finishes with result code 1000 and a bundle whose validityType is "1" for fixed and "2" for
 * dynamic. initViews reads the views looked up in initData, so initData must run first.
 */
package com.mivaro.snaroundseller.module.coupon.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.snaroundseller.R;
import com.mivaro.snaroundseller.componentwiget.picktime.DateSelectListener;
import com.mivaro.snaroundseller.componentwiget.picktime.DatePickerDialog;
import com.mivaro.snaroundseller.componentwiget.picktime.bean.DateType;
import com.mivaro.snaroundseller.componentwiget.title.HeaderBar;
import com.mivaro.snaroundsellersdk.ibase.AbsSnaroundsellerActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @ClassName: ValidityPeriodActivity
 * @Description:优惠券有效期
 */
public class ValidityPeriodActivity extends AbsSnaroundsellerActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Checked selects the fixed branch. The save handler treats every other state as the dynamic
     * branch, including the state where both boxes are unchecked.
     */
    CheckBox fixedTimeCheck;
    private CheckBox dynamicTimeCheck;
    TextView startTimeView;
    TextView endTimeView;
    EditText dynamicTimeInput;
    EditText delayTimeInput;
    /**
     * startTime, endTime, dynamicTime and dynamicDelay only hold the values read from the intent
     * in initViews. Saving reads the views instead, so user edits never flow back into these
     * fields.
     */
    private String startTime;
    private String endTime;
    private String dynamicTime;
    private String dynamicDelay;
    /**
     * One pattern is used for the picker display, for parsing the current text to preselect a
     * date, and for formatting the picked date. Text written by the picker can therefore be parsed
     * again when the picker reopens. Changing the pattern also changes the string format returned
     * to the caller.
     */
    private String dateFormat = "yyyy-MM-dd HH:mm";

    @Override
    protected void initData() {
        HeaderBar headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.app_coupon_validity_period));
        headerBar.addRightText(getString(R.string.app_coupon_save), ContextCompat.getColor(this, R.color.app_color_0c8ee8), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // peekDecorView can return null before the window has a decor view, so the
                // keyboard is hidden only when a decor view exists, using its window token.
                View view = ValidityPeriodActivity.this.getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputmanger != null) {
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }

                Bundle bundle = new Bundle();

                // Each branch checks only its own two fields. On the first empty field it shows a
                // tip and returns, leaving the page open. The other branch's fields are never
                // sent.
                if (fixedTimeCheck.isChecked()) {
                    if (TextUtils.isEmpty(startTimeView.getText().toString())) {
                        showTip("请输入开始时间");
                        return;
                    }
                    if (TextUtils.isEmpty(endTimeView.getText().toString())) {
                        showTip("请输入结束时间");
                        return;
                    }
                    // The fixed result sends the displayed text unchanged, which is in the
                    // dateFormat pattern whenever it came from the picker.
                    bundle.putString("validityType", "1");//1 固定  2 动态
                    bundle.putString("effectiveStartTime", startTimeView.getText().toString());
                    bundle.putString("effectiveEndTime", endTimeView.getText().toString());
                    // Both branches use the same result code 1000, so the caller tells them apart
                    // by validityType.
                    finishWithResult(bundle, 1000);
                } else {
                    if (TextUtils.isEmpty(dynamicTimeInput.getText().toString())) {
                        showTip("请输入动态时间");
                        return;
                    }
                    if (TextUtils.isEmpty(delayTimeInput.getText().toString())) {
                        showTip("请输入动态延迟时间");
                        return;
                    }
                    bundle.putString("validityType", "2");//1 固定  2 动态
                    // Both dynamic values are sent as the raw input text, with no numeric parsing
                    // here.
                    bundle.putString("dynamicTime", dynamicTimeInput.getText().toString());
                    bundle.putString("dynamicDistanceTimeDelay", delayTimeInput.getText().toString());
                    finishWithResult(bundle, 1000);
                }
            }
        });
        headerBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        fixedTimeCheck = (CheckBox) findViewById(R.id.ck_coupon_fixed_time);
        dynamicTimeCheck = (CheckBox) findViewById(R.id.ck_coupon_dynamic_time);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        dynamicTimeInput = (EditText) findViewById(R.id.et_coupon_dynamic_time);
        delayTimeInput = (EditText) findViewById(R.id.et_coupon_dynamic_delay_time);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        fixedTimeCheck.setOnCheckedChangeListener(this);
        dynamicTimeCheck.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initViews() {
        // With no validityType extra the screen opens with no box checked and all fields empty.
        // Any value other than "1" is treated as dynamic.
        String validityType = getIntent().getStringExtra("validityType");//1 固定  2 动态
        if (TextUtils.isEmpty(validityType)) {
            return;
        }
        if ("1".equals(validityType)) {
            // Checking the box here fires onCheckedChanged, which unchecks the dynamic box.
            fixedTimeCheck.setChecked(true);
            startTime = getIntent().getStringExtra("effectiveStartTime");
            endTime = getIntent().getStringExtra("effectiveEndTime");
            if (!TextUtils.isEmpty(startTime)) {
                startTimeView.setText(startTime);
            }
            if (!TextUtils.isEmpty(startTime)) {
                endTimeView.setText(endTime);
            }
        } else {
            dynamicTimeCheck.setChecked(true);
            dynamicTime = getIntent().getStringExtra("dynamicTime");
            dynamicDelay = getIntent().getStringExtra("dynamicDistanceTimeDelay");
            if (!TextUtils.isEmpty(dynamicTime)) {
                dynamicTimeInput.setText(dynamicTime);
            }
            if (!TextUtils.isEmpty(dynamicDelay)) {
                delayTimeInput.setText(dynamicDelay);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_coupon_activity_validity_period;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // A ParseException from preselecting the current text is caught here and only logged, so
        // in that case the picker is not shown.
        switch (v.getId()) {
            case R.id.tv_start_time:
                try {
                    showDateTimePicker(true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_end_time:
                try {
                    showDateTimePicker(false);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * @param isStartTime 是否是开始时间段
     * @throws ParseException
     */
    private void showDateTimePicker(final boolean isStartTime) throws ParseException {
        // A new dialog is built on each click. If the tapped view already has text, it is parsed
        // with dateFormat and passed as the selected date before init(). A parse failure throws
        // before show() is reached.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        datePickerDialog.setMode(0);
        datePickerDialog.setTitle(getString(R.string.app_coupon_select_date));
        //设置日期显示格式
        datePickerDialog.setDateType(DateType.TYPE_YMDHM);
        datePickerDialog.setDateFormat(dateFormat);
        if (isStartTime) {
            if (!TextUtils.isEmpty(startTimeView.getText().toString())) {
                Date date = new SimpleDateFormat(dateFormat, Locale.getDefault()).parse(startTimeView.getText().toString());
                datePickerDialog.setSelectedDate(date);
            }
        } else {
            if (!TextUtils.isEmpty(endTimeView.getText().toString())) {
                Date date = new SimpleDateFormat(dateFormat, Locale.getDefault()).parse(endTimeView.getText().toString());
                datePickerDialog.setSelectedDate(date);
            }
        }
        datePickerDialog.init();
        // isStartTime is captured as final, so this callback, which runs after the method returns,
        // writes the formatted date into whichever view was tapped.
        datePickerDialog.setOnDateSelectListener(new DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                try {
                    SimpleDateFormat df = new SimpleDateFormat(dateFormat, Locale.getDefault());
                    String time = df.format(date);
                    if (isStartTime) {
                        startTimeView.setText(time);
                    } else {
                        endTimeView.setText(time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        datePickerDialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Exclusivity is enforced only when a box is checked. Unchecking the other box from code
        // calls back here with isChecked false, which does nothing, so the calls cannot loop. If
        // the user unchecks a box directly, both boxes end up unchecked.
        switch (buttonView.getId()) {
            case R.id.ck_coupon_fixed_time:
                if (isChecked) {
                    dynamicTimeCheck.setChecked(false);
                }
                break;
            case R.id.ck_coupon_dynamic_time:
                if (isChecked) {
                    fixedTimeCheck.setChecked(false);
                }
                break;
        }
    }
}
