/*
 * Binds GroupStaffUser rows in a list for removing members, each showing a photo, name, a
 * profession and department line, and a hospital line. Each item carries its own select flag, and
 * the check view and row tap keep that flag in step, so the state survives view reuse. The per-row
 * delete text asks for confirmation and then passes a one-item list to the owning activity's
 * deletMember.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.tencentIM.bean.GroupStaffUser;
import com.brameria.hshhylyh.tencentIM.view.AiQinImageState;
import com.brameria.hshhylyh.tencentIM.view.MyRoundJiaoImageView;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.InputClickListener;

import java.util.ArrayList;
import java.util.List;

public class GroupHospitalMemberDeletListAdapter extends BaseQuickAdapter<GroupStaffUser, BaseViewHolder> {

    /**
     * Owning activity, whose deletMember is called from the delete confirmation; it is also the
     * context the dialog is shown on.
     */
    private MessageGroupHospitalMemberDeletActivity activity;
    private int orderStatusType;
    public int totalUnreadNum = 0;

    public GroupHospitalMemberDeletListAdapter(MessageGroupHospitalMemberDeletActivity activity, int layoutResId, @Nullable List<GroupStaffUser> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupStaffUser item) {

        ConstraintLayout layout = helper.getView(R.id.relativeLayout);
        AiQinImageState member_selct = helper.getView(R.id.member_selct);

        // Check state is restored from the item on every bind, because holders are reused across
        // rows.
        member_selct.setCheck(item.getSelect());
        // The listener is replaced on each bind so that a reused view writes only to the item it
        // now shows.
        member_selct.setListener(new AiQinImageState.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                item.setSelect(isChecked);
            }
        });

        // A tap anywhere on the row flips the flag and pushes it to the check view, e.g. false
        // becomes true and the view is set checked.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect( !item.getSelect());
                member_selct.setCheck(item.getSelect());
            }
        });

        MyRoundJiaoImageView messageImage = helper.getView(R.id.message_image);
        messageImage.setAllRadius(40);

        // Glide loads the photo asynchronously and shows the default head drawable if the load
        // fails; anything thrown while starting the load is rethrown unchecked.
        try {
            Glide.with(messageImage.getContext())
                    .load(item.getMemberPhoto())
                    .apply(new RequestOptions().error(R.drawable.im_chat_list_head_boy))
                    .into(messageImage);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        helper.setText(R.id.group_name, item.getMemberName());

        TextView delet_member = helper.getView(R.id.delet_member);
        delet_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is built on each click and holds only this row's item, so the select
                // flags have no effect on what gets deleted.
                List<GroupStaffUser> deleteList = new ArrayList<>();
                deleteList.add(item);  //单选模式
                // deletMember runs only inside the dialog's InputClickListener callback, never
                // directly on the tap.
                DialogUtils.showCustomerDialog(activity,
                        "请确认是否删除已选择的家医保健团队成员？",
                        new InputClickListener() {
                            @Override
                            public void onClick(String msg, Dialog mDialog) {
                                activity.deletMember(deleteList);
                            }
                        });
            }
        });

        // Both values null gives "-", and a single value is shown alone. Both present are joined
        // by two spaces, e.g. "Nurse  Cardiology".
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

        // A level is wrapped in 【】 before the hospital name, and "-" stands in for any missing
        // part. For example, level "3A" with hospital "City" gives "【3A】City", and with hospital
        // null it gives "【3A】-".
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

}
