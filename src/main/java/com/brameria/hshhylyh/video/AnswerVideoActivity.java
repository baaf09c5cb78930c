/*
 * Runs the staff side of a one-to-one video visit: it reads the visit details from the launching
 * Intent, logs in to the V2TIM IM SDK, joins a TRTC room with camera preview, and shows a chat
 * list that mixes text and image messages from the one remote user who entered the room.
 * joinUserId is set when that user enters, and every send and receive is gated on it. Local and
 * remote streams trade places between the full-screen view and the small view, tracked by view
 * tags. Ending the call goes through quitRoom, whether it starts from the hang-up dialog, the back
 * key, the peer leaving or the heartbeat callback; quitRoom posts to the server and, on success,
 * clears the chat, tears down TRTC and opens the web page for the visit. The isQuitRequested and
 * isVideoFinish flags keep these paths from starting a second quit.
 */
package com.brameria.hshhylyh.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.EnterRoomInfo;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.UserInfo;
import com.brameria.hshhylyh.util.NoDoubleClickUtils;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.utils.SoftKeyBoardListener;
import com.brameria.hshhylyh.video.adapter.MsgAdapter;
import com.brameria.hshhylyh.video.dialog.HealthRecordDialog;
import com.brameria.hshhylyh.video.entity.MsgEntity;
import com.brameria.hshhylyh.video.widget.MaxLimitRecyclerView;
import com.brameria.hshhylyh.video.widget.ZoomImageView;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AnswerVideoActivity extends TRTCBaseActivity {

    /**
     * Room details taken from the UserInfo singleton in initView. They supply the IM user ID, room
     * ID, private map key and the creator fields sent by quitRoom, so this must be set before
     * enterRoom runs.
     */
    private EnterRoomInfo info;

    private LinearLayout mLlHangup;
    private LinearLayout mLlHealthRecord;
    private LinearLayout mLlBeauty;
    private LinearLayout mLlSwitchover;
    private LinearLayout mLlMessage;
    private RelativeLayout mRlViewBg;
    private RelativeLayout mLlEdit;
    private EditText mEditText;
    private TextView mTvSendMessage;

    private TXCloudVideoView mTXCVVLocalPreviewView;
    private TXCloudVideoView mTXCloudVideoView;
    private TRTCCloud mTRTCCloud;
    /**
     * Tracks whether the chat input bar is open. It is reset to false whenever the soft keyboard
     * hides, so the next tap on the message button opens the bar again.
     */
    private boolean isShowMessage = false;

    private TXDeviceManager mTXDeviceManager;
    private TXBeautyManager beautyManager;
    private int mUserCount = 0;
    private boolean mIsFrontCamera = true;
    private static final String TAG = "AnswerVideoActivity";
    private TextView mTvCarefulMatter;
    private TextView mTvRoomNumber;
    private MaxLimitRecyclerView mRvMsg;

    private MsgAdapter msgAdapter;
    /**
     * Backing list shared by the adapter, the send callback and both IM listeners. Every append is
     * followed by notifyDataSetChanged and a scroll to the last index.
     */
    private List<MsgEntity> msgListData = new ArrayList<>();
    private String carefulMatter;
    /**
     * Marks that the peer ended the call. It is checked together with isQuitRequested so the leave
     * event and the heartbeat callback start at most one quit between them, and it is never
     * cleared.
     */
    private boolean isVideoFinish = false;
    /**
     * Volatile because OkHttp callback threads clear it. It is set before the request and cleared
     * again on any failure, so the user can try hanging up again.
     */
    private volatile boolean isQuitRequested = false;
    private String roomCreator;
    private String patienId;
    private HealthRecordDialog healthRecordDialog;
    private String userName;
    /**
     * Remote users with available video, in arrival order, paired by index with the views in
     * mRemoteViewList. That list holds only mTXCloudVideoView, so only the first remote user gets
     * a view.
     */
    private List<String> mRemoteUidList;
    private List<TXCloudVideoView> mRemoteViewList;

    private volatile boolean initSmallPosition = true;
    private volatile boolean localIsBig = false;
    private Dialog dlg1;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_answer_video);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Intent extras are read first because the adapter and listeners use userName,
        // carefulMatter, patienId and roomCreator. initView must come before enterRoom, which
        // needs info and the preview view. When checkPermission returns false nothing else runs
        // here; onPermissionGranted repeats the same sequence.
        getHandlerIntent();
        if (checkPermission()) {
            initView();
            enterRoom();
            initAdapter();
            initListener();
        }
    }


    /**
     * A missing extra leaves its field null. A null userName would then show as "null" in the
     * first chat entry through String.format.
     */
    private void getHandlerIntent() {
        if (getIntent() != null) {
            roomCreator = getIntent().getStringExtra("roomCreator");
            patienId = getIntent().getStringExtra("patienId");
            carefulMatter = getIntent().getStringExtra("carefulMatter");
            userName = getIntent().getStringExtra("userName");
        }
    }

    /**
     * Starts true to match the level 9 beauty and ruddy settings that enterRoom applies.
     */
    private boolean isBeauty = true;

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void onClickEvent(View view) {

    }

    private String doctorid;
    private String joinUserId;

    @Override
    public void initView() {
        // Reads the staff ID and the current room info from shared singletons. info must be
        // non-null for enterRoom and for every quit path.
        doctorid = SoftApplication.softApplication.getUserInfo().staffid;
        info = UserInfo.getInstance().getCurRoomInfo();
        mRlViewBg = findViewById(R.id.mRlViewBg);

        mTvCarefulMatter = findViewById(R.id.mTvCarefulMatter);
        mTvRoomNumber = findViewById(R.id.mTvRoomNumber);
        mRvMsg = findViewById(R.id.mRvMsg);
        mEditText = findViewById(R.id.mEditText);

        mLlHealthRecord = findViewById(R.id.mLlHealthRecord);
        mLlBeauty = findViewById(R.id.mLlBeauty);
        mLlSwitchover = findViewById(R.id.mLlSwitchover);
        mLlHangup = findViewById(R.id.mLlHangup);
        mLlMessage = findViewById(R.id.mLlMessage);

        mTvSendMessage = findViewById(R.id.mTvSendMessage);
        mTXCVVLocalPreviewView = findViewById(R.id.mMainTXCloudVideoView);
        mTXCloudVideoView = findViewById(R.id.mTXCloudVideoView);
        // Only the view that is currently small listens for taps, and a tap swaps which stream
        // fills the screen.
        mTXCloudVideoView.setOnClickListener(switchListener);

        mRemoteUidList = new ArrayList<>();
        mRemoteViewList = new ArrayList<>();
        mRemoteViewList.add(mTXCloudVideoView);
    }

    private void initAdapter() {
        mRvMsg.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new MsgAdapter(msgListData);
        mRvMsg.setAdapter(msgAdapter);
        // 设置点击回调
        msgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only entries created with item type 2 carry an image URL, since the advanced
            // listener adds them that way. Tapping the image opens it in a zoomable dialog that
            // closes when the image reports a selection.
            if (msgListData.get(position).getItemType() == 2) {
                switch (view.getId()) {
                    case R.id.iv_chat_image:
                        String imagePath = msgListData.get(position).getImagePath();
                        View imagView = getLayoutInflater().inflate(R.layout.layout_view, null);
                        ZoomImageView image = imagView.findViewById(R.id.image);
                        Glide.with(AnswerVideoActivity.this).load(imagePath).into(image);
                        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(imagView).show();
                        image.setOnImageSelectListener(alertDialog::dismiss);
                        break;
                    default:
                        break;
                }
            }
        });
        // The first chat entry summarizes the visit: the customer name plus the notes converted
        // from HTML by StringUtil.html2Str. It is shown under the staff member's own name as a
        // type 1 text entry.
        msgListData.add(new MsgEntity(String.format("【客户】:%s\n【服务内容与注意事项】: %s", userName, StringUtil.html2Str(carefulMatter)), "", SoftApplication.softApplication.getUserInfo().name, 1));
        msgAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        mLlHealthRecord.setOnClickListener(v -> {
            // Each button handler returns early on a rapid repeat tap, as judged by
            // NoDoubleClickUtils.
            if (NoDoubleClickUtils.isDoubleClick()) return;
            String healthUrl = SoftApplication.softApplication.getAppInfo().healthUrl;
            // The health record page receives the patient ID and the room creator ID as query
            // parameters added after the configured base address.
            String healthUrlStr = String.format("%shealthcenter/?patientid=%s&accountid=%s&moduleShow=false&from=dn", healthUrl, patienId, roomCreator);
            healthRecordDialog = new HealthRecordDialog(this, healthUrlStr);
            healthRecordDialog.show();
        });

        mLlBeauty.setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            // Toggling sets the beauty and ruddy levels together: 9 when on, 0 when off.
            isBeauty = !isBeauty;
            if (isBeauty) {
                ToastUtil.showToast(this, "打开美颜");
                beautyManager.setBeautyLevel(9);
                beautyManager.setRuddyLevel(9);
            } else {
                ToastUtil.showToast(this, "关闭美颜");
                beautyManager.setBeautyLevel(0);
                beautyManager.setRuddyLevel(0);
            }
        });

        mLlSwitchover.setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            // The flag is flipped before the call so switchCamera gets the camera now wanted; true
            // selects the front camera.
            mIsFrontCamera = !mIsFrontCamera;
            mTXDeviceManager.switchCamera(mIsFrontCamera);
        });
        mLlHangup.setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            showHangUpDialog();
        });
        // mLlEdit is looked up here rather than in initView, so it stays null until initListener
        // runs. The keyboard listener and the send callback both rely on it.
        mLlEdit = findViewById(R.id.mLlEdit);
        mLlMessage.setOnClickListener(v -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;
            // Opening the bar focuses the input and asks for the keyboard. Closing it only hides
            // the bar; the keyboard listener below covers closing through the keyboard.
            isShowMessage = !isShowMessage;
            if (isShowMessage) {
                changeChatStatus(true);
                mLlEdit.setVisibility(View.VISIBLE);

            } else {
                mLlEdit.setVisibility(View.GONE);
            }
        });
        mTvSendMessage.setOnClickListener(v -> {
            // Blank or whitespace-only input is ignored, and the trimmed text is what gets sent.
            if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                return;
            }
            sendMessage(mEditText.getText().toString().trim());

        });

        SoftKeyBoardListener.setListener(AnswerVideoActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Any keyboard hide closes the input bar and resets isShowMessage, which keeps the
                // toggle in step with what is on screen.
                isShowMessage = false;
                mLlEdit.setVisibility(View.GONE);
                changeChatStatus(false);
            }
        });

        // Both IM listeners are registered here and removed in onDestroy.
        V2TIMManager.getInstance().addSimpleMsgListener(v2TIMSimpleMsgListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(v2TIMAdvancedMsgListener);
        // 心跳应答里的挂断标记 (对方已退出房间) 结束本次通话, 与对方离开房间时相同
        OKHelper.getInstance().setOnclickBa((errCode, errMsg) -> runOnUiThread(() -> {
            // The guard matches onRemoteUserLeaveRoom, so whichever of the two fires first starts
            // the quit. Later events find isVideoFinish already true and do nothing.
            if (!isFinishing() && !isVideoFinish && !isQuitRequested) {
                isVideoFinish = true;
                quitRoom(info.getRoomId(), info.roomCreator, info.roomCreatorType);
            }
        }));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a tap outside the focused EditText hides the keyboard.
        // The event is always passed on afterwards, so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * rectangle; a null focus returns false. Example: left 40, top 1000, width 600 and height 100
     * give right 640 and bottom 1100. A touch at (300, 1050) is inside and returns false, while a
     * touch at (300, 500) returns true. The strict comparisons treat a touch exactly on an edge as
     * outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * The EditText is focused before showSoftInput and unfocused before hiding, so the cursor and
     * the keyboard change together.
     */
    private void changeChatStatus(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            mEditText.requestFocus();
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            mEditText.clearFocus();
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }


    /**
     * 消息监听器
     */
    V2TIMSimpleMsgListener v2TIMSimpleMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            super.onRecvC2CTextMessage(msgID, sender, text);
            String userId = sender.getUserID();
            if (userId.equals(info.imUserID)) {
                return;
            }
            if (TextUtils.isEmpty(joinUserId)) {
                return;
            }
            if (!userId.equals(joinUserId)) {
                return;
            }
            String senderName = sender.getNickName();
            if (TextUtils.isEmpty(senderName)) {
                senderName = userName;
            }
            msgListData.add(new MsgEntity(text, "", senderName, 1));
            msgAdapter.notifyDataSetChanged();
            mRvMsg.scrollToPosition(msgListData.size() - 1);

        }
    };


    /**
     * 消息监听器
     */
    V2TIMAdvancedMsgListener v2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            if (msg.getElemType() == 3) {
                String userId = msg.getUserID();
                if (userId.equals(info.imUserID)) {
                    return;
                }
                if (TextUtils.isEmpty(joinUserId)) {
                    return;
                }
                if (!userId.equals(joinUserId)) {
                    return;
                }
                List<V2TIMImageElem.V2TIMImage> imageList = msg.getImageElem().getImageList();
                if (imageList.size() == 0) {
                    return;
                }
                String senderName = msg.getNickName();
                if (TextUtils.isEmpty(senderName)) {
                    senderName = userName;
                }
                V2TIMImageElem.V2TIMImage image = imageList.get(0);
                msgListData.add(new MsgEntity("", image.getUrl(), senderName, 2));
                msgAdapter.notifyDataSetChanged();
                mRvMsg.scrollToPosition(msgListData.size() - 1);

            }
        }
    };

    /**
     * Sends a one-to-one text to joinUserId and shows it in the list only after the send succeeds.
     * A failed send leaves the text in the input box and shows a toast with the error code and
     * description.
     */
    private void sendMessage(String sendText) {
        if (TextUtils.isEmpty(joinUserId)) {
            return;
        }
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(sendText);
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, joinUserId, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, true, null, new V2TIMSendCallback<V2TIMMessage>() {

            @Override
            public void onSuccess(V2TIMMessage message) {
                changeChatStatus(false);
                mEditText.setText("");
                mLlEdit.setVisibility(View.GONE);
                msgListData.add(new MsgEntity(sendText, "", v2TIMMessage.getNickName(), 1));
                msgAdapter.notifyDataSetChanged();
                mRvMsg.scrollToPosition(msgListData.size() - 1);
            }

            @Override
            public void onError(int i, String s) {
                ToastUtil.showToast(AnswerVideoActivity.this, "发送消息失败" + i + s);
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }

    private void enterRoom() {
        // IM login and TRTC room entry run independently: the TRTC steps below start at once
        // without waiting for the login callback. On login success the staff name becomes the IM
        // nickname; only a login failure is logged.
        V2TIMManager.getInstance().login(info.imUserID, UserInfo.getInstance().getUserSig(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // 设置用户昵称
                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                info.setNickname(SoftApplication.softApplication.getUserInfo().name);
                V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });

            }

            @Override
            public void onError(int i, String s) {
                LogUtil.log("登录" + i + s);
            }
        });


        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));
        mTXDeviceManager = mTRTCCloud.getDeviceManager();
        TRTCCloudDef.TRTCParams param = new TRTCCloudDef.TRTCParams();
        // The SDK app ID and the room ID are both parsed as ints, so a non-numeric value throws
        // NumberFormatException here and the room is not entered.
        param.sdkAppId = Integer.parseInt(UserInfo.getInstance().getSdkId());
        param.userId = info.imUserID;
        param.roomId = Integer.parseInt(info.getRoomId());
        param.userSig = UserInfo.getInstance().getUserSig();
        param.privateMapKey = info.getPrivateMapKey();
        beautyManager = mTRTCCloud.getBeautyManager();
        beautyManager.setBeautyLevel(9);
        beautyManager.setRuddyLevel(9);

        // Preview and microphone start before enterRoom, so the camera shows while the room is
        // being joined. Audio uses the speech quality preset in the video-call scene.
        mTRTCCloud.startLocalPreview(mIsFrontCamera, mTXCVVLocalPreviewView);
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
        mTRTCCloud.enterRoom(param, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
    }

    private void clearRoomChatMessage() {
        // The conversation ID is the peer's user ID prefixed with c2c_. This runs when the peer
        // enters, so the chat starts empty, and again on leaving, so no history is kept.
        String conversationId = String.format("c2c_%s", joinUserId);
        V2TIMManager.getConversationManager().deleteConversation(conversationId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("cd=====", "删除消息success");
            }

            @Override
            public void onError(int code, String desc) {
                Log.i("cd=====", "failure, code:" + code + ", desc:" + desc);
            }
        });
    }

    /**
     * Clearing the heartbeat callback first keeps a late hang-up flag from starting another quit
     * during teardown. This can run more than once: from remoteUserLeaveRoom or onError, and then
     * from onDestroy. After the first pass mTRTCCloud is null, so the stop and exit calls are
     * skipped.
     */
    private void exitRoom() {
        // 离开房间: 停止进房时开始的心跳
        OKHelper.getInstance().setOnclickBa(null);
        OKHelper.getInstance().onDestoryRoom();
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
    }


    @Override
    public void onBackPressed() {
        showHangUpDialog();
    }

    private void showHangUpDialog() {
        // A new dialog is built on each call and stored in dlg1; it is 270 dp wide and centered.
        // tv_jixu dismisses it and starts quitRoom, while tv_quxiao only dismisses it.
        dlg1 = new Dialog(this, R.style.dialog_cancle_order);
        View view = View.inflate(this, R.layout.dialog_paidui, null);
        dlg1.setContentView(view);
        Window window = dlg1.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtil.dip2px(this, 270);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER); //可以设置显示的位置
        TextView tv_jixu = (TextView) view.findViewById(R.id.tv_jixu);
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        tv_jixu.setOnClickListener((v) -> {
            dlg1.dismiss();
            quitRoom(info.getRoomId(), info.roomCreator, info.roomCreatorType);
        });

        tv_quxiao.setOnClickListener((v) -> {
            dlg1.dismiss();
        });
        dlg1.show();
    }

    /**
     * The OkHttp callbacks run off the main thread. Only the success path switches to the UI
     * thread before the views and the TRTC instance are torn down. A call while a quit request is
     * on its way does nothing.
     */
    public void quitRoom(String roomId, String roomCreator, String roomCreatorType) {
        // The flag is set before anything else and cleared in each failure branch, so after a
        // failed request a later hang-up can try again.
        if (isQuitRequested) {
            return;
        }
        isQuitRequested = true;
        try {
            // The JSON body carries the creator ID, creator type and room ID. The headers carry
            // the stored access token and the app version name.
            String url = SoftApplication.softApplication.getAppInfo().new_service + "/interrogation/tencent/double/video/room/quit";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("creatorID", roomCreator);
            jsonObject.put("creatorType", roomCreatorType);
            jsonObject.put("roomID", roomId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                    .addHeader("appversion", SoftApplication.softApplication.getAppVersionName())
                    .build();
            OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    isQuitRequested = false;
                    ToastUtil.showToast(AnswerVideoActivity.this, "退出房间失败");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // A non-2xx reply counts as failure and shows its status code and message;
                    // only a 2xx reply leads to leaving the room.
                    if (!response.isSuccessful()) {
                        isQuitRequested = false;
                        ToastUtil.showToast(AnswerVideoActivity.this, response.code() + response.message());
                    } else {
                        runOnUiThread(() -> {
                            remoteUserLeaveRoom();
                        });
                    }
                }
            });
        } catch (Exception e) {
            isQuitRequested = false;
            ToastUtil.showToast(this, "退出房间异常");
        }
    }

    /**
     * clearRoomChatMessage runs before exitRoom, while joinUserId is still set. After teardown the
     * web page for this meeting opens, built from the creator account, meeting ID and staff type,
     * and this activity finishes.
     */
    private void remoteUserLeaveRoom() {
        clearRoomChatMessage();
        exitRoom();
        // isVideoFinish is set only when the peer left first (onRemoteUserLeaveRoom or the
        // heartbeat's hang-up flag), so only then the "hung up" toast appears.
        if (isVideoFinish) {
            ToastUtil.showToast(this, "对方已挂断");
        }
        Intent intent = new Intent(AnswerVideoActivity.this, WebActivityForHome.class);
        intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().dn_address + "/loading?accountId=" + info.roomCreator + "&meetingId=" + info.meetingID + "&staffType=" + SoftApplication.softApplication.getUserInfo().stafftype);
        intent.putExtra("ifNavigation", "0");
        startActivity(intent);
        finish();
    }

    private void initSmallVideoView() {
        int screenWidth = DisplayUtil.getScreenWidth(this);
        int screenHeight = DisplayUtil.getScreenHeight(this);
        int smallVideoWidth = DisplayUtil.dip2px(this, 90);
        int smallVideoHeight = DisplayUtil.dip2px(this, 160);
        mTXCloudVideoView.setScaleX((float) smallVideoWidth / screenWidth);
        mTXCloudVideoView.setScaleY((float) smallVideoHeight / screenHeight);
        if (initSmallPosition) {
            int paddingRight = DisplayUtil.dip2px(this, 15);
            int paddingTop = DisplayUtil.dip2px(this, 80);
            int offsetX = screenWidth - paddingRight - smallVideoWidth - (screenWidth - smallVideoWidth) / 2;
            int offsetY = paddingTop - (screenHeight - smallVideoHeight) / 2;
            mTXCloudVideoView.setX(offsetX);
            mTXCloudVideoView.setY(offsetY);
            initSmallPosition = false;
        }
    }

    /**
     * Shared tap handler for whichever view is currently small; rapid repeat taps are dropped.
     */
    View.OnClickListener switchListener = (v) -> {
        if (NoDoubleClickUtils.isDoubleClick()) return;
        selectVideoView();
    };

    /**
     * Swaps which stream fills the main view. The tag "local" marks the view showing the camera;
     * any other tag holds a remote user ID. Both views are cleared and given fresh TextureViews
     * before rebinding, and then the tags trade places. Example: after remote user A appears, the
     * small view is tagged A and the main view "local", so the else branch moves the camera into
     * the small view and A's big stream into the main view. The next tap takes the first branch
     * and reverses this. Nothing happens until a tag is set.
     */
    private void selectVideoView() {
        if (mTXCloudVideoView.getTag() != null) {
            if (mTXCloudVideoView.getTag().toString().equals("local")) {
                String uid = mTXCVVLocalPreviewView.getTag().toString();
                mTXCloudVideoView.onDestroy();
                mTXCVVLocalPreviewView.onDestroy();
                TextureView localTextureView = new TextureView(this);
                mTXCVVLocalPreviewView.addVideoView(localTextureView);
                mTRTCCloud.updateLocalView(mTXCVVLocalPreviewView);
                mTXCVVLocalPreviewView.setTag("local");

                TextureView textureView = new TextureView(this);
                mTXCloudVideoView.addVideoView(textureView);

                mTRTCCloud.updateRemoteView(uid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mTXCloudVideoView);
                mTXCloudVideoView.setTag(uid);
            } else {
                String uid = mTXCloudVideoView.getTag().toString();
                mTXCloudVideoView.onDestroy();
                mTXCVVLocalPreviewView.onDestroy();
                TextureView textureView = new TextureView(this);
                mTXCloudVideoView.addVideoView(textureView);

                mTRTCCloud.updateLocalView(mTXCloudVideoView);
                mTXCloudVideoView.setTag("local");

                TextureView localTextureView = new TextureView(this);
                mTXCVVLocalPreviewView.addVideoView(localTextureView);
                mTRTCCloud.updateRemoteView(uid, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mTXCVVLocalPreviewView);
                mTXCVVLocalPreviewView.setTag(uid);
            }

        }
    }

    private void switchVideoView() {
        if (mRemoteUidList.isEmpty()) return;

        // 保存小窗口当前位置
        float smallX = mTXCloudVideoView.getX();
        float smallY = mTXCloudVideoView.getY();

        // 小窗口切成大窗口
        mTXCloudVideoView.setScaleX(1);
        mTXCloudVideoView.setScaleY(1);
        mTXCloudVideoView.setX(0);
        mTXCloudVideoView.setY(0);
        int screenWidth = DisplayUtil.getScreenWidth(this);
        int screenHeight = DisplayUtil.getScreenHeight(this);
        int smallVideoWidth = DisplayUtil.dip2px(this, 90);
        int smallVideoHeight = DisplayUtil.dip2px(this, 160);
        // 缩放比例计算
        mTXCVVLocalPreviewView.setScaleX((float) smallVideoWidth / screenWidth);
        mTXCVVLocalPreviewView.setScaleY((float) smallVideoHeight / screenHeight);
        // 初始化小窗口摆放位置
        if (initSmallPosition) {
            int paddingRight = DisplayUtil.dip2px(this, 15);
            int paddingTop = DisplayUtil.dip2px(this, 80);
            int offsetX = screenWidth - paddingRight - smallVideoWidth - (screenWidth - smallVideoWidth) / 2;
            int offsetY = paddingTop - (screenHeight - smallVideoHeight) / 2;
            mTXCVVLocalPreviewView.setX(offsetX);
            mTXCVVLocalPreviewView.setY(offsetY);
            initSmallPosition = false;
        } else {
            mTXCVVLocalPreviewView.setX(smallX);
            mTXCVVLocalPreviewView.setY(smallY);
        }


        TXCloudVideoView tempView = mTXCVVLocalPreviewView;
        mTXCVVLocalPreviewView = mTXCloudVideoView;
        mTXCloudVideoView = tempView;
        mTXCVVLocalPreviewView.setOnClickListener(null);
        mTXCloudVideoView.setOnClickListener(switchListener);
        localIsBig = !localIsBig;
        mRlViewBg.bringToFront();
    }


    /**
     * TRTC event handler. Its callbacks use the activity's views and fields directly; the weak
     * reference is used only in onError.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {

        private WeakReference<AnswerVideoActivity> mContext;

        public TRTCCloudImplListener(AnswerVideoActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onEnterRoom(long result) {
            super.onEnterRoom(result);
            // Once the room is joined, the notes and the customer name fill the header labels.
            mTvCarefulMatter.setText(carefulMatter);
            mTvRoomNumber.setText(userName);

        }

        @Override
        public void onRemoteUserEnterRoom(String imUserID) {
            super.onRemoteUserEnterRoom(imUserID);
            // The latest user to enter becomes the only chat partner, and their earlier
            // conversation is deleted so the chat starts empty.
            joinUserId = imUserID;
            clearRoomChatMessage();
        }

        @Override
        public void onRemoteUserLeaveRoom(String imUserID, int reason) {
            if (isFinishing() || isVideoFinish || isQuitRequested) return;
            isVideoFinish = true;
            quitRoom(info.getRoomId(), info.roomCreator, info.roomCreatorType);
        }

        @Override
        public void onUserVideoAvailable(String imUserID, boolean available) {
            Log.d(TAG, "onUserVideoAvailable imUserID " + imUserID + ", mUserCount " + mUserCount + ",available " + available);
            // A repeated available or unavailable event for the same user is ignored through the
            // index check. On the first available event the user's small stream starts in
            // mTXCloudVideoView. The tags are then set, and selectVideoView moves that user into
            // the main view as the big stream, with the camera in the small view.
            int index = mRemoteUidList.indexOf(imUserID);
            if (available) {
                if (index != -1) return;
                mRemoteUidList.add(imUserID);
                refreshRemoteVideoViews();

                mTXCloudVideoView.setTag(imUserID);
                mTXCVVLocalPreviewView.setTag("local");
                selectVideoView();
            } else {
                if (index == -1) return;
                // When video goes away, the remote view is stopped and the user is removed from
                // the list. The refresh then hides the view once no remote user remains.
                mTRTCCloud.stopRemoteView(imUserID);
                mRemoteUidList.remove(index);
                refreshRemoteVideoViews();
            }
        }

        /**
         * View i shows remote user i, and views past the end of the user list are hidden. Users
         * past the end of the view list get no view.
         */
        private void refreshRemoteVideoViews() {
            for (int i = 0; i < mRemoteViewList.size(); ++i) {
                if (i < mRemoteUidList.size()) {
                    String userId = mRemoteUidList.get(i);
                    mRemoteViewList.get(i).setVisibility(View.VISIBLE);
                    mTRTCCloud.startRemoteView(userId,
                            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL,
                            mRemoteViewList.get(i));
                } else {
                    mRemoteViewList.get(i).setVisibility(View.GONE);
                }
            }
        }


        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            AnswerVideoActivity activity = mContext.get();
            if (activity != null) {
                Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                // 进房失败
                if (errCode == -3301) {
                    activity.exitRoom();
                    finish();
                }
            }
        }
    }

    @Override
    protected void onPermissionGranted() {
        getHandlerIntent();
        initView();
        enterRoom();

        initAdapter();
        initListener();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        exitRoom();
        if (v2TIMSimpleMsgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(v2TIMSimpleMsgListener);
        }
        if (v2TIMAdvancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(v2TIMAdvancedMsgListener);
        }
    }
}
