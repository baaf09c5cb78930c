/*
 * Collects certificate photos, numbers and dates for one staff type, then registers and submits
 * them. Photos picked into four grids are compressed and uploaded as soon as they are chosen, and
 * each grid's returned server URLs are collected in its own list. On commit the form is checked
 * for the type, and the "json" extra is posted to the register endpoint. After register succeeds,
 * each non-empty URL group and the two ID card lists from the intent are posted as separate
 * certificate records. Two maps link picked paths to uploaded files and uploaded files to URLs, so
 * deleting or reselecting photos rebuilds the URL lists without uploading again. The flow ends
 * only when the record with file code 1153 is accepted.
 */
package com.brameria.hshhylyh.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.brameria.hshhylyh.util.NetUtil;
import com.brameria.hshhylyh.util.ProgressUtil;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.model.FirstAttestationLoginControl;
import com.brameria.hshhylyh.main.adapter.GridImageAdapter;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.main.bean.MeansBean;
import com.brameria.hshhylyh.main.bean.RegisterInfoBean;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.widget.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Third attestation step. It collects certificate photos, numbers and dates for the staff type
 * passed in the "type" extra. It then registers with the "json" extra from the previous step and
 * submits each certificate group. Grid N shows adapterListN, and imageListNew N holds the server
 * URLs of that grid's photos.
 */
public class AttestationThreeActivity extends BaseActivity {
    public View ll_left;
    public TextView tv_title;
    public RecyclerView recycle2;
    public SharedPrefHelper sharedp;
    public TextView tv_tv_worktime;
    public TextView book_lable_date1;
    public SoftApplication softApplication;
    @BindView(R.id.bt_commit)
    public Button bt_commit;
    private GridImageAdapter adapter;
    private GridImageAdapter adapter2;
    private GridImageAdapter adapter3;
    private GridImageAdapter adapter4;
    private List<String> card_list = new ArrayList<>();
    /**
     * Read from the "isFirst" extra and false when absent. When false, saved certificates are
     * loaded at start and submit takes its ids from the logged-in user; when true, nothing is
     * loaded and submit takes its ids from the register reply.
     */
    private boolean isFirst;
    /**
     * Request body sent unchanged to the register endpoint; this class never reads or edits it.
     */
    private String json;
    public RecyclerView recycler1, recycler3, recycle4;
    private TextView book_lable_1_star, book_input_1_star, book1_lable_2_star, certificate_time_star, certificate_endtime_star;
    //资格证编号、资格证发证日期控件显示隐藏
    private TextView book_lable_1, book_tip_1_star, tip3;
    private View book_lable_2;
    private EditText book_input_1, book_input_2;
    /**
     * Caps both the gallery selection and each grid adapter, so a grid holds at most six photos.
     */
    private static final int MAX_PHOTO = 6;
    /**
     * Server URLs per grid. The commit checks and submit read these lists, not the adapters, so
     * they must follow the grid contents through refillUrls and the upload responses.
     */
    private List<String> imageListNew1 = new ArrayList<>();
    private List<String> imageListNew2 = new ArrayList<>();
    private List<String> imageListNew3 = new ArrayList<>(), imageListNew4 = new ArrayList<>();
    /**
     * Photos shown per grid. onActivityResult replaces these fields with the picker result, while
     * getCertificate clears and refills them in place.
     */
    private List<LocalMedia> adapterList1 = new ArrayList<>();
    private List<LocalMedia> adapterList2 = new ArrayList<>();
    private List<LocalMedia> adapterList3 = new ArrayList<>();
    private List<LocalMedia> adapterList4 = new ArrayList<>();
    /**
     * Picked path -> file uploaded for it -> its server URL (a photo from the server is its own URL),
     * so that the URL lists follow the photos left in the grids.
     */
    private Map<String, String> uploadOf = new HashMap<>();
    /**
     * Maps an uploaded file path to the URL the server returned for it. upLoadPic fills it from a
     * parsed response and setNetImage maps server photos to themselves. refillUrls and
     * uploadHeader reach it through uploadOf.
     */
    private Map<String, String> urlOf = new HashMap<>();
    private int select_num;
    /**
     * Staff type from the "type" extra, 0 when absent. Type 1006 shows all four groups and both
     * practice dates. 1014 and 1017 make the first group optional, and every type other than 1006
     * hides grids 2 and 3, the second number and the practice dates.
     */
    private int type_code;
    private View book_tip_1_arrow;
    private View other_tip_1_arrow;
    private View other_tip_2, book_tip_2;
    private View other_tip_2_arrow, book_tip_2_arrow;//book_tip_2_arrow:执业证照说明按钮
    private TextView book_tip_2_star;
    /**
     * Parsed register reply. On a first pass submit reads the account and staff ids from it, and
     * the 1153 completion reads the login mobile and password from it.
     */
    private RegisterInfoBean mRegisterInfoBean;
    /**
     * Overwritten at the start of every submit call, from mRegisterInfoBean or from the logged-in
     * user.
     */
    private String staffid;
    private String accountid;
    private TextView book_tip_3_arrow;
    /**
     * Credential id from the intent, sent as credentialid with both ID card groups.
     */
    private String idCard;
    /**
     * Image lists from the intent, submitted as groups 1151 and 1153. Either may be null, which
     * skips its submit.
     */
    private ArrayList<String> idCardListTrue;
    private ArrayList<String> idCardListFalse;
    /**
     * Each of these dates stays empty until it is picked or loaded, and then holds a yyyy-MM-dd
     * string. An empty value is what the commit checks treat as not chosen.
     */
    private String begin_time = "";//首次获得执业证日期
    private String certificateEndTime = "";//执业证失效日期
    private String qualificationTime = "";//资格证发证日期
    private TextView certificate_time_tv, certificate_endtime_tv, certificate_endtime, certificate_time;//发证时间、截止日期

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attestation_three_new);
    }

    /**
     * Looks up the views by id and sends the date fields and help arrows to onClickEvent.
     * other_tip_1_arrow and book_tip_3_arrow use the same id, so their clicks reach the
     * book_tip_3_arrow case.
     */
    private void findView() {
        ll_left = findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recycler1 = (RecyclerView) findViewById(R.id.recycler1);
        recycle2 = (RecyclerView) findViewById(R.id.recycle2);
        recycler3 = (RecyclerView) findViewById(R.id.recycler3);
        recycle4 = (RecyclerView) findViewById(R.id.recycler4);
        book_lable_1_star = (TextView) findViewById(R.id.book_lable_1_star);
        book_input_1_star = (TextView) findViewById(R.id.book_input_1_star);
        tv_tv_worktime = (TextView) findViewById(R.id.tv_tv_worktime);
        book_lable_date1 = (TextView) findViewById(R.id.book_lable_date1);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        //资格证照说明按钮
        book_tip_1_arrow = findViewById(R.id.book_tip_1_arrow);
        book_tip_2 = findViewById(R.id.book_tip_2);
        book_tip_2_arrow = findViewById(R.id.book_tip_2_arrow);
        other_tip_1_arrow = findViewById(R.id.book_tip_3_arrow);
        other_tip_2 = findViewById(R.id.other_tip_2);
        tip3 = (TextView) findViewById(R.id.tip2);
        book_tip_3_arrow = (TextView) findViewById(R.id.book_tip_3_arrow);
        other_tip_2_arrow = findViewById(R.id.other_tip_2_arrow);
        book_lable_1 = (TextView) findViewById(R.id.book_lable_1);
        book_lable_2 = findViewById(R.id.book_lable_2);
        book1_lable_2_star = (TextView) findViewById(R.id.book1_lable_2_star);
        book_tip_1_star = (TextView) findViewById(R.id.book_tip_1_star);
        book_input_1 = (EditText) findViewById(R.id.book_input_1);
        book_input_2 = (EditText) findViewById(R.id.book_input_2);
        certificate_time_star = (TextView) findViewById(R.id.tv_x7);
        certificate_time_tv = (TextView) findViewById(R.id.date_tip);
        // Same id as tv_tv_worktime, so hiding certificate_time hides the begin-date field.
        certificate_time = (TextView) findViewById(R.id.tv_tv_worktime);
        book_tip_2_star = (TextView) findViewById(R.id.book_tip_2_star);//执业证照说明前面的星星
        certificate_endtime_star = (TextView) findViewById(R.id.book_lable_2_outdate_star);
        certificate_endtime_tv = (TextView) findViewById(R.id.book_lable_2_outdate_tv);
        certificate_endtime = (TextView) findViewById(R.id.book_lable_2_outdate);
        tv_tv_worktime.setOnClickListener(this);
        certificate_endtime.setOnClickListener(this);
        book_lable_date1.setOnClickListener(this);
        book_tip_1_arrow.setOnClickListener(this);
        book_tip_2_arrow.setOnClickListener(this);
        other_tip_1_arrow.setOnClickListener(this);
        other_tip_2_arrow.setOnClickListener(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        EventBus.getDefault().register(this);
        // findView has to run before the visibility changes below, because they use the views it
        // finds.
        findView();
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        json = getIntent().getStringExtra("json");
        type_code = getIntent().getIntExtra("type", 0);
        idCardListTrue = getIntent().getStringArrayListExtra("idCardListTrue");
        idCardListFalse = getIntent().getStringArrayListExtra("idCardListFalse");
        idCard = getIntent().getStringExtra("idCard");
        Log.i("attestlog", "=======idCardListTrue========" + idCardListTrue + "=========idCardListFalse==========" + idCardListFalse);
        ll_left.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
        // Only a returning user has saved certificates; getCertificate fills the grids, numbers
        // and dates from the server reply.
        if (!isFirst) {
            getCertificate();
        }
        // The empty 1006 branch leaves every field visible. For 1014 and 1017 only the stars
        // marking the first group as required are hidden, matching the commit and register checks
        // that skip that group for these types.
        if (type_code == 1006) {

        } else if (type_code == 1017 || type_code == 1014) {
            book_tip_1_star.setVisibility(View.GONE);
            book_input_1_star.setVisibility(View.GONE);
            book_lable_1_star.setVisibility(View.GONE);

        }
        // For any type other than 1006, the practice-certificate fields are hidden: grids 2 and 3,
        // the second number, both practice dates and their help. Grid 4 stays visible, and
        // register submits it as group 1701 for these types.
        if (type_code != 1006) {
            recycle2.setVisibility(View.GONE);
            book_tip_2.setVisibility(View.GONE);
            book_tip_2_arrow.setVisibility(View.GONE);
            recycler3.setVisibility(View.GONE);
            tip3.setVisibility(View.GONE);
            book_tip_3_arrow.setVisibility(View.GONE);
            book_lable_1.setText("执业资格证编号：");
            book1_lable_2_star.setVisibility(View.GONE);
            book_lable_2.setVisibility(View.GONE);
            book_input_2.setVisibility(View.GONE);
            certificate_time_star.setVisibility(View.GONE);
            certificate_time_tv.setVisibility(View.GONE);
            certificate_time.setVisibility(View.GONE);
            certificate_endtime_star.setVisibility(View.GONE);
            certificate_endtime_tv.setVisibility(View.GONE);
            certificate_endtime.setVisibility(View.GONE);
            book_tip_2_star.setVisibility(View.GONE);

        }
    }

    @Override
    public void initView() {
        sharedp = SharedPrefHelper.getInstance();
        softApplication = SoftApplication.softApplication;
        tv_title.setText("安康认证");
    }

    @Override
    public void dealLogicAfterInitView() {
        initWidget();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.bt_commit:
                // Checks run in order and stop at the first missing item with a toast; register
                // then checks the certificate numbers. Grid 1 is counted through imageListNew1, so
                // a photo whose upload has not answered yet does not count. Example: type 1006
                // with URLs in grids 1 and 2, a qualification date and a begin date, but no expiry
                // date, stops at the expiry toast.
                if (imageListNew1.size() < 1&&(type_code!=1014&&type_code!=1017)) {
                    ToastUtil.showToast(this, "请上传资格证书图片");
                    break;
                }
                if (imageListNew2.size() < 1 && type_code == 1006) {
                    ToastUtil.showToast(this, "请上传执业证书图片");
                    break;
                }
                // The qualification date is required for every type except 1014 and 1017.
                if (type_code != 1014 && type_code != 1017) {
                    if (!StringUtil.isNotNull(qualificationTime)) {
                        ToastUtil.showToast(this, "请选择资格证书发证日期");
                        break;
                    }
                }

                // Only type 1006 asks for the begin date and the expiry date.
                if (type_code == 1006) {
                    if (!StringUtil.isNotNull(begin_time)) {
                        ToastUtil.showToast(this, "请选择首次获得执业证的日期");
                        break;
                    }
                    if (!StringUtil.isNotNull(certificateEndTime)) {
                        ToastUtil.showToast(this, "请选择执业证失效日期");
                        break;
                    }
                }
                register();
                break;
            case R.id.other_tip_2_arrow:
                DialogUtils.showServiceDialog(AttestationThreeActivity.this, R.drawable.hs_xp, type_code);
                break;
            // Each date field hides the keyboard and then opens a picker bounded as in its set
            // method. The picked value goes into the field that the commit checks read.
            case R.id.tv_tv_worktime:
                hideKeyboard();
                setBeginTime();
                break;
            case R.id.book_lable_2_outdate:
                hideKeyboard();
                setZhiyeOutTime();
                break;
            case R.id.book_lable_date1:
                hideKeyboard();
                setZigeTime();
                break;
            case R.id.book_tip_1_arrow:
                // The help image for the qualification certificate depends on the type. 1015, 1013
                // and 1012 each have their own image, and every other type shares one.
                if (type_code == 1015) {//康复治疗
                    DialogUtils.showServiceDialog(AttestationThreeActivity.this, R.drawable.hs_kangfuzl_zg, type_code);
                } else if (type_code == 1013) {
                    DialogUtils.showServiceDialog(AttestationThreeActivity.this, R.drawable.hs_yuers_zgz, type_code);
                } else if (type_code == 1012) {
                    DialogUtils.showServiceDialog(AttestationThreeActivity.this, R.drawable.hg_zgz, type_code);
                } else {
                    DialogUtils.showServiceDialog(AttestationThreeActivity.this, R.drawable.hs_zgz, type_code);
                }
                break;
            case R.id.book_tip_2_arrow://执业证照
                DialogUtils.showServiceDialog(AttestationThreeActivity.this, R.drawable.hs_zyz, type_code);
                break;
            case R.id.book_tip_3_arrow://证书拍摄说明
                DialogUtils.showServiceDialog(AttestationThreeActivity.this, R.drawable.hs_xp, type_code);

                break;
            default:
                break;
        }
    }

    /**
     * Builds the four two-column grids over adapterList1 to 4, each capped at MAX_PHOTO. Each grid
     * gets its own add listener, which fixes the picker request code and so the upload code for
     * that grid.
     */
    private void initWidget() {

        card_list.add("");
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recycler1.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener, 1);
        adapter.setList(adapterList1);
        adapter.setSelectMax(MAX_PHOTO);
        recycler1.setAdapter(adapter);

        FullyGridLayoutManager manager1 = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recycle2.setLayoutManager(manager1);
        adapter2 = new GridImageAdapter(this, onAddPicClickListener_offices, 2);
        adapter2.setList(adapterList2);
        adapter2.setSelectMax(MAX_PHOTO);
        recycle2.setAdapter(adapter2);

        FullyGridLayoutManager manager2 = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recycler3.setLayoutManager(manager2);
        adapter3 = new GridImageAdapter(this, onAddPicClickListener_bd, 3);
        adapter3.setList(adapterList3);
        adapter3.setSelectMax(MAX_PHOTO);
        recycler3.setAdapter(adapter3);

        FullyGridLayoutManager manager3 = new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recycle4.setLayoutManager(manager3);
        adapter4 = new GridImageAdapter(this, onAddPicClickListener_qk, 4);
        adapter4.setList(adapterList4);
        adapter4.setSelectMax(MAX_PHOTO);
        recycle4.setAdapter(adapter4);

        // After a delete, the URL list is rebuilt from the list this adapter was given, using the
        // two maps. The removed photo's URL drops out of the submission, and the remaining URLs
        // come out in grid order.
        adapter.setDeletedeListenerr(new GridImageAdapter.DeletedeListener() {
            @Override
            public void delete(int position) {
                refillUrls(adapterList1, imageListNew1);
            }
        });
        adapter2.setDeletedeListenerr(new GridImageAdapter.DeletedeListener() {
            @Override
            public void delete(int position) {
                Log.i("attestlog", "=========删除照片成功==资格证职称页======"+adapter2.list.size());
                refillUrls(adapterList2, imageListNew2);
            }
        });

        adapter3.setDeletedeListenerr(new GridImageAdapter.DeletedeListener() {
            @Override
            public void delete(int position) {
                Log.i("attestlog", "=========删除照片成功==部队护士专享======"+adapter3.list.size());
                refillUrls(adapterList3, imageListNew3);
            }
        });
        adapter4.setDeletedeListenerr(new GridImageAdapter.DeletedeListener() {
            @Override
            public void delete(int position) {
                refillUrls(adapterList4, imageListNew4);
            }
        });
    }

    /**
     * Shows a permission explanation dialog, then requests storage access. The dialog is dismissed
     * when the answer comes. A grant opens the picker for grid 1 with
     * PictureConfig.CHOOSE_REQUEST, and a denial shows a toast. The other three listeners differ
     * only in request code and list.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            Dialog permissionDialog = DialogUtil.showPermissionDialog(AttestationThreeActivity.this, getString(R.string.permission_phone));
            RxPermissions rxPermission = new RxPermissions(AttestationThreeActivity.this);
            // requestEach emits one result per named permission; with one permission here, accept
            // runs once per tap.
            rxPermission.requestEach("android.permission.WRITE_EXTERNAL_STORAGE")//设置Manifest权限
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            permissionDialog.dismiss();
                            if (permission.granted) {//同意权限
                                addPic(PictureConfig.CHOOSE_REQUEST, adapterList1);
                            } else {
                                Toast.makeText(AttestationThreeActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    };
    /**
     * Grid 3 listener: opens the picker with CHOOSE_REQUEST_ZIGE, so its results upload with code
     * 3.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener_bd = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            Dialog permissionDialog = DialogUtil.showPermissionDialog(AttestationThreeActivity.this, getString(R.string.permission_phone));
            RxPermissions rxPermission = new RxPermissions(AttestationThreeActivity.this);
            rxPermission.requestEach("android.permission.WRITE_EXTERNAL_STORAGE")//设置Manifest权限
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            permissionDialog.dismiss();
                            if (permission.granted) {//同意权限
                                addPic(CHOOSE_REQUEST_ZIGE, adapterList3);
                            } else {
                                Toast.makeText(AttestationThreeActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    };
    /**
     * Grid 2 listener: opens the picker with CHOOSE_REQUEST_OFFICES, so its results upload with
     * code 2.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener_offices = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            Dialog permissionDialog = DialogUtil.showPermissionDialog(AttestationThreeActivity.this, getString(R.string.permission_phone));
            RxPermissions rxPermission = new RxPermissions(AttestationThreeActivity.this);
            rxPermission.requestEach("android.permission.WRITE_EXTERNAL_STORAGE")//设置Manifest权限
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            permissionDialog.dismiss();
                            if (permission.granted) {//同意权限
                                addPic(CHOOSE_REQUEST_OFFICES, adapterList2);
                            } else {
                                Toast.makeText(AttestationThreeActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    };
    /**
     * Grid 4 listener: opens the picker with CHOOSE_REQUEST_QK, so its results upload with code 4.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener_qk = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            Dialog permissionDialog = DialogUtil.showPermissionDialog(AttestationThreeActivity.this, getString(R.string.permission_phone));
            RxPermissions rxPermission = new RxPermissions(AttestationThreeActivity.this);
            rxPermission.requestEach("android.permission.WRITE_EXTERNAL_STORAGE")//设置Manifest权限
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) {
                            permissionDialog.dismiss();
                            if (permission.granted) {//同意权限
                                addPic(CHOOSE_REQUEST_QK, adapterList4);
                            } else {
                                Toast.makeText(AttestationThreeActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    };

    /**
     * Opens the gallery for images only, without the camera, for one to MAX_PHOTO picks, with the
     * grid's current photos preselected. The whole selection comes back to onActivityResult under
     * requestCode. Because the current photos are preselected, the result can replace the grid
     * list without losing earlier photos.
     */
    private void addPic(int requestCode, List<LocalMedia> list) {
        // 进入相册
        PictureSelector.create(AttestationThreeActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .maxSelectNum(MAX_PHOTO)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .selectionMedia(list)
                .compress(true)
                .forResult(requestCode);
    }

    public static final int CHOOSE_REQUEST_OFFICES = 189;
    /**
     * Go by the code, not the names: 189 is the second grid (adapterList2, upload code 2) and 190
     * is the third grid (adapterList3, upload code 3).
     */
    public static final int CHOOSE_REQUEST_ZIGE = 190;
    /**
     * Request code for grid 4 (adapterList4); its results upload with code 4.
     */
    public static final int CHOOSE_REQUEST_QK = 191;//其他资质

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code, which leaves the grids and URL lists
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Only the first grid opens the picker with this code.
                adapterList1 = PictureSelector.obtainMultipleResult(data);
                // The picker returns the whole selection, including items pre-selected through
                // selectionMedia. So the URL list keeps the URLs of the photos already on the
                // server, and the others are compressed and uploaded.
                refillUrls(adapterList1, imageListNew1);
                adapter.setList(adapterList1);
                adapter.notifyDataSetChanged();

                // Every path in the new selection goes to uploadHeader, which returns at once for
                // photos that already have a URL. Example: grid 1 holds server photo A and the
                // user adds B, so the result is [A, B]. refillUrls keeps [A], A is skipped, and B
                // is compressed and uploaded. B's URL U is appended when its response arrives,
                // giving [A, U].
                for (int i = 0; i < adapterList1.size(); i++) {
                    uploadHeader(adapterList1.get(i).getPath(), 1);
                }
            } else if (requestCode == CHOOSE_REQUEST_OFFICES) {
                // Same steps for grid 2, uploading with code 2.
                adapterList2 = PictureSelector.obtainMultipleResult(data);
                refillUrls(adapterList2, imageListNew2);
                adapter2.setList(adapterList2);
                adapter2.notifyDataSetChanged();

                for (int i = 0; i < adapterList2.size(); i++) {
                    uploadHeader(adapterList2.get(i).getPath(), 2);
                }
            } else if (requestCode == CHOOSE_REQUEST_ZIGE) {
                // Same steps for grid 3, uploading with code 3.
                adapterList3 = PictureSelector.obtainMultipleResult(data);
                refillUrls(adapterList3, imageListNew3);
                adapter3.setList(adapterList3);
                adapter3.notifyDataSetChanged();
                for (int i = 0; i < adapterList3.size(); i++) {
                    uploadHeader(adapterList3.get(i).getPath(), 3);
                }
            } else if (requestCode == CHOOSE_REQUEST_QK) {
                // Same steps for grid 4, uploading with code 4.
                adapterList4 = PictureSelector.obtainMultipleResult(data);
                refillUrls(adapterList4, imageListNew4);
                adapter4.setList(adapterList4);
                adapter4.notifyDataSetChanged();
                for (int i = 0; i < adapterList4.size(); i++) {
                    uploadHeader(adapterList4.get(i).getPath(), 4);
                }
            }
        }
    }

    /**
     * Each image is compressed before upload. On a compression error the original file is uploaded
     * instead. An image that already has a server URL is not uploaded again.
     */
    public void uploadHeader(String path, final int code) {
        // For a path never seen, uploadOf.get returns null, and HashMap.get(null) finds nothing
        // because no null key is stored here, so the photo goes on to upload. A photo loaded from
        // the server maps to itself in both maps and returns here.
        if (urlOf.get(uploadOf.get(path)) != null) {
            return;
        }
        // Luban compresses in the background. Its listener records which file is uploaded for the
        // original path before starting the upload, so refillUrls and the check above can find
        // that file later.
        Luban.with(this)
                .load(path)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后上传压缩后的图片文件
                        String fileCompressPath = file.getAbsolutePath();
                        Log.i("attestlog", "=======onSuccess======" + fileCompressPath);
                        uploadOf.put(path, fileCompressPath);
                        upLoadPic(fileCompressPath, code);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If compression fails, the original file is uploaded instead and the path
                        // maps to itself.
                        uploadOf.put(path, path);
                        upLoadPic(path, code);
                    }
                }).launch();
    }

    public void upLoadPic(final String path, final int code) {
        // Called once per file; the dialog is dismissed in onResponse or onFailure.
        showProgressDialog();
        // Multipart body with one part named file. Its filename is the full local path and its
        // content is the raw file bytes.
        String runUrl = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/uploadFile";
        File file = new File(path);
        MediaType mediaType = MediaType.parse("multipart/form-data");
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(mediaType)
                .addFormDataPart("file", path, fileBody)
                .build();
        final Request request = new Request.Builder()
                .post(requestBody)
                .url(runUrl)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread. The dialog, the toast and the
        // URL list changes are therefore posted back to the main thread with runOnUiThread.
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("attestlog", "------上传图片接口失败-2-----===");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        Toast.makeText(AttestationThreeActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the worker thread, and only the resulting string is passed
                // to the main thread.
                final String responseBody = NetUtil.bodyOf(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismissProgressDialog();
                            final CommonBean mBean = GsonUtil.getGsonInfo().fromJson(responseBody, CommonBean.class);
                            Log.i("attestlog", "------上传图片接口---成功----===" + responseBody);
                            // The URL is stored under the uploaded file path, the same value
                            // uploadHeader put in uploadOf. It is appended to the grid's list in
                            // response order, which can differ from grid order until the next
                            // refillUrls.
                            urlOf.put(path, mBean.data);
                            if (code == 1) {
                                imageListNew1.add(mBean.data);
                            } else if (code == 2) {
                                imageListNew2.add(mBean.data);
                            } else if (code == 3) {
                                imageListNew3.add(mBean.data);
                            } else if (code == 4) {
                                imageListNew4.add(mBean.data);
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
     * Posts one certificate record: a file code, its list of image URLs, an optional credential
     * id, the dates for the staff type and an end tag. On a first pass the account and staff ids
     * come from the register reply, so register must have succeeded before this runs. Otherwise
     * they come from the logged-in user.
     */
    private void submit(final String filecode, final String endTag, final List<String> specialityFiles, String idCard) {
        String runUrl = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/uploadCertificate";
        try {
            if (isFirst) {
                accountid = mRegisterInfoBean.data.accountid;
                staffid = mRegisterInfoBean.data.staffid;
            } else {
                accountid = SoftApplication.softApplication.getUserInfo().accountid;
                staffid = SoftApplication.softApplication.getUserInfo().staffid;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accountid", accountid);
            jsonObject.put("staffid", staffid);
            jsonObject.put("stafftype", type_code);
            // credentialid is left out when the id is empty, as for groups 9001 and 9002 and for
            // grid 4 outside type 1006.
            if (!StringUtil.isEmpty(idCard)) {
                jsonObject.put("credentialid", idCard);
            }
            jsonObject.put("filecode", filecode);
            jsonObject.put("files", specialityFiles);
            // Type 1006 sends the begin and expiry dates as certificateTime and certificateEndTime
            // and the qualification date under its own key. Other types have no practice dates and
            // send the qualification date as certificateTime, which is where getCertificate reads
            // it back for them.
            if (type_code == 1006) {
                if (!StringUtil.isEmpty(begin_time)) {
                    jsonObject.put("certificateTime", begin_time);
                }
                if (!StringUtil.isEmpty(certificateEndTime)) {
                    jsonObject.put("certificateEndTime", certificateEndTime);
                }
                jsonObject.put("qualificationTime", qualificationTime);
            } else {
                jsonObject.put("certificateTime", qualificationTime);
            }
            // register passes "1" only with group 1153 and "0" with every other group.
            jsonObject.put("endTag", endTag);
            NetExecutor.getInstance().jsonRequestPost(runUrl, null, jsonObject.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    // The shared progress dialog is dismissed on every answer, including a success
                    // for a group that does not end the flow.
                    ProgressUtil.dismissProgressDialog();
                    if (response == null || response.getExtra() == null) {
                        return;
                    } else {
                        String string = (String) response.getExtra();
                       CommonBean bean = GsonUtil.getGsonInfo().fromJson(string, CommonBean.class);
                        if (bean.code == 0) {
                            // Only a success for group 1153 moves on. After 100 ms, a first pass
                            // hands the mobile and password from the register reply to
                            // FirstAttestationLoginControl. Otherwise true is posted on EventBus
                            // under the tags one and two, and the screen closes.
                            if (filecode.equals("1153")) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFirst) {
                                            new FirstAttestationLoginControl().Newlogin(AttestationThreeActivity.this, mRegisterInfoBean.data.resultdata.mobile, mRegisterInfoBean.data.resultdata.password);
                                        } else {
                                            EventBus.getDefault().post(true, "one");
                                            EventBus.getDefault().post(true, "two");
                                            finish();
                                        }
                                    }
                                }, 100);
                            }
                        } else {
                            //提交失败
                            dismissProgressDialog();
                            if (!StringUtil.isEmpty(bean.message)) {
                                ToastUtil.showToast(AttestationThreeActivity.this, bean.message);
                            } else {
                                // With no server message, the toast shows the file code, which
                                // names the group that failed.
                                ToastUtil.showToast(AttestationThreeActivity.this, filecode);
                            }
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    dismissProgressDialog();
                    Toast.makeText(AttestationThreeActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // An exception while building or handling the request is printed, and no toast is
            // shown. One example is a missing data object in the register reply.
            e.printStackTrace();
        }
    }

    /**
     * Checks the certificate numbers for the type, posts the json extra to the register endpoint,
     * and on success starts one submit per non-empty group. Type 1006 needs both numbers, 1015
     * needs the first, 1014 and 1017 need none, and any other type needs the first. The character
     * check runs only for 1006 and 1015.
     */
    private void register() {
        //资格证证书编号
        String zigeCode = book_input_1.getText().toString();
        //执业证书编号
        String zhiyeCode = book_input_2.getText().toString();

        if (type_code == 1006) {
            if (TextUtils.isEmpty(zigeCode)) {
                ToastUtil.showToast(AttestationThreeActivity.this, "资格证书编号不能为空");
                return;
            }
            if (TextUtils.isEmpty(zhiyeCode)) {
                ToastUtil.showToast(AttestationThreeActivity.this, "执业证书编号不能为空");
                return;
            }
            // Each character must be an ASCII digit (48 to 57), a lowercase letter (97 to 122) or
            // an uppercase letter (65 to 90). Any other character, such as a space or a hyphen,
            // rejects the number and stops register before any request is made.
            for (int i = 0; i < zigeCode.length(); i++) {
                char c = zigeCode.charAt(i);
                if (!((c >= 48 && c <= 57) || (c >= 97 && c <= 122) || (c >= 65 && c <= 90))) {
                    ToastUtil.showToast(AttestationThreeActivity.this, "请输入正确的资格证书编号");
                    return;
                }
            }
            if (zhiyeCode != null && zhiyeCode.length() > 0) {
                for (int i = 0; i < zhiyeCode.length(); i++) {
                    char c = zhiyeCode.charAt(i);
                    if (!((c >= 48 && c <= 57) || (c >= 97 && c <= 122) || (c >= 65 && c <= 90))) {
                        ToastUtil.showToast(AttestationThreeActivity.this, "请输入正确的执业证书编号");
                        return;
                    }
                }
            }
        } else if (type_code == 1015) {//康复治疗
            if (TextUtils.isEmpty(zigeCode)) {
                ToastUtil.showToast(AttestationThreeActivity.this, "资格证书编号不能为空");
                return;
            }
            for (int i = 0; i < zigeCode.length(); i++) {
                char c = zigeCode.charAt(i);
                if (!((c >= 48 && c <= 57) || (c >= 97 && c <= 122) || (c >= 65 && c <= 90))) {
                    ToastUtil.showToast(AttestationThreeActivity.this, "请输入正确的资格证书编号");
                    return;
                }
            }
        } else {
            if (type_code == 1014 || type_code == 1017) {
                // 资格证编号可不填，资格证不是必须上传的
            } else {
                if (TextUtils.isEmpty(zigeCode)) {
                    ToastUtil.showToast(AttestationThreeActivity.this, "资格证书编号不能为空");
                    return;
                }
            }
        }
        // The dialog shown here stays up through the submit calls, and each submit answer
        // dismisses it.
        showProgressDialog("正在提交...");
        String runUrl = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/register";
        NetExecutor.getInstance().jsonRequestPost(runUrl, null, json, 0, "", null, new NetResponseListener() {
            @Override
            public void onNetResponse(BaseNetResponse response) {
                if (response == null || response.getExtra() == null) {
                    dismissProgressDialog();
                    return;
                } else {
                    String string = (String) response.getExtra();
                    // Kept in a field because submit and the 1153 completion read it later.
                    mRegisterInfoBean = GsonUtil.getGsonInfo().fromJson(string, RegisterInfoBean.class);
                    //注册成功
                    if (mRegisterInfoBean.code == 0) {
                        // Type 1006 sends grid 1 as 1149 with the first number, grid 2 as 1701
                        // with the second number, and grid 3 and grid 4 as 9001 and 9002 without
                        // an id. Other types send grid 1 as 1149 and grid 4 as 1701, the same
                        // mapping getCertificate uses to load 1701 into grid 4 for them. Empty
                        // groups are skipped.
                        if (type_code == 1006) {
                            if (imageListNew1.size() > 0) {
                                submit("1149", "0", imageListNew1, zigeCode);
                            }

                            if (imageListNew2.size() > 0) {
                                submit("1701", "0", imageListNew2, zhiyeCode);
                            }
                            if (imageListNew3.size() > 0) {
                                submit("9001", "0", imageListNew3, "");
                            }
                            if (imageListNew4.size() > 0) {
                                submit("9002", "0", imageListNew4, "");
                            }
                        } else {
                            if (imageListNew1.size() > 0) {
                                submit("1149", "0", imageListNew1, zigeCode);
                            }
                            if (imageListNew4.size() > 0) {
                                submit("1701", "0", imageListNew4, "");
                            }
                        }
                        // Example: type 1012 with two grid-1 photos, one grid-4 photo and both ID
                        // lists non-empty sends 1149, 1701 and 1151 at once and 1153 about 200 ms
                        // later. Only the 1153 answer leads on to completion, so without a 1153
                        // group none of these answers finishes the screen.
                        if (idCardListTrue != null && idCardListTrue.size() > 0) {
                            submit("1151", "0", idCardListTrue, idCard);
                        }
                        if (idCardListFalse != null && idCardListFalse.size() > 0) {
                            // The delay starts the 1153 request after the other requests have been
                            // started above.
                            new Handler().postDelayed(new Runnable(){
                                @Override
                                public void run() {
                                    submit("1153", "1", idCardListFalse, idCard);
                                }
                            }, 200);

                        }
                    } else {
                        //提交失败
                        dismissProgressDialog();
                        ToastUtil.showToast(AttestationThreeActivity.this, mRegisterInfoBean.message);
                    }
                }
            }

            @Override
            public void onNetError(BaseNetResponse response) {
                dismissProgressDialog();
                Toast.makeText(AttestationThreeActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads the saved certificate groups for the logged-in staff id and this type and fills the
     * form from them. Group 1149 fills grid 1, the first number and the qualification date. Group
     * 1701 fills the practice dates, plus grid 2 and the second number for 1006 or grid 4 for
     * other types. Group 9001 fills grid 3 and group 9002 fills grid 4.
     */
    private void getCertificate() {
        showProgressDialog();
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/getCertificate";
        try {
            Map map = new HashMap<>();
            map.put("staffid", SoftApplication.softApplication.getUserInfo().staffid);
            // The form parameters are strings, so the int type is turned into text.
            map.put("staffType", type_code + "");
            NetExecutor.getInstance().formRequest(0, url, null, map, 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    dismissProgressDialog();
                    if (response == null || response.getExtra() == null) {
                        return;
                    } else {
                        String string = (String) response.getExtra();
                        MeansBean mBean = GsonUtil.getGsonInfo().fromJson(string, MeansBean.class);
                        if (mBean.code == 0) {
                            if (mBean.data != null && mBean.data.size() > 0) {
                                List<MeansBean.DataBean> data = mBean.data;
                                for (int i = 0; i < data.size(); i++) {
                                    MeansBean.DataBean bean = data.get(i);
                                    int filecode = bean.filecode;
                                    List<String> filepaths = bean.filepaths;
                                    if (filecode == 1149) {
                                        // For 1006 the qualification date comes back as
                                        // qualificationCertificateTime. Other types saved it as
                                        // certificateTime, as submit sends it for them.
                                        String certificateTime = bean.qualificationCertificateTime;
                                        if (type_code != 1006) {
                                            certificateTime = bean.certificateTime;
                                        }
                                        if (StringUtil.isNotNull(certificateTime)) {
                                            qualificationTime = certificateTime;
                                            book_lable_date1.setText(certificateTime);
                                            // Dark text marks a filled field, as the pickers do
                                            // after a selection.
                                            book_lable_date1.setTextColor(Color.parseColor("#ff333333"));
                                        }
                                        book_input_1.setText(bean.credentialid);
                                        // The lists are cleared in place so a reload does not
                                        // duplicate photos. setNetImage then adds each path as
                                        // both item and URL and records it in the maps, so
                                        // uploadHeader skips it.
                                        adapterList1.clear();
                                        imageListNew1.clear();
                                        setNetImage(filepaths, adapterList1, imageListNew1, adapter);
                                        Log.i("attestlog", "imageListOld1 get = " + imageListNew1.size());
                                    } else if (filecode == 1701) {
                                        String certificateTime = bean.certificateTime;
                                        if (StringUtil.isNotNull(certificateTime)) {
                                            begin_time = certificateTime;
                                            tv_tv_worktime.setText(certificateTime);
                                            tv_tv_worktime.setTextColor(Color.parseColor("#ff333333"));
                                        }
                                        String certificateEndTime = bean.certificateEndTime;
                                        if (StringUtil.isNotNull(certificateEndTime)) {
                                            // A local variable of the same name hides the field
                                            // here, so the field is reached through the outer
                                            // instance.
                                            AttestationThreeActivity.this.certificateEndTime = certificateEndTime;
                                            certificate_endtime.setText(AttestationThreeActivity.this.certificateEndTime);
                                            certificate_endtime.setTextColor(Color.parseColor("#ff333333"));
                                        }
                                        if (type_code == 1006) {
                                            book_input_2.setText(bean.credentialid);
                                            adapterList2.clear();
                                            imageListNew2.clear();
                                            setNetImage(filepaths, adapterList2, imageListNew2, adapter2);
                                        } else {
                                            adapterList4.clear();
                                            imageListNew4.clear();
                                            setNetImage(filepaths, adapterList4, imageListNew4, adapter4);
                                        }
                                    } else if (filecode == 9001) {
                                        adapterList3.clear();
                                        imageListNew3.clear();
                                        setNetImage(filepaths, adapterList3, imageListNew3, adapter3);
                                    } else if (filecode == 9002) {
                                        adapterList4.clear();
                                        imageListNew4.clear();
                                        setNetImage(filepaths, adapterList4, imageListNew4, adapter4);
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showToast(AttestationThreeActivity.this, mBean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    dismissProgressDialog();
                    Toast.makeText(AttestationThreeActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Items loaded from the server use the remote path as both path and compress path, and as their
     * own URL. Empty paths are skipped in both lists, and a null or empty list only refreshes the grid.
     */
    private void setNetImage(List<String> imageListOld, List<LocalMedia> adapterList, List<String> imageListNew, GridImageAdapter adapter) {
        if (imageListOld != null && imageListOld.size() > 0) {
            for (int i = 0; i < imageListOld.size(); i++) {
                String path = imageListOld.get(i);
                if (!StringUtil.isEmpty(path)) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setCompressPath(path);
                    localMedia.setPath(path);
                    adapterList.add(localMedia);
                    imageListNew.add(path);
                    // A server photo's path maps to itself in both maps, so both lookups in
                    // refillUrls and uploadHeader return the path itself as its URL.
                    uploadOf.put(path, path);
                    urlOf.put(path, path);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Refills urls with the server URLs of the grid's photos; a photo still uploading adds its own when it answers. */
    private void refillUrls(List<LocalMedia> grid, List<String> urls) {
        // Clearing first and then walking the grid keeps the URLs in grid order and drops those of
        // removed photos. Example: grid [A, B, C], where C's upload has not answered, gives [urlA,
        // urlB]; C's URL is appended when its response arrives.
        urls.clear();
        for (LocalMedia media : grid) {
            // A path that was never uploaded or loaded gives null from uploadOf, and looking up
            // null in urlOf also gives null, so that photo adds nothing.
            String url = urlOf.get(uploadOf.get(media.getPath()));
            if (url != null) {
                urls.add(url);
            }
        }
    }

    /**
     * Picker for the qualification date, showing year, month and day only. The range runs from the
     * first day of 1900 to today, and the picker opens on today. Calendar months count from 0.
     */
    private void setZigeTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1900, 0, 1);
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(AttestationThreeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                book_lable_date1.setTextColor(Color.parseColor("#ff333333"));
                qualificationTime = getTime(date);
                book_lable_date1.setText(qualificationTime);
            }
        });
        TimePickerView pvTime = timePickerBuilder.setDate(Calendar.getInstance())
                .setRangDate(calendar, Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.show();
    }

    /**
     * The expiry date may lie in the future, so its range runs up to the first day of 2100 instead
     * of stopping at today.
     */
    private void setZhiyeOutTime() {
        Calendar calendar = Calendar.getInstance();//起始日期
        Calendar calendar2 = Calendar.getInstance();//截止日期
        calendar.set(1900, 0, 1);
        calendar2.set(2100, 0, 1);
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(AttestationThreeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                certificate_endtime.setTextColor(Color.parseColor("#ff333333"));
                certificateEndTime = getTime(date);
                certificate_endtime.setText(certificateEndTime);
            }
        });
        TimePickerView pvTime = timePickerBuilder.setDate(Calendar.getInstance())
                .setRangDate(calendar, calendar2)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.show();
    }

    //首次获证时间设置
    private void setBeginTime() {
        // Picker for the begin date, with the same bounds and fields as the qualification date
        // picker.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1900, 0, 1);
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(AttestationThreeActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_tv_worktime.setTextColor(Color.parseColor("#ff333333"));
                begin_time = getTime(date);
                tv_tv_worktime.setText(begin_time);
            }
        });
        TimePickerView pvTime = timePickerBuilder.setDate(Calendar.getInstance())
                .setRangDate(calendar, Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.show();
    }

    /**
     * Formats the day as a four-digit year, a two-digit month and a two-digit day joined by
     * hyphens. This is the text the date fields show and the value submit sends.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
