/*
 * Gates the start of a booked service behind a face check. The start button first makes sure
 * camera permission is held, then opens FaceDetectExpActivity with request code 10. The Base64
 * faces it returns are turned into PNG streams and uploaded together as one form on a background
 * thread. The uploaded image path is posted with the booking id, staff id and the attempt count
 * num to the face auth endpoint, and a match triggers the start-service request. A successful
 * start posts a true event tagged "face" on EventBus and finishes with result code 2, while a
 * failed match offers a retry dialog that re-enters the same capture. num and isFace are the state
 * shared across these steps, and num is never reset while the activity lives.
 */
package com.brameria.hshhylyh.face;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.mapapi.BMapManager;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.face.widget.DefaultDialog;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.framework.uploadimage.FormFile;
import com.brameria.hshhylyh.framework.uploadimage.UpFacePictureResponse;
import com.brameria.hshhylyh.framework.uploadimage.UpLoadImageHelper;
import com.brameria.hshhylyh.util.DialogUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.brameria.hshhylyh.utils.DialogUtils;
import com.brameria.hshhylyh.widget.CountDownProgressBar;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 *   人脸识别开锁
 */
public class OrderFaceLock extends BaseActivity {
    private LinearLayout ll_orderlock_left;
    private Button bt_begin_lock;
    /**
     * Counts comparison requests sent by getUploadImageInfo, starting at 0; its value picks the
     * dialog shown after a failed match and whether the countdown runs after a pass.
     */
    private int num;
    /**
     * Read from the "bookedId" extra in initView and sent with both the comparison request and the
     * start-service request.
     */
    private String bookedId;
    /**
     * Runs the 5000 ms countdown that is shown after a pass from the fourth comparison on.
     */
    private CountDownProgressBar cpb_countdown;
    private TextView tv_name_loading;
    private DefaultDialog mDefaultDialog;

    private View ll_loading;//加载页面

    /**
     * Set true only when the countdown starts; while true, leaving by back or the top-left control
     * sets result code 2 with "three" = "2" before finishing.
     */
    private Boolean isFace=false;
    private RelativeLayout rl_face_des;//人脸描述框

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_order_detail_open_lock);
    }

    @Override
    public void initView() {
        bt_begin_lock = (Button) findViewById(R.id.bt_begin_lock);
        ll_orderlock_left = (LinearLayout) findViewById(R.id.ll_orderlock_left);
        cpb_countdown = (CountDownProgressBar) findViewById(R.id.cpb_countdown);
        ll_loading = findViewById(R.id.ll_Loading);
        tv_name_loading = (TextView) findViewById(R.id.tv_name_loading);
        rl_face_des = findViewById(R.id.rl_face_des);
        bt_begin_lock.setOnClickListener(this);
        ll_orderlock_left.setOnClickListener(this);
        // The intent must carry an extras bundle with "bookedId" and "toast"; a missing bundle or
        // a missing "toast" value makes these calls throw, since equals is called on the returned
        // string.
        bookedId = getIntent().getExtras().getString("bookedId");
        if (getIntent().getExtras().getString("toast").equals("1")) {
            myToast();
        }
        /**
         * 百度人脸分析
         */
        initLib();
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public void onClickEvent(View v) {
        int id = v.getId();
        //点击左上角，退出上传界面
        if (id == R.id.ll_orderlock_left) {
            // Only once the countdown has started does leaving report result code 2 with "three" =
            // "2"; otherwise the activity finishes with no result set here.
            if (isFace){
                Intent intent = new Intent();
                intent.putExtra("three", "2");//退出
                setResult(2, intent);
                finish();
            }else{
                finish();
            }
        //点击开始，进行人脸分析
        } else if (id == R.id.bt_begin_lock) {
            // When permission is still missing, checkPermission asks for it and returns false, and
            // onRequestPermissionsResult opens the capture screen instead once it is granted.
            if (checkPermission()) {
                Intent intent = new Intent();
                intent.setClass(this, FaceDetectExpActivity.class);
                // Request code 10 routes the captured faces back to onActivityResult.
                startActivityForResult(intent, 10);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When isFace is true the result is set and finish is called, and super.onBackPressed
        // still runs afterwards.
        if (isFace){
            Intent intent = new Intent();
            intent.putExtra("three", "2");//退出
            setResult(2, intent);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * 初始化SDK
     */
    private void initLib() {
        // Uses the license id and file name from Config; this runs in initView, before any capture
        // can start.
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName);
    }

    /**
     * 更新配置
     */
    private void setFaceConfig() {
        // Reads the SDK's current FaceConfig, overrides the liveness settings and quality
        // thresholds, then passes the same object back to setFaceConfig at the end.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        config.setLivenessTypeList(ExampleApplication.livenessList);// 设置活体动作顺序
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);// 设置动作活体是否随机

        // 人脸遮挡阀值
        config.setOcclusionValue(0.5f);

        // 人脸模糊阀值
        config.setBlurnessValue(0.5f);

        // 人脸俯仰角度阀值
        config.setHeadPitchValue(10);
        // 人脸翻滚角度阀值
        config.setHeadRollValue(10);
        // 人脸偏航角度阀值
        config.setHeadYawValue(10);

        // 抠图高阀值
        config.setCropFaceValue(400);
        // 非人脸阀值
        config.setNotFaceValue(0.6f);

        // 屏幕亮度阀值
        config.setBrightnessValue(40.0f);
        // 人脸最小阀值
        config.setMinFaceSize(200);
        // 是否进行质量检测
        config.setCheckFaceQuality(true);
        // 设置算法解析线程个数
        config.setFaceDecodeNumberOfThreads(2);

        FaceSDKManager.getInstance().setFaceConfig(config);
    }

    /**
     * 开启业务
     */
    private void intWork(final HashMap<String, String> list) {
        // The loading dialog is shown on the calling thread before the work moves off it; each
        // failure path below dismisses it again.
        DialogUtils.showLoadingDialog(this,"正在识别...");
        // Built once here and reused by the single upload below.
        Request request = RequestMaker.getInstance().getUploadFacePicture();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<InputStream> inputStreams = new ArrayList<>();
                    inputStreams.clear();
                    // inputStreams collects every captured face, and one upload runs after the last
                    // map entry with all of them. An upload that returns a path calls
                    // getUploadImageInfo, so num rises once per capture.
                    for (Map.Entry<String, String> entry : list.entrySet()) {
                        // If a string does not decode to an image, bitmap is null and compress
                        // throws; the catch below prints the exception and no upload runs for this
                        // batch.
                        Bitmap bitmap = base64ToBitmap1(entry.getValue());
                        ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream2);
                        InputStream inputStream1 = new ByteArrayInputStream(stream2.toByteArray());
                        inputStreams.add(inputStream1);
                        // Example: with three entries, the first two passes only add a stream and
                        // continue; the third pass builds the form with all three streams.
                        if (inputStreams.size() < list.size()) {
                            continue;
                        }
                        // The FormFile bundles every stream under field "file" with name
                        // "picture", so all captures go up in one request.
                        FormFile formFile = new FormFile("file", inputStreams, "picture");
                        /**
                         * 上传人脸照
                         */
                        UpLoadImageHelper.getInstance(OrderFaceLock.this).LoadForImage(request, formFile, new UpLoadImageHelper.OnUploadForImageCompleteListener() {
                            @Override
                            public void onUploadForImageArrayFailed() {
                                // An upload failure closes the loading dialog and ends the chain
                                // without raising num.
                                DialogUtils.dismissDialog();
                                ToastUtil.showToast(OrderFaceLock.this, "服务器异常");
                            }

                            @Override
                            public void LoadForImageSuccess(final UpFacePictureResponse upFacePictureResponse, String LoadResultString) {
                                // The result is handled on the UI thread because it touches
                                // dialogs and toasts.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (upFacePictureResponse != null) {
                                            // When the response exists but path is null, the
                                            // comparison is skipped and the dialog is dismissed.
                                            if (upFacePictureResponse.path != null) {
                                                Log.i("zhuds", "===========上传图片成功=========" + upFacePictureResponse.path);
                                                // The returned server path starts the comparison,
                                                // and num is raised inside that call.
                                                getUploadImageInfo(upFacePictureResponse.path);
                                            } else {
                                                DialogUtils.dismissDialog();
                                                ToastUtil.showToast(OrderFaceLock.this, "上传失败");
                                            }
                                        } else {
                                            DialogUtils.dismissDialog();
                                            ToastUtil.showToast(OrderFaceLock.this, "上传失败");
                                        }
                                    }
                                });
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 图片对比接口
     */
    public void getUploadImageInfo(String url) {
        // num counts comparison requests over the activity's life: the first request sends times
        // 1, a retry after a failed match sends 2, and so on.
        num++;
        Log.i("zhuds", "===========图片对比接口=========" + num);
        String staffid = SoftApplication.softApplication.getUserInfo().staffid;
        JSONObject info;
        try {
            info = new JSONObject();
            info.put("bookedId", bookedId);
            info.put("nurseId", staffid);
            info.put("times", num);
            info.put("needAuthImgUrl", url);
            Log.i("zhuds", "===========图片对比接口2=========info=" + info.toString());
            // The JSON body carries bookedId, nurseId (the logged-in staff id), times (num) and
            // needAuthImgUrl (the uploaded path).
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), info.toString());
            // The endpoint is the app's new_service base URL followed by "/doctors/face/auth".
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(SoftApplication.softApplication.getAppInfo().new_service+"/doctors/face/auth")
                    .post(formBody)
                    .build();
            // A new client is created for each call; enqueue runs the request asynchronously and
            // calls back off the UI thread, which is why every branch hops to runOnUiThread.
            OkHttpClient mOkHttpClient = new OkHttpClient();
            mOkHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismissDialog();
                            com.pridatec.oasismedical.util.ToastUtil.showToast(OrderFaceLock.this, "上传失败");
                        }
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // A non-2xx HTTP status closes the loading dialog and shows a request-failed
                    // toast.
                    if (!response.isSuccessful()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUtils.dismissDialog();
                                        com.pridatec.oasismedical.util.ToastUtil.showToast(OrderFaceLock.this, "请求失败");
                                    }
                                });
                            }
                        });
                    } else  {
                        try {
                            // The body is read here, on the callback thread, because reading it is
                            // I/O; only the resulting string is handed to the UI thread.
                            final String s = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The loading dialog is closed before parsing, so every
                                        // outcome below runs after it is gone.
                                        DialogUtils.dismissDialog();
                                        Log.i("zhuds", "========图片对比===string=========" + s);
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            // code 0 means the comparison ran; any other code
                                            // shows message, or "服务器异常" when the response has no
                                            // message field.
                                            int code = jsonObject.getInt("code");
                                            String message = jsonObject.optString("message", "服务器异常");
                                            if (code == 0) {
                                                 // data is read as a string and parsed again to get
                                                 // isPass, where 1 means the face matched.
                                                 String data = jsonObject.getString("data");
                                                 JSONObject jsonObject1 = new JSONObject(data);
                                                 int isPass = jsonObject1.getInt("isPass");
                                                 if (isPass == 1){//成功
                                                     /**
                                                      * 服务接口
                                                      */
                                                     startServiceNetWork();

                                                 }else{//失败
                                                     Log.i("zhuds", "========人脸识别失败===========");
                                                    // Only the third attempt (num == 3) shows the
                                                    // stricter prompt; attempts 1, 2 and 4 onward show
                                                    // the plain retry dialog, and both dialogs restart
                                                    // capture with request code 10.
                                                    if (num==3){
                                                        //提示框
                                                        showMessageDialog2("多次验证错误，继续服务需进行人脸拍照认证，保证安全真实的服务环境。", "认证");
                                                    }else{
                                                        showMessageDialog("人脸不匹配,请重试", "重新认证");
                                                    }
                                                }
                                            } else {
                                                ToastUtil.showToast(OrderFaceLock.this, message);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * base 64 转 bitmap类型数据
     */
    private static Bitmap base64ToBitmap1(String base64Data) {
        // NO_WRAP matches Base64 text without line breaks; decodeByteArray returns null when the
        // bytes are not an image.
        byte[] bytes = Base64Utils.decode(base64Data, Base64Utils.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Shows a dialog with the given message and button text that a touch outside does not close;
     * the button relaunches face capture with request code 10 so the result returns to
     * onActivityResult, and cancel only closes the dialog.
     */
    private void showMessageDialog(String messages, String submits) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.widget_face_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_cancle_order);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        TextView cancle = (TextView) dialog.findViewById(R.id.dialog_cancle);
        TextView submit = (TextView) dialog.findViewById(R.id.dialog_button);
        TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
        message.setText(messages);
        submit.setText(submits);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderFaceLock.this, FaceDetectExpActivity.class);
                startActivityForResult(intent, 10);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same as showMessageDialog except that it inflates order_face_error_dialog; it is used for
     * the third failed match.
     */
    private void showMessageDialog2(String messages, String submits) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.order_face_error_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_cancle_order);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        TextView cancle = (TextView) dialog.findViewById(R.id.dialog_cancle);
        TextView submit = (TextView) dialog.findViewById(R.id.dialog_button);
        TextView message = (TextView) dialog.findViewById(R.id.dialog_message);
        message.setText(messages);
        submit.setText(submits);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OrderFaceLock.this, FaceDetectExpActivity.class);
                startActivityForResult(intent, 10);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * 人脸采集结果返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the capture screen (code 10) that report RESULT_OK are handled; a
        // canceled capture leaves the screen as it was.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // faceList maps keys to Base64 face images; a null or empty map starts no upload.
            HashMap<String, String> list = (HashMap<String, String>) data.getSerializableExtra("faceList");
            if (list != null) {
                if (list.size() > 0) {
                    Log.i("zhuds", "=======返回========" + list.size());
                    intWork(list);
                }
            }
        }
    }

    /**
     * 动态权限获取，获取相机权限
     */
    Dialog permissionDialog = null;

    /**
     * Request code that ties requestPermissions to onRequestPermissionsResult; permissionDialog
     * holds the explanation dialog shown during the request so that handler can dismiss it.
     */
    public final static int REQ_PERMISSION_CODE = 4098;

    private boolean checkPermission() {
        List<String> permissions = new ArrayList<String>();
        // Below Android M permissions are granted at install time, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The check uses the BMapManager context rather than this activity.
            if (ActivityCompat.checkSelfPermission(BMapManager.getContext()
                    , Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() != 0) {
                // The explanation dialog stays open until onRequestPermissionsResult dismisses it.
                permissionDialog = DialogUtil.showPermissionDialog(this, getString(R.string.permission_phone));
                ActivityCompat.requestPermissions(OrderFaceLock.this,
                        permissions.toArray(new String[0]),
                        REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("zhuds", "quanxian");
        if (requestCode == REQ_PERMISSION_CODE) {
            if (permissionDialog != null) permissionDialog.dismiss();
            // Only CAMERA is requested, so a grant normally arrives as a one-element array and is
            // handled by the second branch; the two-element branch covers a request with two
            // permissions, and any denial shows a toast and leaves the user on this screen.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // 获取到权限,进行相关工作
                Intent intent = new Intent();
                intent.setClass(this, FaceDetectExpActivity.class);
                startActivityForResult(intent, 10);
                Log.i("zhuds", "quanxian1");
            } else if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 获取到权限,进行相关工作
                Intent intent = new Intent();
                intent.setClass(this, FaceDetectExpActivity.class);
                startActivityForResult(intent, 10);
                Log.i("zhuds", "quanxian2");
            } else {
                com.pridatec.oasismedical.util.ToastUtil.showToast(this, "用户没有允许相机权限，使用会受到限制！");
                return;
            }
        }
    }

    /**
     * One Toast instance is kept, so repeated myToast calls give it a new view and show it again
     * instead of creating another toast.
     */
    Toast toast;

    /**
     * Shows the comment_toast layout centered for a short duration; initView calls it when the
     * "toast" extra is "1".
     */
    public void myToast() {
        if (toast == null) {
            toast = new Toast(this);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout layout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.comment_toast, null);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 请求服务接口
     */
    private void startServiceNetWork() {
        // Starts the service for the logged-in staff id and this booking after a face match.
        Request request = RequestMaker.getInstance().getStartServiceRequest(SoftApplication.softApplication.getUserInfo().staffid, bookedId);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
            @Override
            public void onComplete(SubBaseResponse response, String resultString) {
                if (response != null) {
                    if (response.code == 0) {
                        // The true value tagged "face" is posted before finishing, so subscribers
                        // hear of the started service whichever branch follows.
                        EventBus.getDefault().post(true, "face");
                        Log.i("zhuds", "======开始服务接口成功======");
                        // Example: a match on the first comparison (num 1) finishes at once; a
                        // match on the fourth (num 4) hides the face description, shows the
                        // loading view and finishes only when the 5000 ms countdown ends.
                        if (num >= 4) {//多出一个动画画面
                            // Setting isFace here makes a back or top-left exit during the
                            // countdown return "three" = "2" instead of the empty value set on
                            // completion.
                            isFace=true;
                            rl_face_des.setVisibility(View.INVISIBLE);
                            ll_loading.setVisibility(View.VISIBLE);
                            cpb_countdown.setDuration(5000, new CountDownProgressBar.OnFinishListener() {
                                @Override
                                public void onFinish() {
                                    tv_name_loading.setText("审核通过!");
                                    Intent intent = new Intent();
                                    intent.putExtra("three", "");
                                    // Both success paths return result code 2 with "three" set to
                                    // an empty string.
                                    setResult(2, intent);
                                    finish();
                                }
                            });

                        } else {
                            DialogUtils.dismissDialog();
                            Intent intent = new Intent();
                            intent.putExtra("three", "");
                            setResult(2, intent);
                            finish();
                        }
                    } else {
                        // A non-zero code shows the server's message and leaves the screen open.
                        showToast(response.message);
                    }
                } else {
                    showToast("服务器异常");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog from intWork or the comparison if one is still showing when the
        // activity is destroyed.
        DialogUtils.dismissDialog();
    }
}
