/*
 * Shows an in-app top banner for an incoming group message. It first checks that SoftApplication
 * still tracks live activities, then fetches every group conversation asynchronously. It finds the
 * conversation whose group ID equals the message's and builds the banner text from the message
 * body, which order events in the cloud custom data can override. Only messages not sent by the
 * current user get a banner. DialogUtil.createIMTopDialog receives the conversation's show name, a
 * mention tag from its at-info, the text and the sender's face URL.
 */
package com.brameria.hshhylyh.tencentIM;

import android.app.Activity;
import android.util.Log;

import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.util.DialogUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

import java.util.List;

import org.json.JSONObject;

public class IMUtil {
    public static void showPushDialog(Activity activity, TUIMessageBean data){
        // Without any tracked activity the method returns before querying the SDK.
        if (null == SoftApplication.unDestroyActivityList || SoftApplication.unDestroyActivityList.size() <= 0) {
            return;
        }
        Log.d("IMUtil", "=============showPushDialog1");
        V2TIMMessage msg = data.getV2TIMMessage();
        Log.d("IMUtil", "=============showPushDialog2");
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        Log.d("IMUtil", "=============showPushDialog3");
        filter.setConversationType(V2TIMConversation.V2TIM_GROUP);
        Log.d("IMUtil", "=============showPushDialog4");
        // Offset 0 with a count of Integer.MAX_VALUE asks for all group conversations in one page.
        // The result arrives on the callback, after showPushDialog has returned.
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, 0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversations) {
                Log.d("IMUtil", "=============showPushDialog5");
                Log.d("IMUtil", "=============v2TIMConversationList:" + v2TIMConversations);
                List<V2TIMConversation> v2TIMConversationList = v2TIMConversations.getConversationList();
                Log.d("IMUtil", "=============v2TIMConversationList.size():" + v2TIMConversationList.size());
                for (V2TIMConversation v2TIMConversation : v2TIMConversationList) {
                    Log.d("IMUtil", "=============msg.getGroupID()" + msg.getGroupID());
                    Log.d("IMUtil", "=============v2TIMConversation.getGroupID()" + v2TIMConversation.getGroupID());
                    if (v2TIMConversation != null) {
                        // A message with no group ID matches no conversation, so no banner is
                        // shown. The first match ends the loop through the break below.
                        if (v2TIMConversation.getGroupID() != null && v2TIMConversation.getGroupID().equals(msg.getGroupID())) {
                            Log.d("IMUtil", "=============showPushDialog2" + v2TIMConversation.getGroupID());
                            // The banner title is the conversation's show name, not the sender's
                            // nickname.
                            String name = v2TIMConversation.getShowName();
                            // This default text stays for message types other than text, voice and
                            // image.
                            String text = "您收到一条消息";
                            if(msg.getTextElem() != null && msg.getTextElem().getText() != null){
                                text = msg.getTextElem().getText();
                            }else{
                                if(msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND){
                                    text = "[语音]";
                                }else if(msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE){
                                    text = "图片";
                                }
                            }
                            // The banner image is the sender's face URL from the parsed bean, not
                            // the group avatar.
                            String imgUrl = data.getFaceUrl();
                            try{
                                String cloudCustomData = msg.getCloudCustomData();
                                // Later checks overwrite earlier ones, so detail wins over
                                // suggest, appraise and finish. Unlike the chat list, no orderId
                                // is required here; appraise also needs evaluationId, and suggest
                                // also needs prescribing.
                                if (!cloudCustomData.isEmpty()) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(cloudCustomData);
                                        if (!jsonObject.isNull("finish") && (jsonObject.optBoolean("finish") || jsonObject.optString("finish").equals("1")) ) {
                                            // Finish text is set only for messages from others. A
                                            // solve of "1" means the consultation ended; anything
                                            // else asks the user to continue because the patient
                                            // did not agree.
                                            if (!msg.isSelf()) {
                                                if(!jsonObject.isNull("solve") && jsonObject.optString("solve").equals("1")){
                                                    text = "本次问诊已结束！";
                                                }else {
                                                     text = "请继续问诊，患者未同意结束本次对话!";
                                                }
                                            }
                                        }

                                        if (!jsonObject.isNull("appraise") && (jsonObject.optBoolean("appraise") || jsonObject.optString("appraise").equals("1"))) {
                                            if (!jsonObject.isNull("evaluationId")) {
                                                text = "客户已完成本次服务的评价!";
                                            }
                                        }
                                        if (!jsonObject.isNull("suggest") && (jsonObject.optBoolean("suggest") || jsonObject.optString("suggest").equals("1"))) {
                                            if (!jsonObject.isNull("prescribing")) {
                                                text = "患者申请开药!";
                                            }
                                        }
                                        if (!jsonObject.isNull("detail") && (jsonObject.optBoolean("detail") || jsonObject.optString("detail").equals("1"))) {
                                            text = "您有新的问诊订单，请进入诊室处理";
                                        }
                                    } catch (Exception ignored) {
                                        // Malformed custom data keeps the text chosen so far
                                    }
                                }


                                // Self-sent messages skip the banner. Any exception in this block,
                                // including one from reading the cloud custom data, is printed and
                                // also means no banner.
                                if(!msg.isSelf()){
                                    List<V2TIMGroupAtInfo> atInfoList = v2TIMConversation.getGroupAtInfoList();
                                    boolean atMe = false;
                                    boolean atAllMe = false;
                                    // Same mention rules as the chat list: at-me, at-all or both
                                    // produce the tag, and neither leaves it empty.
                                    for (V2TIMGroupAtInfo atInfo : atInfoList) {
                                        // 检查 atInfo 是否带有 "有人@我" 标签
                                        if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ME) {
                                            atMe = true;
                                        }
                                        // 检查 atInfo 是否带有 "@所有人" 标签
                                        else if (atInfo.getAtType() == V2TIMGroupAtInfo.V2TIM_AT_ALL) {
                                            atAllMe = true;
                                        }
                                    }
                                    String tagName = "";
                                    // 这里可以根据需要添加相应的标签
                                    if (atMe && !atAllMe) {
                                        tagName = "[有人@我]";
                                    } else if (!atMe && atAllMe) {
                                        tagName = "[@所有人]";
                                    } else if (atMe && atAllMe) {
                                        tagName = "[有人@我][@所有人]";
                                    }
                                    Log.d("IMUtil", "=============showPushDialog3" + v2TIMConversation.getGroupID());
                                    DialogUtil.createIMTopDialog(activity, name, tagName, text, imgUrl);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }

            }

            // A failure to list conversations shows nothing.
            @Override
            public void onError(int code, String desc) {

            }
        });

    }
}
