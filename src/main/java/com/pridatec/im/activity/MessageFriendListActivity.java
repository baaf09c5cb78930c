/*
 * Hosts a Messages tab and a Friends tab in one frame, switched by a radio group. The Messages tab
 * holds the chat history fragment and the Friends tab holds FriendFragment. initView hides two of
 * the four radio buttons, labels the others, wires the right-hand button to the app-wide
 * friend-add listener, and adds the history fragment as the first one shown. On each tab change,
 * onCheckedChanged passes mFragment, the fragment now shown, to changFragment. changFragment hides
 * it, shows or adds the chosen fragment, and returns that fragment as the new mFragment. The file
 * also declares the OnFriendAddClickListener callback interface.
 */
package com.pridatec.im.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridatec.im.base.BaseApplication;
import com.pridatec.im.base.BaseFragment;
import com.pridatec.im.vo.ChatActivityType;
import com.pridatec.im.vo.IntoChatVo;
import com.easemob.chat.EMMessage;
import com.oasismedical.comment_lib.R;

public class MessageFriendListActivity extends BaseChatActivity implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup tv_title;
	private RadioButton rb_1;
	private RadioButton rb_2;
	private RadioButton rb_3;
	FragmentTransaction ft;
	ChatAllHistoryFragment cFragment;
	FriendFragment fFragmen;
	/**
	 * The fragment currently visible in fl_list; changFragment needs it to know which fragment to
	 * hide.
	 */
	BaseFragment mFragment;
	private ImageView more;
	private LinearLayout ll_right;
	private RadioButton rb_22;
	private FrameLayout fl_list;

	@Override
	public IntoChatVo setChatVo() {
		return BaseApplication.getChatVo();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_msgfriend);
		fl_list = (FrameLayout) findViewById(R.id.fl_list);
		tv_title = ((RadioGroup) findViewById(R.id.tv_title));
		rb_1 = (RadioButton) findViewById(R.id.rb_1);
		rb_2 = (RadioButton) findViewById(R.id.rb_2);
		rb_22 = (RadioButton) findViewById(R.id.rb_22);
		rb_3 = (RadioButton) findViewById(R.id.rb_3);
		more = (ImageView) findViewById(R.id.more);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		more.setImageResource(R.drawable.blacklist);
		rb_2.setVisibility(View.GONE);
		rb_22.setVisibility(View.GONE);
		// The visible buttons read "Messages" (rb_1) and "Friends" (rb_3).
		rb_1.setText("消息");
		rb_3.setText("好友");
		tv_title.setOnCheckedChangeListener(this);
		ll_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseApplication.application.getOnFriendAddClickListener() != null) {
					BaseApplication.application.getOnFriendAddClickListener()
							.onclick(MessageFriendListActivity.this);
				}
			}
		});
		fFragmen = new FriendFragment();
		cFragment = new ChatAllHistoryFragment();
		// Only the history fragment is added here; the friend fragment is added on its first
		// selection, through changFragment.
		mFragment = cFragment;
		ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_list, cFragment);
		// commitAllowingStateLoss commits even after the activity state is saved, instead of
		// throwing, at the cost of the change being lost on restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void afterInitView() {

	}

	@Override
	public ChatActivityType setChartType() {
		return ChatActivityType.Other;
	}

	@Override
	public void initIm() {

	}

	@Override
	public void onMessageGetListener(String msgId, String username,
			EMMessage message, ChatActivityType activityType) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than rb_1 selects the friend tab, including the hidden rb_2 and rb_22.
		if (checkedId == rb_1.getId()) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			mFragment = changFragment(mFragment, cFragment, ft);
		} else {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			mFragment = changFragment(mFragment, fFragmen, ft);
			// hide/show does not resume a fragment, so onResume is called directly to reload the
			// friend list on every switch to this tab.
			fFragmen.onResume();
		}
	}

	public BaseFragment changFragment(Fragment currFragment,
			BaseFragment chooseFragment, FragmentTransaction ft) {
		// Choosing the fragment already shown changes nothing, and the transaction is never
		// committed.
		if (currFragment != chooseFragment) {
			ft.hide(currFragment);
			// FragmentManager rejects adding the same fragment twice, so a fragment added once is
			// only shown after that.
			if (chooseFragment.isAdded()) {
				ft.show(chooseFragment);
			} else {
				ft.add(R.id.fl_list, chooseFragment);
			}
			ft.commitAllowingStateLoss();
		}
		return chooseFragment;
	}

	public static interface OnFriendAddClickListener {
		public void onclick(Activity activity);
	}
}
