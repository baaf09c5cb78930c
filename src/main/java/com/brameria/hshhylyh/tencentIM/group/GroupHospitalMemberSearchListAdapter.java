/*
 * Binds GroupMemberBean rows for a member search screen and fetches a member's staff details on
 * demand. Selecting a row, by the check view or by tapping the row, sets the item's flag and
 * reports it to the activity through addSelectBean or removeSelectBean. The activity therefore
 * holds the chosen members while each bean keeps its own check state. Tapping hospital_info calls
 * getHospitalInfo, which sends an authenticated GET on the shared OkHttp client under a loading
 * dialog. Back on the UI thread it either shows the parsed member in a hospital dialog or toasts
 * the server message.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class GroupHospitalMemberSearchListAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {

    /**
     * Receives selection changes, hosts the dialogs and toasts, and its runOnUiThread carries
     * network results back to the main thread.
     */
    private MessageGroupHospitalMemberSearchActivity activity;
    private int orderStatusType;
    public int totalUnreadNum = 0;

    public GroupHospitalMemberSearchListAdapter(MessageGroupHospitalMemberSearchActivity activity, int layoutResId, @Nullable List<GroupMemberBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupMemberBean item) {

        ConstraintLayout layout = helper.getView(R.id.relativeLayout);
        AiQinImageState member_selct = helper.getView(R.id.member_selct);
        TextView hospital_info = helper.getView(R.id.hospital_info);

        // Restores the item's stored flag on each bind, since holders are reused across rows.
        member_selct.setCheck(item.getSelect());
        // Given the field's declared type, the instanceof test fails only when activity is null.
        member_selct.setListener(new AiQinImageState.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                item.setSelect(isChecked);
                if (activity instanceof MessageGroupHospitalMemberSearchActivity) {
                    if (isChecked) {
                        activity.addSelectBean(item);
                    } else {
                        activity.removeSelectBean(item);
                    }
                }
            }
        });

        // A row tap flips the flag, updates the check view, then reports the new state, e.g. true
        // to false calls removeSelectBean.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect( !item.getSelect());
                member_selct.setCheck(item.getSelect());
                if (activity instanceof MessageGroupHospitalMemberSearchActivity) {
                    if (item.getSelect()) {
                        activity.addSelectBean(item);
                    } else {
                        activity.removeSelectBean(item);
                    }
                }
            }
        });


        // Each tap starts a new request; nothing is cached between taps.
        hospital_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHospitalInfo(item);
            }
        });


        MyRoundJiaoImageView messageImage = helper.getView(R.id.message_image);
        messageImage.setAllRadius(40);

        // Loads the head image asynchronously with the default drawable on error; anything thrown
        // while starting the load is rethrown unchecked.
        try {
            Glide.with(messageImage.getContext())
                    .load(item.getHead())
                    .apply(new RequestOptions().error(R.drawable.im_chat_list_head_boy))
                    .into(messageImage);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        helper.setText(R.id.group_name, item.getName());

        // With both values null the line shows "-", and a single value is shown alone. Both
        // present are joined by two spaces, e.g. "Nurse  Cardiology".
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

        // The level goes in 【】 before the hospital name, with "-" for a missing name. For example,
        // level "3A" with hospital "City" gives "【3A】City".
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
     * The URL is the app's gw_oasisapp base plus accountId and staffType query values, e.g.
     * accountId 12 and staffType 2 end in "staffInfo?accountId=12&staffType=2". The stored token
     * goes in the DN-ACCESS-TOKEN header.
     */
    public void getHospitalInfo(GroupMemberBean info) {
        String url = SoftApplication.softApplication.getAppInfo().gw_oasisapp +
                "doctors/snapshot/staffInfo?accountId=" + info.getAccountid() + "&staffType=" + info.getStaffType();
        Request request = new Request.Builder()
                .header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url).get().build();
        // With no activity there is nowhere to show dialogs or post results, so it returns before
        // sending anything.
        if (activity == null) {
            return;
        }
        // Both callbacks below dismiss this loading dialog, so it closes whether the call succeeds
        // or fails.
        DialogUtils.showLoadingDialog(activity, "");
        // enqueue delivers the callbacks on an OkHttp background thread, so all UI work is posted
        // to the activity.
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("dev_user", "------未服务预约单---服务异常----===" + e.getMessage());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.dismissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread, and only the resulting string is
                // handed to the UI runnable.
                final String result = NetUtil.bodyOf(response);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissing first closes the loading dialog whatever the parsing
                            // below does.
                            DialogUtils.dismissDialog();
                            Log.i("dev_user", "------换绑手机号---成功----===" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            // JSONObject.optInt returns 0 when "code" is absent, so a reply
                            // without a code also takes the success branch.
                            if (jsonObject.optInt("code") == 0) {
                                // getJSONObject throws if "data" is missing or not an object, and
                                // the catch below handles that.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                GroupMemberBean bean = GsonUtil.getGsonInfo().fromJson(jsonObject1.toString(),GroupMemberBean.class);
                                // The listener passed here takes no action.
                                DialogUtils.showHospitalDialog(activity, bean, new InputClickListener() {
                                    @Override
                                    public void onClick(String msg, Dialog mDialog) {

                                    }
                                });

                            } else {
                                // Any nonzero code shows the server's "message" text as a toast.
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
