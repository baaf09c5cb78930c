/*
 * Base activity that fixes a set order of startup hooks for every screen and ties each screen to
 * the app's two IM SDKs and a push broadcast. onCreate applies the window flags, then calls
 * setContentLayout, binds views with ButterKnife, runs dealLogicBeforeInitView, initView and
 * dealLogicAfterInitView, and finally registers the EMClient connection listener, the V2TIM SDK
 * and conversation listeners and a broadcast receiver; onDestroy removes them again.
 * SoftApplication.unDestroyActivityList is the shared state: its last entry is taken as the
 * foreground screen, and only an activity of that class shows the IM message popup, the
 * forced-logout dialog or the video-request dialog. The remaining helpers build title bars,
 * toasts, progress dialogs, a list empty-view header and soft-keyboard hiding for subclasses.
 */
package com.brameria.hshhylyh.framework.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.pridatec.im.util.IMLogUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.login.activity.LoginByVerificationCodeActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.splash.SDKInitUtil;
import com.brameria.hshhylyh.tencentIM.MessageChatListActivity;
import com.brameria.hshhylyh.tengxunvideonurse.VideoCallMainActivity;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.BuryingPointUtil;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.video.AnswerVideoActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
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
 * Subclasses supply the layout and the four abstract hooks; because the class is its own
 * View.OnClickListener, a subclass can pass this to setOnClickListener and handle every click in
 * onClickEvent.
 */
public abstract class BaseActivity extends FragmentActivity implements
        View.OnClickListener {
    /**
     * Added to EMClient in onCreate and removed in onDestroy, both only when SharedPrefHelper
     * reports that this is not the first run.
     */
    private MyConnectionListener myConnectionListener = new MyConnectionListener();
    /**
     * Both callbacks act only on the first conversation in the list and hand it to showPushDialog;
     * a null or empty list is ignored.
     */
    V2TIMConversationListener v2TIMConversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            super.onNewConversation(conversationList);
            if (conversationList != null && conversationList.size() > 0) {
                V2TIMConversation v2TIMConversation = conversationList.get(0);
                v2TIMConversation.getLastMessage();
                showPushDialog(v2TIMConversation);
            }
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            super.onConversationChanged(conversationList);
            //消息更新了
            if (conversationList != null && conversationList.size() > 0) {
                V2TIMConversation v2TIMConversation = conversationList.get(0);
                v2TIMConversation.getLastMessage();
                showPushDialog(v2TIMConversation);
            }
        }
    };
    /**
     * A kick-off leads to the forced-logout dialog with type 3, an expired user signature leads to
     * fetching a new one, and a connect failure only reaches the superclass.
     */
    V2TIMSDKListener v2TIMSDKListener = new V2TIMSDKListener() {
        @Override
        public void onKickedOffline() {
            super.onKickedOffline();
            checkIMLoginFailure();

        }

        @Override
        public void onUserSigExpired() {
            super.onUserSigExpired();
            getUserSigExpired();
        }

        @Override
        public void onConnectFailed(int code, String error) {
            super.onConnectFailed(code, error);
        }
    };

    protected Resources resources;
    public Bundle savedInstanceState;
    /**
     * Read in onCreate before setContentLayout, so a subclass must set it in a field initializer
     * or constructor; setting it later in initView has no effect.
     */
    public boolean isAllowFullScreen;
    /**
     * dispatchTouchEvent checks this flag; a subclass sets it to false to keep the keyboard open
     * when the user taps outside the focused EditText.
     */
    protected Boolean IS_AUTO_HIDE_SOFT_INPUT = true;
    /**
     * Holds the last popup built by DialogUtil.createIMTopDialog in showPushDialog; no other
     * method in this class reads it.
     */
    Dialog imDialog;
    /**
     * At most one progress dialog is tracked; showProgressDialog replaces it, and onPause and
     * onDestroy dismiss it if it is showing.
     */
    private ProgressDialog progressDialog;
    protected SharedPrefHelper sharedp;


    protected SoftApplication softApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // isConflict is saved by onSaveInstanceState after the logout dialog was shown, so a
        // screen recreated in that state goes straight to LoginActivity; the early return skips
        // the layout, the hooks and every listener and receiver registration, which is why the
        // unregisterReceiver call in onDestroy sits inside a try/catch.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            finish();
            startActivity(new Intent(BaseActivity.this, LoginActivity.class));
            return;
        }

        if (!SharedPrefHelper.getInstance().getIsFirstRun()) {
            //注册连接监听
            EMClient.getInstance().addConnectionListener(myConnectionListener);
            Log.i("BaseLog","========= EMClient.getInstance()======connected====="+EMClient.getInstance().isConnected());
        }


        this.resources = getResources();
        this.savedInstanceState = savedInstanceState;
        softApplication = (SoftApplication) getApplicationContext();
        // Appending here makes this activity the new last entry, which showPushDialog,
        // showConflictDialog and setDialog treat as the foreground screen; onDestroy removes it.
        SoftApplication.unDestroyActivityList.add(this);
        softApplication.getAppInfo().appHttpServerAddress
                .equals(softApplication.getAppInfo().serverTestAddress);
        sharedp = SharedPrefHelper.getInstance();
        // Both branches call requestWindowFeature, which Android accepts only before content is
        // added, so this must stay ahead of setContentLayout.
        if (isAllowFullScreen) {
            setFullScreen(true);
        } else {
            setFullScreen(false);
        }
        // ButterKnife.bind needs the views that setContentLayout inflates, and the three hooks run
        // after binding so they can use bound fields.
        setContentLayout();
        ButterKnife.bind(this);
        dealLogicBeforeInitView();
        initView();
        dealLogicAfterInitView();

        // On a fresh instance isConflictDialogShow is still false, so the "conflict" intent extra
        // alone decides whether the logout dialog opens at startup.
        if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow) {
            showConflictDialog();
        }

        //禁止app字体大小跟随系统变化
        DisplayMetrics defaultDisplayMetrics = getResources().getDisplayMetrics();
        // Setting scaledDensity equal to density makes sp sizes scale exactly like dp; for
        // example, density 3.0 with a font scale of 1.3 gives scaledDensity 3.9, which is reset to
        // 3.0 here.
        defaultDisplayMetrics.scaledDensity = defaultDisplayMetrics.density;


        // Only broadcasts with this exact action reach the receiver, which calls setDialog;
        // onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.brameria.hshhylyh.receiver.PushMessageReceiver"); //只有持有相同的action的接受者才能接收此广播
        registerReceiver(receivers, filter);
        // Called last, after the hooks; both listeners it adds are removed in onDestroy.
        initIMListener();
    }

    @Override
    protected void onRestart() {
        //禁止app字体大小跟随系统变化
        DisplayMetrics defaultDisplayMetrics = getResources().getDisplayMetrics();
        // Repeats the font-scale reset from onCreate, so sp text stays at dp scale when the user
        // returns to the screen.
        defaultDisplayMetrics.scaledDensity =
                defaultDisplayMetrics.density;
        super.onRestart();
    }

    public void initIMListener() {
        V2TIMManager.getInstance().addIMSDKListener(v2TIMSDKListener);
        V2TIMManager.getConversationManager().addConversationListener(v2TIMConversationListener);
    }

    /**
     * Posts {"staffType": the user's staff type} with the stored access token as the
     * DN-ACCESS-TOKEN header. A response with code 0 stores its "data" string as the new Tencent
     * IM user signature and calls SDKInitUtil.initLogin to log in again; any other code shows the
     * server's "message" as a toast. A network failure is only logged, so the signature stays
     * expired.
     */
    private void getUserSigExpired() {
        String url = SoftApplication.softApplication.getAppInfo().gw_oasisapp + "doctors/getTencentUserSign";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
        } catch (JSONException e) {
            // The exception is thrown on the thread that delivered onUserSigExpired, and no
            // request is sent.
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Request request = new Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue()).url(url).post(body).build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("BaseLog", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on OkHttp's background thread; parsing, the preference write
                // and the toast are posted to the UI thread below.
                final String result = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("BaseLog", "------换绑手机号---成功----");
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("code");

                            if (code == 0) {
                                // getString throws when "data" is absent; the catch below swallows
                                // it and nothing is stored.
                                String userSign = jsonObject.getString("data");
                                sharedp.setTencentImUserSign(userSign);
                                SDKInitUtil.initLogin(getApplicationContext());

                            } else {
                                ToastUtil.showToast(BaseActivity.this, jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /**
     * SDK callbacks may arrive off the main thread, so the dialog work is posted; type 3 is passed
     * on to LoginActivity by the dialog's button.
     */
    private void checkIMLoginFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                type = 3;
                showConflictDialog();
            }
        });
    }


    public void showPushDialog(V2TIMConversation v2TIMConversation){
        // The check compares classes, so any live instance of the foreground screen's class passes
        // it, and background screens of other classes ignore the event.
        if (SoftApplication.unDestroyActivityList != null && SoftApplication.unDestroyActivityList.size() > 0
                && SoftApplication.unDestroyActivityList.get(SoftApplication.unDestroyActivityList.size() - 1).getClass() == getClass()) {
            Log.d("Tag","=============showPushDialog1");

            // The chat list, the verification-code login screen and the video answer screen never
            // show the popup.
            if(this instanceof MessageChatListActivity||this instanceof LoginByVerificationCodeActivity||this instanceof AnswerVideoActivity){
                return;
            }
            Log.d("Tag","=============showPushDialog2"+".class"+String.valueOf(this.getClass()));


            V2TIMMessage v2TIMMessage = v2TIMConversation.getLastMessage();
            // A last message that is already read produces no popup, so a change such as marking
            // the conversation read does not pop up again.
            if(v2TIMMessage.isRead()){
                return;
            }
            String fromUser = v2TIMConversation.getShowName();
            String message = "";
            // The preview falls back in order: message text, a voice label, an image label, then a
            // generic "you received a message" text.
            if(v2TIMMessage.getTextElem()!=null&&v2TIMMessage.getTextElem().getText()!=null){
                message = v2TIMMessage.getTextElem().getText();
            }else if(v2TIMMessage.getElemType()== V2TIMMessage.V2TIM_ELEM_TYPE_SOUND){
                message = "[语音]";
            }else if(v2TIMMessage.getElemType()== V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE){
                message = "图片";
            }else{
                message = "您收到一条消息";
            }

            // The parsed bean supplies the sender avatar URL; a message the parser cannot turn
            // into a bean ends the method without a popup.
            TUIMessageBean bean = ChatMessageParser.parseMessage(v2TIMMessage);
            if(bean==null){
                return;
            }
            String faceUrl = bean.getFaceUrl();
            try {
                // Any exception outside the inner JSON parse, for example from getCloudCustomData
                // or isEmpty, ends the method without a popup.
                String cloudCustomData = v2TIMMessage.getCloudCustomData();
                if (!cloudCustomData.isEmpty()) {
                    try {
                        // Each flag counts as set when it is boolean true or the string "1". The
                        // checks run in order and each later match overwrites the text, so
                        // "detail" takes priority over the others. For example,
                        // {"finish":"1","solve":"1"} from the other side gives the
                        // consultation-ended text, but adding "detail":true gives the new-order
                        // text instead.
                        JSONObject messageCloudCustom = new JSONObject(cloudCustomData);

                        if (!messageCloudCustom.isNull("finish") && (messageCloudCustom.optBoolean("finish") || messageCloudCustom.optString("finish").equals("1"))) {
                            if (!v2TIMMessage.isSelf()) {

                                if (!messageCloudCustom.isNull("solve") && messageCloudCustom.optString("solve").equals("1")) {
                                    message = "本次问诊已结束！";
                                } else {
                                    message = "请继续问诊，患者未同意结束本次对话!";
                                }
                            }
                        }

                        if (!messageCloudCustom.isNull("appraise") && (messageCloudCustom.optBoolean("appraise") || messageCloudCustom.optString("appraise").equals("1"))) {
                            if (!messageCloudCustom.isNull("evaluationId")) {
                                message = "客户已完成本次服务的评价!";
                            }
                        }

                        if (!messageCloudCustom.isNull("suggest") && (messageCloudCustom.optBoolean("suggest") || messageCloudCustom.optString("suggest").equals("1"))) {
                            if (!messageCloudCustom.isNull("prescribing")) {
                                message = "患者申请开药!";
                            }
                        }
                        if (!messageCloudCustom.isNull("detail") && (messageCloudCustom.optBoolean("detail") || messageCloudCustom.optString("detail").equals("1"))) {
                            message = "您有新的问诊订单，请进入诊室处理";
                        }
                    } catch (Exception e) {
                        // 自定义数据解析失败时沿用默认提示文字
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {

                // Only messages from other users raise a popup; the conversation's @ records are
                // folded into two flags.
                if (!v2TIMMessage.isSelf()) {
                    List<V2TIMGroupAtInfo> v2TIMGroupAtInfoList = v2TIMConversation.getGroupAtInfoList();
                    String atInfo = "";
                    boolean isAtMe = false;
                    boolean isAtAll = false;
                    for (V2TIMGroupAtInfo v2TIMGroupAtInfo : v2TIMGroupAtInfoList) {
                        if (v2TIMGroupAtInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ME) {
                            isAtMe = true;
                        } else if (v2TIMGroupAtInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ALL) {
                            isAtAll = true;
                        }
                    }
                    // The three non-empty combinations map to an @-me tag, an @-all tag or both;
                    // when neither flag is set the tag stays empty.
                    if (isAtMe && !isAtAll) {
                        atInfo = "[有人@我]";
                    } else if (!isAtMe && isAtAll) {
                        atInfo = "[@所有人]";
                    } else if (isAtMe && isAtAll) {
                        atInfo = "[有人@我][@所有人]";
                    }
                    imDialog = DialogUtil.createIMTopDialog(this, fromUser, atInfo, message, faceUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the default display of this window, in pixels.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 设置是否全屏
     *
     * @param isFullScreen true 全屏, false取消全屏
     */
    public void setFullScreen(boolean isFullScreen) {
		/* 设置是否全屏 */
        if (isFullScreen) {
            // Both branches remove the title bar; only true adds the fullscreen flag, which hides
            // the status bar.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        }
    }

    /**
     * 设置内容布局
     */
    public abstract void setContentLayout();

    /**
     * @param msg
     * @说明 弹出提示<br>
     */
    public void showToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * @param msg
     * @说明 弹出提示<br>
     */
    public void showToastLong(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg,
                Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * @param msgResId
     * @说明 弹出提示<br>
     */
    public void showToast(int msgResId) {
        Toast toast = Toast.makeText(getApplicationContext(), msgResId,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * @说明 处理逻辑事件<br>
     */
    public abstract void dealLogicBeforeInitView();

    /**
     * @说明 处初始化控件<br>
     */
    public abstract void initView();

    /**
     * @说明 处理逻辑事件<br>
     */
    public abstract void dealLogicAfterInitView();

    /**
     * @param request
     * @param listener
     * @说明 网络请求的接口，首先会进行网络状态判断<br>
     */
    public void getNetWorkDate(com.brameria.hshhylyh.framework.network.Request request,
                               HttpRequestAsyncTask.OnCompleteListener listener) {
        // When no network device is available only a toast appears and the listener is never
        // invoked, so a caller that showed a progress dialog before calling must dismiss it on
        // that path itself.
        if (NetUtil.isNetDeviceAvailable(softApplication)) {
            softApplication.requestNetWork(request, listener);
        } else {
            showToast(R.string.network_is_not_available);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("BUILD_TYPE", true + "");
        // Pairs with MobclickAgent.onPause in onPause so that the analytics session tracks this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        // All clicks on views that use this activity as listener end up in onClickEvent.
        onClickEvent(v);
    }

    /**
     * @说明 控件的事件点击<br>
     */
    public abstract void onClickEvent(View v);

    @Override
    protected void onDestroy() {
        // The cleanup below removes the receiver, the list entry and all three IM listeners, each
        // of which onCreate added.
        super.onDestroy();
        // 确保dialog在activity结束之前被取消
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (receivers != null) {
            try {
                unregisterReceiver(receivers);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Removing the entry hands the "foreground" role in the shared list to the previous
        // activity.
        SoftApplication.unDestroyActivityList.remove(this);

        if (!SharedPrefHelper.getInstance().getIsFirstRun()) {
            EMClient.getInstance().removeConnectionListener(myConnectionListener);
        }
        if (v2TIMSDKListener != null) {
            V2TIMManager.getInstance().removeIMSDKListener(v2TIMSDKListener);

        }
        if (v2TIMConversationListener != null) {
            V2TIMManager.getConversationManager().removeConversationListener(v2TIMConversationListener);

        }
    }

    public void showProgressDialog() {
        // Any dialog that is still showing is dismissed first, so at most one progress dialog is
        // visible.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        try {
            // show throws BadTokenException when the window is no longer valid, such as during
            // finishing; it is logged and the dialog just does not appear.
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        // Only a showing dialog is dismissed and cleared; a null or hidden one is left as it is.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    // 左侧back
    /** 搜索标题栏的按钮回调: 左侧返回, 右侧"搜索"; content 是输入框当前文字 */
    public interface OnSerachButtonClickListener {
        void onLeftClick(String content, View v);
        void onRightClick(String content, View v);
    }

    /**
     * 搜索标题栏: ll_left(返回)、et_serach(输入框, hint 为提示)、ll_right(搜索)。
     * 当前页若实现 OnSerachButtonClickListener 就把两侧点击(及软键盘的搜索键)交给它，否则左侧只关闭页面。
     */
    public void showSerachtitle(final Activity curActivity, String hint) {
        final EditText et = (EditText) curActivity.findViewById(R.id.et_serach);
        View left = curActivity.findViewById(R.id.ll_left);
        View right = curActivity.findViewById(R.id.ll_right);
        if (et != null && hint != null) {
            et.setHint(hint);
        }
        // The listener is resolved once here, so the current activity must already implement the
        // interface when this is called.
        final OnSerachButtonClickListener l = curActivity instanceof OnSerachButtonClickListener
                ? (OnSerachButtonClickListener) curActivity : null;
        if (left != null) {
            left.setVisibility(View.VISIBLE);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (l != null) {
                        // The left button hands over the trimmed text, or "" when the layout has
                        // no input box; without a listener it only finishes the page.
                        l.onLeftClick(et == null ? "" : et.getText().toString().trim(), v);
                    } else {
                        curActivity.finish();
                    }
                }
            });
        }
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (l != null) {
                        l.onRightClick(et == null ? "" : et.getText().toString().trim(), v);
                    }
                }
            });
        }
        if (et != null && right != null) {
            // The keyboard's search key triggers a click on the right view, so it takes the same
            // path as the search button; it is wired only when both views exist.
            et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                    if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                        right.performClick();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 下拉菜单页面的标题栏: these screens are opened from a menu, and their title bar only leads back.
     */
    public void dealDropDown(final Activity curActivity) {
        // Gives drop-down pages the same back behavior as dealBack.
        dealBack(curActivity);
    }

    public void dealBack(final Activity curActivity) {
        View left = curActivity.findViewById(R.id.ll_left);

        if (left != null) {
            left.setVisibility(View.VISIBLE);
            left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The keyboard is hidden before finishing so it does not stay open over the
                    // previous screen.
                    dismissSoftKeyboard(curActivity);
                    curActivity.finish();
                }
            });
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (IS_AUTO_HIDE_SOFT_INPUT) {
            // Only the initial ACTION_DOWN is checked, and the event is always passed on
            // afterwards, so the tap still reaches its target.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isHideKeyboard(v, ev)) {

                    // A focused view that has left its window has no token and is skipped.
                    if (v.getWindowToken() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The EditText's window position and size form a box, and the touch coordinates are tested
     * against it with strict inequalities. For example, a box at (40,200) with size 300x60 spans x
     * 40–340 and y 200–260; a tap at (100,230) keeps the keyboard, while (100,300) or a tap
     * exactly on an edge returns true. Non-EditText focus or no focus returns false.
     */
    private boolean isHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {

            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {

                return true;
            }
        }
        return false;
    }

    /**
     * 注意四个图片资源可是不传的
     * 设置自定义的title
     * 注意四个图片资源可是不传的 和 title的text可以不传的
     *
     * @param isshowback         是否显示左边的图片
     * @param isshowsetting      是否显示右侧边的图标
     * @param isshowtitle        是否还显示中间的title
     * @param isshowsetimage     右边的是否显示图片 true为图片,false为文字
     * @param back_imageid       左边图片资源id
     * @param back_txt           这个参数不需要
     * @param title_txt          设置title的字体
     * @param setting_txt        右边text的字体
     * @param setting_imageid    右边图片资源id
     */
    public void setMyTitle(Activity curActivity, Boolean isshowback, Boolean isshowsetting, Boolean isshowtitle,
                           Boolean isshowsetimage, int back_imageid, String back_txt, String title_txt, String setting_txt, int setting_imageid) {
        // The six views are used without null checks: tv_title, ll_left and ll_right must be in
        // every layout that calls this, iv_left when the back button is shown, and iv_right with
        // tv_count when the right slot is shown.
        TextView tv_title = (TextView) curActivity.findViewById(R.id.tv_title);
        LinearLayout ll_left = (LinearLayout) curActivity.findViewById(R.id.ll_left);
        LinearLayout ll_right = (LinearLayout) curActivity.findViewById(R.id.ll_right);
        ImageView iv_left = (ImageView) curActivity.findViewById(R.id.iv_left);
        ImageView iv_right = (ImageView) curActivity.findViewById(R.id.iv_right);
        TextView tv_count = (TextView) curActivity.findViewById(R.id.tv_count);//设置右侧的text
        if (isshowback) {
            ll_left.setVisibility(View.VISIBLE);
            // An image id of 0 keeps the image already set in the layout.
            if (back_imageid != 0) {
                iv_left.setImageResource(back_imageid);
            }
        } else {
            // INVISIBLE rather than GONE keeps the slot's width in the layout.
            ll_left.setVisibility(View.INVISIBLE);
        }
        if (isshowsetting) {
            ll_right.setVisibility(View.VISIBLE);
            // The right slot shows either the icon or the text, never both.
            if (isshowsetimage) {
                iv_right.setVisibility(View.VISIBLE);
                tv_count.setVisibility(View.GONE);
                if (setting_imageid != 0) {
                    iv_right.setImageResource(setting_imageid);
                }
            } else {
                iv_right.setVisibility(View.GONE);
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(setting_txt);
            }


        } else {
            ll_right.setVisibility(View.INVISIBLE);
        }
        if (isshowtitle) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title_txt);
        } else {
            tv_title.setVisibility(View.INVISIBLE);
        }

    }

    public void showTitle(Activity curActivity, String title) {
        TextView tv_title = (TextView) curActivity.findViewById(R.id.tv_title);
        // A null or empty title keeps the existing text and records no analytics point.
        if (tv_title != null && !StringUtil.isNullOrEmpty(title)) {
            tv_title.setText(title);
            //数据埋点
            BuryingPointUtil.setBuryingPoint(title);
        }
    }

    /**
     * Unlike the String overloads, the resource-id overload records no analytics point.
     */
    public void showTitle(Activity curActivity, int title) {
        TextView tv_title = (TextView) curActivity.findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(title);

        }
    }

    public void dismissSoftKeyboard(Activity activity) {
        try {
            // A null current focus makes getWindowToken throw; the catch turns that into a silent
            // no-op.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出系统对话框
     */
    public void showSystemExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage("您确定退出吗？")
                .setTitle("友情提示")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Confirming clears the login status before quitting through the
                                // application.
                                softApplication.setLoginStatus(false);
                                softApplication.quit();
                            }
                        }).create().show();
    }

    /**
     * Reassigned on every hideKeyboard call and read only there.
     */
    private InputMethodManager manager;

    public void hideKeyboard() {
        manager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The whole soft-input field is compared, so STATE_HIDDEN combined with an adjust flag
        // such as ADJUST_RESIZE does not match and the hide still runs.
        if (getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getWindow().getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getWindow()
                                .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed but the reference is kept; the next showProgressDialog replaces
        // it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Leaving the screen closes the keyboard together with any open progress dialog.
        hideKeyboard();
        Log.e("BUILD_TYPE", true + "");
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化空置的布局
     */

    public View emputyView;
    TextView emputyTextView;
    ListView listView;
    BaseAdapter adapter;
    LinearLayout ll_emputyView;

    public void initEmputyView() {

        // Inflated without a parent because setListView adds it to the list as a header view.
        emputyView = LayoutInflater.from(this).inflate(R.layout.emputy_view, null);

        ll_emputyView = (LinearLayout) emputyView.findViewById(R.id.ll_emputyView);

        emputyTextView = (TextView) emputyView.findViewById(R.id.rl_tv_em);


    }

    public void hideEmputyView() {
        if (ll_emputyView != null) {
            ll_emputyView.setVisibility(View.GONE);
        }
    }

    public void showEmputyView(String msg) {
        // A null or blank message falls back to a default "no data yet" text.
        if (msg == null || "".equals(msg.trim())) {
            msg = "暂时还没有数据...";
        }
        // Has no effect until setListView has run initEmputyView.
        if (ll_emputyView != null) {
            ll_emputyView.setVisibility(View.VISIBLE);
            emputyTextView.setText(msg);
        }

    }

    public void isShowEmputyView(String msg) {
        // A missing adapter counts as empty, so the empty view shows until setAdapter provides an
        // adapter with items.
        if (adapter != null) {
            if (adapter.getCount() == 0) {
                showEmputyView(msg);
            } else {
                hideEmputyView();
            }
        } else {
            showEmputyView(msg);
        }

    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;

    }

    public void setListView(ListView listView) {
        this.listView = listView;
        if (listView != null) {
            initEmputyView();
            // Each call inflates and adds one more header, so it should be called once per list;
            // the header starts hidden.
            listView.addHeaderView(this.emputyView);
            hideEmputyView();
        }
    }

    //设置title
    public void showTitle(View v, String title) {
        // Same as the Activity overload but searches inside the given view, such as a fragment's
        // root view.
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        if (tv_title != null && !StringUtil.isNullOrEmpty(title)) {
            tv_title.setText(title);
            //数据埋点
            BuryingPointUtil.setBuryingPoint(title);
        }
    }


    /**
     * 定义一个连接状态监听类，监听连接状态
     */
    private class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {

            // Code 207 sets type 1 and code 206 sets type 3 before the logout dialog opens; any
            // other code is only logged.
            if (error == 207) {
                // 显示帐号已经被移除
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        type = 1;
                        showConflictDialog();
                    }
                });

            } else if (error == 206) {
                // 显示帐号在其他设备登陆
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        type = 3;
                        showConflictDialog();
                        Log.i("BaseLog", "========显示帐号已经被移除=======");
                    }
                });

            } else {
                IMLogUtil.e("IMLog", "error" + error);
            }

        }
    }

    /**
     * Sent to LoginActivity as the "type" extra when the user confirms the logout dialog; callers
     * set 1 or 3 before each show, and it is 0 if never set.
     */
    private int type;
    /**
     * Set on every call, even when no dialog ends up showing because another class is in the
     * foreground.
     */
    private boolean isConflictDialogShow;

    private void showConflictDialog() {
        isConflictDialogShow = true;

        // 防止对Activity重复提示登出
        if (SoftApplication.unDestroyActivityList != null && SoftApplication.unDestroyActivityList.size() > 0) {

            if (SoftApplication.unDestroyActivityList.get(SoftApplication.unDestroyActivityList.size() - 1).getClass()
                    == getClass() && !isFinishing()) {
                try {

                    // The dialog is built once and reused, so repeated calls show the same dialog
                    // instead of stacking new ones.
                    if (conflictBuilder == null) {
                        Log.i("BaseLog", "========showConflictDialog=======");

                        conflictBuilder = new Dialog(this, R.style.Theme_dialog);
                        conflictBuilder.setCancelable(false);
                        conflictBuilder.setContentView(R.layout.dialog_exit);
                        android.view.Window window = conflictBuilder.getWindow();
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // The width is five sixths of the screen; for example, 1080 px gives 900
                        // px.
                        attributes.width = DisplayUtil.getScreenWidth(this) * 5 / 6;
                        window.setAttributes(attributes);
                        Button btn = (Button) conflictBuilder.findViewById(R.id.btn_ok);


                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming clears the user data held by the application and the
                                // stored user info, token, city and access token, sets the auth
                                // status and opens LoginActivity in a new task with the type
                                // extra; this branch also resets the first-attestation flag.
                                conflictBuilder.dismiss();
                                conflictBuilder = null;
                                SoftApplication.softApplication.quit();
                                SoftApplication.softApplication.setLoginStatus(false);
                                SoftApplication.softApplication.setUserInfo(null);
                                SharedPrefHelper.getInstance().setUserInfo("");
                                SharedPrefHelper.getInstance().setUserToken("");
                                //主页城市重新赋值
                                SharedPrefHelper.getInstance().setCommonCity("");
                                SharedPrefHelper.getInstance().setTookenValue("");
                                SharedPrefHelper.getInstance().setIsFirstAttenstation(false);
                                sharedp.setAuthStatus(1031);
                                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                                intent.putExtra("type", type);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });

                    }
                    // Marked before show so that onSaveInstanceState records the conflict even if
                    // show fails.
                    isConflict = true;
                    conflictBuilder.show();

                } catch (Exception e) {

                }
            }
        } else {
            if (!isFinishing()) {
                try {
                    // In this branch the dialog is shown only when it is first built; a repeat
                    // call while it exists does nothing.
                    if (conflictBuilder == null) {
                        conflictBuilder = new Dialog(this, R.style.Theme_dialog);
                        conflictBuilder.setCancelable(false);
                        conflictBuilder.setContentView(R.layout.dialog_exit);
                        android.view.Window window = conflictBuilder.getWindow();
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.width = DisplayUtil.getScreenWidth(this) * 5 / 6;
                        window.setAttributes(attributes);
                        Button btn = (Button) conflictBuilder.findViewById(R.id.btn_ok);


                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                conflictBuilder.dismiss();
                                conflictBuilder = null;

                                SoftApplication.softApplication.setLoginStatus(false);
                                SoftApplication.softApplication.setUserInfo(null);
                                SharedPrefHelper.getInstance().setUserInfo("");
                                SharedPrefHelper.getInstance().setUserToken("");
                                SharedPrefHelper.getInstance().setCommonCity("");
                                SharedPrefHelper.getInstance().setTookenValue("");
                                // Here quit runs after the stored values are cleared, and this
                                // activity finishes itself after starting the login screen.
                                SoftApplication.softApplication.quit();

                                sharedp.setAuthStatus(1031);
                                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                                intent.putExtra("type", type);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }
                        });


                        isConflict = true;
                        conflictBuilder.show();
                    }
                } catch (Exception e) {

                }

            }

        }

    }

    private Dialog conflictBuilder;

    /**
     * Saved into the bundle by onSaveInstanceState; onCreate checks it when the activity is
     * recreated and redirects to login.
     */
    public boolean isConflict = false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        super.onSaveInstanceState(outState);
    }

    @Override
    public Resources getResources() {
        // Every lookup applies a Configuration reset by setToDefaults, whose font scale is 1, so
        // text sizes ignore the system font setting on every screen; the reads in onCreate and
        // onRestart go through here.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    private BroadcastReceiver receivers = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is compared to the same string that onCreate registered in the filter.
            if (action.equals("com.brameria.hshhylyh.receiver.PushMessageReceiver")) {
                Log.i("BaseLog", "============BaseActivity收到推送=============");
                setDialog();
            }
        }
    };

    private void setDialog() {
        // Only the foreground class reacts, so a push broadcast raises one prompt rather than one
        // per open screen.
        if (SoftApplication.unDestroyActivityList != null && SoftApplication.unDestroyActivityList.size() > 0
                && SoftApplication.unDestroyActivityList.get(SoftApplication.unDestroyActivityList.size() - 1).getClass() == getClass()) {
            Log.i("BaseLog", "============BaseActivity收到推送==弹出对话框===========");

            // When the foreground screen is itself VideoCallMainActivity, a toast is enough
            // because the user is already where calls are answered.
            if (SoftApplication.unDestroyActivityList.get(SoftApplication.unDestroyActivityList.size() - 1).getClass() == VideoCallMainActivity.class) {
                com.pridatec.oasismedical.util.ToastUtil.showToast(BaseActivity.this, "您好，视频咨询预约用户已经向您发起了视频请求，请您及时接通");
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("您好，视频咨询预约用户已经向您发起了视频请求，请您在接单池中接通");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("去接单", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // finish only schedules destruction, and the removal in onDestroy happens
                    // later, so the shared list does not change while this loop runs.
                    for (Activity activity : SoftApplication.unDestroyActivityList){
                        if(activity!= null && activity instanceof VideoCallMainActivity){
                            activity.finish();
                        }

                        if(activity!= null && activity instanceof WebActivityForHome){
                            activity.finish();
                        }
                    }

                    // Every existing video-call and home web screen is finished first, so the new
                    // VideoCallMainActivity is the only one in the list.
                    startActivity(new Intent(BaseActivity.this, VideoCallMainActivity.class));
                }
            });
            // setCancelable(false) means the back key cannot dismiss the prompt; the user must
            // pick one of the two buttons, and show builds and displays it.
            builder.setCancelable(false).create();
            builder.show();
        }
    }


}
