/*
 * Wraps the UMeng social share SDK to share web links, WeChat mini-program cards, and remote or
 * local images, and to save a downloaded image to the gallery. Share buttons on a ShareCommonBoard
 * carry integer tags 0 to 4, which getUMShareMedia turns into a SHARE_MEDIA platform before a
 * ShareAction is built. Every share reports start, result, error and cancel through the log, and
 * all but start also through a toast. The static shareJsonObj holds a pending statistics payload
 * that stat() sends and clears when a share begins, so callers set it before calling a share
 * method.
 */
package com.pridatec.oasismedical.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.pridatec.oasismedical.share.ShareCommonBoard;
import com.pridatec.oasismedical.statistics.ZhugeHelperBase;
import com.oasismedical.comment_lib.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;
import com.brameria.hshhylyh.utils.LogUtil;
import com.brameria.hshhylyh.util.StringUtil;

public class UMengShareHelper {
    private static final String APPURL = "http://www.app-host.example/app.html";
    Activity mContext;
    /**
     * Pending statistics payload, expected to hold a "stat" object with "eventName" and "params";
     * it is read by stat() and set to null after a send. Only shareWebLink, shareMini(String, ...)
     * and the four-argument shareLocalImg call stat(); the other share methods leave it untouched.
     */
    public static volatile JSONObject shareJsonObj;

    public UMengShareHelper(Activity context){
        this.mContext = context;
    }

    /**
     * Downloads and decodes the image on the calling thread, blocking for the whole transfer. It
     * returns null instead of throwing: a malformed URL, a connection that is not an
     * HttpURLConnection, an I/O failure, or a body BitmapFactory cannot decode all end with bm
     * still null.
     */
    public static Bitmap getBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            HttpURLConnection httpConn = (HttpURLConnection)conn;
            httpConn.getContentLength();
            conn.connect();
            InputStream is = conn.getInputStream();
            bm = BitmapFactory.decodeStream(is);
            is.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Saves into DCIM/Camera under public external storage. The success toast is shown unless the
     * image could not be downloaded; a later save error is not reported.
     */
    public static void shareToDownload(Context mContext, String shareimage) {

        // A null bitmap is the only failure reported to the user; it stops here before any
        // directory or file is touched.
        Bitmap bitmap = getBitmap(shareimage);
        if (bitmap == null) {
            ToastUtil.showToast(mContext, "下载失败");
            return;
        }
        String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        fileName += "/Camera";
        SavaImage(bitmap, fileName, mContext);
        ToastUtil.showToast(mContext, "下载成功");
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the directory fileName, creating only that
     * last directory level if it is absent. The file is named after the current millisecond, so a
     * save at 1234567890123 ms writes ".../Camera/1234567890123.jpg". Any exception is printed and
     * swallowed, so the caller cannot tell whether the file exists.
     */
    public static void SavaImage(Bitmap bitmap,String fileName, Context mContext){

        File file = new File(fileName);

        if(!file.exists()){
            file.mkdir();
        }

        try {
            // Taken once so the file written and the URI passed to the scanner name the same file.
            long sTickt = System.currentTimeMillis();
            FileOutputStream fileOutputStream = new FileOutputStream(fileName + "/" + sTickt + ".jpg");  //画质模式 压缩到 100
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();

            // Asks the media scanner to index the new file so gallery apps list it without waiting
            // for a rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(fileName + "/" +sTickt + ".jpg"));
            intent.setData(uri);
            mContext.sendBroadcast(intent);

        }
        catch (Exception e){
            e.printStackTrace();

        }

    }

    /**
     * Shares a remote image given as a URL string with a fixed caption. The Context is cast to
     * Activity, so a non-Activity context throws ClassCastException. It does not call stat(), so
     * any pending shareJsonObj stays set for the next share.
     */
    public static void shareImage(final Context context, SHARE_MEDIA shareType, String shareimage) {
        UMImage umimage = new UMImage(context, shareimage);
        new ShareAction((Activity) context).setPlatform(shareType).withText("晨光图片分享")
                .withMedia(umimage).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享开始");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享成功");
                // getShareMediaName gives an empty string for platforms outside the five it knows,
                // so the toast then shows only the status text.
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtil.log(share_media + "分享失败");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享取消");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享取消");
            }
        }).share();
    }

    /**
     * With no thumbnail supplied, the four-argument overload uses the shared file itself as the
     * thumbnail.
     */
    public static void shareLocalImg(final Activity context, SHARE_MEDIA shareType, File sharefile) {
        shareLocalImg(context,shareType,sharefile,null);
    }

    /**
     * Sends pending statistics first, then shares the local file. The supplied thumb is used as
     * the preview when it is not null.
     */
    public static void shareLocalImg(final Activity context, SHARE_MEDIA shareType, File sharefile,Bitmap thumb){
        stat();
        UMImage umimage = new UMImage(context, sharefile);
        if(thumb!=null){
            umimage.setThumb(new UMImage(context,thumb));
        }else{
            umimage.setThumb(new UMImage(context,sharefile));
        }
        new ShareAction(context).setPlatform(shareType)
                .withMedia(umimage).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享开始");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享成功");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtil.log(share_media + "分享失败");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享取消");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享取消");
            }
        }).share();
    }

    /**
     * Only WEIXIN can carry a mini-program card: when StringUtil.isNotNull(path) holds, it goes to
     * shareMini, and in every other case, including WEIXIN with no path, a plain web link is sent.
     */
    public static void commonShareWithoutBoard(final Context context, SHARE_MEDIA share_media, String shareTitle, String shareDesc, final String shareurl, String shareImage,String userName, String path) {
        switch (share_media) {
            case WEIXIN:
                if (!StringUtil.isNotNull(path)) {
                    shareWebLink(share_media, shareurl, shareTitle, shareDesc, context, shareImage);
                } else {
                    shareMini(shareImage, context, shareurl, shareTitle, shareDesc, path, userName);
                }
                break;
            default:
                shareWebLink(share_media, shareurl, shareTitle, shareDesc, context, shareImage);
                break;
        }
    }

    /**
     * Reports the "stat" object of shareJsonObj through ZhugeHelperBase.share with its eventName
     * and params. When shareJsonObj has no "stat" key, or reading it throws JSONException, the
     * method still falls through and clears shareJsonObj, so the same payload is not sent twice.
     */
    private static void stat(){
        if(shareJsonObj==null){
            return;
        }
        if(shareJsonObj.has("stat")){
            try {
                JSONObject object = shareJsonObj.getJSONObject("stat");
                if(object==null) return ;
                String eventName = object.optString("eventName");
                if(TextUtils.isEmpty(eventName)) return ;
                JSONObject obj = object.getJSONObject("params");
                if(obj==null) return ;
                ZhugeHelperBase.share(eventName,obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        shareJsonObj = null;
    }

    /**
     * Shows the share board and routes a tap by its tag. Tag 0 (WEIXIN) sends a mini-program card
     * when a path is given; every other tag sends a web link to the platform from getUMShareMedia.
     */
    public static void commonShareWithBoard(final Activity context, String shareTitle, String shareDesc,final String shareurl,final String img,String userName, final String path) {
        ShareCommonBoard board = new ShareCommonBoard(context);
        board.setCommonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer result = (Integer) view.getTag();
                // Example: with path set, the board shows tags 0 and 1, so a tap on tag 1 maps to
                // WEIXIN_CIRCLE and takes the default branch, sending a web link rather than a
                // mini-program.
                switch (result) {
                    case 0:
                        if (!StringUtil.isNotNull(path)) {
                            shareWebLink(getUMShareMedia(result), shareurl, shareTitle, shareDesc, context, img);
                        } else {
                            shareMini(img,context,shareurl, shareTitle, shareDesc, path,userName);
                        }
                        break;
                    default:
                        shareWebLink(getUMShareMedia(result), shareurl, shareTitle, shareDesc, context, img);
                        break;
                }
            }
        });
        // A mini-program path limits the board to the two WeChat entries, tags 0 and 1; without
        // one, all five platforms are offered.
        if(StringUtil.isNotNull(path)){
            board.setDisplayList(0,1);
        }else {
            board.setDisplayList(0, 1,2,3,4);
        }
        board.show();
    }

    /**
     * Like commonShareWithBoard without the mini-program branch: every tap, on any of the five
     * displayed platforms, sends a web link.
     */
    public static void shareWebLinkWithBoard(final Activity context, final String shareTitle, final String shareDesc,final String shareurl,final String shareImage) {
        ShareCommonBoard board = new ShareCommonBoard(context);
        board.setCommonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer result = (Integer) view.getTag();
                shareWebLink(getUMShareMedia(result), shareurl, shareTitle, shareDesc, context, shareImage);
            }
        });
        board.setDisplayList(0,1,2,3,4);
        board.show();
    }

    /**
     * Calls stat() before building the share, so the statistics event is sent when the share
     * starts, not when it succeeds. A null img leaves the link without a thumbnail. The Context
     * must be an Activity because of the cast below.
     */
    public static void shareWebLink(SHARE_MEDIA share_media, final String shareurl, String shareTitle, String shareDesc, final Context context, String img) {
        stat();
        UMWeb web = new UMWeb(shareurl);
        web.setTitle(shareTitle);
        web.setDescription(shareDesc);
        if (img != null) {
            web.setThumb(new UMImage(context, img));
        }
        new ShareAction((Activity) context).withMedia(web).setPlatform(share_media).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享开始");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享成功");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtil.log(share_media + "分享失败");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享取消");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享取消");
            }
        }).share();
    }

    public static void shareMini(String img, Context context, String shareurl, String shareTitle, String shareDesc, String path,String userName) {
        stat();
        // A null or empty image URL falls back to the app launcher icon, so the card always has a
        // thumbnail.
        UMImage image = TextUtils.isEmpty(img)? new UMImage(context,R.drawable.ic_launcher): new UMImage(context,img);
        UMMin min = new UMMin(shareurl);
        min.setThumb(image);
        min.setTitle(shareTitle);
        min.setDescription(shareDesc);
        min.setPath(path);
        // An empty or null userName falls back to the fixed string below.
        min.setUserName(TextUtils.isEmpty(userName)?"YOUR_MINI_PROGRAM_ID":userName);
        // The display list and platform are both forced to WEIXIN, because a mini-program card is
        // only sent there, whatever platform the caller started from.
        new ShareAction((Activity) context).withMedia(min).setDisplayList(SHARE_MEDIA.WEIXIN).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享开始");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享成功");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtil.log(share_media + "分享失败");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享取消");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享取消");
            }
        }).share();
    }

    /**
     * Resource-id variant of shareMini: any resId of zero or below uses the launcher icon. Unlike
     * the String variant, it does not call stat(), so shareJsonObj is neither sent nor cleared.
     */
    public static void shareMini(int resId, Context context, String shareurl, String shareTitle, String shareDesc, String path,String userName) {
        UMImage image = resId>0? new UMImage(context,resId): new UMImage(context,R.drawable.ic_launcher);
        UMMin min = new UMMin(shareurl);
        min.setThumb(image);
        min.setTitle(shareTitle);
        min.setDescription(shareDesc);
        min.setPath(path);
        min.setUserName(TextUtils.isEmpty(userName)?"YOUR_MINI_PROGRAM_ID":userName);
        new ShareAction((Activity) context).withMedia(min).setDisplayList(SHARE_MEDIA.WEIXIN).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享开始");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享成功");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtil.log(share_media + "分享失败");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtil.log(share_media + "分享取消");
                ToastUtil.showToast(context, getShareMediaName(share_media) + "分享取消");
            }
        }).share();
    }

    /**
     * Gives the display name used in toasts for the five platforms the board offers, and an empty
     * string for any other platform.
     */
    private static String getShareMediaName(SHARE_MEDIA share_media) {
        String name = "";
        switch(share_media){
            case WEIXIN:
                name = "微信";
                break;
            case WEIXIN_CIRCLE:
                name = "微信朋友圈";
                break;
            case QQ:
                name = "QQ";
                break;
            case QZONE:
                name = "QQ空间";
                break;
            case SINA:
                name = "微博";
                break;
        }
        return name;
    }

    /**
     * Turns a board button tag into a platform: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 QQ, 3 QZONE, 4 SINA.
     * Any other value returns null, which callers pass on to shareWebLink unchecked.
     */
    public static SHARE_MEDIA getUMShareMedia(int result) {
        switch (result) {
            case 0:
                return SHARE_MEDIA.WEIXIN;
            case 1:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case 2:
                return SHARE_MEDIA.QQ;
            case 3:
                return SHARE_MEDIA.QZONE;
            case 4:
                return SHARE_MEDIA.SINA;
            default:
                return null;
        }
    }
}
