/*
 * Drives both network paths of the app against a backend built from seed data. login() sends a
 * NewLoginRequest through SoftApplication.requestNetWork and blocks in AppHarness.await until the
 * listener has written its answer. The NetExecutor test fires a form post and a JSON post together
 * and waits for both raw bodies. Every test starts from a new app process.
 */
package com.brameria.hshhylyh.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.login.request.NewLoginRequest;
import com.brameria.hshhylyh.login.response.PersonInfoResponse;
import com.network.netmanager.common.BaseNetResponse;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The app's two transports against the backend stand-in: RequestMaker/HttpRequestAsyncTask and NetExecutor. */
@RunWith(RobolectricTestRunner.class)
public class RequestTransportTest {

	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.backendFromSeed();
	}

	@Before
	public void newProcess() {
		AppHarness.newProcess();
	}

	private static PersonInfoResponse login(String mobile, String password) {
		// The array lets the anonymous listener hand values back: slot 0 holds the parsed
		// response, slot 1 the raw text. The wait keys on slot 1, so it ends only once a non-null
		// raw string has arrived.
		final Object[] answer = new Object[2];
		Request request = RequestMaker.getInstance().getNewLoginRequest(new NewLoginRequest(mobile, password, "", "1006", "2"));
		SoftApplication.softApplication.requestNetWork(request, new HttpRequestAsyncTask.OnCompleteListener<PersonInfoResponse>() {
			@Override
			public void onComplete(PersonInfoResponse result, String resultString) {
				answer[0] = result;
				answer[1] = resultString;
			}
		});
		AppHarness.await(() -> answer[1] != null);
		return (PersonInfoResponse) answer[0];
	}

	@Test
	public void loginRequestComesBackParsed() {
		PersonInfoResponse response = login("13800000001", "123456");
		assertEquals(0, response.code);
		assertNotNull(response.token);
		assertEquals("13800000001", response.userInfo.mobile);
		assertNotNull(response.tencentImUserId);
	}

	@Test
	public void errorAnswerReachesTheListenerAsFailure() {
		// A wrong password still reaches onComplete with a parsed body. That body carries a
		// non-zero code and no token.
		PersonInfoResponse response = login("13800000001", "wrong-password");
		assertNotEquals(0, response.code);
		assertNull(response.token);
	}

	@Test
	public void netExecutorPostsAFormAndAJsonBodyAndHandsTheBodyBack() {
		final String[] bodies = new String[2];
		String base = SoftApplication.softApplication.getAppInfo().new_service;
		Map<String, String> params = new HashMap<String, String>();
		params.put("accountId", "10001");
		params.put("staffType", "1006");
		// Each listener writes only its own slot, and writes the literal "error" on failure. A
		// failed call therefore still ends the wait, but its body then fails to parse below.
		NetExecutor.getInstance().formRequest(0, base + "/doctors/snapshot/staffSimpleInfo", null, params, 0, "", null, new NetResponseListener() {
			@Override
			public void onNetResponse(BaseNetResponse response) {
				bodies[0] = (String) response.getExtra();
			}

			@Override
			public void onNetError(BaseNetResponse response) {
				bodies[0] = "error";
			}
		});
		JSONObject json = new JSONObject();
		json.put("captchaType", "clickWord");
		NetExecutor.getInstance().jsonRequestPost(base + "/uc/captcha/get/", null, json.toJSONString(), 0, "", null, new NetResponseListener() {
			@Override
			public void onNetResponse(BaseNetResponse response) {
				bodies[1] = (String) response.getExtra();
			}

			@Override
			public void onNetError(BaseNetResponse response) {
				bodies[1] = "error";
			}
		});
		// Both requests are in flight at once; the wait needs both slots filled, in either order.
		AppHarness.await(() -> bodies[0] != null && bodies[1] != null);
		JSONObject staff = JSONObject.parseObject(bodies[0]);
		assertEquals(0, staff.getIntValue("code"));
		// The staff lookup for account 10001 must answer code 0 with status 1026 from the seed
		// data.
		assertEquals(1026, staff.getJSONObject("data").getIntValue("status"));
		JSONObject captcha = JSONObject.parseObject(bodies[1]);
		assertEquals(0, captcha.getIntValue("code"));
		assertNotNull(captcha.getJSONObject("data").getJSONObject("repData").getString("token"));
	}
}
