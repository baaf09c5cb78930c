/*
 * Lists GroupMemberBean customers as rows showing name and mobile number, each with an add button.
 * Tapping the button shows a confirmation dialog asking whether to pull this customer into the
 * current family health-care group. The dialog's callback passes the row's bean to
 * MessageGroupUserMemberAddActivity.addMember.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.tencentIM.bean.GroupMemberBean;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.InputClickListener;

import java.util.List;

public class GroupUserMemberListAdapter extends BaseQuickAdapter<GroupMemberBean, BaseViewHolder> {

    public int totalUnreadNum = 0;
    private int orderStatusType;

    private MessageGroupUserMemberAddActivity activity;

    public GroupUserMemberListAdapter(MessageGroupUserMemberAddActivity activity, int layoutResId, List<GroupMemberBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {
        // Name and mobile are joined by four spaces; a null part is printed as "null".
        helper.setText(R.id.group_name, item.getName() + "    " + item.getMobile());
        TextView add_member = helper.getView(R.id.add_member);
        // The listener is replaced on each bind, so a recycled row always confirms and adds the
        // member it currently shows.
        add_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showCustomerDialog(activity, "请确认是否将该客户拉到当前家庭保健组？", new InputClickListener() {
                    @Override
                    public void onClick(String msg, Dialog mDialog) {
                        // addMember is called from the dialog's callback, not directly from the
                        // button tap; the message and dialog arguments are ignored.
                        activity.addMember(item);
                    }
                });
            }
        });
    }
}
