/*
 * Talks to the room server over OkHttp to list rooms, create and enter a room, quit it, and send
 * heartbeats while inside one. Each public request method builds a JSON or query request, enqueues
 * it asynchronously, and hands the response body to a matching parse method. The parse method
 * turns the body into a model object or an error code and passes it to a notify method, which
 * calls the registered views on the main thread. Views register per event kind through add/remove
 * pairs on the one shared instance. The access token and the in-room flag are shared state:
 * createRoom stores the token that quitRoom and heartBeat later send, and a successful enter
 * starts a heartbeat loop that quitRoom or onDestoryRoom stops.
 */
package com.brameria.hshhylyh.tengxunvideoys.bussiness;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.tengxunvideoys.bussiness.model.BussinessConstants;
import com.brameria.hshhylyh.tengxunvideoys.bussiness.model.EnterRoomInfo;
import com.brameria.hshhylyh.tengxunvideoys.bussiness.model.LoginInfo;
import com.brameria.hshhylyh.tengxunvideoys.bussiness.model.PaiDuiInfo;
import com.brameria.hshhylyh.tengxunvideoys.bussiness.model.RoomInfo;
import com.brameria.hshhylyh.tengxunvideoys.bussiness.view.EnterRoomView;
import com.brameria.hshhylyh.tengxunvideoys.bussiness.view.ExitRoomView;
import com.brameria.hshhylyh.tengxunvideoys.bussiness.view.PaiDuiView;
import com.brameria.hshhylyh.tengxunvideoys.bussiness.view.SyncRoomListView;
import com.brameria.hshhylyh.tengxunvideoys.bussiness.view.SyncUserInfoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Lazy singleton, so every caller shares the same listener lists, token, heartbeat flag and HTTP
 * client.
 */
public class OKHelper3 {

    private static OKHelper3 instance;
    private OKHelper3()
    {
    }
    /**
     * Synchronized so two threads calling this at once cannot each create an instance and split
     * the listener lists between them.
     */
    public synchronized static OKHelper3 getInstance()
    {
        if(instance == null)
        {
            instance = new OKHelper3();
        }
        return instance;
    }

    private static final String ACCESS_TOKEN = "DN-ACCESS-TOKEN";
    private static final String TAG = "zhuds";
    /**
     * Handler on the main looper; OkHttp runs its callbacks on background threads, so each notify
     * method posts through this handler to reach views on the UI thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One listener list per event kind; the add methods check contains() first, so registering the
     * same view twice still gives one callback per event.
     */
    private List<SyncUserInfoView> syncUserInfoViews = new LinkedList<SyncUserInfoView>();
    private List<SyncRoomListView> syncRoomListViews = new LinkedList<SyncRoomListView>();
    private List<PaiDuiView> paiduiListViews = new LinkedList<PaiDuiView>();
    private List<EnterRoomView> enterRoomViews = new LinkedList<EnterRoomView>();
    private List<ExitRoomView> exitRoomViews = new LinkedList<ExitRoomView>();

    public void addLoginView(SyncUserInfoView loginView)
    {
        if(!syncUserInfoViews.contains(loginView))
        {
            syncUserInfoViews.add(loginView);
        }
    }

    public void removeLoginView(SyncUserInfoView loginView)
    {
        syncUserInfoViews.remove(loginView);
    }

    public void addRoomListView(SyncRoomListView syncRoomListView)
    {
        if(!syncRoomListViews.contains(syncRoomListView))
        {
            syncRoomListViews.add(syncRoomListView);
        }
    }
    public void addPaiduiListView(PaiDuiView paiDuiView)
    {
        if(!paiduiListViews.contains(paiDuiView))
        {
            paiduiListViews.add(paiDuiView);
        }
    }
    public void removeRoomListView(SyncRoomListView syncRoomListView)
    {
        syncRoomListViews.remove(syncRoomListView);
    }

    public void removePaiduiListView(PaiDuiView paiDuiView)
    {
        paiduiListViews.remove(paiDuiView);
    }

    /**
     * Access token read from SharedPrefHelper in createRoom and reused by quitRoom and heartBeat,
     * so those two send whatever value the latest createRoom read.
     */
    private String tookenValue;

    //待展示的房间列表返回
    public void getRoomList(int pos) {
        // Requests one page of rooms: pos is sent as "index" and the page size as "count"; the
        // result reaches SyncRoomListView listeners through parseRoomList or notifySyncRoomFailed.
        try {
            JSONObject jo = new JSONObject();
            jo.put("roomType", "trtc");
            jo.put("index", pos);
            jo.put("count", BussinessConstants.ROOM_PAGE_SIZE);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());

            Request request = new Request.Builder()
                    .url(BussinessConstants.SERVER_PATH + "/get_room_list")
                    .post(body)
                    .build();

            Log.i(TAG, "getRoomList->url: " + request.url().toString());
            Log.i(TAG, "getRoomList->post: " + body.toString());
            // enqueue returns at once; exactly one of the two callbacks below runs later on an
            // OkHttp thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Code 1 marks a network-level failure (no HTTP response at all), kept apart
                    // from HTTP status codes and server codes.
                    notifySyncRoomFailed(1, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // For a non-2xx reply the HTTP status itself becomes the error code, e.g. a
                    // 500 reaches listeners as onSyncRoomFailed(500, message).
                    if (!response.isSuccessful()) {
                        notifySyncRoomFailed(response.code(), response.message());
                        return;
                    } else {
                        parseRoomList(response.body().string());
                    }
                }
            });

        } catch (Exception e) {
            notifyLoginFailed(3, e.toString());
        }
    }

    public void addEnterRoomView(EnterRoomView enterRoomView)
    {
        if(!enterRoomViews.contains(enterRoomView))
        {
            enterRoomViews.add(enterRoomView);
        }
    }

    public void removeEnterRoomView(EnterRoomView enterRoomView)
    {
        enterRoomViews.remove(enterRoomView);
    }
    /**
     *创建房间
     * @param doctorid 服务人员id
     */
    public void createRoom(String doctorid)
    {
        try
        {
            // Token is read fresh here and cached in the field, so later quit and heartbeat
            // requests carry this same value.
            tookenValue = SharedPrefHelper.getInstance().getTookenValue();
            JSONObject jo = new JSONObject();
            jo.put("isAdminCreate", "false");
            jo.put("acceptanceStatusEnum", 1001003);//标识验收
            // getUserInfo() must already be set; if it is null the resulting exception lands in
            // the catch below and listeners get code 3.
            jo.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);//--验收人员类型
            jo.put("staffId", doctorid);//----服务兼 验收id
            jo.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());

            Log.i(TAG, "======验收创建房间参数========"+jo.toString());

            Request request = new Request.Builder()
                    .header("DN-ACCESS-TOKEN", tookenValue)
                    .url(SoftApplication.softApplication.getAppInfo().new_service+"/doctors/acceptance/list")
                    .post(body)
                    .build();

            Log.i(TAG, "zhuds->url: " + request.url().toString());
            Log.i(TAG, "zhuds->post: " + body.toString());
            // Despite the method name, success is reported through EnterRoomView: parseEnterRoom
            // turns the reply into EnterRoomInfo and starts the heartbeat.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyEnterRoomFailed(1, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        notifyEnterRoomFailed(response.code(), response.message());
                        return;
                    } else {
                        parseEnterRoom(response.body().string());
                    }
                }
            });

        }
        catch (Exception e)
        {
            // Code 3 marks a failure while building the request, before anything was sent.
            notifyEnterRoomFailed(3, e.toString());
        }
    }

    public void addExitRoomView(ExitRoomView exitRoomView)
    {
        if(!exitRoomViews.contains(exitRoomView))
        {
            exitRoomViews.add(exitRoomView);
        }
    }

    public void removeExitRoomView(ExitRoomView exitRoomView)
    {
        exitRoomViews.remove(exitRoomView);
    }
    //退房间
    public void quitRoom(String userId, String roomId) {
        // Cleared before the request is sent, so a heartBeatRun already queued on mainHandler sees
        // false when it fires and does not reschedule itself; the quit result does not affect
        // this.
        bEnterRoom = false;

        try {
            Log.i(TAG, "=====quitRoom======="+roomId);
            JSONObject jo = new JSONObject();
            jo.put("roomId", roomId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());

            // Sent as a GET with roomId in the query string; the JSON object built above only
            // appears in the log line below.
            Request request = new Request.Builder()
                    .header("DN-ACCESS-TOKEN", tookenValue)
                    .url(SoftApplication.softApplication.getAppInfo().new_service+"/doctors/do/quit/room?roomId="+roomId)
                    .get()
                    .build();

            Log.i(TAG, "zhuds->url: " + request.url().toString());
            Log.i(TAG, "zhuds->post: " + body.toString());
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyQuitRoomResult(1, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        notifyQuitRoomResult(response.code(), response.message());
                        return;
                    } else {
                        parseQuitRoom(response.body().string());
                    }
                }
            });
        } catch (Exception e) {
            notifyQuitRoomResult(3, e.toString());
        }
    }

    /**
     * Heartbeat scheduling uses this handler, and removeCallbacks only cancels runnables posted to
     * the same handler, so onDestoryRoom must use it too.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True only between a successful parseEnterRoom and the next quitRoom or onDestoryRoom;
     * heartBeatRun checks it on every tick.
     */
    private boolean bEnterRoom = false;

    /**
     * Self-rescheduling loop: the first run comes 3 s after entering, then one heartbeat every 7
     * s, e.g. at 3 s, 10 s and 17 s, until bEnterRoom is false.
     */
    private Runnable heartBeatRun = new Runnable() {
        @Override
        public void run() {
            if (bEnterRoom) {
                heartBeat(null, null);
                // Rescheduled only inside the flag check, so clearing bEnterRoom ends the loop
                // after at most one more tick, even without removeCallbacks.
                mainHandler.postDelayed(heartBeatRun, 7*1000);
            }
        }
    };

    /**
     * Neither argument is read; heartBeatRun passes null for both and the request carries only the
     * token.
     */
    public void heartBeat(String userId, String roomId) {
        try {
            JSONObject jo = new JSONObject();
            // The body is an empty JSON object "{}"; the server identifies the user from the
            // DN-ACCESS-TOKEN header.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());

            Request request = new Request.Builder()
                    .url(BussinessConstants.SERVER_PATH+"/heartbeat_user")
                    .header("DN-ACCESS-TOKEN", tookenValue)
                    .post(body)
                    .build();

            Log.i(TAG, "heartBeat->url: " + request.url().toString());

            // Heartbeat results only go to the log; no listener is told about a failed heartbeat
            // and the loop keeps running.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    Log.i(TAG, "heartBeat->exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException
                {
                    if (!response.isSuccessful())
                    {
                        Log.i(TAG, "heartBeat->response: " + response.code()+"|"+response.message());
                        return;
                    }
                    else
                    {
                        parseHeartBeat(response.body().string());
                    }
                }
            });
        } catch (Exception e) {
            Log.i(TAG, "heartBeat->exception: " + e.toString());
        }
    }

    /**
     * Clears the flag and removes any pending heartBeatRun, so the loop stops at once instead of
     * waiting for the next tick to see the flag.
     */
    public void onDestoryRoom() {
        bEnterRoom = false;
        mainHandler.removeCallbacks(heartBeatRun);
    }

    private void notifyLoginSuccess(final LoginInfo loginInfo)
    {
        // A delay of 0 still queues the runnable on the main looper, so listeners run on the UI
        // thread after the current main-thread work, not on the OkHttp thread.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                for (SyncUserInfoView syncUserInfoView : syncUserInfoViews)
                {
                    syncUserInfoView.onSyncSuccess(loginInfo);
                }
            }
        }, 0);
    }
    private void notifyPaiduiSuccess(final PaiDuiInfo paiDuiInfo)
    {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                for (PaiDuiView paiDuiView : paiduiListViews)
                {
                    paiDuiView.onpaiduiInfo(paiDuiInfo);
                }
            }
        }, 0);
    }

    private void notifyLoginFailed(final int errCode, final String errMsg)
    {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                for (SyncUserInfoView syncUserInfoView : syncUserInfoViews)
                {
                    syncUserInfoView.onSyncFailed(errCode, errMsg);
                }
            }
        }, 0);
    }
    private void notifyPaiduiFailed(final int errCode, final String errMsg)
    {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                for (PaiDuiView paiDuiView : paiduiListViews)
                {
                    paiDuiView.onpaiduiFailed(errCode, errMsg);
                }
            }
        }, 0);
    }

    /**
     * Shared reply format: a JSON object whose "code" is 0 on success; any other code is passed on
     * together with the server's "message".
     */
    private void parseLoginInfo(String rsp)
    {
        try
        {
            Log.i(TAG, "parseLoginInfo->rsp: " + rsp);
            JSONObject jo = (JSONObject)new JSONTokener(rsp).nextValue();
            // getInt throws if "code" is missing or not numeric, which the catch turns into error
            // code 2.
            int errCode = jo.getInt("code");
            if(errCode != 0)
            {
                notifyLoginFailed(errCode, jo.getString("message"));
            }
            else
            {
                LoginInfo loginInfo = new LoginInfo(jo);
                notifyLoginSuccess(loginInfo);
            }
        }
        catch (Exception e)
        {
            // Code 2 marks a reply that arrived but could not be parsed or turned into a model
            // object.
            notifyLoginFailed(2, e.toString());
        }

    }
    private void parsePaiduiInfo(String rsp)
    {
        try
        {
            Log.i(TAG, "parseLoginInfo->rsp: " + rsp);
            JSONObject jo = (JSONObject)new JSONTokener(rsp).nextValue();
            int errCode = jo.getInt("code");
            if(errCode != 0)
            {
                notifyPaiduiFailed(errCode, jo.getString("message"));
            }
            else
            {
                PaiDuiInfo paiDuiInfo = new PaiDuiInfo(jo);
                notifyPaiduiSuccess(paiDuiInfo);
            }
        }
        catch (Exception e)
        {
            notifyPaiduiFailed(2, e.toString());
        }

    }

    private void notifyEnterRoom(final EnterRoomInfo enterRoomInfo)
    {
        mMainHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                for(EnterRoomView enterRoomView : enterRoomViews)
                {
                    enterRoomView.onEnterRoomInfo(enterRoomInfo);
                }
            }
        }, 0);
    }

    private void notifyEnterRoomFailed(final int errCode, final String errMsg)
    {
        mMainHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                for(EnterRoomView enterRoomView : enterRoomViews)
                {
                    enterRoomView.onEnterRoomFailed(errCode,errMsg);
                }
            }
        }, 0);
    }

    private void notifyQuitRoomResult(final int ret, final String msg)
    {
        mMainHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                for(ExitRoomView exitRoomView : exitRoomViews)
                {
                    exitRoomView.onQuitRoomResult(ret, msg);
                }
            }
        }, 0);
    }

    /**
     * Each element of "rooms" becomes one RoomInfo in order; an empty array still reports success
     * with an empty list.
     */
    private void parseRoomList(String rsp) {
        try {
            Log.i(TAG, "parseRoomList->rsp: " + rsp);
            JSONObject jo = (JSONObject)new JSONTokener(rsp).nextValue();
            int errCode = jo.getInt("code");
            if(errCode != 0) {
                notifySyncRoomFailed(errCode, jo.getString("message"));
            }
            else {
                // Any bad element throws and the whole page is reported as a failure, so listeners
                // never receive a partial list.
                JSONArray roomsArr = jo.getJSONArray("rooms");
                ArrayList<RoomInfo> roomList = new ArrayList<RoomInfo>();
                for (int i=0; i < roomsArr.length(); ++i) {
                    roomList.add(new RoomInfo(roomsArr.getJSONObject(i)));
                }
                notifySyncRoomList(roomList);
            }
        }
        catch (Exception e)
        {
            notifySyncRoomFailed(2, e.toString());
        }
    }

    /**
     * On success this reports the room to EnterRoomView listeners and then arms the heartbeat
     * loop; on any failure the loop is not started.
     */
    private void parseEnterRoom(String rsp)
    {
        try
        {
            Log.i(TAG, "zhuds->rsp: " + rsp);
            JSONObject jo = (JSONObject)new JSONTokener(rsp).nextValue();
            int errCode = jo.getInt("code");
            if(errCode != 0)
            {
                notifyEnterRoomFailed(errCode, jo.getString("message"));
            }
            else
            {
                // getString returns the text of "data" whether it holds a nested object or a JSON
                // string, and re-parsing it gives a JSONObject either way.
                String result = jo.getString("data");

                JSONObject jb = new JSONObject(result);
                EnterRoomInfo enterRoomInfo = new EnterRoomInfo(jb);


                notifyEnterRoom(enterRoomInfo);//房间信息
                // Set only after EnterRoomInfo was built, so a bad "data" field never starts
                // heartbeats.
                bEnterRoom = true;
                // The first heartbeat fires 3 s after entering; heartBeatRun then reschedules
                // itself every 7 s.
                mainHandler.postDelayed(heartBeatRun, 3 * 1000);
            }
        }
        catch (Exception e)
        {
            notifyEnterRoomFailed(2, e.toString());
        }
    }

    private void parseQuitRoom(String rsp)
    {
        try
        {
            Log.i(TAG, "parseQuitRoom->rsp: " + rsp);
            JSONObject jo = (JSONObject)new JSONTokener(rsp).nextValue();
            // The server code and message go to ExitRoomView unchanged, so listeners decide which
            // codes mean success; the other parsers treat 0 as success.
            notifyQuitRoomResult(jo.getInt("code"), jo.getString("message"));
        }
        catch (Exception e)
        {
            notifyQuitRoomResult(2, e.toString());
        }
    }

    /**
     * Logs the heartbeat reply only; a non-zero code is not treated as an error here.
     */
    private void parseHeartBeat(String rsp)
    {
        try
        {
            Log.i(TAG, "parseEnterRoom->rsp: " + rsp);
            JSONObject jo = (JSONObject)new JSONTokener(rsp).nextValue();
            Log.i(TAG, "parseHeartBeat->result: " + jo.getInt("code") + "|"+jo.getString("message"));
        }
        catch (Exception e)
        {
            Log.i(TAG, "parseHeartBeat->exception: " + e.toString());
        }
    }

    /**
     * The same list object is handed to every registered view, so a change made by one view is
     * seen by the others.
     */
    private void notifySyncRoomList(final List<RoomInfo> roomList) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (SyncRoomListView syncRoomListView : syncRoomListViews) {
                    syncRoomListView.onSyncRoomList(roomList);
                }
            }
        }, 0);
    }

    private void notifySyncRoomFailed(final int errCode, final String errMsg) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (SyncRoomListView syncRoomListView : syncRoomListViews) {
                    syncRoomListView.onSyncRoomFailed(errCode, errMsg);
                }
            }
        }, 0);
    }

    /**
     * Built when the singleton is created; timeouts come from BussinessConstants and are read as
     * seconds.
     */
    public OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .readTimeout(BussinessConstants.READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(BussinessConstants.WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
            .connectTimeout(BussinessConstants.CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
            .build();
}
