/*
 * Shows a single-choice list whose entries are fetched from the server according to the integer
 * "flag" extra (1, 2 or 3), and hands the tapped entry back to the caller as an activity result.
 * The title and flag are read from the launching intent, and dealLogicAfterInitView uses the flag
 * to pick which request to send. Each request's callback fills the one shared adapter and attaches
 * it to the list. The click listener uses the same flag to pick the result code, so both switches
 * must stay in step when a list type is added.
 */
package com.brameria.hshhylyh.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.adapter.LoginMilldeListAdapter;
import com.brameria.hshhylyh.login.bean.LoginMilldeListBean;
import com.brameria.hshhylyh.login.response.LoginMilldeListResponse;

/**
 * 通用列表页面
 * 1、诊所等级
 * 2、从业年限
 * 3、职业信息
 */
public class LoginMilldeListActivity extends BaseActivity {
    //标题名字
    private String title;
    //列表
    private ListView middle_ListView;
    //适配器
    private LoginMilldeListAdapter loginMilldeListAdapter;
    //状态标识符
    private int flag;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_middle_list);
    }

    @Override
    public void dealLogicBeforeInitView() {
        title = getIntent().getStringExtra("title");
        // The flag defaults to 0 when the extra is missing; with 0 no request is sent and no
        // entries ever appear.
        flag = getIntent().getIntExtra("flag", 0);

    }

    @Override
    public void initView() {
        showTitle(this, title);
        dealBack(this);

        middle_ListView = (ListView) findViewById(R.id.middle_ListView);
        // The adapter starts empty and is attached to the list only after a request returns at
        // least one entry, so until then the list shows nothing and cannot be tapped.
        loginMilldeListAdapter = new LoginMilldeListAdapter(this);

        middle_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The entry comes from the adapter attached in a request callback. It is passed
                // through putExtra, so LoginMilldeListBean must be Serializable or Parcelable for
                // this to compile.
                LoginMilldeListBean loginMilldeListBean = (LoginMilldeListBean) parent.getAdapter().getItem(position);

                Intent intent = new Intent();
                intent.putExtra("loginMilldeListBean", loginMilldeListBean);
                // The result code follows the flag: 1 gives 1012, 2 gives 1013 and 3 gives 1014,
                // and the caller tells the lists apart by these codes. For any other flag
                // setResult is never called, so the caller receives RESULT_CANCELED.
                switch (flag) {
                    case 1:
                        //诊所
                        setResult(1012, intent);
                        break;
                    case 2:
                        //从业年限
                        setResult(1013, intent);
                        break;
                    case 3:
                        //专业信息
                        setResult(1014, intent);
                        break;

                    default:
                        break;
                }

                // Runs for every tap, so the screen always closes once an entry is chosen.
                finish();

            }
        });

    }

    @Override
    public void dealLogicAfterInitView() {
        // Each known flag sends exactly one request; unknown flags send none.
        switch (flag) {
            case 1:
                //诊所
                getClinicLevel();
                break;
            case 2:
                //从业年限
                getWorkYear();
                break;
            case 3:
                //专业信息
                getProfessional();
                break;

            default:
                break;
        }


    }

    /**
     * 获取诊所等级
     */
    private void getClinicLevel() {
        getNetWorkDate(RequestMaker.getInstance().getClinicLevelRequest(),
                new HttpRequestAsyncTask.OnCompleteListener<LoginMilldeListResponse>() {
                    @Override
                    public void onComplete(LoginMilldeListResponse result, String resultString) {
                        // A null response, a null list or an empty list is ignored without any
                        // message, and the list stays as it was. setList runs before setAdapter so
                        // the list reads the new data when it is attached.
                        if (result != null && result.datalist != null && result.datalist.size() > 0) {
                            loginMilldeListAdapter.setList(result.datalist);
                            middle_ListView.setAdapter(loginMilldeListAdapter);
                        }

                    }
                });
    }

    /**
     * 获取专业
     */
    private void getProfessional() {
        // Same pattern as getClinicLevel; only the request differs, here built with the fixed
        // argument "1006".
        getNetWorkDate(RequestMaker.getInstance().getProfessionalRequest("1006"),
                new HttpRequestAsyncTask.OnCompleteListener<LoginMilldeListResponse>() {
                    @Override
                    public void onComplete(LoginMilldeListResponse result, String resultString) {
                        if (result != null && result.datalist != null && result.datalist.size() > 0) {
                            loginMilldeListAdapter.setList(result.datalist);
                            middle_ListView.setAdapter(loginMilldeListAdapter);

                        }
                    }
                });
    }


    /**
     * 获取从业年限
     */
    private void getWorkYear() {
        // Same pattern as getClinicLevel, using the request for the flag-2 list.
        getNetWorkDate(RequestMaker.getInstance().getWorkYearRequest(),
                new HttpRequestAsyncTask.OnCompleteListener<LoginMilldeListResponse>() {
                    @Override
                    public void onComplete(LoginMilldeListResponse result, String resultString) {
                        if (result != null && result.datalist != null && result.datalist.size() > 0) {
                            loginMilldeListAdapter.setList(result.datalist);
                            middle_ListView.setAdapter(loginMilldeListAdapter);

                        }
                    }
                });
    }

    @Override
    public void onClickEvent(View v) {

    }

}
