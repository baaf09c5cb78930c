/*
 * Screen that shows the user's saved common phrases and lets them add, edit and delete phrases
 * through JSON POST requests to the app's service. Each request is enqueued on a shared OkHttp
 * client. The reply body is read on OkHttp's thread, and the list updates are then posted to the
 * UI thread, so the backing list is only changed there. Adding a phrase or making an edit reloads
 * the whole list from the server, while a plain delete only removes the matching local row. An
 * edit has no update call: it creates the new text, then deletes the old id, then reloads. On
 * destroy the screen posts a tagged event so that other parts of the app can refresh.
 */
package com.brameria.hshhylyh.tencentIM;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.main.bean.CommonBean;
import com.brameria.hshhylyh.main.bean.MessageEvent;
import com.brameria.hshhylyh.tencentIM.adapter.CommonChatMsgAdapter;
import com.brameria.hshhylyh.tencentIM.bean.ChatCommonBean;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.OKHelper;
import com.brameria.hshhylyh.util.DialogUtil;
import com.brameria.hshhylyh.util.GsonUtil;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.recycler.RecycleViewSpacesItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class CommonChatListActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    public LinearLayout ll_left;

    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rl_bottom_bt)
    public RelativeLayout rl_bottom_bt;
    @BindView(R.id.recycler)
    public RecyclerView recycler;

    /**
     * Built in initView over list; the delete and edit callbacks it receives lead into the network
     * methods below.
     */
    CommonChatMsgAdapter chatMsgAdapter;

    /**
     * Backing list shared with the adapter. It is changed in place (clear/addAll/remove) and never
     * reassigned, so the adapter keeps seeing the same object.
     */
    List<ChatCommonBean.CommonChatBean> list = new ArrayList<>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_chat_common_chat);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Registered here and unregistered at the end of onDestroy.
        EventBus.getDefault().register(this);
        // Both views pass clicks to this activity; their ids are the ones handled in onClickEvent.
        ll_left.setOnClickListener(this);
        rl_bottom_bt.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tv_title.setText("常用语");
        ll_left.setVisibility(View.VISIBLE);

        // A delete from the adapter goes straight to the server without a reload. An edit opens
        // the same dialog as adding, prefilled with the current text.
        chatMsgAdapter = new CommonChatMsgAdapter(R.layout.chat_msg_common_item, list, new CommonChatMsgAdapter.DelelChatListener() {
            @Override
            public void isDeleteForChat(int chatId) {
                deletCommonChat(chatId);
            }
            @Override
            public void isEditChat(ChatCommonBean.CommonChatBean bean) {
                DialogUtil.addImCommonChatDialog(CommonChatListActivity.this, bean.getDescription(), new SaveChatListener() {
                    @Override
                    public void isSaveChat(String content) {
                        // Editing saves the new text as a new phrase and then deletes the old one
                        if (!bean.getDescription().equals(content)) {
                            // Passing the old bean makes addCommonChat delete it after the create
                            // succeeds. Text that is left unchanged sends no request at all.
                            addCommonChat(content, bean);
                        }
                    }
                });
            }
        });
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(manager);
        recycler.addItemDecoration(new RecycleViewSpacesItemDecoration(1));
        recycler.setAdapter(chatMsgAdapter);
        chatMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void dealLogicAfterInitView() {
        // First load once the views and adapter exist; until its reply arrives the list shows
        // nothing.
        getCommonChatList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts an empty message under the "refreshPopuWindow" tag so that subscribers to that tag
        // can refresh after phrases may have changed. It is sent before this screen unregisters.
        MessageEvent messageEvent = new MessageEvent("");
        EventBus.getDefault().post(messageEvent, "refreshPopuWindow");
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.rl_bottom_bt:
                // Empty initial text and no old bean, so the save only creates a phrase.
                DialogUtil.addImCommonChatDialog(this, "", new SaveChatListener() {
                    @Override
                    public void isSaveChat(String content) {
                        addCommonChat(content, null);
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * With a null chatBean this only adds. With a bean, the bean's id is deleted once the create
     * response reports code 0.
     */
    private void addCommonChat(String content, ChatCommonBean.CommonChatBean chatBean) {
        // Base URL comes from the app info; the path picks the create endpoint.
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/commonPhrases/createCommonPhrases";

        JSONObject jsonBody = new JSONObject();
        try {
            // Same typeId and type that getCommonChatList sends, so a created phrase falls within
            // the list that is fetched afterwards.
            jsonBody.put("typeId", "17702");
            jsonBody.put("description", content);
            jsonBody.put("type", 1);
            jsonBody.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
        } catch (JSONException e) {
            // A JSON put failure is rethrown unchecked, so it surfaces in the click or dialog
            // callback that called this method.
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());
        // Each request carries the stored access token in the DN-ACCESS-TOKEN header.
        Request request = new Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url).post(body).build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("zhuds", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on OkHttp's thread, because string() performs I/O and must
                // not run on the UI thread.
                final String json = response.body().string();
                // list and the adapter are touched only on the UI thread, so all handling of the
                // parsed reply happens inside this Runnable.
                CommonChatListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("zhuds", "-----response-----===" + json);
                            CommonBean resultBean = GsonUtil.getGsonInfo().fromJson(json, CommonBean.class);
                            // Only code 0 triggers a full reload of the list. After an edit the
                            // reload waits for the old phrase's delete, or it could still list it.
                            if (chatBean != null && resultBean.code == 0) {
                                deletCommonChat(chatBean.getId(), true);
                            } else if (resultBean.code == 0) {
                                getCommonChatList();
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
     * Used by the adapter's delete: no reload, the row is removed locally once the server reports
     * code 0.
     */
    private void deletCommonChat(int id) {
        deletCommonChat(id, false);
    }

    /**
     * When reload is true (the edit path), the list is fetched again after the reply whatever its
     * code. That fetch replaces the contents wholesale, so the local removal is superseded.
     */
    private void deletCommonChat(int id, boolean reload) {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/commonPhrases/deleteCommonPhrases";

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("id", id);
            jsonBody.put("type", 1);
            jsonBody.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());
        Request request = new Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url).post(body).build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("zhuds", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                CommonChatListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("zhuds", "------换绑手机号---成功----===" + json);
                            CommonBean resultBean = GsonUtil.getGsonInfo().fromJson(json, CommonBean.class);
                            // Any code other than 0 leaves the row on screen.
                            if (resultBean.code == 0) {
                                for (ChatCommonBean.CommonChatBean bean : list) {
                                    if (bean.getId() == id) {
                                        list.remove(bean);
                                        chatMsgAdapter.notifyDataSetChanged();
                                        // Breaking right after remove stops the for-each loop
                                        // before it touches the changed list, which avoids a
                                        // ConcurrentModificationException. Example: with ids [3,
                                        // 5, 8], deleting 5 removes the second entry, refreshes
                                        // the adapter and stops. If ids repeat, only the first
                                        // match is removed.
                                        break;
                                    }
                                }
                            }
                            // Runs even if the delete failed, so an edit always ends with the
                            // server's current list.
                            if (reload) {
                                getCommonChatList();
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
     * Fetches the full phrase list and replaces the local contents; it is called on first load and
     * after each successful create or edited delete.
     */
    private void getCommonChatList() {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/doctors/commonPhrases/commonPhrasesList";

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("typeId", "17702");
            jsonBody.put("type", 1);
            jsonBody.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());
        Request request = new Request.Builder().header("DN-ACCESS-TOKEN", SharedPrefHelper.getInstance().getTookenValue())
                .url(url).post(body).build();
        OKHelper.getInstance().okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("zhuds", "------未服务预约单---服务异常----===" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                CommonChatListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("zhuds", "------换绑手机号---成功----===" + json);
                            ChatCommonBean resultBean = GsonUtil.getGsonInfo().fromJson(json, ChatCommonBean.class);
                            // Only code 0 replaces the rows. Any other code keeps the current list
                            // instead of clearing it.
                            if (resultBean.getCode() == 0) {
                                list.clear();
                                list.addAll(resultBean.getData());
                                chatMsgAdapter.notifyDataSetChanged();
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
     * Called by DialogUtil.addImCommonChatDialog with the text the user entered when they save.
     */
    public interface SaveChatListener {
        public void isSaveChat(String content);
    }
}
