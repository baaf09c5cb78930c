/*
 * A dialog that lets the user pick one of four radio options and reports the pick through its
 * positive button. The public constructor inflates the layout and hides the title and both
 * buttons. It then wires each radio button to store its index, 1 to 4, in indexChoosed, and passes
 * the view to the base dialog. setTitle, setTvContent and the button setters show their view only
 * for non-empty text and hide it otherwise. The positive listener receives indexChoosed as its
 * which argument, while the negative listener gets BUTTON_NEGATIVE and the dialog then closes.
 */
package com.brameria.hshhylyh.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brameria.hshhylyh.R;

public class EnvirenmentSwitchDialog extends BaseDialog {
    private String title = "";
    private String content = "";
    private TextView tvTitle;
    private View titleDividerLine;
    private TextView tvContent;
    private TextView btn_pos, btn_neg;
    private Context context;
    public View contentView;
    private RadioGroup rg;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioButton rb_3;
    private RadioButton rb_4;
    /**
     * Starts at 1, so pressing the positive button without touching any option reports 1,
     * whichever radio the layout has checked.
     */
    private int indexChoosed = 1;

    public EnvirenmentSwitchDialog(Context context) {
        super(context);
        this.context = context;
        initView(context);
        initListener();
        setDialogView(contentView);
    }

    /**
     * These constructors do not inflate the layout, so the view fields stay null for instances
     * made through them. Only the public constructor sets up what the setters below use.
     */
    protected EnvirenmentSwitchDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    protected EnvirenmentSwitchDialog(Context context, boolean cancelable) {
        super(context, cancelable);

    }

    protected EnvirenmentSwitchDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    private void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_envirenment_switch_layout, null);
        tvTitle = contentView.findViewById(R.id.tv_dialog_title);
        titleDividerLine = contentView.findViewById(R.id.title_divider_line);
        // The title, its divider and both buttons start hidden. Each appears only once its setter
        // receives non-empty text.
        tvTitle.setVisibility(View.GONE);
        titleDividerLine.setVisibility(View.GONE);

        tvContent = contentView.findViewById(R.id.tv_content);
        btn_pos = contentView.findViewById(R.id.tv_dialog_pos);
        btn_neg = contentView.findViewById(R.id.tv_dialog_neg);
        btn_pos.setVisibility(View.GONE);
        btn_neg.setVisibility(View.GONE);

        rg = contentView.findViewById(R.id.rg);
        rb_1 = contentView.findViewById(R.id.rb_1);
        rb_2 = contentView.findViewById(R.id.rb_2);
        rb_3 = contentView.findViewById(R.id.rb_3);
        rb_4 = contentView.findViewById(R.id.rb_4);
    }

    private void initListener() {
        // Each click checks its own id in the group and stores a fixed index. The index follows
        // clicks only, so checking a radio in code through rg leaves it unchanged.
        rb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rg.check(R.id.rb_1);
                indexChoosed = 1;
            }
        });

        rb_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rg.check(R.id.rb_2);
                indexChoosed = 2;
            }
        });

        rb_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rg.check(R.id.rb_3);
                indexChoosed = 3;
            }
        });

        rb_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rg.check(R.id.rb_4);
                indexChoosed = 4;
            }
        });
    }

    @Override
    public void setTitle(CharSequence titleStr) {
        // titleStr must be non-null because toString is called on it. Empty text hides the title
        // and its divider and logs a debug note tagged with the context's class name.
        this.title = titleStr.toString();
        tvTitle.setText(titleStr);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            titleDividerLine.setVisibility(View.VISIBLE);
        } else {
            Log.d(context.getClass().toString(), "未设置对话框标题！");
            tvTitle.setVisibility(View.GONE);
            titleDividerLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(int titleStrId) {
        // Resolves the string resource and goes through the CharSequence overload, so the same
        // show/hide rule applies.
        setTitle(getContext().getString(titleStrId));
    }

    public void setTvContent(CharSequence contentStr) {
        // Follows the same rule as the title: empty text hides the content view and non-empty text
        // shows it.
        this.content = contentStr.toString();
        tvContent.setText(contentStr);
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            Log.d(context.getClass().toString(), "未设置内容！");
            tvContent.setVisibility(View.GONE);
        }
    }

    /**
     * The button does not dismiss the dialog, so the listener decides whether to close it. Its
     * which argument is the chosen index 1 to 4, not BUTTON_POSITIVE. Empty text hides the button
     * and leaves any earlier click handler attached.
     */
    public void setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setText(text);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(EnvirenmentSwitchDialog.this, indexChoosed);
                    }
                }
            });
        } else {
            btn_pos.setVisibility(View.GONE);
        }
    }

    /**
     * Empty text hides the button. Otherwise a click calls the listener, if one is set, with
     * BUTTON_NEGATIVE and then dismisses the dialog in every case.
     */
    public void setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setText(text);
            btn_neg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(EnvirenmentSwitchDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dismiss();
                }
            });
        } else {
            btn_neg.setVisibility(View.GONE);
        }
    }
}
