/*
 * Sends JSON POST requests for login info, queue number, room list, room creation, room exit and
 * periodic heartbeats through one shared OkHttp client, and passes the parsed results to
 * registered listener lists. Each request is queued asynchronously, and its OkHttp callback either
 * reports a transport or HTTP failure or hands the body to a parse method that reads the "code"
 * field and builds a model object. Results reach listeners through a Runnable posted to a
 * main-looper Handler, so listener methods run on the main thread. A successful room creation sets
 * an in-room flag and starts a five-second heartbeat loop, which quitRoom or onDestoryRoom stops
 * by clearing that flag. Failure codes are 1 for a network failure, the HTTP status for a non-2xx
 * reply, 2 for a reply that cannot be parsed, 3 for an exception while building the request, and
 * otherwise the server's own nonzero code.
 */
package com.brameria.hshhylyh.tengxuncallvideo.bussiness;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.model.BussinessConstants;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.model.EnterRoomInfo;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.model.LoginInfo;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.model.PaiDuiInfo;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.model.RoomInfo;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.model.UserInfo;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.view.EnterRoomView;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.view.ExitRoomView;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.view.PaiDuiView;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.view.SyncRoomListView;
import com.brameria.hshhylyh.tengxuncallvideo.bussiness.view.SyncUserInfoView;
import com.lzy.okhttputils.interceptor.LoggerInterceptor;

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
 * 使用okhttp，是个单例类
 *
 */

public class OKHelper2 {
    private static final String TAG = "OKHelper3";
    /**
     * Lazily created by getInstance; the listener lists and room state below live in it, so every
     * caller shares them.
     */
    private static OKHelper2 instance;
    /**
     * Header name under which the stored access token is sent by getLoginInfo, createRoom and
     * quitRoom.
     */
    private static final String ACCESS_TOKEN = "DN-ACCESS-TOKEN";
    /**
     * Token cached by createRoom and read by quitRoom, so quitRoom sends whatever token the last
     * createRoom fetched; before any createRoom it is null. getLoginInfo and heartBeat read their
     * own local copy instead.
     */
    private String tookenValue;


    /**
     * Synchronized so two threads calling at once cannot each build an instance with its own
     * client and listener lists.
     */
    public static synchronized OKHelper2 getInstance() {
        if (instance == null)
            instance = new OKHelper2();
        return instance;
    }

    /**
     * Every notify method posts through this handler, which moves listener calls from OkHttp's
     * background callback thread onto the main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    public OkHttpClient okHttpClient;

    /**
     * Timeouts are 3 s to connect, 3 s to write the body and 5 s between reads; a request that
     * exceeds one ends in that request's onFailure path.
     */
    private OKHelper2() {
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(3, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(3, TimeUnit.SECONDS)//设置连接超时时间
                .addInterceptor(new LoggerInterceptor("okhttp--log", true))
                .build();
    }

    //    登陆部分相关
    private List<SyncUserInfoView> syncUserInfoViews = new LinkedList<>();
    private List<EnterRoomView> enterRoomViews = new LinkedList<>();
    private List<ExitRoomView> exitRoomViews = new LinkedList<>();

    /**
     * Ignores a view that is already in the list, so registering twice does not make it receive
     * each result twice.
     */
    public void addLoginView(SyncUserInfoView view) {
        if (!syncUserInfoViews.contains(view))
            syncUserInfoViews.add(view);
    }

    public void removeLoginView(SyncUserInfoView view) {
        syncUserInfoViews.remove(view);
    }

    /**
     * Posts the user id to get_login_info_doctor with the stored token; a success reaches
     * SyncUserInfoView.onSyncSuccess through parseLoginInfo, and every failure reaches
     * onSyncFailed.
     */
    public void getLoginInfo(String userId) {
        // A local variable, so it leaves the tookenValue field that quitRoom uses untouched; the
        // log masks its value.
        String tookenValue = SharedPrefHelper.getInstance().getTookenValue();
        Log.i("tookenName", "=======tookenValue==========" + (tookenValue == null ? "null" : "***"));
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("userID", userId);
            final RequestBody body = RequestBody.create(MediaType.parse("application/json"), jObj.toString());
            Request request = new Request.Builder()
                    .url(BussinessConstants.SERVER_PATH + "/get_login_info_doctor")
                    .addHeader(ACCESS_TOKEN, tookenValue)
                    .post(body)
                    .build();
            Log.i(TAG, "getLoginInfo->url: " + request.url().toString());
            Log.i(TAG, "getLoginInfo->post: " + body.toString());
            // enqueue returns at once, and the callback below runs later on an OkHttp worker
            // thread, which is why the notify methods hop to the main thread.
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyLoginFailed(1, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx status is reported with the HTTP code itself, for example 500 and
                    // its reason phrase, without reading the body.
                    if (!response.isSuccessful()) {
                        notifyLoginFailed(response.code(), response.message());
                    } else {
                        // string() reads the whole body and can be called only once per response.
                        String rspString = response.body().string();
                        parseLoginInfo(rspString);
                    }
                }
            });
        } catch (Exception e) {
            // Code 3 means the request could not be built or queued, for example when the JSON put
            // fails or the header builder rejects a null token.
            notifyLoginFailed(3, e.toString());
        }
    }

    /**
     * Fetches the queue number for a user from getQueeNumber without a token header; a success
     * goes to PaiDuiView.onpaiduiInfo through parsePaiduiInfo, and transport, HTTP and parse
     * failures go to onpaiduiFailed.
     */
    public void getPaiduiInfo(String userId) {
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("userID", userId);
            final RequestBody body = RequestBody.create(MediaType.parse("application/json"), jObj.toString());
            Request request = new Request.Builder()
                    .url(BussinessConstants.SERVER_PATH + "/getQueeNumber")
                    .post(body)
                    .build();
            Log.i(TAG, "getLoginInfo->url: " + request.url().toString());
            Log.i(TAG, "getLoginInfo->post: " + body.toString());
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyPaiduiFailed(1, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        notifyPaiduiFailed(response.code(), response.message());
                    } else {
                        String rspString = response.body().string();
                        parsePaiduiInfo(rspString);
                    }
                }
            });
        } catch (Exception e) {
            notifyLoginFailed(3, e.toString());
        }
    }

    /**
     * Listeners for queue-number results; addPaiduiListView skips duplicates in the same way as
     * the other add methods.
     */
    private List<PaiDuiView> paiduiListViews = new LinkedList<>();

    public void addPaiduiListView(PaiDuiView view) {
        if (!paiduiListViews.contains(view))
            paiduiListViews.add(view);
    }


    //    房间列表相关
    private List<SyncRoomListView> syncRoomListViews = new LinkedList<>();

    public void addRoomListView(SyncRoomListView view) {
        if (!syncRoomListViews.contains(view))
            syncRoomListViews.add(view);
    }

    public void removeRoomListView(SyncRoomListView view) {
        syncRoomListViews.remove(view);
    }

    /**
     * Requests one page of rooms, with pos as the start index and ROOM_PAGE_SIZE as the page
     * length, so with a page size of 20 the second page would use pos 20; results reach
     * SyncRoomListView through parseRoomList.
     */
    public void getRoomList(int pos) {
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("roomType", "trtc");
            jObj.put("index", pos);
            jObj.put("count", BussinessConstants.ROOM_PAGE_SIZE);
            final RequestBody body = RequestBody.create(MediaType.parse("application/json"), jObj.toString());
            Request request = new Request.Builder()
                    .url(BussinessConstants.SERVER_PATH + "/get_room_list")
                    .post(body)
                    .build();
            Log.i(TAG, "getRoomList->url: " + request.url().toString());
            Log.i(TAG, "getRoomList->post: " + body.toString());
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifySyncRoomFailed(1, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful())
                        notifySyncRoomFailed(response.code(), response.message());
                    else {
                        String rspString = response.body().string();
                        parseRoomList(rspString);
                    }
                }
            });
        } catch (Exception e) {
            notifyLoginFailed(3, e.toString());
        }
    }

    public void addEnterRoomView(EnterRoomView view) {
        if (!enterRoomViews.contains(view))
            enterRoomViews.add(view);
    }

    public void removeEnterRoomView(EnterRoomView view) {
        enterRoomViews.remove(view);
    }

    /**
     * Asks the service at the app's new_service base to init a video room for the logged-in staff
     * member, using stafftype and staffid from the application's user info; a success enters the
     * room and starts heartbeats in parseEnterRoom.
     */
    public void createRoom(String doctorid) {
        try {
            // Stored in the field rather than in a local so that quitRoom can send the same token
            // later.
            tookenValue = SharedPrefHelper.getInstance().getTookenValue();
            JSONObject jObj = new JSONObject();
            jObj.put("roomCreatorType", SoftApplication.softApplication.getUserInfo().stafftype);
            jObj.put("userID", SoftApplication.softApplication.getUserInfo().staffid);
            final RequestBody body = RequestBody.create(MediaType.parse("application/json"), jObj.toString());
            // header() replaces any earlier value of the token header, while addHeader() appends;
            // the appversion header carries the app's version name.
            Request request = new Request.Builder()
                    .header(ACCESS_TOKEN, tookenValue)
                    .addHeader("appversion", SoftApplication.softApplication.getAppVersionName())
                    .url(SoftApplication.softApplication.getAppInfo().new_service + "/interrogation/nurse/video/room/init")

                    .post(body)
                    .build();
            Log.i("trtc", "trtc->url: " + request.url().toString());
            Log.i("trtc", "trtc->post: " + body.toString());
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyEnterRoomFailed(1, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        notifyEnterRoomFailed(response.code(), response.message());
                    } else {
                        String rspString = response.body().string();
                        parseEnterRoom(rspString);
                    }
                }
            });
        } catch (Exception e) {
            notifyEnterRoomFailed(3, e.toString());
        }
    }


    public void addExitRoomView(ExitRoomView view) {
        if (!exitRoomViews.contains(view))
            exitRoomViews.add(view);
    }

    public void removeExitRoomView(ExitRoomView view) {
        exitRoomViews.remove(view);
    }

    //    退出房间
    public void quitRoom(final String roomId) {
        String url = SoftApplication.softApplication.getAppInfo().new_service + "/interrogation/tencent/double/video/room/quit";

        Log.i("trtc", "quitRoom->url: " + url);
        // Clearing the flag first stops the heartbeat loop even if the quit request fails, because
        // the next scheduled heartBeatRun sees false and does not reschedule itself.
        bEnterRoom = false;
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("creatorID", SoftApplication.softApplication.getUserInfo().staffid);
            jObj.put("creatorType", "nurse");
            jObj.put("roomID", roomId);
            Log.i("trtc", "=====退出房间->====参数==: " + jObj.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jObj.toString());
            // Sends the token that createRoom cached in the field.
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader(ACCESS_TOKEN, tookenValue)
                    .addHeader("appversion", SoftApplication.softApplication.getAppVersionName())
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyQuitRoomResult(1, e.toString());
                    Log.i("trtc", "========退出房间===失败========" + e.toString());

                }

                @Override
                public void onResponse(Call call, Response response) throws
                        IOException {
                    // The body is read before the status check so the same text can be both logged
                    // and parsed, since string() may be called only once.
                    String rsp = response.body().string();
                    Log.i("trtc", "========退出房间===成功========" + rsp);

                    if (!response.isSuccessful()) {

                        notifyQuitRoomResult(response.code(), response.message());
                    } else
                        parseQuitRoom(rsp);
                }
            });

        } catch (Exception e) {

            notifyQuitRoomResult(3, e.toString());
        }
    }


    /**
     * A separate main-looper handler used only for the heartbeat; onDestoryRoom must remove
     * callbacks from this one, because mMainHandler.removeCallbacks would not see runnables posted
     * here.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True between a successful parseEnterRoom and quitRoom or onDestoryRoom; heartBeatRun checks
     * it before each send.
     */
    private boolean bEnterRoom = false;
    // 进入房间后每5秒发送一次心跳
    private Runnable heartBeatRun = new Runnable() {
        @Override
        public void run() {
            // Self-rescheduling: each run sends one heartbeat and posts itself again 5000 ms
            // later, so after entering at t=0 the beats go out at 0, 5 and 10 s and so on until
            // the flag is cleared.
            if (bEnterRoom) {
                // Reads the ids from the UserInfo singleton at each beat; the room id is joined
                // with an empty string to pass it as a String.
                heartBeat(UserInfo.getInstance().getUserId(), UserInfo.getInstance().getCurRoomInfo().getRoomId() +
                        "");
                mainHandler.postDelayed(heartBeatRun, 5000);
            }
        }
    };

    /**
     * Posts one heartbeat for the given user and room to the HEART_PATH server; it notifies no
     * listener, only logs failures, and hands a successful body to parseHeartBeat.
     */
    public void heartBeat(String userId, String roomId) {
        try {
            String tookenValue = SharedPrefHelper.getInstance().getTookenValue();
            Log.e("token2222", tookenValue == null ? "null" : "***");
            Log.i("trtc", "======heartBeat==userId======" + userId + "========roomId=======" + roomId);

            JSONObject jObj = new JSONObject();
            jObj.put("userId", userId);
            jObj.put("roomID", roomId);
            jObj.put("userType", "0");
            jObj.put("creatorID", SoftApplication.softApplication.getUserInfo().accountid);
            jObj.put("creatorType", "user");
            jObj.put("applicationSource", "app");

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jObj.toString());
            // Here the token goes under the header ACCESS-TOKEN, not under the ACCESS_TOKEN
            // constant's name that the other requests use.
            Request request = new Request.Builder().url(BussinessConstants.HEART_PATH + "/interrogation/heartbeat/connection").header("ACCESS-TOKEN", tookenValue).post(body).build();
            Log.i("trtc", "heartBeat->url: " + request.url().toString());
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("trtc", "heartBeat->exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        Log.i("trtc", "heartBeat->response: " + response.code() + "|" + response.message());
                    } else
                        parseHeartBeat(response.body().string());
                }
            });

        } catch (Exception e) {

            Log.i("trtc", "heartBeat->exception: " + e.toString());
        }
    }

    /**
     * Stops the heartbeat at once by clearing the flag and removing any pending heartBeatRun,
     * whereas quitRoom lets the pending run fire and end itself.
     */
    public void onDestoryRoom() {
        bEnterRoom = false;
        mainHandler.removeCallbacks(heartBeatRun);
    }

    /**
     * info is captured as final so the Runnable can read it after the method returns; a delay of 0
     * queues it behind any message already waiting on the main thread.
     */
    private void notifyLoginSuccess(final LoginInfo info) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (SyncUserInfoView view : syncUserInfoViews) {
                    view.onSyncSuccess(info);
                }
            }
        }, 0);
    }

    private void notifyPaiduiSuccess(final PaiDuiInfo info) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (PaiDuiView view : paiduiListViews) {
                    view.onpaiduiInfo(info);
                }
            }
        }, 0);
    }

    /**
     * Delivers errCode and errMsg to each SyncUserInfoView on the main thread; errMsg is the
     * exception text, the HTTP reason phrase or the server message, depending on the caller.
     */
    private void notifyLoginFailed(final int errCode, final String errMsg) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (SyncUserInfoView view : syncUserInfoViews)
                    view.onSyncFailed(errCode, errMsg);
            }
        }, 0);
    }

    private void notifyPaiduiFailed(final int errCode, final String errMsg) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (PaiDuiView view : paiduiListViews)
                    view.onpaiduiFailed(errCode, errMsg);
            }
        }, 0);
    }

    /**
     * Expects a JSON object with an int "code"; 0 builds LoginInfo from the whole object, and any
     * other value is reported with the server's "message".
     */
    private void parseLoginInfo(String rsp) {
        try {
            Log.i("trtc", "parseLoginInfo->rsp: " + rsp);
            JSONTokener tokener = new JSONTokener(rsp);
            // A reply that is a JSON array or a plain value fails this cast, and a missing code or
            // message throws; the catch turns both into code 2.
            JSONObject result = (JSONObject) tokener.nextValue();
            int code = result.getInt("code");
            if (code != 0)
                notifyLoginFailed(code, result.getString("message"));
            else {
                LoginInfo info = new LoginInfo(result);
                notifyLoginSuccess(info);
            }
        } catch (Exception e) {
            notifyLoginFailed(2, e.toString());
        }
    }

    private void parsePaiduiInfo(String rsp) {
        try {
            Log.i("trtc", "parseLoginInfo->rsp: " + rsp);
            JSONTokener tokener = new JSONTokener(rsp);
            JSONObject result = (JSONObject) tokener.nextValue();
            int code = result.getInt("code");
            if (code != 0)
                notifyPaiduiFailed(code, result.getString("message"));
            else {
                PaiDuiInfo info = new PaiDuiInfo(result);
                notifyPaiduiSuccess(info);
            }
        } catch (Exception e) {
            notifyPaiduiFailed(2, e.toString());
        }
    }
    private void notifyEnterRoom(final EnterRoomInfo info) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (EnterRoomView view : enterRoomViews)
                    view.onEnterRoomInfo(info);
            }
        }, 0);
    }

    private void notifyEnterRoomFailed(final int errCode, final String errMsg) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (EnterRoomView view : enterRoomViews)
                    view.onEnterRoomFailed(errCode, errMsg);
            }
        }, 0);
    }

    private void notifyQuitRoomResult(final int errCode, final String errMsg) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (ExitRoomView view : exitRoomViews) {
                    view.onQuitRoomResult(errCode, errMsg);
                }
            }
        }, 0);
    }


    /**
     * On code 0 each element of "rooms" becomes a RoomInfo in the same order, and an empty array
     * yields an empty list that is still delivered as a success; any bad element aborts the whole
     * page with code 2.
     */
    private void parseRoomList(String rsp) {
        try {
            Log.i("trtc", "parseRoomList->rsp: " + rsp);
            JSONTokener tokener = new JSONTokener(rsp);
            JSONObject result = (JSONObject) tokener.nextValue();
            int code = result.getInt("code");
            if (code != 0)
                notifySyncRoomFailed(code, result.getString("message"));
            else {
                JSONArray jRooms = result.getJSONArray("rooms");


                List<RoomInfo> roomList = new ArrayList<>();

                for (int i = 0; i < jRooms.length(); ++i) {
                    roomList.add(new RoomInfo(jRooms.getJSONObject(i)));
                }
                notifySyncRoomList(roomList);
            }
        } catch (Exception e) {
            notifySyncRoomFailed(2, e.toString());
        }
    }

    /**
     * On code 0 the "data" field holds a JSON string, not a nested object, so it is parsed a
     * second time before EnterRoomInfo reads it.
     */
    private void parseEnterRoom(String rsp) {
        try {
            Log.i("trtc", "trtc->rsp: " + rsp);
            JSONTokener tokener = new JSONTokener(rsp);
            JSONObject result = (JSONObject) tokener.nextValue();
            int code = result.getInt("code");
            JSONObject data;
            if (code != 0)
                notifyEnterRoomFailed(code, result.getString("message"));
            else {
                // data 字段是 JSON 字符串
                data = new JSONObject(result.getString("data"));

                EnterRoomInfo info = new EnterRoomInfo(data);
                notifyEnterRoom(info);
                // Both the listener notification and the first heartbeat go to the same main
                // looper, and the notification is posted first, so views hear about entering the
                // room before the first beat is sent.
                bEnterRoom = true;
                // post rather than postDelayed, so the first heartbeat goes out as soon as the
                // main thread reaches it and every 5 s after that.
                mainHandler.post(heartBeatRun);
            }
        } catch (Exception e) {
            notifyEnterRoomFailed(2, e.toString());
        }
    }

    /**
     * Passes the server's code and message straight to ExitRoomView, including code 0, so
     * listeners decide success by code == 0.
     */
    private void parseQuitRoom(String rsp) {
        try {
            Log.i("trtc", "parseQuitRoom->rsp: " + rsp);
            JSONTokener tokener = new JSONTokener(rsp);
            JSONObject result = (JSONObject) tokener.nextValue();
            int code = result.getInt("code");


            notifyQuitRoomResult(code, result.getString("message"));
        } catch (Exception e) {
            notifyQuitRoomResult(2, e.toString());
        }
    }
    /**
     * Receiver for a server-side hang-up request found in a heartbeat reply.
     */
    public interface CallBack{
        void RoomFailed(int errCode,String errMsg);
    }
/**
 * A single optional receiver; setting it again replaces the previous one, and null turns the
 * hang-up check off.
 */
private CallBack onclickBa;
    public void setOnclickBa(CallBack onclickBa){
        this.onclickBa=onclickBa;
    }
    /**
     * Logs the result code, then reads data.isNeedToHangUp only when a CallBack is set, and calls
     * RoomFailed when that value equals "1".
     */
    private void parseHeartBeat(String rsp) {
        try {
            Log.i("trtc", "parseEnterRoom->rsp: " + rsp);
            JSONTokener tokener = new JSONTokener(rsp);
            JSONObject result = (JSONObject) tokener.nextValue();
            int code = result.getInt("code");

            Log.i("trtc", "parseHeartBeat->result: " + code + "|" + result.getString("message"));
            // RoomFailed is called directly on the OkHttp callback thread, not through a Handler,
            // so the receiver has to switch to the main thread itself before touching views.
            if (onclickBa!=null) {
                JSONObject  jsonObject = result.getJSONObject("data");
                Log.e("parseHeartBeat",jsonObject.toString());
                // Compared as the string "1", and getString also turns a numeric 1 into "1"; a
                // missing data object or key throws and is only logged.
                if ("1".equals(jsonObject.getString("isNeedToHangUp"))){
                    onclickBa.RoomFailed(code, result.getString("message"));
                }
            }
        } catch (Exception e) {
            Log.i("trtc", "parseHeartBeat->exception: " + e.toString());
        }
    }

    /**
     * The same list object is handed to every SyncRoomListView.
     */
    private void notifySyncRoomList(final List<RoomInfo> rooms) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (SyncRoomListView view : syncRoomListViews) {
                    view.onSyncRoomList(rooms);
                }
            }
        }, 0);
    }

    private void notifySyncRoomFailed(final int errCode, final String errMsg) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (SyncRoomListView view : syncRoomListViews) {
                    view.onSyncRoomFailed(errCode, errMsg);
                }
            }
        }, 0);
    }
}
