/*
 * Turns a text view into a date field: a tap opens a date picker, and a chosen date that is not
 * later than now is written back as zero-padded year-month-day text. The picker is built once per
 * view and opens at the date the view was constructed. showDialog opens the same picker without a
 * tap. A future date only shows a toast saying the birth date cannot be later than now, and it
 * leaves the text unchanged.
 */
package com.brameria.hshhylyh.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTextView extends TextView {

    private DatePickerDialog mDatePickerDialog;

    public DateTextView(Context context) {
        super(context);
        initDatePickerDialog(context);
    }

    public DateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDatePickerDialog(context);
    }

    public DateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDatePickerDialog(context);
    }

    private void initDatePickerDialog(Context context) {
        final Calendar mCalendar = Calendar.getInstance();
        mDatePickerDialog = new DatePickerDialog(context, android.R.style.Theme_Holo_Dialog, mDateSetListener, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDatePickerDialog.show();
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initDatePickerDialog passes it to the picker.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                StringBuffer sb = new StringBuffer();
                // monthOfYear需要加1
                sb.append(year).append("-").append(monthOfYear + 1).append("-")
                        .append(dayOfMonth);
                // The parsed value is midnight of the chosen day in the default time zone, so
                // today is accepted and only later days are rejected.
                long time = format.parse(sb.toString()).getTime();
                if (time > System.currentTimeMillis()) {
                    Toast.makeText(getContext(), "出生日期不能大于当前时间",
                            Toast.LENGTH_SHORT).show();
                } else {
                    String month;
                    // monthOfYear is zero-based: index 2 with day 5 becomes "03" and "05", giving
                    // year-03-05.
                    if (monthOfYear + 1 < 10) {
                        month = "0" + (monthOfYear + 1);
                    } else {
                        month = "" + (monthOfYear + 1);
                    }

                    String day;
                    if (dayOfMonth < 10) {
                        day = "0" + dayOfMonth;
                    } else {
                        day = "" + dayOfMonth;
                    }
                    DateTextView.this.setText(new StringBuffer().append(year)
                            .append("-").append(month).append("-").append(day));
                }
            } catch (Exception e) {
                // A parse failure is only printed, and the text stays as it was.
                e.printStackTrace();
            }
        }
    };

    public void showDialog() {
        mDatePickerDialog.show();
    }
}
