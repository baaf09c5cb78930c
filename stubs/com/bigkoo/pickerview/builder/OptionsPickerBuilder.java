/*
 * Stand-in for com.bigkoo.pickerview.builder.OptionsPickerBuilder (Android-PickerView 4.x, com.contrarywind): not served by
 * any registry here; only the members this app calls.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.OptionsPickerView;

/** Collects the settings of an option picker; {@link #build()} makes it. */
public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final BasePickerView.Style style = new BasePickerView.Style();
    private final int[] selectOptions = new int[3];

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        style.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        style.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        style.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        style.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        style.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        style.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int sizeSp) {
        style.subCalSize = sizeSp;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int sizeSp) {
        style.titleSize = sizeSp;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        selectOptions[0] = option1;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        selectOptions[0] = option1;
        selectOptions[1] = option2;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        selectOptions[0] = option1;
        selectOptions[1] = option2;
        selectOptions[2] = option3;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(context, style, listener, selectOptions);
    }
}
