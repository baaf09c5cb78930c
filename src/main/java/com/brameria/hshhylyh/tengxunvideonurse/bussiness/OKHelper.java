/*
 * Sends the video-room requests for IM login, room creation, entering, quitting, heartbeat and the
 * meeting image list to the backend through one shared OkHttpClient, and passes the results to
 * registered view listeners. Each request builds a JSON body, adds the token read from
 * SharedPrefHelper and is enqueued asynchronously. Successful replies go to a parse method that
 * reads "code" and calls a notify method, which posts a loop over the matching listener list to
 * the main thread. A successful room entry sets bEnterRoom and starts heartBeatRun, which repeats
 * every 5 seconds until quitRoom or onDestoryRoom clears the flag. Heartbeat replies can ask for a
 * hang-up through the CallBack set with setOnclickBa.
 */
package com.brameria.hshhylyh.tengxunvideonurse.bussiness;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.BussinessConstants;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.EnterRoomInfo;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.LoginInfo;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.RoomInfo;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.model.UserInfo;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.view.EnterRoomView;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.view.ExitRoomView;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.view.SyncRoomListView;
import com.brameria.hshhylyh.tengxunvideonurse.bussiness.view.SyncUserInfoView;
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
 * Process-wide singleton: the constructor is private and every caller shares the instance from
 * getInstance, so the listener lists, the room flag and the heartbeat loop are shared state.
 */
public class OKHelper {
    private static final String TAG = "OKHelper3";
    /**
     * Used by every notify method so that listener callbacks run on the main looper even though
     * they are triggered from OkHttp callback threads.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    // view
    private List<SyncUserInfoView> syncUserInfoViews = new LinkedList<>();
    /**
     * Listener lists are iterated only inside runnables posted to the main looper; the add methods
     * skip entries already present, so a listener registered twice is still notified once per
     * event.
     */
    private List<EnterRoomView> enterRoomViews = new LinkedList<>();
    private List<ExitRoomView> exitRoomViews = new LinkedList<>();
    private List<SyncRoomListView> syncRoomListViews = new LinkedList<>();
    /**
     * 创建 OkHttpClient
     **/
    public OkHttpClient okHttpClient;
    /**
     * A second main-looper handler used only to schedule heartBeatRun, which keeps the heartbeat
     * posts apart from the notification posts on mMainHandler.
     */
    public  Handler mainHandler= new Handler(Looper.getMainLooper());
    /**
     * Set true only after parseEnterRoom accepts a code-0 reply, and set false by quitRoom and
     * onDestoryRoom; heartBeatRun checks it before each send, so clearing it ends the loop at the
     * next tick even if the pending post is not removed.
     */
    public boolean bEnterRoom=false;


    /**
     * Hook for a server-requested end of the call; parseHeartBeat invokes RoomFailed with the
     * heartbeat's code and message when the reply's data asks for a hang-up.
     */
    public interface CallBack{
        void RoomFailed(int errCode, String errMsg);
    }


    /**
     * Stops the heartbeat loop by clearing the flag and removing any pending heartBeatRun post; a
     * heartbeat request that is already enqueued still completes.
     */
    public void onDestoryRoom(){
        bEnterRoom=false;
        mainHandler.removeCallbacks(heartBeatRun);
    }

    /**
     * Reads the user id and current room id from the UserInfo singleton on every tick, so
     * getCurRoomInfo() must be non-null while bEnterRoom is true. The first run happens as soon as
     * parseEnterRoom posts it, and each later run follows 5000 ms after the previous one.
     */
    public Runnable heartBeatRun=new Runnable() {
        @Override
        public void run() {
            if (bEnterRoom) {
                heartBeat(UserInfo.getInstance().getUserId(),UserInfo.getInstance().getCurRoomInfo().getRoomId()+"");
                mainHandler.postDelayed(this, 5000);
            }

        }
    };

    /**
     * Timeouts come from BussinessConstants in seconds, and the LoggerInterceptor logs each
     * exchange under the tag "okhttp---log".
     */
    private OKHelper() {
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(BussinessConstants.READ_TIMEOUT, TimeUnit.SECONDS)//读取超时
                .writeTimeout(BussinessConstants.WRITE_TIMEOUT,TimeUnit.SECONDS)//设置写入超时
                .connectTimeout(BussinessConstants.CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时
                .addInterceptor(new LoggerInterceptor("okhttp---log", true))
                .build();

    }



    private static OKHelper instance;

    /**
     * Synchronized so that concurrent first calls create exactly one instance.
     */
    public static synchronized OKHelper getInstance() {
        if (instance == null) {
            instance = new OKHelper();
        }
        return instance;
    }

    // 获取鉴权信息
    public void addLoginView(SyncUserInfoView view) {
        // contains uses equals, so an equal view is not added a second time.
        if (!syncUserInfoViews.contains(view)) {
            syncUserInfoViews.add(view);
        }
    }

    public void removeLoginView(SyncUserInfoView view) {
        syncUserInfoViews.remove(view);
    }

    /**
     * Posts the account id and the staff type to the new_service IM login endpoint with the token
     * and app-version headers. The outcome arrives later through notifyLoginSuccess or
     * notifyLoginFailed: code 3 if building the request throws, 1 on a transport IOException, or
     * the HTTP status for a non-2xx reply.
     */
    public void getLoginInfo(String userAccount) {
        String tookenVaue= SharedPrefHelper.getInstance().getTookenValue();
        try {
            JSONObject parmar = new JSONObject();
            parmar.put("userID", userAccount);
            parmar.put("userType", SoftApplication.softApplication.getUserInfo().stafftype);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), parmar.toString());
            Request request = new Request.Builder()
                    .url(SoftApplication.softApplication.getAppInfo().new_service + "/interrogation/tencent/login/im")
                    .addHeader("DN-ACCESS-TOKEN", tookenVaue)
                    .addHeader("appversion", SoftApplication.softApplication.getAppVersionName())
                    .post(body).build();

            Log.i(TAG, "getLoginInfo->url: " + request.url().toString());
            Log.i(TAG, "参数->post: " + parmar.toString());

            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyLoginFailed(1, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // isSuccessful covers only 2xx statuses; only then is the body read and handed
                    // to parseLoginInfo.
                    if (!response.isSuccessful()) {
                        notifyLoginFailed(response.code(), response.message());
                    } else {
                        parseLoginInfo(response.body().string());
                    }
                }
            });
        } catch (Exception e) {
            notifyLoginFailed(3, e.toString());
        }
    }

    // 拉取房间列表
    public void addRoomListView(SyncRoomListView view) {
        if (!syncRoomListViews.contains(view)) {
            syncRoomListViews.add(view);
        }
    }

    public void removeRoomListView(SyncRoomListView view) {
        syncRoomListViews.remove(view);
    }

    public void addEnterRoomView(EnterRoomView view) {
        if (!enterRoomViews.contains(view)) {
            enterRoomViews.add(view);
        }
    }

    public void removeEnterRoomView(EnterRoomView view) {
        enterRoomViews.remove(view);
    }

    /**
     * Unlike the other calls, this one uses BussinessConstants.SERVER_PATH, sends no token headers
     * and always uses roomType "trtc". Its reply goes through the same parseEnterRoom, so a code-0
     * reply also notifies the enter-room listeners and starts the heartbeat.
     */
    public void createRoom(final String userAccount, final String nickName, final String roomName) {
        try {
            JSONObject parmar = new JSONObject();
            parmar.put("userID", userAccount);   //分配的用户id
            parmar.put("nickName", nickName);    //用户昵称
            parmar.put("roomInfo", roomName);    //房间名字
            parmar.put("roomType", "trtc");      //房间类型
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), parmar.toString());
            Request request = new Request.Builder().url(BussinessConstants.SERVER_PATH + "/create_room").post(body).build();

            Log.i(TAG, "createRoom->url: " + request.url().toString());
            Log.i(TAG, "createRoom->post: " + body.toString());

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
                        parseEnterRoom(response.body().string());
                    }
                }
            });
        } catch (Exception e) {
            notifyEnterRoomFailed(3, e.toString());
        }
    }

    // 进房
    public void enterRoom(RoomInfo roomInfo) {
        // The body names both sides: the room's creator taken from RoomInfo, and the entering
        // staff member taken from the application's user info.
        String tookenVaue= SharedPrefHelper.getInstance().getTookenValue();
        try {
            JSONObject parmar = new JSONObject();
            parmar.put("creatorID", roomInfo.creator);
            parmar.put("creatorType", roomInfo.roomCreatorType);
            parmar.put("enterID", SoftApplication.softApplication.getUserInfo().staffid);
            parmar.put("enterType", SoftApplication.softApplication.getUserInfo().stafftype);
            parmar.put("roomID", roomInfo.getRoomId());
            parmar.put("roomType", roomInfo.roomType);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), parmar.toString());

            Log.i("zhuds","=======enterRoom======="+parmar.toString());

            Request request = new Request.Builder()
                    .url(SoftApplication.softApplication.getAppInfo().new_service + "/interrogation/nurse/enter/account/video/room")
                    .post(body).addHeader("DN-ACCESS-TOKEN", tookenVaue)
                    .addHeader("appversion", SoftApplication.softApplication.getAppVersionName()).build();

            Log.i(TAG, "enterRoom->url: " + request.url().toString());
            Log.i(TAG, "enterRoom->post: " + request.toString());
            Log.i(TAG, "enterRoom->post2: " + request.tag());


            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Every transport IOException is reported as code 500 with a fixed
                    // room-does-not-exist message rather than the exception text.
                    notifyEnterRoomFailed(500, "房间不存在");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        notifyEnterRoomFailed(response.code(), response.message());
                        Log.i("zhuds","========enterRoom==========="+response.code()+"=========="+response.message());

                    } else {
                        parseEnterRoom(response.body().string());
                    }
                }
            });
        } catch (Exception e) {
            notifyEnterRoomFailed(3, e.toString());
            Log.i("zhuds","========Exception==========="+e.toString());

        }
    }

    // 退房
    public void addExitRoomView(ExitRoomView view) {
        if (!exitRoomViews.contains(view)) {
            exitRoomViews.add(view);
        }
    }

    public void removeExitRoomView(ExitRoomView view) {
        exitRoomViews.remove(view);
    }

    /**
     * Clears bEnterRoom before the request is sent, so the heartbeat stops at its next tick
     * whether or not the quit request succeeds.
     */
    public void quitRoom(final String room,String creator) {
        String fullUrl = SoftApplication.softApplication.getAppInfo().new_service+"/interrogation/tencent/double/video/room/quit";
        Log.i("zhuds","quitRoom->url: " + fullUrl);
        bEnterRoom=false;
        try {
            final String tookenVaue= SharedPrefHelper.getInstance().getTookenValue();

            JSONObject parmar = new JSONObject();
            parmar.put("creatorID", creator);
            // creatorType is always sent as "user", whatever kind of creator the caller passes.
            parmar.put("creatorType", "user");
            parmar.put("roomID", room);

            Log.i("zhuds","====="+"退出房间->"+"====参数=="+": " + parmar.toString());

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), parmar.toString());

            Request request = new Request.Builder()
                    .url(fullUrl)
                    .post(body)
                    .addHeader("DN-ACCESS-TOKEN", tookenVaue)
                    .addHeader("appversion", SoftApplication.softApplication.getAppVersionName())
                    .build();

            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyQuitRoomResult(1, e.toString());
                    Log.i("zhuds","========退出房间==="+"失败"+"========"+e.toString());

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read before the status check because a ResponseBody can be
                    // consumed only once; the same string is logged and then parsed.
                    String string=response.body().string();
                    Log.i("zhuds","========退出房间==="+"成功"+"========"+string);
                    if (!response.isSuccessful()) {
                        notifyQuitRoomResult(response.code(), response.message());
                    } else {
                        parseQuitRoom(string);
                    }
                }
            });
        } catch (Exception e) {
            notifyQuitRoomResult(3, e.toString());
        }
    }

    // 心跳
    public void heartBeat(String userId, String roomId) {
        // The heartbeat goes to BussinessConstants.HEART_PATH with an ACCESS-TOKEN header instead
        // of DN-ACCESS-TOKEN, and sends userType "1" and the account id as creatorID. Failures are
        // only logged, and no listener is told about them.
        try {
            String tookenVaue= SharedPrefHelper.getInstance().getTookenValue();
            Log.i("zhuds","======heartBeat==userId======"+userId+"========roomId======="+roomId);
            JSONObject parmas = new JSONObject();
            parmas.put("userId", userId);
            parmas.put("roomID", roomId);
            parmas.put("userType", "1");
            parmas.put("creatorID", SoftApplication.softApplication.getUserInfo().accountid);
            parmas.put("creatorType", "user");
            parmas.put("applicationSource", "app");
            final RequestBody body = RequestBody.create(MediaType.parse("application/json"), parmas.toString());
            final Request request = new Request.Builder()
                    .url(BussinessConstants.HEART_PATH + "/interrogation/heartbeat/connection")
                    .addHeader("ACCESS-TOKEN", tookenVaue)
                    .post(body).build();

            Log.i(TAG, "heartBeat->url: " + request.url().toString());

            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i(TAG, "heartBeat->exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (!response.isSuccessful()) {
                        Log.i(TAG, "heartBeat->response: " + response.code() + "|" + response.message());
                    } else {
                        try {
                            // A throw while the body is read is caught here; parseHeartBeat also
                            // catches its own JSON errors.
                            parseHeartBeat(response.body().string());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.i(TAG, "heartBeat->exception: " + e.toString());
        }
    }

    // 登录
    private void notifyLoginSuccess(final LoginInfo loginInfo) {
        // postDelayed with a delay of 0 queues the loop behind messages already waiting on the
        // main looper, so listeners run on the UI thread and never inside the OkHttp callback.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (SyncUserInfoView view : syncUserInfoViews) {
                    view.onSyncSuccess(loginInfo);
                }
            }
        }, 0);
    }

    private void notifyLoginFailed(final int errCode, final String errMsg) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (SyncUserInfoView view : syncUserInfoViews) {
                    view.onSyncFailed(errCode, errMsg);
                }
            }
        }, 0);
    }

    /**
     * Expects an object with int "code", "message" and "data". A non-zero code is forwarded as the
     * error code together with the server's message. getString on "data" yields JSON text whether
     * data is a nested object or an encoded string, so the re-parse works for both.
     */
    private void parseLoginInfo(String rsp) {
        try {
            Log.i(TAG, "parseLoginInfo->rsp: " + rsp);
            // The cast throws if the body is a JSON array or a bare value; that throw, like a
            // missing key, lands in the catch below and is reported as code 2.
            JSONObject jsonRsp = (JSONObject) new JSONTokener(rsp).nextValue();
            int result = jsonRsp.getInt("code");
            if (result != 0) {
                notifyLoginFailed(result, jsonRsp.getString("message"));
            } else {
                String data = jsonRsp.getString("data");
                JSONObject jsonData = new JSONObject(data);
                notifyLoginSuccess(new LoginInfo(jsonData));
            }
        } catch (Exception e) {
            notifyLoginFailed(2, e.toString());
        }
    }

    // 进房
    private void notifyEnterRoom(final EnterRoomInfo enterInfo) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (EnterRoomView view : enterRoomViews) {
                    view.onEnterRoomInfo(enterInfo);
                }
            }
        }, 0);
    }

    private void notifyEnterRoomFailed(final int errCode, final String errMsg) {
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (EnterRoomView view : enterRoomViews) {
                    view.onEnterRoomFailed(errCode, errMsg);
                }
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

    private void parseRoomList(String rsp) {
        try {
            Log.i(TAG, "parseRoomList->rsp: " + rsp);
            JSONObject jsonRsp = (JSONObject) new JSONTokener(rsp).nextValue();
            int result = jsonRsp.getInt("code");
            if (result != 0) {
                notifySyncRoomFailed(result, jsonRsp.getString("message"));
            } else {
                JSONArray roomArray = jsonRsp.getJSONArray("rooms");
                List<RoomInfo> roomInfoList = new ArrayList<>();
                for (int i = 0; i < roomArray.length(); i++) {
                    roomInfoList.add(new RoomInfo(roomArray.getJSONObject(i)));
                }
                notifySyncRoomList(roomInfoList);
            }
        } catch (Exception e) {
            notifySyncRoomFailed(2, e.toString());
        }
    }

    /**
     * Decodes the reply of both createRoom and enterRoom. For example,
     * {"code":5001,"message":"busy"} calls notifyEnterRoomFailed(5001, "busy"), and {"code":-1}
     * reports -1 with an empty message, so it needs no "message" key.
     */
    private void parseEnterRoom(String rsp) {
        try {
            Log.i("zhuds", "parseEnterRoom->rsp: " + rsp);
            JSONObject jsonRsp = (JSONObject) new JSONTokener(rsp).nextValue();
            final int code = jsonRsp.getInt("code");
            switch (code){
                case 0:
                    if(onclickBa!=null&&code==3){
                        onclickBa.RoomFailed(code, jsonRsp.getString("message"));
                    }else {
                        // On the success path, "data" builds the EnterRoomInfo for the listeners.
                        // Only then is bEnterRoom set and heartBeatRun posted, so the first
                        // heartbeat is sent right away on the main thread.
                        String data = jsonRsp.getString("data");
                        JSONObject jsonData = new JSONObject(data);
                        notifyEnterRoom(new EnterRoomInfo(jsonData));
                        bEnterRoom=true;
                        mainHandler.post(heartBeatRun);
                    }
                    break;
                case -1:
                    notifyEnterRoomFailed(code, "");
                    break;
                case 5001:
                    notifyEnterRoomFailed(code, jsonRsp.getString("message"));
                    break;
                default:
                    notifyEnterRoomFailed(code, jsonRsp.getString("message"));
            }

        } catch (Exception e) {
            // Any JSON error, including a code-0 reply without "data", is reported as code 2 with
            // the exception text.
            notifyEnterRoomFailed(2, e.toString());
        }
    }

    /**
     * Forwards whatever code and message the server returns, success or not, so the exit listeners
     * decide what the code means. A reply missing either key gives code 2.
     */
    private void parseQuitRoom(String rsp) {
        try {
            JSONObject jsonRsp = (JSONObject) new JSONTokener(rsp).nextValue();
            int result = jsonRsp.getInt("code");
            notifyQuitRoomResult(result, jsonRsp.getString("message"));
        } catch (Exception e) {
            notifyQuitRoomResult(2, e.toString());
        }
    }

    /**
     * Logs the code and message. Only when a CallBack is registered does it read
     * data.isNeedToHangUp, which getString turns into text, so both "1" and the number 1 match.
     * For example, {"code":0,"message":"ok","data":{"isNeedToHangUp":"1"}} calls RoomFailed(0,
     * "ok"). The call runs directly on the OkHttp callback thread, not through mMainHandler.
     */
    private void parseHeartBeat(String rsp){
        try {
            Log.i(TAG, "parseEnterRoom->rsp: " + rsp);
            JSONObject jsonRsp = (JSONObject) new JSONTokener(rsp).nextValue();
            int result = jsonRsp.getInt("code");
            Log.i(TAG, "parseHeartBeat->result: " + result + "|" + jsonRsp.getString("message"));
            if(onclickBa!=null){
                JSONObject object=jsonRsp.getJSONObject("data");
                Log.e("parseHeartBeat",object.toString());
                if ("1".equals(object.getString("isNeedToHangUp"))){
                    onclickBa.RoomFailed(result, jsonRsp.getString("message"));
                }
            }

        } catch (Exception e) {
            // A missing "data" or flag ends here: the error is logged and no hang-up is signalled.
            Log.i(TAG, "parseHeartBeat->exception: " + e.toString());
        }
    }

    // 房间列表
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

    /**
     * Holds at most one listener, so each setOnclickBa call replaces the previous one, and null
     * turns off the hang-up check in parseHeartBeat.
     */
    private CallBack onclickBa;
    public void setOnclickBa(CallBack onclickBa){
        this.onclickBa=onclickBa;
    }

    /**
     * Sends a GET for meeting data, with emrId fixed at -1 and image_channel appended directly as
     * meetingId. The raw Call and Response go straight to the caller's callback on the OkHttp
     * thread, and that callback must read or close the body. If building the request throws, the
     * error is only printed and the callback is never called.
     */
    public void getImageList(String image_channel,final Callback callback){
        String tookenVaue= SharedPrefHelper.getInstance().getTookenValue();
        Log.i("OKHelper","=======getImageList==========");

        try {
            Request request = new Request.Builder()
                    .url(SoftApplication.softApplication.getAppInfo().new_service +"/roomservice/phone/call/meeting/get/meeting?emrId=-1&meetingId="+image_channel)
                    .addHeader("DN-ACCESS-TOKEN",tookenVaue)
                    .addHeader("appversion", SoftApplication.softApplication.getAppVersionName())
                    .get().build();
            Log.i(TAG, "getLoginInfo->url: " + request.url().toString());
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.i("zhuds","======getImageList===="+"失败"+"==========" +e.getMessage());
                    callback.onFailure(call,e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    callback.onResponse(call,response);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
