/*
 * Tests the chat screens against a seeded backend, logged in as the nurse 13800000001. Each test
 * starts a new app process and logs in through the splash screen. It then registers a group with
 * V2TIMStandIn and opens one of two chat activities with the extras that activity reads. Next it
 * presses controls, types or posts EventBus events. Finally it checks the screen and reads back,
 * through newestIn, the newest message the group holds. The backend is built once for the class,
 * while the process and login are renewed around every test.
 */
package com.brameria.hshhylyh.tencentIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.AppInfo;
import com.brameria.hshhylyh.im.activity.ChatRoomListActivity;
import com.brameria.hshhylyh.main.bean.MessageEvent;
import com.brameria.hshhylyh.splash.SplashActivity;
import com.previewlibrary.GPreviewActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMStandIn;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The chat's refund, picture and @-mention controls, its cards, and entering a nurse chat room, as the nurse 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class ChatCardsAndRoomsTest {

	@BeforeClass
	public static void backend() throws IOException {
		// Built once in @BeforeClass, so every test in the class shares this backend and its
		// seeded data.
		AppHarness.backendFromSeed();
	}

	@Before
	public void logIn() {
		// The new process comes first, so the login below runs in the app made for this test.
		AppHarness.newProcess();
		AppHarness.logIn(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), "13800000001");
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	/** The newest message of the group in the IM stand-in. */
	private static V2TIMMessage newestIn(String groupId) {
		// Filled from the callback, which may run later than this call returns; the await below is
		// what makes reading it safe.
		List<V2TIMMessage> found = new ArrayList<>();
		// A count of 1 and a null last message ask the message manager for only the newest message
		// of the group.
		V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 1, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
			@Override
			public void onSuccess(List<V2TIMMessage> messages) {
				found.addAll(messages);
			}

			@Override
			public void onError(int code, String desc) {
				// A failed lookup fails the test with the SDK's description instead of leaving the
				// await below to wait in vain.
				throw new AssertionError(desc);
			}
		});
		AppHarness.await(() -> !found.isEmpty());
		// With a count of 1, index 0 is the newest message.
		return found.get(0);
	}

	/**
	 * Registers the group with group_type "guests" and opens TUIGroupChatActivity2 with a matching
	 * groupType extra; the group id also serves as chatId, and chatType is 2.
	 */
	private static Activity groupChat2(String groupId) {
		Map<String, String> custom = new HashMap<>();
		custom.put("group_type", "guests");
		V2TIMStandIn.putGroup(groupId, "陈建国家庭保健组", null, custom);
		return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), TUIGroupChatActivity2.class)
				.putExtra("isHomeGroup", true).putExtra("groupType", "guests").putExtra("isOver", false)
				.putExtra("groupId", groupId).putExtra("chatId", groupId).putExtra("chatType", 2));
	}

	/** A picture-and-text consultation with a patient, opened as its chat screen. */
	private static Activity consultation(String groupId) {
		// group_type "patc" marks the group as the consultation kind that TUIGroupChatActivity1 is
		// opened for here, with isStart and isJianKangZX both false.
		Map<String, String> custom = new HashMap<>();
		custom.put("group_type", "patc");
		V2TIMStandIn.putGroup(groupId, "图文问诊-刘秀英", null, custom);
		return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), TUIGroupChatActivity1.class)
				.putExtra("isStart", false).putExtra("groupId", groupId).putExtra("groupName", "刘秀英")
				.putExtra("isJianKangZX", false).putExtra("chatId", groupId).putExtra("chatType", 2));
	}

	@Test
	public void theRefundControlEndsTheConsultationWithTheRefundMessage() throws Exception {
		Activity chat = consultation("patc7004");
		ChatView view = AppHarness.find(chat.getWindow().getDecorView(), ChatView.class);
		// The controls are used only after rl_time shows, that is, once the screen has shown its
		// consultation state.
		AppHarness.await(() -> view.rl_time.getVisibility() == View.VISIBLE);

		// "+" opens the panel that holds the control labelled 退费; that control is not pressed
		// until the panel is open.
		ImJobsTest.withText(view.getInputLayout(), "+").performClick();
		ImJobsTest.withText(view.getInputLayout(), "退费").performClick();
		// After the refund, rl_write_result takes the place of both the input layout and rl_time.
		AppHarness.await(() -> view.rl_write_result.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view.getInputLayout().getVisibility());
		assertEquals(View.GONE, view.rl_time.getVisibility());
		// The refund is checked on the sent message itself: its cloud custom data must carry
		// messageType "105" and refund "1".
		JSONObject custom105 = new JSONObject(newestIn("patc7004").getCloudCustomData());
		assertEquals("105", custom105.getString("messageType"));
		assertEquals("1", custom105.getString("refund"));
	}

	@Test
	public void theSummaryAndTheSuggestionCarryTheTextsTheyArePostedWith() throws Exception {
		Activity chat = consultation("patc7004");
		ChatView view = AppHarness.find(chat.getWindow().getDecorView(), ChatView.class);
		AppHarness.await(() -> view.rl_time.getVisibility() == View.VISIBLE);

		// The summary reaches the chat only as an EventBus post tagged "send_disease" whose string
		// is JSON, and it must show on screen before the stored message is read.
		EventBus.getDefault().post(new MessageEvent("{\"impression\":\"右下肢伤口感染\",\"advice\":\"每日换药一次\"}"), "send_disease");
		AppHarness.await(() -> AppHarness.screen(chat).contains("每日换药一次"));
		JSONObject summary = new JSONObject(newestIn("patc7004").getCloudCustomData());
		assertEquals("右下肢伤口感染", summary.getString("impression"));
		// The suggestion uses the "suggest" tag; its args value is the string "{}", and it must
		// come back unchanged in the stored custom data.
		EventBus.getDefault().post(new MessageEvent("{\"diagnosis\":\"伤口感染\",\"drug\":\"头孢克洛\",\"args\":\"{}\"}"), "suggest");
		AppHarness.await(() -> AppHarness.screen(chat).contains("头孢克洛"));
		JSONObject suggestion = new JSONObject(newestIn("patc7004").getCloudCustomData());
		assertEquals("伤口感染", suggestion.getString("diagnosis"));
		assertEquals("{}", suggestion.getString("args"));
	}

	@Test
	public void aRowThatShowedACardShowsOnlyTheTextOfAPlainOrMalformedMessageBoundToIt() {
		Activity chat = groupChat2("g9004");
		ChatView view = AppHarness.find(chat.getWindow().getDecorView(), ChatView.class);
		AppHarness.await(() -> view.chat_bottom_ll.getVisibility() == View.VISIBLE);
		// Three messages arrive in this order: a messageType "100" card with detail "1", a text
		// with null custom data, and a text whose custom data "{" is not valid JSON.
		V2TIMStandIn.receiveText("p_6001", "g9004", "患者资料", "{\"messageType\":\"100\",\"detail\":\"1\",\"patientName\":\"陈建国\"}", null);
		V2TIMStandIn.receiveText("p_6001", "g9004", "伤口好多了", null, null);
		V2TIMStandIn.receiveText("p_6001", "g9004", "谢谢护士", "{", null);
		AppHarness.await(() -> AppHarness.screen(chat).contains("谢谢护士"));
		MessageRecyclerView list = AppHarness.find(chat.getWindow().getDecorView(), MessageRecyclerView.class);
		MessageAdapter adapter = (MessageAdapter) list.getAdapter();
		// The three messages above are the last three rows, so the card is third from the end;
		// with 5 items in all it sits at position 2 and is followed by 3 and 4.
		int card = adapter.getItemCount() - 3;
		// One holder, made for the card's view type, is bound again and again, the way a
		// RecyclerView reuses a row.
		RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(card));
		for (int other = card + 1; other < adapter.getItemCount(); other++) {
			// Binding the card first each time makes sure patient_detail_ll is visible before the
			// later message is bound over it.
			adapter.bindViewHolder(row, card);
			assertEquals(View.VISIBLE, row.itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.patient_detail_ll).getVisibility());
			adapter.bindViewHolder(row, other); // the row recycled for a later message
			assertEquals(View.GONE, row.itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.patient_detail_ll).getVisibility());
			assertEquals(View.VISIBLE, row.itemView.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.msg_body_tv).getVisibility());
		}
	}

	@Test
	public void aPictureOfThePatientDetailCardOpensThePreviewOnThatPicture() {
		Activity chat = groupChat2("g9001");
		ChatView view = AppHarness.find(chat.getWindow().getDecorView(), ChatView.class);
		AppHarness.await(() -> view.chat_bottom_ll.getVisibility() == View.VISIBLE);
		// Picture URLs point at the backend's /files/ path, built from the same server property
		// the app reads.
		String files = System.getProperty(AppInfo.SERVER_PROPERTY) + "/files/";
		// imgList holds two pictures, which is what the "检查资料（2）" label counts.
		V2TIMStandIn.receiveText("p_6001", "g9001", "患者资料", "{\"messageType\":\"100\",\"detail\":\"1\",\"patientName\":\"陈建国\","
				+ "\"gender\":\"1001\",\"age\":\"77\",\"des\":\"右下肢伤口红肿\",\"imgList\":[\"" + files + "wound1.jpg\",\"" + files + "wound2.jpg\"]}", null);
		AppHarness.await(() -> AppHarness.screen(chat).contains("检查资料（2）"));
		ViewGroup pictures = (ViewGroup) AppHarness.visible(chat, com.tencent.qcloud.tuikit.tuichat.R.id.recycler_view);
		// The pictures load into the recycler view asynchronously, so the click waits until both
		// children are present.
		AppHarness.await(() -> pictures.getChildCount() == 2);

		// Clicking index 1 must open the preview on that same index, and its URL list must hold
		// wound2.jpg at index 1; the "2/2" counter on screen is one-based.
		pictures.getChildAt(1).performClick();
		Activity preview = AppHarness.follow(chat);
		assertEquals(GPreviewActivity.class, preview.getClass());
		assertEquals(1, preview.getIntent().getIntExtra(GPreviewActivity.EXTRA_POSITION, -1));
		assertEquals(files + "wound2.jpg", preview.getIntent().getStringArrayListExtra(GPreviewActivity.EXTRA_URLS).get(1));
		assertTrue(AppHarness.screen(preview), AppHarness.screen(preview).contains("2/2"));
	}

	@Test
	public void typingAtPicksAMemberWhomTheSentMessageMentions() {
		Activity chat = groupChat2("g9001");
		ChatView view = AppHarness.find(chat.getWindow().getDecorView(), ChatView.class);
		AppHarness.await(() -> view.chat_bottom_ll.getVisibility() == View.VISIBLE);

		// Setting the text first and then appending "@" types the @ after existing text, which is
		// what brings up the member picker.
		view.getInputLayout().mTextInput.setText("明天复查，");
		view.getInputLayout().mTextInput.append("@");
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		// With confirm hidden, the member is picked by tapping a row.
		assertEquals(View.GONE, picker.findViewById(R.id.confirm).getVisibility());
		View row = ImJobsTest.withText(picker.getWindow().getDecorView(), "陈建国");
		// Climbs from the name's text view to the container's direct child, the row that gets
		// clicked.
		while (row.getParent() != picker.findViewById(R.id.container)) {
			row = (View) row.getParent();
		}
		row.performClick();
		// The picked name goes in after the typed @, followed by a space.
		assertEquals("明天复查，@陈建国 ", view.getInputLayout().mTextInput.getText().toString());

		ImJobsTest.withText(view.getInputLayout(), "发送").performClick();
		AppHarness.await(() -> AppHarness.screen(chat).contains("明天复查，@陈建国"));
		// The mention is stored as the user id p_6001, not as the name shown in the text.
		assertEquals("[p_6001]", newestIn("g9001").getGroupAtUserList().toString());
	}

	@Test
	public void aCertifiedNurseEntersAChatRoomFromTheList() {
		// Chat_Type is passed as an empty string.
		Activity rooms = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), ChatRoomListActivity.class)
				.putExtra("Chat_Type", ""));
		ListView list = rooms.findViewById(R.id.xListView);
		AppHarness.await(() -> AppHarness.screen(rooms).contains("脑卒中康复群"));
		// The search starts at row 1, so row 0 is never compared, and it loops on until the room
		// named 脑卒中康复群 is found.
		int row = 1;
		while (!"脑卒中康复群".equals(((com.pridatec.im.vo.ChatRoomBean) list.getItemAtPosition(row)).getName())) {
			row++;
		}
		list.performItemClick(list.getChildAt(row), row, row);

		Activity room = AppHarness.follow(rooms);
		assertEquals(TUIGroupChatActivity.class, room.getClass());
		// The room opened is identified by chatId room_stroke, while its name is what shows on
		// screen.
		assertEquals("room_stroke", room.getIntent().getStringExtra("chatId"));
		assertTrue(AppHarness.screen(room), AppHarness.screen(room).contains("脑卒中康复群"));
	}
}
