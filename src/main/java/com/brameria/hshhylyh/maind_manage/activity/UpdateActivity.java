/*
 * Shows the installed version name and, when the version row is tapped, asks the server for the
 * latest version and offers to download it if the server's version is higher. The download runs on
 * a background thread. It writes the APK into the app's external files directory while a progress
 * dialog shows the percentage done. Then it checks that the package name and signature set match
 * the installed app before handing the file to the system installer. Failures on that thread go
 * through a weak-referencing Handler, which shows a toast on the main thread.
 */
package com.brameria.hshhylyh.maind_manage.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.main.response.VersionResponse;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * @ClassName: UpdateActivity
 * @Description: 软件更新页面
 */
public class UpdateActivity extends BaseActivity {
    private TextView mVersionTv;

    /**
     * 弱引用handler
     */
    private Handler mHandler = new UpdateHandler(this);

    /**
     * Static, so it holds no implicit reference to the activity; only the weak reference points
     * back, letting the activity be collected while a message is pending. Created with the
     * no-argument constructor from a field initializer, it binds to the looper of the thread that
     * constructs the activity, so messages sent from the download thread are handled there.
     */
    private static class UpdateHandler extends Handler {
        private final WeakReference<UpdateActivity> mRef;

        public UpdateHandler(UpdateActivity activity) {
            this.mRef = new WeakReference<UpdateActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A collected activity means there is nothing left to toast on, so the message is
            // dropped.
            UpdateActivity activity = mRef.get();
            if (activity == null) {
                return;
            }
            // downLoadApk sends 6 for every download, signature or install failure; other values
            // fall through silently.
            switch (msg.what) {
                case 2:
                    activity.showToast("封面设置失败");
                    break;
                case 6:
                    activity.showToast("软件更新失败");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setContentLayout() {
        // The layout must be set before initView looks up R.id.tv_version and R.id.rl_version.
        setContentView(R.layout.activity_update);
        dealBack(this);
        showTitle(this, R.string.update_title);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        mVersionTv = (TextView) findViewById(R.id.tv_version);
        findViewById(R.id.rl_version).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Relies on initView having assigned mVersionTv; if the package lookup throws, the text
        // view keeps whatever its layout gives it.
        try {
            mVersionTv.setText("V" + getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickEvent(View v) {
        clickedWhich(v.getId());
    }

    /**
     * 点击事件
     *
     * @param id view的id
     */
    private void clickedWhich(int id) {
        switch (id) {
            case R.id.rl_version:// 点击查看是否可以更新
                getVersion();
                break;

            default:
                break;
        }
    }

    /**
     * 获取软件版本
     */
    private void getVersion() {
        // The request is built from the version name the application object reports, and the
        // progress dialog is dismissed first in onComplete whatever the outcome.
        Request request = RequestMaker.getInstance().getVersionUpgradeRequest(softApplication.getAppVersionName());
        showProgressDialog();
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<VersionResponse>() {
            @Override
            public void onComplete(final VersionResponse result, String msg) {
                dismissProgressDialog();
                // A null result and a success without data or a version both show the same failure
                // toast; a non-zero code shows the server's own message instead.
                if (result != null) {
                    if (result.code == 0) {// 成功
                        if (result != null && result.data != null && result.data.version != null) {
                            try {
                                // Compared part by part ("2.0" is above "1.9.9"). A non-numeric
                                // part makes parseInt throw, and the catch below only logs it.
                                // An equal or higher local version counts as already up to date.
                                if (compareVersion(getVersionName(), result.data.version) >= 0) {
                                    showToast("此版本为最新版本");
                                } else {// 提示是否更新
                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            UpdateActivity.this);
                                    builder.setTitle("是否更新版本");
                                    final String[] items = {"更新版本", "暂不更新"};
                                    builder.setItems(items, new DialogInterface.OnClickListener() {// 0更新版本，1暂不更新
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Index 0 is the first item; choosing the second item,
                                            // or a response without a download address, just
                                            // closes the dialog.
                                            if (which == 0 && result.data.downloadaddr != null) {
                                                downLoadApk(result.data.downloadaddr);
                                            }
                                        }
                                    });
                                    builder.create();
                                    builder.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("获取版本失败");
                        }
                    } else {
                        showToast(result.msg);
                    }
                } else {
                    showToast("获取版本失败");
                }
            }
        });
    }

    /**
     * Compares dotted versions part by part, missing parts as 0: below 0 when a is older than b.
     */
    private static int compareVersion(String a, String b) {
        // The dot is escaped because split takes a regular expression. Example: "1.10" against
        // "1.9" gives parts [1,10] and [1,9]; index 0 differs by 0, index 1 by 10 - 9 = 1, so the
        // result is positive and 1.10 is newer. "1.0" against "1" pads the missing part with 0 and
        // returns 0. Callers should test only the sign, since the raw difference is returned.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /**
     * 获取版本号
     *
     * @return 当前版本名
     * @throws Exception
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = this.getPackageManager();
        // getPackageName()是你当前类的包名，0表示不需要额外的标志
        PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * 下载APP
     *
     * @param apkPath 下载地址
     */
    private void downLoadApk(final String apkPath) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.show();
        // Network and file I/O run off the main thread; the dialog created above is passed in so
        // the download can report its progress.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(apkPath, progressDialog);
                    // A null file means external storage was not mounted, so no check is made. A
                    // package-name or signature mismatch deletes the file and throws, sending
                    // control to the catch instead of the installer.
                    if (file != null && !hasSameSignature(file)) {
                        file.delete();
                        throw new SecurityException("安装包签名与当前应用不一致");
                    }
                    installApk(file);
                    progressDialog.dismiss(); // 结束掉进度条对话框
                } catch (Exception e) {
                    // Every exception in the thread ends here: the dialog is closed and message 6
                    // reaches the handler, which shows the update-failed toast.
                    progressDialog.dismiss();
                    Message msg = new Message();
                    msg.what = 6;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 校验下载的apk与当前应用包名及签名是否一致
     *
     * @param file 下载好的文件
     * @return 一致时返回true
     * @throws PackageManager.NameNotFoundException
     */
    private boolean hasSameSignature(File file) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = getPackageManager();
        // Reads the downloaded archive's package name and signatures without installing it; an
        // unparseable file, one with no signatures, or another package name returns false straight
        // away.
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
            return false;
        }
        // Compared as sets, so order and duplicates are ignored but the sets must be equal:
        // archive {A} against installed {A, B} returns false.
        return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
    }

    /**
     * 下载apk到应用的外部存储目录，sdcard不可用时返回null
     *
     * @param path 下载地址
     * @param pd   显示下载进度的对话框
     * @return 下载好的文件
     * @throws Exception
     */
    public static File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        // 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // When storage is not mounted, no connection is opened and null is returned.
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            //获取到文件的大小 
            int contentLength = conn.getContentLength();
            // Progress is kept in percent, so the maximum is 100 whatever the file size.
            pd.setMax(100);
            InputStream is = conn.getInputStream();
            // Always the same file name in the app-specific external directory; FileOutputStream
            // truncates it, so each download replaces the last.
            File file = new File(SoftApplication.softApplication.getExternalFilesDir(null), "ibo.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                // The percentage is computed in long because total * 100 overflows int past
                // 2,147,483,647, about 21 MB. Example: 500,000 of 2,000,000 bytes gives 50,000,000
                // / 2,000,000 = 25.
                total += len;
                //获取当前下载量
                pd.setProgress((int) (total * 100L / contentLength));
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        }
        return null;
    }

    protected void installApk(File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is set so the installer screen starts in its own task; the file URI plus the
        // APK MIME type routes the intent to the package installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        this.startActivity(intent);
    }
}
