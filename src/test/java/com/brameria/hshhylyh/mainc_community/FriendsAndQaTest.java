/*
 * Exercises community screens — people search and detail, friend requests, reports, questions and
 * consultations, nearby patients, team invitations and system messages — against a backend seeded
 * once for the class. Login and helpers come from SubjectsTest: its logIn runs before every test,
 * and its intent, next, row, tapRow and texts build intents, follow to the started screen and find
 * or read list rows by their text. The tall w360dp-h1600dp qualifier lets lists lay out more rows
 * at once. Most checks match on screen or list text, and a few read backend tables directly.
 */
package com.brameria.hshhylyh.mainc_community;

import static com.brameria.hshhylyh.mainc_community.SubjectsTest.intent;
import static com.brameria.hshhylyh.mainc_community.SubjectsTest.next;
import static com.brameria.hshhylyh.mainc_community.SubjectsTest.row;
import static com.brameria.hshhylyh.mainc_community.SubjectsTest.tapRow;
import static com.brameria.hshhylyh.mainc_community.SubjectsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.backend.BackendServer;
import com.brameria.hshhylyh.maina_clinic.activity.SysMsgDetailActivity;
import com.brameria.hshhylyh.maina_clinic.activity.WebActivity3;
import com.brameria.hshhylyh.mainc_community.activity.AnswerQuestionActivity;
import com.brameria.hshhylyh.mainc_community.activity.AnswerQuestionDetailActivity;
import com.brameria.hshhylyh.mainc_community.activity.DaiHuiFuFragment;
import com.brameria.hshhylyh.mainc_community.activity.HuiFuFragment;
import com.brameria.hshhylyh.mainc_community.activity.MedicalCommunityActivity;
import com.brameria.hshhylyh.mainc_community.activity.MyNewFriendActivity;
import com.brameria.hshhylyh.mainc_community.activity.NearUserListActivity;
import com.brameria.hshhylyh.mainc_community.activity.PatientDetailActivity;
import com.brameria.hshhylyh.mainc_community.activity.PingJiaFragment;
import com.brameria.hshhylyh.mainc_community.activity.PublishActivity;
import com.brameria.hshhylyh.mainc_community.activity.ReportActivity;
import com.brameria.hshhylyh.mainc_community.activity.SearchPatientActivity;
import com.brameria.hshhylyh.mainc_community.activity.SubjectDetailsActivity;
import com.brameria.hshhylyh.mainc_community.activity.SysMessageActivity;
import com.brameria.hshhylyh.mainc_community.activity.TuanDuiYaoQingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** People search and detail, friend requests, reports, Q&A and consultations, nearby patients, team invitations, messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FriendsAndQaTest {

	/**
	 * Used to read the "teamMembers" table after an invitation is accepted.
	 */
	private static BackendServer server;

	@BeforeClass
	public static void backend() throws IOException {
		server = AppHarness.backendFromSeed();
	}

	@Before
	public void loggedIn() {
		SubjectsTest.logIn();
	}

	/** Answers still on their way are let in before the next test's process starts. */
	@After
	public void quiet() {
		AppHarness.endTest();
	}

	private static PopupWindow popup() {
		// Each tap on ll_right opens a new popup, so calling this right after the tap returns the
		// menu that tap opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void hubSearchesPeopleByText() {
		Activity hub = AppHarness.open(intent(MedicalCommunityActivity.class));
		hub.findViewById(R.id.tv_search_patient).performClick();
		Activity search = next(hub);
		assertEquals(SearchPatientActivity.class, search.getClass());
		ListView list = (ListView) search.findViewById(R.id.xLv_search_patient);
		// texts(list) is also the failure message, so a failing check prints what the list
		// actually held.
		assertTrue(texts(list), texts(list).contains("陈建国") && texts(list).contains("刘秀英"));

		((EditText) search.findViewById(R.id.et_filter)).setText("刘");
		// The filter only applies when the search icon is tapped; settle() lets the filtered
		// answer fill the same list.
		search.findViewById(R.id.iv_search).performClick();
		AppHarness.settle();
		assertTrue(texts(list), texts(list).contains("刘秀英"));
		assertFalse(texts(list), texts(list).contains("陈建国"));
	}

	@Test
	public void personDetailAddsAFriendAndReportsTheUser() {
		Activity search = AppHarness.open(intent(SearchPatientActivity.class));
		tapRow((ListView) search.findViewById(R.id.xLv_search_patient), "赵小宝");
		Activity detail = next(search);
		assertEquals(PatientDetailActivity.class, detail.getClass());
		String shown = AppHarness.screen(detail);
		assertTrue(shown, shown.contains("病友详情") && shown.contains("赵小宝") && shown.contains("13900000003"));

		// The detail's right button opens the menu popup whose add entry sends the friend request.
		detail.findViewById(R.id.ll_right).performClick();
		popup().getContentView().findViewById(R.id.pop_add).performClick();
		AppHarness.settle();
		assertEquals("已经发送好友验证", ShadowToast.getTextOfLatestToast());
		Activity requests = AppHarness.open(intent(MyNewFriendActivity.class));
		// The sent request must show up in the requests list as waiting for approval.
		View sent = row((ListView) requests.findViewById(R.id.xListView1), "赵小宝");
		assertTrue(texts(sent), texts(sent).contains("等待通过"));

		// The menu is opened again, because the report entry is in a new popup.
		detail.findViewById(R.id.ll_right).performClick();
		popup().getContentView().findViewById(R.id.pop_jubao).performClick();
		Activity report = next(detail);
		assertEquals(ReportActivity.class, report.getClass());
		((EditText) report.findViewById(R.id.report_text)).setText("发布虚假医疗广告");
		report.findViewById(R.id.ll_right).performClick();
		AppHarness.settle();
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		assertTrue(report.isFinishing());
	}

	@Test
	public void aNurseFoundByPhoneIsShownAsANurseAndCannotBeReported() {
		// Opened by phone number instead of from a list; this account is a nurse, so the detail
		// has the nurse title and its menu keeps add but hides report.
		Activity detail = AppHarness.open(intent(PatientDetailActivity.class).putExtra("phone", "13800000003"));
		String shown = AppHarness.screen(detail);
		assertTrue(shown, shown.contains("护士详情") && shown.contains("张敏"));
		detail.findViewById(R.id.ll_right).performClick();
		assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.pop_add).getVisibility());
		assertEquals(View.GONE, popup().getContentView().findViewById(R.id.pop_jubao).getVisibility());
	}

	@Test
	public void inputChecksStopEmptyReportsCommentsAnswersAndSubjects() {
		// Each screen here is given empty input and must stop with a toast; the report screen also
		// stays open.
		Activity report = AppHarness.open(intent(ReportActivity.class).putExtra("phone", "13900000001"));
		report.findViewById(R.id.ll_right).performClick();
		assertEquals("请您输入举报理由！", ShadowToast.getTextOfLatestToast());
		assertFalse(report.isFinishing());

		Activity detail = AppHarness.open(intent(SubjectDetailsActivity.class).putExtra("id", "t2"));
		detail.findViewById(R.id.button1).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

		Activity answer = AppHarness.open(intent(AnswerQuestionDetailActivity.class).putExtra("consultid", "q1"));
		answer.findViewById(R.id.btn_huifu).performClick();
		assertEquals("写点什么吧", ShadowToast.getTextOfLatestToast());

		Activity publish = AppHarness.open(intent(PublishActivity.class));
		publish.findViewById(R.id.btn_fb).performClick();
		// The publish screen checks the subject name first, and only after name and details are
		// filled does it ask for a category.
		assertEquals("请输入专题名", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.publish_subject_name)).setText("标题");
		((EditText) publish.findViewById(R.id.publish_subject_details)).setText("内容");
		publish.findViewById(R.id.btn_fb).performClick();
		assertEquals("选择专业分类", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void questionsMineAndAllOpenAThreadThatTakesAnAnswer() {
		Activity qa = AppHarness.open(intent(AnswerQuestionActivity.class));
		// The "mine" tab must list only this user's questions and leave out those from others.
		String mine = texts((ListView) AppHarness.visible(qa, R.id.xLv_mine_question));
		assertTrue(mine, mine.contains("PICC置管处有点发红") && mine.contains("新生儿黄疸多久能退"));
		assertFalse(mine, mine.contains("压疮换药后可以洗澡吗"));
		tapRow((ListView) AppHarness.visible(qa, R.id.xLv_mine_question), "新生儿黄疸多久能退");
		Activity rated = next(qa);
		assertTrue(AppHarness.screen(rated), AppHarness.screen(rated).contains("问题已评价"));
		// A question that has been rated opens with its reply area hf hidden, so no further answer
		// can be written.
		assertEquals(View.GONE, rated.findViewById(R.id.hf).getVisibility());

		((RadioButton) qa.findViewById(R.id.rb_all_question)).setChecked(true);
		AppHarness.settle();
		ListView all = (ListView) AppHarness.visible(qa, R.id.xLv_all_question);
		tapRow(all, "压疮换药后可以洗澡吗");
		Activity thread = next(qa);
		assertEquals(AnswerQuestionDetailActivity.class, thread.getClass());
		((EditText) thread.findViewById(R.id.edt_content)).setText("伤口愈合前避免泡澡，可擦浴。");
		// The answer is posted and, after settling, must appear on the thread together with the
		// question.
		thread.findViewById(R.id.btn_huifu).performClick();
		AppHarness.settle();
		String shown = AppHarness.screen(thread);
		assertTrue(shown, shown.contains("压疮换药后可以洗澡吗") && shown.contains("伤口愈合前避免泡澡，可擦浴。"));
	}

	/** The consultation tabs have no host in the app: they are shown in a bare screen, as a host would. */
	private static Activity host(Fragment tab) {
		// setup() takes the bare activity through its full lifecycle, and commitNow attaches the
		// tab straight away, so its list exists before settle() lets its data load.
		FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		AppHarness.settle();
		return screen;
	}

	@Test
	public void consultationsWaitingForAnAnswerAndMyRatings() {
		// The DHF type makes the tab list only consultations still waiting for an answer, so an
		// answered one must be absent.
		Activity waiting = host(new DaiHuiFuFragment(HuiFuFragment.QAType.DHF));
		ListView list = (ListView) AppHarness.visible(waiting, R.id.list);
		assertTrue(texts(list), texts(list).contains("PICC置管处有点发红"));
		assertFalse(texts(list), texts(list).contains("新生儿黄疸多久能退"));
		tapRow(list, "PICC置管处有点发红");
		Intent thread = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AnswerQuestionDetailActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals("q1", thread.getStringExtra("consultid"));
		// The thread is opened with the consultation id and status as extras; the intent is only
		// checked, not followed.
		assertEquals("1197", thread.getStringExtra("status"));

		Activity ratings = host(new PingJiaFragment(HuiFuFragment.QAType.YPJ));
		String shown = texts((ListView) AppHarness.visible(ratings, R.id.list));
		assertTrue(shown, shown.contains("回复及时，讲解很耐心。"));
	}

	@Test
	public void aRatingOpensTheRatedConsultation() {
		Activity ratings = host(new PingJiaFragment(HuiFuFragment.QAType.YPJ));
		tapRow((ListView) AppHarness.visible(ratings, R.id.list), "回复及时，讲解很耐心。");
		Activity thread = next(ratings);
		assertTrue(AppHarness.screen(thread), AppHarness.screen(thread).contains("生理性黄疸一般两周内消退"));
	}

	@Test
	public void friendRequestIsAgreed() {
		Activity requests = AppHarness.open(intent(MyNewFriendActivity.class));
		ListView list = (ListView) requests.findViewById(R.id.xListView1);
		// Before agreeing, the row's button reads "同意".
		assertEquals("同意", ((TextView) row(list, "刘秀英").findViewById(R.id.tv_add)).getText().toString());
		row(list, "刘秀英").findViewById(R.id.tv_add).performClick();
		AppHarness.settle();
		assertEquals("已经发送好友验证", ShadowToast.getTextOfLatestToast());

		// The list is reopened to check the stored state: the row now shows agreement and its
		// reject view is gone.
		Activity again = AppHarness.open(intent(MyNewFriendActivity.class));
		View agreed = row((ListView) again.findViewById(R.id.xListView1), "刘秀英");
		assertTrue(texts(agreed), texts(agreed).contains("同意"));
		assertEquals(android.view.View.GONE, agreed.findViewById(R.id.tv_jujue).getVisibility());
	}

	@Test
	public void nearbyPatientsByLocationAndByName() {
		Activity near = AppHarness.open(intent(NearUserListActivity.class));
		ListView list = (ListView) near.findViewById(R.id.xListView1);
		assertTrue(texts(list), texts(list).contains("陈建国") && texts(list).contains("刘秀英"));
		String chen = texts(row(list, "陈建国")); // measured from where the location stand-in puts the nurse (116.3975, 39.9087)
		// The row shows the distance in kilometres with two decimals, measured from the position
		// named in the comment above.
		assertTrue(chen, chen.contains("距1070.67公里"));

		((EditText) near.findViewById(R.id.et_serach)).setText("陈");
		near.findViewById(R.id.ll_right).performClick();
		AppHarness.settle();
		assertTrue(texts(list), texts(list).contains("陈建国"));
		assertFalse(texts(list), texts(list).contains("刘秀英"));
	}

	@Test
	public void teamInvitationIsAccepted() {
		// The extras name the team, the account and the team name. The matched row text is the
		// inviter, "邀请您进入", the name and "团队", so the name's own "团队" ending appears twice.
		Activity invite = AppHarness.open(intent(TuanDuiYaoQingActivity.class).putExtra("medrelationteam", "7002")
				.putExtra("accountid", "10003").putExtra("name", "徐汇居家护理团队"));
		ListView list = (ListView) invite.findViewById(R.id.xListView1);
		row(list, "张敏邀请您进入徐汇居家护理团队团队").findViewById(R.id.tv_ok).performClick();
		AppHarness.settle();
		assertTrue(invite.isFinishing());
		// Accepting finishes the screen and puts the team id on the member's row in the backend.
		assertEquals("7002", server.getState().find("teamMembers", "staffid", "20001").getString("vclinicid"));

		Activity again = AppHarness.open(intent(TuanDuiYaoQingActivity.class).putExtra("medrelationteam", "7002")
				.putExtra("accountid", "10003").putExtra("name", "徐汇居家护理团队"));
		// The screen is opened again to press decline; declining leaves it open.
		row((ListView) again.findViewById(R.id.xListView1), "张敏").findViewById(R.id.tv_no).performClick();
		AppHarness.settle();
		assertFalse(again.isFinishing());
	}

	@Test
	public void systemMessagesOpenTheDetailOrTheWebPage() {
		Activity messages = AppHarness.open(intent(SysMessageActivity.class));
		ListView list = (ListView) messages.findViewById(R.id.xLv_sysmessage);
		String shown = texts(list);
		assertTrue(shown, shown.contains("新的派单") && shown.contains("资质认证通过") && shown.contains("平台护理规范更新"));

		// A message that has its own detail opens SysMsgDetailActivity with its id, while the page
		// message below opens WebActivity3 with its page address in the extras.
		tapRow(list, "新的派单");
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SysMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("9002", detail.getStringExtra("id"));

		tapRow(list, "平台护理规范更新");
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebActivity3.class.getName(), web.getComponent().getClassName());
		assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("/knowledge/page?id=k1"));
	}
}
