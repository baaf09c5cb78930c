/*
 * Runs the staff (nurse) side of a two-party video consultation. A backend call creates a room,
 * then Tencent IM login and TRTC room entry follow, a ringtone loops until the peer arrives, and
 * the peer's video and chat messages are then shown. Setup runs in a fixed order (views, room
 * request, chat adapter, listeners) once permissions pass, and each later step is driven by
 * network or SDK callbacks that hop to the UI thread. The room id, own user id and peer id
 * (joinUserId) are shared by the chat, heartbeat and quit paths. quitRoom asks the backend first,
 * tears down locally only after it succeeds, and is guarded by isQuitRequested against repeats.
 */
package com.brameria.hshhylyh.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.LogUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.google.gson.Gson;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.OKHelper2;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.model.BussinessConstants;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.NoDoubleClickUtils;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.utils.SoftKeyBoardListener;
import com.brameria.hshhylyh.video.adapter.MsgAdapter;
import com.brameria.hshhylyh.video.entity.MsgEntity;
import com.brameria.hshhylyh.video.entity.RoomInfoEntity;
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
import com.tencent.liteav.TXLiteAVCode;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The TRTCBaseActivity hooks drive the lifecycle: setContentLayout sets the layout, and
 * dealLogicBeforeInitView starts setup when permissions are already held, while
 * onPermissionGranted runs the same setup sequence.
 */
public class AskDoctorVideoActivity extends TRTCBaseActivity {

    private RelativeLayout mRlViewBg;
    private RelativeLayout mRlCallBg;
    private RelativeLayout mRlVideoViewBg;
    private TextView mTvBgHandUp;
    private static final String TAG = "AskDoctorVideoActivity";
    private TRTCCloud mTRTCCloud;                       // SDK 核心类
    private TXDeviceManager mTXDeviceManager;           // 设备管理（摄像头切换）
    private String mRoomId;                             // 房间号
    private String mUserId;                             // 用户 ID
    private String privateMapKey;                       // 进入房间的权限字段
    private String joinUserId;                          // 聊天对方用户ID
    private TXCloudVideoView mTXCVVLocalPreviewView;    // 本地视频画面的渲染 View
    private TXCloudVideoView mTXCloudVideoView;         // 远端视频容器
    private MaxLimitRecyclerView mRvMsg;
    private EditText mEditText;
    private TextView mTvSendMessage;

    private LinearLayout mLlSwitchover;
    private LinearLayout mLlHangup;
    private RelativeLayout mLlEdit;

    private boolean isShowMessage = false;//是否显示聊天窗口

    private int mUserCount = 0;                         // 用户数

    /**
     * Index-paired with mRemoteViewList: refreshRemoteVideoViews renders the uid at position i
     * into the view at position i.
     */
    private List<String> mRemoteUidList;                // 远端用户 ID 列表
    /**
     * Holds only mTXCloudVideoView (added in initView), so at most one remote user is given a
     * view.
     */
    private List<TXCloudVideoView> mRemoteViewList;     // 远端用户视频 View 列表

    private boolean mIsFrontCamera = true;
    private MsgAdapter msgAdapter;
    /**
     * Backing list shared with MsgAdapter, so every append is followed by notifyDataSetChanged.
     * Item type 1 is a text message and type 2 an image message, as built by the send and receive
     * paths.
     */
    private List<MsgEntity> msgListData = new ArrayList<>();

    /**
     * Set only when the remote user leaves the room, so remoteUserLeaveRoom can tell a peer
     * hang-up from a local one and show the peer hung-up toast.
     */
    private boolean isVideoFinish = false;
    /**
     * Written from OkHttp callback threads and read on the main thread, hence volatile. It is true
     * from the moment a quit request is sent until that request fails.
     */
    private volatile boolean isQuitRequested = false;

    /**
     * Hang-up confirmation dialog, kept in a field so its button listeners can dismiss it.
     */
    private Dialog dlg1;

    private String doctorid;//护士id

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_ask_doctor_video);
    }

    /**
     * Keeps the screen on for the call. When permissions are not yet granted, setup is left to
     * onPermissionGranted.
     */
    @Override
    public void dealLogicBeforeInitView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!checkPermission()) {
            return;
        }
        initView();
        createRoom();
        initAdapter();
        initListener();

    }


    /**
     * Swaps which of the two video views renders the local camera and which renders the remote
     * stream, using the view tags: the tag "local" marks the local view, and the other view's tag
     * holds the remote user id. Both views are destroyed and given fresh TextureViews before the
     * SDK is pointed at them again, and the tags are rewritten to match. Nothing happens while
     * mTXCloudVideoView has no tag, which holds until onUserVideoAvailable sets both tags.
     */
    private void selectVideoView() {

        if (mTXCloudVideoView.getTag() != null) {

            if (mTXCloudVideoView.getTag().toString().equals("local")) {

                // mTXCloudVideoView currently shows the camera, so the other view's tag is the
                // remote user id.
                String userId = mTXCVVLocalPreviewView.getTag().toString();

                mTXCloudVideoView.onDestroy();
                mTXCVVLocalPreviewView.onDestroy();

                TextureView textureView = new TextureView(AskDoctorVideoActivity.this);
                mTXCVVLocalPreviewView.addVideoView(textureView);
                // The camera moves into mTXCVVLocalPreviewView and the remote stream into
                // mTXCloudVideoView below, each tagged to match for the next swap.
                mTRTCCloud.updateLocalView(mTXCVVLocalPreviewView);
                mTXCVVLocalPreviewView.setTag("local");


                TextureView remoteTextureView = new TextureView(AskDoctorVideoActivity.this);
                mTXCloudVideoView.addVideoView(remoteTextureView);
                //远程
                mTRTCCloud.updateRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mTXCloudVideoView);

                mTXCloudVideoView.setTag(userId);

            } else {

                // Reverse case: the camera goes into mTXCloudVideoView and the remote stream into
                // mTXCVVLocalPreviewView. Example: after onUserVideoAvailable tags
                // mTXCloudVideoView with the peer id and the preview view with "local", this
                // branch runs.
                String userId = mTXCloudVideoView.getTag().toString();

                mTXCloudVideoView.onDestroy();
                mTXCVVLocalPreviewView.onDestroy();

                TextureView textureView = new TextureView(AskDoctorVideoActivity.this);
                mTXCloudVideoView.addVideoView(textureView);
                mTRTCCloud.updateLocalView(mTXCloudVideoView);
                mTXCloudVideoView.setTag("local");


                TextureView remoteTextureView = new TextureView(AskDoctorVideoActivity.this);
                mTXCVVLocalPreviewView.addVideoView(remoteTextureView);
                //远程
                mTRTCCloud.updateRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mTXCVVLocalPreviewView);

                mTXCVVLocalPreviewView.setTag(userId);

            }

        }


    }

    private volatile boolean initSmallPosition = true;
    private volatile boolean localIsBig = false;
    /**
     * Main-thread handler used to delay the ringtone start after entering the room.
     */
    private Handler handler = new Handler();


    private void switchVideoView() {

        if (mRemoteUidList.isEmpty()) {
            return;
        }

        float x = mTXCloudVideoView.getX();
        float y = mTXCloudVideoView.getY();

        mTXCloudVideoView.setScaleX(1.0f);
        mTXCloudVideoView.setScaleY(1.0f);
        mTXCloudVideoView.setX(0);
        mTXCloudVideoView.setY(0);

        int swContainerWidth = DisplayUtil.getScreenWidth(this);
        int swContainerHeight = DisplayUtil.getScreenHeight(this);

        int fvWidth = DisplayUtil.dip2px(this, 90);
        int fvHeight = DisplayUtil.dip2px(this, 160);
        mTXCVVLocalPreviewView.setScaleX((float) fvWidth / swContainerWidth);
        mTXCVVLocalPreviewView.setScaleY((float) fvHeight / swContainerHeight);

        if (initSmallPosition) {
            int initX = swContainerWidth - DisplayUtil.dip2px(this, 15) - fvWidth - (swContainerWidth - fvWidth) / 2;
            int initY = DisplayUtil.dip2px(this, 80) - (swContainerHeight - fvHeight) / 2;

            mTXCVVLocalPreviewView.setX(initX);
            mTXCVVLocalPreviewView.setY(initY);
            initSmallPosition = false;
        } else {
            mTXCVVLocalPreviewView.setX(x);
            mTXCVVLocalPreviewView.setY(y);
        }

        TXCloudVideoView txCloudVideoView = mTXCloudVideoView;
        mTXCloudVideoView = mTXCVVLocalPreviewView;
        mTXCVVLocalPreviewView = txCloudVideoView;
        txCloudVideoView.setOnClickListener(null);
        mTXCloudVideoView.setOnClickListener(switchListener);
        localIsBig = !localIsBig;
        mRlVideoViewBg.bringToFront();

    }


    /**
     * Click handler on the tapped video view. NoDoubleClickUtils drops rapid repeat taps, so one
     * tap never triggers two swaps back to back.
     */
    View.OnClickListener switchListener = v -> {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        selectVideoView();
    };


    private void initSmallVideoView() {

        int swContainerWidth = DisplayUtil.getScreenWidth(this);
        int swContainerHeight = DisplayUtil.getScreenHeight(this);

        int fvWidth = DisplayUtil.dip2px(this, 90);
        int fvHeight = DisplayUtil.dip2px(this, 160);
        mTXCloudVideoView.setScaleX((float) fvWidth / swContainerWidth);
        mTXCloudVideoView.setScaleY((float) fvHeight / swContainerHeight);

        if (initSmallPosition) {
            int initX = swContainerWidth - DisplayUtil.dip2px(this, 15) - fvWidth - (swContainerWidth - fvWidth) / 2;
            int initY = DisplayUtil.dip2px(this, 80) - (swContainerHeight - fvHeight) / 2;

            mTXCloudVideoView.setX(initX);
            mTXCloudVideoView.setY(initY);
            initSmallPosition = false;

        }

    }

    /**
     * Asks the backend to initialise a video room for the logged-in staff member. On a parsable
     * reply that carries data, it continues to enterRoom on the UI thread. The progress dialog
     * shown here is dismissed by the network-failure branch or by onEnterRoom.
     */
    private void createRoom() {
        try {
            showProgressDialog();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roomCreatorType", SoftApplication.softApplication.getUserInfo().stafftype);
            jsonObject.put("userID", SoftApplication.softApplication.getUserInfo().staffid);

            String requestBody = jsonObject.toString();

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), requestBody);

            Request okRequest = new Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                    .addHeader("appversion", SoftApplication.softApplication.getAppVersionName())
                    .url(SoftApplication.softApplication.getAppInfo().new_service + "/interrogation/nurse/video/room/init")
                    .post(body).build();


            OKHelper.getInstance().okHttpClient.newCall(okRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        ToastUtil.showToast(AskDoctorVideoActivity.this, "创建房间失败");
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // The body is read on the OkHttp thread, before switching to the UI thread.
                    final String data = NetUtil.bodyOf(response);

                    runOnUiThread(() -> {
                        // A non-success status shows the code and message joined with no
                        // separator, e.g. "404Not Found".
                        if (!response.isSuccessful()) {
                            ToastUtil.showToast(AskDoctorVideoActivity.this, response.code() + response.message());
                        } else {
                            try {
                                RoomInfoEntity roomInfoEntity = new Gson().fromJson(data, RoomInfoEntity.class);
                                // A reply without data returns without entering the room.
                                if (roomInfoEntity == null || roomInfoEntity.getData() == null) {
                                    return;

                                }

                                enterRoom(roomInfoEntity.getData());
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }

                    });


                }
            });

        } catch (Exception e) {
            // Reached when building the JSON or reading user and app info throws before the
            // request is queued.
            ToastUtil.showToast(AskDoctorVideoActivity.this, "创建房间失败");
        }

    }


    @Override
    public void dealLogicAfterInitView() {
    }

    /**
     * Binds views and resets the remote bookkeeping. It runs before createRoom because the room
     * callbacks use these fields.
     */
    @Override
    public void initView() {

        doctorid = SoftApplication.softApplication.getUserInfo().staffid;

        mRlViewBg = findViewById(R.id.mRlViewBg);
        mRlCallBg = findViewById(R.id.mRlCallBg);
        mRlVideoViewBg = findViewById(R.id.mRlVideoViewBg);
        mTvBgHandUp = findViewById(R.id.mTvBgHandUp);
        mRvMsg = findViewById(R.id.mRvMsg);
        mEditText = findViewById(R.id.mEditText);
        mLlSwitchover = findViewById(R.id.mLlSwitchover);
        mLlHangup = findViewById(R.id.mLlHangup);
        mTvSendMessage = findViewById(R.id.mTvSendMessage);
        mTXCVVLocalPreviewView = findViewById(R.id.mMainTXCloudVideoView);
        mTXCloudVideoView = findViewById(R.id.mTXCloudVideoView);
        // Tapping this view swaps the local and remote renders through switchListener.
        mTXCloudVideoView.setOnClickListener(switchListener);
        mRemoteUidList = new ArrayList<>();
        mRemoteViewList = new ArrayList<>();
        mRemoteViewList.add(mTXCloudVideoView);
    }

    @Override
    public void onClickEvent(View v) {

    }

    /**
     * Same setup order as dealLogicBeforeInitView, for the case where permissions are granted
     * after being requested.
     */
    @Override
    protected void onPermissionGranted() {
        initView();
        createRoom();
        initAdapter();
        initListener();
    }

    /**
     * Wires the chat list. Only taps on the image of a type 2 (image) item react: they open a
     * dialog with a zoomable view that Glide loads from the stored URL.
     */
    private void initAdapter() {
        mRvMsg.setLayoutManager(new LinearLayoutManager(this));
        msgAdapter = new MsgAdapter(msgListData);
        mRvMsg.setAdapter(msgAdapter);
        msgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (msgListData.get(position).getItemType() == 2) {

                if (view.getId() == R.id.iv_chat_image) {
                    String imagePath = msgListData.get(position).getImagePath();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    android.view.LayoutInflater factory = getLayoutInflater();
                    View view1 = factory.inflate(R.layout.layout_view, null);
                    ZoomImageView imageView = view1.findViewById(R.id.image);
                    Glide.with(this).load(imagePath).into(imageView);
                    builder.setView(view1);
                    AlertDialog dialog = builder.show();
                    // Selecting the zoomed image closes the dialog.
                    imageView.setOnImageSelectListener(dialog::dismiss);
                }
            }
        });
    }

    /**
     * 初始化点击、软键盘和消息监听
     */
    private void initListener() {
        // Type 1 is a quit before or during waiting; the hang-up button below uses type 2, per
        // quitRoom's contract.
        mTvBgHandUp.setOnClickListener(v -> quitRoom(mRoomId, 1));
        mLlSwitchover.setOnClickListener(v -> {
            mIsFrontCamera = !mIsFrontCamera;
            // mTXDeviceManager is assigned in enterRoom.
            mTXDeviceManager.switchCamera(mIsFrontCamera);
        });

        mLlHangup.setOnClickListener(v -> quitRoom(mRoomId, 2));//挂断
        // mLlEdit is looked up here rather than in initView; the keyboard-hide listener and
        // sendMessage's success path both use it.
        mLlEdit = findViewById(R.id.mLlEdit);
        mTvSendMessage.setOnClickListener(v -> {
            // Whitespace-only input is ignored, and the trimmed text is what gets sent.
            if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                return;
            }
            sendMessage(mEditText.getText().toString().trim());
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Closing the keyboard also closes the chat input bar and clears the EditText
                // focus.
                isShowMessage = false;
                mLlEdit.setVisibility(View.GONE);
                changeChatStatus(isShowMessage);
            }
        });

        // Both listeners are removed again in onDestroy. The simple listener handles incoming text
        // and the advanced listener handles images.
        V2TIMManager.getInstance().addSimpleMsgListener(v2TIMSimpleMsgListener);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(v2TIMAdvancedMsgListener);

    }

    /**
     * 失去焦点 隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a fresh touch-down checks the focus. The event is always passed on, so the tapped
        // view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns true when the focused view is an EditText and the touch lies outside its rectangle
     * in the window. Bounds are strict: for an EditText at left 100 with width 200 (right 300), a
     * touch at x = 300 counts as outside and hides the keyboard, while x = 150 keeps it.
     * Non-EditText focus, or no focus, returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;

    }

    /**
     * 改变聊天输入状态
     *
     * @param isEditTextShow true:软键盘弹出 false:软键盘隐藏
     */
    private void changeChatStatus(boolean isEditTextShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isEditTextShow) {
            // Focus is requested first because showSoftInput acts on a focused view.
            mEditText.requestFocus();
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            mEditText.clearFocus();
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage(String sendText) {
        // Nothing is sent until a peer id is known from onRemoteUserEnterRoom or
        // onUserVideoAvailable.
        if (TextUtils.isEmpty(joinUserId)) {
            return;
        }
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(sendText);
        // Sent as a one-to-one message to joinUserId with no group id. On success the input is
        // cleared and the text is appended locally as a type 1 item, because the receive listener
        // drops messages whose sender is this user.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, joinUserId, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, true, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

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
                ToastUtil.showToast(AskDoctorVideoActivity.this, "发送消息失败" + i + s);
            }
        });
    }


    /**
     * Accepts a one-to-one text only when it comes from the current peer. Own echoes, messages
     * that arrive before a peer is known and messages from anyone else are dropped.
     */
    V2TIMSimpleMsgListener v2TIMSimpleMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            super.onRecvC2CTextMessage(msgID, sender, text);

            //收到消息
            if (sender.getUserID().equals(mUserId)) {//自己发的消息不添加
                return;
            }

            if (TextUtils.isEmpty(joinUserId)) {
                return;
            }

            if (!sender.getUserID().equals(joinUserId)) {
                return;
            }
            msgListData.add(new MsgEntity(text, "", sender.getNickName(), 1));
            msgAdapter.notifyDataSetChanged();
            mRvMsg.scrollToPosition(msgListData.size() - 1);
        }
    };

    /**
     * Applies the same filtering to image messages (element type 3). Only the first entry of the
     * image list is shown, stored with its URL as a type 2 item.
     */
    V2TIMAdvancedMsgListener v2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);

            if (msg.getElemType() == 3) {//图片类型
                if (msg.getUserID().equals(mUserId)) {//自己发的消息不添加
                    return;
                }

                if (TextUtils.isEmpty(joinUserId)) {
                    return;
                }

                if (!msg.getUserID().equals(joinUserId)) {
                    return;
                }

                List<V2TIMImageElem.V2TIMImage> imageList = msg.getImageElem().getImageList();
                // An image message with an empty image list is ignored instead of failing on
                // get(0).
                if (imageList.size() == 0) {
                    return;
                }
                V2TIMImageElem.V2TIMImage v2TIMImage = imageList.get(0);
                msgListData.add(new MsgEntity("", v2TIMImage.getUrl(), msg.getNickName(), 2));
                msgAdapter.notifyDataSetChanged();
                mRvMsg.scrollToPosition(msgListData.size() - 1);
            }


        }
    };


    /**
     * 进入房间：登录 IM，启动本地预览和本地声音采集，然后调用 TRTCCloud.enterRoom
     */

    private void enterRoom(RoomInfoEntity.DataBean dataBean) {
        // IM login runs alongside the TRTC setup below, which does not wait for it. A login
        // failure is only logged.
        V2TIMManager.getInstance().login(dataBean.getUserID(), dataBean.getUserSign(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // After login, the IM nickname is set to the staff name.
                V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                info.setNickname(SoftApplication.softApplication.getUserInfo().name);
                V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            }


            @Override
            public void onError(int i, String s) {
                LogUtil.log("登录" + i + s);
            }
        });

        //获取实例
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        //事件监听
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));
        mTXDeviceManager = mTRTCCloud.getDeviceManager();

        mRoomId = dataBean.getRoomID();
        mUserId = dataBean.getUserID();
        privateMapKey = dataBean.getPrivateMapKey();

        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = dataBean.getSdkAppID();
        trtcParams.userId = mUserId;
        // Throws NumberFormatException for a non-numeric room id. createRoom's reply handler
        // catches it as a RuntimeException, and by then the IM login has already been started.
        trtcParams.roomId = Integer.parseInt(mRoomId);
        trtcParams.userSig = dataBean.getUserSign();
        trtcParams.privateMapKey = privateMapKey;


        //启动本地预览
        mTRTCCloud.startLocalPreview(mIsFrontCamera, mTXCVVLocalPreviewView);
        //启动本地声音采集
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
        //进入视频通话
        mTRTCCloud.enterRoom(trtcParams, 0);


    }

    /**
     * Receives TRTC room events. As an inner class it reads and changes the activity's fields
     * directly; it also keeps a weak reference, which only onError uses.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {

        private final WeakReference<AskDoctorVideoActivity> mContext;

        public TRTCCloudImplListener(AskDoctorVideoActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        /**
         * 进入房间结果
         */
        @Override
        public void onEnterRoom(long result) {
            // TRTC reports a positive result as the time taken to enter, in milliseconds, and a
            // negative one as an error code; zero changes nothing here.
            super.onEnterRoom(result);
            if (result > 0) {
                dismissProgressDialog();
                if (handler != null) {
                    // The ringtone starts half a second after entering and loops until the peer
                    // enters or the activity is destroyed.
                    handler.postDelayed(() -> startMusic(), 500);
                }
                // Registers the room with the backend, which starts the heartbeat on success.
                netRoomService();
            } else if (result < 0) {
                try {
                    // A failed entry tears down TRTC and closes the screen without sending the
                    // backend quit request.
                    exitRoom();
                    finish();
                    ToastUtil.showToast(AskDoctorVideoActivity.this, "进入房间失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }


        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // The peer id is known from here on, and chat sending and receiving depend on it.
            joinUserId = userId;
            stopMusic();
            // Deletes any earlier one-to-one conversation with this peer, so old messages are
            // removed when a new call starts.
            clearRoomChatMessage();

        }


        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // Ignored while this side is already quitting, so a local hang-up does not trigger a
            // second quit.
            if (isQuitRequested) return;
            // Marks the end as the peer's, which makes remoteUserLeaveRoom show the peer hung-up
            // toast.
            isVideoFinish = true;
            quitRoom(mRoomId, 2);
        }


        @Override
        public void onUserVideoAvailable(String userId, boolean available) {

            Log.d(TAG, "onUserVideoAvailable imUserID " + userId + ", mUserCount " + mUserCount + ",available " + available);

            int index = mRemoteUidList.indexOf(userId);
            if (available) {

                // A repeated available=true for the same user neither re-adds it nor rebinds
                // views.
                if (index != -1) {
                    //重复
                    return;
                }

                joinUserId = userId;//聊天对方id
                mRemoteUidList.add(userId);


                // Binds the new uid to mTXCloudVideoView with the small stream; selectVideoView
                // then rebinds both views with the big stream.
                refreshRemoteVideoViews();

                if (mRemoteUidList.size() > 0) {
                    // Switches from the waiting layout to the video layout.
                    mRlViewBg.setVisibility(View.VISIBLE);
                    mRlCallBg.setVisibility(View.GONE);
                }

                //大的
                mTXCloudVideoView.setTag(userId);
                //小的
                mTXCVVLocalPreviewView.setTag("local");
                // With these tags, selectVideoView takes its else branch: the camera goes into
                // mTXCloudVideoView and the peer's stream into mTXCVVLocalPreviewView.
                selectVideoView();


            } else {
                if (index == -1) {
                    return;
                }
                // When video becomes unavailable, rendering stops, the uid is removed, and the
                // remaining uids are paired with views again.
                mTRTCCloud.stopRemoteView(userId);
                mRemoteUidList.remove(index);
                refreshRemoteVideoViews();

            }
        }

        /**
         * Pairs uids with views by index. Example: with one view and uids [A], the view is shown
         * with A's small stream; with uids [] it is hidden; a second uid B would get no view.
         */
        private void refreshRemoteVideoViews() {


            for (int index = 0; index < mRemoteViewList.size(); ++index) {
                if (index < mRemoteUidList.size()) {
                    String userId = mRemoteUidList.get(index);
                    mRemoteViewList.get(index).setVisibility(View.VISIBLE);
                    // 设置好 remote userId 与视频显示 View 的映射
                    mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, mRemoteViewList.get(index));

                } else {
                    mRemoteViewList.get(index).setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            // The weak reference is checked before the toast is shown. Only the enter-room failure
            // code also leaves the room and finishes.
            AskDoctorVideoActivity activity = mContext.get();
            if (activity != null) {
                Toast.makeText(activity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                if (errCode == TXLiteAVCode.ERR_ROOM_ENTER_FAIL) {
                    activity.exitRoom();
                    finish();
                }
            }
        }

    }

    /**
     * 删除与对方的会话消息
     */
    private void clearRoomChatMessage() {
        // One-to-one conversation ids use the "c2c_" prefix followed by the peer id.
        String conversationID = String.format("c2c_%s", joinUserId);
        V2TIMManager.getConversationManager().deleteConversation(conversationID, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                // Both outcomes are only logged.
                Log.i("cd=====", "failure, code:" + i + ", desc:" + s);
            }

            @Override
            public void onSuccess() {
                Log.i("cd=====", "删除消息success");
            }
        });
    }


    /**
     * Tells the backend that this nurse has created the room. Only a successful reply starts the
     * five-second heartbeat; a failure is ignored, so no heartbeat runs.
     */
    private void netRoomService() {

        String token = SharedPrefHelper.getInstance().getTookenValue();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomID", mRoomId);
            jsonObject.put("roomCreator", SoftApplication.softApplication.getUserInfo().staffid);
            jsonObject.put("roomCreatorType", "nurse");//护士
            jsonObject.put("userName", SoftApplication.softApplication.getUserInfo().name);
            jsonObject.put("enterType", "1005");

            String memberName = jsonObject.toString();

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), memberName);
            Request okRequest = new Request.Builder().header("DN-ACCESS-TOKEN", token)
                    .url(SoftApplication.softApplication.getAppInfo().new_service + "/interrogation/nurse/video/room/create")
                    .post(body).build();
            OKHelper2.getInstance().okHttpClient.newCall(okRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, final Response response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                // Posts the first beat at once; heartBeatRun reschedules itself
                                // after that.
                                mainHandler.post(heartBeatRun);//启动心跳
                            }

                        }

                    });

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Main-thread handler that owns the heartbeat loop; onDestroy removes heartBeatRun from it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Sends one heartbeat and reposts itself 5000 ms later. It therefore fires at 0, 5, 10 s and
     * so on after netRoomService succeeds, until it is removed.
     */
    private Runnable heartBeatRun = new Runnable() {
        @Override
        public void run() {
            heartBeat(mUserId, mRoomId);
            mainHandler.postDelayed(heartBeatRun, 5000);
        }
    };

    /**
     * Posts this user's presence in the room to the heartbeat service. The reply only affects
     * logging and failures are only logged, so a missed heartbeat never ends the call here.
     */
    public void heartBeat(String member, String roomId) {

        try {

            String token_user_id = SharedPrefHelper.getInstance().getTookenValue();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", member);
            jsonObject.put("roomID", roomId);
            jsonObject.put("userType", "0");
            jsonObject.put("creatorID", SoftApplication.softApplication.getUserInfo().accountid);
            jsonObject.put("creatorType", "user");
            jsonObject.put("applicationSource", "app");

            String memberName = jsonObject.toString();

            // 组装requestbody
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), memberName);
            // Uses the HEART_PATH base and the ACCESS-TOKEN header, unlike the other requests,
            // which use new_service and DN-ACCESS-TOKEN.
            Request okRequest = new Request.Builder().url(BussinessConstants.HEART_PATH + "/interrogation/heartbeat/connection")
                    .header("ACCESS-TOKEN", token_user_id)
                    .post(body).build();

            OKHelper2.getInstance().okHttpClient.newCall(okRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("tag===", "heartBeat->exception: " + e.toString());

                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    if (response.isSuccessful()) {
                        Log.i("tag===", "heartBeat->response: " + response.code() + "|" + response.message());
                    }

                }


            });

        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }


    /**
     * 退出房间：停止本地音视频采集，退出 TRTC 房间并销毁实例
     */

    private void exitRoom() {
        // Order matters: stop capture, leave the room, then detach the listener so no further
        // callbacks reach this activity, then release the shared SDK instance.
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        // Clearing the field makes a second call skip the SDK calls and only destroy the shared
        // instance.
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
    }


    @Override
    public void onBackPressed() {
        // With no remote user yet, back quits directly as type 1. Once someone is connected, it
        // asks for confirmation first.
        if (mRemoteUidList.size() == 0) {
            quitRoom(mRoomId, 1);
        } else {
            showHangUpDialog();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the heartbeat loop and ringtone and unregisters both IM listeners; TRTC teardown
        // happens in exitRoom on the quit paths.
        super.onDestroy();
        mainHandler.removeCallbacks(heartBeatRun);
        stopMusic();

        if (v2TIMSimpleMsgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(v2TIMSimpleMsgListener);
        }

        if (v2TIMAdvancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(v2TIMAdvancedMsgListener);
        }

    }

    /**
     * 挂断对话框
     */
    private void showHangUpDialog() {
        // The tv_jixu button calls remoteUserLeaveRoom(2) directly, which skips the backend quit
        // request; tv_quxiao only closes the dialog.
        dlg1 = new Dialog(this, R.style.dialog_cancle_order);
        View dlgView1 = View.inflate(this, R.layout.dialog_paidui, null);
        dlg1.setContentView(dlgView1);
        Window window1 = dlg1.getWindow();
        WindowManager.LayoutParams lp3 = window1.getAttributes();
        // Dialog width is fixed at 270 dp, converted to pixels.
        lp3.width = DisplayUtil.dip2px(this, 270);
        window1.setAttributes(lp3);
        window1.setGravity(Gravity.CENTER);
        TextView tv_jixu = (TextView) dlgView1.findViewById(R.id.tv_jixu);
        TextView tv_quxiao = (TextView) dlgView1.findViewById(R.id.tv_quxiao);
        tv_jixu.setOnClickListener(v -> {
            dlg1.dismiss();
            remoteUserLeaveRoom(2);
        });
        tv_quxiao.setOnClickListener(view -> dlg1.dismiss());
        dlg1.show();

    }


    /**
     * The backend quit comes first. Local teardown runs only after a successful reply, so on an
     * HTTP or network failure the call stays open. Type 2 marks a hang-up by the peer or this
     * side, type 1 a quit before or during waiting. A call while a quit request is on its way does
     * nothing.
     */
    public void quitRoom(String roomId, int type) {
        // The flag is set before the request, so any further quit trigger during the request
        // returns here.
        if (isQuitRequested) {
            return;
        }
        isQuitRequested = true;

        try {
            String url = SoftApplication.softApplication.getAppInfo().new_service + "/interrogation/tencent/double/video/room/quit";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("creatorID", SoftApplication.softApplication.getUserInfo().staffid);
            jsonObject.put("creatorType", "nurse");//护士
            jsonObject.put("roomID", roomId);


            String memberName = jsonObject.toString();

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), memberName);
            Request request = new Request.Builder().url(url)
                    .post(body)
                    .addHeader("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                    .addHeader("appversion", SoftApplication.softApplication.getAppVersionName())
                    .build();

            OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Clearing the flag on failure lets the user try again.
                    isQuitRequested = false;
                    ToastUtil.showToast(AskDoctorVideoActivity.this, "退出房间失败");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (!response.isSuccessful()) {
                        isQuitRequested = false;
                        ToastUtil.showToast(AskDoctorVideoActivity.this, response.code() + response.message());
                    } else {
                        //请求成功了

                        runOnUiThread(() -> remoteUserLeaveRoom(type));
                    }
                }
            });

        } catch (Exception e) {
            // Reached when building the JSON or the request throws before anything is queued.
            isQuitRequested = false;
            ToastUtil.showToast(this, "退出房间异常");
        }
    }

    /**
     * Final local teardown, shared by the quit path and the hang-up dialog: delete the chat
     * conversation, leave TRTC, then finish.
     */
    private void remoteUserLeaveRoom(int type) {
        clearRoomChatMessage();
        exitRoom();
        // Example: the peer leaves, isVideoFinish becomes true, quitRoom with type 2 succeeds, and
        // this toast shows. A local hang-up also uses type 2 but leaves isVideoFinish false, so no
        // toast appears.
        if (isVideoFinish && type == 2) {
            ToastUtil.showToast(this, "对方已挂断");
        }
        finish();

    }


    /**
     * Created anew by each startMusic call. stopMusic releases it but leaves the field set.
     */
    private MediaPlayer mediaPlayer;

    private void startMusic() {
        // Looping ringtone on the music stream, started from onEnterRoom's delayed post.
        mediaPlayer = MediaPlayer.create(this, R.raw.callring);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    /**
     * Stops and releases the player only when it is playing. The field is not cleared, so a later
     * call, such as onDestroy after the peer's arrival already stopped the ring, calls isPlaying
     * on a released player; that throws IllegalStateException, which the catch swallows.
     */
    private void stopMusic() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {

        }

    }


}
