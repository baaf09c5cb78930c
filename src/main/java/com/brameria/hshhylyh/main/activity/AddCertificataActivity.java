/*
 * Lets a user pick up to nine images, compresses and uploads each one as soon as it is picked,
 * then posts a title and the comma-joined server paths as a certificate or academic activity
 * record. A pick result reaches onActivityResult, which calls uploadHeader per image; uploadHeader
 * compresses with Luban and passes the file to upLoadPic, which posts it over OkHttp and stores
 * the returned server path. selectList holds picked media, selectListNew server paths, and two
 * maps link them so a delete can rebuild selectListNew. uploadGeneration lets callbacks from a
 * replaced selection be ignored.
 */
package com.brameria.hshhylyh.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.google.common.base.Joiner;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.adapter.GridImagePicAdapter;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.widget.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.DoubleUtils;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;
import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 添加证书
 */
public class AddCertificataActivity extends BaseActivity {

    private static final String TAG = "AddCertificataActivity";

    @BindView(R.id.ll_left)
    public LinearLayout ll_left;

    @BindView(R.id.bt_commit)
    public Button bt_commit;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.et_title)
    public EditText et_title;

    @BindView(R.id.recycler)
    public RecyclerView mRecyclerView;

    private GridImagePicAdapter adapter;
    /**
     * Media picked in the gallery; each pick result replaces it rather than appending, and it
     * feeds the adapter and the preview.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Server paths in the order uploads finish, not pick order; submit sends this list and the
     * commit check compares its size with selectList.
     */
    private List<String> selectListNew = new ArrayList<>();
    /**
     * Picked path -> compressed path that was uploaded -> server path, so that a delete keeps the
     * server paths of the pictures left.
     */
    private Map<String, String> uploadOf = new HashMap<>();
    /**
     * Filled only by code 1 uploads that return a non-empty server path, so crop uploads never
     * appear here.
     */
    private Map<String, String> urlOf = new HashMap<>();
    /**
     * Raised whenever a new selection replaces the old one, so results of older uploads are dropped.
     */
    private int uploadGeneration = 0;

    private static final int MAX_PHOTO = 9;//最多9张图片

    /**
     * Must be present in the intent because initView and submit call equals on it; CERTIFICATE_TAG
     * picks the certificate title and honor type 1, anything else type 2.
     */
    private String type;

    /**
     * Index a crop result is written to, in both selectList and selectListNew; starts at 0.
     */
    int currentEditPosition = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_add_certificata);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Reads type here so it is set before initView and submit use it.
        type = getIntent().getStringExtra("type");
        ll_left.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        if (type.equals("CERTIFICATE_TAG")) {
            tv_title.setText("证书展示");
        } else {
            tv_title.setText("学术活动");
        }
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    public void dealLogicAfterInitView() {
        initWidget();
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.bt_commit:
                String title = et_title.getText().toString().trim();
                // Checks run in order: a non-empty title, at least one server path, then every
                // picked image uploaded.
                if (!StringUtil.isNotNull(title)) {
                    ToastUtil.showToast(this, "请输入标题");
                    return;
                }
                if (selectListNew.size() < 1) {
                    ToastUtil.showToast(this, "请选择图片");
                    return;
                }
                // Fewer server paths than picked images means some uploads are pending or failed;
                // e.g. 3 picked and 2 returned shows the waiting toast instead of submitting.
                if (selectListNew.size() < selectList.size()) {
                    ToastUtil.showToast(this, "图片上传中，请稍候");
                    return;
                }
                submit(selectListNew, title);
                break;
        }
    }

    private void initWidget() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new GridImagePicAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(MAX_PHOTO);
        mRecyclerView.setAdapter(adapter);
        // The preview opens the picked originals in selectList at the tapped position.
        adapter.setOnItemClickListener(new GridImagePicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // 预览图片
                PictureSelector.create(AddCertificataActivity.this)
                        .externalPicturePreview(position, selectList);
            }
        });

        // After the adapter removes an item, selectListNew is rebuilt from the images left, in
        // adapter order, following picked path to compressed path to server path.
        adapter.setDeletedeListenerr(new GridImagePicAdapter.DeletedeListener() {
            @Override
            public void delete() {
                selectListNew.clear();
                Log.i("zhuds", "=========删除照片成功========" + adapter.list.size());
                for (int i = 0; i < adapter.list.size(); i++) {
                    // Either lookup can miss: uploadOf before compression finishes, urlOf before
                    // the upload returns or when it returned nothing; a miss yields null and the
                    // image is skipped.
                    String url = urlOf.get(uploadOf.get(adapter.list.get(i).getPath()));
                    if (url != null) {
                        selectListNew.add(url);
                    }
                }
            }
        });
    }

    /**
     * 自定义点击添加图片按钮
     */
    private GridImagePicAdapter.onAddPicClickListener onAddPicClickListener = new GridImagePicAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The explanation dialog is shown before the storage request and dismissed on its
            // result; only a grant opens the gallery, a denial shows a short toast.
            final Dialog permissionDialog = DialogUtil.showPermissionDialog(AddCertificataActivity.this,
                    getString(R.string.permission_phone));
            RxPermissions permissions = new RxPermissions(AddCertificataActivity.this);
            permissions.requestEach(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) {
                    permissionDialog.dismiss();
                    if (permission.granted) {
                        addPic();
                    } else {
                        Toast.makeText(AddCertificataActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    /**
     * 打开相册
     */
    private void addPic() {
        // Passes selectList as pre-selected media so earlier picks start checked and the result
        // holds the whole selection.
        PictureSelector.create(AddCertificataActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .maxSelectNum(MAX_PHOTO)//最多9张图片
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .selectionMedia(selectList)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "requestCode==" + requestCode + "---resultCode==" + resultCode + "---data==" + data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The whole selection replaces selectList, so every image, including ones uploaded
                // before, is compressed and uploaded again.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    selectListNew.clear();//1.删除刷新  2添加删除刷新
                    // Raising the generation before starting new uploads makes callbacks from the
                    // previous selection return early, so they cannot add stale paths.
                    uploadGeneration++;
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    // E.g. picking three images starts three separate compressions and uploads,
                    // whose results can come back in any order.
                    for (int i = 0; i < selectList.size(); i++) {
                        Log.i("zhuds", "=========selectList======="+selectList.get(i).getPath());
                        uploadHeader(selectList.get(i).getPath(),1);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    // The cropped path is set on the image at currentEditPosition and uploaded
                    // with code 2, which overwrites selectListNew at that index instead of
                    // appending.
                    String path = UCrop.getOutput(data).getPath();
                    Log.e(TAG, path);
                    selectList.get(currentEditPosition).setCutPath(path);
                    adapter.notifyDataSetChanged();
                    //上传
                    uploadHeader(path,2);
                    break;
            }
        }
    }

    /**
     * Compresses the image with Luban and then uploads the compressed file, passing code through
     * unchanged. A compression error is only told to the user, so that image is never uploaded.
     */
    public void uploadHeader(String path,int code) {
        // Captures the generation at call time; both callbacks compare it with the current value.
        final int gen = uploadGeneration;
        Luban.with(this).load(path).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                if (gen != uploadGeneration) {
                    return;
                }
                //之后进行上传图片
                String pathUpload = file.getAbsolutePath();
                // Records picked path to compressed path so the delete listener can find this
                // image's server path.
                uploadOf.put(path, pathUpload);
                Log.i("zhuds", "=======onSuccess======" + pathUpload);
                //现在已知图片路径去上传
                upLoadPic(pathUpload,code);
            }

            @Override
            public void onError(Throwable e) {
                // Errors for a replaced selection stay silent.
                if (gen == uploadGeneration) {
                    ToastUtil.showToast(AddCertificataActivity.this, "图片上传失败");
                }
            }
        }).launch();
    }
    /**
     * Posts the file at path and, on the UI thread, records the returned server path according to
     * code; results for a replaced selection are dropped.
     */
    public void upLoadPic(String path, int code) {
        final int gen = uploadGeneration;
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/uploadFile";
        MediaType mediaType = MediaType.parse("multipart/form-data");
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
        // The file is sent as a multipart part named file, with its local path as the file name.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(mediaType)//表单模式
                .addFormDataPart("file", path, body).build();
        Request request = new Request.Builder().post(requestBody).url(url).build();
        // OkHttp runs enqueue callbacks off the main thread, so both switch to the UI thread
        // before touching the lists or showing toasts.
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("zhuds", "------上传图片接口失败------===");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (gen == uploadGeneration) {
                            ToastUtil.showToast(AddCertificataActivity.this, "图片上传失败");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the main thread, and only the resulting string is
                // handed to the UI thread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != uploadGeneration) {
                            return;
                        }
                        try {
                            // Any parse error is caught and printed, and the list is left
                            // unchanged.
                            CommonBean bean = GsonUtil.getGsonInfo().fromJson(json, CommonBean.class);
                            Log.i("zhuds", "------上传图片接口---成功----===" + json);
                            // For code 1 a non-empty path is appended and mapped from the
                            // compressed path; an empty one only shows a toast, leaving
                            // selectListNew short so commit keeps waiting.
                            if (code == 1 && StringUtil.isNotNull(bean.data)) {
                                selectListNew.add(bean.data);
                                urlOf.put(path, bean.data);
                            } else if (code == 1) {
                                ToastUtil.showToast(AddCertificataActivity.this, "图片上传失败");
                            }
                            // For code 2 the path overwrites the entry at currentEditPosition
                            // without an empty check; set throws if that index does not exist yet,
                            // and the catch below swallows it.
                            if (code == 2) {
                                selectListNew.set(currentEditPosition,bean.data);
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
     * 提交
     */
    private void submit(List<String> urlList, String title) {
        showProgressDialog();
        // Server paths are joined with commas, e.g. a.jpg and b.jpg become a.jpg,b.jpg, in the
        // order uploads finished.
        String imageUrl = Joiner.on(",").join(urlList);
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/perPersonHonor/createHonor";
        try {
            JSONObject object = new JSONObject();
            // Account id, staff id and staff type come from the logged-in user held by the
            // application.
            object.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            object.put("staffId", SoftApplication.softApplication.getUserInfo().staffid);
            object.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            // Type 1 for certificates and 2 otherwise, matching the title chosen in initView.
            if (type.equals("CERTIFICATE_TAG")) {
                object.put("honorCredentialType", "1");
            } else {
                object.put("honorCredentialType", "2");
            }
            object.put("honorTitle", title);
            object.put("honorImg", imageUrl);
            NetExecutor.getInstance().jsonRequestPost(url, null, object.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    dismissProgressDialog();
                    // A null response or extra only closes the progress dialog; code 0 shows
                    // success and closes the screen, any other code shows the server message.
                    if (response != null && response.getExtra() != null) {
                        String extra = (String) response.getExtra();
                        CommonBean bean = GsonUtil.getGsonInfo().fromJson(extra, CommonBean.class);
                        if (bean.code == 0) {
                            ToastUtil.showToast(AddCertificataActivity.this, "添加成功");
                            finish();
                        } else {
                            ToastUtil.showToast(AddCertificataActivity.this, bean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    dismissProgressDialog();
                    // Network errors close the progress dialog and leave the screen open so the
                    // user can retry.
                    Toast.makeText(AddCertificataActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 防止快速重复点击
     *
     * @param clz
     */
    protected void startActivity(Class clz, Bundle bundle, int requestCode) {
        // Starts the target for a result only when the click is not a fast double click, putting
        // the bundle into the intent as extras.
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(this, clz);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        }
    }
}
