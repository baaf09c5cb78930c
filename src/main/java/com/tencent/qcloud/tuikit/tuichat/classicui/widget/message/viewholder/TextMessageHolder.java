/*
 * Binds one chat row for a text message and, when the message's cloud custom data JSON carries
 * certain flags, replaces the plain text bubble with card layouts such as an evaluation notice,
 * inspection order, diagnosis result, drug suggestion, finish, refund or shut notice, patient
 * detail with an image strip, product share or system tip. The constructor looks up every card's
 * views once and sets up the horizontal image list. On each bind, layoutVariableViews styles and
 * fills the body text, hides every card, then parses the JSON and reveals cards flag by flag.
 * Clicks on cards post EventBus events under string tags for other code to handle. If no card hid
 * the body text, it finally gets a side-specific rounded background.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.MaxWidthFrameLayout;
import com.tencent.qcloud.tuikit.timcommon.component.face.FaceManager;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.chat.DrugMessageEvent;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.recycler.CornerTransform;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.recycler.PreviewInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.recycler.RecycleViewSpacesItemDecoration;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.recycler.adapter.DetailPicAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Holds view references that are looked up once and then reused for many messages, because
 * RecyclerView recycles holders; so each bind must reset every card's visibility, or a card from
 * the previously bound message would stay on screen.
 */
public class TextMessageHolder extends MessageContentHolder {
    protected TextView msgBodyText;
    protected LinearLayout chatAppraisell;
    protected TextView chat_appraise_tv;
    protected LinearLayout inspectionOrderll;
    protected TextView inspectionAddress;
    protected TextView inspectionDrugType;
    protected TextView inspectionDetail;
    protected LinearLayout diseaseResultll;
    protected TextView diseaseImpression;
    protected TextView diseaseAdvice;

    protected LinearLayout argsll;
    protected LinearLayout argsReceivell;
    protected LinearLayout argsSendll;
    protected TextView argsSuggestDiagnosis;
    protected TextView argsType;
    protected TextView argsDetail;
    protected TextView argsContent;
    protected TextView argsDrug;

    protected LinearLayout patientDetailll;
    protected ConstraintLayout patient_product_ll;
    protected ImageView pro_image;
    protected TextView product_title;
    protected TextView product_content;
    protected TextView product_price;
    protected TextView patientName;
    protected TextView patientSex;
    protected TextView patientAge;
    protected TextView patientDetail;
    protected TextView patientPicNum;
    protected RecyclerView recycler_view;

    protected LinearLayout finish_chat_ll;
    protected LinearLayout finish_send;
    protected LinearLayout finish_receive;
    protected TextView patient_aggree;
    protected TextView patient_un_aggree;
    /**
     * Image URLs of the patient detail card from the most recent bind. The image click listener
     * reads this field when the click happens, not when it is set, so a click always sees the list
     * from this holder's latest detail bind.
     */
    private ArrayList<String> list;

    protected LinearLayout system_message_ll;

    protected TextView system_message;

    /**
     * Every card view is found here a single time so that binding only toggles visibility and
     * text; findViewById returns null for an id that is not in the inflated itemView.
     */
    public TextMessageHolder(View itemView) {
        super(itemView);
        msgBodyText = itemView.findViewById(R.id.msg_body_tv);
        //问诊评价
        chatAppraisell = itemView.findViewById(R.id.chat_appraise);
        chat_appraise_tv = itemView.findViewById(R.id.chat_appraise_tv);
        //检查回执
        inspectionOrderll = itemView.findViewById(R.id.inspection_order_ll);
        inspectionAddress = itemView.findViewById(R.id.tv_address);
        inspectionDrugType = itemView.findViewById(R.id.tv_drug_type);
        inspectionDetail = itemView.findViewById(R.id.tv_detail);
        //诊断结果
        diseaseResultll = itemView.findViewById(R.id.disease_result_ll);
        diseaseImpression = itemView.findViewById(R.id.tv_impression);
        diseaseAdvice = itemView.findViewById(R.id.tv_advice);
        //参考意见
        argsll = itemView.findViewById(R.id.args_ll);
        argsReceivell = itemView.findViewById(R.id.args_receive_ll);
        argsSendll = itemView.findViewById(R.id.args_send_ll);
        argsSuggestDiagnosis = itemView.findViewById(R.id.tv_suggest_diagnosis);
        argsType = itemView.findViewById(R.id.args_type);
        argsDetail = itemView.findViewById(R.id.args_detail);
        argsContent = itemView.findViewById(R.id.tv_durg_content);
        argsDrug = itemView.findViewById(R.id.tv_drug);

        //患者信息内卡
        patientDetailll = itemView.findViewById(R.id.patient_detail_ll);
        patient_product_ll=itemView.findViewById(R.id.patient_product_ll);
        pro_image=itemView.findViewById(R.id.pro_image);
        product_title=itemView.findViewById(R.id.product_title);
        product_content=itemView.findViewById(R.id.product_content);
        product_price=itemView.findViewById(R.id.product_price);
        patientName = itemView.findViewById(R.id.patient_name);
        patientSex = itemView.findViewById(R.id.patient_sex);
        patientAge = itemView.findViewById(R.id.patient_age);
        patientDetail = itemView.findViewById(R.id.patient_detail);
        patientPicNum = itemView.findViewById(R.id.tv_pic_num);
        recycler_view = itemView.findViewById(R.id.recycler_view);
        // The horizontal layout manager and the 10-unit spacing decoration are set in the
        // constructor and not in the bind, because adding the decoration on every rebind would
        // stack the spacing again each time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(recycler_view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.addItemDecoration(new RecycleViewSpacesItemDecoration(10));
        //结束问诊
        finish_chat_ll = itemView.findViewById(R.id.finish_chat_ll);
        finish_send = itemView.findViewById(R.id.finish_send);
        finish_receive = itemView.findViewById(R.id.finish_receive);
        patient_aggree = itemView.findViewById(R.id.patient_aggree);
        patient_un_aggree = itemView.findViewById(R.id.patient_un_aggree);
        //系统提示
        system_message_ll = itemView.findViewById(R.id.system_message_ll);
        system_message = itemView.findViewById(R.id.system_message);
        // Lets the user select text in the bubble, and uses the shared highlight color for the
        // selection.
        msgBodyText.setTextIsSelectable(true);
        msgBodyText.setHighlightColor(itemView.getResources().getColor(R.color.timcommon_text_highlight_color));
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        // Other message beans are ignored, so the cast further down cannot fail.
        if (!(msg instanceof TextMessageBean)) {
            return;
        }
        // hasRiskContent is inherited state; when it is set, the send-failed risk alert text is
        // shown in addition to the normal binding below.
        if (hasRiskContent) {
            setRiskContent(itemView.getResources().getString(R.string.chat_risk_send_message_failed_alert));
        }

        final TextMessageBean textMessageBean = (TextMessageBean) msg;
        V2TIMMessage v2TIMMessage = textMessageBean.getV2TIMMessage();

        // The theme color for the other side is used in forward mode and reply detail mode even
        // for the user's own messages. Example: a self-sent message shown in forward mode gets
        // chat_other_msg_text_color, not the self color.
        int textColor = 0;
        if (isForwardMode || isReplyDetailMode || !textMessageBean.isSelf()) {
            int textColorRes = TUIThemeManager.getAttrResId(msgBodyText.getContext(), R.attr.chat_other_msg_text_color);
            textColor = msgBodyText.getResources().getColor(textColorRes);
        } else {
            int textColorRes = TUIThemeManager.getAttrResId(msgBodyText.getContext(), R.attr.chat_self_msg_text_color);
            textColor = msgBodyText.getResources().getColor(textColorRes);
        }
        msgBodyText.setTextColor(textColor);
        msgBodyText.setVisibility(View.VISIBLE);
        // A value of zero in properties means not configured. The font size and side colors are
        // applied after the theme color so that a configured nonzero value overrides it.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        if (textMessageBean.isSelf()) {
            if (properties.getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            }
        } else {
            if (properties.getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            }
        }
        // A long press on the message area selects all text through the helper when it exists.
        // Returning true consumes the event, so no further long-click handling runs.
        msgArea.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (selectableTextHelper != null) {
                    selectableTextHelper.selectAll();
                }
                return true;
            }
        });
        // Fallback order is text, then extra, then the unsupported-message string. Only a null
        // text falls through: an empty but non-null text is shown as empty and extra is never
        // read.
        if (textMessageBean.getText() != null) {
            FaceManager.handlerEmojiText(msgBodyText, textMessageBean.getText(), false);
        } else if (!TextUtils.isEmpty(textMessageBean.getExtra())) {
            // 当 TUIMessageBean 读取 V2TIMMessage 中 text 内容为空时，则读取其中的 extra 字段中的文本进行展示
            FaceManager.handlerEmojiText(msgBodyText, textMessageBean.getExtra(), false);
        } else {
            FaceManager.handlerEmojiText(msgBodyText, TUIChatService.getAppContext().getString(R.string.no_support_msg), false);
        }

        // In these two modes the listeners, the card reset and all JSON handling below are
        // skipped, so only the styled body text is laid out.
        if (isForwardMode || isReplyDetailMode) {
            // 转发模式和回复详情模式，不设置选中监听器
        } else {
            setSelectableTextHelper(msg, msgBodyText, position);

            msgBodyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageClick(v, textMessageBean);
                    }
                }
            });

            // Default padding, a visible reaction area and a 235dp width cap are restored on every
            // bind, because card branches below set zero padding, hide reactions, or lift the
            // width cap on a recycled holder.
            setMessageBubbleDefaultPadding();
            reactionArea.setVisibility(View.VISIBLE);
            MaxWidthFrameLayout msgContentFrame = (MaxWidthFrameLayout) this.msgContentFrame;
            msgContentFrame.maxWidthPx = (int) ScreenUtil.dip2px(235);

            // Hides every card and shows the content layout before any flag is read, so a message
            // without custom data appears as a plain text bubble.
            chatAppraisell.setVisibility(View.GONE);
            inspectionOrderll.setVisibility(View.GONE);
            diseaseResultll.setVisibility(View.GONE);
            argsll.setVisibility(View.GONE);
            finish_chat_ll.setVisibility(View.GONE);
            patientDetailll.setVisibility(View.GONE);
            patient_product_ll.setVisibility(View.GONE);
            system_message_ll.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
            // Only a non-empty string is parsed. If the JSONObject constructor throws, the catch
            // below logs it and the row keeps the reset state, with body text visible.
            if (v2TIMMessage != null && v2TIMMessage.getCloudCustomData() != null) {
                String jsonString = v2TIMMessage.getCloudCustomData();
                if (!jsonString.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // Hides the content layout but keeps going, so later flags are still
                        // checked; userProduct, by contrast, returns.
                        if (!jsonObject.isNull("docter_receive_order") && jsonObject.optString("docter_receive_order").equals("1")) {
                            mContentLayout.setVisibility(View.GONE);
                        }
                        // Returning here skips all later flags and the final body-text styling
                        // block at the end of the method.
                        if (!jsonObject.isNull("userProduct") && jsonObject.optString("userProduct").equals("1")) {
                            mContentLayout.setVisibility(View.GONE);
                            return;
                        }else if (!jsonObject.isNull("userTips") && jsonObject.optString("userTips").equals("1")){
                            String content = jsonObject.optString("dnContent");
                            if (content==null||content.isEmpty()){
                                mContentLayout.setVisibility(View.GONE);
                                return;
                            }
                            setMessageBubbleZeroPadding();
                            reactionArea.setVisibility(View.GONE);
                            msgBodyText.setVisibility(View.GONE);
                            system_message_ll.setVisibility(View.VISIBLE);
                            leftUserIcon.setVisibility(View.GONE);
                            usernameText.setVisibility(View.GONE);
                            system_message.setText(content);
                            msgContentFrame.maxWidthPx = (Integer.MAX_VALUE);
                        }
                        // Each card flag matches when its value is a boolean true or the string
                        // "1"; the isNull guard rejects a missing key or a JSON null. Example:
                        // {"finish":"1"} matches, {"finish":0} does not. Flags are not exclusive:
                        // they are checked in sequence, so one message can turn on several cards,
                        // and a later branch may change views an earlier one set.
                        if (!jsonObject.isNull("finish") && (jsonObject.optBoolean("finish") || jsonObject.optString("finish").equals("1"))) {
                            msgBodyText.setVisibility(View.GONE);
                            finish_chat_ll.setVisibility(View.VISIBLE);
                            finish_send.setVisibility(View.GONE);
                            finish_receive.setVisibility(View.GONE);
                            patient_aggree.setVisibility(View.GONE);
                            patient_un_aggree.setVisibility(View.GONE);
                            // The sender sees the sent notice. The receiver sees the received
                            // notice plus one of two patient replies chosen by solve; solve "1"
                            // also greys the bubble and makes the avatar and name INVISIBLE, which
                            // keeps their space in the layout.
                            if (msg.isSelf()) {
                                finish_send.setVisibility(View.VISIBLE);
                            } else {
                                finish_receive.setVisibility(View.VISIBLE);
                                if (!jsonObject.isNull("solve") && jsonObject.optString("solve").equals("1")) {
                                    patient_aggree.setVisibility(View.VISIBLE);
                                    leftUserIcon.setVisibility(View.INVISIBLE);
                                    usernameText.setVisibility(View.INVISIBLE);
                                    setMessageBubbleBackground(R.drawable.shape_im_corners5_solid_gray);
                                } else {
                                    patient_un_aggree.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                        // Refund and shut make the same view changes: the received notice with the
                        // agree line, a grey bubble, hidden status image, and the right avatar and
                        // name kept as invisible space.
                        if (!jsonObject.isNull("refund") && (jsonObject.optBoolean("refund") || jsonObject.optString("refund").equals("1"))) {
                            msgBodyText.setVisibility(View.GONE);
                            finish_chat_ll.setVisibility(View.VISIBLE);
                            finish_receive.setVisibility(View.VISIBLE);
                            patient_aggree.setVisibility(View.VISIBLE);
                            rightUserIcon.setVisibility(View.INVISIBLE);
                            usernameText.setVisibility(View.INVISIBLE);
                            statusImage.setVisibility(View.GONE);
                            setMessageBubbleBackground(R.drawable.shape_im_corners5_solid_gray);
                        }
                        if (!jsonObject.isNull("shut") && (jsonObject.optBoolean("shut") || jsonObject.optString("shut").equals("1"))) {
                            msgBodyText.setVisibility(View.GONE);
                            finish_chat_ll.setVisibility(View.VISIBLE);
                            finish_receive.setVisibility(View.VISIBLE);
                            patient_aggree.setVisibility(View.VISIBLE);
                            rightUserIcon.setVisibility(View.INVISIBLE);
                            usernameText.setVisibility(View.INVISIBLE);
                            statusImage.setVisibility(View.GONE);
                            setMessageBubbleBackground(R.drawable.shape_im_corners5_solid_gray);
                        }
                        // The label text depends only on which side sent the message.
                        if (!jsonObject.isNull("appraise") && (jsonObject.optBoolean("appraise") || jsonObject.optString("appraise").equals("1"))) {
                            msgBodyText.setVisibility(View.GONE);
                            chatAppraisell.setVisibility(View.VISIBLE);
                            if (msg.isSelf()) {
                                chat_appraise_tv.setText("您向患者发起了问诊评价");
                            } else {
                                chat_appraise_tv.setText("患者已经评价");
                            }
                        }
                        // Missing address or inspectItems become "" through optString, so each
                        // label still shows with an empty value. The detail click posts a
                        // different tag for the sender and for the receiver. The listener is set
                        // again on every bind, which replaces the one from the previous message.
                        if (!jsonObject.isNull("check") && (jsonObject.optBoolean("check") || jsonObject.optString("check").equals("1"))) {
                            setMessageBubbleZeroPadding();
                            reactionArea.setVisibility(View.GONE);
                            msgBodyText.setVisibility(View.GONE);
                            inspectionOrderll.setVisibility(View.VISIBLE);
                            String address = jsonObject.optString("address");
                            String inspect = jsonObject.optString("inspectItems");
                            inspectionAddress.setText(String.format("患者地区:%s", address));
                            inspectionDrugType.setText(String.format("检验项目:%s", inspect));
                            inspectionDetail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (msg.isSelf()) {
                                        EventBus.getDefault().post(true, "check_detail");
                                    } else {
                                        EventBus.getDefault().post(true, "check_details");
                                    }

                                }
                            });
                        }

                        // Impression and advice are shown as given; a missing key shows an empty
                        // line.
                        if (!jsonObject.isNull("result") && (jsonObject.optBoolean("result") || jsonObject.optString("result").equals("1"))) {
                            msgBodyText.setVisibility(View.GONE);
                            diseaseResultll.setVisibility(View.VISIBLE);
                            String impression = jsonObject.optString("impression");
                            String advice = jsonObject.optString("advice");
                            diseaseImpression.setText(impression);
                            diseaseAdvice.setText(advice);
                        }

                        // Both the send and receive sub-layouts are hidden first and then the send
                        // layout is shown, so a recycled holder never shows the receive one from
                        // this branch. The "drug" field fills argsType.
                        if (!jsonObject.isNull("suggest") && (jsonObject.optBoolean("suggest") || jsonObject.optString("suggest").equals("1"))) {
                            msgBodyText.setVisibility(View.GONE);
                            argsll.setVisibility(View.VISIBLE);
                            argsSendll.setVisibility(View.GONE);
                            argsReceivell.setVisibility(View.GONE);
                            setMessageBubbleZeroPadding();
                            argsSendll.setVisibility(View.VISIBLE);
                            String diagnosis = jsonObject.optString("diagnosis");
                            String content = jsonObject.optString("drug");
                            argsSuggestDiagnosis.setText(diagnosis);
                            argsType.setText(content);
                            argsDetail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads "args" from this bind's JSON when the click happens;
                                    // if it is missing or not an object, nothing is posted.
                                    JSONObject args = jsonObject.optJSONObject("args");
                                    if (args == null) {
                                        return;
                                    }
                                    DrugMessageEvent event = new DrugMessageEvent();
                                    event.args = args.toString();
                                    EventBus.getDefault().post(event, "drug_suggest_detail");
                                }
                            });
                            argsDrug.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventBus.getDefault().post(true, "open_drug");
                                }
                            });
                        }
                        // Logs the whole parsed custom data on every bind that reaches this point.
                        Log.d("TextMesageHolder", "=====jsonObject:" + jsonObject.toString());
                        // Patient detail card. Gender code "1001" or "1002" is mapped to one of
                        // the two gender labels; any other value is shown unchanged. Age gets a
                        // suffix unless it already ends with it: "30" becomes "30岁", "30岁" stays,
                        // and a missing age shows only the suffix. A missing imgList counts as
                        // zero pictures.
                        if (!jsonObject.isNull("detail") && (jsonObject.optBoolean("detail") || jsonObject.optString("detail").equals("1"))) {
                            setMessageBubbleZeroPadding();
                            reactionArea.setVisibility(View.GONE);
                            msgBodyText.setVisibility(View.GONE);
                            patientDetailll.setVisibility(View.VISIBLE);
                            String patient_name = jsonObject.optString("patientName");
                            String sex = jsonObject.optString("gender");
                            String age = jsonObject.optString("age");
                            String detail = jsonObject.optString("des");
                            JSONArray imageList = jsonObject.optJSONArray("imgList");
                            if (imageList == null) {
                                imageList = new JSONArray();
                            }
                            if (sex.equals("1001")) {
                                sex = "男";
                            }
                            if (sex.equals("1002")) {
                                sex = "女";
                            }
                            if (!age.endsWith("岁")) {
                                age = age + "岁";
                            }
                            patientName.setText(patient_name);
                            patientSex.setText(sex);
                            patientAge.setText(age);
                            patientDetail.setText(detail);
                            patientPicNum.setText("检查资料（" + imageList.length() + "）");
                            list = new ArrayList<String>();
                            // An exception while reading an entry stops the loop and keeps the
                            // URLs gathered before it; the adapter is still built from that
                            // partial list.
                            try {
                                for (int i = 0; i < imageList.length(); i++) {
                                    String imageUrl = imageList.getString(i);
                                    list.add(imageUrl);
                                    Log.i("img_debug", "======图片=======" + imageUrl);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            DetailPicAdapter detailPicAdapter = new DetailPicAdapter(R.layout.ease_detail_pic, list);
                            recycler_view.setAdapter(detailPicAdapter);
                            List<PreviewInfo> mPreviewList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                String mImg = list.get(i);
                                mPreviewList.add(new PreviewInfo(mImg));
                            }
                            // Posts the whole URL list as a JSON array string plus the clicked
                            // index as a string. Example: with three images and a tap on the
                            // second, suggest is "1".
                            detailPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    DrugMessageEvent event = new DrugMessageEvent();
                                    event.message = new JSONArray(list).toString();
                                    event.suggest = String.valueOf(position);
                                    EventBus.getDefault().post(event, "detail_imageshow");
                                }
                            });
                        }
                        // A missing or non-object "content" becomes an empty object, so every
                        // field reads as "" and the price shows only the currency sign. Glide
                        // loads the image with 20f rounded corners and shows the default product
                        // drawable if loading fails. A click posts the content object as a JSON
                        // string.
                        if (!jsonObject.isNull("goodProduct") && (jsonObject.optBoolean("goodProduct") || jsonObject.optString("goodProduct").equals("1"))) {
                            setMessageBubbleZeroPadding();
                            reactionArea.setVisibility(View.GONE);
                            msgBodyText.setVisibility(View.GONE);
                            patient_product_ll.setVisibility(View.VISIBLE);
                            JSONObject goodContent = jsonObject.optJSONObject("content");
                            JSONObject content = goodContent != null ? goodContent : new JSONObject();
                            String productTitle=content.optString("sharename");
                            String productContent=content.optString("sharecontent");
                            String productPrice=content.optString("price");
                            String productImg=content.optString("shareimage");
                            product_title.setText(productTitle);
                            product_content.setText(productContent);
                            product_price.setText("￥"+productPrice);
                            Glide.with(pro_image.getContext())
                                    .load(productImg)
                                    .apply(RequestOptions.bitmapTransform(new CornerTransform(pro_image.getContext(),20.0f)).error(R.drawable.im_chat_product_defatlt))
                                    .into(pro_image);
                            patient_product_ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.d("patient_product_ll", "=========content.toString()" + content.toString());
                                    DrugMessageEvent event = new DrugMessageEvent();
                                    event.message = content.toString();
                                    EventBus.getDefault().post(event, "product_detail");

                                }
                            });
                        }
                    } catch (JSONException e) {
                        Log.e("TextMesageHolder", "parse cloudCustomData failed", e);
                    }
                }
            }

            // Runs only when no card branch hid the body text and no early return happened. The
            // plain bubble then gets zero padding, no reaction area and a rounded background that
            // depends on the side, drawn on the text view itself.
            if (msgBodyText.getVisibility() == View.VISIBLE) {
                setMessageBubbleZeroPadding();
                reactionArea.setVisibility(View.GONE);
                if (textMessageBean.isSelf()) {
                    msgBodyText.setBackgroundResource(R.drawable.shape_im_corners10_right);
                } else {
                    msgBodyText.setBackgroundResource(R.drawable.shape_im_corners10_left);
                }
            }
        }
    }

}
