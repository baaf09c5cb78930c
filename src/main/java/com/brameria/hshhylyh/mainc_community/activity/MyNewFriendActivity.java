/*
 * Lists friend messages and lets the user accept or reject each one. dealLogicAfterInitView calls
 * getFriendMsgs, which sends the logged-in account id in the friend-history request and fills
 * MyNewFriendAdapter with the result. The adapter calls back onAddClick, which points the bean's
 * second-party fields at the other person and passes an operation code to addFriend. addFriend
 * posts the add-friend request and, on a response, changes the bean's status in place and redraws
 * the list. Pull refresh and load-more are both switched off, so gestures never reload the list.
 */
package com.brameria.hshhylyh.mainc_community.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridatec.oasismedical.widget.XListView;
import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.chat.request.AddFriendRequest;
import com.brameria.hshhylyh.request.BaseRequest;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.framework.bean.SubBaseResponse;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.login.activity.LoginActivity;
import com.brameria.hshhylyh.login.bean.AccountInfo;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.mainc_community.adapter.MyNewFriendAdapter;
import com.brameria.hshhylyh.mainc_community.bean.MyNewFriendMsgBean;
import com.brameria.hshhylyh.mainc_community.response.NewFriendResponse;
import com.brameria.hshhylyh.utils.TurnToActivityUtils;

/**
 * 消息管理Activity
 * 
 */
public class MyNewFriendActivity extends BaseActivity implements MyNewFriendAdapter.OnItemAddClickListener
{

	MyNewFriendAdapter adapter;
	XListView xListView;
	ListView listView;
	View emputyView;
	LinearLayout ll_emputyView;
	TextView emputyTextView;

	@Override
	public void setContentLayout()
	{
		setContentView(R.layout.activity_normal_xlistview_layout);
	}

	@Override
	public void dealLogicBeforeInitView()
	{
	}

	@Override
	public void initView()
	{
		showTitle(this, "消息管理");
		dealBack(this);
		xListView = (XListView) findViewById(R.id.xListView1);
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(false);

		adapter = new MyNewFriendAdapter(this);
		adapter.setOnItemAddClickListener(this);
		// setListView adds the empty view as the list's first header row before any adapter is
		// set.
		setListView(xListView);
	}

	@Override
	public void dealLogicAfterInitView()
	{
		getFriendMsgs();
	}

	public void getFriendMsgs()
	{
		UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
		if (userInfo == null)
		{
			showToast("您还没有登录！");
			// When no user is logged in, no request is sent; the login screen is started for a
			// result with request code 10001.
			TurnToActivityUtils.turnToActivtyForResult(MyNewFriendActivity.this, LoginActivity.class, 10001);
		}
		else
		{
			showProgressDialog();
			Request request = RequestMaker.getInstance().getFriendHistoryListRequest(new BaseRequest(userInfo.accountid));
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<NewFriendResponse>()
			{

				@Override
				public void onComplete(NewFriendResponse result, String resultString)
				{
					// Only a non-null result dismisses the dialog and fills the list. The adapter
					// is attached here, after its data is set.
					if (result != null)
					{
						dismissProgressDialog();
						adapter.setList(result.resultdata);
						adapter.notifyDataSetChanged();
						xListView.setAdapter(adapter);
					}
				}
			});
		}
	}

	@Override
	public void onClickEvent(View v)
	{

	}

	/**
	 * 处理好友请求（同意或拒绝）
	 */
	@Override
	public void onAddClick(final MyNewFriendMsgBean bean, boolean isAgree)
	{
		UserInfo userInfo = SoftApplication.softApplication.getUserInfo();
		// The bean holds both sides of the request in its 1 and 2 fields, and AddFriendRequest is
		// built from the 2 fields. When the current user is accountid1, the 2 fields already
		// describe the other person and are kept. Otherwise the 1 fields are copied into them and
		// the type becomes 客户.
		if(bean.accountid1.equals(userInfo.accountid))
		{
			bean.name2=bean.name2;
			bean.usermobile2=bean.usermobile2;
			bean.usertype2=bean.usertype2;
		}
		else
		{
			bean.name2=bean.name1;
			bean.usermobile2=bean.usermobile1;
			bean.usertype2="客户";
		}
		// The operation code is "1" to accept and "2" to reject; addFriend also uses it to choose
		// the new status.
		if (isAgree)
		{
			addFriend(bean, "1");
		}
		else
		{
			addFriend(bean, "2");
		}
	}

	public void addFriend(final MyNewFriendMsgBean bean, final String opt)
	{
		AccountInfo accountInfo = SoftApplication.softApplication.getAccountInfo();
		if (accountInfo == null)
		{
			showToast("您还没有登录！");
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("code", 10001);
			startActivityForResult(intent, 10001);
		}
		else
		{
			showProgressDialog("正在发送添加请求");
			// Only the bean id, the other person's mobile, name and type, and the operation code
			// are filled in; all other request fields are null.
			Request request = RequestMaker.getInstance().getAddFriendRequest(
					new AddFriendRequest(bean.id,null, bean.usermobile2, null, null, null, bean.name2,null,bean.usertype2, opt));
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>()
			{

				@Override
				public void onComplete(SubBaseResponse result, String resultString)
				{
					dismissProgressDialog();
					if (result != null)
					{
						// The bean is changed in place, so notifyDataSetChanged redraws its row
						// with one of two status codes, chosen by opt, without reloading the list.
						if("1".equals(opt)){
							bean.status = "1188";
						}else{
							bean.status = "1189";
						}
						adapter.notifyDataSetChanged();
						showToast("已经发送好友验证");
					}
					else
					{
						showToast(R.string.server_error);
					}
				}
			});
		}
	}

	@Override
	public void setListView(ListView listView)
	{
		this.listView = listView;
		// Inflates the empty view, adds it as a header so it scrolls with the list, and then hides
		// its inner layout; the header row itself stays in the list.
		if (listView != null)
		{
			initEmputyView();
			listView.addHeaderView(emputyView);
			hideEmputyView();
		}
	}

	@Override
	public void initEmputyView()
	{
		emputyView = LayoutInflater.from(this).inflate(R.layout.emputy_view, null);
		ll_emputyView = (LinearLayout) emputyView.findViewById(R.id.ll_emputyView);
		emputyTextView = (TextView) emputyView.findViewById(R.id.textView1);
	}

	@Override
	public void hideEmputyView()
	{
		// The null check is needed because ll_emputyView is set only after initEmputyView has run.
		if (ll_emputyView != null)
		{
			ll_emputyView.setVisibility(View.GONE);
		}
	}

}
