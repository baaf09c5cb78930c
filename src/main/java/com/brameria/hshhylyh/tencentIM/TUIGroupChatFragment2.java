/*
 * Runs a group chat screen on top of TUIBaseChatFragment and adds a toolbar that switches between
 * a guest row and a doctor row. onCreateView reads the group info and flags from the fragment
 * arguments and registers with EventBus, then calls initView. initView binds the chatView's child
 * views, attaches the presenter, installs the message click and send hooks, and ends with
 * initListener and a server group-info fetch. That fetch stores a GroupInfoBean that the phone,
 * health, mention and product-detail actions all read, and it also decides whether the toolbar and
 * input are shown. Tagged EventBus subscribers and a V2TIM message listener re-enter the same
 * fetch and open web detail pages, so setPresenter must run before onCreateView.
 */
package com.brameria.hshhylyh.tencentIM;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.util.DialogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatec.im.easeui.model.EaseAtMessageHelper;
import com.pridatec.im.util.EaseCommonUtils;
import com.brameria.hshhylyh.util.DensityUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.EMLog;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.im.weight.EaseChatMessageList;
import com.brameria.hshhylyh.main.bean.MessageEvent;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.tencentIM.adapter.ChatMsgAdapter;
import com.brameria.hshhylyh.tencentIM.adapter.ChatPhoneClickListener;
import com.brameria.hshhylyh.tencentIM.bean.ChatCommonBean;
import com.brameria.hshhylyh.tencentIM.bean.GroupInfoBean;
import com.brameria.hshhylyh.tencentIM.bean.GroupStaffUser;
import com.brameria.hshhylyh.tencentIM.bean.GroupUser;
import com.brameria.hshhylyh.tencentIM.bean.IMRequestBean;
import com.brameria.hshhylyh.tencentIM.group.ChatClickListener;
import com.brameria.hshhylyh.tencentIM.group.MessageHomeGroupInfoActivity;
import com.brameria.hshhylyh.tencentIM.view.MyPopupWindow;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NoDoubleClickUtils;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.previewlibrary.GPreviewBuilder;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionEventListener;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.timcommon.util.ThreadUtils;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.chat.DrugMessageEvent;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIBaseChatFragment;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.recycler.PreviewInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.recycler.RecycleViewSpacesItemDecoration;
import com.tencent.qcloud.tuikit.tuichat.component.inputedittext.TIMMentionEditText;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IMessageChatSendListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IMessageChatUploadImageListener;
import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.Callback;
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
 * 群聊页面，在这里完成群聊消息的发送和展示
 */
public class TUIGroupChatFragment2 extends TUIBaseChatFragment {
    private static final String TAG = "TUIGroupChatFragment2";

    /**
     * Menu item ids; itemIds below lists ITEM_TAKE_PICTURE together with the values 4 to 6, which
     * are declared further down.
     */
    static final int ITEM_TAKE_PICTURE = 1;
    static final int ITEM_PICTURE = 2;
    static final int ITEM_LOCATION = 3;
    /**
     * Activity request codes. onActivityResult only acts on REQUEST_CODE_CAMERA. These share a
     * number range with the ITEM_ values, but the two sets are used separately.
     */
    protected static final int REQUEST_CODE_MAP = 1;
    protected static final int REQUEST_CODE_CAMERA = 2;
    protected static final int REQUEST_CODE_LOCAL = 3;
    protected static final int REQUEST_CODE_DING_MSG = 4;

    static final int ITEM_RETURN_PREMIUM = 4;
    static final int ITEM_EVALUATE = 5;
    static final int ITEM_END = 6;
    /**
     * Request code for the runtime permission request in checkPermission;
     * onRequestPermissionsResult ignores any other code.
     */
    private static final int REQ_PERMISSION_CODE = 4097;

    /**
     * Recipient id used by the EMMessage builders further down; it starts empty.
     */
    protected String toChatUsername = "";
    protected EaseChatMessageList messageList;
    protected InputView inputMenu;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView listView;
    protected boolean isloading;
    protected File cameraFile;
    /**
     * The mention-picker dialog from setAtInput. Both mention paths check whether it is showing,
     * so a second picker is not stacked on the first.
     */
    Dialog dialog;
    /**
     * Kept in a field so the dialog's own click callback can dismiss it before opening the web
     * page.
     */
    Dialog jiankangdialog;
    /**
     * Kept so the chooser's click callback can dismiss it before requesting the phone number.
     */
    Dialog phoneDialog;
    /**
     * Group id taken from the "groupId" argument. It is the target of outgoing image and text
     * messages and the key of every group REST call.
     */
    String groupId;
    /**
     * Starts as the group id, and getImInfo can replace it with a server id. It is written into
     * outgoing custom data as orderId, used as bookedId in detail URLs, and compared with incoming
     * orderId values.
     */
    String graphicId = "";

    /**
     * Created inside the popup's initView, so it stays null until the popup builds its view;
     * getCommonChatList checks for that.
     */
    ChatMsgAdapter chatMsgAdapter;

    protected Handler handler = new Handler();
    protected boolean haveMoreData = true;
    protected int pagesize = 20;
    /**
     * Menu ids offered by this chat, drawn from the ITEM_ constants above.
     */
    protected int[] itemIds = new int[]{
            ITEM_TAKE_PICTURE,
            ITEM_RETURN_PREMIUM,
            ITEM_EVALUATE,
            ITEM_END
    };

    protected boolean isRoaming = true;

    protected EMMessage contextMenuMessage;

    private Handler typingHandler = null;
    protected static final int MSG_TYPING_BEGIN = 0;
    protected static final int MSG_TYPING_END = 1;
    protected static final String ACTION_TYPING_BEGIN = "TypingBegin";
    protected static final String ACTION_TYPING_END = "TypingEnd";

    protected static final int TYPING_SHOW_TIME = 5000;

    protected Bundle fragmentArgs;
    /**
     * sendAtMessage proceeds only when this equals 2.
     */
    protected int chatType;
    protected EMConversation conversation;

    protected ClipboardManager clipboard;
    protected InputMethodManager inputManager;

    /**
     * Set from the "isHomeGroup" argument; initListener shows mention_others only when it is true.
     */
    private boolean isHomeGroup;
    /**
     * "guests" selects the guest toolbar row, and any other value selects the two doctor rows.
     * customer_members also checks for "private_doctor".
     */
    private String groupType = "";
    private boolean isOver;
    public InputView mInputView;
    /**
     * Group details from the last successful getGroupInfo. It is null before the first response
     * arrives. showProductMessage checks for that, while the phone, health and mention actions
     * read it directly.
     */
    GroupInfoBean bean;
    /**
     * Filled by getImInfo and forwarded as the "userAccountId" extra to the web pages opened here.
     */
    String userAccountId;
    /**
     * Deserialized from the "chatInfo" argument; it is handed to the presenter and chatView and
     * returned by getChatInfo.
     */
    private GroupInfo groupInfo;
    /**
     * Phrase popup built at the end of initListener and opened by both common-chat buttons.
     */
    MyPopupWindow myPopupWindow;
    public TextView home_members, customer_members, call_phone;
    public TextView recommend_goods, mention_others, self_fuwu_option, self_recommend_goods, self_common_chat, self_mention_others;
    public LinearLayout guests_bottom_ll, self_doctor_ll1, self_doctor_ll2;
    public ImageView mMoreInputButton;
    public TextView common_chat, health_dangan;
    public TextView guests_health_dangan;
    public RelativeLayout home_members_cl;
    public LinearLayout chat_bottom_ll;
    private TextView tv_picture;
    /**
     * Injected through setPresenter. initView dereferences it, so it must be set before the view
     * is created.
     */
    private GroupChatPresenter presenter;
    private boolean isMessageListInited;
    private ExecutorService fetchQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TUIChatLog.i(TAG, "oncreate view " + this);
        baseView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return baseView;
        }
        // Registration happens before the groupInfo check and is reversed in onDestroy; the
        // @Subscriber methods below receive events from here on.
        EventBus.getDefault().register(this);
        groupInfo = (GroupInfo) arguments.getSerializable("chatInfo");
        Log.d(TAG, "=====groupInfo1:" + groupInfo);
        if (groupInfo == null) {
            return baseView;
        }
        // The default "guests" applies when the caller passes no type.
        groupType = arguments.getString("groupType", "guests"); //staff private_doctor
        isHomeGroup = arguments.getBoolean("isHomeGroup", false);
        isOver = arguments.getBoolean("isOver", false);
        groupId = arguments.getString("groupId");
        // Seeding graphicId with the group id gives orderId tags and bookedId parameters a value
        // before any server id is known.
        graphicId = groupId;
        Log.d(TAG, "====graphicId:" + graphicId);
        initView();
        return baseView;
    }

    @Override
    protected void initView() {
        super.initView();
        chat_bottom_ll = chatView.chat_bottom_ll;
        home_members_cl = chatView.home_members_cl;
        common_chat = chatView.common_chat;
        recommend_goods = chatView.recommend_goods;
        mention_others = chatView.mention_others;
        home_members = chatView.home_members;
        customer_members = chatView.customer_members;
        call_phone = chatView.call_phone;
        guests_bottom_ll = chatView.guests_bottom_ll;
        self_doctor_ll1 = chatView.self_doctor_ll1;
        self_doctor_ll2 = chatView.self_doctor_ll2;
        self_recommend_goods = chatView.self_recommend_goods;
        self_common_chat = chatView.self_common_chat;
        self_fuwu_option = chatView.self_fuwu_option;
        self_mention_others = chatView.self_mention_others;
        health_dangan = chatView.health_dangan;
        guests_health_dangan = chatView.guests_health_dangan;

        tv_picture = chatView.tv_picture;
        mInputView = chatView.mInputView;
        inputMenu = chatView.getInputLayout();
        // The presenter receives the group info before chatView does, so the chat view's setup
        // sees a presenter that already knows the group.
        chatView.setPresenter(presenter);
        presenter.setGroupInfo(groupInfo);
        chatView.setChatInfo(groupInfo);
        // The bottom bar, member header and input stay hidden until getGroupInfo gets code 0 from
        // the server.
        chat_bottom_ll.setVisibility(View.GONE);
        home_members_cl.setVisibility(View.GONE);
        inputMenu.setVisibility(View.GONE);
        initInputView();
        // A guest group shows one bottom row; every other type shows both doctor rows instead.
        if (groupType.equals("guests")) {
            guests_bottom_ll.setVisibility(View.VISIBLE);
            self_doctor_ll1.setVisibility(View.GONE);
            self_doctor_ll2.setVisibility(View.GONE);
        } else {
            guests_bottom_ll.setVisibility(View.GONE);
            self_doctor_ll1.setVisibility(View.VISIBLE);
            self_doctor_ll2.setVisibility(View.VISIBLE);
        }
        // Replaces the message layout's click handling; each callback here decides what a tap,
        // long press or selection does.
        chatView.getMessageLayout().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, TUIMessageBean messageBean) {
                chatView.getMessageLayout().showItemPopMenu(messageBean, view);
            }

            @Override
            public void onMessageClick(View view, TUIMessageBean messageBean) {
                // Only merged (forwarded bundle) messages react to a plain tap. They open the
                // forward-chat page with the message and the current chat info, and other message
                // types ignore the tap.
                if (messageBean instanceof MergeMessageBean && getChatInfo() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("forward_merge_message_key", messageBean);
                    bundle.putSerializable("chatInfo", getChatInfo());
                    TUICore.startActivity("TUIForwardChatActivity", bundle);
                }
            }

            @Override
            public void onUserIconClick(View view, TUIMessageBean messageBean) {
                if (null == messageBean) {
                    return;
                }
                // A ChatInfo is built only to carry the sender id into the profile page's "chatId"
                // extra.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(messageBean.getSender());
                Bundle bundle = new Bundle();
                bundle.putString("chatId", chatInfo.getId());
                TUICore.startActivity("FriendProfileActivity", bundle);
            }

            @Override
            public void onUserIconLongClick(View view, TUIMessageBean messageBean) {
                // Long-pressing an avatar inserts the sender's nickname into the input as a
                // mention tied to the sender id.
                String id = messageBean.getV2TIMMessage().getSender();
                String nickName = messageBean.getV2TIMMessage().getNickName();
                chatView.getInputLayout().addInputText(nickName, id);
            }

            @Override
            public void onReEditRevokeMessage(View view, TUIMessageBean messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                // Only text messages can be re-edited; their text is appended to the input, and
                // other element types are just logged.
                int type = messageInfo.getMsgType();
                if (type == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    chatView.getInputLayout().appendText(messageInfo.getV2TIMMessage().getTextElem().getText());
                } else {
                    TUIChatLog.e(TAG, "error type: " + type);
                }
            }

            @Override
            public void onTextSelected(View view, int position, TUIMessageBean messageInfo) {
                // The selected position is set before the menu opens so the menu acts on the
                // selected text.
                chatView.getMessageLayout().setSelectedPosition(position);
                chatView.getMessageLayout().showItemPopMenu(messageInfo, view);
            }

            @Override
            public void onMessageReadStatusClick(View view, TUIMessageBean messageBean) {
                if (messageBean != null && getChatInfo() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("messageBean", messageBean);
                    bundle.putSerializable("chatInfo", getChatInfo());
                    TUICore.startActivity("MessageReceiptDetailActivity", bundle);
                }
            }
        });
        // The title bar, listeners and data load come last because they use the fields and
        // presenter set up above.
        setTitleBarExtension();
        initListener();
        initData();
    }

    /**
     * Installs a hook that edits each outgoing message's cloud custom data before it is sent. JSON
     * that has a messageType gains orderId = graphicId. Type "200" also gains goodProduct "1" and
     * the product JSON as content while shareProductJson is non-empty. Example:
     * {"messageType":"200"} with graphicId "g1" and shareProductJson {"productId":5} becomes
     * {"messageType":"200","orderId":"g1","goodProduct":"1","content":{"productId":5}}.
     */
    private void initInputView() {
        chatView.setMessageSendListener(new IMessageChatSendListener() {
            @Override
            public void callBack(TUIMessageBean msg) {
                String customData = msg.getV2TIMMessage().getCloudCustomData();
                // Messages with empty custom data are sent as they are.
                if (!customData.isEmpty()) {
                    try {
                        if (msg.getV2TIMMessage() != null && msg.getV2TIMMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_NONE && msg.getV2TIMMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                            String text = msg.getV2TIMMessage().getTextElem().getText();
                        }
                        JSONObject jsonObject = new JSONObject(customData);
                        // JSON without a messageType key is left unchanged and gets no orderId.
                        if (!jsonObject.isNull("messageType")) {
                            String messageType = jsonObject.optString("messageType");
                            Log.d(TAG, "=========messageType:" + messageType);
                            jsonObject.put("orderId", graphicId);
                            // shareProductJson stays set after this send, so later type-200
                            // messages carry the same product until another product event replaces
                            // it.
                            if (messageType.equals("200") && !shareProductJson.isEmpty()) {
                                jsonObject.put("goodProduct", "1");
                                jsonObject.put("content", new JSONObject(shareProductJson));
                            }
                            msg.getV2TIMMessage().setCloudCustomData(jsonObject.toString());
                        }
                    } catch (JSONException e) {
                        // Custom data that is not valid JSON becomes an unchecked exception on the
                        // send path.
                        throw new RuntimeException(e);
                    }
                }
            }
        });
    }

    /**
     * Asks TUICore for "more" extensions for the navigation bar, keyed as ChatTopicID or
     * ChatGroupID depending on whether the id is a topic. When at least one exists, the first
     * one's icon and listener drive the right-hand title button. The colour and icon styling at
     * the end applies either way.
     */
    private void setTitleBarExtension() {
        // 设置右侧更多按钮的拓展
        Map<String, Object> param = new HashMap<>();
        if (TUIChatUtils.isTopicGroup(groupInfo.getId())) {
            param.put("ChatTopicID", groupInfo.getId());
        } else {
            param.put("ChatGroupID", groupInfo.getId());
        }
        List<TUIExtensionInfo> extensionInfoList =
                TUICore.getExtensionList("ChatNavigationMoreItemExtensionClassicID",
                        param);
        if (!extensionInfoList.isEmpty()) {
            // Only the first returned extension is used; any others are ignored.
            TUIExtensionInfo extensionInfo = extensionInfoList.get(0);
            titleBar.setRightIcon((Integer) extensionInfo.getIcon());
            titleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TUIExtensionEventListener extensionListener = extensionInfo.getExtensionListener();
                    if (extensionListener != null) {
                        // The parameter map is rebuilt at click time so the current chat
                        // background thumbnail is passed along with the id.
                        Map<String, Object> param = new HashMap<>();
                        if (TUIChatUtils.isTopicGroup(groupInfo.getId())) {
                            param.put("ChatTopicID", groupInfo.getId());
                        } else {
                            param.put("ChatGroupID", groupInfo.getId());
                        }
                        param.put("chatBackgroundUri", mChatBackgroundThumbnailUrl);
                        extensionListener.onClicked(param);
                    }
                }
            });
        }
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.blue_title));
        titleBar.setLeftIcon(R.drawable.trans_bg);
        titleBar.getLeftIcon().setImageResource(R.drawable.snext);
        titleBar.getMiddleTitle().setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Must be called before the view is created, because initView calls presenter.setGroupInfo.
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
        return groupInfo;
    }

    /**
     * A single entry point for reloading group details; initView and the message listener both
     * reach getGroupInfo through it.
     */
    private void initData() {
        getGroupInfo();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
                if (cameraFile != null && cameraFile.exists())
                    sendImageMessage(cameraFile.getAbsolutePath());
            }
        }
    }


    @Override
    public void onResume() {
        // Group info is fetched again on every resume. On first display this follows the fetch
        // from initView, so two requests go out.
        super.onResume();
        getGroupInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //移除消息监听
        if (v2TIMAdvancedMsgListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(v2TIMAdvancedMsgListener);
        }
    }

    /**
     * Not an override; a host that calls it finishes the whole activity rather than popping the
     * fragment.
     */
    public void onBackPressed() {
        getActivity().finish();
    }


    /**
     * 隐藏软件盘
     */
    protected void hideKeyboard() {
        // Hides the keyboard only when the window is not already set to a hidden soft input and
        // some view has focus, whose window token is needed. inputManager must have been set.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getActivity().getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void inputAtUsername(String username) {
        // Delegates with the leading @ added automatically.
        inputAtUsername(username, true);
    }

    protected void inputAtUsername(String username, boolean autoAddAtSymbol) {

    }

    protected void sendTextMessage(String content) {
        // Content containing @usernames goes through sendAtMessage; everything else becomes a
        // plain EMMessage addressed to toChatUsername.
        if (EaseAtMessageHelper.get().containsAtUsername(content)) {
            sendAtMessage(content);
        } else {
            EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        }
    }

    /**
     * @ message, only support group chat message
     *
     * @param content
     */
    private void sendAtMessage(String content) {
        // Mention messages are built only for chatType 2; any other type logs and returns.
        if (chatType != 2) {
            EMLog.e(TAG, "only support group chat message");
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
        // The group owner writing @all gets the marker "ALL" in em_at_list; everyone else gets a
        // JSON array of the usernames found in the content.
        if (EMClient.getInstance().getCurrentUser().equals(group.getOwner()) && EaseAtMessageHelper.get()
                .containsAtAll(content)) {
            message.setAttribute("em_at_list", "ALL");
        } else {
            message.setAttribute("em_at_list", EaseAtMessageHelper.get()
                    .atListToJsonArray(EaseAtMessageHelper.get().getAtMessageUsernames(content)));
        }
    }

    protected void sendBigExpressionMessage(String name, String identityCode) {
        // Builds an expression EMMessage for toChatUsername from the name and identity code.
        EMMessage message = EaseCommonUtils.createExpressionMessage(toChatUsername, name, identityCode);
    }

    protected void sendVoiceMessage(String filePath, int length) {
        // Builds a voice EMMessage for toChatUsername from the file path and length.
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
    }

    protected void sendImageMessage(String imagePath) {
        // Sends a local image straight through the V2TIM message manager to this group, outside
        // the input layout.
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(imagePath);
        // Leaves the conversation's last-message preview unchanged by this image.
        v2TIMMessage.setExcludedFromLastMessage(true);
        String receiverUserId = null;
        boolean needReadReceipt = false;
        // A null receiver combined with groupId makes this a group message; it is sent at normal
        // priority, with no read receipt and no offline push info.
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, receiverUserId, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, needReadReceipt, null,
                new V2TIMSendCallback<V2TIMMessage>() {

                    @Override
                    public void onProgress(int progress) {
                        Log.d(TAG, "======sendMessa.onProgress:" + progress);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        Log.d(TAG, "======sendMessage.onSuccess:");
                        // On success the chat adapter is redrawn so the image appears, and the
                        // item count is logged.
                        chatView.mAdapter.notifyDataSetChanged();
                        Log.d(TAG, "======sendMessa.count:" + chatView.mAdapter.getItemCount());

                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.d(TAG, "======sendMessage.onError:" + code + ";desc:" + desc);
                    }
                });

    }

    protected void sendMessage(String message, String messageType) {
        // Sends through the input layout's sendTextDataMessage with the given type, rather than
        // creating a V2TIM message here.
        Log.d(TAG, "=========sendMessage:" + messageType);
        inputMenu.sendTextDataMessage(message, messageType);
    }

    private void sendNoIUMessage(String message, String messageType) {
        // Sends a text message straight to the group with custom data of only {"messageType":
        // type}, so no orderId or product is added here. All three callbacks are empty, so the
        // caller never learns whether the send failed.
        String receiverUserId = null;
        boolean needReadReceipt = false;
        V2TIMMessage textMessage = V2TIMManager.getMessageManager().createTextMessage(message);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageType", messageType);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        textMessage.setCloudCustomData(jsonObject.toString());
        V2TIMManager.getMessageManager().sendMessage(textMessage, receiverUserId, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, needReadReceipt, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onSuccess(V2TIMMessage message) {
            }
        });
    }

    @Subscriber(tag = "product_detail_send")
    public void sendProductMessage(MessageEvent messageEvent) {
        shareProductJson = messageEvent.getMessage();
        Log.d("sendProductMessage", "=========shareProductJson:" + shareProductJson);
        sendMessage("推荐好物", "200");
    }

    private void getImInfo() {
        // Looks up the report for this order code (the group id) with the stored access token. On
        // code 0 it replaces graphicId and userAccountId with the server's id and user account id.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/patc/consultationReport/getConsultationReportByOrderCode?orderCode=" + groupId;
        Request request = new Request.Builder()
                .header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url).get().build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                Log.i("zhuds", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read on the OkHttp callback thread because string() blocks. The
                // result is dropped when the fragment has no activity.
                final String result = response.body().string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("zhuds", "------换绑手机号---成功----===" + result);
                            IMRequestBean bean = GsonUtil.getGsonInfo().fromJson(result, IMRequestBean.class);
                            if (bean.getCode() == 0) {
                                graphicId = "" + bean.getData().getId();
                                userAccountId = "" + bean.getData().getUserAccountid();
                            }
                        } catch (Exception e) {
                            // Parse failures are only printed, and graphicId and userAccountId
                            // keep their earlier values.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    @Subscriber(tag = "open_drug")
    public void isOpenDrug(boolean open_drug) {

    }

    @Subscriber(tag = "product_detail")
    public void showProductMessage(DrugMessageEvent messageEvent) {
        String json = messageEvent.message;
        Log.d("sendProductMessage", "=========json:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optLong yields 0 when productId is missing.
            long productId = jsonObject.optLong("productId");
            Intent intent = new Intent(getActivity(), WebActivityForHome.class);
            String doctorId = "";
            int doctorType = 0;
            if (bean == null) {
                return;
            }
            // The last staff user with isMaster == 1 wins. Example: staff [A master 0, B master 1
            // id "d9" type 3] gives doctorId "d9" and staffType 3. With no master, the URL gets
            // doctorId "" and staffType 0.
            for (int i = 0; i < bean.getStaffUser().size(); i++) {
                GroupStaffUser groupStaffUser = bean.getStaffUser().get(i);
                if (groupStaffUser.getIsMaster() == 1) {
                    doctorId = groupStaffUser.getAccountId();
                    doctorType = groupStaffUser.getMemberType();
                }
            }
            intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().productUrl + "homepage/commodityDetail?id="
                    + productId + "&accountid=" + talentId + "&accountNum=" + bean.getAccountNum() + "&groupId=" + groupId + "&doctorId=" + doctorId + "&staffType=" + doctorType);
            Log.d("sendProductMessage", "=========url:" + SoftApplication.softApplication.getAppInfo().productUrl + "homepage/commodityDetail?id="
                    + productId + "&accountid=" + talentId);
            intent.putExtra("ifNavigation", "0");
            intent.putExtra("userAccountId", userAccountId);
            startActivity(intent);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Subscriber(tag = "check_detail")
    public void goToCheckDetail(boolean open_check) {
        if (!open_check) {
            return;
        }
        Intent intent = new Intent(getActivity(), WebActivityForHome.class);
        if (groupType.equals("guests")) {
            intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().h2_address + "uniapp/pages/reservation/inspection?bookedId=" + graphicId + "&chat=crd&businessId=4");
        } else {
            intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().h2_address + "uniapp/pages/reservation/inspection?bookedId=" + graphicId + "&chat=private&businessId=4");
        }
        intent.putExtra("ifNavigation", "0");
        startActivity(intent);
    }

    @Subscriber(tag = "check")
    public void sendCheckMessage(MessageEvent messageEvent) {

    }

    /**
     * Product JSON from the last "product_detail_send" event; while empty, type-200 sends get no
     * product attached.
     */
    String shareProductJson = "";

    @Subscriber(tag = "drug_suggest_detail")
    public void drugSuggestDetail(DrugMessageEvent drugMessageEvent) {
        if (drugMessageEvent == null) return;
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(drugMessageEvent.args);
        if (jsonObject == null) {
            return;
        }
        String prescriptionCode = jsonObject.getString("prescriptionCode");
        Intent intent = new Intent(getActivity(), WebActivityForHome.class);
        if (groupType.equals("guests")) {
            intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().dn_video + "/doctorPrescription?bookedId=" + graphicId + "&chat=drug&prescriptionCode=" + prescriptionCode);
        } else {
            intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().dn_video + "/doctorPrescription?bookedId=" + graphicId + "&chat=drug" + "&prescriptionCode=" + prescriptionCode);
        }
        intent.putExtra("ifNavigation", "0");
        startActivity(intent);
    }


    @Subscriber(tag = "detail_imageshow")
    public void detailImageShow(DrugMessageEvent drugMessageEvent) {
        if (drugMessageEvent == null) {
            return;
        }
        String imageUrl = drugMessageEvent.message;
        String position = drugMessageEvent.suggest;
        try {
            JSONArray jsonArray = new JSONArray(imageUrl);
            List<PreviewInfo> previewInfoList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String url = jsonArray.getString(i);
                PreviewInfo previewInfo = new PreviewInfo(url);
                previewInfoList.add(previewInfo);
            }
            Log.d("detailImageShow", "============previewInfoList:" + previewInfoList.size());
            Log.d("detailImageShow", "============position:" + position);
            GPreviewBuilder.from(getActivity())
                    .setData(previewInfoList)
                    .setCurrentIndex(Integer.parseInt(position))
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * talentId, patientId and accountId are copied from bean on each successful getGroupInfo;
     * talentId feeds the product detail URL.
     */
    private String talentId = "";
    private String patientId = "";
    private String accountId = "";
    private String address = "";
    private String inspectItems = "";

    public MyPopupWindow initPopuWindow(Context mContext, int layout, List<ChatCommonBean.CommonChatBean> list, PopupWindow.OnDismissListener listener) {
        // Returns a popup whose view is a vertical list over the shared phrase list. Tapping a
        // phrase copies its description into the input and closes the popup, and chat_close opens
        // the common phrase list in doctor mode. Creating the view also assigns the chatMsgAdapter
        // field that getCommonChatList refreshes.
        return new MyPopupWindow(mContext, layout, listener) {
            @Override
            public void initView(View view) {
                RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
                TextView chat_close = (TextView) view.findViewById(R.id.chat_close);
                TextView chat_edit = (TextView) view.findViewById(R.id.chat_edit);
                chatMsgAdapter = new ChatMsgAdapter(R.layout.chat_msg_item, list);
                LinearLayoutManager layoutManager = new LinearLayoutManager(recycler.getContext());
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                recycler.setLayoutManager(layoutManager);
                recycler.addItemDecoration(new RecycleViewSpacesItemDecoration(1));
                recycler.setAdapter(chatMsgAdapter);
                chat_edit.setText("常用语");
                chat_close.setText("设置");

                chatMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The position indexes the shared list directly, which matches because the
                        // adapter was built over that same list.
                        mInputView.mTextInput.setText(list.get(position).getDescription());
                        popWindDismiss();
                    }
                });
                chat_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), CommonChatListActivity.class);
                        intent.putExtra("isSelfDoctor", true);
                        startActivity(intent);
                    }
                });
                chat_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            }
        };
    }

    private void popWindDismiss() {
        // Depends on myPopupWindow, which initListener assigns at its end.
        myPopupWindow.getPopupWindow().dismiss();

    }

    /**
     * Backing list shared with the popup adapter. It is refilled in place rather than replaced, so
     * the adapter's reference stays valid.
     */
    List<ChatCommonBean.CommonChatBean> list = new ArrayList<>();


    private void getCommonChatList() {
        // Posts the phrase query with a fixed type id, type 1 and the current user's staff type.
        // On code 0 the shared list's contents are replaced and the adapter, if already created,
        // is told to redraw.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/commonPhrases/commonPhrasesList";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeId", "17702");
            jsonObject.put("type", 1);
            jsonObject.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Request request = new Request.Builder()
                .header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url)
                .post(body)
                .build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                Log.i("zhuds", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String result = response.body().string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("zhuds", "------换绑手机号---成功----===" + result);
                            ChatCommonBean bean = GsonUtil.getGsonInfo().fromJson(result, ChatCommonBean.class);
                            if (bean.getCode() == 0) {
                                // Clearing and refilling keeps the same list object that the
                                // adapter and item clicks hold.
                                list.clear();
                                list.addAll(bean.getData());
                                if (chatMsgAdapter != null)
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

    private void getGroupInfo() {
        // Posts {"groupId": groupId} and handles the reply on the UI thread. Code 0 stores the
        // data as bean, copies its ids, writes the staff and customer counts into the header
        // labels, and shows the header, bottom bar and input. Example: staffUserCount 3 and
        // groupUserCount 2 put 3 and 2 in the two labels. Any other code hides all three, and a
        // network failure only logs, leaving the views as they were.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/patc/guestsGroup/getGroupInfo";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Request request = new Request.Builder()
                .header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url)
                .post(body)
                .build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                Log.i("zhuds", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String result = response.body().string();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("zhuds", "------换绑手机号---成功----===" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing code reads as 0 and takes the success branch; a missing
                            // data object then throws, and the catch leaves the views unchanged.
                            if (jsonObject.optInt("code") == 0) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                bean = GsonUtil.getGsonInfo().fromJson(object.toString(), GroupInfoBean.class);
                                talentId = bean.getTalentId();
                                patientId = bean.getPatientId();
                                accountId = bean.getAccountId();
                                home_members.setText("我的团队（" + bean.getStaffUserCount() + ")");
                                customer_members.setText("客户成员（" + bean.getGroupUserCount() + ")");
                                home_members_cl.setVisibility(View.VISIBLE);
                                chat_bottom_ll.setVisibility(View.VISIBLE);
                                inputMenu.setVisibility(View.VISIBLE);
                            } else {
                                chat_bottom_ll.setVisibility(View.GONE);
                                home_members_cl.setVisibility(View.GONE);
                                inputMenu.setVisibility(View.GONE);
                            }
                            // Scrolls to the newest message after the views change visibility, on
                            // both branches.
                            presenter.scrollToNewestMessage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    @Subscriber(tag = "refreshGroupInfo")
    public void refreshGroupInfo(boolean refund) {
        Log.d("refreshGroupInfo", "============refreshGroupInfo");
        getGroupInfo();

    }

    @Subscriber(tag = "refreshPopuWindow")
    public void refreshPopuWindow(MessageEvent messageEvent) {
        if (myPopupWindow.getPopupWindow().isShowing()) {
            getCommonChatList();
        }
    }

    @Subscriber(tag = "ExitGroupInfo")
    public void ExitGroupInfo(boolean refund) {
        chat_bottom_ll.setVisibility(View.GONE);
        home_members_cl.setVisibility(View.GONE);
        inputMenu.setVisibility(View.GONE);
    }


    private void initListener() {
        // Wires every toolbar control. The popup is created last, which is safe because handlers
        // that use it only run on later clicks.
        if (isHomeGroup) {
            mention_others.setVisibility(View.VISIBLE);
        } else {
            mention_others.setVisibility(View.GONE);
        }
        // 注册监听
        V2TIMManager.getMessageManager().addAdvancedMsgListener(v2TIMAdvancedMsgListener);
        tv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped. When permissions are missing, checkPermission
                // starts a request and the chooser opens from onRequestPermissionsResult instead.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (checkPermission()) {
                    showBottomChoosePicDialog();
                    return;
                }
            }
        });
        // The input layout's own image action opens the same chooser without the permission check
        // done by tv_picture.
        inputMenu.setSelectImageListener(new IMessageChatUploadImageListener() {
            @Override
            public void callBack() {
                showBottomChoosePicDialog();
            }
        });
        common_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both common-chat buttons anchor the popup on recommend_goods. The popup shows
                // the current list at once, and the fetch refreshes it when the reply arrives.
                myPopupWindow.showAtUp(recommend_goods);
                getCommonChatList();
            }
        });
        self_common_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myPopupWindow.showAtUp(recommend_goods);
                getCommonChatList();
            }
        });
        recommend_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening recommended goods requires loaded user info with a non-empty account id;
                // otherwise the tap does nothing.
                if (SoftApplication.softApplication.getUserInfo() == null) {
                    return;
                }
                String accountid = SoftApplication.softApplication.getUserInfo().accountid;
                if (accountid == null || accountid.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebActivityForHome.class);
                intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().productUrl + "homePage/goodProduct?accountid=" + accountid);
                intent.putExtra("ifNavigation", "0");
                intent.putExtra("userAccountId", userAccountId);
                startActivity(intent);
            }
        });
        inputMenu.mTextInput.setOnMentionInputListener(new TIMMentionEditText.OnMentionInputListener() {
            @Override
            public void onMentionCharacterInput(String nickname) {
                if (nickname != null) {
                    TIMMentionEditText mTextInput = inputMenu.mTextInput;
                    // Typing "@" opens the mention picker unless one is already showing.
                    if (nickname.equals("@") && (dialog == null || !dialog.isShowing())) {
                        setAtInput();
                    }
                }
            }
        });
        self_fuwu_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivityForHome.class);
                intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().h2_address + "h2/Video/privateDoctorAgreement");
                intent.putExtra("ifNavigation", "0");
                intent.putExtra("userAccountId", userAccountId);
                startActivity(intent);
            }
        });
        health_dangan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHealthDangan();
            }
        });
        guests_health_dangan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHealthDangan();
            }
        });
        mention_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TIMMentionEditText mTextInput = inputMenu.mTextInput;
                // An "@" is appended first, so the picked names follow it. The isShowing check
                // keeps a second picker from opening.
                inputMenu.appendText("@");
                if (dialog == null || !dialog.isShowing()) {
                    setAtInput();
                }
            }
        });
        self_mention_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TIMMentionEditText mTextInput = inputMenu.mTextInput;
                inputMenu.appendText("@");
                if (dialog == null || !dialog.isShowing()) {
                    setAtInput();
                }
            }
        });
        self_recommend_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SoftApplication.softApplication.getUserInfo() == null) {
                    return;
                }
                String accountid = SoftApplication.softApplication.getUserInfo().accountid;
                if (accountid == null || accountid.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebActivityForHome.class);
                intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().productUrl + "homePage/goodProduct?accountid=" + accountid);
                intent.putExtra("ifNavigation", "0");
                intent.putExtra("userAccountId", userAccountId);
                startActivity(intent);
            }
        });
        home_members.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MessageHomeGroupInfoActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
            }
        });
        customer_members.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MessageHomeGroupInfoActivity.class);
                intent.putExtra("groupId", groupId);
                // Only private_doctor groups open the member page with isSelfDoctor.
                if (groupType.equals("private_doctor")) {
                    intent.putExtra("isSelfDoctor", true);
                }
                startActivity(intent);

            }
        });
        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses bean from getGroupInfo. With more than one group user a chooser dialog
                // picks whose number to request, and with exactly one that user is used directly.
                // An empty or null list does nothing.
                if (bean.getGroupUser() != null && bean.getGroupUser().size() > 1) {
                    phoneDialog = DialogUtils.showGroupPhoneDialog(getActivity(), bean, new ChatPhoneClickListener() {
                        @Override
                        public void onClick(GroupUser chatUser) {
                            phoneDialog.dismiss();
                            getUserTelPhone(groupId, chatUser.getMemberId(), chatUser.getMemberType());
                        }
                    });
                } else if (bean.getGroupUser() != null && bean.getGroupUser().size() == 1) {
                    getUserTelPhone(groupId, bean.getGroupUser().get(0).getMemberId(), bean.getGroupUser().get(0).getMemberType());

                }
            }
        });
        // Builds the phrase popup once with a no-op dismiss listener.
        myPopupWindow = initPopuWindow(getActivity(), R.layout.popupwindow_recyclerview, list, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void startHealthDangan() {
        // Branches on the group user count the same way as the phone button. With several users,
        // shadePhone is set on bean before the chooser opens. A user without a patientId gets a
        // toast instead of the page. Otherwise the health center page opens with that user's
        // patientid and memberId as accountid.
        if (bean.getGroupUser() != null && bean.getGroupUser().size() > 1) {
            bean.setShadePhone(true);
            jiankangdialog = DialogUtils.showJiangKangHealthDialog(getActivity(), bean, new ChatPhoneClickListener() {
                @Override
                public void onClick(GroupUser chatUser) {
                    jiankangdialog.dismiss();
                    if (chatUser.getPatientId() == null || chatUser.getPatientId().isEmpty()) {
                        ToastUtil.showToast(getActivity(), "该用户还没有通过认证，认证后才可以使用此项功能");
                        return;
                    }
                    String web_iys_url = SoftApplication.softApplication.getAppInfo().shopMallAddress + "healthcenter/?patientid=" + chatUser.getPatientId() + "&accountid=" + chatUser.getMemberId() + "&moduleShow=false&from=dn";
                    Log.d("setHealthDangAnListener", "======web_iys_url:" + web_iys_url);
                    Intent intent = new Intent(getActivity(), WebActivityForHome.class);
                    intent.putExtra("webInfo", web_iys_url);
                    intent.putExtra("ifNavigation", "0");
                    getActivity().startActivity(intent);
                }
            });
        } else if (bean.getGroupUser() != null && bean.getGroupUser().size() == 1) {
            if (bean.getGroupUser().get(0).getPatientId() == null || bean.getGroupUser().get(0).getPatientId().isEmpty()) {
                ToastUtil.showToast(getActivity(), "该用户还没有通过认证，认证后才可以使用此项功能");
                return;
            }
            String web_iys_url = SoftApplication.softApplication.getAppInfo().shopMallAddress + "healthcenter/?patientid=" + bean.getGroupUser().get(0).getPatientId()
                    + "&accountid=" + bean.getGroupUser().get(0).getMemberId() + "&moduleShow=false&from=dn";
            Log.d("setHealthDangAnListener", "======web_iys_url:" + web_iys_url);
            Intent intent = new Intent(getActivity(), WebActivityForHome.class);
            intent.putExtra("webInfo", web_iys_url);
            intent.putExtra("ifNavigation", "0");
            getActivity().startActivity(intent);

        }

    }

    private void getUserTelPhone(String groupId, String memberId, int memberType) {
        // Shows a progress dialog and posts group, member and member type. On code 0 the data
        // string is a phone number opened with ACTION_DIAL, which fills the dialer without placing
        // the call. Example: data "123" becomes the URI tel:123. Any other code opens the
        // header-image upload page.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/patc/guestsGroupMember/bindUser";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
            jsonObject.put("memberId", memberId);
            jsonObject.put("memberType", memberType);
            ProgressUtil.showProgressDialog(getActivity());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Request request = new Request.Builder()
                .header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url)
                .post(body)
                .build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                ProgressUtil.dismissProgressDialog();
                Log.i("zhuds", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The progress dialog is dismissed before the body is read, so it closes even if
                // reading fails; the failure callback dismisses it too.
                ProgressUtil.dismissProgressDialog();
                final String result = response.body().string();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("zhuds", "------换绑手机号---成功----===" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optInt("code") == 0) {
                                String data = jsonObject.getString("data");
                                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data));
                                startActivity(dialIntent);
                            } else {
                                String url = SoftApplication.softApplication.getAppInfo().dn_address + "/uploadHeaderImg";
                                Intent intent = new Intent(getActivity(), WebActivityForHome.class);
                                intent.putExtra("webInfo", url);
                                intent.putExtra("ifNavigation", "0");
                                startActivity(intent);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
            }
        });
    }

    private void setAtInput() {
        // Opens the mention picker from bean. The callback's map has user ids as keys and display
        // names as values. LinkedHashMap keeps insertion order, so the two lists stay aligned by
        // index. Example: {"u1":"n1","u2":"n2"} gives names [n1,n2] and ids [u1,u2]. An empty map
        // leaves the input unchanged.
        dialog = DialogUtils.showGroupAtDialog(getActivity(), bean, new ChatClickListener() {
            @Override
            public void onClick(LinkedHashMap chatUserMap) {
                if (chatUserMap.size() > 0) {
                    ArrayList<String> userNameList = new ArrayList<>();
                    ArrayList<String> userIdList = new ArrayList<>();
                    Set<String> keys = chatUserMap.keySet();
                    for (String key : keys) {
                        userNameList.add(chatUserMap.get(key).toString());
                        userIdList.add(key);
                    }
                    inputMenu.updateInputText(userNameList, userIdList);
                }
            }
        });

    }

    /**
     * Explanation dialog shown while the permission request from checkPermission is pending and
     * dismissed when the result arrives.
     */
    Dialog permissionDialog = null;
    /**
     * 实现类，接收v2的高级消息监听器
     */
    V2TIMAdvancedMsgListener v2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
        /**
         * 接收到新消息的回调
         */
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            //接收到新消息后，将其转化成present中对应的数据
            TUIMessageBean sbean = ChatMessageParser.parseMessage(msg);
            // Messages the parser cannot turn into a bean are ignored.
            if (sbean == null) {
                return;
            }
            Map<String, String> userDataMap = new HashMap<>();
            Log.d("MsgListener", "============groupId:" + msg.getGroupID());
            Log.d("MsgListener", "============groupId:" + groupId);
            // Messages without a group id or from another group go to IMUtil.showPushDialog. Only
            // this group's messages continue, which needs groupId to be non-null.
            if (msg.getGroupID() == null || !groupId.equals(msg.getGroupID())) {
                Log.d("MsgListener", "============groupId1:" + msg.getGroupID());
                IMUtil.showPushDialog(getActivity(), sbean);
                Log.d("MsgListener", "============groupId2:" + msg.getGroupID());
            } else {
                if (msg != null && msg.getCloudCustomData() != null) {
                    String jsonString = msg.getCloudCustomData();
                    if (!jsonString.isEmpty()) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // This group's messages go further only when finish is true or "1",
                            // the sender is not the current user, and solve is "1". A matching
                            // orderId then reloads group info. Example:
                            // {"finish":"1","solve":"1","orderId":"g1"} from another member with
                            // graphicId "g1" triggers getGroupInfo. JSON errors are ignored.
                            if (!jsonObject.isNull("finish") && (jsonObject.optBoolean("finish") || jsonObject.optString("finish").equals("1")) && !msg.isSelf()) {

                            } else {
                                return;
                            }
                            if (!jsonObject.isNull("solve") && jsonObject.optString("solve").equals("1")) {
                                //表示状态已更改
                            } else {
                                return;
                            }

                            String orderId = jsonObject.optString("orderId");
                            if (orderId != null && orderId.equals(graphicId)) {
                                initData();
                            }

                        } catch (Exception e) {

                        }
                    }
                }


            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION_CODE) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                showBottomChoosePicDialog();
            } else if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showBottomChoosePicDialog();
            } else {
                com.pridatec.oasismedical.util.ToastUtil.showToast(getActivity(), "用户没有允许相机权限，使用会受到限制！");
            }
        }
    }

    public boolean checkPermission() {
        // On API 23 and above it collects whichever of camera, read storage and write storage are
        // not granted. If any are missing it shows the explanation dialog, requests them and
        // returns false. Below API 23, or with all three granted, it returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                permissionDialog = DialogUtil.showPermissionDialog(getActivity(), getActivity().getString(R.string.permission_phone_storage));
                requestPermissions(permissions.toArray(new String[0]),
                        REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    /**
     * Built on the first call and reused afterwards, so the listeners and window settings are
     * applied once.
     */
    private Dialog bottomDialog;

    private void showBottomChoosePicDialog() {
        // Does nothing once the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        if (bottomDialog == null) {
            bottomDialog = new Dialog(getActivity(), R.style.Theme_dialog);
            bottomDialog.setContentView(R.layout.bottom_dialog);
            TextView textView1 = bottomDialog.findViewById(R.id.textView1);
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "===========startSendPhoto");
                    // The first option picks a photo and the second starts capture through the
                    // input layout; all three options dismiss the dialog.
                    inputMenu.startSendPhoto();
                    bottomDialog.dismiss();
                }
            });
            TextView textView2 = bottomDialog.findViewById(R.id.textView2);
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputMenu.startCaptureCheckPermission();
                    bottomDialog.dismiss();
                }
            });
            TextView textView3 = bottomDialog.findViewById(R.id.textView3);
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                }
            });
            Window window = bottomDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);//底部
            WindowManager.LayoutParams attributes = window.getAttributes();//获取参数
            // Pins the dialog to the bottom and stretches it to the full screen width reported by
            // DensityUtil before showing it.
            attributes.width = DensityUtil.getWidth(getActivity());//宽度
            window.setAttributes(attributes);//设置参数

            window.setWindowAnimations(R.style.bottomdialogstyle);
            bottomDialog.show();
        } else {
            bottomDialog.show();
        }

    }
}
