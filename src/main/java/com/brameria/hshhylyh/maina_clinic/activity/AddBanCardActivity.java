/*
 * Screen that lists the logged-in staff member's bank accounts and lets them add, set a default or
 * delete one. The list loads on start with a GET. A tap posts a set-default request and closes the
 * screen on success. A long press asks for confirmation, posts a delete, then reloads with type 1
 * so the reload shows the success toast and closes the screen if no cards remain. Each request is
 * checked for network first, runs on OkHttp's thread and reads the body there, then moves to the
 * UI thread with runOnUiThread.
 */
package com.brameria.hshhylyh.maina_clinic.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.maina_clinic.adapter.BankCardListAdapter;
import com.brameria.hshhylyh.maina_clinic.bean.AllBankCardBean;
import com.brameria.hshhylyh.maina_clinic.bean.ChooseBankCardBean;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.OKHelper2;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.NetUtil;
import com.pridatec.oasismedical.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Acts as the list's tap listener itself; long presses use a separate anonymous listener.
 */
public class AddBanCardActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the logged-in user's staffid, read once before the views are set up.
     */
    String nurseid;

    private ListView lv_card_list;
    private BankCardListAdapter adapter;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_bank_card);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Needs a logged-in user, because getUserInfo() is dereferenced with no check.
        nurseid = SoftApplication.softApplication.getUserInfo().staffid;

        ((ImageView) findViewById(R.id.iv_left)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_right)).setOnClickListener(this);
    }

    /**
     * The adapter starts empty and is filled only when getDetailData succeeds.
     */
    @Override
    public void initView() {
        lv_card_list = ((ListView) findViewById(R.id.lv_card_list));
        adapter = new BankCardListAdapter(this);
        lv_card_list.setAdapter(adapter);
        lv_card_list.setOnItemClickListener(this);

        // Returning true consumes the long press, so the same gesture does not also set the card
        // as default through onItemClick.
        lv_card_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                final Dialog dialog = new Dialog(AddBanCardActivity.this, R.style.dialog);
                final View dialog_robOrder = View.inflate(AddBanCardActivity.this, R.layout.dialog_delete_bankcard, null);
                dialog.setContentView(dialog_robOrder);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // The dialog size comes from the screen size: on a 1080x1920 display it is 864
                // pixels wide and 768 pixels tall.
                lp.width = AddBanCardActivity.this.getResources().getDisplayMetrics().widthPixels * 4 / 5;
                lp.height = AddBanCardActivity.this.getResources().getDisplayMetrics().heightPixels * 2 / 5;
                window.setAttributes(lp);
                window.setGravity(Gravity.CENTER);
                TextView dialog_cancel = (TextView) dialog_robOrder.findViewById(R.id.dialog_robOrder_cancel1);
                TextView dialog_confim = (TextView) dialog_robOrder.findViewById(R.id.dialog_robOrder_confim1);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog_confim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card is looked up by position when confirm is pressed, through the
                        // adapter that backs the list.
                        AllBankCardBean.DataBean.DatalistBean item = (AllBankCardBean.DataBean.DatalistBean) parent.getAdapter().getItem(position);
                        deleteBankCard(item.id);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return true;
            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {

        // Type 0 means a plain load, with no delete toast and no closing on an empty list.
        getDetailData(0);

    }

    /**
     * Type 1 is used only after a delete succeeds: it shows the success toast and closes the
     * screen when the returned list is empty. Any other type just refreshes the list.
     */
    public void getDetailData(final int type) {

        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }
        // The staff type is sent as the fixed value 1006, with the current user's staffid as a
        // query parameter.
        Request request = new Request.Builder().url(SoftApplication.softApplication.getAppInfo().new_service + "/hisuc/balance/finance-accountwithdraw?staffType=" + 1006
                + "&staffId=" + SoftApplication.softApplication.getUserInfo().staffid).get().build();

        Log.i("zhuds", "银行卡查询->url: " + request.url().toString());
        // The client is shared through OKHelper2. enqueue returns at once, and the callbacks run
        // on a background thread.
        Call call = OKHelper2.getInstance().okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A transport failure is only logged; no message reaches the user and the list
                // stays as it was.
                Log.i("zhuds", "----银行卡查询-----失败----===" + e.toString());
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // The body is read on the background thread so that no network I/O runs on the UI
                // thread; for a failed status it is never read.
                final String responseStr = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                // A successful status with no readable body ends here, with no UI update.
                if (response.isSuccessful() && responseStr == null) {
                    return;
                }
                // Adapter and toast work must run on the UI thread, because this callback does
                // not.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                AllBankCardBean allBankCardBean = GsonUtil.getGsonInfo().fromJson(responseStr, AllBankCardBean.class);
                                Log.i("zhuds", "------银行卡查询---成功----===" + responseStr);
                                // The list is replaced only when the body code is 200 and data is
                                // present; other codes leave the list unchanged with no message.
                                if (allBankCardBean.code == 200) {
                                    if (allBankCardBean.data != null) {
                                        if (type == 1) {
                                            // An empty list after a delete closes the screen,
                                            // since no cards are left to choose from.
                                            if (allBankCardBean.data.datalist.size() < 1) {
                                                finish();
                                                showToast("删除成功!");
                                            } else {
                                                showToast("删除成功!");
                                            }
                                        }
                                        // Replaces the whole list with the server's copy instead
                                        // of removing the deleted row locally, so the order and
                                        // default flag match the server.
                                        adapter.setItemList(allBankCardBean.data.datalist);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-success HTTP status shows a generic server-error toast.
                            ToastUtil.showToast(AddBanCardActivity.this, "服务器异常");
                        }
                    }
                });
            }
        });
    }

    /**
     * The left icon closes the screen and the right icon opens the form for entering a new card.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                startActivity(new Intent(this, AddBankCardInformationActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter at tap time and cast to the card bean type the adapter
        // holds.
        AllBankCardBean.DataBean.DatalistBean item = (AllBankCardBean.DataBean.DatalistBean) parent.getAdapter().getItem(position);

        getDown(item.id);
    }

    /**
     * Posts a JSON body with the card id plus the user's staffid and stafftype. A body code of 200
     * closes the screen; any other code shows the server's msg text.
     */
    public void getDown(int id) {//设置默认

        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }

        try {
            // Any exception while building the JSON or the request is caught below and dropped, so
            // nothing is sent and no toast appears.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("staffid", SoftApplication.softApplication.getUserInfo().staffid);
            jsonObject.put("stafftype", SoftApplication.softApplication.getUserInfo().stafftype);
            MediaType mediaType = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(mediaType, jsonObject.toString());

            Request request = new Request.Builder().post(body).url(SoftApplication.softApplication.getAppInfo().new_service + "/hisuc/balance/finance-accountwithdraw/set/default").build();
            Log.i("zhuds", "设置银行卡默认->url: " + request.url().toString());
            Call call = OKHelper2.getInstance().okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("zhuds", "----设置银行卡默认-----失败----===" + e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // Same body handling as the list query: it is read on the background thread,
                    // and a successful status with no body ends with no UI change.
                    final String responseStr = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                    if (response.isSuccessful() && responseStr == null) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                try {
                                    Log.i("zhuds", "------设置银行卡默认---成功----===" + responseStr);
                                    ChooseBankCardBean chooseBankCardBean = GsonUtil.getGsonInfo().fromJson(responseStr, ChooseBankCardBean.class);
                                    // Success closes the screen without refreshing the list here.
                                    if (chooseBankCardBean.code == 200) {
                                        finish();
                                    } else {
                                        ToastUtil.showToast(AddBanCardActivity.this, chooseBankCardBean.msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.showToast(AddBanCardActivity.this, "服务器异常");
                            }
                        }

                    });

                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Sends the card id both in the JSON body and as the id query parameter. A body code of 200
     * triggers a reload with type 1; otherwise the server's msg is shown.
     */
    public void deleteBankCard(int id) {
        if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
            showToast(R.string.network_is_not_available);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            MediaType mediaType = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(mediaType, jsonObject.toString());

            // The card id in the query string matches the id in the JSON body.
            Request request = new Request.Builder().post(body).url(SoftApplication.softApplication.getAppInfo().new_service + "/hisuc/balance/finance-accountwithdraw/delete?id=" + id).build();
            Log.i("zhuds", "删除银行卡->url: " + request.url().toString());
            Call call = OKHelper2.getInstance().okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("zhuds", "----删除银行卡-----失败----===" + e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // An unsuccessful status skips reading the body and later shows the generic
                    // server-error toast.
                    final String responseStr = response.isSuccessful() ? NetUtil.bodyOf(response) : null;
                    if (response.isSuccessful() && responseStr == null) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                try {
                                    Log.i("zhuds", "------删除银行卡---成功----===" + responseStr);
                                    ChooseBankCardBean chooseBankCardBean = GsonUtil.getGsonInfo().fromJson(responseStr, ChooseBankCardBean.class);
                                    // Reloads instead of editing the adapter, so the success toast
                                    // and the close-on-empty check both rest on the server's fresh
                                    // list.
                                    if (chooseBankCardBean.code == 200) {
                                        getDetailData(1);
                                    } else {
                                        ToastUtil.showToast(AddBanCardActivity.this, chooseBankCardBean.msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.showToast(AddBanCardActivity.this, "服务器异常");
                            }
                        }

                    });

                }
            });
        } catch (Exception e) {

        }

    }
}
