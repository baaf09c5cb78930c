/*
 * Second registration step. It collects the ID number and one photo of each ID card side,
 * compresses and uploads each chosen photo, and lets the user move on only after that. Two
 * GridImageAdapter grids hold the local images, while idCardListTrue and idCardListFalse hold the
 * server paths returned for them. next() checks the path lists, not the grids, so a photo whose
 * upload failed still blocks progress. When data already exists (isFirst false), getCertificate
 * first fills the field and both grids from the server, and the EventBus registration lets a later
 * step close this page.
 */
package com.brameria.hshhylyh.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.adapter.GridImageAdapter;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.main.bean.MeansBean;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.util.VerifyCheck;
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
import com.pridatec.oasismedical.util.ToastUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 描述：注册第二步（身份证号、身份证人像面与国徽面照片）
 * Receives type, isFirst and json from AttestationOneActivity and passes them on to
 * AttestationThreeActivity together with idCard (the ID number), idCardListTrue (server paths of the
 * portrait side, filecode 1151) and idCardListFalse (server paths of the emblem side, filecode 1153).
 */
public class AttestationTwoActivity extends BaseActivity {

    private static final String TAG = "attestlog";
    /**
     * 每一面只需一张照片
     */
    private static final int MAX_PHOTO = 1;
    /**
     * Separate request codes let onActivityResult tell which side's picker returned.
     */
    private static final int CHOOSE_REQUEST_FRONT = 201;
    private static final int CHOOSE_REQUEST_BACK = 202;

    public View ll_left;
    public TextView tv_title;
    private EditText et_id_card;
    private RecyclerView recycler_front, recycler_back;
    private Button bt_commit;

    private GridImageAdapter adapterFront;
    private GridImageAdapter adapterBack;
    /**
     * The local media shown in each grid. onActivityResult replaces these fields with the picker
     * result, and the add-photo listeners read the field at click time, so they always pass on the
     * current selection.
     */
    private List<LocalMedia> adapterListFront = new ArrayList<>();
    private List<LocalMedia> adapterListBack = new ArrayList<>();
    /**
     * 上传后服务器返回的路径，和对应的格子一一对应
     */
    private ArrayList<String> idCardListTrue = new ArrayList<>();
    /**
     * Server paths for the emblem side. They are filled by upLoadPic and setNetImage and trimmed
     * by the back grid's delete listener.
     */
    private ArrayList<String> idCardListFalse = new ArrayList<>();

    /**
     * Staff type from the intent, 0 when absent. It is sent as staffType in getCertificate and
     * forwarded to step three.
     */
    private int type_code;
    /**
     * False when the user is editing data that was already submitted, which triggers the echo of
     * the saved ID card.
     */
    private boolean isFirst;
    /**
     * Payload from step one, passed on without being read here.
     */
    private String json;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_attestation_two);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Registered before anything else and unregistered in onDestroy, so the tag "two" event
        // can close this page at any point while it exists.
        EventBus.getDefault().register(this);
        type_code = getIntent().getIntExtra("type", 0);
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        json = getIntent().getStringExtra("json");
        ll_left = findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        recycler_front = (RecyclerView) findViewById(R.id.recycler_front);
        recycler_back = (RecyclerView) findViewById(R.id.recycler_back);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        ll_left.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tv_title.setText("安康认证");
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The grids must be set up before getCertificate, because its callback writes into
        // adapterFront and adapterBack.
        initWidget();
        // 修改认证资料时回显已上传的身份证信息
        if (!isFirst) {
            getCertificate();
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.bt_commit:
                next();
                break;
            default:
                break;
        }
    }

    /**
     * 校验后进入第三步
     */
    private void next() {
        // Trimmed so stray spaces neither fail the format check nor reach the next step.
        String idCard = et_id_card.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(idCard)) {
            ToastUtil.showToast(this, "请输入身份证号");
            return;
        }
        // Checks run in field order and stop at the first failure, so the user sees one toast at a
        // time.
        if (!VerifyCheck.isIDCardVerify(idCard)) {
            ToastUtil.showToast(this, "身份证格式不正确");
            return;
        }
        // The upload results decide this, not the grid. A photo that is shown but still uploading,
        // or whose upload failed, counts as missing.
        if (idCardListTrue.size() < 1) {
            ToastUtil.showToast(this, "请上传身份证人像面照片");
            return;
        }
        if (idCardListFalse.size() < 1) {
            ToastUtil.showToast(this, "请上传身份证国徽面照片");
            return;
        }
        // This page is not finished here and stays in the back stack until the "two" event
        // arrives.
        Intent intent = new Intent(AttestationTwoActivity.this, AttestationThreeActivity.class);
        intent.putExtra("type", type_code);
        intent.putExtra("isFirst", isFirst);
        intent.putExtra("json", json);
        intent.putExtra("idCard", idCard);
        intent.putStringArrayListExtra("idCardListTrue", idCardListTrue);
        intent.putStringArrayListExtra("idCardListFalse", idCardListFalse);
        startActivity(intent);
    }

    private void initWidget() {
        // Both grids are built the same way. Only the request code, the local list and the path
        // list differ.
        recycler_front.setLayoutManager(new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        adapterFront = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                requestPic(CHOOSE_REQUEST_FRONT, adapterListFront);
            }
        });
        adapterFront.setList(adapterListFront);
        adapterFront.setSelectMax(MAX_PHOTO);
        recycler_front.setAdapter(adapterFront);
        // Deleting a photo removes its server path at the same index, so next() asks for that side
        // again. The bound check skips the removal when no path was ever stored for that slot.
        adapterFront.setDeletedeListenerr(new GridImageAdapter.DeletedeListener() {
            @Override
            public void delete(int position) {
                if (position < idCardListTrue.size()) {
                    idCardListTrue.remove(position);
                }
            }
        });

        recycler_back.setLayoutManager(new FullyGridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        adapterBack = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                requestPic(CHOOSE_REQUEST_BACK, adapterListBack);
            }
        });
        adapterBack.setList(adapterListBack);
        adapterBack.setSelectMax(MAX_PHOTO);
        recycler_back.setAdapter(adapterBack);
        adapterBack.setDeletedeListenerr(new GridImageAdapter.DeletedeListener() {
            @Override
            public void delete(int position) {
                if (position < idCardListFalse.size()) {
                    idCardListFalse.remove(position);
                }
            }
        });
    }

    /**
     * 申请存储权限后打开相册
     */
    private void requestPic(final int requestCode, final List<LocalMedia> list) {
        // The explanatory dialog is shown before the permission request and dismissed in the
        // callback whether or not access is granted.
        final Dialog permissionDialog = DialogUtil.showPermissionDialog(AttestationTwoActivity.this, getString(R.string.permission_phone));
        RxPermissions rxPermission = new RxPermissions(AttestationTwoActivity.this);
        rxPermission.requestEach("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        permissionDialog.dismiss();
                        if (permission.granted) {
                            // selectionMedia passes the current image as preselected, and the
                            // request code routes the result to the right side in
                            // onActivityResult.
                            PictureSelector.create(AttestationTwoActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .isCamera(false)
                                    .maxSelectNum(MAX_PHOTO)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .selectionMedia(list)
                                    .compress(true)
                                    .forResult(requestCode);
                        } else {
                            // A denial only shows a toast, and the grid and paths are left as they
                            // were.
                            Toast.makeText(AttestationTwoActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves both the images and the uploaded paths as before.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == CHOOSE_REQUEST_FRONT) {
            // The picker result replaces the whole list. The old paths are cleared before any
            // upload starts, so the path list only ever holds results for the new images.
            adapterListFront = PictureSelector.obtainMultipleResult(data);
            idCardListTrue.clear();
            adapterFront.setList(adapterListFront);
            adapterFront.notifyDataSetChanged();
            // With MAX_PHOTO at 1 this starts at most one upload, and each success appends one
            // path.
            for (int i = 0; i < adapterListFront.size(); i++) {
                uploadHeader(adapterListFront.get(i).getPath(), true);
            }
        } else if (requestCode == CHOOSE_REQUEST_BACK) {
            adapterListBack = PictureSelector.obtainMultipleResult(data);
            idCardListFalse.clear();
            adapterBack.setList(adapterListBack);
            adapterBack.notifyDataSetChanged();
            for (int i = 0; i < adapterListBack.size(); i++) {
                uploadHeader(adapterListBack.get(i).getPath(), false);
            }
        }
    }

    /**
     * 压缩后上传
     */
    private void uploadHeader(String path, final boolean front) {
        Luban.with(this)
                .load(path)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadPic(file.getAbsolutePath(), front);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No toast is shown here, so the photo stays in the grid without a path
                        // and the user only learns of it when next() asks for the photo again.
                        Log.i(TAG, "======压缩失败======" + e);
                    }
                }).launch();
    }

    private void upLoadPic(final String path, final boolean front) {
        // The progress dialog stays up until one of the callbacks dismisses it on the UI thread.
        showProgressDialog();
        String runUrl = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/uploadFile";
        // The compressed file goes out as a multipart part named file, with its local path as the
        // file name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("file", path, fileBody)
                .build();
        Request request = new Request.Builder().post(requestBody).url(runUrl).build();
        // OkHttp runs these callbacks on a background thread, which is why every UI change is
        // posted through runOnUiThread.
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showToast(AttestationTwoActivity.this, "图片上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, still on the network thread, because string() does
                // blocking I/O and can be read only once.
                final String body = response.body() == null ? null : response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        try {
                            CommonBean bean = GsonUtil.getGsonInfo().fromJson(body, CommonBean.class);
                            // Success needs code 0 and a non-empty data string holding the stored
                            // path. For example, code 0 with an empty data is treated as a
                            // failure.
                            if (bean != null && bean.code == 0 && StringUtil.isNotNull(bean.data)) {
                                if (front) {
                                    idCardListTrue.add(bean.data);
                                } else {
                                    idCardListFalse.add(bean.data);
                                }
                            } else {
                                ToastUtil.showToast(AttestationTwoActivity.this, "图片上传失败");
                            }
                        } catch (Exception e) {
                            // A body that cannot be parsed is only printed, with no toast, and no
                            // path is added.
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 回显已提交的身份证号和照片（1151 人像面，1153 国徽面）
     */
    private void getCertificate() {
        // Without a logged-in user there is no staffid to query, so the form stays empty and no
        // dialog is shown.
        if (SoftApplication.softApplication.getUserInfo() == null) {
            return;
        }
        showProgressDialog();
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/getCertificate";
        Map<String, String> map = new HashMap<>();
        map.put("staffid", SoftApplication.softApplication.getUserInfo().staffid);
        // type_code is sent as text, so with no type extra this becomes "0".
        map.put("staffType", type_code + "");
        NetExecutor.getInstance().formRequest(0, url, null, map, 0, "", null, new NetResponseListener() {
            @Override
            public void onNetResponse(BaseNetResponse response) {
                dismissProgressDialog();
                if (response == null || response.getExtra() == null) {
                    return;
                }
                MeansBean mBean = GsonUtil.getGsonInfo().fromJson((String) response.getExtra(), MeansBean.class);
                // A nonzero code or a missing data list leaves the form untouched and shows
                // nothing.
                if (mBean == null || mBean.code != 0 || mBean.data == null) {
                    return;
                }
                // Entries other than the two ID card codes are ignored.
                for (MeansBean.DataBean bean : mBean.data) {
                    if (bean.filecode == 1151) {
                        if (StringUtil.isNotNull(bean.credentialid)) {
                            et_id_card.setText(bean.credentialid);
                        }
                        setNetImage(bean.filepaths, adapterListFront, idCardListTrue, adapterFront);
                    } else if (bean.filecode == 1153) {
                        // The emblem side fills the ID only while the field is still empty,
                        // whereas the portrait side always writes it. So when both entries carry a
                        // number, the portrait one wins whatever order they arrive in.
                        if (StringUtil.isNotNull(bean.credentialid) && et_id_card.getText().length() == 0) {
                            et_id_card.setText(bean.credentialid);
                        }
                        setNetImage(bean.filepaths, adapterListBack, idCardListFalse, adapterBack);
                    }
                }
            }

            @Override
            public void onNetError(BaseNetResponse response) {
                dismissProgressDialog();
                Toast.makeText(AttestationTwoActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds one side from server paths. Both lists are cleared first, empty paths are skipped
     * and at most MAX_PHOTO entries are kept, so paths "", p1, p2 leave only p1. The server path
     * serves as both display and compress path and is copied into urlList, so next() accepts that
     * side without a new upload.
     */
    private void setNetImage(List<String> paths, List<LocalMedia> adapterList, List<String> urlList, GridImageAdapter adapter) {
        adapterList.clear();
        urlList.clear();
        if (paths != null) {
            for (String path : paths) {
                if (!StringUtil.isEmpty(path) && adapterList.size() < MAX_PHOTO) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(path);
                    localMedia.setCompressPath(path);
                    adapterList.add(localMedia);
                    urlList.add(path);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 认证资料提交完成（第三步发出）后关闭本页
     */
    @Subscriber(tag = "two")
    public void isFinish(boolean isFinish) {
        // The boolean payload is ignored, and any event on this tag closes the page.
        finish();
    }
}
