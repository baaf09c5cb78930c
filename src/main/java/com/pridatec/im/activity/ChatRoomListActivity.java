/*
 * Lists the chat rooms returned by IMUtil.getChatRoom and opens a group chat for the room the user
 * taps. initView binds a BingYouHuiAdapter to an initially empty list, with pull refresh and
 * load-more both turned off. dealLogicAfterInitView fetches the rooms and hands them to the
 * adapter created in initView, so it must run after initView. An empty or failed fetch only shows
 * a toast. A tap uses the login, avatar and ename held in BaseApplication's shared chat vo.
 */
package com.pridatec.im.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pridatec.im.adaper.BingYouHuiAdapter;
import com.pridatec.im.base.BaseApplication;
import com.pridatec.im.util.IMUtil;
import com.pridatec.im.util.LoginUtil;
import com.pridatec.im.vo.ChatRoomBean;
import com.brameria.hshhylyh.util.StringUtil;
import com.pridatec.oasismedical.util.ToastUtil;
import com.pridatec.oasismedical.widget.XListView;
import com.oasismedical.comment_lib.R;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListActivity extends BaseActivity {
	private XListView listview;
	/**
	 * Empty at first; the adapter is built over it before any rooms arrive, and later results
	 * replace it through adapter.setList.
	 */
	private List<ChatRoomBean> list = new ArrayList<ChatRoomBean>();
	private BingYouHuiAdapter adapter;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_bingyouhui);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		setTitle(StringUtil.getIdString(R.string.bingyouhui));
		listview = (XListView) findViewById(R.id.xListView);
		adapter = new BingYouHuiAdapter(ChatRoomListActivity.this, list);
		listview.setAdapter(adapter);
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// the list view's header takes position 0
				ChatRoomBean bean = (ChatRoomBean) adapter.getItem(position-1);
				// Opens the group chat with the current user's username, password, avatar and
				// ename, plus the tapped room's id and name and LoginUtil.aid.
				IMUtil.intoGroupChartActivity(ChatRoomListActivity.this, BaseApplication.getChatVo().getCurrentUsername(),
						BaseApplication.getChatVo().getCurrentPassword(),bean.getRoomid(),BaseApplication.getChatVo().getAvatar(),BaseApplication.getChatVo().getEname(),bean.getName(),LoginUtil.aid );
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		IMUtil.getChatRoom(new IMUtil.onGetChatRoom() {

			@Override
			public void onSuccess(List<ChatRoomBean> out) {
				// A null result and an empty result are treated alike: the rows already shown stay
				// and a toast says there are no rooms.
				if (out != null && out.size() > 0) {
					adapter.setList(out);
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.showToast(ChatRoomListActivity.this,
							R.string.nolist_bingyouhui);
				}
			}

			@Override
			public void onError() {
				// A failed fetch also leaves the list as it is and only shows a toast.
				ToastUtil.showToast(ChatRoomListActivity.this,
						R.string.getlistfailure_bingyouhui);
			}
		});
	}

	@Override
	public String ActivityTAG() {
		return "groupchat";
	}

	@Override
	public void onClickEvent(View v) {

	}
}
