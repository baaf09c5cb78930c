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
		AppHarness.startBackend();
	}

	@Before
	public void logIn() {
		AppHarness.newProcess();
		AppHarness.logIn(AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)), "13800000001");
	}

	private static Activity open(Class<? extends Activity> screen) {
		return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The first view under root whose text is the given one. */
	private static TextView withText(View root, String text) {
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
		StringBuilder sb = new StringBuilder();
		for (com.brameria.hshhylyh.tencentIM.bean.ChatCommonBean.CommonChatBean b : screen.list) {
			sb.append(b.getDescription()).append('|');
		}
		return sb.toString();
	}

	@Test
	public void commonPhrasesAreAddedEditedAndDeleted() {
		CommonChatListActivity screen = (CommonChatListActivity) open(CommonChatListActivity.class);
		View list = screen.findViewById(R.id.recycler);
		AppHarness.await(() -> withText(list, "请按时服药，注意休息。") != null);

		screen.findViewById(R.id.rl_bottom_bt).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		editText(add.getWindow().getDecorView()).setText("明天上午九点上门换药");
		withText(add.getWindow().getDecorView(), "保存").performClick();
		AppHarness.await(() -> phrases(screen).endsWith("明天上午九点上门换药|"));

		withText(list, "请按时服药，注意休息。").performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		editText(edit.getWindow().getDecorView()).setText("请按时服药，多喝水。");
		withText(edit.getWindow().getDecorView(), "保存").performClick();
		AppHarness.await(() -> phrases(screen).contains("请按时服药，多喝水。|") && !phrases(screen).contains("注意休息"));

		((ViewGroup) withText(list, "您好，我是您的护士，请问有什么可以帮您？").getParent()).findViewById(R.id.content_delet).performClick();
		AppHarness.await(() -> !phrases(screen).contains("您好，我是您的护士"));
		assertEquals("明天上午九点上门换药|请按时服药，多喝水。|", phrases(screen));
	}

	@Test
	public void aHealthArticleIsPickedByCategoryToBeSent() {
		Activity categories = open(com.brameria.hshhylyh.im.activity.HealthKnowledgeActivity.class);
		android.widget.AdapterView<?> grid = categories.findViewById(R.id.mgv_health_content);
		AppHarness.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 0, 0);
		Activity articles = AppHarness.follow(categories);
		android.widget.ListView list = articles.findViewById(R.id.lv_server_list);
		AppHarness.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

		articles.findViewById(R.id.tv_send_message).performClick();
		assertEquals("请选择要发送的内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.ll_left).performClick();
		articles.findViewById(R.id.tv_send_message).performClick();

		Intent sent = org.robolectric.Shadows.shadowOf(articles).getResultIntent();
		assertEquals(1002, org.robolectric.Shadows.shadowOf(articles).getResultCode());
		com.brameria.hshhylyh.im.bean.HealthKnowledgeListInfoBean bean =
				(com.brameria.hshhylyh.im.bean.HealthKnowledgeListInfoBean) sent.getSerializableExtra("sendBean");
		assertEquals("高血压患者的居家血压监测", bean.name);
		assertTrue(sent.getStringExtra("webInfo").endsWith("/newsNurse/teachPage?id=6101"));
	}

	private static Activity groupInfo(String groupId) {
		return AppHarness.open(new Intent(RuntimeEnvironment.getApplication(), com.brameria.hshhylyh.tencentIM.group.MessageHomeGroupInfoActivity.class)
				.putExtra("groupId", groupId).putExtra("isSelfDoctor", false));
	}

	@Test
	public void theGroupMasterRenamesTheGroupAndAMemberLeavesIt() {
		Activity mine = groupInfo("g9001");
		AppHarness.await(() -> AppHarness.screen(mine).contains("我的团队（2人）"));
		assertTrue(AppHarness.screen(mine).contains("客户成员（1人）"));
		mine.findViewById(R.id.service_name_edit).performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.content)).setText("陈老先生保健组");
		rename.findViewById(R.id.confirm).performClick();
		AppHarness.await(() -> "操作成功！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		mine.findViewById(R.id.confirm).performClick();
		assertEquals("您身份为群主，不可退出保健组！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(AppHarness.screen(groupInfo("g9001")).contains("陈老先生保健组"));

		Activity other = groupInfo("g9002");
		AppHarness.await(() -> AppHarness.screen(other).contains("我的团队（2人）"));
		other.findViewById(R.id.confirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		AppHarness.await(other::isFinishing);
		assertTrue(AppHarness.screen(groupInfo("g9002")).contains("我的团队（1人）"));
	}

	@Test
	public void theGuestGroupListShowsTheTeamsWithTheirNewMessagesAndOpensTheChat() {
		java.util.Map<String, String> custom = new java.util.HashMap<>();
		custom.put("group_type", "guests");
		custom.put("group_name", "陈建国家庭保健组");
		com.tencent.imsdk.v2.V2TIMStandIn.putGroup("g9001", "陈建国家庭保健组", null, custom);
		com.tencent.imsdk.v2.V2TIMStandIn.putUser("p_6001", "陈建国", null);
		assertTrue(com.tencent.imsdk.v2.V2TIMStandIn.receiveText("p_6001", "g9001", "今天血压有点高", null, null));

		Activity groups = open(com.brameria.hshhylyh.tencentIM.group.MessageHomeGroupChatListActivity.class);
		View list = groups.findViewById(R.id.rv_home_group_list);
		AppHarness.await(() -> withText(list, "陈建国：今天血压有点高") != null);
		assertTrue(AppHarness.screen(groups).contains("您有1个家庭保健团队"));
		AppHarness.visible(groups, R.id.relativeLayout).performClick();
		Intent chat = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TUIGroupChatActivity2.class.getName(), chat.getComponent().getClassName());
		assertEquals("g9001", chat.getStringExtra("groupId"));
	}
}
