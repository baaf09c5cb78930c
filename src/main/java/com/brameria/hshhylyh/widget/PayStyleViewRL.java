/*
 * Custom RelativeLayout that shows one payment-option row made of an image, a text label and a
 * checkbox. It reads the image, text and checked state from XML attributes in its constructor.
 * Callers then set and read only the checkbox state.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;

/**
 * 自定义支付方式view
 *
 */
public class PayStyleViewRL extends RelativeLayout {
    private ImageView pay_image;
    private TextView pay_text;
    private CheckBox pay_status;
    private String NAMESPACE = "http://schemas.android.com/apk/res/com.brameria.hshhylyh";

    public PayStyleViewRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run before the attribute values are applied, because it looks up the child
        // views that the setters write into; otherwise they would be null.
        init();
        // A missing image gives -1, and a missing checked state gives false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PayStyleViewRL);
        //该方法从TypedArray 中获得相关属性值
         int image = a.getResourceId(R.styleable.PayStyleViewRL_payImage, -1);
         // Without payDesc this is null, and TextView.setText shows null as empty text.
         String text = a.getString(R.styleable.PayStyleViewRL_payDesc);
         boolean status = a.getBoolean(R.styleable.PayStyleViewRL_payStatus, false);
         setImageResource(image);
         setDesc(text);
         setCheck(status);
    }


    private void init() {
        // Inflating with a null root drops the layout root's own layout params; addView then gives
        // the inflated view default params inside this RelativeLayout.
        View view = View.inflate(getContext(), R.layout.customview_paystyle, null);
        pay_image = (ImageView) view.findViewById(R.id.pay_image);
        pay_text = (TextView) view.findViewById(R.id.pay_text);
        pay_status = (CheckBox) view.findViewById(R.id.pay_status);
        addView(view);
    }

    /**
     * 设置图片
     *
     * @param resource
     */
    private void setImageResource(int resource) {
        pay_image.setImageResource(resource);
    }

    /**
     * 设置描述
     *
     * @param text
     */
    private void setDesc(String text) {
        pay_text.setText(text);
    }

    /**
     * Changes only the checkbox; no listener is attached here, so callers must keep any other
     * options in sync themselves.
     */
    public void setCheck(boolean isChecked) {
        pay_status.setChecked(isChecked);
    }

    public boolean isChecked() {
        return pay_status.isChecked();
    }

}
