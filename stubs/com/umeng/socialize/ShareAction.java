/*
 * Stand-in for com.umeng.socialize.ShareAction (UMeng share SDK, com.umeng.umsdk:share-core/share-wx):
 * not served by any registry here; only the members this app calls.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One share to one platform. {@link #share()} reports onStart, then onError when the platform's
 * app is not installed (or the content cannot be sent as text); otherwise it hands the title, text
 * and link to that app with a send Intent and reports onResult.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMShareListener callback;
    private final List<SHARE_MEDIA> displayList = new ArrayList<>();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        this.media = min;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList.clear();
        if (list != null) {
            displayList.addAll(Arrays.asList(list));
        }
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        if (platform == null) {
            fail(new IllegalArgumentException("没有选择分享平台"));
            return;
        }
        if (!UMShareAPI.isInstalled(activity, platform)) {
            fail(new Throwable("2008 错误码：没有安装应用 " + platform.getPackageName()));
            return;
        }
        String message = buildText();
        if (TextUtils.isEmpty(message)) {
            fail(new Throwable("2004 错误码：分享内容只能以文字或链接发送"));
            return;
        }
        // Content goes out here as a plain-text send Intent to the platform's app; the real SDK
        // sends through the platform's own SDK, so links, images and mini programs arrive as cards
        // or pictures, not text.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.setPackage(platform.getPackageName());
        if (media != null && !TextUtils.isEmpty(media.getTitle())) {
            send.putExtra(Intent.EXTRA_SUBJECT, media.getTitle());
        }
        send.putExtra(Intent.EXTRA_TEXT, message);
        try {
            activity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            fail(e);
            return;
        }
        // onResult here means only that the app was opened; the real SDK reports the result after
        // the user returns from the platform.
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    /** Title, description, text and link joined by lines; empty when the content has no text form. */
    private String buildText() {
        StringBuilder sb = new StringBuilder();
        if (media instanceof UMWeb || media instanceof UMMin) {
            append(sb, media.getTitle());
            append(sb, media.getDescription());
            append(sb, text);
            append(sb, media.toUrl());
        } else if (media instanceof UMImage) {
            // A local image has no text form and fails here; the real SDK shares the picture
            // itself.
            if (!((UMImage) media).isUrlImage()) {
                return "";
            }
            append(sb, text);
            append(sb, media.toUrl());
        } else {
            append(sb, text);
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(part);
        }
    }

    private void fail(Throwable t) {
        if (callback != null) {
            callback.onError(platform, t);
        }
    }
}
