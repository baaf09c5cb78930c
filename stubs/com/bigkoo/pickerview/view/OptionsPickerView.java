/*
 * Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView 4.x, com.contrarywind): not served by
 * any registry here; only the members this app calls.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to three option columns. {@link #setPicker(List)} gives one column; {@link #setNPicker} gives
 * independent columns. Items show their toString().
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final List<List<T>> columns = new ArrayList<>();
    private final int[] selected = new int[3];
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(Context context, Style style, OnOptionsSelectListener listener, int[] selectOptions) {
        super(context, style);
        this.listener = listener;
        if (selectOptions != null) {
            System.arraycopy(selectOptions, 0, selected, 0, Math.min(3, selectOptions.length));
        }
    }

    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        columns.clear();
        columns.add(options1Items);
        columns.add(options2Items);
        columns.add(options3Items);
        if (isShowing()) {
            buildWheels();
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, selected[1], selected[2]);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, selected[2]);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        for (int i = 0; i < pickers.length; i++) {
            NumberPicker p = pickers[i];
            if (p != null) {
                p.setValue(clamp(selected[i], p.getMaxValue()));
            }
        }
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    @Override
    protected void buildWheels() {
        wheels.removeAllViews();
        pickers[0] = pickers[1] = pickers[2] = null;
        for (int c = 0; c < columns.size(); c++) {
            List<T> items = columns.get(c);
            if (items == null || items.isEmpty()) {
                continue;
            }
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                Object item = items.get(i);
                labels[i] = item == null ? "" : item.toString();
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(labels.length - 1);
            picker.setDisplayedValues(labels);
            picker.setWrapSelectorWheel(false);
            picker.setValue(clamp(selected[c], labels.length - 1));
            final int column = c;
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    selected[column] = newVal;
                }
            });
            pickers[c] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    @Override
    protected void onSubmit() {
        int[] result = new int[3];
        for (int i = 0; i < pickers.length; i++) {
            result[i] = pickers[i] == null ? 0 : pickers[i].getValue();
        }
        if (listener != null) {
            listener.onOptionsSelect(result[0], result[1], result[2], null);
        }
    }
}
