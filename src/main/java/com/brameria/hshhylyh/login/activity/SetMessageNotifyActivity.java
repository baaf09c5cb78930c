/*
 * Lets the user see and change whether WeChat message notifications are on. Each onResume asks the
 * server for the current state, keeps it in isOpenWX and mirrors it onto the switch. Tapping the
 * switch either opens a confirmation dialog that leads to the close request, or, when
 * notifications are off, opens the mini program page where they can be turned on. A small hint
 * view stays visible only until a preference flag is set, which happens on the first tap and on
 * every onPause.
 */
package com.brameria.hshhylyh.login.activity;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SPMessageNotifyfHelper;
import com.brameria.hshhylyh.main.bean.WXMessageNotifyBean;
import com.brameria.hshhylyh.service.ApiService;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.MiniProgramBusinessUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetResponseListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 消息通知设置页面
 */
public class SetMessageNotifyActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.ll_left)
    public LinearLayout ll_left;

    @BindView(R.id.msg_switch)
    public Switch    msg_switch;
    @BindView(R.id.message_notify_icon)
    public View      message_notify_icon;
    /**
     * Last state reported or confirmed by the server. The switch's checked state is always reset
     * to this value, so a tap alone never decides on or off.
     */
    private volatile boolean isOpenWX = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_me_set_msg_notify);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // tv_title is registered too, but onClickEvent has no case for it, so a click on it does
        // nothing.
        tv_title.setOnClickListener(this);
        ll_left.setOnClickListener(this);
        msg_switch.setOnClickListener(this);
        // Consuming ACTION_MOVE stops a drag of the thumb from flipping the switch. Other actions
        // return false, so a plain tap still reaches the click listener.
        msg_switch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void initView() {
        tv_title.setText("设置");
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, so the switch picks up any change made in the mini
        // program after the user returns.
        queryWeiXinMessageNotifyStatus();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.msg_switch:
                toggole();
                break;
        }
    }

    /**
     * 已开启时弹出关闭确认框，未开启时打开小程序消息通知
     */
    private void toggole() {
        // The first tap marks the hint as seen and hides its icon at once.
        SPMessageNotifyfHelper.getInstance().setMessageNotifyHasSHow2();
        message_notify_icon.setVisibility(View.GONE);
        // A Switch toggles itself before its click listener runs, and this line undoes that. For
        // example, with isOpenWX true a tap flips the switch to false, this line sets it back to
        // true, and the close dialog is shown.
        msg_switch.setChecked(isOpenWX);
        if (msg_switch.isChecked()) {
            showCloseNotifyDialog();
        } else {
            // If WeChat is not installed, only a toast is shown and the mini program is not
            // opened.
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID");
            boolean weixinAvilible = msgApi.isWXAppInstalled();
            if (!weixinAvilible) {
                showToast("用户未安装微信");
                return;
            }
            // The current user's accountid and stafftype are passed to the mini program.
            MiniProgramBusinessUtil.openMPMessageNotify(SetMessageNotifyActivity.this, SoftApplication.softApplication.getUserInfo().accountid,
                    SoftApplication.softApplication.getUserInfo().stafftype);
        }
    }

    /**
     * Created on the first close request and then reused, so its views and listeners are set up
     * only once.
     */
    private Dialog dialog;

    /**
     * 关闭微信通知确认对话框
     */
    private void showCloseNotifyDialog() {
        // Any later call just shows the dialog that was already built.
        if (dialog != null) {
            dialog.show();
            return;
        }
        dialog = new Dialog(SetMessageNotifyActivity.this, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_common);
        TextView tv_title = (TextView) dialog.findViewById(R.id.textView2);
        tv_title.setText("确定关闭微信通知吗?");
        TextView tv_content = (TextView) dialog.findViewById(R.id.textView1);
        tv_content.setText("关闭后，您将不能继续在微信公众号中接收消息提醒，可能会错过重要信息");
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog width is 5/6 of the screen. Multiplying before dividing keeps integer
        // precision, e.g. 1080 * 5 / 6 = 900.
        lp.width = DisplayUtil.getScreenWidth(SetMessageNotifyActivity.this) * 5 / 6;
        window.setAttributes(lp);
        TextView textView3 = (TextView) dialog.findViewById(R.id.textView3);
        textView3.setText("取消");
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView textView4 = (TextView) dialog.findViewById(R.id.textView4);
        textView4.setText("确定");
        textView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The switch changes only if the server accepts the close. Cancelling leaves both
                // the switch and isOpenWX as they were.
                closeWXMessageNotify();
            }
        });
        dialog.show();
    }

    private void queryWeiXinMessageNotifyStatus() {
        // With no logged-in user no request is sent, and the switch keeps its current state.
        if (SoftApplication.softApplication.getUserInfo() == null) {
            return;
        }
        DialogUtils.showLoadingDialog(this, "加载中...");
        ApiService.getWXMessageNotifySwitch(new NetResponseListener() {
            @Override
            public void onNetResponse(BaseNetResponse response) {
                DialogUtils.dismissDialog();
                // The switch is re-enabled in both callbacks, whether or not the response can be
                // used.
                msg_switch.setEnabled(true);
                if (response == null || response.getExtra() == null) {
                    return;
                }
                String json = (String) response.getExtra();
                // The extra payload is parsed as JSON into WXMessageNotifyBean. Code 0 means
                // success.
                WXMessageNotifyBean msg = GsonUtil.getGsonInfo().fromJson(json, WXMessageNotifyBean.class);
                if (msg == null) return;
                if (msg.code == 0) {
                    final WXMessageNotifyBean.DataBean data = msg.data;
                    if (data != null) {
                        // Only isWechat == 1 counts as on. Any other value is treated as off.
                        isOpenWX = data.isWechat == 1;
                        msg_switch.setChecked(isOpenWX);
                        boolean isMessageNotifyOpen = SPMessageNotifyfHelper.getInstance().isMessageNotifyHasShow2();
                        // The hint icon appears only when the flag has not been set and
                        // notifications are off.
                        if (!isMessageNotifyOpen && !isOpenWX) {
                            message_notify_icon.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // On a non-zero code the server message is shown, and the switch and isOpenWX
                    // stay unchanged.
                    ToastUtil.showToast(SetMessageNotifyActivity.this, msg.message);
                }
            }

            @Override
            public void onNetError(BaseNetResponse response) {
                msg_switch.setEnabled(true);
                DialogUtils.dismissDialog();
                Toast.makeText(SetMessageNotifyActivity.this, "" + getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void closeWXMessageNotify() {
        if (SoftApplication.softApplication.getUserInfo() == null) {
            return;
        }
        DialogUtils.showLoadingDialog(this, "请求中...");
        ApiService.colseWXMessageNotify(new NetResponseListener() {
            @Override
            public void onNetResponse(BaseNetResponse response) {
                DialogUtils.dismissDialog();
                if (response == null || response.getExtra() == null) {
                    return;
                }
                // A code of 0 is taken as closed and only local state is updated. The next
                // onResume query reads the server value again. Only code and message are read,
                // since data here is not a WXMessageNotifyBean.DataBean (e.g. a plain true).
                String json = (String) response.getExtra();
                JSONObject msg = JSON.parseObject(json);
                if (msg == null) return;
                if (msg.getIntValue("code") != 0) {
                    ToastUtil.showToast(SetMessageNotifyActivity.this, msg.getString("message"));
                    return;
                }
                // The switch and the flag are cleared together, so the next tap takes the open
                // branch instead of the close dialog.
                msg_switch.setChecked(false);
                isOpenWX = false;
            }

            @Override
            public void onNetError(BaseNetResponse response) {
                DialogUtils.dismissDialog();
                Toast.makeText(SetMessageNotifyActivity.this, "" + getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page sets the flag too, so once the page has been shown a single time, the
        // hint icon is not shown again.
        SPMessageNotifyfHelper.getInstance().setMessageNotifyHasSHow2();
    }
}
