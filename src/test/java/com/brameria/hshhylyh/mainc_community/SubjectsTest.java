/*
 * Runs the community screens under Robolectric against one backend seeded for the class. Before
 * each test a new process is started with the nurse logged in. Each test opens a screen by intent,
 * taps views, lets queued work settle, and then checks the text gathered from the view tree or the
 * latest toast. The helpers row, tapRow, texts and next find a laid-out list row by its text,
 * click it, flatten a view's texts into one string and return the screen a tap started. They only
 * see what has arrived, so each tap is followed by AppHarness.settle or await before anything is
 * read. Inside a test the steps depend on each other: the subject that gets published is the one
 * later found on the board and opened.
 */
package com.brameria.hshhylyh.mainc_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brameria.hshhylyh.AppHarness;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.mainc_community.activity.ImageZoomActivity2;
import com.brameria.hshhylyh.mainc_community.activity.MedicalIssuesActivity;
import com.brameria.hshhylyh.mainc_community.activity.MyMedicalIssuesActivity;
import com.brameria.hshhylyh.mainc_community.activity.PublishActivity;
import com.brameria.hshhylyh.mainc_community.activity.SubjectDetailsActivity;
import com.brameria.hshhylyh.mainc_community.activity.SubjectHuiFuActivity;
import com.brameria.hshhylyh.mainc_community.activity.TopicInfoActivity;
import com.brameria.hshhylyh.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The subject board, my subjects, a subject's comments and replies, publishing, and a topic's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SubjectsTest {

	@BeforeClass
	public static void backend() throws IOException {
		// Runs once for the whole class, before the first @Before, so the backend exists when the
		// first login request goes out.
		AppHarness.backendFromSeed();
	}

	@Before
	public void loggedIn() {
		// Every test therefore begins logged in on a fresh process and on the home screen.
		logIn();
	}

	/** Answers still on their way are let in before the next test's process starts. */
	@After
	public void quiet() {
		AppHarness.endTest();
	}

	/** A new process with the certified nurse logged in, on the home screen (it may open a moment after the login). */
	static void logIn() {
		AppHarness.newProcess();
		// A one-element array lets the lambda below replace the current screen, since a lambda can
		// only capture effectively final locals.
		Activity[] shown = {AppHarness.logIn(AppHarness.open(intent(SplashActivity.class)), "13800000001")};
		// Thanks to the short-circuit, follow is only called while the current screen is not yet
		// MainActivity, and each poll moves at most one screen forward; once MainActivity is
		// shown, polling stops without following anything further.
		AppHarness.await(() -> shown[0] instanceof MainActivity || (shown[0] = AppHarness.follow(shown[0])) instanceof MainActivity);
	}

	static Intent intent(Class<?> screen) {
		// The screen is built against the application context, so tests open screens directly
		// rather than through the screen that normally starts them.
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	/** The shown list row (a child of the list) whose texts hold the given text. */
	static View row(ListView list, String text) {
		// Only the children currently laid out are searched, not every adapter item, so a row
		// outside the list's bounds is not found; the class's h1600dp qualifier gives the list
		// room for more rows.
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			// Hidden children are skipped, and matching is by substring over the whole row's
			// texts, so the first visible row that contains the text anywhere wins.
			if (child.getVisibility() == View.VISIBLE && texts(child).contains(text)) {
				return child;
			}
		}
		// The failure message carries all of the list's texts, which shows what was on screen
		// instead.
		throw new AssertionError("no row with " + text + " in" + texts(list));
	}

	static void tapRow(ListView list, String text) {
		View row = row(list, text);
		// The position comes from the view itself, so header rows are counted the same way the
		// list's item listener counts them.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		AppHarness.settle();
	}

	/**
	 * Walks the tree depth-first and puts a space before each TextView's text (EditTexts included,
	 * visibility ignored); a row with "A" above "B" gives " A B", and the indexOf order checks in
	 * the tests rely on this layout order.
	 */
	static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView) {
			sb.append(' ').append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** The screen the last tap started, shown. */
	static Activity next(Activity from) {
		Activity shown = AppHarness.follow(from);
		// Fails right here when the tap started nothing, rather than at a later class comparison.
		assertTrue("nothing started from " + from, shown != from);
		return shown;
	}

	@Test
	public void boardShowsACategoryByHeatOrTimeAndLeadsToPublishAndMySubjects() {
		Activity board = AppHarness.open(intent(MedicalIssuesActivity.class));
		((RadioButton) board.findViewById(R.id.rb_22)).setChecked(true);
		// Checking the radio button fires its listener, which reloads the list; settle lets that
		// answer arrive before the texts are read.
		AppHarness.settle();
		ListView list = (ListView) AppHarness.visible(board, R.id.list);
		String hot = texts(list);
		// Row order shows up as the order of texts in the flattened string, so the first subject
		// must come before the second when sorted by heat; the third subject must be absent under
		// the category that rb_22 selects.
		assertTrue(hot, hot.indexOf("居家护理中的感染防控") < hot.indexOf("慢病患者的用药随访"));
		assertFalse(hot, hot.contains("护士职业发展经验谈"));

		((RadioButton) board.findViewById(R.id.time)).setChecked(true);
		AppHarness.settle();
		// The same ListView is read again; the reload replaced its rows, and under time order the
		// two subjects swap places.
		String byTime = texts(list);
		assertTrue(byTime, byTime.indexOf("慢病患者的用药随访") < byTime.indexOf("居家护理中的感染防控"));

		board.findViewById(R.id.fb).performClick();
		assertEquals(PublishActivity.class, next(board).getClass());
		// The board is still alive after starting the publish screen, so a second tap on it starts
		// another screen, and next follows from the board again.
		board.findViewById(R.id.ll_right).performClick();
		assertEquals(MyMedicalIssuesActivity.class, next(board).getClass());
	}

	@Test
	public void mySubjectsShowWhatIPostedAndWhatIReplied() {
		Activity mine = AppHarness.open(intent(MyMedicalIssuesActivity.class));
		String posted = texts((ListView) AppHarness.visible(mine, R.id.list));
		assertTrue(posted, posted.contains("护士职业发展经验谈") && posted.contains("居家护理中的感染防控"));
		assertFalse(posted, posted.contains("慢病患者的用药随访"));

		((RadioButton) mine.findViewById(R.id.rb_3)).setChecked(true);
		AppHarness.settle();
		String replied = texts((ListView) AppHarness.visible(mine, R.id.list));
		assertTrue(replied, replied.contains("居家护理中的感染防控"));
		assertFalse(replied, replied.contains("护士职业发展经验谈"));
	}

	@Test
	public void subjectDetailTakesACommentAReplyAndAFollow() {
		Intent open = intent(SubjectDetailsActivity.class).putExtra("id", "t1");
		Activity detail = AppHarness.open(open);
		assertTrue(AppHarness.screen(detail), AppHarness.screen(detail).contains("居家护理中的感染防控"));
		ListView list = (ListView) AppHarness.visible(detail, R.id.xListView);

		// Tap the subject itself, then write a comment on it.
		list.performItemClick(list.getChildAt(1), 1, 0);
		((EditText) AppHarness.visible(detail, R.id.et_sendmessage)).setText("评论：做好手卫生记录");
		// The send button posts to whatever the last item click aimed at: the subject here, which
		// gives the subject-comment toast, and a comment after the tapRow below, which gives the
		// reply toast.
		detail.findViewById(R.id.button1).performClick();
		AppHarness.settle();
		assertEquals("添加专题评论成功", ShadowToast.getTextOfLatestToast());
		// The new comment shows up in the same list, so a successful post reloads the detail's
		// rows.
		assertTrue(texts(list), texts(list).contains("评论：做好手卫生记录"));

		// Reply to the first comment, then read the replies to it.
		tapRow(list, "上门前后都要做手卫生");
		((EditText) AppHarness.visible(detail, R.id.et_sendmessage)).setText("回复：锐器盒很重要");
		detail.findViewById(R.id.button1).performClick();
		AppHarness.settle();
		assertEquals("添加评论回复成功", ShadowToast.getTextOfLatestToast());
		// The time view inside the comment's row, not the row itself, opens that comment's
		// replies.
		row(list, "上门前后都要做手卫生").findViewById(R.id.item_pinglun_subject_time2).performClick();
		Activity replies = next(detail);
		assertEquals(SubjectHuiFuActivity.class, replies.getClass());
		String shown = AppHarness.screen(replies);
		// The replies screen shows both the reply just sent and one that was already in the seed
		// data.
		assertTrue(shown, shown.contains("回复：锐器盒很重要") && shown.contains("医疗废物要带回机构处理"));

		// Follow, then unfollow: each time the detail is asked for again.
		detail.findViewById(R.id.img_guanzhu).performClick();
		AppHarness.settle();
		assertEquals("添加关注成功", ShadowToast.getTextOfLatestToast());
		// The same view toggles the follow state; the two toasts tell the add apart from the
		// cancel.
		detail.findViewById(R.id.img_guanzhu).performClick();
		AppHarness.settle();
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void publishWithACameraPhotoAndACategoryThenZoomTheImage() throws IOException {
		// Storage is marked mounted before the screen opens, so any check it makes while opening
		// sees it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PublishActivity publish = (PublishActivity) AppHarness.open(intent(PublishActivity.class));
		AdapterView<?> grid = (AdapterView<?>) publish.findViewById(R.id.customGridView1);
		// Before any photo the grid has one cell; tapping it opens the picture sheet, and
		// textView2 on that sheet starts the camera.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.textView2).performClick();
		// Started for a result, so receiveResult below is routed back to this activity's
		// onActivityResult.
		Intent camera = shadowOf(publish).getNextStartedActivityForResult().intent;
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the camera app: not here
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The app named the output file in EXTRA_OUTPUT; a real 40x30 JPEG is written there
		// because the app reads the photo from that path.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result intent is null, so the app can only find the photo through the path it chose
		// itself.
		shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
		// One photo added takes the grid from one cell to two.
		assertEquals(2, grid.getAdapter().getCount());

		((EditText) publish.findViewById(R.id.publish_subject_name)).setText("居家吸氧注意事项");
		((EditText) publish.findViewById(R.id.publish_subject_details)).setText("氧气瓶远离明火，湿化瓶每日换水。");
		publish.findViewById(R.id.subjectlist_class).performClick();
		AppHarness.settle();
		// The category picker is a PopupWindow rather than a dialog, so it is taken from the
		// application's shadow.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView types = (ListView) pop.getContentView().findViewById(R.id.xListView1);
		tapRow(types, "健康");
		publish.findViewById(R.id.btn_fb).performClick();
		// Publishing finishes the screen only after the backend answers, so the wait comes before
		// the toast is read.
		AppHarness.await(publish::isFinishing);
		assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

		Activity board = AppHarness.open(intent(MedicalIssuesActivity.class));
		((RadioButton) board.findViewById(R.id.rb_22)).setChecked(true);
		AppHarness.settle();
		((RadioButton) board.findViewById(R.id.time)).setChecked(true);
		// Time order is chosen before the new subject is looked for among the laid-out rows.
		AppHarness.settle();
		tapRow((ListView) AppHarness.visible(board, R.id.list), "居家吸氧注意事项");
		Activity detail = next(board);
		AdapterView<?> pictures = (AdapterView<?>) detail.findViewById(R.id.gridview);
		// The detail shows exactly the one uploaded picture.
		assertEquals(1, pictures.getAdapter().getCount());
		pictures.performItemClick(pictures.getChildAt(0), 0, 0);
		Activity zoom = next(detail);
		assertEquals(ImageZoomActivity2.class, zoom.getClass());
		// The zoom screen's index reads "1/1": the first of one image.
		assertEquals("1/1", ((TextView) zoom.findViewById(R.id.tv_index)).getText().toString());
	}

	@Test
	public void topicDetailShowsItsNameAndContent() {
		Activity topic = AppHarness.open(intent(TopicInfoActivity.class).putExtra("id", "t2"));
		String shown = AppHarness.screen(topic);
		assertTrue(shown, shown.contains("话题名称：慢病患者的用药随访"));
		assertTrue(shown, shown.contains("如何帮助老年慢病患者按时按量服药"));
		assertNotNull(topic);
	}
}
