/*
 * Replaces the user's avatar in two stages. Picking an image shows it at once as a circular
 * preview and starts compression and upload. The commit button then saves the uploaded address as
 * the account's head. headUrl links the two stages: it is cleared on every new pick and set only
 * by a successful upload, so commit is refused until the latest image is on the server.
 */
package com.brameria.hshhylyh.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.main.bean.AccountAllInfo;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.brameria.hshhylyh.util.StringUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;
import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.pridatec.oasismedical.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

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
 * 修改头像：从相册选一张图片，压缩上传后把返回的地址保存为头像（/doctors/snapshot/update/info 的 head）
 */
public class ChooseHeadActivity extends BaseActivity {

    private static final String TAG = "ChooseHeadActivity";

    public View ll_left;
    public TextView tv_title;
    private ImageView iv_head;
    private Button bt_choose;
    private Button bt_commit;

    /**
     * 上传成功后服务器返回的头像地址，未上传时为空
     */
    private String headUrl;
    /**
     * Read from the accountBean extra and used only for the picture shown on open. It is null when
     * the extra is absent.
     */
    private AccountAllInfo.DataBean accountBean;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_choose_head);
    }

    @Override
    public void dealLogicBeforeInitView() {
        accountBean = (AccountAllInfo.DataBean) getIntent().getSerializableExtra("accountBean");
        ll_left = findViewById(R.id.ll_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        bt_choose = (Button) findViewById(R.id.bt_choose);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        ll_left.setOnClickListener(this);
        bt_choose.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tv_title.setText("修改头像");
        ll_left.setVisibility(View.VISIBLE);
        // A null bean and an empty head both fall back to the default drawable.
        if (accountBean != null && StringUtil.isNotNull(accountBean.head)) {
            RoundBitmapUtil.getInstance().displayImageByNoHead(accountBean.head, iv_head, this);
        } else {
            iv_head.setImageResource(R.drawable.ic_head_m);
        }
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.bt_choose:
                choosePic();
                break;
            case R.id.bt_commit:
                // headUrl is null while an upload is running and after a failed one, so commit
                // asks for a picture until the upload has finished.
                if (!StringUtil.isNotNull(headUrl)) {
                    ToastUtil.showToast(this, "请选择图片");
                    return;
                }
                headSubmit(headUrl);
                break;
            default:
                break;
        }
    }

    private void choosePic() {
        // The dialog explains the request and is dismissed as soon as a result comes back, granted
        // or not.
        final Dialog permissionDialog = DialogUtil.showPermissionDialog(ChooseHeadActivity.this, getString(R.string.permission_phone));
        RxPermissions rxPermission = new RxPermissions(ChooseHeadActivity.this);
        rxPermission.requestEach("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        permissionDialog.dismiss();
                        if (permission.granted) {
                            // Single selection with no camera, so the result list holds at most
                            // one image.
                            PictureSelector.create(ChooseHeadActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .isCamera(false)
                                    .maxSelectNum(1)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.SINGLE)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            Toast.makeText(ChooseHeadActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled picker, is ignored and the current preview stays.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list != null && list.size() > 0) {
                String path = list.get(0).getPath();
                // The local file is previewed right away, before compression or upload, so the
                // picture shown may not yet be stored on the server.
                Glide.with(this).load(path).apply(RequestOptions.circleCropTransform()).into(iv_head);
                // Cleared before the new upload starts, so a commit made during the upload cannot
                // save the previous image's address.
                headUrl = null;
                compressAndUpload(path);
            }
        }
    }

    private void compressAndUpload(String path) {
        Luban.with(this).load(path).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                upLoadPic(file.getAbsolutePath());
            }

            @Override
            public void onError(Throwable e) {
                // On failure the preview keeps the new image while headUrl stays null, so commit
                // keeps asking for a picture.
                ToastUtil.showToast(ChooseHeadActivity.this, "图片压缩失败");
            }
        }).launch();
    }

    private void upLoadPic(String path) {
        showProgressDialog();
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/uploadFile";
        // Same multipart form as the ID card upload: one part named file that carries the
        // compressed file, named by its local path.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MediaType.parse("multipart/form-data"))
                .addFormDataPart("file", path, body).build();
        Request request = new Request.Builder().post(requestBody).url(url).build();
        // Callbacks arrive on OkHttp's background thread, so the dialog and toasts are moved to
        // the UI thread.
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showToast(ChooseHeadActivity.this, "图片上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before switching threads, because string() blocks and consumes the body.
                final String json = response.body() == null ? null : response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        try {
                            CommonBean bean = GsonUtil.getGsonInfo().fromJson(json, CommonBean.class);
                            Log.i(TAG, "------上传头像------" + json);
                            // Only code 0 with a non-empty data string counts as success, and that
                            // data becomes the address sent on commit.
                            if (bean != null && bean.code == 0 && StringUtil.isNotNull(bean.data)) {
                                headUrl = bean.data;
                            } else {
                                ToastUtil.showToast(ChooseHeadActivity.this, "图片上传失败");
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
     * 提交头像
     */
    private void headSubmit(String head) {
        showProgressDialog();
        // The update sends only accountid, stafftype and head, and takes the first two from the
        // logged-in user.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/snapshot/update/info";
        try {
            JSONObject json = new JSONObject();
            json.put("accountid", SoftApplication.softApplication.getUserInfo().accountid);
            json.put("stafftype", SoftApplication.softApplication.getUserInfo().stafftype);
            json.put("head", head);
            // Sent as a JSON body. The response extra is parsed as JSON text into CommonBean.
            NetExecutor.getInstance().jsonRequestPost(url, null, json.toString(), 0, "", null, new NetResponseListener() {
                @Override
                public void onNetResponse(BaseNetResponse response) {
                    dismissProgressDialog();
                    // A missing response or body only closes the dialog, without any message.
                    if (response != null && response.getExtra() != null) {
                        CommonBean bean = GsonUtil.getGsonInfo().fromJson((String) response.getExtra(), CommonBean.class);
                        // Success shows a toast and closes the page. A nonzero code shows the
                        // server's message and keeps the page open for another try.
                        if (bean != null && bean.code == 0) {
                            ToastUtil.showToast(ChooseHeadActivity.this, "头像修改成功");
                            finish();
                        } else if (bean != null) {
                            ToastUtil.showToast(ChooseHeadActivity.this, bean.message);
                        }
                    }
                }

                @Override
                public void onNetError(BaseNetResponse response) {
                    dismissProgressDialog();
                    Toast.makeText(ChooseHeadActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
