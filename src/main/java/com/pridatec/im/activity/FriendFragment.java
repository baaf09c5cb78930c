/*
 * Shows the current user's friends from a network request and switches between the list and an
 * empty-state panel. onActivityCreated looks up the views and wires two taps: a row tap opens a
 * one-to-one chat, and the panel button calls the app-wide friend-add listener. It then loads the
 * list, and onResume loads it again, so the data refreshes each time the fragment resumes.
 * getFriendList shows a progress dialog and requests friends for the chat vo's cid. Each callback
 * dismisses the dialog, then fills the adapter or shows the empty or error panel.
 */
package com.pridatec.im.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridatec.im.adaper.FriendListAdapter;
import com.pridatec.im.base.BaseApplication;
import com.pridatec.im.base.BaseFragment;
import com.pridatec.im.response.MyFriendResponse;
import com.pridatec.im.util.IMUtil;
import com.pridatec.oasismedical.framework.network.BaseRequest;
import com.pridatec.oasismedical.framework.network.HttpRequestAsyncTask;
import com.pridatec.oasismedical.framework.network.Request;
import com.pridatec.oasismedical.framework.network.RequestMaker;
import com.oasismedical.comment_lib.R;

public class FriendFragment extends BaseFragment {

	private LinearLayout ll_null;
	private FriendListAdapter adapter;
	private TextView tv_title;
	private TextView tv_button;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_conversation_history,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() returns the layout inflated in onCreateView, so these lookups depend on that
		// having run first.
		ll_null = (LinearLayout) getView().findViewById(R.id.ll_null);
		tv_title = (TextView) getView().findViewById(R.id.tv_title);
		tv_button = (TextView) getView().findViewById(R.id.tv_button);
		listView = (ListView) getView().findViewById(R.id.list);
		adapter = new FriendListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the adapter's friend list directly, because this plain
				// ListView has no header row. The call passes the friend's usermobile, username
				// and userhead alongside the current user's credentials, avatar, ename and cid.
				IMUtil.intoChartActivity(
						getActivity(),
						BaseApplication.getChatVo().getCurrentUsername(),
						BaseApplication.getChatVo().getCurrentPassword(),
						adapter.getFriendlist().get(position).usermobile,
						BaseApplication.getChatVo().getAvatar(),
						BaseApplication.getChatVo().getEname(),
						adapter.getFriendlist().get(position).username,
						BaseApplication.getChatVo().getCid(),
						adapter.getFriendlist().get(position).userhead);

			}
		});
		listView.setClickable(false);

		tv_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is optional; with none registered the button does nothing.
				if (BaseApplication.application.getOnFriendAddClickListener() != null) {
					BaseApplication.application.getOnFriendAddClickListener()
							.onclick(getActivity());
				}
			}
		});
		// The fragment lifecycle calls onResume after onActivityCreated, so on first display the
		// list is requested here and again in onResume.
		getFriendList();
	}

	@Override
	public void onResume() {
		super.onResume();
		getFriendList();
	}

	public void getFriendList() {
		// The dialog is dismissed in both callbacks below, on success and on error.
		showProgressDialog();
		Request request = RequestMaker
				.getInstance()
				.getMyFriendRequest(
						new BaseRequest(BaseApplication.getChatVo().getCid()));
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<MyFriendResponse>() {

					@Override
					public void onComplete(MyFriendResponse result,
							String resultString) {
						dismissProgressDialog();
						// A null response, null data and an empty list all take the empty-state
						// branch.
						if (result != null && result.resultdata != null
								&& result.resultdata.size() > 0) {
							adapter.setFriendlist(result.resultdata);
							adapter.notifyDataSetChanged();
							ll_null.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						} else {
							ll_null.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
							// Empty state: "You have no friends yet", with a visible "Add friend"
							// button.
							tv_title.setText("您还没有好友哦");
							tv_button.setText("添加好友");
							tv_button.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onError() {
						dismissProgressDialog();
						ll_null.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						// Error state: "Server error"; the button is hidden, so adding a friend is
						// offered only when the result is empty.
						tv_title.setText("服务器异常");
						tv_button.setVisibility(View.GONE);
					}
				});
	}

	@Override
	public String FragmentTAG() {
		return "FriendFragment";
	}

}
