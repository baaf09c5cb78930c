/*
 * Shows a user's extra-income summary and today's income list, with a header that can be removed.
 * Loading starts in onResume and needs an account id: until one is cached, getUserIdStr first
 * posts the user's mobile to obtain it. It then calls getIncome and getList, which each fire an
 * OkHttp request, move to the UI thread and pass the parsed bean to setData or setDataIncome. The
 * balance that setData stores gates the withdrawal button, and the cached id is passed to the web
 * pages opened from the click handler.
 */
package com.brameria.hshhylyh.maina_clinic.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.maina_clinic.adapter.MineEaringsAdapter2;
import com.brameria.hshhylyh.maina_clinic.bean.ExtraIncome;
import com.brameria.hshhylyh.maina_clinic.bean.ExtraIncomeMoneyBean;
import com.brameria.hshhylyh.maina_clinic.bean.HealthExpertInfo;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.OKHelper2;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.utils.CustomerDatePickerDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class ExtraIncomeFragment extends Fragment implements View.OnClickListener {

    private TextView remain;
    private TextView to_be_get;
    private TextView acc_account;
    private TextView order_num;
    private TextView today_money;
    private TextView today_order_num;
    private View explain;
    private View go_out_money;
    private View top;
    private View to_history_list;
    private ListView today_get_list;
    private MineEaringsAdapter2 incomeMoneyAdapter;
    private CustomerDatePickerDialog mDialog;
    private PopupWindow pw;
    private int page = 1;
    /**
     * Starts empty and changes only in setDataIncome; after the first successful list response it
     * is also the adapter's backing data.
     */
    private List<ExtraIncomeMoneyBean.DataBean.RecordsBean> mIncomelList = new ArrayList();
    private View simple_info;
    /**
     * Defaults to true, but onCreateView overwrites it from the arguments before any view is
     * looked up.
     */
    private boolean showTop = true;

    /**
     * Only the arguments bundle is written here; the showTop field itself is set later, in
     * onCreateView.
     */
    public ExtraIncomeFragment(boolean showTop) {
        Bundle args = new Bundle();
        args.putBoolean("showTop", showTop);
        setArguments(args);
    }

    /** The form Android re-creates a fragment with; showTop comes back from the arguments. */
    public ExtraIncomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("zhuds", "onCreateView ExtraIncomeFragment ");
        // Missing arguments and a missing key both give true, so a fragment built with the no-arg
        // constructor shows the header.
        showTop = getArguments() == null || getArguments().getBoolean("showTop", true);
        // With a null parent the root's layout params from XML are not applied; the view is
        // returned as-is for the fragment container to attach.
        View view = inflater.inflate(R.layout.mine_earnings_extra_income_fragment,null);

        // Without the summary header, drop it from the layout entirely
        if(!showTop){
            // top is assigned only on this path, since it is needed only to find its parent and
            // detach it.
            top = view.findViewById(R.id.top);
            ViewGroup viewGroup = (ViewGroup) top.getParent();
            viewGroup.removeView(top);
        }
        dealLogicBeforeInitView();
        initView(view);
        dealLogicAfterInitView();
        return  view;
    }

    /**
     * Header views are looked up only when showTop is true, so otherwise remain, to_be_get,
     * acc_account, order_num, explain and go_out_money stay null, and setData checks showTop
     * before touching them.
     */
    public void initView(View root) {
        if (showTop) {
            remain = (TextView) root.findViewById(R.id.remain);
            to_be_get = (TextView) root.findViewById(R.id.to_be_get);
            acc_account = (TextView) root.findViewById(R.id.acc_account);
            order_num = (TextView) root.findViewById(R.id.order_num);
            explain = root.findViewById(R.id.explain);
            go_out_money = root.findViewById(R.id.go_out_money);
            explain.setOnClickListener(this);
            go_out_money.setOnClickListener(this);
        }
        today_money = (TextView) root.findViewById(R.id.today_money);
        today_order_num = (TextView) root.findViewById(R.id.today_order_num);
        to_history_list = root.findViewById(R.id.to_history_list);
        to_history_list.setOnClickListener(this);

        today_get_list = (ListView) root.findViewById(R.id.today_get_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("ServiceIncomeFragment", "onResume ---> extra ");
        // The first resume has no cached id and goes through getUserIdStr, which runs both fetches
        // itself on success; later resumes refetch directly, so the figures refresh each time the
        // fragment returns to the foreground.
        if(TextUtils.isEmpty(dnUcAccountid)){
            getUserIdStr();
        }else{
            getIncome(dnUcAccountid);
            getList(dnUcAccountid);
        }
    }

    public void dealLogicBeforeInitView() {
    }

    public void dealLogicAfterInitView() {
    }
    /**
     * Null until a getIncome response with code 0 arrives; the withdrawal click does nothing while
     * it is null.
     */
    BigDecimal balance;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.explain:
                Intent intent = new Intent(getActivity(), WebActivityForHome.class);
                intent.putExtra("webInfo","https://portal.clinic.example/description");
                startActivity(intent);
                break;
            case R.id.go_out_money:
                // Silently ignores taps made before the balance has loaded, so the withdrawal page
                // is never opened without an amount.
                if(balance==null) return;
                Intent intent2 = new Intent(getActivity(), WebActivityForHome.class);
                // The BigDecimal is appended through its toString, e.g. a balance of 12.50 gives
                // "...tocash?balance=12.50".
                intent2.putExtra("webInfo","https://portal.clinic.example/tocash?balance=" + balance);

                if(!TextUtils.isEmpty(dnUcAccountid)){
                    intent2.putExtra("dnUcAccountid",dnUcAccountid);
                }
                startActivity(intent2);
                break;
            case R.id.to_history_list:
                Intent history_intent = new Intent(getActivity(), WebActivityForHome.class);
                history_intent.putExtra("webInfo","https://portal.clinic.example/incomexpenses");

                if(!TextUtils.isEmpty(dnUcAccountid)){
                    history_intent.putExtra("dnUcAccountid",dnUcAccountid);
                }
                startActivity(history_intent);
                break;
        }
    }
    /**
     * Empty until getUserIdStr succeeds; onResume uses it to choose between looking the id up and
     * fetching directly, and the click handler forwards it to the web pages.
     */
    private String dnUcAccountid;
    /**
     * Posts the user's mobile number with a fixed source value as a form and reads userIdStr from
     * the reply. A transport failure is only logged, so the id stays empty and the next onResume
     * tries again.
     */
    private void getUserIdStr() {
        try {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("mobile", SoftApplication.softApplication.getUserInfo().mobile);
            builder.add("source", "1002");

            FormBody formBody = builder.build();

            Request request = new Request.Builder()
                    .url(SoftApplication.softApplication.getAppInfo().new_service + "/daren-mall-talent/manager/registerMedicalExpert")
                    .post(formBody)
                    .build();
            Log.i("zhuds", "getUserIdStr->url: " + request.url().toString());
            OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("zhuds", "----getUserIdStr-----失败----===" + e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // If the fragment is detached when the reply arrives, the reply is dropped and
                    // no id is cached.
                    if(getActivity()==null) return;
                    // The body is read here on OkHttp's callback thread, before switching to the
                    // UI thread, and only for successful responses.
                    final String body = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                try {
                                    Log.i("zhuds", "------设置银行卡默认---成功----===" + body);
                                    HealthExpertInfo info = GsonUtil.getGsonInfo().fromJson(body, HealthExpertInfo.class);
                                    // Code 0 means success; the id starts both fetches and is
                                    // cached so that later resumes skip this lookup.
                                    if (info.code == 0) {
                                        getIncome(info.data.userIdStr);
                                        getList(info.data.userIdStr);
                                        dnUcAccountid = info.data.userIdStr;
                                    } else {
                                        ToastUtil.showToast(getContext(), info.msg);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.showToast(getContext(), "服务器异常");
                            }

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the summary figures for the given id after checking connectivity; with no network it
     * shows a toast and sends nothing.
     */
    private void getIncome(String userIdStr) {
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
            com.pridatec.oasismedical.util.ToastUtil.showToast(getContext(),R.string.network_is_not_available);
            return;
        }
        Request request = new Request.Builder()
                .url(SoftApplication.softApplication.getAppInfo().new_service + "/daren-mall-talent/earnins/findGains/" + userIdStr)
                .get()
                .build();
        Log.i("zhuds", "获取金额->url: " + request.url().toString());

        OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("zhuds", "----获取金额-----失败----===" + e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // The activity is captured once so the null check and the later toast use the same
                // instance.
                final FragmentActivity activity = getActivity();
                if (activity ==null) return;
                final String body = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                ExtraIncome mBean = GsonUtil.getGsonInfo().fromJson(body, ExtraIncome.class);
                                Log.i("zhuds", "------余额---成功----===" + body);
                                setData(mBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(activity, "服务器异常");
                        }
                    }
                });
            }
        });

    }

    /**
     * A non-zero code only shows the server's message and leaves balance and all fields unchanged.
     */
    private void setData(ExtraIncome mIncomeBean) {
        if(mIncomeBean.code==0){
            // The balance is stored even without the header, where the withdrawal button is
            // absent.
            balance = mIncomeBean.data.balance;
            if(showTop){
                remain.setText(mIncomeBean.data.balance+"");
                to_be_get.setText(mIncomeBean.data.balanceIng+"");
                acc_account.setText(mIncomeBean.data.total+"");
                order_num.setText(mIncomeBean.data.count+"");
            }

            // Today's figures are updated in both modes because their views are always present.
            today_money.setText(mIncomeBean.data.todayTotal+"");
            today_order_num.setText(mIncomeBean.data.todayCount+"");
        }else{
            ToastUtil.showToast(getActivity(),mIncomeBean.msg);
        }
    }

    /**
     * Fetches today's income records; unlike getIncome there is no connectivity check, so an
     * offline call just fails and is logged.
     */
    public void getList(String userIdStr){
        Request request = new Request.Builder()
                .url(SoftApplication.softApplication.getAppInfo().new_service + "/daren-mall-talent/earnins/findTodayGains/" + userIdStr + "/1/200")
                .get()
                .build();
        Log.i("zhuds", "getList->url: " + request.url().toString());

        OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("zhuds", "----getList-----失败----===" + e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                final String body = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                Log.i("zhuds", "------getList---成功----===" + body);
                                ExtraIncomeMoneyBean mBean = GsonUtil.getGsonInfo().fromJson(body, ExtraIncomeMoneyBean.class);
                                setDataIncome(mBean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), "服务器异常");
                        }
                    }
                });
            }
        });
    }
    /**
     * Applies the list only when code is 0 and page is 1; any other response leaves the displayed
     * list as it was, with no message.
     */
    private void setDataIncome(ExtraIncomeMoneyBean mIncomeBean){
        if(mIncomeBean.code==0&&page==1) {
            // The adapter keeps this same list, so it is refilled rather than replaced.
            mIncomelList.clear();
            mIncomelList.addAll(mIncomeBean.data.records);
            // The adapter is built once, on the first successful response, and later responses
            // only notify it.
            if(incomeMoneyAdapter ==null){
                incomeMoneyAdapter = new MineEaringsAdapter2(getActivity(), mIncomelList);
                today_get_list.setAdapter(incomeMoneyAdapter);
            }else{
                incomeMoneyAdapter.notifyDataSetChanged();
            }
        }

    }

    private static int dpToPx(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * (float) dp + 0.5F);
    }
}
