/*
 * Shows one subject thread as the header of a pull-to-refresh comment list, and lets the user post
 * a comment on the thread or reply to a comment. The header shows the author, title, time, body,
 * image grid and follow state. dealLogicBeforeInitView requests the thread detail and may open the
 * login screen, and initView builds the header and list and requests the first page of comments.
 * Network callbacks update shared fields: sjdb holds the latest detail, mDataList the image paths,
 * page the paging position, and pltype and topicid the target of the input box. A login that
 * returns result code 10086 sets flag, so going back opens MainActivity instead of just finishing.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatec.oasismedical.util.RoundBitmapUtil;
import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.main.activity.MainActivity;
import com.brameria.hshhylyh.mainc_community.adapter.ImagePublishAdapter2;
import com.brameria.hshhylyh.mainc_community.adapter.PingLunSubjectAdapter;
import com.brameria.hshhylyh.mainc_community.bean.PingLunlistBean;
import com.brameria.hshhylyh.mainc_community.bean.SubjectDetailBean;
import com.brameria.hshhylyh.mainc_community.response.GetCommentResponse;
import com.brameria.hshhylyh.mainc_community.response.GetsubjectDetailResponse;
import com.brameria.hshhylyh.util.StringUtil;
import com.brameria.hshhylyh.util.Utils;
import com.brameria.hshhylyh.widget.PasteEditText;

import java.util.ArrayList;
import java.util.List;

public class SubjectDetailsActivity extends BaseActivity {
	TextView tv_title, tv_name, tv_content, tv_time, tv_zan;
	ImageView img_header, img_guanzhu;

	Button button1;
	PasteEditText et_sendmessage;
	RelativeLayout edittext_layout;
	LinearLayout ll_pl;
	XListView xListView;
	//请求传递的参数
	String id;//专题id

	private ImagePublishAdapter2 mAdapter;
	private GridView mGridView;
	/**
	 * Static, so it is shared by every instance. It is refilled from the detail response and
	 * passed whole to ImageZoomActivity2 when a grid image is tapped.
	 */
	public static List<String> mDataList = new ArrayList<String>();//存放专题图片
	private PingLunSubjectAdapter mPingLunSubjectAdapter;
	PingLunlistBean plbean;
	View headerView;
	/**
	 * Zero-based page index sent with the comment request. onRefresh resets it, onLoadMore
	 * increments it, and a failed load-more steps it back.
	 */
	private int page = 0;
	/**
	 * Held as a string because the request takes strings. Its value of 10 matches the threshold in
	 * getComment that decides whether load-more stays enabled.
	 */
	private String count = "10";
	UserInfo userInfo;
	SubjectDetailBean sjdb;
	/**
	 * 0 by default; set to 1 when the login screen returns result code 10086, which changes what
	 * back navigation does.
	 */
	int flag = 0;
	/**
	 * Stays 0 until a list row is tapped, and huiFu's switch sends nothing for 0.
	 */
	int pltype;//1代表评论专题2代表回复
	/**
	 * Set only when a comment row is tapped, and used as the reply target for pltype 2.
	 */
	String topicid;//评论专题列表的主题id

	@Override
	public void setContentLayout() {
		setContentView(R.layout.subjectdetails);
	}

	@Override
	public void dealLogicBeforeInitView() {
		sjdb = new SubjectDetailBean();
		// The thread id, used for the detail and comment requests and as the follow target.
		id = getIntent().getStringExtra("id");
		// When not logged in, this opens login for a result but does not stop the detail request
		// below, which then goes out with an empty account id.
		if (!SoftApplication.softApplication.isLogin()) {
			Intent intent = new Intent();
			intent.setClass(SubjectDetailsActivity.this, LoginActivity.class);
			intent.putExtra("code", 10086);
			startActivityForResult(intent, 10086);
		}
		userInfo = SoftApplication.softApplication.getUserInfo();
		getsubjectDetail(id, userInfo == null ? "" : userInfo.accountid);

	}

	@Override
	public void initView() {
		showTitle(SubjectDetailsActivity.this, "专题详情");
		edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
		ll_pl = (LinearLayout) findViewById(R.id.ll_pl);
		button1 = (Button) findViewById(R.id.button1);
		et_sendmessage = (PasteEditText) findViewById(R.id.et_sendmessage);
		et_sendmessage.setOnClickListener(this);
		button1.setOnClickListener(this);

		LinearLayout ll_left = (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setVisibility(View.VISIBLE);
		ll_left.setOnClickListener(this);
		// 添加专题详情头布局
		headerView = LayoutInflater.from(SubjectDetailsActivity.this).inflate(R.layout.header_zhuanti_detail, null);
		img_header = (ImageView) headerView.findViewById(R.id.img_header);
		tv_content = (TextView) headerView.findViewById(R.id.tv_content);
		tv_name = (TextView) headerView.findViewById(R.id.tv_name);
		tv_time = (TextView) headerView.findViewById(R.id.tv_time);
		img_guanzhu = (ImageView) headerView.findViewById(R.id.img_guanzhu);
		tv_title = (TextView) headerView.findViewById(R.id.tv_title);
		tv_zan = (TextView) headerView.findViewById(R.id.tv_zan);
		mGridView = (GridView) headerView.findViewById(R.id.gridview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ImagePublishAdapter2(SubjectDetailsActivity.this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SubjectDetailsActivity.this, ImageZoomActivity2.class);
				// mDataList is declared as a List but holds an ArrayList, and the cast lets
				// putExtra store it as one.
				intent.putExtra("image_list", (ArrayList<String>)mDataList);
				intent.putExtra("current_img_position", position);
				startActivity(intent);
			}
		});
		img_guanzhu.setOnClickListener(this);
		tv_zan.setOnClickListener(this);
		mPingLunSubjectAdapter = new PingLunSubjectAdapter(SubjectDetailsActivity.this);
		xListView = (XListView) findViewById(R.id.xListView);
		// Load-more starts off and is enabled only after a page comes back with at least 10
		// comments.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.addHeaderView(headerView);
		xListView.setAdapter(mPingLunSubjectAdapter);
		// Type 1 replaces the adapter's list with page 0.
		getComment(1, id, "0", count);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Position 1 is treated as the subject header, and a position p of 2 or more maps
				// to comment index p - 2. For example, position 3 selects comment 1.
				if (position == 1) {//专题
					// Tapping a row toggles the input bar: the first tap shows it with a reply
					// hint, and a second tap hides it and the keyboard. pltype is set in both
					// cases.
					if (ll_pl.getVisibility() != View.VISIBLE) {
						ll_pl.setVisibility(View.VISIBLE);
						String huifu = "回复 " + sjdb.username + ":";
						showPlLayout(huifu, ll_pl, et_sendmessage);
					}else{
						hideKeyboard();
						ll_pl.setVisibility(View.GONE);
					}
						pltype = 1;

				} else {//专题评论
					pltype = 2;//回复
					// Read before the visibility check, so topicid is updated even when the tap
					// only hides the bar.
					PingLunlistBean pingLunBean = mPingLunSubjectAdapter.getSubjectlis().get(position - (2));
					if (ll_pl.getVisibility() != View.VISIBLE) {
						ll_pl.setVisibility(View.VISIBLE);
						String huifu = "";
						if (pingLunBean.username != null) {
							huifu = "回复 " + pingLunBean.username + ":";
						} else {
							huifu = "回复 :";
						}
						showPlLayout(huifu, ll_pl, et_sendmessage);
					}else{
						hideKeyboard();
						ll_pl.setVisibility(View.GONE);
					}
					topicid = pingLunBean.id;
				}

			}
		});
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Type 2 replaces the list, so the refresh starts again from page 0.
				page = 0;
				getComment(2, id, page + "", count);
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request; getComment's callback undoes this if the load
				// fails.
				page++;
				getComment(3, id, page + "", count);
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
	}
	// 销毁时清除数据集
	@Override
	protected void onDestroy() {
		// Because the list is static, clearing it here keeps this thread's image paths from
		// outliving the screen.
		mDataList.clear();
		super.onDestroy();
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			// After a login that returned 10086, the back button starts MainActivity rather than
			// finishing.
			if (flag == 1) {
				Intent intent = new Intent();
				intent.setClass(SubjectDetailsActivity.this, MainActivity.class);
				startActivity(intent);
			} else {
				finish();
			}
			break;
		case R.id.button1:
			// Without a logged-in user the send button opens login. Otherwise it rejects empty
			// text and posts using the current pltype and topicid.
			if (userInfo == null) {
				Intent intent = new Intent();
				intent.setClass(SubjectDetailsActivity.this, LoginActivity.class);
				intent.putExtra("code", 10086);
				startActivityForResult(intent, 10086);
			}else{
				String msg = et_sendmessage.getText().toString();
				if(StringUtil.isNullOrEmpty(msg)){
					showToast("评论内容不能为空");
				}else{
					huiFu(msg, pltype, topicid, id);
				}
				
				break;
			}
			break;
		case R.id.img_guanzhu:
			// 关注或取消关注
			if (SoftApplication.softApplication.getUserInfo() == null) {
				Intent intent = new Intent();
				intent.setClass(SubjectDetailsActivity.this, LoginActivity.class);
				intent.putExtra("code", 10086);
				startActivityForResult(intent, 10086);
			} else {
				// The button is disabled until the follow callback re-enables it, so repeated taps
				// cannot send overlapping requests. An interflow value of "0" means not followed,
				// so the tap follows; any other value unfollows.
				v.setClickable(false);
				if (sjdb.interflow.equals("0")) {
					guanZhu(Utils.getStaffid(), SoftApplication.softApplication.getAccountInfo().stafftype, id, v);
				} else {
					closeGuanZhu(Utils.getStaffid(), SoftApplication.softApplication.getAccountInfo().stafftype, id, v);
				}
			}

			break;
		case R.id.tv_zan:
			showToast("赞他");
			break;

		default:
			break;
		}
	}

	// 登录页以结果码10086返回时记下标记
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each check runs on its own. The result code sets flag, and the request code reloads the
		// user and refetches the detail so the follow state matches the account.
		if (resultCode == 10086) {
			flag = 1;
		}
		if (requestCode == 10086) {
			userInfo = SoftApplication.softApplication.getUserInfo();
			if (userInfo != null) {
				getsubjectDetail(id, userInfo.accountid);
			}
		}
	}

	/**
	 * 显示评论输入框
	 * 
	 * @param hint
	 */
	public void showPlLayout(String hint, LinearLayout ll_pl, PasteEditText et_sendmessage) {
		// Clears any old text and puts the reply target in the hint before focusing the field.
		ll_pl.setVisibility(View.VISIBLE);
		et_sendmessage.setText("");
		et_sendmessage.requestFocus();
		et_sendmessage.setHint(hint);
	}

	/*
	 * 回复和回复专题
	 */
	public void huiFu(String content, int pltype, String topicid, String id) {
		// 关闭软键盘
		hideKeyboard();
		// 隐藏输入框
		ll_pl.setVisibility(View.GONE);
		// pltype 1 posts a comment on the thread id, and 2 posts a reply to topicid within the
		// thread. Any other value only hides the input.
		switch (pltype) {
		case 1:// 回复专题
			huiFuData1(SoftApplication.softApplication.getUserInfo().accountid, id, content);
			break;
		case 2:// 回复评论
			huiFuData2(SoftApplication.softApplication.getUserInfo().accountid, topicid, id, content);
			break;
		default:
			break;
		}
	}

	/*
	 * 回复专题
	 */
	public void huiFuData1(String accountid, String threadid, String content) {
		showProgressDialog("正在提交中...");
		// threadid here is the subject id passed in from huiFu.
		Request request = RequestMaker.getInstance().addCommentRequest(accountid, threadid, content);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.code == 0) {
						// Reloads page 0 with type 2, which replaces the list so the new comment
						// appears.
						getComment(2, id, "0", count);
						showToast("添加专题评论成功");
					} else {
						showToast("请正确输入文字，本回复不能回复表情");
					}
				} else {
					showToast("连接服务器错误");
				}
			}
		});
	}

	/*
	 * 回复专题评论
	 */
	public void huiFuData2(String accountid, String topicid, String threadid, String content) {
		showProgressDialog("正在提交中...");
		Request request = RequestMaker.getInstance().addReplyRequest(accountid, topicid, threadid, content);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (result.code == 0) {
						getComment(2, id, "0", count);
						showToast("添加评论回复成功");
					} else {
						showToast("请正确输入文字，本回复不能回复表情");
					}
				} else {
					showToast("连接服务器错误");
				}
			}
		});
	}

	/**
	 * 获取评论
	 */
	public void getComment(int type, String threadid, String page, String count) {
		// Type 1 is the first load, 2 a refresh or reload after posting, and 3 a load-more. Types
		// 1 and 2 replace the list, and type 3 appends to it.
		showProgressDialog("获取中...");
		Request request = RequestMaker.getInstance().getCommentRequest(threadid, page, count);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GetCommentResponse>() {
			@Override
			public void onComplete(GetCommentResponse result, String resultString) {
				dismissProgressDialog();
				// Both indicators are stopped before the result is checked, so they end whether
				// the request succeeded or failed.
				xListView.stopRefresh();
				xListView.stopLoadMore();
				if (result != null) {
					if (result.code == 0) {
						// A short page turns load-more off. For example, 7 comments disable it and
						// 10 enable it.
						if (result.pingLunlistBean.size() < 10) {
							xListView.setPullLoadEnable(false);
						} else if (result.pingLunlistBean.size() == 0) {
							showToast("没有更多数据");
						} else {
							xListView.setPullLoadEnable(true);
						}
						switch (type) {
						case 1:
						case 2:
							mPingLunSubjectAdapter.setSubjectlis(result.pingLunlistBean);
							break;
						case 3:
							mPingLunSubjectAdapter.getSubjectlis().addAll(result.pingLunlistBean);
							break;
						default:
							break;
						}
						mPingLunSubjectAdapter.notifyDataSetChanged();
					} else {
						showToast(result.msg);
						// Only load-more rolls back its page so a retry asks for the same page.
						// For example, if page 2 fails, page returns to 1 and the next pull
						// requests 2 again.
						if (type == 3) {
							SubjectDetailsActivity.this.page--;
						}
					}
				} else if (type == 3) {
					SubjectDetailsActivity.this.page--;
				}
			}
		});
	}

	/**
	 * 添加关注
	 * 
	 * @param staffid
	 *            自己
	 * @param stafftype
	 *            自已类型
	 * @param followid
	 *            关注Id
	 */
	public void guanZhu(String staffid, String stafftype, String followid, final View v) {
		showProgressDialog("添加关注中...");
		Request request = RequestMaker.getInstance().addInterflowByStaffRequest(staffid, stafftype, followid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				// Re-enabled on every completion, including a null result.
				v.setClickable(true);
				if (result != null) {
					if (result.code == 0) {
						// Refetches the detail instead of toggling the icon locally, so the icon
						// follows the server's interflow value.
						getsubjectDetail(id,softApplication.getUserInfo().accountid);
						showToast("添加关注成功");

					} else {
						showToast(result.msg);
					}
				}
			}
		});
	}

	/**
	 * 取消关注
	 * 
	 * @param staffid
	 *            自己
	 * @param stafftype
	 *            自已类型
	 * @param followid
	 *            关注Id
	 */
	public void closeGuanZhu(String staffid, String stafftype, String followid, final View v) {
		showProgressDialog("取消关注中...");
		Request request = RequestMaker.getInstance().closeInterflowByStaffRequest(staffid, stafftype, followid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				dismissProgressDialog();
				v.setClickable(true);
				if (result != null) {
					if (result.code == 0) {
						getsubjectDetail(id,softApplication.getUserInfo().accountid);
						showToast("取消关注成功");
					} else {
						showToast(result.msg);
					}
				}
			}
		});
	}

	/**
	 * 获取专题详情
	 * 
	 * @param id
	 * @param accountid
	 */
	public void getsubjectDetail(String id, String accountid) {
		// Shows no progress dialog; the callback fills in the header views.
		Request request = RequestMaker.getInstance().GetsubjectDetailRequest(id, accountid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GetsubjectDetailResponse>() {

			@Override
			public void onComplete(GetsubjectDetailResponse result, String resultString) {
				if (result != null) {
					if (result.code == 0) {
						// Replaces sjdb wholesale; later clicks read its username and interflow.
						sjdb = result.subjectlist;
						// When paths is null, the grid and mDataList keep their previous contents.
						if (result.subjectlist.paths != null) {
							mAdapter.setQalist(result.subjectlist.paths);
							mDataList.clear();
							mDataList.addAll(result.subjectlist.paths);
						}
						tv_name.setText(com.brameria.hshhylyh.util.StringUtil.transferNullToBlank(sjdb.username));
						tv_title.setText(sjdb.name);
						tv_time.setText(sjdb.createtime);
						// The two leading ideographic spaces indent the first paragraph, and
						// indentContent indents the rest.
						tv_content.setText("　　" + indentContent(sjdb.content));
						tv_zan.setText(sjdb.pv);
						RoundBitmapUtil.getInstance().displayImageByNo(sjdb.userhead, img_header);
						// 设置当前是否关注
						if (sjdb.interflow.equals("1")) {
							img_guanzhu.setBackgroundResource(R.drawable.bg_already_guanzhu);
						}else{
							img_guanzhu.setBackgroundResource(R.drawable.guanzhu);
						}
						mAdapter.notifyDataSetChanged();
					} else {
						showToast(result.msg);
					}

				}
			}
		});

	}

	
	/**
	 * 每次换行后插入空行，并在新段落前空出两格。
	 */
	private String indentContent(String content) {
		// Returns an empty string whenever StringUtil.isNotNull rejects the content.
		if (!StringUtil.isNotNull(content)) {
			return "";
		}
		return content.replace("\n", "\n\n" + "\u3000\u3000");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With flag 1, back opens MainActivity and consumes the key. Otherwise it finishes the
		// activity and returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下返回键
			if (flag == 1) {
				Intent intent = new Intent();
				intent.setClass(SubjectDetailsActivity.this, MainActivity.class);
				startActivity(intent);
				return true;
			} else {
				finish();
				return false;
			}

		}
		return super.onKeyDown(keyCode, event);
	}
}
