/*
 * Runs the first step of a staff registration or profile edit form, then hands the collected
 * fields to AttestationTwoActivity as a JSON string. A first-time entry loads the list of staff
 * types and preselects the first one. Any other entry loads the saved account and fills the form
 * from it. In both cases showWithAuthStatus then picks which rows show for the current type code
 * and reloads the expertise grid and agreement text. Pickers and the hospital and region screens
 * write into shared fields, and register() checks those fields in a fixed order before it moves
 * on.
 */
package com.brameria.hshhylyh.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.activity.HospitalGroupsActivity;
import com.brameria.hshhylyh.login.bean.HospitalGroupChildBean;
import com.brameria.hshhylyh.main.adapter.GoodAdapter;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.main.bean.AllOfficesBean;
import com.brameria.hshhylyh.main.bean.ProfessorBean;
import com.brameria.hshhylyh.main.bean.RegisterTypeBean;
import com.brameria.hshhylyh.maina_clinic.activity.SetCommonLocationActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivityForHome;
import com.brameria.hshhylyh.task.ExecutorTask;
import com.brameria.hshhylyh.util.DensityUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.utils.DisplayUtil;
import com.brameria.hshhylyh.widget.SpacesItemDecoration;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 描述：注册第一步
 */
public class AttestationOneActivity extends BaseActivity {

    /**
     * View references bound in initView; none of them are usable before setContentLayout has
     * inflated the layout.
     */
    public View ll_left;
    public TextView tv_title;
    public TextView tv_type;
    public EditText et_user_name;
    public TextView tv_offices;
    public RecyclerView good_gridView;
    public View rl_phone;
    public EditText et_offices_phone;
    public TextView tv_sex;
    public TextView tv_address;
    public Button bt_commit;
    public CheckBox cb_check_box;
    public TextView tv_content;
    public TextView tv_hospital;
    public View rl_hospital;
    public View rl_add_offices;
    public View rl_zhicheng;
    public View rl_shanchang;
    private ArrayList<String> mOfficesIdList;//科室ID
    private ArrayList<String> clinicidList;//机构ID

    /**
     * Current staff type code, which drives visible rows, fetched dictionaries, agreement text and
     * validation. It comes from the intent first, then from the type picker, the preselected first
     * type or the saved account.
     */
    private int type_code;
    /**
     * Sex as sent to the server: "1" for the first picker entry, "0" for the second; stays null
     * until chosen or loaded, which blocks register().
     */
    private String sexcode;
    private String user_name;
    /**
     * Department code taken from mOfficesList at the picked index, or deptid from the saved
     * account.
     */
    private String mOfficesId;
    /**
     * Title code taken from professorList at the picked index, or prof from the saved account, and
     * sent as prof.
     */
    private String codeID;


    /**
     * Staff types from the server, index-aligned with mAuthTypes, so picker position i maps to
     * dataList.get(i).code.
     */
    private List<RegisterTypeBean.DataBean> dataList;
    /**
     * Department entries, index-aligned with mOptionsItems_offices, so a picker position gives
     * both the label and its code.
     */
    private List<AllOfficesBean.DataBean> mOfficesList;
    /**
     * Clinic id of the chosen hospital; register() wraps it in a one-element list when it is not
     * empty.
     */
    private String clinicid;
    /**
     * Education label text itself, stored as picked and sent unchanged as education.
     */
    private String school;

    /**
     * Label of the picked or preselected type; showWithAuthStatus writes it to tv_type only when
     * it is not empty.
     */
    private String curSelectAuthType = "";
    private int authStatus;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attestation_first);
        // Registration here is paired with unregister in onDestroy, so the "one" subscriber at the
        // end receives events for the whole life of the screen.
        EventBus.getDefault().register(this);
    }

    /**
     * The true initializer is always replaced in dealLogicBeforeInitView, where a missing extra
     * gives false.
     */
    private boolean isFirstInput = true;

    @Override
    public void dealLogicBeforeInitView() {
        // With no "type" extra the form starts as type 1006.
        type_code = getIntent().getIntExtra("type", 1006);
        // true selects the new-registration path (type list, no staffId); false selects the edit
        // path that loads the saved account.
        isFirstInput = getIntent().getBooleanExtra("isFirstInput", false);

    }

    public TextView tv_zhicheng;
    /**
     * Label of the picked title; only the code in codeID is sent to the next step.
     */
    private String professor_name;
    /**
     * Saved account data from getAccountInfo; null on the first-entry path.
     */
    private AccountAllInfo.DataBean mAccountBean;
    public TextView tv_sc_info;


    @Override
    public void initView() {
        ll_left = findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_type = (TextView) findViewById(R.id.tv_type);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        tv_offices = (TextView) findViewById(R.id.tv_offices);
        good_gridView = (RecyclerView) findViewById(R.id.good_gridView);
        tv_sc_info = (TextView) findViewById(R.id.tv_sc_info);

        tv_zhicheng = (TextView) findViewById(R.id.tv_zhicheng);
        rl_phone = findViewById(R.id.rl_phone);
        et_offices_phone = (EditText) findViewById(R.id.et_offices_phone);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_address = (TextView) findViewById(R.id.tv_address);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        cb_check_box = (CheckBox) findViewById(R.id.cb_check_box);
        tv_content = (TextView) findViewById(R.id.tv_content);
        rl_hospital = findViewById(R.id.rl_hospital);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        rl_add_offices = findViewById(R.id.rl_add_offices);
        rl_zhicheng = findViewById(R.id.rl_zhicheng);
        rl_shanchang = findViewById(R.id.rl_shanchang);
        tv_school = (TextView) findViewById(R.id.tv_school);
        ll_left.setOnClickListener(this);
        // The type can be changed only on first entry; when editing, the row gets no click
        // listener and loses its drawable.
        if (isFirstInput) {
            tv_type.setOnClickListener(this);
        } else {
            // With all four drawables set to 0 the indicator is removed, and a 17dp right padding,
            // converted to pixels, keeps a right inset in its place.
            tv_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); //left,top,right,bottom
            tv_type.setPadding(0, 0, DensityUtil.dip2px(this, 17), 0);
        }
        tv_address.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_hospital.setOnClickListener(this);
        tv_offices.setOnClickListener(this);
        tv_zhicheng.setOnClickListener(this);
        tv_school.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        // Read from shared preferences when the views are bound.
        authStatus = sharedp.getAuthStatus();
        tv_title.setText("安禾认证");
        Log.i("zhuds", "======安禾认证====type===" + type_code);
        // The extra info line starts visible only for 1006; the type picker later toggles it as
        // the type changes.
        if (type_code == 1006) {
            tv_sc_info.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the current type_code to the form. Types 1006 and 1015 fetch departments and titles
     * and show the hospital, department, title, phone and expertise rows. Every other type hides
     * the first four rows. It then rebuilds the agreement text and reloads the expertise grid, so
     * it must run again after every type change.
     */
    private void showWithAuthStatus() {
        // An empty label means nothing was picked or preselected, so whatever tv_type already
        // holds stays, such as the label set in getAccountInfo.
        if (!TextUtils.isEmpty(curSelectAuthType)) {
            tv_type.setText(curSelectAuthType);
        }
        Log.i("zhuds", "showWithAuthStatus type_code = " + type_code);
        if (type_code == 1006 || type_code == 1015) {
            // Both requests are started from an executor task. getAllOffices returns at once when
            // departments are already cached, while getAllProfessor always refetches because
            // titles depend on type_code.
            ExecutorTask.get().submit(new Runnable() {
                @Override
                public void run() {
                    getAllOffices();
                    getAllProfessor();
                }
            });
            rl_hospital.setVisibility(View.VISIBLE);
            rl_add_offices.setVisibility(View.VISIBLE);
            rl_zhicheng.setVisibility(View.VISIBLE);
            rl_phone.setVisibility(View.VISIBLE);
            rl_shanchang.setVisibility(View.VISIBLE);
        } else {
            // The expertise row is shown for 1013 and hidden for 1012, 1014, 1016 and 1017. For
            // any other code its visibility is left as it was.
            if (type_code == 1013) {
                rl_shanchang.setVisibility(View.VISIBLE);
            } else if (type_code == 1012 || type_code == 1014 || type_code == 1016 || type_code == 1017) {
                rl_shanchang.setVisibility(View.GONE);
            }
            rl_hospital.setVisibility(View.GONE);
            rl_add_offices.setVisibility(View.GONE);
            rl_zhicheng.setVisibility(View.GONE);
            rl_phone.setVisibility(View.GONE);
        }
        // Must follow the type change because the agreement string, the link span bounds and the
        // protocol path all depend on type_code.
        setTextView();
        // Passes the field as an argument; getGoode clears the old grid first, so a type switch
        // never shows stale expertise items.
        getGoode(type_code);

    }

    @Override
    public void dealLogicAfterInitView() {
        // First entry needs the type list before anything can render. Editing instead needs the
        // saved account, whose staffType sets type_code.
        if (isFirstInput) {
            ExecutorTask.get().submit(new Runnable() {
                @Override
                public void run() {
                    getNetRegisterType();
                }
            });
        } else {
            ExecutorTask.get().submit(new Runnable() {
                @Override
                public void run() {
                    getAccountInfo();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the guard set when leaving for the protocol page or step two, so the link and
        // commit button work again after returning.
        jumpedProtocol = false;
    }

    /**
     * Picker rows hide the keyboard first so the picker is not covered. Hospital and region rows
     * open other screens whose results return through onActivityResult.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_type:
                hideKeyboard();

                setRrgisterType();
                break;
            case R.id.tv_sex:
                hideKeyboard();

                setSex();
                break;
            case R.id.tv_school:
                hideKeyboard();

                setSchool();
                break;
            case R.id.tv_address:
                // Sends the current codes and display names so the region screen receives the
                // present choice; the reply comes back under request code 1001.
                Intent intent_dizhi2 = new Intent(this, SetCommonLocationActivity.class);
                intent_dizhi2.putExtra("type", "1");
                intent_dizhi2.putExtra("provinceCode", provinceCode);
                intent_dizhi2.putExtra("cityCode", cityCode);
                intent_dizhi2.putExtra("districtCode", districtCode);
                intent_dizhi2.putExtra("provincebymap", provincebymap);
                intent_dizhi2.putExtra("citybymap", citybymap);
                intent_dizhi2.putExtra("districtbymap", districtbymap);
                startActivityForResult(intent_dizhi2, 1001);
                break;
            case R.id.tv_offices:
                hideKeyboard();

                setOffices();
                break;
            case R.id.tv_zhicheng:
                hideKeyboard();

                setProfessor();
                break;
            case R.id.tv_hospital:
                // Request code 101 is matched in onActivityResult, where result codes 1017 and
                // 1018 carry the hospital in two different forms.
                startActivityForResult(new Intent(this, HospitalGroupsActivity.class), 101);
                break;
            case R.id.bt_commit:
                // register() ignores the tap while jumpedProtocol is set, so a fast second tap
                // cannot open step two twice.
                register();
                break;
            default:
                break;
        }
    }

    /**
     * 入住类型
     */
    private void setRrgisterType() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Guards a picker opened before the type list has loaded, when no index can be
                // read.
                if (mAuthTypes == null || mAuthTypes.isEmpty()) {
                    return;
                }
                //返回的分别是三个级别的选中位置
                curSelectAuthType = mAuthTypes.get(options1);
                // Relies on dataList and mAuthTypes having the same order; for example position 2
                // takes the name and the code of the third entry.
                type_code = dataList.get(options1).code;
                Log.i("zhuds", "======选择类型code=====" + type_code);
                // Keeps the info line in step with the new type, the same rule initView applies
                // once at start.
                if (type_code == 1006) {
                    tv_sc_info.setVisibility(View.VISIBLE);
                } else {
                    tv_sc_info.setVisibility(View.GONE);
                }
                // A new type needs new visible rows, title list, expertise grid and agreement
                // text.
                showWithAuthStatus();
            }
        }).setSubmitColor(submitColor).setCancelColor(cancelColor)
                .build();

        // The picker shows mAuthTypes as it is when the row is tapped, so it is empty until
        // getNetRegisterType has filled it.
        pvOptions.setPicker(mAuthTypes);
        pvOptions.setTitleText("入驻类型");
        pvOptions.show();
    }

    /**
     * 性别
     */
    private void setSex() {
        // Fixed two-entry list; its position, not its text, decides sexcode.
        List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("男");
        mOptionsItems.add("女");
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (mOptionsItems == null || mOptionsItems.isEmpty()) {
                    return;
                }
                tv_sex.setTextColor(Color.parseColor("#ff333333"));

                String itemText = mOptionsItems.get(options1);
                // Position 0 gives "1" and any other position gives "0"; getAccountInfo maps the
                // codes back the same way when loading.
                if (options1 == 0) {
                    sexcode = "1";
                } else {
                    sexcode = "0";
                }
                tv_sex.setText(itemText);
                // Shows the picked label as a short toast after it is written to the row.
                Toast.makeText(AttestationOneActivity.this, itemText, Toast.LENGTH_SHORT).show();

            }
        }).setSubmitColor(submitColor).setCancelColor(cancelColor)
                .build();

        pvOptions.setPicker(mOptionsItems);
        pvOptions.setTitleText("性别");
        pvOptions.show();
    }

    /**
     * 学历
     */
    public TextView tv_school;

    /**
     * Opens a fixed seven-entry education picker; the chosen label text is what register() later
     * sends.
     */
    private void setSchool() {
        List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("博士");
        mOptionsItems.add("硕士");
        mOptionsItems.add("本科");
        mOptionsItems.add("大专");
        mOptionsItems.add("高中");
        mOptionsItems.add("初中");
        mOptionsItems.add("小学及以下");
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String itemText = mOptionsItems.get(options1);
                // The label is stored directly, unlike the other pickers that store a separate
                // code.
                school = itemText;
                tv_school.setText(school);
            }
        }).setSubmitColor(submitColor).setCancelColor(cancelColor)
                .build();

        pvOptions.setPicker(mOptionsItems);
        pvOptions.setTitleText("学历");
        pvOptions.show();
    }

    /***
     *执业科室
     */
    private List<String> mOptionsItems_offices = new ArrayList<>();

    /**
     * Opens the department picker over mOptionsItems_offices; it shows nothing until getAllOffices
     * has filled the list.
     */
    private void setOffices() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Prevents reading an index from an empty list when the department request has not
                // returned.
                if (mOptionsItems_offices == null || mOptionsItems_offices.isEmpty()) {
                    return;
                }
                tv_offices.setTextColor(Color.parseColor("#ff333333"));
                //返回的分别是三个级别的选中位置
                String itemText = mOptionsItems_offices.get(options1);
                // Uses the same index on the parallel mOfficesList to get the department code that
                // register() sends as deptid.
                mOfficesId = mOfficesList.get(options1).code;
                tv_offices.setText(itemText);
            }
        }).setSubmitColor(submitColor).setCancelColor(cancelColor)
                .build();

        pvOptions.setPicker(mOptionsItems_offices);
        pvOptions.setTitleText("执业科室");
        pvOptions.show();
    }

    /**
     * Title entries from getAllProfessor, index-aligned with mOptionsItems_professor.
     */
    private List<ProfessorBean.DataBean> professorList;
    /**
     * Title labels shown by the title picker; cleared and refilled on each getAllProfessor call.
     */
    private List<String> mOptionsItems_professor = new ArrayList<>();

    /**
     * Opens the title picker; after a type change it holds the titles of the new type once the new
     * response has arrived.
     */
    private void setProfessor() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (mOptionsItems_professor == null || mOptionsItems_professor.isEmpty()) {
                    return;
                }
                //返回的分别是三个级别的选中位置
                tv_zhicheng.setTextColor(Color.parseColor("#ff333333"));
                professor_name = mOptionsItems_professor.get(options1);
                // Appending an empty string turns the code into text whatever its field type is.
                codeID = professorList.get(options1).codeID + "";
                tv_zhicheng.setText(professor_name);
            }
        }).setSubmitColor(submitColor).setCancelColor(cancelColor)
                .build();

        pvOptions.setPicker(mOptionsItems_professor);
        pvOptions.setTitleText("职称");
        pvOptions.show();
    }

    /**
     * Region display names for the address row and the region screen; only the codes below are
     * sent to the server.
     */
    private String provincebymap = "";
    private String citybymap = "";
    private String districtbymap = "";
    /**
     * Region codes required by register(); all three must be non-empty, or the region prompt stops
     * submission.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String districtCode = "";

    /**
     * 注册时登录，获取数据字典
     */
    private void getNetRegisterType() {
        // Asks for the staff types available to source "2"; the reply fills dataList and
        // mAuthTypes, then renders the form.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/getStaffTypeBySource";
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("source", "2");
            NetExecutor.getInstance().formRequest(0, url, null, params, 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    // Dismisses a progress dialog on success and on error alike, so no dialog
                    // stays up whichever path the request takes.
                    ProgressUtil.dismissProgressDialog();
                    if (response != null && response.getExtra() != null) {
                        String result = (String) response.getExtra();
                        RegisterTypeBean registerTypeBean = GsonUtil.getGsonInfo().fromJson(result, RegisterTypeBean.class);
                        // A non-zero code is a server-side failure; its message is shown and the
                        // form stays unrendered.
                        if (registerTypeBean.code != 0) {
                            ToastUtil.showToast(AttestationOneActivity.this, registerTypeBean.message);
                        } else {
                            if (registerTypeBean.data != null) {
                                // The list is kept whole so a picker position can be turned into a
                                // type code later.
                                dataList = registerTypeBean.data;
                                if (dataList.size() > 0) {
                                    for (int i = 0; i < dataList.size(); i++) {
                                        String val = dataList.get(i).name;
                                        // Appends to mAuthTypes without clearing it, so each
                                        // successful reply adds its names to the list.
                                        mAuthTypes.add(val);
                                    }
                                    // When the first type is preselected both its label and its
                                    // code are taken, so the form matches the label.
                                    if (isFirstInput) {
                                        curSelectAuthType = mAuthTypes.get(0);
                                        type_code = dataList.get(0).code;
                                        tv_sc_info.setVisibility(type_code == 1006 ? View.VISIBLE : View.GONE);
                                    }
                                    // Runs only when at least one type came back, so an empty list
                                    // leaves the form without rows or agreement text.
                                    showWithAuthStatus();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    // A network failure only shows a generic error toast; the type list stays
                    // empty and the type picker returns without effect.
                    Toast.makeText(AttestationOneActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building or sending the request are printed and otherwise
            // ignored.
            e.printStackTrace();
        }
    }

    /**
     * Type names in server order, the label side of the parallel pair with dataList.
     */
    private List<String> mAuthTypes = new ArrayList<>();

    /**
     * 课室
     */
    private void getAllOffices() {
        // The department list is shared by every type, so once filled it is reused and later calls
        // return without a request.
        if (mOptionsItems_offices != null && !mOptionsItems_offices.isEmpty()) {
            return;
        }
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/getDeptOrExpertiseOrServeType";
        try {
            Map<String, String> params = new HashMap<String, String>();
            // "dic_dept" asks the shared dictionary endpoint for departments; getGoode uses the
            // same endpoint with expertise kinds.
            params.put("type", "dic_dept");
            NetExecutor.getInstance().formRequest(0, url, null, params, 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    if (response != null && response.getExtra() != null) {
                        String result = (String) response.getExtra();
                        AllOfficesBean allOfficesBean = GsonUtil.getGsonInfo().fromJson(result, AllOfficesBean.class);
                        if (allOfficesBean.code != 0) {
                            ToastUtil.showToast(AttestationOneActivity.this, allOfficesBean.message);
                        } else {
                            if (allOfficesBean.data != null) {
                                // Stored as a whole so picker indexes can be mapped to department
                                // codes in setOffices.
                                mOfficesList = allOfficesBean.data;
                                if (mOfficesList.size() > 0) {
                                    for (int i = 0; i < mOfficesList.size(); i++) {
                                        String val = mOfficesList.get(i).val;
                                        // Each entry's val is its visible label, kept in the same
                                        // order as mOfficesList.
                                        mOptionsItems_offices.add(val);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    Toast.makeText(AttestationOneActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     *职称
     */
    private void getAllProfessor() {
        // Clears before fetching so the picker never mixes titles of the previous type with those
        // of the new type.
        if (professorList != null) {
            professorList.clear();
        }
        if (mOptionsItems_professor != null) {
            mOptionsItems_professor.clear();
        }
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/getAllProfByStaffType";
        try {
            Map<String, String> params = new HashMap<String, String>();
            // Titles are fetched per staff type, so this reads type_code at the moment the request
            // is built.
            params.put("staffType", type_code + "");
            NetExecutor.getInstance().formRequest(0, url, null, params, 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    if (response != null && response.getExtra() != null) {
                        String result = (String) response.getExtra();
                        ProfessorBean professorBean = GsonUtil.getGsonInfo().fromJson(result, ProfessorBean.class);
                        if (professorBean.code != 0) {
                            ToastUtil.showToast(AttestationOneActivity.this, professorBean.message);
                        } else {
                            if (professorBean.data != null) {
                                // Replaces the cleared list with the reply's list; entries are
                                // then mirrored into the label list in order.
                                professorList = professorBean.data;
                                if (professorList.size() > 0) {
                                    for (int i = 0; i < professorList.size(); i++) {
                                        String val = professorList.get(i).codeValue;
                                        mOptionsItems_professor.add(val);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    Toast.makeText(AttestationOneActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the saved profile of the logged-in staff member, fills every form field and the hidden
     * fields behind them, then calls showWithAuthStatus with the saved type.
     */
    private void getAccountInfo() {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/staffInfo";
        try {
            Map<String, String> params = new HashMap<String, String>();
            // Both parameters come from the logged-in user held by the application object.
            params.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            params.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            NetExecutor.getInstance().formRequest(0, url, null, params, 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    if (response != null && response.getExtra() != null) {
                        String result = (String) response.getExtra();
                        AccountAllInfo accountAllInfo = GsonUtil.getGsonInfo().fromJson(result, AccountAllInfo.class);

                        // Only code 0 fills the form; any other code shows the server message and
                        // leaves the form empty.
                        if (accountAllInfo.code == 0) {
                            mAccountBean = accountAllInfo.data;
                            // Sets type_code from the account before showWithAuthStatus runs, so
                            // rows, titles and expertise match the saved type.
                            type_code = mAccountBean.staffType;
                            // Presets the title code so register() can resend it unchanged when
                            // the title is not picked again.
                            codeID = mAccountBean.prof;
                            if (mAccountBean.expertiseIds != null) {
                                // Saved expertise codes; getGoode marks the grid items whose code
                                // matches one of them.
                                expertiseList = mAccountBean.expertiseIds;
                            }
                            // Maps the saved code to a fixed label; 1010 and 1011 get the same
                            // label, and any other code leaves tv_type unchanged.
                            if (mAccountBean.staffType == 1006) {
                                tv_type.setText("护士");
                            } else if (mAccountBean.staffType == 1015) {
                                tv_type.setText("康复治疗师");
                            } else if (mAccountBean.staffType == 1008) {
                                tv_type.setText("心理咨询师");
                            } else if (mAccountBean.staffType == 1009) {
                                tv_type.setText("营养师");
                            } else if (mAccountBean.staffType == 1011) {
                                tv_type.setText("理疗师");
                            } else if (mAccountBean.staffType == 1010) {
                                tv_type.setText("理疗师");
                            } else if (mAccountBean.staffType == 1013) {
                                tv_type.setText("育儿嫂");
                            } else if (mAccountBean.staffType == 1012) {
                                tv_type.setText("护工");
                            } else if (mAccountBean.staffType == 1014) {
                                tv_type.setText("健康管家");
                            } else if (mAccountBean.staffType == 1016) {
                                tv_type.setText("健康管理师");
                            } else if (mAccountBean.staffType == 1017) {
                                tv_type.setText("近邻养老管家");
                            }

                            et_user_name.setText(mAccountBean.name);
                            // "0" shows the second label with code "0"; any other non-empty value
                            // shows the first label and sets "1", matching setSex.
                            if (StringUtil.isNotNull(mAccountBean.sexcode)) {
                                if (mAccountBean.sexcode.equals("0")) {
                                    tv_sex.setText("女");
                                    sexcode = "0";
                                } else {
                                    tv_sex.setText("男");
                                    sexcode = "1";
                                }
                            }
                            tv_hospital.setText(mAccountBean.hospital);
                            tv_offices.setText(mAccountBean.deptName);
                            // The address is filled only when all three names are present, so a
                            // partial saved region leaves the row empty.
                            if (StringUtil.isNotNull(mAccountBean.provinceStr) && StringUtil.isNotNull(mAccountBean.cityStr) && StringUtil.isNotNull(mAccountBean.districtStr)) {
                                provincebymap = mAccountBean.provinceStr;
                                citybymap = mAccountBean.cityStr;
                                districtbymap = mAccountBean.districtStr;
                                tv_address.setText(provincebymap + "," + citybymap + "," + districtbymap);
                            }

                            tv_zhicheng.setText(mAccountBean.profName);

                            if (StringUtil.isNotNull(mAccountBean.deptmobile)) {
                                et_offices_phone.setText(mAccountBean.deptmobile);
                            }
                            tv_school.setText(mAccountBean.education);
                            // Mirrors the displayed education into the field register() checks, so
                            // editing without reopening the picker still passes.
                            school = mAccountBean.education;
                            clinicid = mAccountBean.clinicid;
                            // Hidden values register() needs: the clinic id and department code
                            // behind the displayed hospital and department names.
                            mOfficesId = mAccountBean.deptid;

                            // register() checks belongHos, not the text in tv_hospital, before it
                            // allows submission.
                            belongHos = mAccountBean.hospital;

                            provinceCode = mAccountBean.province;
                            cityCode = mAccountBean.city;
                            districtCode = mAccountBean.district;
                            // Runs only after every field is set, because it reads type_code and
                            // expertiseList.
                            showWithAuthStatus();
                        } else {
                            ToastUtil.showToast(AttestationOneActivity.this, accountAllInfo.message);
                        }


                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    Toast.makeText(AttestationOneActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // 1017 returns a serializable hospital bean, whose id and name are copied out.
            if (resultCode == 1017) {
                HospitalGroupChildBean hospitalBean = (HospitalGroupChildBean) data
                        .getSerializableExtra("hospitalBean");
                clinicid = hospitalBean.clinicid;
                belongHos = hospitalBean.name;
                tv_hospital.setText(hospitalBean.name);
                tv_hospital.setTextColor(Color.parseColor("#ff333333"));
            } else if (resultCode == 1018) {
                belongHos = data.getStringExtra("hospitalName");
                clinicid = data.getStringExtra("clinicid");
                tv_hospital.setText(belongHos);
                tv_hospital.setTextColor(Color.parseColor("#ff333333"));
            }
        } else if (requestCode == 1001) {
            if (resultCode == 1001) {
                provinceCode = data.getStringExtra("provinceCode");
                cityCode = data.getStringExtra("cityCode");
                districtCode = data.getStringExtra("districtCode");
                provincebymap = data.getStringExtra("provincebymap");
                citybymap = data.getStringExtra("citybymap");
                districtbymap = data.getStringExtra("districtbymap");
                tv_address.setText(provincebymap + "," + citybymap + "," + districtbymap);
            }
        }

    }

    /**
     * Items of the expertise grid; the same list object is reused, cleared and refilled on every
     * getGoode call.
     */
    private ArrayList<AllOfficesBean.DataBean> checkBoxgood_list = new ArrayList<>();

    /***
     * 专业领域
     * @param type_code
     */
    private void getGoode(int type_code) {
        // Loads the expertise choices for a type into the two-column grid and preselects the saved
        // ones.
        Log.i("prof", "getGoode ");
        String kind = "";
        // Clearing the shared list and notifying the old adapter empties the grid at once while
        // the new request is pending.
        checkBoxgood_list.clear();
        if (goodTypeAdapter != null) {
            goodTypeAdapter.notifyDataSetChanged();
        }
        // Only 1006, 1013 and 1015 have an expertise dictionary. Every other type drops the old
        // adapter and returns here with an empty grid, and no new adapter is made.
        if (type_code == 1006) {
            kind = "nurse_expert";
        } else if (type_code == 1013) {
            kind = "parenting_expert";
        } else if (type_code == 1015) {
            kind = "kangfu_expert";
        } else {
            goodTypeAdapter = null;
            return;
        }

        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/getDeptOrExpertiseOrServeType";
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("type", kind);
            NetExecutor.getInstance().formRequest(0, url, null, params, 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    if (response != null && response.getExtra() != null) {
                        String result = (String) response.getExtra();
                        AllOfficesBean allOfficesBean = GsonUtil.getGsonInfo().fromJson(result, AllOfficesBean.class);
                        if (allOfficesBean.code != 0) {
                            ToastUtil.showToast(AttestationOneActivity.this, allOfficesBean.message);
                        } else {
                            if (allOfficesBean.data != null) {
                                // Copies the reply into the shared list instead of replacing it,
                                // so the list object stays the same across reloads.
                                List<AllOfficesBean.DataBean> goodDataList = allOfficesBean.data;
                                for (int i = 0; i < goodDataList.size(); i++) {
                                    checkBoxgood_list.add(goodDataList.get(i));
                                }
                                // For each item, every saved expertise code is compared with its
                                // code, and a match sets check. For example saved codes ["a","c"]
                                // against items a, b, c check a and c only.
                                for (int i = 0; i < checkBoxgood_list.size(); i++) {
                                    if (expertiseList != null && expertiseList.size() > 0) {
                                        for (int k = 0; k < expertiseList.size(); k++) {
                                            if (checkBoxgood_list.get(i).code.equals(expertiseList.get(k))) {
                                                Log.i("zhuds", "=======擅长领域=====状态=======" + checkBoxgood_list.get(i).val);
                                                checkBoxgood_list.get(i).check = true;
                                            }
                                        }
                                    }
                                }
                                GridLayoutManager manager = new GridLayoutManager(AttestationOneActivity.this, 2, RecyclerView.VERTICAL, false);
                                // Decorations stack if added twice, so the 20 spacing is added
                                // only when the grid has none yet.
                                if (good_gridView.getItemDecorationCount() == 0) {
                                    good_gridView.addItemDecoration(new SpacesItemDecoration(20));
                                }
                                good_gridView.setLayoutManager(manager);
                                // A new adapter is built on each reply. Its third argument is true
                                // only when no saved expertise codes exist.
                                goodTypeAdapter = new GoodAdapter(R.layout.certificate_item_image, checkBoxgood_list, expertiseList == null || expertiseList.isEmpty());
                                good_gridView.setAdapter(goodTypeAdapter);

                            }
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    ProgressUtil.dismissProgressDialog();
                    Toast.makeText(AttestationOneActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expertise adapter; register() reads the checked codes from it, and getGoode sets it to null
     * for types without a dictionary.
     */
    private GoodAdapter goodTypeAdapter;

    /**
     * Hospital name, filled from the saved account or the hospital screen, required for types 1006
     * and 1015.
     */
    private String belongHos;
    /**
     * Button colours shared by every picker built in this class.
     */
    private int submitColor = Color.parseColor("#FF5D5C66");
    private int cancelColor = Color.parseColor("#FF8E939E");
    private List<String> goodlist;     //擅长领域
    /**
     * Saved expertise codes from the account; stays null on first entry, so nothing is preselected
     * there.
     */
    private List<String> expertiseList;     //擅长领域

    /**
     * Validates the form in a fixed order, builds the JSON payload and opens step two. Every
     * failed check shows one prompt and returns, so only the first missing field is reported.
     */
    private void register() {
        // Set while step two or the protocol page is opening, and cleared in onResume.
        if (jumpedProtocol) {
            return;
        }
        try {
            // The name is checked first; every check after it adds to obj only after the previous
            // checks have passed.
            user_name = et_user_name.getText().toString();
            if (!StringUtil.isNotNull(user_name)) {
                ToastUtil.showToast(this, "请输入姓名");
                return;
            }
            JSONObject obj = new JSONObject();
            obj.put("mobile", SharedPrefHelper.getInstance().getPhoneNumber());
            obj.put("stafftype", type_code);
            obj.put("name", user_name);
            // Only an edit includes staffId, taken from the logged-in user, so the next step can
            // tell an update from a new entry.
            if (!isFirstInput) {
                obj.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            }
            if (!StringUtil.isNotNull(sexcode)) {
                ToastUtil.showToast(this, "请选择性别");
                return;
            }
            obj.put("sexCode", sexcode);

            // Hospital, department, phone and title are sent only for 1006 and 1015, the same
            // types whose rows showWithAuthStatus makes visible.
            if (type_code == 1006 || type_code == 1015) {
                String offices_phone = et_offices_phone.getText().toString();
                obj.put("deptmobile", offices_phone);
                // The clinic list is built only when an id exists. A hospital typed by name with
                // no id sends just its name.
                if (StringUtil.isNotNull(clinicid)) {
                    clinicidList = new ArrayList<>();
                    clinicidList.add(clinicid);
                }
                // The department code is required; on success it is sent as a one-element list,
                // not as a bare string.
                if (!StringUtil.isNotNull(mOfficesId)) {
                    ToastUtil.showToast(this, "请选择执业科室");
                    return;
                } else {
                    mOfficesIdList = new ArrayList<>();
                    mOfficesIdList.add(mOfficesId);
                }

                if (!StringUtil.isNotNull(belongHos)) {
                    ToastUtil.showToast(this, "请选择当前执业机构");
                    return;
                } else {
                    obj.put("hospital", belongHos);
                    if (StringUtil.isNotNull(clinicid)) {
                        obj.put("clinicid", clinicidList);
                    }
                    if (StringUtil.isNotNull(mOfficesId)) {
                        obj.put("deptid", mOfficesIdList);
                    }
                }
                if (!StringUtil.isNotNull(codeID + "")) {
                    ToastUtil.showToast(this, "请选择职称");
                    return;
                } else {
                    // Sends the title code picked in setProfessor or loaded from the saved
                    // account.
                    obj.put("prof", codeID);
                }
            }

            // Education applies to every type and is sent as its label text.
            if (!com.brameria.hshhylyh.util.StringUtil.isNotNull(school)) {
                ToastUtil.showToast(this, "请选择学历");
                return;
            } else {
                obj.put("education", school);
            }
            // All three region codes are required together; any one missing stops submission.
            if (!StringUtil.isNotNull(provinceCode) || !StringUtil.isNotNull(cityCode) || !StringUtil.isNotNull(districtCode)) {
                ToastUtil.showToast(this, "请选择执业地区");
                return;
            } else {
                obj.put("province", provinceCode);
                obj.put("city", cityCode);
                obj.put("district", districtCode);
            }

            // Expertise is checked only when an adapter exists and the type is not 1012, 1014,
            // 1016 or 1017. With a null adapter, as for types without a dictionary or before the
            // reply arrives, the step is skipped.
            if (type_code != 1012 && type_code != 1014 && type_code != 1016 && type_code != 1017) {
                // At least one checked item is required; the checked codes are sent as
                // expertiseIds.
                if (goodTypeAdapter != null) {
                    goodlist = goodTypeAdapter.mlist_check;
                    if (goodlist.size() <= 0) {
                        ToastUtil.showToast(this, "擅长领域不能为空");
                        return;
                    } else {
                        obj.put("expertiseIds", goodlist);
                    }
                }
            }
            // With the agreement unchecked a dialog is shown and nothing is sent. Accepting it
            // only ticks the box, so the user must tap commit again.
            if (!cb_check_box.isChecked()) {
                showBackDialog("我已阅读知情通知书", "取消", "接受");
                return;
            }

            // Set before starting step two so a second tap is ignored until onResume clears it.
            jumpedProtocol = true;
            // Step two receives the payload as a JSON string plus the type code and the
            // first-entry flag.
            String json = obj.toString();
            Intent intent = new Intent(AttestationOneActivity.this, AttestationTwoActivity.class);
            intent.putExtra("type", type_code);
            intent.putExtra("isFirst", isFirstInput);
            intent.putExtra("json", json);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Guard shared by the agreement link and the commit button against opening a screen twice;
     * cleared in onResume.
     */
    private boolean jumpedProtocol = false;

    /**
     * Builds the agreement sentence for the current type and makes its two bracketed titles one
     * blue, link-styled span that opens the matching protocol page.
     */
    private void setTextView() {
        String string = "";
        final String uri;
        // The span always starts at 13, the first opening bracket, and ends just past the last
        // closing bracket. 1006 ends at 40 and 1015 at 42 because their titles are longer; the
        // default sentence ends at 32.
        int end = 32;
        if (type_code == 1006) {
            end = 40;
            string = "本人已经谨慎阅读、充分理解《安禾护士工作室合作协议》及《安禾护士工作室管理制度》，同意并遵守相关条款。";
            uri = "/protocol/nurse";
        } else if (type_code == 1015) {
            end = 42;
            string = "本人已经谨慎阅读、充分理解《康复治疗师工作室合作协议》及《康复治疗师工作室管理制度》，同意并遵守相关条款。";
            uri = "/protocol/physical";
        } else {
            string = "本人已经谨慎阅读、充分理解《工作室合作协议》及《工作室管理制度》，同意并遵守相关条款。";
            uri = "/protocol/except_nurse";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Shares the guard with register(), so a fast double tap opens one web page and
                // commit is blocked until the user returns.
                if (jumpedProtocol) {
                    return;
                } else {
                    jumpedProtocol = true;
                }
                Intent intent = new Intent(AttestationOneActivity.this, WebActivityForHome.class);
                // The page address is the application's dn_address joined with the type's protocol
                // path.
                intent.putExtra("webInfo", SoftApplication.softApplication.getAppInfo().dn_address + uri);
                intent.putExtra("ifNavigation", "0");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default underline while keeping the span clickable; the colour
                // comes from the separate foreground span.
                ds.setUnderlineText(false);
            }
        };
        // Exclusive at both ends, so text inserted next to the span does not take its click or
        // colour.
        builder.setSpan(clickableSpan, 13, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置部分文字点击事件
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#548aff"));  //设置文字的前景色
        builder.setSpan(span, 13, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(builder);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }

    /**
     * 未勾选知情书时的确认弹窗
     *
     * @param content
     * @param quxiao
     * @param queding
     */
    private void showBackDialog(String content, String quxiao, String queding) {
        // Shows the agreement prompt at a fixed 320 by 160 dp, centred, and not dismissed by
        // touching outside it.
        final Dialog dlg1 = new Dialog(this, R.style.dialog_cancle_order);
        View view = View.inflate(this, R.layout.activity_dialog_common, null);
        dlg1.setContentView(view);
        dlg1.setCanceledOnTouchOutside(false); //点击屏幕边缘空白处不消失
        Window window = dlg1.getWindow();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DisplayUtil.dip2px(this, 320); // 宽度
        lp.height = DisplayUtil.dip2px(this, 160); // 高度
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        // 获取布局中的控件
        TextView tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
        TextView tv_queding = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cotent = (TextView) view.findViewById(R.id.tv_cotent);
        tv_quxiao.setText(quxiao);
        tv_queding.setText(queding);
        tv_cotent.setText(content);
        // 设置Listener
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg1.dismiss();
            }
        });
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting only ticks the checkbox and closes the dialog; register() is not
                // called again from here.
                cb_check_box.setChecked(true);
                dlg1.dismiss();
            }
        });
        dlg1.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in setContentLayout so the destroyed screen stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any boolean event posted with tag "one" closes this screen whatever its value.
     */
    @Subscriber(tag = "one")
    public void isFinish(boolean isFinish) {
        finish();
    }

}
