/*
 * Runs a group consultation chat screen on top of the TUI base chat page, adding order-status
 * panels, a countdown, a quick-phrase popup and structured card messages. onCreateView reads the
 * arguments, registers with EventBus, then calls initView, initListener and initData in that
 * order; each step relies on the views and presenter set up by the one before. Status comes from
 * the server (getImInfo1, then getImInfo2) and from incoming group messages, is held as the
 * orderStatus string, and is turned into panel visibility by updateStatusView. Outgoing cards go
 * through sendMessage, and the send listener in initInputView fills their cloud custom data from
 * fields the fragment has gathered.
 */
package com.brameria.hshhylyh.tencentIM;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brameria.hshhylyh.util.DensityUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.pridatec.oasismedical.util.ToastUtil;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.im.weight.EaseChatMessageList;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.main.bean.MessageEvent;
import com.brameria.hshhylyh.tencentIM.adapter.ChatMsgAdapter;
import com.brameria.hshhylyh.tencentIM.bean.ChatCommonBean;
import com.brameria.hshhylyh.tencentIM.bean.IMRequestBean;
import com.brameria.hshhylyh.tencentIM.bean.IMRequestInfoBean;
import com.brameria.hshhylyh.tencentIM.view.MyPopupWindow;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NoDoubleClickUtils;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionEventListener;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIBaseChatFragment;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.recycler.RecycleViewSpacesItemDecoration;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IMessageChatEvaluateListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IMessageChatFinishChatListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IMessageChatReturnPayListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IMessageChatSendListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IMessageChatUploadImageListener;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 群聊UI入口类
 */
public class
TUIGroupChatFragment1 extends TUIBaseChatFragment {

    private static final String TAG = "TUIGroupChatFragment1";

    /**
     * Request codes checked in onActivityResult; only the map code leads to an action there, which
     * builds a location message from the returned extras.
     */
    protected static final int REQUEST_CODE_MAP = 1;
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    protected static final int REQUEST_CODE_DING_MSG = 4;

    protected static final int MSG_TYPING_BEGIN = 0;
    protected static final int MSG_TYPING_END = 1;
    protected static final int TYPING_SHOW_TIME = 5000;
    protected static final String ACTION_TYPING_BEGIN = "TypingBegin";
    protected static final String ACTION_TYPING_END = "TypingEnd";
    protected ListView listView;
    protected boolean isloading;

    protected EMConversation conversation;
    protected Bundle fragmentArgs;
    protected int chatType;
    public InputView mInputView;
    public ImageView mMoreInputButton;                  // 切换到更多模式
    private LinearLayout ll_tp;
    private RelativeLayout rl_time;
    private RelativeLayout rl_write_result;
    private RelativeLayout rl_order;
    private TextView tv_result;
    private TextView tv_write_result;
    private TextView tv_drug;
    private TextView tv_more;
    private TextView tv_picture;
    private TextView mTvOpenCheck;
    private TextView tv_time_finish;
    private View kickedForOfflineLayout;

    protected String toChatUsername;
    protected EaseChatMessageList messageList;
    protected ClipboardManager clipboard;
    protected Handler handler = new Handler();
    protected File cameraFile;
    protected boolean haveMoreData = true;
    protected int pagesize = 20;
    protected InputMethodManager inputManager;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds four drawables, one for each of the four ids in itemIds, matched by position.
     */
    protected int[] itemdrawables = { R.drawable.ic_message_pic, R.drawable.ic_message_return_premium, R.drawable.ic_message_evaluate,R.drawable.ic_message_end};
    /**
     * Item ids for the input "more" panel; itemIds uses four of them (take picture, return
     * premium, evaluate, end).
     */
    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;
    static final int ITEM_LOCATION = 3;
    static final int ITEM_RETURN_PREMIUM = 4;
    static final int ITEM_EVALUATE = 5;
    static final int ITEM_END = 6;

    protected int[] itemIds = { ITEM_TAKE_PICTURE, ITEM_RETURN_PREMIUM,ITEM_EVALUATE,ITEM_END};
    protected boolean isRoaming = true;
    private boolean isMessageListInited;
    protected InputView inputMenu;
    protected EMMessage contextMenuMessage;
    private ExecutorService fetchQueue;
    private Handler typingHandler = null;
    private boolean turnOnTyping;

    /**
     * Must be supplied through setPresenter before onCreateView runs, because initView passes it
     * to chatView and calls setGroupInfo on it right away.
     */
    private GroupChatPresenter presenter;
    /**
     * Read from the "chatInfo" argument; when it is absent, onCreateView returns before any view
     * or listener setup.
     */
    private GroupInfo groupInfo;
    /**
     * Created by getCountDownTime while the order is in service; isFinish and onDestroy cancel it.
     */
    private CountDownTimer timer;
    /**
     * Milliseconds left until the clinic expiration time, computed in getImInfo1; the countdown
     * starts only when this is positive.
     */
    private long countdownTime;
    private long timeStemp = 24 * 60 * 60 * 1000L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TUIChatLog.i(TAG, "oncreate view " + this);
        // The base class builds the layout and chatView; everything below reads views from it, so
        // this call must come first.
        baseView = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments the page shows the bare base view, with no EventBus registration and
        // no listeners.
        if (bundle == null) {
            return baseView;
        }
        // Registration happens before the groupInfo check, so a page with arguments but no group
        // info is still registered and is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        groupInfo = (GroupInfo) bundle.getSerializable("chatInfo");
        Log.d(TAG, "=====groupInfo1:"+groupInfo);
        if (groupInfo == null) {
            return baseView;
        }
        // isJianKangZX hides the tool bar and skips the server fetch in initData; isStart makes
        // getImInfo2 send the patient detail card; groupId is both the IM group id and the order
        // code sent to the server.
        isJianKangZX = bundle.getBoolean("isJianKangZX");
        isStart = bundle.getBoolean("isStart");
        groupId = bundle.getString("groupId");

        // 初始化UI
        initView();
        // Must follow initView, since it sets click handlers on views that initView copies out of
        // chatView.
        initListener();
        // 初始化数据
        initData();
        return baseView;
    }

    @Override
    protected void initView() {
        // The super call creates chatView, and the fields below are references to its child views.
        super.initView();
        rl_time = chatView.rl_time;
        ll_tp = chatView.ll_tp;
        rl_write_result = chatView.rl_write_result;
        tv_write_result = chatView.tv_write_result;
        tv_time_finish = chatView.tv_time_finish;
        tv_picture = chatView.tv_picture;
        tv_result = chatView.tv_result;
        tv_drug = chatView.tv_drug;
        tv_more = chatView.tv_more;
        rl_order = chatView.rl_order;
        mTvOpenCheck = chatView.mTvOpenCheck;
        mInputView = chatView.mInputView;
        kickedForOfflineLayout = chatView.kickedForOfflineLayout;
        inputMenu = chatView.getInputLayout();

        // Presenter and group info have to be attached before initInputView and the item click
        // listener, which act on the same chatView.
        chatView.setPresenter(presenter);
        presenter.setGroupInfo(groupInfo);
        chatView.setChatInfo(groupInfo);
        // 初始化监听设置
        initInputView();
        // 设置监听适配器
        chatView.getMessageLayout().setOnItemClickListener(new OnItemClickListener() {
            /**
             * 长按消息列表回调
             * @param view 消息列表
             * @param messageBean 选择的消息实体类
             */
            @Override
            public void onMessageLongClick(View view, TUIMessageBean messageBean) {
                // 长按消息内容回调
                chatView.getMessageLayout().showItemPopMenu(messageBean, view);
            }
            // Only merged (forwarded bundle) messages react to a tap; they open the forward viewer
            // with the message and the current chat info.
            @Override
            public void onMessageClick(View view, TUIMessageBean messageBean) {
                if (messageBean instanceof MergeMessageBean && getChatInfo() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("forward_merge_message_key", messageBean);
                    bundle.putSerializable("chatInfo", getChatInfo());
                    TUICore.startActivity("TUIForwardChatActivity", bundle);
                }
            }
            @Override
            public void onUserIconClick(View view, TUIMessageBean messageBean) {
                // A null bean leaves the tap ignored; otherwise the sender id opens that user's
                // profile page.
                if (messageBean == null) {
                    return;
                }

                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(messageBean.getSender());
                Bundle bundle = new Bundle();
                bundle.putString("chatId", chatInfo.getId());
                TUICore.startActivity("FriendProfileActivity", bundle);
            }

            @Override
            public void onUserIconLongClick(View view, TUIMessageBean messageBean) {
                // A long press on an avatar puts the sender's nickname and id into the input as a
                // mention.
                String sender = messageBean.getV2TIMMessage().getSender();
                String nickName = messageBean.getV2TIMMessage().getNickName();
                chatView.getInputLayout().addInputText(nickName, sender);
            }

            @Override
            public void onReEditRevokeMessage(View view, TUIMessageBean messageInfo) {
                if (messageInfo == null) {
                    return;
                }

                // Only text messages can be re-edited after revoke; their text is appended to the
                // input, and any other type is just logged.
                int type = messageInfo.getMsgType();
                if (type == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    chatView.getInputLayout().appendText(messageInfo.getV2TIMMessage().getTextElem().getText());
                } else {
                    TUIChatLog.e(TAG, "error type: " + type);
                }
            }
            /**
             * 选中消息文本回调
             * @param view 消息列表
             * @param position 选择的消息位置
             * @param messageInfo 选择的消息实体类
             */
            @Override
            public void onTextSelected(View view, int position, TUIMessageBean messageInfo) {
                // The selected position is stored first so the popup menu that follows acts on the
                // chosen text.
                chatView.getMessageLayout().setSelectedPosition(position);
                chatView.getMessageLayout().showItemPopMenu(messageInfo, view);
            }

            @Override
            public void onMessageReadStatusClick(View view, TUIMessageBean messageInfo) {
                // Opens the read-receipt detail page only when both the message and chat info
                // exist.
                if (messageInfo != null && getChatInfo() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("messageBean", messageInfo);
                    bundle.putSerializable("chatInfo", getChatInfo());
                    TUICore.startActivity("MessageReceiptDetailActivity", bundle);
                }
            }
        });
        // 设置头部按钮
        setTitleBarExtension();
    }

    /**
     * Wires the panel buttons, the quick-phrase popup and the global message listener; called once
     * from onCreateView after initView.
     */
    private void initListener() {
        kickedForOfflineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        tv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mTvOpenCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoDoubleClickUtils.isDoubleClick();
            }
        });
        // The double-click guard makes a second tap within the guard window do nothing, so the
        // popup is not shown and the list is not fetched twice.
        tv_drug.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    Log.d("onClick", "===========1");

                    myPopupWindow.showAtUp(tv_more);
                    Log.d("onClick", "===========2");
                    getCommonChatList();
                    Log.d("onClick", "===========3");
                }
            }
        });

        rl_write_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 添加消息监听器
        V2TIMManager.getMessageManager().addAdvancedMsgListener(v2TIMAdvancedMsgListener);
        tv_more.setVisibility(View.VISIBLE);
        // Does the same as the drug button but without the double-click guard: shows the popup
        // above tv_more and reloads the phrase list.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("onClick", "===========1");

                myPopupWindow.showAtUp(tv_more);
                Log.d("onClick", "===========2");
                getCommonChatList();
                Log.d("onClick", "===========3");
            }
        });
        // The popup is built once and shares the list field, so later refills by getCommonChatList
        // show up in the adapter once notifyDataSetChanged is called.
        myPopupWindow=  initPopuWindow(getActivity(),R.layout.popupwindow_recyclerview, list, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
    /**
     * Fired by the "refreshPopuWindow" EventBus tag; it reloads phrases only while the popup is on
     * screen, so a hidden popup gets fresh data the next time it is opened.
     */
    @Subscriber(tag = "refreshPopuWindow")
    public void refreshPopuWindow(MessageEvent messageEvent){
        if (myPopupWindow.getPopupWindow().isShowing()){
            getCommonChatList();
        }
    }
    ChatMsgAdapter chatMsgAdapter;
    MyPopupWindow myPopupWindow;
    /**
     * Returns a popup whose initView builds a vertical list of phrases backed by the list passed
     * in, with a title label and a settings link.
     */
    public MyPopupWindow initPopuWindow(Context context, int resource, List<ChatCommonBean.CommonChatBean> list, PopupWindow.OnDismissListener dismissListener){
        return new MyPopupWindow(context, resource, dismissListener) {
            @Override
            public void initView(View view) {

                RecyclerView recyclerView = view.findViewById(R.id.recycler);
                TextView closeText = view.findViewById(R.id.chat_close);
                TextView editText = view.findViewById(R.id.chat_edit);
                // The adapter receives the same list object that getCommonChatList clears and
                // refills, and chatMsgAdapter is kept so that method can notify it.
                chatMsgAdapter = new ChatMsgAdapter(R.layout.chat_msg_item, list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
                // 设置为竖直方向
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                // 设置layoutManager
                recyclerView.setLayoutManager(layoutManager);
                // 设置ItemDecoration
                recyclerView.addItemDecoration(new RecycleViewSpacesItemDecoration(
                        RecycleViewSpacesItemDecoration.VERTICAL_LIST));
                recyclerView.setAdapter(chatMsgAdapter);
                editText.setText("常用语");
                closeText.setText("设置");
                chatMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tapping a phrase replaces, rather than appends to, the text in the input
                        // box and then closes the popup.
                        mInputView.mTextInput.setText(list.get(position).getDescription());
                        popWindDismiss();
                    }
                });
                closeText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The "设置" label opens the screen for managing common phrases; the popup
                        // stays open behind it.
                        Intent intent =new Intent(getActivity(), CommonChatListActivity.class);
                        startActivity(intent);
                    }
                });
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                    }
                });
            }

        };
    }

    /**
     * Assumes initListener has already created myPopupWindow.
     */
    private void popWindDismiss(){

        myPopupWindow.getPopupWindow().dismiss();
    }

    /**
     * Posts a JSON query for common phrases and, on a response with code 0, replaces the contents
     * of list and refreshes the popup adapter on the UI thread.
     */
    private void getCommonChatList() {
        String url = SoftApplication.softApplication.getAppInfo().new_service+"/doctors/base/tool/dictionary/queryCommonPhrases";
        JSONObject data = new JSONObject();
        try {
            // typeId and type are fixed values; staffType comes from the logged-in user, so each
            // staff type gets its own phrase set.
            data.put("typeId", "17703");
            data.put("type", 1);
            data.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
        } catch (JSONException e) {
            // put with string and int values does not normally throw; any JSONException is
            // rethrown unchecked and stops the request.
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());
        Request request = new Request.Builder().url(url).post(body).build();
        // OkHttp calls back on a worker thread, which is why the result is handed to runOnUiThread
        // before touching the list or adapter.
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("imdebug", "------未服务预约单---服务异常----===" + e.getMessage());

            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                FragmentActivity activity = getActivity();
                // A null activity means the fragment is no longer attached, so the response is
                // dropped.
                if (activity == null) {
                    return;
                }
                // The body is read to a string on the worker thread, because a response body can
                // be read only once and not from the UI thread.
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("imdebug", "------换绑手机号---成功----===" + json);
                            ChatCommonBean resultBean = GsonUtil.getGsonInfo().fromJson(json, ChatCommonBean.class);
                            // A non-zero code leaves the previous phrases in place; parse errors
                            // are caught and printed, which also leaves the list unchanged.
                            if (resultBean.getCode() == 0) {
                                list.clear();
                                list.addAll(resultBean.getData());
                                if (chatMsgAdapter!=null)
                                    chatMsgAdapter.notifyDataSetChanged();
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
     * Backing data for the quick-phrase popup, shared by initPopuWindow, the item click handler
     * and getCommonChatList.
     */
    List<ChatCommonBean.CommonChatBean> list=new ArrayList<>();
    /**
     * Hooks the chat input: enriches outgoing custom data, and maps the image, refund, evaluate
     * and finish buttons to this fragment's dialogs, events and cards.
     */
    private void initInputView() {
        // 右侧发送按钮点击监听
        chatView.setMessageSendListener(new IMessageChatSendListener() {
            @Override
            public void callBack(TUIMessageBean msg) {

                // Enrichment happens only when the message already carries custom data with a
                // messageType key; plain messages pass through untouched.
                String customStr = msg.getV2TIMMessage().getCloudCustomData();
                if (!customStr.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(customStr);
                        if (!jsonObject.isNull("messageType")) {
                            String messageType = jsonObject.optString("messageType");
                            // orderId is added for every typed message, so graphicId must already
                            // be loaded from getImInfo1, or the empty default is sent.
                            jsonObject.put("orderId", graphicId);
                            // Example: custom data {"messageType":"101"} becomes
                            // {"messageType":"101","orderId":graphicId,"result":"1","impression":...,"advice":...},
                            // using values showResult stored just before sending.
                            if (messageType.equals("100")) {
                                jsonObject.put("detail", "1");
                                jsonObject.put("patientName", patientName);
                                jsonObject.put("gender", gender);
                                jsonObject.put("age", age);
                                jsonObject.put("des", des);
                                // imgUrls is the JSONArray built in getImInfo2; when that has not
                                // run yet, put with a null value leaves the key out.
                                jsonObject.put("imgList", imgUrls);

                            } else if (messageType.equals("101")) {
                                jsonObject.put("result", "1");
                                jsonObject.put("impression", impression);
                                jsonObject.put("advice", advice);

                            } else if (messageType.equals("120")) {
                                jsonObject.put("suggest", "1");
                                jsonObject.put("prescribing", prescribing);

                            } else if (messageType.equals("102")) {
                                jsonObject.put("appraise", "1");

                            } else if (messageType.equals("103")) {
                                jsonObject.put("suggest", "1");
                                jsonObject.put("diagnosis", diagnosis);
                                jsonObject.put("drug", drug);
                                jsonObject.put("args", args);

                            } else if (messageType.equals("104")) {
                                jsonObject.put("finish", "1");
                                jsonObject.put("solve", solve);

                            } else if (messageType.equals("105")) {
                                jsonObject.put("refund", "1");
                                jsonObject.put("refund_count", "当前会话您已发起退费，会话结束");

                            } else if (messageType.equals("106")) {
                                jsonObject.put("check", "1");
                                jsonObject.put("address", address);
                                jsonObject.put("inspectItems", inspectItems);

                            } else if (messageType.equals("107")) {
                                jsonObject.put("docter_receive_order", "1");

                            } else if (messageType.equals("108")) {
                                jsonObject.put("shut", "1");

                            }


                            // The enriched JSON string replaces the message's cloud custom data in
                            // place on the same V2TIM message object.
                            msg.getV2TIMMessage().setCloudCustomData(jsonObject.toString());
                        }

                    } catch (JSONException e) {
                        // Invalid JSON in the custom data is rethrown unchecked instead of being
                        // skipped.
                        throw new RuntimeException(e);
                    }
                }
            }
        });
        // 是否是常用语状态
        inputMenu.setIsCommonView(true);
        // 拍照上传
        inputMenu.setSelectImageListener(new IMessageChatUploadImageListener() {
            @Override
            public void callBack() {
                // 选择图片
                   showBottomChoosePicDialog();
            }
        });
        // 退费
        inputMenu.setReturnPayListener(new IMessageChatReturnPayListener() {
            @Override
            public void callBack() {
                // The refund button only posts the "refund" event; isRefund in this same fragment
                // receives it and sends the "105" card.
                EventBus.getDefault().post(true, "refund");
            }
        });
        // 评价
        inputMenu.setEvaluateListener(new IMessageChatEvaluateListener() {
            @Override
            public void callBack() {
                 // The evaluate button sends the "102" evaluation card straight away, with no
                 // confirmation.
                 showCard();
            }
        });
        // 结束问诊
        inputMenu.setFinishChatListener(new IMessageChatFinishChatListener() {
            @Override
            public void callBack() {
                    // Opens the solved/unsolved dialog, whose answer comes back through the
                    // "finish_solve" event.
                    showFinishChat();
            }
        });

        // Runs during initView; updateChatTitle later sets the bar to the blue title colour, so
        // the white set here shows only until initData runs.
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

    }
    /**
     * Asks TUICore for navigation extensions keyed by topic id or group id and binds the first one
     * to the title bar's right icon; with none, the right icon is left as it is.
     */
    private void setTitleBarExtension() {
        Map<String, Object> param = new HashMap<>();
        if (TUIChatUtils.isTopicGroup(groupInfo.getId())) {
            param.put("ChatTopicID", groupInfo.getId());
        } else {
            param.put("ChatGroupID", groupInfo.getId());
        }
        List<TUIExtensionInfo> extensionInfoList = TUICore.getExtensionList("ChatNavigationMoreItemExtensionClassicID", param);
        if (!extensionInfoList.isEmpty()) {
            TUIExtensionInfo extensionInfo = extensionInfoList.get(0);
            // The icon is cast to Integer, so the extension must supply a drawable resource id.
            titleBar.setRightIcon((Integer) extensionInfo.getIcon());
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 自行处理额外事件
                    TUIExtensionEventListener onClickListener = extensionInfo.getExtensionListener();
                    if (onClickListener != null) {
                        // The parameters are rebuilt at click time so that the current chat
                        // background URI is passed, not the value from setup.
                        Map<String,Object> param = new HashMap<>();
                        if (TUIChatUtils.isTopicGroup(groupInfo.getId())) {
                            param.put("ChatTopicID", groupInfo.getId());
                        } else {
                            param.put("ChatGroupID", groupInfo.getId());
                        }
                        param.put("chatBackgroundUri", mChatBackgroundThumbnailUrl);
                        onClickListener.onClicked(param);
                    }
                }
            });
        }
    }
    /**
     * Must be called before the fragment's view is created; see the presenter field.
     */
    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public GroupChatPresenter getPresenter() {
        return presenter;
    }

    @Override
    public ChatInfo getChatInfo() {
        // The group info doubles as ChatInfo, so code that needs chat info gets null until
        // onCreateView has read the arguments.
        return groupInfo;
    }

    /**
     * 获取数据
     */
    private void initData() {
        // In JianKangZX mode the tool bar is hidden and nothing is fetched, so orderStatus stays
        // at its default "100" and no countdown starts.
        if (isJianKangZX) {
            ll_tp.setVisibility(View.GONE);
        } else {
            getImInfo1(true);
        }

        // updateChatTitle runs after initInputView, so its blue title colour is the one that
        // remains.
        updateChatTitle();
        // 根据状态更新页面
        updateStatusView();
    }

    /**
     * 根据状态更新页面
     */
    private void updateStatusView() {
        // Each known status sets a fixed layout of panels; any other value leaves all views as
        // they were. The first call uses the default "100", and getImInfo1 calls it again once the
        // server status arrives.
        switch (orderStatus) {
            case "10"://待服务
                rl_order.setVisibility(View.VISIBLE);
                inputMenu.setVisibility(View.GONE);
                break;
            case "20"://服务中
                rl_order.setVisibility(View.GONE);
                // The countdown starts only when countdownTime is positive, so an expired or
                // missing expiration time shows the time panel without a timer.
                rl_time.setVisibility(View.VISIBLE);
                ll_tp.setVisibility(View.VISIBLE);
                inputMenu.setVisibility(View.VISIBLE);
                if (countdownTime>0){
                    getCountDownTime(countdownTime);
                }
                break;
            case "30"://当前订单
                // Statuses "30" to "33" lead to the same result: only the write-result panel stays
                // visible and the input is hidden.
                rl_order.setVisibility(View.GONE);
                rl_write_result.setVisibility(View.VISIBLE);
                rl_time.setVisibility(View.GONE);
                ll_tp.setVisibility(View.GONE);
                inputMenu.setVisibility(View.GONE);
                break;
            case "31"://当前订单
                rl_order.setVisibility(View.GONE);
                rl_write_result.setVisibility(View.VISIBLE);
                rl_time.setVisibility(View.GONE);
                ll_tp.setVisibility(View.GONE);
                inputMenu.setVisibility(View.GONE);
                break;
            case "32"://当前订单
                rl_order.setVisibility(View.GONE);
                rl_time.setVisibility(View.GONE);
                ll_tp.setVisibility(View.GONE);
                inputMenu.setVisibility(View.GONE);
                rl_write_result.setVisibility(View.VISIBLE);


                break;
            case "33"://当前订单
                rl_write_result.setVisibility(View.VISIBLE);
                rl_order.setVisibility(View.GONE);
                rl_time.setVisibility(View.GONE);
                ll_tp.setVisibility(View.GONE);
                inputMenu.setVisibility(View.GONE);
                break;
            case "100"://初始状态
                // "100" is the default before any server data: tools and input are shown, order
                // and time panels are hidden.
                rl_order.setVisibility(View.GONE);
                rl_time.setVisibility(View.GONE);
                ll_tp.setVisibility(View.VISIBLE);
                inputMenu.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * 更新聊天页面title
     */
    private void updateChatTitle() {
        //设置 标题颜色
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.blue_title));
        // 左侧返回按钮
        titleBar.setLeftIcon(R.drawable.trans_bg);
        // The left icon is first set to a transparent resource, and its image is then swapped
        // directly on the ImageView.
        titleBar.getLeftIcon().setImageResource(R.drawable.snext);
        titleBar.getMiddleTitle().setTextColor(Color.parseColor("#ffffff"));

    }

    /**
     * 首次获取信息
     */
    private void getImInfo1(Boolean enter) {
        // The order code sent is groupId, so the IM group id and the order code must be the same
        // string.
        String url = SoftApplication.softApplication.getAppInfo().new_service+"/patc/consultationReport/getConsultationReportByOrderCode?orderCode=" + groupId;
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("imdebug", "------未服务预约单---服务异常----===" + e.getMessage());


            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    final String json = NetUtil.bodyOf(response);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Dismisses any loading dialog opened elsewhere, whether or not
                                // the result code is 0.
                                DialogUtils.dismissDialog();
                                Log.i("imdebug", "------换绑手机号---成功----===" + json);
                                IMRequestBean resultBean = GsonUtil.getGsonInfo().fromJson(json, IMRequestBean.class);
                                if (resultBean.getCode() == 0) {
                                    // The numeric report id becomes graphicId as a string; the
                                    // send listener attaches it as orderId, and setFinishSolve
                                    // posts it.
                                    graphicId = resultBean.getData().getId() + "";
                                    if (enter) {
                                        getImInfo2(graphicId);
                                    }
                                    // The server's doctor status replaces whatever the message
                                    // listener set, so after a refresh the server value wins.
                                    orderStatus = String.valueOf(resultBean.getData().getDoctorsStatus());
                                    Log.i("imdebug", "------orderStatus" + orderStatus);
                                    if (resultBean.getData().getClinicExpirationTime() != null) {
                                        // Example: an expiration time 30 minutes ahead gives
                                        // countdownTime of about 1,800,000 ms; a past time gives a
                                        // negative value, and no timer is started. Parsing uses
                                        // the device's default time zone.
                                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(resultBean.getData().getClinicExpirationTime());
                                        countdownTime=date.getTime()-new Date().getTime();

                                    }
                                    // 更新状态
                                    updateStatusView();
                                } else {
                                    ToastUtil.showToast(getActivity(), resultBean.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 病情摘录
     */
    private void getImInfo2(String graphicId) {
        String url = SoftApplication.softApplication.getAppInfo().new_service+"/patc/consultationReport/patient/detail?id=" + graphicId;
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("imdebug", "------未服务预约单---服务异常----===" + e.getMessage());


            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    final String json = NetUtil.bodyOf(response);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DialogUtils.dismissDialog();
                                Log.i("imdebug", "------换绑手机号---成功----===" + json);
                                IMRequestInfoBean resultBean = GsonUtil.getGsonInfo().fromJson(json, IMRequestInfoBean.class);
                                if (resultBean.getCode() == 0) {
                                    patientName = resultBean.getData().getPatientName();
                                    // Sex and age are turned into strings by concatenation, so a
                                    // missing boxed value becomes the text "null".
                                    gender = resultBean.getData().getPatientSex() + "";
                                    age = resultBean.getData().getPatientAge() + "";
                                    des = resultBean.getData().getDetail();
                                    imgList = resultBean.getData().getImgUrls();
                                    accountId = resultBean.getData().getAccountid();
                                    staffId = resultBean.getData().getStaffId();
                                    stafftype = resultBean.getData().getStaffType() + "";
                                    // The image list is copied into a JSONArray so it can be put
                                    // into the card's custom data; a null or empty list gives an
                                    // empty array.
                                    JSONArray jsonArray = new JSONArray();
                                    if (imgList != null && imgList.size() > 0) {
                                        for (String image : imgList) {
                                            jsonArray.put(image);
                                        }
                                    }
                                    imgUrls = jsonArray;
                                    Log.i("imdebug", "------imgUrls" + imgUrls);
                                    // isStart comes from the arguments; when set, the detail card
                                    // is sent only after the fields above are filled, so the send
                                    // listener can attach them.
                                    if (isStart) {
                                        sendMessage("detail", "100");
                                    }
                                } else {
                                    ToastUtil.showToast(getActivity(), resultBean.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

 /**
  * Fields below hold order state and the data that the send listener attaches to typed cards; all
  * are set on the UI thread by responses and event handlers.
  */
 boolean isJianKangZX;
    String graphicId="";
    boolean hasFilledReport=false;
    String userAccountId;
    String patientName;
    String gender = "";
    String age = "";
    String des = "";
    /**
     * "100" is the status used before the server answers and the value updateStatusView treats as
     * the initial layout.
     */
    String orderStatus="100";
    List<String> imgList;
    JSONArray imgUrls;
    private boolean isStart = false;
    private String diagnosis = "";
    private String drug = "";
    private String args = "";
    private String solve = "";
    private String prescribing = "";
    private String accountId = "";
    private String staffId = "";
    private String stafftype = "";
    private String impression = "";
    private String advice = "";
    private String address = "";
    private String inspectItems = "";
    String groupId="";

    /**
     * Handles every incoming message: this group's messages may change orderStatus, and other
     * conversations' messages raise a push dialog.
     */
    V2TIMAdvancedMsgListener v2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Messages the parser cannot turn into a bean are ignored completely, including any
            // status flags they carry.
            TUIMessageBean messageBean = ChatMessageParser.parseMessage(msg);
            if (messageBean == null) {
                return;
            }
            if (!TextUtils.isEmpty(msg.getGroupID()) && msg.getGroupID().equals(groupId)) {
                // 当前会话的消息，根据自定义数据更新订单状态
                if (msg != null && msg.getCloudCustomData() != null) {
                    String customStr = msg.getCloudCustomData();
                    if (!customStr.isEmpty()) {
                        try {
                            JSONObject jsonObject = new JSONObject(customStr);
                            // A doctor-accepted flag of "1" moves status to "20" and re-fetches
                            // the report with enter false, so the detail card is not sent again
                            // while the new expiration time restarts the countdown.
                            if (!jsonObject.isNull("docter_receive_order")
                                    && jsonObject.optString("docter_receive_order").equals("1")) {
                                orderStatus = "20";
                                getImInfo1(false);
                            }
                            // optBoolean is true for boolean true or the string "true", and
                            // optString catches "1", so both forms of the refund flag move status
                            // to "32".
                            if (!jsonObject.isNull("refund")
                                    && (jsonObject.optBoolean("refund") || jsonObject.optString("refund").equals("1"))) {
                                orderStatus = "32";
                                updateStatusView();
                            }
                            // The shut flag, sent by the countdown's onFinish as a "108" card,
                            // also sets "32" and hides the input.
                            if (!jsonObject.isNull("shut")
                                    && (jsonObject.optBoolean("shut") || jsonObject.optString("shut").equals("1"))) {
                                orderStatus = "32";
                                updateStatusView();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                // 其他会话的消息弹出通知
                IMUtil.showPushDialog(getActivity(), messageBean);
            }
        }

        @Override
        public void onRecvMessageModified(V2TIMMessage msg) {
        }

        @Override
        public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> receiptList) {
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
        }

        @Override
        public void onRecvMessageRevoked(String msgID, V2TIMUserFullInfo operateUser, String reason) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; the camera and local-picture branches read their results
        // without sending anything.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraFile != null && cameraFile.exists()) {
                }
            } else if (requestCode == REQUEST_CODE_LOCAL) {
                if (data != null) {
                    data.getData();
                }
            } else if (requestCode == REQUEST_CODE_MAP) { // 发送位置信息
                // For the map result, an empty or missing address shows a toast, and only a
                // non-empty address builds a location message.
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                String locationAddress = data.getStringExtra("address");
                if (locationAddress != null && !locationAddress.equals("")) {
                    sendLocationMessage(latitude, longitude, locationAddress);
                } else {
                    Toast.makeText(getActivity(), "无法获取到您的位置信息!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers the case where onCreateView returned early and these views were
        // never assigned.
        if(tv_result!=null&&tv_drug!=null){
            tv_result.setEnabled(true);
            tv_drug.setEnabled(true);
        }

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before unregistering, so onFinish cannot send "108" after the
        // page is gone.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
        if (v2TIMAdvancedMsgListener != null) {
            // Removing the listener stops this fragment from handling messages after destruction.
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(v2TIMAdvancedMsgListener);

        }
    }
    
    /**
     * handle the click event for back
     */
    public void onBackPressed() {
        getActivity().finish();
    }

    /**
     * 设置页面
     */
    protected void setUpView() {

    }

    /**
     * 加入聊天室
     */
    protected void onChatRoomViewCreation() {
        // Shows a progress dialog and joins the chat room named by toChatUsername through
        // EMClient; on error it logs, dismisses the dialog on the UI thread and finishes the
        // activity.
        final ProgressDialog pd = ProgressDialog.show(getActivity(), "", "Joining......");
        EMClient.getInstance().chatroomManager().joinChatRoom(toChatUsername, new EMValueCallBack<EMChatRoom>() {

            @Override
            public void onSuccess(final EMChatRoom value) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onError(final int error, String errorMsg) {
                EMLog.d(TAG, "join room failure : " + error);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                    }
                });
                getActivity().finish();
            }
        });
    }


    /**
     * 发送详情消息
     */
    private void showDetail() {
        // Builds an EMClient text message with fixed extension attributes; chatType 2 marks it as
        // a group chat, 3 as a chat room, and any other value keeps the default type.
        EMMessage message = EMMessage.createTxtSendMessage("大眼学长1",toChatUsername);
        //添加消息扩展参数，根据扩展参数对消息进行处理
        message.setAttribute("detail", true);
        //卡片信息推送
        message.setAttribute("CARDS", "cards");
        //例如发送消息时带上头像昵称
        message.setAttribute("USERNAME", "God-Eye");
        message.setAttribute("USERID", "1");
        message.setAttribute("USERHEADER", "");
        message.setAttribute("USERCITY", "青岛");

        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {

            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        // After sending, the message list is refreshed and scrolled to the last item.
        EMClient.getInstance().chatManager().sendMessage(message);
        messageList.refresh();
        messageList.refreshSelectLast();


    }

    /**
     * 结束问诊：先问问题是否已解决，答案交给 "finish_solve"
     */
    private void showFinishChat() {
        // The answer is posted as a boolean on "finish_solve" and handled by goToFinishSolve,
        // which ignores it unless status is "20".
        new AlertDialog.Builder(getActivity()).setMessage("本次问诊的问题是否已解决？")
                .setPositiveButton("已解决", (dialog, which) -> EventBus.getDefault().post(true, "finish_solve"))
                .setNegativeButton("未解决", (dialog, which) -> EventBus.getDefault().post(false, "finish_solve"))
                .show();
    }

    /**
     * 评价：向患者发起问诊评价（"102" 评价卡片）
     */
    private void showCard() {
        sendMessage("问诊评价", "102");
    }


    /**
     * 病情摘要
     */
    private void showResult(MessageEvent messageEvent) {
        // Reads impression and advice from the event's JSON; a missing key becomes "", and invalid
        // JSON keeps the previous values while the "101" card is still sent.
        try {
            JSONObject result = new JSONObject(messageEvent.getMessage());
            impression = result.optString("impression");
            advice = result.optString("advice");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage("病情摘要", "101");

    }

    /**
     * 开药申请
     */
    private void showDrug() {

        // Builds an EMClient text message with fixed suggest and prescribing attributes, typed the
        // same way as in showDetail.
        EMMessage message = EMMessage.createTxtSendMessage("开药申请单", toChatUsername);
        message.setAttribute("suggest", true);
        message.setAttribute("prescribing", "患者填写需求，患者填写需求，患者填写需求ddddd");
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 3) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);

        messageList.refresh();
        messageList.refreshSelectLast();





    }

    /**
     * 用药建议
     */
    private void showSuggestion(MessageEvent messageEvent) {
        // Stores diagnosis, drug and args from the event JSON for the "103" card; as in
        // showResult, a parse error still lets the card go out with the old values.
        try {
            JSONObject suggestion = new JSONObject(messageEvent.getMessage());
            diagnosis = suggestion.optString("diagnosis");
            drug = suggestion.optString("drug");
            args = suggestion.optString("args");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage("用药建议", "103");
    }

    /**
     * 会中结束
     */
    private void showFinish(Boolean finish) {
        // true sends the "104" finish card, and false sends "105", which the send listener marks
        // as a refund.
        if (finish) {
            sendMessage("结束会话", "104");

        } else {
            sendMessage("结束会话", "105");
        }


    }

    protected void sendImageMessage(String imagePath) {
        // The image message is kept out of the conversation's last-message preview and sent to
        // groupId as a group message at normal priority.
        V2TIMMessage v2Message = V2TIMManager.getMessageManager().createImageMessage(imagePath);
        v2Message.setExcludedFromLastMessage(true);
        V2TIMManager.getMessageManager().sendMessage(v2Message, null, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {
                Log.d(TAG, "======sendMessa.onProgress:" + i);
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Log.d(TAG, "======sendMessage.onSuccess:");
                // On success the whole list adapter is refreshed; the callback is not switched to
                // the UI thread here.
                chatView.mAdapter.notifyDataSetChanged();
                Log.d(TAG, "======sendMessa.count:" + chatView.mAdapter.getItemCount());
            }

            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "======sendMessage.onError:" + code + ";desc:" + desc);
            }
        });
    }

    protected void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername);
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername);

    }

    protected void sendFileMessage(String filePath) {
        EMMessage.createFileSendMessage(filePath, toChatUsername);

    }



    /**
     * Every card in this class goes through here; the tags used ("100" to "108" and "120") are the
     * codes the send listener in initInputView matches on messageType.
     */
    protected void sendMessage(String text,String tag) {
        Log.d(TAG, "=========sendMessage:" + tag);
        inputMenu.sendTextDataMessage(text,tag);
    }
    /**
     * Sends a text message to groupId directly through V2TIM with only messageType in its custom
     * data, so the input layout and its send listener are not involved.
     */
    private void sendNoIUMessage(String usermsg,String tag) {

        V2TIMMessage v2Message = V2TIMManager.getMessageManager().createTextMessage(usermsg);
        JSONObject customData = new JSONObject();
        try {
            customData.put("messageType", tag);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        v2Message.setCloudCustomData(customData.toString());
        V2TIMManager.getMessageManager().sendMessage(v2Message, null, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {

            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }
    /**
     * Hides the keyboard only when the window is not already set to a hidden soft-input state and
     * some view has focus; inputManager must be set before this is called.
     */
    protected void hideKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 按剩余时间启动问诊倒计时
     *
     * @param timeStemp 剩余毫秒数
     */
    private void getCountDownTime(Long timeStemp) {
        /**
         * 设置总时间，以及倒计时间隔 为 1000ms
         */
        timer = new CountDownTimer(timeStemp, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole days are removed first, so the text shows hours below 24. Example:
                // 93,784,000 ms minus 86,400,000 leaves 7,384,000, giving 2 hours, 3 minutes and 4
                // seconds, shown as "2时3分4秒后结束问诊".
                long millisUntilFinishedDay = millisUntilFinished - (millisUntilFinished / (24 * 60 * 60 * 1000)) * (24 * 60 * 60 * 1000);
                long millisUntilFinishedHour = (millisUntilFinishedDay / (60 * 60 * 1000));
                long millisUntilFinishedMinute = (millisUntilFinishedDay - millisUntilFinishedHour * (60 * 60 * 1000)) / (60 * 1000);
                long millisUntilFinishedSecond = (millisUntilFinishedDay - millisUntilFinishedHour * (60 * 60 * 1000) - millisUntilFinishedMinute * (60 * 1000)) / 1000;
                tv_time_finish.setText(millisUntilFinishedHour + "时" + millisUntilFinishedMinute + "分" + millisUntilFinishedSecond + "秒后结束问诊");
            }

            @Override
            public void onFinish() {
                // When time runs out, the "108" shut card is sent and the panels switch to the
                // write-result layout; other members apply the same change through the shut flag.
                sendMessage("结束", "108");
                rl_order.setVisibility(View.GONE);
                rl_write_result.setVisibility(View.VISIBLE);
                rl_time.setVisibility(View.GONE);
                ll_tp.setVisibility(View.GONE);
            }
        };
        // Each call creates and starts a new timer and replaces the field, so only the latest one
        // can be cancelled.
        timer.start();
    }

    /**
     * 退费
     *
     * @param refund
     */
    @Subscriber(tag = "refund")
    public void isRefund(boolean refund) {
        rl_write_result.setVisibility(View.VISIBLE);
        rl_time.setVisibility(View.GONE);
        ll_tp.setVisibility(View.GONE);
        inputMenu.setVisibility(View.GONE);
        showFinish(false);
    }

    /**
     * 关闭聊天页面
     *
     * @param des
     */
    @Subscriber(tag = "destory_chat")
    public void isDestory(boolean des) {

        // Any "destory_chat" event closes the host activity, whatever its value.
        getActivity().finish();
    }


    //发送病情摘要
    @Subscriber(tag = "send_disease")
    public void isSend(MessageEvent messageEvent) {
        // Relabels the result panel before sending the "101" summary card built from the event.
        tv_write_result.setText("病情摘要/结论");
        showResult(messageEvent);
    }

    //结束会话
    @Subscriber(tag = "finish_chat")
    public void isFinish(boolean refund) {
        // Stops the countdown and switches to the finished layout locally; orderStatus itself is
        // not changed here.
        if (timer != null) {
            timer.cancel();
        }
        rl_order.setVisibility(View.GONE);
        rl_write_result.setVisibility(View.VISIBLE);
        rl_time.setVisibility(View.GONE);
        ll_tp.setVisibility(View.GONE);
        inputMenu.setVisibility(View.GONE);
    }

    @Subscriber(tag = "open_drug")
    public void isOpenDrug(boolean drug) {
    }

    @Subscriber(tag = "finish_solve")
    public void goToFinishSolve(boolean isSolve) {
        // Only an in-service order ("20") can be finished this way; for any other status the
        // answer is dropped.
        if (!orderStatus.equals("20")){
            return;
        }
        // solve is "1" for solved and "2" for unsolved; the "104" card carries it through the send
        // listener.
        if (isSolve) {
            solve = "1";
        } else {
            solve = "2";
        }
        sendMessage("结束会话", "104");
        if (solve.equals("1")) {
            // Only a solved answer closes the consultation on the server, one second after the
            // finish card is queued.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setFinishSolve();
                }
            }, 1000L);
        }
    }

    /**
     * Posts graphicId to the consultation-closing endpoint; on code 0 status becomes "30" and
     * updateStatusView hides the input and shows the result panel.
     */
    private void setFinishSolve() {
        JSONObject data = new JSONObject();
        try {
            data.put("graphicId", graphicId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request goes to customerUrl, unlike the other calls in this class, which use
        // new_service.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), data.toString());
        Log.i("imdebug", "====换绑发送验证码====" + data.toString());
        Request request = new Request.Builder()
                .url(SoftApplication.softApplication.getAppInfo().customerUrl + "/gw/patc/consultationReport/overConsultation")
                .post(body)
                .build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("imdebug", "------未服务预约单---服务异常----===" + e.getMessage());


            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                final String json = NetUtil.bodyOf(response);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DialogUtils.dismissDialog();
                            CommonBean resultBean = GsonUtil.getGsonInfo().fromJson(json, CommonBean.class);
                            if (resultBean.code == 0) {
                                orderStatus = "30";
                                updateStatusView();
                            } else {
                                ToastUtil.showToast(getActivity(), resultBean.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    @Subscriber(tag = "check_detail")
    public void goToCheckDetail(boolean demo) {
    }

    @Subscriber(tag = "speech")
    public void isSpeech(boolean demo) {


    }

    @Subscriber(tag = "suggest")
    public void isSuggest(MessageEvent messageEvent) {
        showSuggestion(messageEvent);
    }

    @Subscriber(tag = "speechResult")
    public void isSpeechResult(String result) {
    }

    public boolean checkPermission() {
        // Returns true when camera and both storage permissions are already granted, or on systems
        // older than Android 6.0; otherwise it shows an explanation dialog, requests only the
        // missing ones and returns false.
        boolean result = true;
        // Android 6.0之前默认有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionList.size() != 0) {
                permissionDialog = DialogUtil.showPermissionDialog(getActivity()


                        , getActivity().getString(com.brameria.hshhylyh.R.string.permission_phone_storage));
                // The outcome arrives in onRequestPermissionsResult under REQ_PERMISSION_CODE.
                requestPermissions(permissionList.toArray(new String[0]), REQ_PERMISSION_CODE);
                result = false;
            }
        }
        return result;
    }

    private static final int REQ_PERMISSION_CODE = 0x1001;

    Dialog permissionDialog = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation dialog from checkPermission is closed first, whether the request was
        // granted or not.
        if (requestCode == REQ_PERMISSION_CODE) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            // With two or more results only the first two are checked; example: camera and read
            // storage granted, write storage denied, still opens the picker.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // 摄像头与存储权限均获取到
                showBottomChoosePicDialog();
            } else if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 单个权限获取
                showBottomChoosePicDialog();
            } else {
                ToastUtil.showToast(getActivity(), "用户没有允许相机权限，使用会受到限制！");
            }
        }
    }
    /**
     * Created on first use and reused afterwards, so its click handlers are bound only once.
     */
    private Dialog bottomDialog;

    /**
     * 底部弹窗
     */
    private void showBottomChoosePicDialog() {
        if (getActivity() == null) {
            return;
        }
        // The input's more panel is opened before the choice dialog appears.
        inputMenu.showInputMoreLayout();

        if (bottomDialog == null) {
            bottomDialog = new Dialog(getActivity(), R.style.Theme_dialog);
            bottomDialog.setContentView(R.layout.bottom_dialog);
            // The first option starts sending a photo from the gallery, the second starts camera
            // capture after its own permission check, and the third only closes the dialog.
            bottomDialog.findViewById(R.id.textView1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "===========startSendPhoto");
                    inputMenu.startSendPhoto();
                    bottomDialog.dismiss();

                }
            });
            bottomDialog.findViewById(R.id.textView2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    inputMenu.startCaptureCheckPermission();
                    bottomDialog.dismiss();
                }
            });
            bottomDialog.findViewById(R.id.textView3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    bottomDialog.dismiss();
                }
            });
            Window window = bottomDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog spans the full screen width and sits at the bottom with its own animation
            // style.
            params.width = DensityUtil.getWidth(getActivity());
            window.setAttributes(params);
            bottomDialog.getWindow().setWindowAnimations(R.style.bottomdialogstyle);
            bottomDialog.show();
        } else {
            bottomDialog.show();
        }
    }

    private void acceptOrder(String orderIdentifid) {

    }

    private void getTimeNetWork(String orderNumber) {
    }

}
