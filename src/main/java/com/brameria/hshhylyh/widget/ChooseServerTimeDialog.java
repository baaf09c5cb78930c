/*
 * Shows a dialog for choosing a start time and an end time, and hands each click on its OK button
 * or on either time row to one listener supplied by the caller. Its views exist only after
 * onCreate has run, which the framework does on the first show, so nothing can touch them before
 * that. Only the OK button also dismisses the dialog. The caller tells the three clicks apart by
 * the id of the view it receives.
 */
package com.brameria.hshhylyh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brameria.hshhylyh.R;

/**
 * 选择开始时间-结束时间的dialog
 */
public class ChooseServerTimeDialog extends Dialog implements View.OnClickListener {
    private Button ok;
    private RelativeLayout rl_begintime;
    private RelativeLayout rl_endtime;
    /**
     * onClick calls this without a null check, so passing null to the constructor makes any click
     * throw.
     */
    private ChooseServerTimeDialogclickLitener dialogclickLitener;

    //设置接口作为参数，使之实现回调到点击事件
    public interface ChooseServerTimeDialogclickLitener {
        public void onOkButtonClick(View view);
    }

    public ChooseServerTimeDialog(Context context, ChooseServerTimeDialogclickLitener dialogclickLitener) {
        super(context, R.style.dialog);
        this.dialogclickLitener = dialogclickLitener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 跟着自己的布局设置dialog
        setContentView(R.layout.dialog_servertime_layout);
        ok = (Button) findViewById(R.id.ok);
        rl_begintime = (RelativeLayout) findViewById(R.id.rl_begintime);
        rl_endtime = (RelativeLayout) findViewById(R.id.rl_endtime);

        ok.setOnClickListener(this);
        rl_endtime.setOnClickListener(this);
        rl_begintime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                dialogclickLitener.onOkButtonClick(v);
                dismiss();
                break;
            case R.id.rl_begintime:
                dialogclickLitener.onOkButtonClick(v);
                break;
            case R.id.rl_endtime:
                dialogclickLitener.onOkButtonClick(v);
                break;
            default:
                break;
        }
    }
}
