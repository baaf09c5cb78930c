/*
 * Binds GroupStaffUser rows for choosing members to mention in a chat, in either a multi-select
 * mode or a single-tap mode. Choices go into the caller's chatUserMap, keyed by Tencent IM user id
 * with the member name as the value. The "isShowSelectMore" entry of isShowMap picks the mode on
 * each bind and on each tap. In single mode, a tap adds the member, hands the whole map to
 * confirmListener and dismisses the hosting dialog; in multi mode, row taps and checkbox changes
 * add or remove entries. getHospitalInfo separately fetches a staff snapshot and shows it in a
 * hospital dialog.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.tencentIM.bean.GroupMemberBean;
import com.brameria.hshhylyh.tencentIM.bean.GroupStaffUser;
import com.brameria.hshhylyh.tencentIM.view.AiQinImageState;
import com.brameria.hshhylyh.tencentIM.view.MyRoundJiaoImageView;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.InputClickListener;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class GroupMemberInfoAtAdapter extends BaseQuickAdapter<GroupStaffUser, BaseViewHolder> {

    public int totalUnreadNum = 0;
    private int orderStatusType;

    /**
     * Used for the loading dialog, toasts and runOnUiThread in getHospitalInfo.
     */
    private Activity activity;
    /**
     * Owned by the caller and changed in place. LinkedHashMap keeps ids in the order they were
     * first added; putting an id that is already present does not move it.
     */
    private LinkedHashMap<String ,String> chatUserMap;
    /**
     * Must contain "isShowSelectMore". Otherwise get returns null, and unboxing it in convert or
     * onClick throws a NullPointerException.
     */
    private LinkedHashMap<String, Boolean> isShowMap;
    /**
     * The dialog hosting this list; it is closed after a single-tap pick.
     */
    private Dialog dialog;
    /**
     * Receives the whole chatUserMap once a single-tap pick is made.
     */
    private ChatClickListener confirmListener;
    public GroupMemberInfoAtAdapter(Activity activity,int layoutResId, List<GroupStaffUser> data, LinkedHashMap<String ,String> chatUserMap, LinkedHashMap<String, Boolean> isShowMap,
                                    Dialog dialog, ChatClickListener listener) {
        super(layoutResId, data);
        this.orderStatusType = orderStatusType;
        this.activity = activity;
        this.chatUserMap = chatUserMap;
        this.isShowMap = isShowMap;
        this.dialog = dialog;
        this.confirmListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupStaffUser item) {
        ConstraintLayout relativeLayout = helper.getView(R.id.relativeLayout);
        AiQinImageState member_selct = helper.getView(R.id.member_selct);
        TextView empty_view = helper.getView(R.id.empty_view);
        TextView hospital_info = helper.getView(R.id.hospital_info);
        TextView group_master_name = helper.getView(R.id.group_master_name);
        // Multi mode shows the checkbox and hides the spacer; single mode does the reverse.
        if(isShowMap.get("isShowSelectMore")){
            member_selct.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        }else {
            member_selct.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        }
        hospital_info.setText("简介");
        group_master_name.setVisibility(View.VISIBLE);
        group_master_name.setText(Utils.getNameForType(item.getMemberType() + ""));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read again at tap time, so changing the map entry takes effect
                // without rebinding the rows.
                if(isShowMap.get("isShowSelectMore")){
                    // The map is updated from the checkbox's state after toggling, so the row and
                    // the map agree. Running put or remove again for the same id leaves the same
                    // result.
                    member_selct.setCheck(!member_selct.isIsCheck());
                    if (member_selct.isIsCheck()) {
                        chatUserMap.put(item.getTencentImUserId(), item.getMemberName());
                    } else {
                        chatUserMap.remove(item.getTencentImUserId());
                    }
                }else {
                    //@一个人直接回调，退出选择好友界面，统一回调并关闭界面
                    chatUserMap.put(item.getTencentImUserId(), item.getMemberName());
                    // The callback gets the entire shared map, including any ids already in it,
                    // not only this member.
                    confirmListener.onClick(chatUserMap);
                    // Dismissal follows the callback, so the listener runs while the dialog still
                    // exists.
                    dialog.dismiss();
                }

            }
        });
        // Covers taps on the checkbox itself, which bypass the row's click handler, keeping the
        // map in step either way.
        member_selct.setListener(new AiQinImageState.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isCheck) {
                if (isCheck) {
                    chatUserMap.put(item.getTencentImUserId(), item.getMemberName());
                } else {
                    chatUserMap.remove(item.getTencentImUserId());
                }
            }
        });
        // Restores the check state from the map on every bind, so a recycled view shows the
        // selection of the member it now holds.
        member_selct.setCheck(chatUserMap.containsKey(item.getTencentImUserId()));

        MyRoundJiaoImageView messageImage = helper.getView(R.id.message_image);
        // This adapter uses the same rounding, error drawable and exception rewrap for the avatar
        // as the read-only member list.
        messageImage.setAllRadius(100);
        try {
            Glide.with(messageImage.getContext()).load(item.getMemberPhoto()).apply(new RequestOptions()
                    .error(R.drawable.im_chat_list_head_boy)
            ).into(messageImage);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        helper.setText(R.id.group_name, item.getMemberName());
        // Subtitle: "prof  dept" when both are present, whichever one is present otherwise, and
        // "-" when neither is.
        if (item.getProfName() == null) {
            if (item.getDeptName() == null) {
                helper.setText(R.id.group_content, "-");
            } else {
                helper.setText(R.id.group_content, "" + item.getDeptName());
            }
        } else {
            if (item.getDeptName() == null) {
                helper.setText(R.id.group_content, "" + item.getProfName());
            } else {
                helper.setText(R.id.group_content, item.getProfName() + "  " + item.getDeptName());
            }
        }
        // Hospital line: the level goes in 【】 followed by the name, with "-" standing in for a
        // missing name; "-" alone when both are missing.
        if (item.getHospitalLevel() == null) {
            if (item.getHospital() == null) {
                helper.setText(R.id.group_hospital, "-");
            } else {
                helper.setText(R.id.group_hospital, "" + item.getHospital());
            }
        } else {
            if (item.getHospital() == null) {
                helper.setText(R.id.group_hospital, "【" + item.getHospitalLevel() + "】-");
            } else {
                helper.setText(R.id.group_hospital, "【" + item.getHospitalLevel() + "】" + item.getHospital());
            }
        }
    }


    /**
     * Sends a GET to the staffInfo snapshot endpoint with accountId and staffType, authenticated
     * by the DN-ACCESS-TOKEN header from shared preferences.
     */
    public void getHospitalInfo(GroupStaffUser item) {
        String url =  SoftApplication.softApplication.getAppInfo().gw_oasisapp+"doctors/snapshot/staffInfo?accountId="+item.getAccountId()+"&staffType="+item.getMemberType();
        // 创建一个Request
        final Request request = new Request.Builder()
                .header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url).get().build();
        // Returning here, before the loading dialog opens, means a missing activity leaves no
        // dialog stuck on screen.
        if (activity == null) {
            return;
        }
        DialogUtils.showLoadingDialog(activity, "");
        // Both callbacks run off the main thread and switch to it via activity.runOnUiThread
        // before dismissing the dialog.
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("appdev", "------未服务预约单---服务异常----===" + e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read before switching threads, so the UI thread only parses the already-loaded
                // string.
                final String result = NetUtil.bodyOf(response);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DialogUtils.dismissDialog();
                            Log.i("appdev", "------换绑手机号---成功----===" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // Code 0, or a missing or non-numeric code (optInt gives 0), is
                            // treated as success. Parse errors and a missing "data" object fall
                            // into the catch, which only prints the stack trace.
                            if ("0".equals(jsonObject.optInt("code") + "")) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                GroupMemberBean groupMemberBean = GsonUtil.getGsonInfo().fromJson(data.toString(), GroupMemberBean.class);
                                DialogUtils.showHospitalDialog(activity,groupMemberBean, new InputClickListener() {
                                    @Override
                                    public void onClick(String msg, Dialog mDialog) {
                                    }
                                });
                            } else {
                                // Any other code surfaces the server's "message" as a toast.
                                ToastUtil.showToast(activity, jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
