/*
 * Covers the messaging features a nurse uses around chat: common phrases, sending health articles,
 * managing family teams and their members, the conversation and consultation lists, and the chat
 * pages' custom controls and message cards. Each test runs in a new process logged in through
 * SplashActivity against a backend seeded once per class, and endTest runs after it. Tests act
 * through the views, then await what the screen, the toasts, the started intents or the backend
 * log show, because the app's requests complete asynchronously. withText is package-visible and
 * the other chat test classes use it to find controls by their text.
 */
package com.brameria.hshhylyh.tencentIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The instant-messaging jobs, run against the backend and IM stand-ins as the nurse 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {

	@BeforeClass
	public static void backend() throws IOException {
		AppHarness.backendFromSeed();
	}

	@Before
	public void logIn() {
		AppHarness.newProcess();
		AppHarness.logIn(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), "13800000001");
	}

	/**
	 * Opens the given activity with a bare intent and no extras.
	 */
	private static Activity open(Class<? extends Activity> screen) {
		return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The first view under root whose text is the given one. */
	static TextView withText(View root, String text) {
		// Depth-first search in child order: the root is checked before its children, so the
		// earliest match in layout order wins; the text must match exactly, and null comes back
		// when nothing does.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static EditText editText(View root) {
		// Same depth-first order as withText, returning the first EditText found or null.
		if (root instanceof EditText) {
			return (EditText) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				EditText found = editText(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The phrases the list screen holds, in order. */
	private static String phrases(CommonChatListActivity screen) {
		// Each description is followed by a bar, so two phrases A and B give A|B| and an empty
		// list gives an empty string, which lets tests check the order and the end exactly.
		StringBuilder sb = new StringBuilder();
		for (com.brameria.hshhylyh.tencentIM.bean.ChatCommonBean.CommonChatBean b : screen.list) {
			sb.append(b.getDescription()).append('|');
		}
		return sb.toString();
	}

	/** Answers still on their way would otherwise reach the next test's new app. */
	@After
	public void letRequestsInFlightFinish() {
		AppHarness.endTest();
	}

	@Test
	public void commonPhrasesAreAddedEditedAndDeleted() {
		CommonChatListActivity screen = (CommonChatListActivity) open(CommonChatListActivity.class);
		View list = screen.findViewById(R.id.recycler);
		// Waiting for a seeded phrase to be listed makes sure the first load has finished before
		// the bottom button is used.
		AppHarness.await(() -> withText(list, "请按时服药，注意休息。") != null);

		// The bottom button opens an add dialog; its first EditText takes the text and its save
		// button submits it.
		screen.findViewById(R.id.rl_bottom_bt).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		editText(add.getWindow().getDecorView()).setText("明天上午九点上门换药");
		withText(add.getWindow().getDecorView(), "保存").performClick();
		// A new phrase goes to the end of the list.
		AppHarness.await(() -> phrases(screen).endsWith("明天上午九点上门换药|"));

		// Clicking an existing phrase opens an edit dialog for it; after saving, the new text
		// takes the old phrase's place and the old wording is gone.
		withText(list, "请按时服药，注意休息。").performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		editText(edit.getWindow().getDecorView()).setText("请按时服药，多喝水。");
		withText(edit.getWindow().getDecorView(), "保存").performClick();
		AppHarness.await(() -> phrases(screen).contains("请按时服药，多喝水。|") && !phrases(screen).contains("注意休息"));

		((ViewGroup) withText(list, "您好，我是您的护士，请问有什么可以帮您？").getParent()).findViewById(R.id.content_delet).performClick();
		// The delete control is found in the phrase TextView's own parent; afterwards only the
		// added and the edited phrase remain, the added one first.
		AppHarness.await(() -> !phrases(screen).contains("您好，我是您的护士"));
		assertEquals("明天上午九点上门换药|请按时服药，多喝水。|", phrases(screen));
	}

	@Test
	public void aHealthArticleIsPickedByCategoryToBeSent() {
		Activity categories = open(com.brameria.hshhylyh.im.activity.HealthKnowledgeActivity.class);
		android.widget.AdapterView<?> grid = categories.findViewById(R.id.mgv_health_content);
		// Two categories must arrive from the backend before the first is clicked;
		// performItemClick gets no view here, only the position.
		AppHarness.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 0, 0);
		Activity articles = AppHarness.follow(categories);
		android.widget.ListView list = articles.findViewById(R.id.lv_server_list);
		// The chosen category's list holds two articles.
		AppHarness.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		// Sending before anything is selected stays on the screen and only shows a toast.
		articles.findViewById(R.id.tv_send_message).performClick();
		assertEquals("请选择要发送的内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// The row view comes fresh from the adapter; clicking its left area selects the second
		// article.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.ll_left).performClick();
		articles.findViewById(R.id.tv_send_message).performClick();

		// Sending with a selection finishes the screen with result code 1002, putting the article
		// bean under sendBean and its page address under webInfo.
		Intent sent = org.robolectric.Shadows.shadowOf(articles).getResultIntent();
		assertEquals(1002, org.robolectric.Shadows.shadowOf(articles).getResultCode());
		com.brameria.hshhylyh.im.bean.HealthKnowledgeListInfoBean bean =
				(com.brameria.hshhylyh.im.bean.HealthKnowledgeListInfoBean) sent.getSerializableExtra("sendBean");
		assertEquals("高血压患者的居家血压监测", bean.name);
		assertTrue(sent.getStringExtra("webInfo").endsWith("/newsNurse/teachPage?id=6101"));
	}

	/**
	 * Opens the team info screen for a group, with isSelfDoctor false.
	 */
	private static Activity groupInfo(String groupId) {
		return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), com.brameria.hshhylyh.tencentIM.group.MessageHomeGroupInfoActivity.class)
				.putExtra("groupId", groupId).putExtra("isSelfDoctor", false));
	}

	@Test
	public void theGroupMasterRenamesTheGroupAndAMemberLeavesIt() {
		Activity mine = groupInfo("g9001");
		// The member counts show the team has loaded, with team members and customer members
		// counted apart.
		AppHarness.await(() -> AppHarness.screen(mine).contains("我的团队（2人）"));
		assertTrue(AppHarness.screen(mine).contains("客户成员（1人）"));
		// The rename dialog's confirm sends the new name; success shows only as a toast, so the
		// test waits for it.
		mine.findViewById(R.id.service_name_edit).performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.content)).setText("陈老先生保健组");
		rename.findViewById(R.id.confirm).performClick();
		AppHarness.await(() -> "操作成功！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		// On the info screen the confirm control is the leave action; for the group master it is
		// refused with a toast and no dialog.
		mine.findViewById(R.id.confirm).performClick();
		assertEquals("您身份为群主，不可退出保健组！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Opening the info screen again shows the name as the backend now returns it.
		assertTrue(AppHarness.screen(groupInfo("g9001")).contains("陈老先生保健组"));

		Activity other = groupInfo("g9002");
		AppHarness.await(() -> AppHarness.screen(other).contains("我的团队（2人）"));
		// A member who is not the master gets a confirmation dialog; once confirmed the screen
		// finishes and the team drops from two members to one.
		other.findViewById(R.id.confirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		AppHarness.await(other::isFinishing);
		assertTrue(AppHarness.screen(groupInfo("g9002")).contains("我的团队（1人）"));
	}

	@Test
	public void theGuestGroupListShowsTheTeamsWithTheirNewMessagesAndOpensTheChat() throws IOException {
		// Changes the guest team record in the backend before the list loads, so the list shows
		// the team as closed and opens its chat with isOver true.
		AppHarness.startBackend().getState().find("guestGroups", "groupId", "g9001").put("status", 2); // the team is closed
		java.util.Map<String, String> custom = new java.util.HashMap<>();
		custom.put("group_type", "guests");
		custom.put("group_name", "陈建国家庭保健组");
		com.tencent.imsdk.v2.V2TIMStandIn.putGroup("g9001", "陈建国家庭保健组", null, custom);
		// Registering the sender's name lets the list show the latest message as the name, a
		// full-width colon, then the text.
		com.tencent.imsdk.v2.V2TIMStandIn.putUser("p_6001", "陈建国", null);
		assertTrue(com.tencent.imsdk.v2.V2TIMStandIn.receiveText("p_6001", "g9001", "今天血压有点高", null, null));

		Activity groups = open(com.brameria.hshhylyh.tencentIM.group.MessageHomeGroupChatListActivity.class);
		View list = groups.findViewById(R.id.rv_home_group_list);
		// The latest-message line appearing shows the list has loaded together with the group's
		// messages.
		AppHarness.await(() -> withText(list, "陈建国：今天血压有点高") != null);
		assertTrue(AppHarness.screen(groups).contains("您有1个家庭保健团队"));
		// The team name, the master tag and the closed state appear in this order, separated by
		// newlines and indentation in the screen text.
		AppHarness.await(() -> AppHarness.screen(groups).contains("陈建国家庭保健组\n  (群主)\n  已关闭"));
		AppHarness.visible(groups, R.id.relativeLayout).performClick();
		// Only the started intent is read here, so the chat activity itself is not opened.
		Intent chat = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TUIGroupChatActivity2.class.getName(), chat.getComponent().getClassName());
		assertEquals("g9001", chat.getStringExtra("groupId"));
		// With a default of false, this passes only if the extra is really set to true.
		assertTrue(chat.getBooleanExtra("isOver", false));
	}

	@Test
	public void aNurseFoundByNameIsAddedToTheTeam() {
		Activity add = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), com.brameria.hshhylyh.tencentIM.group.MessageGroupHospitalMemberAddActivity.class)
				.putExtra("groupId", "g9003"));
		// Confirming before anyone is selected is refused with a toast.
		add.findViewById(R.id.confirm).performClick();
		assertEquals("请选择客户", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		((androidx.viewpager.widget.ViewPager) add.findViewById(R.id.mViewPager)).setCurrentItem(1);
		// Switching to the second page and settling lets its fragment be created before the
		// fragments are searched.
		AppHarness.settle();
		View nurses = null;
		// The nurses' page is the fragment whose status argument is 1006; if several match, the
		// last one wins.
		for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) add).getSupportFragmentManager().getFragments()) {
			if (f.getArguments() != null && f.getArguments().getInt("status") == 1006) {
				nurses = f.getView();
			}
		}
		// A final copy of the found view, so the await lambdas below can use it.
		View tab = nurses;
		((EditText) tab.findViewById(R.id.search_tv)).setText("王");
		tab.findViewById(R.id.search_click).performClick();
		// The name search goes through the backend, so the result row is awaited.
		AppHarness.await(() -> withText(tab, "王芳") != null);
		View row = withText(tab, "王芳");
		// Clicks are handled by the row layout, so the walk climbs from the name's TextView up to
		// it.
		while (row.getId() != R.id.relativeLayout) {
			row = (View) row.getParent();
		}
		row.performClick();
		// The selection counter reads one selected.
		assertEquals("已选（1）", ((TextView) add.findViewById(R.id.select_list)).getText().toString());
		add.findViewById(R.id.confirm).performClick();
		// Adding needs the dialog's confirm after the screen's; the success toast shows the
		// backend call returned.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		AppHarness.await(() -> "添加成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		Activity info = groupInfo("g9003");
		// The team info screen now counts two team members.
		AppHarness.await(() -> AppHarness.screen(info).contains("我的团队（2人）"));
	}

	@Test
	public void theMasterRemovesAMemberFromTheTeam() {
		Activity remove = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), com.brameria.hshhylyh.tencentIM.group.MessageGroupHospitalMemberDeletActivity.class)
				.putExtra("groupId", "g9004"));
		View list = remove.findViewById(R.id.recyclerview);
		AppHarness.await(() -> withText(list, "张敏") != null);
		// Confirming with no user selected is refused with a toast.
		remove.findViewById(R.id.confirm).performClick();
		assertEquals("请选择删除的用户", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		View row = withText(list, "张敏");
		while (row.getId() != R.id.relativeLayout) {
			row = (View) row.getParent();
		}
		row.performClick();
		remove.findViewById(R.id.confirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// Both the success toast and the removed row's absence are awaited, since the list
		// refreshes after the reply; the other member stays listed.
		AppHarness.await(() -> "操作成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) && withText(list, "张敏") == null);
		assertTrue(withText(list, "李晓梅") != null);
	}

	@Test
	public void theConversationListCountsUnreadMessagesAndOpensTheConsultationChat() {
		java.util.Map<String, String> custom = new java.util.HashMap<>();
		custom.put("group_type", "patc");
		custom.put("group_name", "图文问诊-陈建国");
		com.tencent.imsdk.v2.V2TIMStandIn.putGroup("patc7001", "图文问诊-陈建国", null, custom);
		com.tencent.imsdk.v2.V2TIMStandIn.putUser("p_6001", "陈建国", null);
		// Two messages from the patient leave two unread in the consultation group, and the newer
		// one becomes its latest message.
		assertTrue(com.tencent.imsdk.v2.V2TIMStandIn.receiveText("p_6001", "patc7001", "伤口有些渗液", null, null));
		assertTrue(com.tencent.imsdk.v2.V2TIMStandIn.receiveText("p_6001", "patc7001", "需要换药吗", null, null));

		Activity conversations = open(MessageChatListActivity.class);
		AppHarness.await(() -> AppHarness.screen(conversations).contains("需要换药吗"));
		// The unread badge shows the count of the two messages received.
		assertEquals("2", ((TextView) AppHarness.visible(conversations, R.id.tv_unread_num)).getText().toString());
		AppHarness.visible(conversations, R.id.relativeLayout).performClick();
		// Settling lets the click start its activity before the intent is read.
		AppHarness.settle();
		Intent chat = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TUIGroupChatActivity1.class.getName(), chat.getComponent().getClassName());
		assertEquals("patc7001", chat.getStringExtra("groupId"));
		// With a default of true, this passes only if the intent carries isJianKangZX set to
		// false.
		assertFalse(chat.getBooleanExtra("isJianKangZX", true));
	}

	@Test
	public void theSelfDoctorOrderListShowsTheOpenConsultationsAndOpensOne() {
		java.util.Map<String, String> custom = new java.util.HashMap<>();
		custom.put("group_type", "patc");
		custom.put("group_name", "周丽");
		custom.put("patient_sex", "女");
		custom.put("patient_age", "36");
		// The patient's name, sex and age come from the group's custom data and are shown on one
		// line, separated by two spaces, with the age followed by its unit.
		com.tencent.imsdk.v2.V2TIMStandIn.putGroup("patc7002", "图文问诊", null, custom);
		assertTrue(com.tencent.imsdk.v2.V2TIMStandIn.receiveText("p_6002", "patc7002", "孩子发烧三天了", null, null));

		Activity orders = open(com.brameria.hshhylyh.tencentIM.selfDoctor.SelfDoctorOrderListActivity.class);
		AppHarness.await(() -> AppHarness.screen(orders).contains("最新消息：孩子发烧三天了"));
		assertTrue(AppHarness.screen(orders).contains("周丽  女  36岁"));
		// The accept control opens the consultation chat for that group.
		AppHarness.visible(orders, R.id.accept_order).performClick();
		Intent chat = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TUIGroupChatActivity1.class.getName(), chat.getComponent().getClassName());
		assertEquals("patc7002", chat.getStringExtra("groupId"));
	}

	@Test
	public void aConsultationInServiceIsAnsweredAndEndedAsResolved() {
		java.util.Map<String, String> custom = new java.util.HashMap<>();
		custom.put("group_type", "patc");
		com.tencent.imsdk.v2.V2TIMStandIn.putGroup("patc7001", "图文问诊-陈建国", null, custom);
		Activity chat = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), TUIGroupChatActivity1.class)
				.putExtra("isStart", false).putExtra("groupId", "patc7001").putExtra("groupName", "陈建国")
				.putExtra("isJianKangZX", false).putExtra("chatId", "patc7001").putExtra("chatType", 2));
		com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView view =
				AppHarness.find(chat.getWindow().getDecorView(), com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView.class);
		// The time bar showing is the sign the consultation is in service and the input is ready.
		AppHarness.await(() -> view.rl_time.getVisibility() == View.VISIBLE);

		view.getInputLayout().mTextInput.setText("请把伤口照片发给我");
		withText(view.getInputLayout(), "发送").performClick();
		AppHarness.await(() -> AppHarness.screen(chat).contains("请把伤口照片发给我"));

		// Each action needs the plus panel opened again before its control is clicked.
		withText(view.getInputLayout(), "+").performClick();
		withText(view.getInputLayout(), "评价").performClick();
		AppHarness.await(() -> AppHarness.screen(chat).contains("您向患者发起了问诊评价"));

		withText(view.getInputLayout(), "+").performClick();
		withText(view.getInputLayout(), "结束问诊").performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Ending as resolved needs the positive button of the confirmation; afterwards the result
		// area shows and the input layout is gone.
		AppHarness.await(() -> view.rl_write_result.getVisibility() == View.VISIBLE && view.getInputLayout().getVisibility() == View.GONE);
		// The backend request that ends the consultation is checked through the log, by a line for
		// overConsultation ending in code 0.
		assertTrue(AppHarness.fromLog("overConsultation .*-> code (0)") != null);
	}

	/** Opens the chat of the family team g9001 once its bottom bar shows. */
	private static Activity openFamilyTeamChat() {
		java.util.Map<String, String> custom = new java.util.HashMap<>();
		custom.put("group_type", "guests");
		com.tencent.imsdk.v2.V2TIMStandIn.putGroup("g9001", "陈建国家庭保健组", null, custom);
		Activity chat = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), TUIGroupChatActivity2.class)
				.putExtra("isHomeGroup", true).putExtra("groupType", "guests").putExtra("isOver", false)
				.putExtra("groupId", "g9001").putExtra("chatId", "g9001").putExtra("chatType", 2));
		// The bottom bar showing is the sign the family team chat has loaded.
		AppHarness.await(() -> AppHarness.find(chat.getWindow().getDecorView(),
				com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView.class).chat_bottom_ll.getVisibility() == View.VISIBLE);
		return chat;
	}

	@Test
	public void theFamilyTeamChatCallsTheCustomerAndOpensTheTeam() {
		Activity chat = openFamilyTeamChat();
		com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView view =
				AppHarness.find(chat.getWindow().getDecorView(), com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView.class);
		// The customer member count is read from the chat header.
		assertEquals("客户成员（1)", view.customer_members.getText().toString());

		view.call_phone.performClick();
		// Dialling may start after a delay, so the test waits for a started activity before
		// reading it.
		AppHarness.await(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		// The call button dials the customer's phone number as a tel URI.
		assertEquals("tel:13900000001", org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		view.guests_health_dangan.performClick();
		// Each header button starts one page; the intents are taken in order with
		// getNextStartedActivity, so each check reads the one its click started.
		assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				.getStringExtra("webInfo").contains("healthcenter/?patientid=6001&accountid=6001"));
		view.recommend_goods.performClick();
		assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				.getStringExtra("webInfo").endsWith("homePage/goodProduct?accountid=10001"));
		view.home_members.performClick();
		Intent team = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(com.brameria.hshhylyh.tencentIM.group.MessageHomeGroupInfoActivity.class.getName(), team.getComponent().getClassName());
		assertEquals("g9001", team.getStringExtra("groupId"));
	}

	@Test
	public void thePictureButtonAsksForTheCameraAndOpensThePickerOnceAllowed() {
		Activity chat = openFamilyTeamChat();
		com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView view =
				AppHarness.find(chat.getWindow().getDecorView(), com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatView.class);

		// The picture button first requests permissions, the camera among them.
		view.tv_picture.performClick();
		org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = org.robolectric.Shadows.shadowOf(chat).getLastRequestedPermission();
		assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.CAMERA));
		// Robolectric does not deliver the result by itself, so the permissions are granted on the
		// shadow and the callback is called by hand.
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
		// A zeroed array means every permission granted, since PackageManager.PERMISSION_GRANTED
		// is 0.
		int[] granted = new int[asked.requestedPermissions.length];
		chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
		AppHarness.settle();
		Dialog picker = ShadowDialog.getLatestDialog();
		// Once allowed, the picture picker dialog is showing.
		assertTrue(picker.isShowing() && picker.findViewById(R.id.textView3) != null);
	}

	@Test
	public void theChatShowsTheAppsCardsFromTheirCustomData() {
		java.util.Map<String, String> custom = new java.util.HashMap<>();
		custom.put("group_type", "patc");
		com.tencent.imsdk.v2.V2TIMStandIn.putGroup("patc7003", "图文问诊", null, custom);
		Activity chat = AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), TUIGroupChatActivity1.class)
				.putExtra("groupId", "patc7003").putExtra("groupName", "周丽").putExtra("chatType", 2));
		// Each card is a text message whose custom data sets messageType; the chat renders the
		// card's fields instead of the message text.
		com.tencent.imsdk.v2.V2TIMStandIn.receiveText("d_30001", "patc7003", "检验单",
				"{\"messageType\":\"106\",\"check\":\"1\",\"address\":\"上海市徐汇区\",\"inspectItems\":\"血常规\"}", null);
		AppHarness.await(() -> AppHarness.screen(chat).contains("检验项目:血常规"));
		assertTrue(AppHarness.screen(chat).contains("患者地区:上海市徐汇区"));
		com.tencent.imsdk.v2.V2TIMStandIn.receiveText("d_30001", "patc7003", "病情摘要",
				"{\"messageType\":\"101\",\"result\":\"1\",\"impression\":\"上呼吸道感染\",\"advice\":\"多饮水，注意休息\"}", null);
		AppHarness.await(() -> AppHarness.screen(chat).contains("上呼吸道感染"));
		assertTrue(AppHarness.screen(chat).contains("多饮水，注意休息"));
		com.tencent.imsdk.v2.V2TIMStandIn.receiveText("d_30001", "patc7003", "结束会话",
				"{\"messageType\":\"104\",\"finish\":\"1\",\"solve\":\"1\"}", null);
		AppHarness.await(() -> AppHarness.screen(chat).contains("本次问诊已结束"));
		// The end card shows the ended notice and not the message's own text.
		assertFalse(AppHarness.screen(chat).contains("结束会话"));
	}
}
