/*
 * Shows and changes a staff member's video consultation settings through four switches and one
 * picker, sending each request to the app's new_service base URL. On entry it loads the video
 * service role, the status of directories 1003 and 1009, and the notification status; each
 * response sets the matching switch and its 开/关 label. User toggles send update, open or close
 * requests, and every switch listener first checks isPressed so that the setChecked calls made by
 * those responses do not send new requests. mQueryBean, filled by getServiceNet, supplies the
 * current videoEmrStyle and isvideo that the picker and the service switch send back. EventBus
 * registration in setContentLayout is paired with unregistration in onDestroy.
 */
package com.brameria.hshhylyh.main.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.bean.NotificationEntity;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.main.bean.VideoQueryBean;
import com.brameria.hshhylyh.util.GsonUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The activity itself is the listener for sw_video_yy only; the other switches get their own
 * listeners in initEvent.
 */
public class VideoSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;

    @BindView(R.id.tv_video_service)
    public TextView tv_video_service;
    @BindView(R.id.sw_video_service)
    public Switch sw_video_service;

    @BindView(R.id.rl_video_set)
    public RelativeLayout rl_video_set;
    @BindView(R.id.tv_video_set)
    public TextView tv_video_set;

    @BindView(R.id.tv_video_on)
    public TextView tv_video_on;
    @BindView(R.id.sw_video_on)
    public Switch sw_video_on;

    @BindView(R.id.tv_video_yy)
    public TextView tv_video_yy;
    @BindView(R.id.rl_video_yy_container)
    public RelativeLayout rl_video_yy_container;
    @BindView(R.id.sw_video_yy)
    public Switch sw_video_yy;

    @BindView(R.id.sw_notification_on)
    public Switch sw_notification_on;
    @BindView(R.id.tv_notification_on)
    public TextView tv_notification_on;

    /**
     * Last parsed response of getServiceNet; it is null until the first query returns with a body,
     * and while it or its data is null the picker choice is dropped and the service switch is
     * flipped back.
     */
    private VideoQueryBean mQueryBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_video_set);
        // Registers for the "start" event handled by start(); onDestroy unregisters, so the two
        // calls must stay paired or the bus keeps a reference to a finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The back area and the display-mode row share this activity as click listener;
        // onClickEvent tells them apart by view id.
        ll_left.setOnClickListener(this);
        rl_video_set.setOnClickListener(this);
        sw_video_yy.setOnCheckedChangeListener(this);
        initEvent();
    }

    @Override
    public void initView() {
        tv_title.setText("视频服务设置");

        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Four independent requests start here and may answer in any order; each response touches
        // only its own switch and label, and only getServiceNet also fills mQueryBean.
        getServiceNet();
        //检查预约服务一开启状态
        checkAppointmentServiceNet("1003");
        //检查抢单开启状态
        checkAppointmentServiceNet("1009");
        selectVideoNotification();
    }

    @Override
    public void onClickEvent(View v) {
        // Only the two ids registered in dealLogicBeforeInitView are handled; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.rl_video_set:
                setVideo();
                break;
        }
    }

    /**
     * 问诊信息设置
     */
    private void setVideo() {
        // Item order matters: the picked index is turned into the videoEmrStyle value sent to the
        // server.
        final List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("手机端");
        mOptionsItems.add("手机端+PC端");

        OptionsPickerView mOptionsPickerView = new OptionsPickerBuilder(VideoSetActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index picked in mOptionsItems; before the first role query
                // returns, the choice is dropped and the label stays unchanged.
                String tx = mOptionsItems.get(options1);
                if (mQueryBean == null || mQueryBean.data == null) {
                    return;
                }
                tv_video_set.setText(tx);
                // Index 0 sends videoEmrStyle "0" (mobile only), index 1 sends "1" (mobile plus
                // PC), and isvideo is passed through unchanged; for example, with isvideo 1 the
                // second item sends videoEmrStyle "1" and isVideo 1.
                if (options1 == 0) {
                    startServiceNet("0", mQueryBean.data.isvideo);
                } else {
                    startServiceNet("1", mQueryBean.data.isvideo);
                }
            }
        }).build();
        mOptionsPickerView.setPicker(mOptionsItems);
        mOptionsPickerView.show();
    }

    /**
     * 初始化开关监听
     */
    private void initEvent() {
        sw_video_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes not made by a touch, such as the setChecked calls in
                // getServiceNet, so loading the state does not send it back as an update.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (mQueryBean == null || mQueryBean.data == null) {
                    // Without loaded data there is no videoEmrStyle to send, so the switch is put
                    // back to its previous position.
                    buttonView.setChecked(!isChecked);
                    return;
                }
                if (isChecked) {
                    tv_video_service.setText("开");
                    //开启视频就诊服务
                    startServiceNet(mQueryBean.data.videoEmrStyle, 1);
                } else {
                    tv_video_service.setText("关");
                    //关闭视频就诊服务
                    startServiceNet(mQueryBean.data.videoEmrStyle, 0);
                    // Turning video service off also closes grab-order (1009) and appointment
                    // (1003) when their switches show them on; each close request clears its own
                    // switch only when the server answers with code 0.
                    if (sw_video_on.isChecked()) {
                        //若抢单制服务已开启，关闭抢单
                        closeAppointmentServiceNet("1009");
                    }
                    if (sw_video_yy.isChecked()) {
                        //预约服务接口
                        closeAppointmentServiceNet("1003");
                    }
                }
            }
        });
        sw_video_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                // Grab-order also drives the video notification setting: on sends notification
                // status 1 and off sends 2, so sw_notification_on follows this switch once that
                // response arrives.
                if (isChecked) {
                    tv_video_on.setText("开");
                    //抢单制
                    startRobServiceNet();
                    setVideoNotificationUp(1);
                } else {
                    Log.i("devtag","=======关闭抢单制服务===2====");
                    tv_video_on.setText("关");
                    closeAppointmentServiceNet("1009");
                    setVideoNotificationUp(2);
                }
            }
        });
        sw_notification_on.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                // Notification status is 1 for on and 2 for off; the switch and label are set
                // again when the response comes back.
                if (isChecked) {
                    setVideoNotificationUp(1);
                } else {
                    setVideoNotificationUp(2);
                }
            }
        });
        rl_video_yy_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row opens the appointment settings screen whatever the switch state is.
                startActivity(new Intent(VideoSetActivity.this, AppointmentVideoServiceSet.class));
            }
        });

    }

    /**
     * 获取开关状态
     */
    public void selectVideoNotification() {
        // Reads the notification status for the current staffId and staffType; status 1 shows on,
        // any other value off, and a response without data leaves the switch untouched.
        String url = SoftApplication.softApplication.getAppInfo().new_service
                + "/interrogation/staffVideoMessage/getStaffVideoMessage";
        try {
            Map<String, String> map = new HashMap<>();
            map.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            map.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            NetExecutor.getInstance().formRequest(0, url, null, map, 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    if (response != null && response.getExtra() != null) {
                        String str = (String) response.getExtra();
                        NotificationEntity entity = GsonUtil.getGsonInfo().fromJson(str, NotificationEntity.class);
                        if (entity.getData() != null) {
                            if (entity.getData().getStatus() == 1) {
                                tv_notification_on.setText("开");
                                sw_notification_on.setChecked(true);
                            } else {
                                tv_notification_on.setText("关");
                                sw_notification_on.setChecked(false);
                            }
                        }
                    }

                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    DialogUtils.dismissDialog();
                    Toast.makeText(VideoSetActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置通知开关
     */
    private void setVideoNotificationUp(final int status) {
        // The progress dialog is shown before the request and dismissed in both callbacks.
        showProgressDialog();
        String url = SoftApplication.softApplication.getAppInfo().new_service
                + "/interrogation/staffVideoMessage/setUp";
        try {
            JSONObject object = new JSONObject();
            object.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            object.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            object.put("status", status);
            NetExecutor.getInstance().jsonRequestPost(url, null, object.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    dismissProgressDialog();
                    if (response != null && response.getExtra() != null) {
                        // Once any response body arrives, the switch is set from the requested
                        // status rather than from the body: 1 turns it on, any other value (2
                        // here) off.
                        if (status == 1) {
                            tv_notification_on.setText("开");
                            sw_notification_on.setChecked(true);
                        } else {
                            tv_notification_on.setText("关");
                            sw_notification_on.setChecked(false);
                        }
                    }

                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    dismissProgressDialog();
                    Toast.makeText(VideoSetActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取是否开通视频问诊
     */
    private void getServiceNet() {
        // Queries the role record for the current account, staff id and staff type; the parsed
        // result replaces mQueryBean, which the picker and the service switch read from later.
        showProgressDialog("加载中...");
        String url = SoftApplication.softApplication.getAppInfo().new_service
                + "/doctors/personRole/query";
        try {
            JSONObject object = new JSONObject();
            object.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            object.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            object.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            NetExecutor.getInstance().jsonRequestPost(url, null, object.toString(), 0, "", null, new NetResponseListener() {

                @Override
                public void onNetResponse(BaseNetResponse response) {
                    if (response != null && response.getExtra() != null) {
                        dismissProgressDialog();
                        String str = (String) response.getExtra();
                        // Replaced on every response with a body, including the refresh after
                        // startServiceNet, so it holds the latest server state.
                        mQueryBean = GsonUtil.getGsonInfo().fromJson(str, VideoQueryBean.class);
                        // Code 0 means success; otherwise the server message is shown and the
                        // switches keep their current positions.
                        if (mQueryBean.code == 0) {
                            // isvideo 0 means off; any other value shows on.
                            if (mQueryBean.data.isvideo == 0) {
                                sw_video_service.setChecked(false);
                                tv_video_service.setText("关");
                            } else {
                                sw_video_service.setChecked(true);
                                tv_video_service.setText("开");
                            }
                            // videoEmrStyle "0" shows mobile only, any other non-null value shows
                            // mobile plus PC, and null shows 无.
                            if (mQueryBean.data.videoEmrStyle != null) {
                                if (mQueryBean.data.videoEmrStyle.equals("0")) {
                                    tv_video_set.setText("手机端");
                                } else {
                                    tv_video_set.setText("手机端+PC端");
                                }
                            } else {
                                tv_video_set.setText("无");
                            }

                        } else {
                            ToastUtil.showToast(VideoSetActivity.this, mQueryBean.message);
                        }

                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    dismissProgressDialog();
                    Toast.makeText(VideoSetActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新视频问诊服务设置
     */
    private void startServiceNet(final String videoEmrStyle, final int isVideo) {
        // Sends both fields together, so callers pass the current value of the one they are not
        // changing. On a response with a body it re-runs getServiceNet so the switch and label
        // reflect what the server stored; the response content itself is not checked.
        String url = SoftApplication.softApplication.getAppInfo().new_service
                + "/doctors/personRole/update";
        try {
            JSONObject object = new JSONObject();
            object.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            object.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            object.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            object.put("videoEmrStyle", videoEmrStyle);
            object.put("isVideo", isVideo);
            NetExecutor.getInstance().jsonRequestPost(url, null, object.toString(), 0, "", null, new NetResponseListener() {

                @Override
                public void onNetResponse(BaseNetResponse response) {
                    if (response != null && response.getExtra() != null) {
                        getServiceNet();
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    Toast.makeText(VideoSetActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 检查预约一、抢单制的状态
     *
     * @param directoryId 1003:一小时   1009:抢单制
     */
    private void checkAppointmentServiceNet(final String directoryId) {
        // Data "1" means on and anything else off; directory "1003" drives the appointment switch
        // and any other id the grab-order switch. A null data value leaves both untouched.
        String url = SoftApplication.softApplication.getAppInfo().new_service
                + "/doctors/doc-server/getServerByAccount";
        try {
            Map<String, String> map = new HashMap<>();
            map.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            map.put("directoryId", directoryId);
            NetExecutor.getInstance().formRequest(0, url, null, map, 0, "", null, new NetResponseListener() {

                @Override
                public void onNetResponse(BaseNetResponse response) {
                    if (response != null && response.getExtra() != null) {
                        String str = (String) response.getExtra();
                        CommonBean mBean = GsonUtil.getGsonInfo().fromJson(str, CommonBean.class);
                        if (mBean.code == 0) {
                            if (mBean.data != null) {
                                if (directoryId.equals("1003")) {
                                    if (mBean.data.equals("1")) {
                                        tv_video_yy.setText("开");
                                        sw_video_yy.setChecked(true);
                                    } else {
                                        tv_video_yy.setText("关");
                                        sw_video_yy.setChecked(false);
                                    }
                                } else {
                                    if (mBean.data.equals("1")) {
                                        sw_video_on.setChecked(true);
                                        tv_video_on.setText("开");
                                    } else {
                                        sw_video_on.setChecked(false);
                                        tv_video_on.setText("关");
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showToast(VideoSetActivity.this, mBean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    Toast.makeText(VideoSetActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启抢单
     */
    private void startRobServiceNet() {
        // Opens server 1009. On code 0 it records the grab-order flag in sharedp; the switch and
        // label keep the position the listener already set.
        showProgressDialog("加载中...");
        String url = SoftApplication.softApplication.getAppInfo().new_service
                + "/doctors/doc-server/openServer";
        try {
            Map<String, String> map = new HashMap<>();
            map.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            map.put("serverId", "1009");
            NetExecutor.getInstance().formRequest(0, url, null, map, 0, "", null, new NetResponseListener() {

                @Override
                public void onNetResponse(BaseNetResponse response) {
                    dismissProgressDialog();
                    if (response != null && response.getExtra() != null) {
                        String str = (String) response.getExtra();
                        CommonBean mBean = GsonUtil.getGsonInfo().fromJson(str, CommonBean.class);
                        if (mBean.code == 0) {
                            sharedp.setIsOpenGrabOrder(true);
                            DialogUtils.dismissDialog();
                        } else {
                            ToastUtil.showToast(VideoSetActivity.this, mBean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    dismissProgressDialog();
                    Toast.makeText(VideoSetActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭预约、抢单的服务
     *
     * @param directoryId 关闭1009（抢单）  1003(预约)
     */
    private void closeAppointmentServiceNet(final String directoryId) {
        // On code 0 it clears the switch and label of the given directory, and for 1009 also
        // clears the grab-order flag in sharedp; an id other than these two changes nothing on
        // screen.
        String url = SoftApplication.softApplication.getAppInfo().new_service
                + "/doctors/doc-server/shutDownServer";
        showProgressDialog("加载中...");
        try {
            Map<String, String> map = new HashMap<>();
            map.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            map.put("directoryId", directoryId);
            NetExecutor.getInstance().formRequest(0, url, null, map, 0, "", null, new NetResponseListener() {

                @Override
                public void onNetResponse(BaseNetResponse response) {
                    if (response != null && response.getExtra() != null) {
                        // The progress dialog is dismissed here only when the response has a body;
                        // the error callback dismisses it as well.
                        dismissProgressDialog();
                        String str = (String) response.getExtra();
                        CommonBean mBean = GsonUtil.getGsonInfo().fromJson(str, CommonBean.class);
                        if (mBean.code == 0) {
                            DialogUtils.dismissDialog();
                            if (directoryId.equals("1003")) {
                                tv_video_yy.setText("关");
                                sw_video_yy.setChecked(false);
                            } else if (directoryId.equals("1009")) {
                                tv_video_on.setText("关");
                                sw_video_on.setChecked(false);
                                sharedp.setIsOpenGrabOrder(false);
                            }
                        } else {
                            ToastUtil.showToast(VideoSetActivity.this, mBean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    dismissProgressDialog();
                    Toast.makeText(VideoSetActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on an EventBus post tagged "start"; the boolean payload is not used, and only the
     * appointment (1003) status is reloaded so sw_video_yy shows the server state.
     */
    @Subscriber(tag = "start")
    public void start(boolean startVideoState) {
        checkAppointmentServiceNet("1003");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("devtag","======VideoSetActivity===onResume====");
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores changes made by setChecked, including the one just below and those in the status
        // callbacks, so only touches reach the server.
        if (!buttonView.isPressed()) {
            return;
        }
        if (isChecked) {
            // Turning the appointment switch on does not call the server: the switch is put back
            // off and the settings screen opens; it shows on only after
            // checkAppointmentServiceNet("1003") reads "1".
            sw_video_yy.setChecked(false);
            startActivity(new Intent(VideoSetActivity.this, AppointmentVideoServiceSet.class));
        } else {
            // Off closes directory 1003 right away; the close response clears the switch again on
            // success.
            tv_video_yy.setText("关");
            closeAppointmentServiceNet("1003");
        }
    }
}
