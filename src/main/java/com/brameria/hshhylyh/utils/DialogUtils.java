/*
 * Builds and shows the app's Android dialogs, bottom sheets, a full-screen image popup and one
 * shared loading indicator, each from a single static call. Each call inflates a layout, fills its
 * texts, wires click handlers and sizes the window before showing it. Most builders create a fresh
 * Dialog per call and return it, so the caller owns dismissal unless a handler here closes it;
 * several buttons dismiss first and then invoke the caller's listener. The loading HUD is the
 * exception: it lives in one static field that showLoadingDialog replaces and the dismiss methods
 * clear, so each show should be paired with one of those dismissals. Some handlers also start
 * activities or write shared preferences as side effects.
 */
package com.brameria.hshhylyh.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.main.activity.AttestationOneActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.tencentIM.adapter.ChatGroupPhoneAdapter;
import com.brameria.hshhylyh.tencentIM.adapter.ChatPhoneClickListener;
import com.brameria.hshhylyh.tencentIM.bean.GroupInfoBean;
import com.brameria.hshhylyh.tencentIM.bean.GroupMemberBean;
import com.brameria.hshhylyh.tencentIM.bean.GroupStaffUser;
import com.brameria.hshhylyh.tencentIM.bean.GroupUser;
import com.brameria.hshhylyh.tencentIM.group.ChatClickListener;
import com.brameria.hshhylyh.tencentIM.group.GroupMemberInfoAtAdapter;
import com.brameria.hshhylyh.tencentIM.view.AiQinImageState;
import com.brameria.hshhylyh.tencentIM.view.MyRoundJiaoImageView;
import com.brameria.hshhylyh.util.DensityUtil;
import com.brameria.hshhylyh.video.AskDoctorVideoActivity;
import com.brameria.hshhylyh.widget.ZProgressHUD;
import com.brameria.hshhylyh.widget.photoview.PhotoView;
import com.brameria.hshhylyh.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import com.brameria.hshhylyh.util.DateUtil;
import com.brameria.hshhylyh.util.StringUtil;

/**
 * All methods are static and create, show or close windows and views, so they must be called on
 * the UI thread with a live Activity or Context. The only state kept between calls is the
 * loading-HUD field.
 */
public class DialogUtils {
    /**
     * The one loading HUD shared by every caller. showLoadingDialog replaces it, and
     * DimessDialogWithSuccess, DimessDialogWithFalir and dismissDialog set it back to null, but
     * only while it is showing. A HUD that is no longer visible therefore stays referenced until
     * the next show call overwrites it.
     */
    public static ZProgressHUD dialog;

    /**
     * 创建自定义对话框
     *
     * @param context
     * @return
     */
    public static Dialog createAlertDialog(final Activity context, String title, String message, String cancel, String ok, final View.OnClickListener onClickListener) {
        // Both buttons get the same caller listener, and neither closes the dialog here. The
        // listener must tell them apart by view id (textView3 for cancel, textView4 for ok) and
        // dismiss the returned dialog itself.
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        // Outside taps are ignored so a choice goes through the buttons, but the back key can
        // still cancel because setCancelable keeps its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog);
        TextView mTextView = (TextView) dialog.findViewById(R.id.textView2);
        mTextView.setText(title);
        TextView mmTextView = (TextView) dialog.findViewById(R.id.textView1);
        mmTextView.setText(message);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is five sixths of DensityUtil.getWidth, in integer math with the multiply done
        // first: for a width of 1080, 1080 * 5 = 5400 and 5400 / 6 = 900 px.
        lp.width = DensityUtil.getWidth(context) * 5 / 6; // 设置宽度
        dialogWindow.setAttributes(lp);
        TextView textView3 = (TextView) dialog.findViewById(R.id.textView3);
        textView3.setText(cancel);
        textView3.setOnClickListener(onClickListener);
        TextView textView4 = (TextView) dialog.findViewById(R.id.textView4);
        textView4.setText(ok);
        textView4.setOnClickListener(onClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * 确认弹框
     *
     * @param context
     * @return
     */
    public static Dialog showCustomerDialog(final Activity context, String content, InputClickListener confirmListener) {
        // Tapping outside closes this dialog without calling the listener, the same as the cancel
        // button.
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.customer_dialog);
        TextView contentTv = (TextView) dialog.findViewById(R.id.content);
        contentTv.setText(content);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.confirm);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.cancle);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the callback runs, and this path always passes an empty
                // string and null, so receivers cannot read any input from it.
                dialog.dismiss();
                confirmListener.onClick("", null);
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        ViewGroup.LayoutParams lp = dialogWindow.getAttributes();
        // Window.getAttributes returns a WindowManager.LayoutParams, so the cast when setting it
        // back always holds; the width is five sixths of DisplayUtil.getScreenWidth, rounded down.
        lp.width = DisplayUtil.getScreenWidth(context) * 5 / 6; // 设置宽度
        dialogWindow.setAttributes((WindowManager.LayoutParams) lp);
        dialog.show();
        return dialog;
    }

    /**
     * 创建选择框
     *
     * @param context
     * @return
     */
    public static AlertDialog createChooseDialog(Activity context, String[] items, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_dialog);
        // Passing -1 as the checked index leaves no item preselected. The listener receives the
        // tapped index into items, and nothing here dismisses the dialog after a pick.
        builder.setSingleChoiceItems(items, -1, onClickListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Shows a notice with a fixed title and one confirm button that only closes it. It returns
     * nothing, so a caller cannot close it from code.
     */
    public static void showBaseDialog(final Activity context, String content) {
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.base_dialog);
        TextView mTextView = (TextView) dialog.findViewById(R.id.textView2);
        mTextView.setText("提示");
        TextView mmTextView = (TextView) dialog.findViewById(R.id.textView1);
        mmTextView.setText(content);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 群聊@成员弹框
     *
     * @param context
     * @return
     */
    public static Dialog showGroupAtDialog(Activity context, GroupInfoBean bean, ChatClickListener confirmListener) {
        // Builds a bottom sheet for picking group members. Customers are inflated one by one into
        // a LinearLayout, and staff go into a RecyclerView through GroupMemberInfoAtAdapter; both
        // sections write into the same chatUserMap. In the starting single mode, tapping a row
        // confirms that one member at once. "Select more" switches to multi mode, where taps
        // toggle checkboxes and the confirm button sends the whole map.
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.customer_group_at_dialog);

        TextView tvUserName = (TextView) dialog.findViewById(R.id.user_name_tv);
        TextView tvHospitialName = (TextView) dialog.findViewById(R.id.hospitial_name_tv);
        LinearLayout ll_container = (LinearLayout) dialog.findViewById(R.id.container);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.confirm);
        TextView tvSelect = (TextView) dialog.findViewById(R.id.select_more);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.cancle);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);

        tvUserName.setText("客户成员（" + bean.getGroupUserCount() + "人）");
        tvHospitialName.setText("我的团队（" + bean.getStaffUserCount() + "人）");
        ll_container.removeAllViews();


        // Holds the chosen members, keyed by Tencent IM user id with the member name as value.
        // Insertion order is kept, so the callback sees picks in the order they were made; picking
        // the same id again just overwrites the name.
        LinkedHashMap<String, String> chatUserMap = new LinkedHashMap<>();
        // Maps each customer row view by IM user id, so the mode switches below can revisit every
        // row and re-add it in its original order.
        LinkedHashMap<String, View> viewMap = new LinkedHashMap<>();
        // A one-entry map serves as a mutable flag that the anonymous listeners and the staff
        // adapter can read and change, since captured locals must stay effectively final. The
        // adapter gets this same instance, so it sees every mode change.
        LinkedHashMap<String, Boolean> isShowSelectMoreMap = new LinkedHashMap<String, Boolean>();
        isShowSelectMoreMap.put("isShowSelectMore", false);

        // A null customer list skips this section, leaving only the staff list filled.
        if (bean.getGroupUser() != null) {
            for (int i = 0; i < bean.getGroupUser().size(); i++) {
                GroupUser groupUser = bean.getGroupUser().get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_group_info_at_member, null);
                TextView mTextView = (TextView) view.findViewById(R.id.group_name);
                TextView empty_view = (TextView) view.findViewById(R.id.empty_view1);
                AiQinImageState member_selct = (AiQinImageState) view.findViewById(R.id.member_selct);
                MyRoundJiaoImageView message_image = (MyRoundJiaoImageView) view.findViewById(R.id.message_image);
                // The flag is still false while rows are first built, so each row starts with its
                // checkbox hidden and the spacer view shown.
                if (isShowSelectMoreMap.get("isShowSelectMore")) {
                    member_selct.setVisibility(View.VISIBLE);
                    empty_view.setVisibility(View.GONE);
                } else {
                    member_selct.setVisibility(View.GONE);
                    empty_view.setVisibility(View.VISIBLE);
                }

                // Keeps chatUserMap in step whenever the checkbox itself reports a change.
                member_selct.setListener(new AiQinImageState.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean b) {
                        if (b) {
                            chatUserMap.put(groupUser.getTencentImUserId(), groupUser.getMemberName());
                        } else {
                            chatUserMap.remove(groupUser.getTencentImUserId());
                        }
                    }
                });
                message_image.setAllRadius(100);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In multi mode the tap flips the row's checkbox and copies the new state
                        // into the map. In single mode it adds only this member, hands the map to
                        // the listener and closes, so one tap is a complete selection.
                        if (isShowSelectMoreMap.get("isShowSelectMore")) {
                            member_selct.setCheck(!member_selct.isIsCheck());
                            if (member_selct.isIsCheck()) {
                                chatUserMap.put(groupUser.getTencentImUserId(), groupUser.getMemberName());
                            } else {
                                chatUserMap.remove(groupUser.getTencentImUserId());
                            }
                        } else {
                            chatUserMap.put(groupUser.getTencentImUserId(), groupUser.getMemberName());
                            confirmListener.onClick(chatUserMap);
                            dialog.dismiss();
                        }
                    }
                });
                // A null or empty photo URL shows the default head drawable directly. Otherwise
                // Glide loads the URL and uses the same drawable as its error image.
                if (groupUser.getMemberPhoto() == null || groupUser.getMemberPhoto().isEmpty()) {
                    message_image.setImageDrawable(context.getResources().getDrawable(R.drawable.im_chat_list_head_boy));
                } else {
                    try {
                        Glide.with(context)
                                .load(groupUser.getMemberPhoto())
                                .apply(new RequestOptions().error(R.drawable.im_chat_list_head_boy))
                                .into(message_image);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText(groupUser.getMemberName());
                ll_container.addView(view);
                viewMap.put(groupUser.getTencentImUserId(), view);
            }
        }
        List<GroupStaffUser> mlist = new ArrayList<>();
        // The staff list is copied so the cancel handler can reset setSelect on exactly the items
        // the adapter shows. getStaffUser must return a list here, because unlike the customer
        // list it is not null-checked before addAll.
        mlist.addAll(bean.getStaffUser());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the shared selection map, the mode flag, the dialog and the
        // listener, so staff rows can add to the same selection or confirm and close on their own.
        GroupMemberInfoAtAdapter groupMemberListAdapter = new GroupMemberInfoAtAdapter(context, R.layout.item_group_hospital_at_member_list, mlist, chatUserMap, isShowSelectMoreMap, dialog, confirmListener);
        recyclerView.setAdapter(groupMemberListAdapter);


        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection shows a toast and keeps the sheet open. Otherwise the sheet
                // closes and the listener gets the live map instance, not a copy.
                if (chatUserMap.size() == 0) {
                    Toast.makeText(context, "请选择成员！", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                confirmListener.onClick(chatUserMap);

            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering multi mode swaps select/close for confirm/cancel, drops earlier picks,
                // sets the flag and then refreshes every customer row.
                tvSelect.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvCancle.setVisibility(View.VISIBLE);
                chatUserMap.clear();
                isShowSelectMoreMap.put("isShowSelectMore", true);
                // Each row is detached and added back in viewMap order after its checkbox is
                // cleared. The flag was just set to true, so every row takes the branch that shows
                // the checkbox and hides the spacer.
                for (View bView : viewMap.values()) {
                    if (bView.getParent() != null) {
                        ((ViewGroup) (bView.getParent())).removeView(bView);
                    }
                    TextView empty_view = (TextView) bView.findViewById(R.id.empty_view1);
                    AiQinImageState member_selct = (AiQinImageState) bView.findViewById(R.id.member_selct);
                    member_selct.setCheck(false);
                    if (isShowSelectMoreMap.get("isShowSelectMore")) {
                        member_selct.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                    } else {
                        member_selct.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);

                    }
                    ll_container.addView(bView);
                }
                // Rebinds the staff rows so the adapter redraws them with the new mode flag.
                groupMemberListAdapter.notifyDataSetChanged();


            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving multi mode reverses the button swap, clears the picks and the flag, and
                // clears the select mark on every staff item before rebinding.
                tvSelect.setVisibility(View.VISIBLE);
                close.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.GONE);
                tvCancle.setVisibility(View.GONE);
                chatUserMap.clear();
                isShowSelectMoreMap.put("isShowSelectMore", false);
                for (GroupStaffUser staffUser : mlist) {
                    staffUser.setSelect(false);
                }
                // Rows are rebuilt in the same order as above; the flag is now false, so each
                // takes the branch that hides the checkbox again.
                for (View bView : viewMap.values()) {
                    if (bView.getParent() != null) {
                        ((ViewGroup) (bView.getParent())).removeView(bView);
                    }
                    TextView empty_view = (TextView) bView.findViewById(R.id.empty_view1);

                    AiQinImageState member_selct = (AiQinImageState) bView.findViewById(R.id.member_selct);
                    member_selct.setCheck(false);
                    if (isShowSelectMoreMap.get("isShowSelectMore")) {
                        member_selct.setVisibility(View.VISIBLE);
                        empty_view.setVisibility(View.GONE);
                    } else {
                        member_selct.setVisibility(View.GONE);
                        empty_view.setVisibility(View.VISIBLE);

                    }
                    ll_container.addView(bView);
                }
                groupMemberListAdapter.notifyDataSetChanged();

            }
        });
        // The close icon is visible only in single mode, because entering multi mode hides it and
        // cancel shows it again.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        Window dialogWindow = dialog.getWindow();
        ViewGroup.LayoutParams lp = dialogWindow.getAttributes();
        // The sheet spans the full screen width, and the gravity below anchors it to the bottom
        // edge.
        lp.width = DisplayUtil.getScreenWidth(context); // 设置宽度
        dialogWindow.setAttributes((WindowManager.LayoutParams) lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    public static Dialog showGroupPhoneDialog(Activity context, GroupInfoBean bean, ChatPhoneClickListener confirmListener) {
        // Bottom sheet listing group customers through ChatGroupPhoneAdapter. Only cancel is wired
        // here, so any per-member action, and closing after it, rests with the adapter and
        // confirmListener. getGroupUser must not be null because addAll reads it directly.
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.customer_group_phone_dialog);

        TextView tvUserName = (TextView) dialog.findViewById(R.id.user_name_tv);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerview);

        tvUserName.setText("客户成员（" + bean.getGroupUserCount() + "人）");
        TextView tvCancle = (TextView) dialog.findViewById(R.id.cancle);
        List<GroupUser> mlist = new ArrayList<>();
        mlist.addAll(bean.getGroupUser());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ChatGroupPhoneAdapter groupMemberListAdapter = new ChatGroupPhoneAdapter(context, R.layout.item_group_info_phone_member, mlist, confirmListener, false);
        recyclerView.setAdapter(groupMemberListAdapter);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        Window dialogWindow = dialog.getWindow();
        ViewGroup.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(context); // 设置宽度
        dialogWindow.setAttributes((WindowManager.LayoutParams) lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    public static Dialog showJiangKangHealthDialog(Activity context, GroupInfoBean bean, ChatPhoneClickListener confirmListener) {
        // Same layout, sizing and flow as showGroupPhoneDialog; the only difference is the last
        // adapter argument, true here and false there.
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.customer_group_phone_dialog);

        TextView tvUserName = (TextView) dialog.findViewById(R.id.user_name_tv);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerview);

        tvUserName.setText("客户成员（" + bean.getGroupUserCount() + "人）");
        TextView tvCancle = (TextView) dialog.findViewById(R.id.cancle);
        List<GroupUser> mlist = new ArrayList<>();
        mlist.addAll(bean.getGroupUser());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        ChatGroupPhoneAdapter groupMemberListAdapter = new ChatGroupPhoneAdapter(context, R.layout.item_group_info_phone_member, mlist, confirmListener, true);
        recyclerView.setAdapter(groupMemberListAdapter);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        Window dialogWindow = dialog.getWindow();
        ViewGroup.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(context); // 设置宽度
        dialogWindow.setAttributes((WindowManager.LayoutParams) lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }


    public static Dialog showHospitalDialog(final Activity context, GroupMemberBean item, InputClickListener confirmListener) {
        // Read-only profile card for one member, 5/6 of screen width, closed by the close icon or
        // an outside tap.
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.customer_hospital_doctor_dialog);


        MyRoundJiaoImageView messageImage = (MyRoundJiaoImageView) dialog.findViewById(R.id.message_image);
        TextView groupName = (TextView) dialog.findViewById(R.id.group_name);
        TextView groupContent = (TextView) dialog.findViewById(R.id.group_content);
        TextView groupHospital = (TextView) dialog.findViewById(R.id.group_hospital);

        TextView hospital_expertise = (TextView) dialog.findViewById(R.id.hospital_expertise);
        TextView hospital_address = (TextView) dialog.findViewById(R.id.hospital_address);
        TextView hospital_info = (TextView) dialog.findViewById(R.id.hospital_info);

        ImageView ivClose = (ImageView) dialog.findViewById(R.id.cancle);
        messageImage.setAllRadius(40);
        try {
            // Glide is bound to the image view's own context, and the default head drawable is
            // shown if the load fails.
            Glide.with(messageImage.getContext())
                    .load(item.getHead())
                    .apply(new RequestOptions().error(R.drawable.im_chat_list_head_boy))
                    .into(messageImage);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        groupName.setText(item.getName());
        // The subtitle combines profession and department. With both present it reads "prof  dept"
        // with two spaces; with one present it shows that one; with neither it shows "-". Adding
        // "" converts each value to a String.
        if (item.getProfName() == null) {
            if (item.getDeptName() == null) {
                groupContent.setText("-");
            } else {
                groupContent.setText(item.getDeptName() + "");
            }
        } else {
            if (item.getDeptName() == null) {
                groupContent.setText(item.getProfName() + "");
            } else {
                groupContent.setText(item.getProfName() + "  " + item.getDeptName());
            }
        }

        // The hospital line puts the level in 【】 brackets in front. Level "A" with no hospital
        // gives "【A】-"; with no level it shows the hospital alone, or "-" if that is null too.
        if (item.getHospitalLevel() == null) {
            if (item.getHospital() == null) {
                groupHospital.setText("-");
            } else {
                groupHospital.setText(item.getHospital() + "");
            }
        } else {
            if (item.getHospital() == null) {
                groupHospital.setText("【" + item.getHospitalLevel() + "】" + "-");
            } else {
                groupHospital.setText("【" + item.getHospitalLevel() + "】" + item.getHospital());
            }

        }
        // Each optional field is set only when non-null; otherwise the text from the layout stays.
        if (item.getExpertise() != null) {
            hospital_expertise.setText(item.getExpertise());
        }
        if (item.getHospital() != null) {
            hospital_address.setText(item.getHospital());
        }
        if (item.getIntro() != null) {
            hospital_info.setText(item.getIntro());
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        ViewGroup.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(context) * 5 / 6; // 设置宽度
        dialogWindow.setAttributes((WindowManager.LayoutParams) lp);
        dialog.show();
        return dialog;
    }

    public static Dialog showGroupInputDialog(final Activity context, String content, InputClickListener confirmListener) {
        // Edit box prefilled with content, with a live length counter. content must not be null,
        // because its length is read at once. For "abc" the counter starts at "3/20"; the counter
        // only reports the length, and this code does not cap it.
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.customer_group_input_dialog);
        EditText contentTv = (EditText) dialog.findViewById(R.id.content);
        TextView input_count = (TextView) dialog.findViewById(R.id.input_count);
        contentTv.setText(content);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.confirm);
        TextView tvCancle = (TextView) dialog.findViewById(R.id.cancle);
        input_count.setText(content.length() + "/20");
        contentTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter is recomputed from the whole text after every edit, so pastes and
                // deletions are counted as well.
                String editable1 = editable.toString();
                input_count.setText(editable1.length() + "/20");
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = contentTv.getText().toString();
                // An empty name shows a toast and keeps the dialog open. Only isEmpty is tested,
                // so text made only of spaces passes and goes to the listener with null as the
                // second argument.
                if (name.isEmpty()) {
                    Toast.makeText(context, "服务名称不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                confirmListener.onClick(name, null);
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        ViewGroup.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(context) * 5 / 6; // 设置宽度
        dialogWindow.setAttributes((WindowManager.LayoutParams) lp);
        dialog.show();
        return dialog;
    }


    /**
     * 创建日期选择框
     *
     * @return
     */
    public static DatePickerDialog createDateDialog(Activity context, DatePickerDialog.OnDateSetListener onDateSetListener) {
        // The picker opens on today's date. Calendar.MONTH is zero-based, which is also what
        // DatePickerDialog expects, so no adjustment is needed; the listener likewise receives a
        // zero-based month.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 创建底部弹框
     *
     * @param context
     * @return
     */
    public static Dialog createBottomDialog(Activity context, final View.OnClickListener onClickListener) {
        // The three options all call the one listener, and a tap does not close the sheet, so the
        // listener must dismiss the returned dialog. The sheet is full width, anchored to the
        // bottom, and uses the bottomdialogstyle animation.
        Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(R.layout.bottom_dialog);
        dialog.findViewById(R.id.textView2).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.textView1).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.textView3).setOnClickListener(onClickListener);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getWidth(context); // 设置宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.bottomdialogstyle);//动画
        dialog.show();
        return dialog;
    }

    /**
     * 全屏显示大图，点击关闭
     */
    public static void showPopupViewdow(View v, String photo_url, final Activity context) {
        // Shows a focusable full-screen PopupWindow over the anchor's window. The photo is loaded
        // into it by ImageLoader, a progress bar shows until the load ends, and a tap on the photo
        // closes it.
        View contentView = LayoutInflater.from(context).inflate(R.layout.show_pic_popup_layout, null);
        // Colour 0 is fully transparent, so the popup gets a background while the content area
        // stays see-through.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        PhotoView gestureImageView = (PhotoView) contentView.findViewById(R.id.gestureImageView);
        gestureImageView
                .setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View tappedView, float x,
                                          float y) {
                        popupWindow.dismiss();
                    }
                });
        final ProgressBar progressBar = (ProgressBar) contentView
                .findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(photo_url,
                gestureImageView, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        // On a failed load the fallback picture is set and the popup closes
                        // straight away, so the viewer disappears instead of showing an error.
                        progressBar.setVisibility(View.GONE);
                        gestureImageView
                                .setImageResource(R.drawable.pictures_no);
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        progressBar.setVisibility(View.GONE);
                        gestureImageView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
        // Shown centred with no offset; the anchor view only provides the window to attach to.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.update();

    }

    /**
     * 获取数据时dialog
     *
     * @param context
     * @param msg
     * @return
     */
    public static ZProgressHUD showLoadingDialog(Activity context, String msg) {
        try {
            // A HUD still showing is closed first so two never stack, and the new one becomes the
            // shared field. A null or empty msg falls back to the default text. Exceptions are
            // printed and swallowed, so the returned HUD may be one whose show call failed.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new ZProgressHUD(context);
            if (StringUtil.isNullOrEmpty(msg)) {
                dialog.setMessage("正在获取数据");
            } else {
                dialog.setMessage(msg);
            }
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same as showLoadingDialog(context, null): the HUD shows the default "正在获取数据".
     */
    public static ZProgressHUD showLoadingDialog(Activity context) {
        return showLoadingDialog(context, null);
    }

    public static void DimessDialogWithSuccess(String msg) {
        try {
            // Only a visible HUD is closed with the success message and then forgotten; if none is
            // showing the call does nothing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissWithSuccess(msg);
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void DimessDialogWithFalir(String msg) {
        try {
            // Same rule as the success path, but closes the HUD with the failure message.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissWithFailure(msg);
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消弹框
     */
    public static void dismissDialog() {
        try {
            // Closes the visible HUD without a message and clears the shared field.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissHUD();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showRegisterDialog(final Activity context, final int status, String staffType) {
        // staffType is parsed before anything else, so a non-numeric value throws
        // NumberFormatException even when status 1024 sends the call to the review notice instead
        // of this dialog.
        final int type = Integer.parseInt(staffType);
        if (status == 1024) {
            showSingleDialog(context);
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.register_dialog);
        TextView mTextView = (TextView) dialog.findViewById(R.id.textView2);
        mTextView.setText("提示");
        TextView mmTextView = (TextView) dialog.findViewById(R.id.textView1);
        mmTextView.setText("您还没有通过认证，认证后才可以使用此项功能");
        TextView conTv = (TextView) dialog.findViewById(R.id.textView3);
        conTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        TextView rightTv = (TextView) dialog.findViewById(R.id.textView4);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Status 1027 and 1025 both start AttestationOneActivity with the parsed type as
                // the "type" extra and then close. For any other status the right button does
                // nothing and the dialog stays open.
                if (status == 1027) {
                    Intent intent = new Intent(context, AttestationOneActivity.class);
                    intent.putExtra("type", type);
                    context.startActivity(intent);
                    dialog.dismiss();
                } else if (status == 1024) {
                    dialog.dismiss();
                } else if (status == 1025) {
                    Intent intent = new Intent(context, AttestationOneActivity.class);
                    intent.putExtra("type", type);
                    context.startActivity(intent);
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    public static Dialog showCertificateDialog(final Activity context, String content, InputClickListener confirmListener) {
        // Prompt where every way of closing stores tomorrow's date at midnight under
        // "tomorrowDate". Each button writes it, and the dismiss listener writes the same value
        // again, which also covers closing by back key or outside tap. The value is
        // DateUtil.getTomorrow with DateUtil.yyyyMMdd, followed by " 00:00:00".
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_certificate);
        TextView contentTv = (TextView) dialog.findViewById(R.id.content);
        contentTv.setText(content);
        TextView conTv = (TextView) dialog.findViewById(R.id.textView3);
        conTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               String dataTime =  DateUtil.getTomorrow(DateUtil.yyyyMMdd)+" 00:00:00";
                SharedPrefHelper.getInstance().putSharedPreString("tomorrowDate",dataTime);
                dialog.dismiss();
            }
        });
        TextView rightTv = (TextView) dialog.findViewById(R.id.textView4);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // The date is stored before the dialog closes and before the callback, which
                // always receives an empty string and null.
                String dataTime =  DateUtil.getTomorrow(DateUtil.yyyyMMdd)+" 00:00:00";
                SharedPrefHelper.getInstance().putSharedPreString("tomorrowDate",dataTime);
                dialog.dismiss();
                confirmListener.onClick("", null);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                String dataTime =  DateUtil.getTomorrow(DateUtil.yyyyMMdd)+" 00:00:00";
                SharedPrefHelper.getInstance().putSharedPreString("tomorrowDate",dataTime);
            }
        });
        dialog.show();
        return dialog;
    }


    public static void showSingleDialog(final Activity context) {
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        // Outside taps do not close this review-pending notice; it closes through its single OK
        // button or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.single_common_dialog);
        TextView mTextView = (TextView) dialog.findViewById(R.id.tv_title);
        mTextView.setText("提示");
        TextView mmTextView = (TextView) dialog.findViewById(R.id.tv_detail);
        mmTextView.setText("您的资料正在审核中，请耐心等待");
        TextView conTv = (TextView) dialog.findViewById(R.id.tv_ok);
        conTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    public static void showFirstRegisterDialog(final Activity context) {
        // Same layout and texts as showRegisterDialog, but the right button always opens
        // AttestationOneActivity with isFirstInput set to true and no type extra.
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.register_dialog);
        TextView mTextView = (TextView) dialog.findViewById(R.id.textView2);
        mTextView.setText("提示");
        TextView mmTextView = (TextView) dialog.findViewById(R.id.textView1);
        mmTextView.setText("您还没有通过认证，认证后才可以使用此项功能");
        TextView conTv = (TextView) dialog.findViewById(R.id.textView3);
        conTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        TextView rightTv = (TextView) dialog.findViewById(R.id.textView4);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                Intent intent = new Intent(context, AttestationOneActivity.class);
                intent.putExtra("isFirstInput", true);

                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    public static void showCommenDialog(final Activity context, String message, String caneleS, String okS) {
        // Title is fixed while the message and button labels come from the caller. The width is
        // five sixths of screen width, and the right button closes the dialog and opens
        // AskDoctorVideoActivity with no extras.
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(R.layout.register_dialog);

        TextView textTextView = (TextView) dialog.findViewById(R.id.textView1);
        TextView caneltv = (TextView) dialog.findViewById(R.id.textView2);
        TextView canceltv = (TextView) dialog.findViewById(R.id.textView3);
        TextView oktv = (TextView) dialog.findViewById(R.id.textView4);
        caneltv.setText("提示");
        textTextView.setText(message);
        canceltv.setText(caneleS);
        oktv.setText(okS);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(context) * 5 / 6; // 设置宽度
        dialogWindow.setAttributes(lp);






        canceltv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        oktv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(context, AskDoctorVideoActivity.class);

                context.startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * 创建自定义对话框
     *
     * @param context
     * @return
     */
    public static Dialog createUpdateDialog(Activity context, String title, String message, String cancel, String ok, final View.OnClickListener onClickListener) {
        // Wired like createAlertDialog, with both buttons on one listener, but it uses the
        // upversion_dialog layout and the dialog style. setCancelable(false) after show also
        // blocks the back key, so only the caller's listener can close it.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.upversion_dialog);
        TextView mTextView = (TextView) dialog.findViewById(R.id.textView2);
        mTextView.setText(title);
        TextView mmTextView = (TextView) dialog.findViewById(R.id.textView1);
        mmTextView.setText(message);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DensityUtil.getWidth(context) * 5 / 6; // 设置宽度
        dialogWindow.setAttributes(lp);
        TextView textView3 = (TextView) dialog.findViewById(R.id.textView3);
        textView3.setText(cancel);
        textView3.setOnClickListener(onClickListener);
        TextView textView4 = (TextView) dialog.findViewById(R.id.textView4);
        textView4.setText(ok);
        textView4.setOnClickListener(onClickListener);
        dialog.show();
        dialog.setCancelable(false);//不允许退出
        return dialog;
    }


    public static void showOasisHomeDialog(final Activity context) {
        // The width is four fifths of screen width: for a width of 1080, 1080 * 4 = 4320 and 4320
        // / 5 = 864 px. The look button records flag 1 through setDialog_oasis_right before
        // opening WebActivityForHome on a fixed page with ifNavigation "0".
        final Dialog dialog = new Dialog(context, R.style.dialog_cancle_order);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.oasis_home_dialog);
        TextView tv_look = (TextView) dialog.findViewById(R.id.tv_look);

        ImageView iv_cancel = (ImageView) dialog.findViewById(R.id.iv_cancel);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(context) * 4 / 5; // 设置宽度
        dialogWindow.setAttributes(lp);
        tv_look.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedPrefHelper.getInstance().setDialog_oasis_right(1);
                Intent intent = new Intent(context, WebActivityForHome.class);
                intent.putExtra("webInfo", "http://assets.clinic-portal.example/html/nurse/hushishouce.html");
                intent.putExtra("ifNavigation", "0");
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showVideoDialog(final Activity context, final String doctorid) {
        // The right button opens WebActivityForHome at the app info's dn_address plus an
        // examination path, with doctorid appended as-is as the staffId query value and
        // ifNavigation "0".
        final Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.video_dialog);
        TextView mTextView = (TextView) dialog.findViewById(R.id.textView2);
        mTextView.setText("提示");
        TextView mmTextView = (TextView) dialog.findViewById(R.id.textView1);
        mmTextView.setText("您尚未开通此项服务");
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DisplayUtil.getScreenWidth(context) * 5 / 6; // 设置宽度
        dialogWindow.setAttributes(lp);
        TextView conTv = (TextView) dialog.findViewById(R.id.textView3);
        conTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        TextView rightTv = (TextView) dialog.findViewById(R.id.textView4);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                Intent intent = new Intent(context, WebActivityForHome.class);
                intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().dn_address + "/examination?staffId=" + doctorid);
                intent.putExtra("ifNavigation", "0");
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 创建选择框
     *
     * @param context
     * @return
     */
    public static Dialog createEditAndDeleteDialog(Activity context, final View.OnClickListener onClickListener) {
        // The two options share one listener, which must dismiss the returned dialog, and the
        // window wraps its content in both directions.
        Dialog dialog = new Dialog(context, R.style.Theme_dialog);
        dialog.setContentView(R.layout.common_choose_dialog);
        dialog.findViewById(R.id.tv_1).setOnClickListener(onClickListener);
        dialog.findViewById(R.id.tv_2).setOnClickListener(onClickListener);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    /**
     * 按屏幕宽度比例设置dialog的大小
     *
     * @param dialog
     * @param widthRate
     * @return
     */
    public static Window setCustomDialogAttribute(Dialog dialog, Float widthRate) {
        // A null or zero rate falls back to 0.8. The Float is unboxed for the comparison, so 0
        // matches 0.0f, while any other value, even one above 1, is used unchanged.
        if (widthRate == null || widthRate == 0) {
            widthRate = 0.8f;

        }
        Window win = dialog.getWindow();
        // Android accepts requestFeature only before content is added, so this must be called
        // before setContentView on the dialog.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        // Removing the decor padding makes the visible width equal the computed fraction of the
        // display.
        win.getDecorView().setPadding(0, 0, 0, 0);
        Point size = new Point();
        win.getWindowManager().getDefaultDisplay().getSize(size);
        WindowManager.LayoutParams lp = win.getAttributes();
        // The display width times the rate, truncated by the int cast: for a width of 1080 and
        // rate 0.8 this gives 864 px.
        lp.width = (int) (size.x * widthRate);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return win;
    }

    public static void showServiceDialog(Context activity, int id,int type) {
        // Accepts a plain Context. id is a drawable resource shown in iv_pic, and type 1015
        // replaces the third tip's text; any other type leaves the text from the layout.
        final Dialog dialog = new Dialog(activity, R.style.Theme_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.attestation_service_dialog);

        ImageView iv_pic = (ImageView) dialog.findViewById(R.id.iv_pic);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        TextView tv_3 = (TextView) dialog.findViewById(R.id.tip_budui);
        if (type==1015){
            tv_3.setText("3.部队医院康复治疗师必须上传胸牌或工作");
        }

        iv_pic.setImageResource(id);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
