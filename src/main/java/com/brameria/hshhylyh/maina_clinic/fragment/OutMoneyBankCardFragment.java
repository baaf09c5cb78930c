/*
 * Lets a user request a withdrawal of funds to the first bank card on file. getDetailData loads
 * the card list and a notice text, and records the card's number, id and whether a card exists;
 * these fields drive the add-card navigation and allow or block submission. The amount typed is
 * checked live and on submit against the available amount taken from the host OutMoneyActivity; a
 * valid submit asks that activity for an image captcha. submitOutMoney then posts the amount,
 * captcha and card id as JSON and opens a confirmation screen on success.
 */
package com.brameria.hshhylyh.maina_clinic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.Fragment.BaseFragment;
import com.brameria.hshhylyh.maina_clinic.activity.AddBanCardActivity;
import com.brameria.hshhylyh.maina_clinic.activity.AddBankCardInformationActivity;
import com.brameria.hshhylyh.maina_clinic.activity.OutMoneyActivity;
import com.brameria.hshhylyh.maina_clinic.activity.OutMoneyOKActivity;
import com.brameria.hshhylyh.maina_clinic.bean.AllBankCardBean;
import com.brameria.hshhylyh.maina_clinic.bean.ChooseBankCardBean;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.OKHelper2;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.widget.ClearEditText;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OutMoneyBankCardFragment extends BaseFragment implements View.OnClickListener {

    private ClearEditText et_money;
    private TextView tv_submit;
    private TextView tv_add_card;
    private TextView tv_know;
    private TextView tv_city1;
    /**
     * Parsed once in onCreateView from the host's withdraw string, and stays 0.0 when that is
     * null, in which case any positive amount counts as too large; onResume refreshes only the
     * hint, not this value.
     */
    double money;
    /**
     * Used for the captcha request and, after a rejected withdrawal, the host's douDou call.
     */
    private OutMoneyActivity activity;
    private TextView tv_money;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_out_money_bankcard, null);
        tv_add_card = (TextView) contentView.findViewById(R.id.tv_add_card);
        ((LinearLayout) contentView.findViewById(R.id.ll_addback)).setOnClickListener(this);
        et_money = (ClearEditText) contentView.findViewById(R.id.et_money);
        et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        et_money.addTextChangedListener(mTextWatcher);


        tv_money = (TextView) contentView.findViewById(R.id.tv_money);

        tv_submit = (TextView) contentView.findViewById(R.id.tv_submit);
        tv_know = (TextView) contentView.findViewById(R.id.tv_know);
        tv_city1 = (TextView) contentView.findViewById(R.id.tv_city1);

        tv_submit.setOnClickListener(this);
        nurseid = SoftApplication.softApplication.getUserInfo().staffid;
        // The cast requires the host to be an OutMoneyActivity; any other host throws
        // ClassCastException here.
        activity = (OutMoneyActivity) getActivity();
        if (activity != null && activity.withdraw != null) {
            // The hint shows the host's withdraw string unchanged, e.g. "可提现120.50".
            et_money.setHint("可提现"+activity.withdraw);
            money = Double.parseDouble(activity.withdraw);
            System.out.println("money"+money);
        }
        // onResume fetches again, so the first display sends two card requests; whichever reply
        // arrives last sets the fields.
        getDetailData();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getDetailData();
        if (activity != null && activity.withdraw != null) {
            et_money.setHint("可提现"+activity.withdraw);
        }
    }

    String nurseid;//所属 id
    /**
     * Empty or null means no card is on file, and submission is refused.
     */
    public String cardno;
    /**
     * True when a card is on file; it selects which add-card screen the card row opens.
     */
    boolean flag = false;
    /**
     * Sent as withdrawCardId; it is not reset when the list comes back empty, but submission is
     * then blocked by the empty cardno.
     */
    private int cardId;

    /**
     * Queries the user's withdrawal cards by staff type and id after a connectivity check; a
     * transport failure is only logged and leaves the previous card shown.
     */
    public void getDetailData() {
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }
        String stafftype = SoftApplication.softApplication.getUserInfo().stafftype;
        Request request = new Request.Builder()
                .url(SoftApplication.softApplication.getAppInfo().new_service + "/hisuc/balance/finance-accountwithdraw?staffType=" + stafftype + "&staffId=" + SoftApplication.softApplication.getUserInfo().staffid)
                .get()
                .build();
        Log.i("zhuds", "银行卡查询->url: " + request.url().toString());

        OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("zhuds", "----银行卡查询-----失败----===" + e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Here the body is read before the activity check, still on OkHttp's callback
                // thread.
                final String bodyString = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                if(getActivity()==null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                Log.i("zhuds", "------银行卡查询---成功----===" + bodyString);
                                AllBankCardBean mAllBankBean = GsonUtil.getGsonInfo().fromJson(bodyString, AllBankCardBean.class);

                                // This API signals success with code 200; any other code leaves
                                // the views untouched, with no message.
                                if (mAllBankBean.code == 200) {
                                    if (mAllBankBean.data != null && mAllBankBean.data.datalist.size() > 0) {
                                        // Only the first card in the list is shown and used for
                                        // withdrawal.
                                        AllBankCardBean.DataBean.DatalistBean firstCard = mAllBankBean.data.datalist.get(0);
                                        tv_city1.setText(firstCard.provincename + firstCard.cityname + firstCard.districtname);
                                        tv_add_card.setText(firstCard.bankname);
                                        cardno = firstCard.cardno;
                                        cardId = firstCard.id;
                                        flag = true;
                                    } else {
                                        // Resetting cardno and flag makes a card row tap open the
                                        // first-card screen and makes submit ask for a card.
                                        tv_add_card.setText("请添加银行卡");
                                        tv_city1.setText("开户行所在地");
                                        cardno = "";
                                        flag = false;
                                    }
                                    // The notice text is set for any 200 reply, with or without
                                    // cards.
                                    tv_know.setText(mAllBankBean.data.content);
                                }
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
     * Sends the withdrawal: text is the amount string and captcha the code entered for the image
     * captcha. Owner id and type come from the current user, and the card id from the last card
     * query.
     */
    public void submitOutMoney(String text, String captcha) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("balance", text);
            jsonObject.put("code", captcha);
            jsonObject.put("ownerId", SoftApplication.softApplication.getUserInfo().staffid);
            jsonObject.put("ownerType", SoftApplication.softApplication.getUserInfo().stafftype);
            jsonObject.put("withdrawCardId", cardId);
            // The payload is JSON, e.g.
            // {"balance":"20.0","code":"…","ownerId":…,"ownerType":…,"withdrawCardId":…}.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Log.i("zhuds", "============提现申请参数============="+jsonObject.toString());
            Request request = new Request.Builder()
                    .url(SoftApplication.softApplication.getAppInfo().new_service + "/hisuc/balance/flow/withdraw/apply")
                    .post(body)
                    .build();

            Log.i("zhuds", "提现申请->url: " + request.url().toString());

            OKHelper2.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A transport failure does not show whether the server applied the request, so
                    // the toast asks the user to check the result later rather than report
                    // failure.
                    Log.i("zhuds", "----提现申请-----失败----===" + e.toString());
                    FragmentActivity activity = getActivity();
                    if(activity ==null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again inside the Runnable because the fragment can detach
                            // between posting and running it.
                            FragmentActivity activity = getActivity();
                            if(activity ==null) return;
                            ToastUtil.showToast(activity, "网络异常，请稍后确认提现结果");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    FragmentActivity activity = getActivity();
                    if(activity ==null) return;
                    final String string = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FragmentActivity activity = getActivity();
                            if(activity ==null) return;
                            if (response.isSuccessful()) {
                                try {
                                    Log.i("zhuds", "------提现申请---成功----===" + string);
                                    ChooseBankCardBean mBean = GsonUtil.getGsonInfo().fromJson(string, ChooseBankCardBean.class);
                                    // Only a 200 reply opens the success screen; other codes show
                                    // the server's message.
                                    if (mBean.code == 200) {
                                        Intent intent = new Intent(activity, OutMoneyOKActivity.class);
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showToast(activity, mBean.msg);
                                        // The explicit outer reference is needed because the local
                                        // variable named activity shadows the OutMoneyActivity
                                        // field.
                                        OutMoneyBankCardFragment.this.activity.douDou();
                                    }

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
        } catch (Exception e) {

        }
    }


    /**
     * Shows the over-limit hint while typing whenever the amount exceeds money, and hides it
     * otherwise.
     */
    TextWatcher mTextWatcher = new TextWatcher() {


        @Override
        public void onTextChanged(final CharSequence s, final int start,
                                  final int before, final int count) {
            // Reads the field directly rather than the callback's text; the trimmed value is the
            // same.
            String input = et_money.getText().toString().trim();
            if (!"".equals(input) && input != null) {
                Double amount;
                try {
                    amount = Double.parseDouble(input);
                } catch (NumberFormatException e) {
                    // Text that does not parse, such as a lone ".", leaves the hint's visibility
                    // unchanged; empty text is skipped the same way.
                    return;
                }
                System.out.println("---------" + input);
                // With money 50.0, typing "60" shows the hint and then typing "45" hides it again.
                if (amount > money) {
                    tv_money.setVisibility(View.VISIBLE);
                } else {
                    tv_money.setVisibility(View.GONE);
                }

            }
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start,
                                      final int count, final int after) {
        }

        @Override
        public void afterTextChanged(final Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order: card present, amount entered, amount numeric, at least 10, not
            // above money; each failing check stops there.
            case R.id.tv_submit:
                if (cardno == null || "".equals(cardno)) {
                    showToast("请添加银行卡");
                    return;
                }
                String str = et_money.getText().toString().trim();
                if (str == null || str.length() == 0) {
                    showToast("请填写提现金额");
                    return;
                }
                Double money1;
                try {
                    money1 = Double.valueOf(str);
                } catch (NumberFormatException e) {
                    showToast("请填写正确的提现金额");
                    return;
                }
                // With money 100.0, "5" gives the minimum toast, "150" shows the over-limit hint
                // and "20" passes.
                if (money1 < 10.00) {
                    showToast("可提现10元以上金额");
                    return;
                }else if(money1>money){
                    tv_money.setVisibility(View.VISIBLE);
                    return;
                }
                // The amount is passed as Double's string form, so an entry of "20" is sent as
                // "20.0".
                activity.getImageCaptcha("" + money1, 1);
                break;
            case R.id.ll_addback:
                // With no card on file, the tap opens AddBankCardInformationActivity; otherwise it
                // opens AddBanCardActivity.
                if (!flag) {
                    startActivity(new Intent(getActivity(), AddBankCardInformationActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), AddBanCardActivity.class));
                }
                break;

            default:
                break;
        }
    }

}
