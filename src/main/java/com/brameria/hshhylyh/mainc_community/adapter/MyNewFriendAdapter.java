/*
 * Shows friend requests built from MyNewFriendMsgBean and lets the current user accept or decline
 * the ones addressed to them. For each row, getView compares the request's accountid1 with the
 * logged-in user's accountid. When they match, the user sent the request and sees its status
 * read-only. Otherwise the user received it, and the buttons follow the status code. Accept and
 * decline clicks both go to the one OnItemAddClickListener set through setOnItemAddClickListener.
 */
package com.brameria.hshhylyh.mainc_community.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.mainc_community.bean.MyNewFriendMsgBean;
import com.brameria.hshhylyh.mainc_community.image.ArrayListAdapter;
import com.brameria.hshhylyh.viewholder.ViewHolder;

public class MyNewFriendAdapter extends ArrayListAdapter<MyNewFriendMsgBean> {

    /**
     * Receives the row's bean and the choice: true from the add button, false from the reject
     * button.
     */
    public interface OnItemAddClickListener {
        public void onAddClick(MyNewFriendMsgBean myNewFriendMsgBean, boolean opt);
    }

    /**
     * Captured once in the constructor and compared with each request's accountid1 in getView.
     */
    UserInfo userInfo;

    private OnItemAddClickListener onItemAddClickListener;

    public MyNewFriendAdapter(Activity context) {
        super(context);
        userInfo = SoftApplication.softApplication.getUserInfo();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mynew_friend, null);
            TextView addView = (TextView) convertView.findViewById(R.id.tv_add);
            // Saves the add button's text and background from the layout when a row is first
            // inflated. A recycled row that was greyed out for an earlier request can then be
            // restored when it shows a pending one.
            addView.setTag(new Object[]{addView.getText(), addView.getBackground()});
        }

        final MyNewFriendMsgBean bean = (MyNewFriendMsgBean) getItem(position);

        final TextView tv_name = (TextView) ViewHolder.get(convertView, R.id.tv_name);

        final TextView tv_desc = (TextView) ViewHolder.get(convertView, R.id.tv_desc);
        final LinearLayout ll_opt = (LinearLayout) ViewHolder.get(convertView, R.id.ll_opt);
        final TextView tv_add = (TextView) ViewHolder.get(convertView, R.id.tv_add);

        final TextView tv_jujue = (TextView) ViewHolder.get(convertView, R.id.tv_jujue);

        // Listeners are attached before the status branches, so those branches can clear the add
        // button's listener afterwards for rows that no longer take input.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemAddClickListener != null) {
                    onItemAddClickListener.onAddClick(bean, true);
                }
            }
        });
        tv_jujue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onItemAddClickListener != null) {
                    onItemAddClickListener.onAddClick(bean, false);
                }
            }
        });

        // The user sent this request, so the other party's data is in the "2" fields. The add
        // button turns into a gray status label with no reject option.
        if (bean.accountid1.equals(userInfo.accountid)) {
            // 可以拿到name2和account2
            tv_name.setText(bean.name2);
            tv_desc.setText(bean.usertype2);

            tv_add.setText(getValuesByCode(bean.status));
            tv_add.setBackgroundResource(R.drawable.button_gray);
            tv_jujue.setVisibility(View.GONE);
            tv_add.setOnClickListener(null);
        } else {
            tv_name.setText(bean.name1);
            ll_opt.setVisibility(View.VISIBLE);
            tv_desc.setText(bean.usertype1);

            // A pending request (1187) restores the saved defaults and shows the reject button,
            // keeping both click listeners live. Accepted and refused rows lose the add listener
            // and show their status text instead.
            if ("1187".equals(bean.status)) {// 待处理
                Object[] addDefaults = (Object[]) tv_add.getTag();
                tv_add.setText((CharSequence) addDefaults[0]);
                tv_add.setBackgroundDrawable((Drawable) addDefaults[1]);
                tv_jujue.setVisibility(View.VISIBLE);
            } else if ("1188".equals(bean.status)) {// 已同意

                tv_add.setOnClickListener(null);
                tv_add.setText(getValuesByCode(bean.status));
                tv_add.setBackgroundResource(R.drawable.button_gray);
                tv_jujue.setVisibility(View.GONE);
            } else if ("1189".equals(bean.status)) {// 已拒绝

                tv_add.setOnClickListener(null);
                tv_add.setText(getValuesByCode(bean.status));
                tv_add.setBackgroundResource(R.drawable.button_gray);
                tv_jujue.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Maps the three request status codes to display text; any other code returns null, which a
     * TextView shows as empty text.
     */
    private CharSequence getValuesByCode(String status) {
        if ("1187".equals(status)) {
            return "等待通过";
        } else if ("1188".equals(status)) {
            return "同意";
        } else if ("1189".equals(status)) {
            return "拒绝";
        }

        return null;
    }

    public void setOnItemAddClickListener(OnItemAddClickListener onItemAddClickListener) {
        this.onItemAddClickListener = onItemAddClickListener;
    }
}
