/*
 * Binds a list of GroupStaffUser entries to read-only rows. Each row shows an avatar, the name, a
 * role label, a profession/department line and a hospital line, and tapping a row opens a web page
 * for that member. convert rebuilds every recycled row from scratch, resetting visibility, text
 * and the click listener, so nothing from a previously bound item remains. getHospitalInfo is a
 * separate entry point: it fetches a staff snapshot over OkHttp behind a loading dialog, then on
 * the UI thread either shows the parsed GroupMemberBean in a hospital dialog or toasts the server
 * message. The constructor's Activity is shared by the click handler and the network callbacks.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class GroupMemberInfoAdapter extends BaseQuickAdapter<GroupStaffUser, BaseViewHolder> {

    public int totalUnreadNum = 0;
    private int orderStatusType;

    /**
     * Serves as the Context for starting WebActivityForHome, for the dialogs and toasts, and for
     * runOnUiThread in the request callbacks.
     */
    private Activity activity;

    /**
     * layoutResId and data go straight to BaseQuickAdapter, which inflates that layout for each
     * row and calls convert with the matching element of data.
     */
    public GroupMemberInfoAdapter(Activity activity,int layoutResId, List<GroupStaffUser> data, int orderStatusType) {
        super(layoutResId, data);
        this.orderStatusType = orderStatusType;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupStaffUser item) {
        // getView is used without null checks, so the row layout must contain every one of these
        // ids.
        ConstraintLayout relativeLayout = helper.getView(R.id.relativeLayout);
        AiQinImageState member_selct = helper.getView(R.id.member_selct);
        TextView empty_view = helper.getView(R.id.empty_view);
        TextView hospital_info = helper.getView(R.id.hospital_info);
        TextView group_master_name = helper.getView(R.id.group_master_name);
        // The selection checkbox and the spacer are both hidden on every bind, so this adapter
        // offers no selection.
        member_selct.setVisibility(View.GONE);
        empty_view.setVisibility(View.GONE);
        hospital_info.setText("简介");
        group_master_name.setVisibility(View.VISIBLE);
        // The member type is turned into a string before lookup (type 2 becomes "2"), and the
        // label shown is whatever Utils.getNameForType returns for that string.
        group_master_name.setText(Utils.getNameForType(item.getMemberType() + ""));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is replaced on each bind and captures this bind's item, so a
                // recycled row always opens the page for the member it currently shows.
                Intent intent = new Intent(activity, WebActivityForHome.class);

                // The URL is the app's h2_address base plus accountid and staffType query
                // parameters, e.g. account 15 and type 2 give
                // "...patient/homecareStudio/index?accountid=15&staffType=2".
                intent.putExtra("webInfo",  SoftApplication.softApplication.getAppInfo().h2_address + "patient/homecareStudio/index?accountid=" + item.getAccountId() + "&staffType=" + item.getMemberType());
                intent.putExtra("ifNavigation", "1");
                activity.startActivity(intent);
            }
        });


        MyRoundJiaoImageView messageImage = helper.getView(R.id.message_image);
        messageImage.setAllRadius(100);
        try {
            // Glide shows the default head drawable when the photo fails to load. Any exception
            // thrown while starting the load is rewrapped as a RuntimeException and propagates out
            // of convert.
            Glide.with(messageImage.getContext()).load(item.getMemberPhoto()).apply(new RequestOptions()
                    .error(R.drawable.im_chat_list_head_boy)
            ).into(messageImage);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        helper.setText(R.id.group_name, item.getMemberName());
        // Subtitle rules: with both profession and department present, they are joined by two
        // spaces ("Surgeon  Cardiology"). With only one present, that one is shown alone. With
        // neither, the row shows "-".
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
        // The hospital level is wrapped in 【】 and followed by the hospital name. Level "3A" with
        // no name gives "【3A】-", a name with no level shows the name alone, and neither gives "-".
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
     * Builds the staffInfo snapshot URL from the gw_oasisapp base, accountId and staffType, and
     * sends the stored token in the DN-ACCESS-TOKEN header.
     */
    public void getHospitalInfo(GroupStaffUser item) {
        String url =  SoftApplication.softApplication.getAppInfo().gw_oasisapp+"doctors/snapshot/staffInfo?accountId="+item.getAccountId()+"&staffType="+item.getMemberType();
        // 创建一个Request
        final Request request = new Request.Builder()
                .header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url).get().build();
        // This check runs before the loading dialog opens. With no activity, nothing is sent and
        // no dialog is left open.
        if (activity == null) {
            return;
        }
        // The loading dialog is closed in both callbacks. OkHttp's enqueue delivers callbacks on a
        // background thread, so each one hops to the UI thread before touching dialogs.
        DialogUtils.showLoadingDialog(activity, "");
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure only closes the loading dialog; the user sees no message.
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
                // The body is read on the background thread before the hop, so the network read
                // stays off the main thread.
                final String result = NetUtil.bodyOf(response);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DialogUtils.dismissDialog();
                            Log.i("appdev", "------换绑手机号---成功----===" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // Success means code 0. optInt also yields 0 when "code" is missing or
                            // not numeric, so such responses take this branch too.
                            if ("0".equals(jsonObject.optInt("code") + "")) {
                                // getJSONObject throws when "data" is absent. The catch below then
                                // only prints the stack trace, and the loading dialog has already
                                // been dismissed.
                                JSONObject data = jsonObject.getJSONObject("data");

                                GroupMemberBean groupMemberBean = GsonUtil.getGsonInfo().fromJson(data.toString(), GroupMemberBean.class);
                                // The dialog's callback is empty, so the dialog only displays the
                                // fetched details.
                                DialogUtils.showHospitalDialog(activity,groupMemberBean, new InputClickListener() {
                                    @Override
                                    public void onClick(String msg, Dialog mDialog) {
                                    }
                                });
                            } else {
                                // A non-zero code shows the server's "message" text as a toast.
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
