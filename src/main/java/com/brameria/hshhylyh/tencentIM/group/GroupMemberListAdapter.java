/*
 * Binds GroupMemberBean rows with a checkbox for picking hospital staff to add to a group.
 * Selection lives on each bean's select flag and is mirrored into
 * MessageGroupHospitalMemberAddActivity through addSelectBean and removeSelectBean. Taps on the
 * row and on the checkbox both flip the flag and notify the activity, so the two paths stay in
 * step. Tapping the profile label calls getHospitalInfo. That method fetches the member's staff
 * snapshot behind a loading dialog and shows it in a hospital dialog, or toasts an error.
 */
package com.brameria.hshhylyh.tencentIM.group;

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
import com.brameria.hshhylyh.tencentIM.view.AiQinImageState;
import com.brameria.hshhylyh.tencentIM.view.MyRoundJiaoImageView;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.InputClickListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class GroupMemberListAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {

    public int totalUnreadNum = 0;
    /**
     * Stored from the constructor; the snapshot request takes its staffType from each bean
     * instead.
     */
    private int staffType;

    /**
     * The concrete activity type is needed because the adapter calls its addSelectBean and
     * removeSelectBean.
     */
    private MessageGroupHospitalMemberAddActivity activity;

    public GroupMemberListAdapter(MessageGroupHospitalMemberAddActivity activity, int layoutResId, List<GroupMemberBean> data, int staffType) {
        super(layoutResId, data);
        this.staffType = staffType;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {
        ConstraintLayout relativeLayout = helper.getView(R.id.relativeLayout);
        AiQinImageState member_selct = helper.getView(R.id.member_selct);
        TextView hospital_info = helper.getView(R.id.hospital_info);
        // The check state is restored from the bean on each bind, so a recycled row reflects its
        // current item's flag.
        member_selct.setCheck(item.getSelect());
        member_selct.setListener(new AiQinImageState.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isCheck) {
                // The flag is written before the activity is told, so the activity sees the bean
                // already updated.
                item.setSelect(isCheck);
                if (isCheck) {
                    activity.addSelectBean(item);
                } else {
                    activity.removeSelectBean(item);
                }
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row tap flips the bean's flag first, pushes it to the checkbox, then notifies
                // the activity with the same result as a checkbox tap.
                item.setSelect(!item.getSelect());
                member_selct.setCheck(item.getSelect());
                if (item.getSelect()) {
                    activity.addSelectBean(item);
                } else {
                    activity.removeSelectBean(item);
                }
            }
        });
        // The profile label ("简介") opens a details dialog for this row's member.
        hospital_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHospitalInfo(item);
            }
        });


        MyRoundJiaoImageView messageImage = helper.getView(R.id.message_image);
        // Radius 40 here, against 100 in the staff-user adapters.
        messageImage.setAllRadius(40);
        try {
            // The avatar comes from getHead; on a load error Glide shows the default head
            // drawable, and a synchronous exception is rethrown as a RuntimeException.
            Glide.with(messageImage.getContext()).load(item.getHead()).apply(new RequestOptions()
                    .error(R.drawable.im_chat_list_head_boy)
            ).into(messageImage);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        helper.setText(R.id.group_name, item.getName());
        // "-" when neither profession nor department is known; otherwise the known parts, two
        // spaces apart when both exist.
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
        // Missing hospital names become "-", and any level is shown in 【】 before the name, e.g.
        // "【3A】-".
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


    public void getHospitalInfo(GroupMemberBean item) {
        // The id and type come from the bean's getAccountid and getStaffType.
        String url =  SoftApplication.softApplication.getAppInfo().gw_oasisapp+"doctors/snapshot/staffInfo?accountId="+item.getAccountid()+"&staffType="+item.getStaffType();
        // 创建一个Request
        final Request request = new Request.Builder()
                .header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url).get().build();
        // With no activity, the method returns before a dialog opens or a request is sent.
        if (activity == null) {
            return;
        }
        DialogUtils.showLoadingDialog(activity, "");
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike the staff-user adapters, a failure here also tells the user with a toast
                // reading "network error, please try again later".
                Log.i("appdev", "------未服务预约单---服务异常----===" + e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissDialog();
                        ToastUtil.showToast(activity, "网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on OkHttp's background thread; only parsing and UI work run on
                // the main thread.
                final String result = NetUtil.bodyOf(response);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DialogUtils.dismissDialog();
                            Log.i("appdev", "------换绑手机号---成功----===" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing or non-numeric code counts as 0 via optInt and is treated
                            // as success. A missing "data" throws into the catch, which only
                            // prints the trace.
                            if ("0".equals(jsonObject.optInt("code") + "")) {
                                JSONObject data = jsonObject.getJSONObject("data");

                                GroupMemberBean groupMemberBean = GsonUtil.getGsonInfo().fromJson(data.toString(), GroupMemberBean.class);
                                DialogUtils.showHospitalDialog(activity,groupMemberBean, new InputClickListener() {
                                    @Override
                                    public void onClick(String msg, Dialog mDialog) {
                                    }
                                });
                            } else {
                                // Non-zero codes show the server's "message" text.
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
