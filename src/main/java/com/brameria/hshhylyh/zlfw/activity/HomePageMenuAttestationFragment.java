/*
 * Shows home-page menu entries in a grid and routes a tap to an action chosen by the entry's
 * numeric signforclient code. The entry list travels in the fragment arguments set by getInstance
 * and is read back in onCreateView. The same list backs both the adapter and the click handler.
 * For most codes, a menu status of "5" only shows the entry's message. A helper also asks the
 * server whether a phone consultation is a first use, then opens one of two screens or a notice
 * dialog.
 */
package com.brameria.hshhylyh.zlfw.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.im.activity.ChatRoomListActivity;
import com.brameria.hshhylyh.maina_clinic.activity.ChargingActivity;
import com.brameria.hshhylyh.maina_clinic.activity.FeldsherActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHis;
import com.brameria.hshhylyh.maina_clinic.bean.HomePageMenuInfoBean;
import com.brameria.hshhylyh.myshequ.activity.OpenSuccessActivity;
import com.brameria.hshhylyh.myshequ.activity.PhoneConsultationActivity;
import com.brameria.hshhylyh.myshequ.response.IsFirstResponse;
import com.brameria.hshhylyh.util.DensityUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.zlfw.adapter.HomePageMenuAdapter;

import java.util.ArrayList;

/**
 * 首页管理引导列表
 */
public class HomePageMenuAttestationFragment extends BaseFragment {
    private static final String TAG = " HomePageMenuFragment";
    /**
     * Overwritten on every getInstance call, so it holds only the most recently created instance.
     */
    private static HomePageMenuAttestationFragment fragment;
    private GridView gv_menu;

    private ArrayList<HomePageMenuInfoBean> mList;
    private Dialog dialog;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static HomePageMenuAttestationFragment getInstance(ArrayList<HomePageMenuInfoBean> healthRecordMenuList) {
        fragment = new HomePageMenuAttestationFragment();
        Bundle bundle = new Bundle();
        // Stored under the key "list", the same key onCreateView reads, so a rebuilt fragment gets
        // the list back from its arguments.
        bundle.putParcelableArrayList("list", healthRecordMenuList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Depends on getInstance having set the arguments; a fragment created another way has no
        // "list" to read.
        mList = getArguments().getParcelableArrayList("list");
        View mView = inflater.inflate(R.layout.fragment_homepage_menu, container, false);
        // initView must run first because initViewData uses gv_menu, which is found here.
        initView(mView);
        initViewData();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initView(View mView) {
        gv_menu = (GridView) mView.findViewById(R.id.gv_menu);
    }

    private void initViewData() {
        HomePageMenuAdapter adapter = new HomePageMenuAdapter(getActivity(), mList);
        gv_menu.setAdapter(adapter);

        gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter draws from the same mList, so the grid position indexes straight
                // into it.
                HomePageMenuInfoBean mBean = mList.get(position);
                TurnTo(mBean);
            }
        });
    }

    /**
     * 跳转页面
     */
    protected void TurnTo(HomePageMenuInfoBean bean) {
        // A null bean does nothing. Otherwise signforclient must parse as an int, and any value
        // outside 0 to 17 reaches the default branch and does nothing.
        if (bean == null) return;
        // 菜单状态为"5"时只提示菜单消息
        switch (Integer.parseInt(bean.getSignforclient())) {
            // Codes 0, 1, 2, 5, 6, 9, 11, 12 and 14 share one pattern: with status "5" they show
            // menumsg, otherwise the first-register dialog; for example, code 2 with status "3"
            // opens the dialog.
            case 0:
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                } else {
                    DialogUtils.showFirstRegisterDialog(getActivity());
                }
                break;
            case 1:
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                } else {
                    DialogUtils.showFirstRegisterDialog(getActivity());
                }
                break;
            case 2:
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                } else {
                    DialogUtils.showFirstRegisterDialog(getActivity());
                }
                break;
            case 3:
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                } else {
                    // Code 3 is one of the few branches that opens a screen, here the charging
                    // activity.
                    Intent chargingIntent = new Intent(getActivity(), ChargingActivity.class);
                    getActivity().startActivity(chargingIntent);
                }
                break;
            case 4:
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                } else {
                    Intent intent = new Intent(getActivity(), FeldsherActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case 5:
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                } else {
                    DialogUtils.showFirstRegisterDialog(getActivity());
                }

                break;
            case 6:
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                } else {
                    DialogUtils.showFirstRegisterDialog(getActivity());
                }
                break;
            case 7:
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                } else {
                    // Code 7 opens the chat room list with an empty Chat_Type extra.
                    getActivity().startActivity(new Intent(getActivity(),
                            ChatRoomListActivity.class).putExtra("Chat_Type", ""));
                }
                break;
            case 8:
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                } else {
                    Intent intent = new Intent(getActivity(), WebActivityForHis.class);
                    // The entry's menuurl is passed as webInfo, with ifNavigation set to "0".
                    intent.putExtra("webInfo", bean.getMenuurl());
                    intent.putExtra("ifNavigation", "0");
                    getActivity().startActivity(intent);
                }
                break;
            case 9:
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                } else {
                    DialogUtils.showFirstRegisterDialog(getActivity());
                }
                break;
            case 10:
                // Code 10 has no else branch, so any status other than "5" does nothing.
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                }
                break;

            case 11:
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                } else {
                    DialogUtils.showFirstRegisterDialog(getActivity());
                }
                break;

            case 12:
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                } else {
                    DialogUtils.showFirstRegisterDialog(getActivity());
                }
                break;

            case 13:
                // Codes 13, 15, 16 and 17 ignore menustatus and always show the first-register
                // dialog.
                DialogUtils.showFirstRegisterDialog(getActivity());

                break;
            case 14:
                if ("5".equals(bean.getMenustatus())) {
                    showToast(bean.getMenumsg());
                } else {
                    DialogUtils.showFirstRegisterDialog(getActivity());
                }

                break;
            case 15:

                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case 16:
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            case 17:
                DialogUtils.showFirstRegisterDialog(getActivity());
                break;
            default:
                break;
        }
    }


    /***
     * 打电话 + 判断是否是首次
     */
    private void openPhoneCall(final String userid) {
        // The first-use check runs asynchronously, and its result is handled in the callback
        // below.
        getNetWorkDate(RequestMaker.getInstance().getIsFirst(userid), new HttpRequestAsyncTask.OnCompleteListener<IsFirstResponse>() {
            @Override
            public void onComplete(IsFirstResponse result, String json) {
                Log.i(TAG, "onComplete: ======" + result);
                // The fragment may be detached by the time the reply arrives; without this check,
                // the calls that need an Activity would fail.
                if (getActivity() == null) {
                    return;
                }
                if (result != null) {
                    // isFullYear 0 shows the notice dialog with the server's msg; otherwise
                    // isfirst 1 opens the consultation screen, and any other value opens the
                    // success screen.
                    if (result.isFullYear == 0) {
                        showFiveYear(result.msg);

                    } else {
                        if (result.isfirst == 1) {
                            Intent intent = new Intent().setClass(getActivity(), PhoneConsultationActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent().setClass(getActivity(), OpenSuccessActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    // A null result is treated as a server error and only shows a toast.
                    showToast("服务器异常");
                }
            }
        });
    }

    /**
     * 展示5年的数据
     */
    private void showFiveYear(String contentText) {
        // This local dialog shadows the field of the same name, so the field is not set here.
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_call_five_year);
        TextView tv_exit = (TextView) dialog.findViewById(R.id.textView2);

        TextView tv_call_content = (TextView) dialog.findViewById(R.id.textView1);
        tv_call_content.setText(contentText);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Multiplying before dividing keeps the integer result exact enough; a 1080-pixel screen
        // gives 1080*4/5 = 864.
        p.width = DensityUtil.getWidth(getActivity()) * 4 / 5;
        window.setAttributes(p);

        TextView textView_call = (TextView) dialog.findViewById(R.id.textView3);

        TextView textView_know = (TextView) dialog.findViewById(R.id.textView4);
        // This button's listener is the only dismiss path set up here, since outside touches and
        // cancelling are both turned off.
        textView_know.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                // 点击我知道了
                dialog.dismiss();

            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Applied after show, it stops the back key from cancelling the dialog that is already
        // visible.
        dialog.setCancelable(false);
    }
}
