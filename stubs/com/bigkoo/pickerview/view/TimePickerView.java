/*
 * Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView 4.x, com.contrarywind): not served by
 * any registry here; only the members this app calls.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year / month / day / hour / minute / second columns, each shown when its flag in type is set,
 * kept within the start..end range. Hidden fields keep the value of the initial date.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar start;
    private final Calendar end;
    private final Calendar current;
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Context context, Style style, OnTimeSelectListener listener, boolean[] type,
                          Calendar date, Calendar startDate, Calendar endDate) {
        super(context, style);
        this.listener = listener;
        this.type = type != null && type.length == 6 ? type.clone() : new boolean[]{true, true, true, false, false, false};
        if (startDate == null) {
            startDate = Calendar.getInstance();
            startDate.set(1900, 0, 1, 0, 0, 0);
        }
        if (endDate == null) {
            endDate = Calendar.getInstance();
            endDate.set(2100, 11, 31, 23, 59, 59);
        }
        this.start = (Calendar) startDate.clone();
        this.end = (Calendar) endDate.clone();
        this.current = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        clampCurrent();
    }

    public void setDate(Calendar date) {
        if (date != null) {
            current.setTimeInMillis(date.getTimeInMillis());
            clampCurrent();
            syncPickers();
        }
    }

    private void clampCurrent() {
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
    }

    /** True when every field above index i equals the same field of c. */
    private boolean sameAbove(Calendar c, int i) {
        for (int k = 0; k < i; k++) {
            if (current.get(FIELDS[k]) != c.get(FIELDS[k])) {
                return false;
            }
        }
        return true;
    }

    private int min(int i) {
        if (sameAbove(start, i)) {
            return start.get(FIELDS[i]);
        }
        return i == 2 ? 1 : 0;
    }

    private int max(int i) {
        if (sameAbove(end, i)) {
            return end.get(FIELDS[i]);
        }
        switch (i) {
            case 1:
                return 11;
            case 2:
                return current.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    @Override
    protected void buildWheels() {
        wheels.removeAllViews();
        for (int i = 0; i < 6; i++) {
            pickers[i] = null;
            if (!type[i]) {
                continue;
            }
            final int index = i;
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    int shown = index == 1 ? value + 1 : value;
                    return (index == 0 ? String.valueOf(shown) : String.format(Locale.getDefault(), "%02d", shown)) + LABELS[index];
                }
            });
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    setField(index, newVal);
                }
            });
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        syncPickers();
    }

    private void setField(int index, int value) {
        if (index == 1 || index == 0) {
            // keep the day inside the new month
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(FIELDS[index], value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(FIELDS[index], value);
        }
        clampCurrent();
        syncPickers();
    }

    private void syncPickers() {
        for (int i = 0; i < 6; i++) {
            NumberPicker p = pickers[i];
            if (p == null) {
                continue;
            }
            int lo = min(i);
            int hi = Math.max(lo, max(i));
            p.setMinValue(lo);
            p.setMaxValue(hi);
            p.setValue(Math.max(lo, Math.min(hi, current.get(FIELDS[i]))));
        }
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onTimeSelect(current.getTime(), null);
        }
    }
}
