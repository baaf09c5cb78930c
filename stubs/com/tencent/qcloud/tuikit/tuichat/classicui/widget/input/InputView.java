// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.input;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.inputedittext.TIMMentionEditText;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IMessageChatEvaluateListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IMessageChatFinishChatListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IMessageChatReturnPayListener;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IMessageChatUploadImageListener;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat input: a "+" button opening the more panel, the text field and a send button. Text
 * and pictures leave as messages marked in their cloud custom data with messageType "1" (text)
 * or "3" (picture), as the app marks them elsewhere; the page's send listener may add to that.
 * The more panel offers picture and camera, and, in the consultation view (setIsCommonView),
 * refund, evaluation and end of consultation, which go to the page's listeners.
 */
public class InputView extends LinearLayout {
    private static final String TAG = "InputView";
    public static final int REQUEST_CODE_PHOTO = 0x2101;
    public static final int REQUEST_CODE_CAPTURE = 0x2102;
    public static final int REQUEST_CODE_CAMERA_PERMISSION = 0x2103;

    public interface MessageHandler {
        void sendMessage(TUIMessageBean msg);
    }

    public TIMMentionEditText mTextInput;
    private final TextView moreButton;
    private final TextView sendButton;
    private final LinearLayout morePanel;
    private final Map<String, String> atUserInfoMap = new LinkedHashMap<>();
    private MessageHandler messageHandler;
    private Fragment fragment;
    private boolean isCommonView;
    private IMessageChatUploadImageListener selectImageListener;
    private IMessageChatReturnPayListener returnPayListener;
    private IMessageChatEvaluateListener evaluateListener;
    private IMessageChatFinishChatListener finishChatListener;

    public InputView(Context context) {
        this(context, null);
    }

    /**
     * The kit's InputView also offers voice and emoji input. This stub has only the text field,
     * the send button and the more panel.
     */
    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F6F6F6"));
        int pad = dp(6);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        moreButton = button(context, "+");
        row.addView(moreButton, new LayoutParams(dp(40), dp(40)));
        mTextInput = new TIMMentionEditText(context);
        mTextInput.setMaxLines(4);
        row.addView(mTextInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = button(context, "发送");
        row.addView(sendButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(40)));

        morePanel = new LinearLayout(context);
        morePanel.setOrientation(HORIZONTAL);
        morePanel.setPadding(pad, pad, pad, pad);
        morePanel.setVisibility(GONE);
        addView(morePanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rebuildMorePanel();

        moreButton.setOnClickListener(v -> {
            if (morePanel.getVisibility() == VISIBLE) {
                morePanel.setVisibility(GONE);
            } else {
                showInputMoreLayout();
            }
        });
        sendButton.setOnClickListener(v -> sendTypedText());
        mTextInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                morePanel.setVisibility(GONE);
            }
        });
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView button(Context context, String text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setGravity(Gravity.CENTER);
        b.setPadding(dp(8), 0, dp(8), 0);
        b.setTextColor(Color.parseColor("#147AFF"));
        return b;
    }

    private void rebuildMorePanel() {
        morePanel.removeAllViews();
        addMoreItem("图片", () -> {
            if (selectImageListener != null) {
                selectImageListener.callBack();
            } else {
                startSendPhoto();
            }
        });
        addMoreItem("拍照", this::startCaptureCheckPermission);
        if (isCommonView) {
            addMoreItem("退费", () -> {
                if (returnPayListener != null) {
                    returnPayListener.callBack();
                }
            });
            addMoreItem("评价", () -> {
                if (evaluateListener != null) {
                    evaluateListener.callBack();
                }
            });
            addMoreItem("结束问诊", () -> {
                if (finishChatListener != null) {
                    finishChatListener.callBack();
                }
            });
        }
    }

    private void addMoreItem(String text, Runnable action) {
        TextView item = button(getContext(), text);
        item.setOnClickListener(v -> {
            morePanel.setVisibility(GONE);
            action.run();
        });
        morePanel.addView(item, new LayoutParams(0, dp(48), 1));
    }

    /** Where the input's messages go (the chat view). */
    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    /** The page that starts the album and camera for this input. */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setIsCommonView(boolean isCommonView) {
        this.isCommonView = isCommonView;
        rebuildMorePanel();
    }

    public void setSelectImageListener(IMessageChatUploadImageListener listener) {
        this.selectImageListener = listener;
    }

    public void setReturnPayListener(IMessageChatReturnPayListener listener) {
        this.returnPayListener = listener;
    }

    public void setEvaluateListener(IMessageChatEvaluateListener listener) {
        this.evaluateListener = listener;
    }

    public void setFinishChatListener(IMessageChatFinishChatListener listener) {
        this.finishChatListener = listener;
    }

    public void showInputMoreLayout() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mTextInput.getWindowToken(), 0);
        }
        mTextInput.clearFocus();
        morePanel.setVisibility(VISIBLE);
    }

    /** Appends "@name " and remembers whom the name stands for. */
    public void addInputText(String name, String id) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
            return;
        }
        atUserInfoMap.put(name, id);
        appendText("@" + name + " ");
    }

    public void appendText(String text) {
        if (text == null) {
            return;
        }
        mTextInput.append(text);
        mTextInput.setSelection(mTextInput.getText().length());
    }

    /**
     * The members picked after an "@": the first name completes the "@" already typed, the others
     * get their own "@".
     */
    public void updateInputText(ArrayList<String> names, ArrayList<String> ids) {
        if (names == null || ids == null || names.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < names.size() && i < ids.size(); i++) {
            atUserInfoMap.put(names.get(i), ids.get(i));
            if (i > 0) {
                sb.append('@');
            }
            sb.append(names.get(i)).append(' ');
        }
        appendText(sb.toString());
    }

    private void sendTypedText() {
        String text = mTextInput.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        List<String> atUsers = new ArrayList<>();
        for (Map.Entry<String, String> e : atUserInfoMap.entrySet()) {
            if (text.contains("@" + e.getKey()) && !atUsers.contains(e.getValue())) {
                atUsers.add(e.getValue());
            }
        }
        V2TIMMessage msg = atUsers.isEmpty()
                ? V2TIMManager.getMessageManager().createTextMessage(text)
                : V2TIMManager.getMessageManager().createTextAtMessage(text, atUsers);
        if (send(msg, "1")) {
            mTextInput.setText("");
            atUserInfoMap.clear();
        }
    }

    /** Sends text marked with the given messageType in its cloud custom data. */
    public void sendTextDataMessage(String text, String messageType) {
        send(V2TIMManager.getMessageManager().createTextMessage(text), messageType);
    }

    private boolean send(V2TIMMessage msg, String messageType) {
        if (messageHandler == null) {
            TUIChatLog.e(TAG, "no chat to send to");
            return false;
        }
        JSONObject custom = new JSONObject();
        try {
            custom.put("messageType", messageType);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        msg.setCloudCustomData(custom.toString());
        messageHandler.sendMessage(ChatMessageParser.parseMessage(msg));
        return true;
    }

    /** Opens the album; the picked picture is sent when the page hands back the result. */
    public void startSendPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startForResult(intent, REQUEST_CODE_PHOTO);
    }

    /** Opens the camera when the camera permission is granted, asking for it otherwise. */
    public void startCaptureCheckPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else if (fragment != null) {
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
        }
    }

    private void startCapture() {
        startForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAPTURE);
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).startActivityForResult(intent, requestCode);
            }
        } catch (RuntimeException e) {
            Toast.makeText(getContext(), "无法打开", Toast.LENGTH_SHORT).show();
            TUIChatLog.e(TAG, "start " + intent.getAction() + " failed: " + e);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            Toast.makeText(getContext(), "没有相机权限", Toast.LENGTH_SHORT).show();
        }
    }

    /** Sends the picture the album or the camera returned. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CODE_PHOTO && data.getData() != null) {
            path = copyToCache(data.getData());
        } else if (requestCode == REQUEST_CODE_CAPTURE) {
            Bundle extras = data.getExtras();
            Object bitmap = extras == null ? null : extras.get("data");
            if (bitmap instanceof Bitmap) {
                path = saveToCache((Bitmap) bitmap);
            }
        } else {
            return;
        }
        if (path == null) {
            Toast.makeText(getContext(), "图片读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        send(V2TIMManager.getMessageManager().createImageMessage(path), "3");
    }

    private File newCacheFile() {
        return new File(getContext().getCacheDir(), "tuichat_" + System.currentTimeMillis() + ".jpg");
    }

    private String copyToCache(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = newCacheFile();
        try (InputStream in = getContext().getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            TUIChatLog.e(TAG, "copy picture failed: " + e);
            return null;
        }
    }

    private String saveToCache(Bitmap bitmap) {
        File out = newCacheFile();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            TUIChatLog.e(TAG, "save picture failed: " + e);
            return null;
        }
    }
}
