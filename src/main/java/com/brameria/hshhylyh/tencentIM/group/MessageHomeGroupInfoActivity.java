/*
 * Shows one group's details and members, and lets the user rename the group, leave it, or open
 * screens that list, add or remove members. initView sets titles from the isSelfDoctor extra.
 * dealLogicAfterInitView registers for events, reads groupId, starts getGroupInfo and wires the
 * click handlers. getGroupInfo posts groupId, keeps the parsed result in groupInfoBean and passes
 * it to initGridView, which rebuilds three grids: up to five customers, up to five staff, and plus
 * and minus tiles for the group master. Each request goes through the shared OkHttp client and
 * returns to the UI thread via runOnUiThread before touching views; a refreshGroupInfo event
 * repeats the fetch and redraw.
 */
package com.brameria.hshhylyh.tencentIM.group;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.tencentIM.bean.GroupInfoBean;
import com.brameria.hshhylyh.tencentIM.bean.GroupMemberBean;
import com.brameria.hshhylyh.tencentIM.bean.GroupStaffUser;
import com.brameria.hshhylyh.tencentIM.bean.GroupUser;
import com.brameria.hshhylyh.tencentIM.view.MyRoundJiaoImageView;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.utils.InputClickListener;
import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.view.MyGridLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 *
 * 小组信息
 */
public class MessageHomeGroupInfoActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * gridview1 takes customer tiles, gridview2 staff tiles and gridview3 the master's plus and
     * minus tiles; initGridView clears all three before each refill.
     */
    @BindView(R.id.gridview1)
    MyGridLayout gridview1;
    @BindView(R.id.gridview2)
    MyGridLayout gridview2;
    @BindView(R.id.gridview3)
    MyGridLayout gridview3;
    @BindView(R.id.user_name_tv)
    TextView user_name_tv;
    @BindView(R.id.hospitial_name_tv)
    TextView hospitial_name_tv;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.service_name)
    TextView service_name;
    @BindView(R.id.service_name_edit)
    TextView service_name_edit;
    @BindView(R.id.service_content)
    TextView service_content;
    @BindView(R.id.service_time)
    TextView service_time;
    @BindView(R.id.service_description)
    TextView service_description;
    /**
     * Opens MessageHomeGroupInfoAllActivity with the same groupId and isSelfDoctor flag.
     */
    @BindView(R.id.check_more)
    TextView check_more;

    private int pageSize = 50;
    private int pageNum = 0;
    private int refreshOrLoadmore = 0;

    private List conversationList = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_message_home_group_info);
    }

    /**
     * Read from the launching Intent in dealLogicAfterInitView, then sent in every group request
     * body and forwarded to each member screen this class opens.
     */
    private String groupId = "";
    /**
     * Chooses the title, exit button text and confirmation wording, and decides whether the
     * master's plus tile opens the staff-add screen or the add-member dialog; defaults to false
     * when the extra is absent.
     */
    private Boolean isSelfDoctor = false;

    @Override
    public void initView() {
        // The wording set here shows before the first fetch finishes, and getGroupInfo sets the
        // same title again after a successful load.
        isSelfDoctor = getIntent().getBooleanExtra("isSelfDoctor", false);
        if (isSelfDoctor) {
            tvTitle.setText("服务信息");
            confirm.setText("退出服务");
        } else {
            tvTitle.setText("家医保健小组");
            confirm.setText("退出家医保健小组");
        }

        // Makes the back control visible; tapping it just closes this screen.
        llLeft.setVisibility(View.VISIBLE);
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onClickEvent(View v) {
        // 本页面的点击都在各自的监听中处理
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void dealLogicAfterInitView() {
        // Registered before any request starts so refreshGroupInfo events can arrive; onDestroy
        // unregisters to match.
        EventBus.getDefault().register(this);
        // Must be read before getGroupInfo, because that request puts groupId into its JSON body.
        groupId = getIntent().getStringExtra("groupId");
        getGroupInfo();
        check_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(MessageHomeGroupInfoActivity.this, MessageHomeGroupInfoAllActivity.class);
                mIntent.putExtra("groupId", groupId);
                mIntent.putExtra("isSelfDoctor", isSelfDoctor);
                startActivity(mIntent);
            }
        });
        service_name_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input dialog is prefilled with the name currently shown, and the text the
                // user enters goes to updateGroupName, which changes the label only after the
                // server accepts it.
                DialogUtils.showGroupInputDialog(MessageHomeGroupInfoActivity.this, service_name.getText().toString(), new InputClickListener() {
                    @Override
                    public void onClick(String msg, Dialog mDialog) {
                        updateGroupName(msg);
                    }
                });
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving builds a one-element list describing the current user. Nothing happens
                // until groupInfoBean has loaded, a master (isMaster 1) only gets a toast, and
                // other users need loaded user info with a non-empty stafftype.
                List<GroupStaffUser> list = new ArrayList<>();
                GroupStaffUser mGroupStaffUser = new GroupStaffUser();
                if (groupInfoBean != null) {
                    if (groupInfoBean.getIsMaster() == 1) {
                        if (isSelfDoctor) {
                            showToast("您身份为群主，不可退出群服务信息！");
                        } else {
                            showToast("您身份为群主，不可退出保健组！");
                        }
                    } else {
                        if (SoftApplication.softApplication.getUserInfo() != null && SoftApplication.softApplication.getUserInfo().stafftype != null) {
                            String stafftype = SoftApplication.softApplication.getUserInfo().stafftype;
                            if (!stafftype.isEmpty()) {
                                // stafftype must be numeric text, since Integer.valueOf throws
                                // NumberFormatException otherwise, for example on "2a".
                                mGroupStaffUser.setMemberType(Integer.valueOf(stafftype));
                                mGroupStaffUser.setMemberId(SoftApplication.softApplication.getUserInfo().staffid);
                                list.add(mGroupStaffUser);
                                String content = "";
                                if (isSelfDoctor) {
                                    content = "您确认要退出群服务信息吗？";
                                } else {
                                    content = "您确认要退出保健组吗";
                                }
                                // deletMember runs only from the confirmation dialog's callback,
                                // so cancelling the dialog sends nothing.
                                DialogUtils.showCustomerDialog(MessageHomeGroupInfoActivity.this, content, new InputClickListener() {
                                    @Override
                                    public void onClick(String msg, Dialog mDialog) {
                                        deletMember(list);
                                    }
                                });
                            }
                        }

                    }
                }


            }
        });
    }

    /**
     * Null until the first successful fetch; the exit handler reads isMaster from it, so it is
     * replaced with each new response before the grids are redrawn.
     */
    GroupInfoBean groupInfoBean = null;

    /**
     * Posts {"groupId": groupId} as JSON and handles the reply asynchronously. OkHttp calls
     * onResponse on a background thread, so all view work is moved to the UI thread.
     */
    private void getGroupInfo() {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/patc/guestsGroup/getGroupInfo";
        JSONObject json = new JSONObject();

        try {
            json.put("groupId", groupId);
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so it reaches the caller instead of sending a
            // request with a partial body.
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        // Every request in this class carries the DN-ACCESS-TOKEN header taken from
        // SharedPrefHelper at the moment the request is built.
        Request request = new Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue()).url(url).post(body).build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged; the screen keeps whatever it last showed.
                Log.i("devtag", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read to a String here on the background thread because string() does
                // blocking I/O and can be consumed only once; only the String goes to the UI
                // thread.
                final String responseString = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("devtag", "------换绑手机号---成功----===" + responseString);
                            JSONObject responseJSON = new JSONObject(responseString);
                            // optInt returns 0 when "code" is missing, so a body without a code
                            // also takes the success branch; any other value shows the server's
                            // message.
                            if (responseJSON.optInt("code") == 0) {
                                JSONObject object = responseJSON.getJSONObject("data");
                                // The field is assigned before initGridView so the exit handler
                                // and the grids use the same, latest data.
                                groupInfoBean = GsonUtil.getGsonInfo().fromJson(object.toString(), GroupInfoBean.class);
                                initGridView(groupInfoBean);

                                int user_size = groupInfoBean.getGroupUser().size();
                                int hospitial_size = groupInfoBean.getStaffUser().size();


                                if (isSelfDoctor) {
                                    tvTitle.setText("服务信息");
                                } else {
                                    tvTitle.setText("家医保健小组");
                                }
                            } else {
                                ToastUtil.showToast(MessageHomeGroupInfoActivity.this, responseJSON.optString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * Posts groupId and the new groupName as JSON and follows the same async pattern as
     * getGroupInfo.
     */
    private void updateGroupName(String groupName) {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/patc/guestsGroup/updateGroupName";
        JSONObject json = new JSONObject();

        try {
            json.put("groupId", groupId);
            json.put("groupName", groupName);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Request request = new Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue()).url(url).post(body).build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("devtag", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseString = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("devtag", "------换绑手机号---成功----===" + responseString);
                            JSONObject responseJSON = new JSONObject(responseString);
                            if (responseJSON.optInt("code") == 0) {
                                showToast("操作成功！");
                                // The label changes only on success, so a rejected rename leaves
                                // the old name shown.
                                service_name.setText(groupName);
                            } else {
                                ToastUtil.showToast(MessageHomeGroupInfoActivity.this, responseJSON.optString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Fills the header labels and rebuilds the grids. Header counts come from getGroupUserCount
     * and getStaffUserCount, not from list sizes: with 8 customers and 3 staff, gridview1 gets 5
     * tiles, gridview2 gets 3, and the headers show whatever counts the server sent.
     */
    private void initGridView(GroupInfoBean bean) {
        user_name_tv.setText("客户成员（" + bean.getGroupUserCount() + "人）");
        hospitial_name_tv.setText("我的团队（" + bean.getStaffUserCount() + "人）");
        service_name.setText("" + bean.getGroupName());
        service_content.setText("" + bean.getService());
        service_time.setText(bean.getStartTime() + " 至 " + bean.getEndTime());
        service_description.setText("公告：");
        // Clearing first makes each call, including refreshes from the event, replace the tiles
        // rather than add to them.
        gridview1.clear();//清除掉之前已有的子View
        gridview2.clear();//清除掉之前已有的子View
        gridview3.clear();//清除掉之前已有的子View


        // isAdd stays false in this method, so the customer and staff grids get only real member
        // tiles, and the add and remove controls come only from setManagerGridView.
        Boolean isAdd = false;//是否为加号------
        if (bean.getGroupUser() != null) {
            // At most five tiles per grid; the full list is on the screen that check_more opens.
            if (bean.getGroupUser().size() <= 5) {
                for (int i = 0; i < bean.getGroupUser().size(); i++) {
                    setUserGridView(gridview1, bean.getGroupUser().get(i), isAdd);
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    setUserGridView(gridview1, bean.getGroupUser().get(i), isAdd);
                }
            }
        }


        if (bean.getStaffUser() != null) {
            if (bean.getStaffUser().size() <= 5) {
                for (int i = 0; i < bean.getStaffUser().size(); i++) {
                    setHospitalGridView(gridview2, bean.getStaffUser().get(i), isAdd);
                }
            } else {
                for (int i = 0; i < 5; i++) {
                    setHospitalGridView(gridview2, bean.getStaffUser().get(i), isAdd);
                }
            }
        }


        // Only the master gets the management tiles: first "+" and then "-", because isAdd is
        // still false on the second call.
        if (bean.getIsMaster() == 1) {
            //只有群主显示
            setManagerGridView(gridview3, true);
            setManagerGridView(gridview3, isAdd);
        }
    }

    /**
     * 设置GridView对应的布局
     *
     * @param gridview1
     */
    private void setUserGridView(MyGridLayout gridview1, GroupUser bean, Boolean isAdd) {
        // Inflated with a null parent, so the size of each tile comes from how addCommonView
        // places it rather than from parent layout params.
        View view2 = LayoutInflater.from(this).inflate(R.layout.layout_group_info_member, null);
        TextView group_master_name = view2.findViewById(R.id.member_name);
        MyRoundJiaoImageView image = view2.findViewById(R.id.member_image);
        image.setAllRadius(100);
        if (isAdd) {
            image.setImageDrawable(getResources().getDrawable(R.drawable.group_member_add));
            group_master_name.setVisibility(View.GONE);
        } else {
            // A non-empty photo URL is loaded by Glide, which shows the default head image if
            // loading fails; a null or empty URL gets the default image at once.
            if (bean.getMemberPhoto() != null && !bean.getMemberPhoto().isEmpty()) {
                try {
                    Glide.with(this).load(bean.getMemberPhoto()).apply(new RequestOptions().error(R.drawable.im_chat_list_head_boy)).into(image);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                image.setImageDrawable(getResources().getDrawable(R.drawable.im_chat_list_head_boy));
            }

            group_master_name.setVisibility(View.VISIBLE);
            group_master_name.setText(bean.getMemberName());


        }

        // The listener captures isAdd; for real customer tiles (isAdd false) a tap does nothing,
        // and only an add tile opens MessageGroupUserMemberAddActivity.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdd) {
                    //如果是加号
                    Intent mIntent = new Intent(MessageHomeGroupInfoActivity.this
                            , MessageGroupUserMemberAddActivity.class);
                    mIntent.putExtra("groupId", groupId);
                    startActivity(mIntent);
                }


            }
        });
        // The width argument is the screen width minus 46dp, and adding 0.5 before the int cast
        // rounds to the nearest pixel; for example, if dip2px(46) gives 138 on a 1080-pixel-wide
        // screen, the grid gets 942.
        gridview1.addCommonView(view2, getResources().getDisplayMetrics().widthPixels - (int) (ScreenUtil.dip2px(46) + 0.5), 0);
    }

    /**
     * Builds a staff tile like setUserGridView but also shows a type label from
     * Utils.getNameForType, and a tap on a real staff tile opens that person's web page instead of
     * doing nothing.
     */
    private void setHospitalGridView(MyGridLayout gridview1, GroupStaffUser bean, Boolean isAdd) {
        View view2 = LayoutInflater.from(this).inflate(R.layout.layout_group_info_member, null);
        //成员类型文字提示
        TextView group_master_name = view2.findViewById(R.id.group_master_name);
        TextView group_name = view2.findViewById(R.id.member_name);

        MyRoundJiaoImageView image = view2.findViewById(R.id.member_image);
        image.setAllRadius(100);

        group_master_name.setVisibility(View.VISIBLE);
        // The int member type is turned into a String by concatenation before lookup, for example
        // 3 becomes "3".
        group_master_name.setText(Utils.getNameForType("" + bean.getMemberType()));


        if (isAdd) {
            image.setImageDrawable(getResources().getDrawable(R.drawable.group_member_add));
            group_name.setVisibility(View.GONE);
        } else {
            if (bean.getMemberPhoto() != null && !bean.getMemberPhoto().isEmpty()) {
                try {
                    Glide.with(this).load(bean.getMemberPhoto()).apply(new RequestOptions().error(R.drawable.im_chat_list_head_boy)).into(image);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                image.setImageDrawable(getResources().getDrawable(R.drawable.im_chat_list_head_boy));
            }

            group_name.setVisibility(View.VISIBLE);
            group_name.setText(bean.getMemberName());
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdd) {
                    //如果是加号
                    Intent mIntent = new Intent(MessageHomeGroupInfoActivity.this
                            , MessageGroupHospitalMemberAddActivity.class);
                    mIntent.putExtra("groupId", groupId);
                    startActivity(mIntent);
                } else {
                    //跳转医院网站信息
                    Intent intent = new Intent(MessageHomeGroupInfoActivity.this, WebActivityForHome.class);
                    // The page address is the app's h2_address base plus the member's accountid
                    // and staffType as query parameters, so both must be set on the bean.
                    intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().h2_address + "patient/homecareStudio/index?accountid=" + bean.getAccountId() + "&staffType=" + bean.getMemberType());
                    intent.putExtra("ifNavigation", "1");
                    startActivity(intent);
                }


            }
        });
        gridview1.addCommonView(view2, getResources().getDisplayMetrics().widthPixels - (int) (ScreenUtil.dip2px(46) + 0.5), 0);
    }

    /**
     * 设置加号和减号的布局
     *
     * @param gridview
     */
    private void setManagerGridView(MyGridLayout gridview, Boolean isAdd) {
        // The tile's symbol and its click action both come from the captured isAdd, so one method
        // serves both the "+" and "-" tiles.
        View view2 = LayoutInflater.from(this).inflate(R.layout.layout_group_info_member_add_plus, null);
        TextView member_manager = view2.findViewById(R.id.member_manager);
        if (isAdd) {
            // + 操作
            member_manager.setText("+");
        } else {
            // - 操作
            member_manager.setText("-");
        }
        member_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus opens MessageGroupHospitalMemberAddActivity when isSelfDoctor is true and
                // otherwise shows DialogUtil's add-member dialog; minus always opens
                // MessageGroupHospitalMemberDeletActivity. Each route is passed groupId.
                if (isAdd) {
                    if (isSelfDoctor) {
                        //如果是加号

                        Intent mIntent = new Intent(MessageHomeGroupInfoActivity.this, MessageGroupHospitalMemberAddActivity.class);
                        mIntent.putExtra("groupId", groupId);
                        startActivity(mIntent);
                    } else {
                        DialogUtil.addGroupMemberDialog(MessageHomeGroupInfoActivity.this, groupId);
                    }

                } else {
                    Intent mIntent = new Intent(MessageHomeGroupInfoActivity.this, MessageGroupHospitalMemberDeletActivity.class);
                    mIntent.putExtra("groupId", groupId);
                    startActivity(mIntent);
                }


            }
        });
        gridview.addCommonView(view2, getResources().getDisplayMetrics().widthPixels - (int) (ScreenUtil.dip2px(46) + 0.5), 0);
    }

    /**
     * Sends {"groupId", "memberList": [{memberType, memberId}, ...]}, with one object for each
     * list entry; the exit handler passes a single entry for the current user.
     */
    public void deletMember(List<GroupStaffUser> list) {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/patc/guestsGroupMember/exitGroup";
        JSONObject json = new JSONObject();
        JSONArray array;
        try {
            json.put("groupId", groupId);
            array = new JSONArray();
            for (GroupStaffUser model : list) {
                JSONObject subJSON = new JSONObject();
                subJSON.put("memberType", model.getMemberType());
                subJSON.put("memberId", model.getMemberId());
                array.put(subJSON);
            }

            json.put("memberList", array);


        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Request request = new Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue()).url(url).post(body).build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("devtag", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseString = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("devtag", "------换绑手机号---成功----===" + responseString);
                            JSONObject responseJSON = new JSONObject(responseString);
                            // On success it posts true under the tag "ExitGroupInfo" for other
                            // EventBus subscribers and closes this screen. Other codes leave the
                            // screen open and show no message.
                            if (responseJSON.optInt("code") == 0) {
                                showToast("操作成功");
                                EventBus.getDefault().post(true, "ExitGroupInfo");
                                finish();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

    }

    /**
     * Only calls through to the superclass; this screen refreshes through the refreshGroupInfo
     * event, not on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in dealLogicAfterInitView, so events stop reaching this screen
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every event posted with tag "refreshGroupInfo" refetches the group and redraws all three
     * grids; the boolean payload is not read.
     */
    @Subscriber(tag = "refreshGroupInfo")
    public void refreshGroupInfo(boolean refund) {
        Log.d("refreshGroupInfo", "============refreshGroupInfo");
        getGroupInfo();
    }


    /**
     * Sends a GET for one staff member's snapshot, selected by accountId and memberType in the
     * query string, while a loading dialog shows, then opens a details dialog built from the
     * parsed GroupMemberBean.
     */
    public void getHospitalInfo(GroupStaffUser item) {
        String url = SoftApplication.softApplication.getAppInfo().gw_oasisapp + "doctors/snapshot/staffInfo?accountId=" + item.getAccountId() + "&staffType=" + item.getMemberType();
        Request request = new Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue()).url(url).get().build();
        // The loading dialog is shown before the call is queued and is dismissed on the UI thread
        // once a response arrives.
        DialogUtils.showLoadingDialog(MessageHomeGroupInfoActivity.this, "");
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("devtag", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseString = NetUtil.bodyOf(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Dismissed before parsing so any later exception still closes the
                            // dialog.
                            DialogUtils.dismissDialog();
                            Log.i("devtag", "------换绑手机号---成功----===" + responseString);
                            JSONObject responseJSON = new JSONObject(responseString);
                            if (responseJSON.optInt("code") == 0) {
                                JSONObject object = responseJSON.getJSONObject("data");
                                GroupMemberBean groupMemberBean = GsonUtil.getGsonInfo().fromJson(object.toString(), GroupMemberBean.class);
                                // The dialog's callback is empty, so its button triggers nothing
                                // further in this screen.
                                DialogUtils.showHospitalDialog(MessageHomeGroupInfoActivity.this, groupMemberBean, new InputClickListener() {
                                    @Override
                                    public void onClick(String msg, Dialog mDialog) {

                                    }
                                });
                            } else {
                                ToastUtil.showToast(MessageHomeGroupInfoActivity.this, responseJSON.optString("message"));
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
