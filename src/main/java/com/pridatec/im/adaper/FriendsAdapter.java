/*
 * Renders friend invitation messages as list rows showing an avatar, a name, and either
 * agree/refuse buttons or a status label. getView parses each message's reason string as JSON into
 * a Reason for the avatar and display name. If parsing fails or yields null, the row falls back to
 * the sender and the default avatar. The message status then decides which controls appear. Agree
 * and refuse taps pass the row's InviteMessage to the listener given to the constructor; the
 * adapter changes no state itself. Rows are recycled through a ViewHoder stored as each view's
 * tag.
 */
package com.pridatec.im.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pridatec.im.vo.InviteMessage;
import com.pridatec.im.vo.Reason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.oasismedical.comment_lib.R;

import java.util.List;

public class FriendsAdapter extends BaseAdapter {
	/**
	 * Backs getCount and getItem directly and must not be null. Nothing here calls
	 * notifyDataSetChanged after setInviteMessages, so the caller has to.
	 */
	private List<InviteMessage> inviteMessages;
	private onButtonClickListener buttonClickListener;
	private Context context;
	private DisplayImageOptions options;

	public List<InviteMessage> getInviteMessages() {
		return inviteMessages;
	}

	public void setInviteMessages(List<InviteMessage> inviteMessages) {
		this.inviteMessages = inviteMessages;
	}

	public FriendsAdapter(List<InviteMessage> inviteMessages, Context context,
			onButtonClickListener buttonClickListener) {
		this.inviteMessages = inviteMessages;
		this.context = context;
		this.buttonClickListener = buttonClickListener;
		// The default avatar covers loading, empty URIs and failures. Images are cached in memory
		// and on disk and drawn with a 100 px corner radius.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(100)).build();
	}

	@Override
	public int getCount() {
		return inviteMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return inviteMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final InviteMessage	inviteMessage = inviteMessages.get(position);
		Reason reason = null;
		// Any parse exception is printed and leaves reason null, so malformed reason text only
		// switches the row to its fallback display.
		try {
			reason = JSON.parseObject(inviteMessage.getReason(), Reason.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ViewHoder viewHoder;
		// A recycled view reuses the holder kept in its tag; a new view is inflated without a
		// parent and caches its child lookups.
		if (convertView != null) {
			viewHoder = (ViewHoder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_friend, null);
			viewHoder = new ViewHoder();
			viewHoder.im_avatar = (ImageView) convertView
					.findViewById(R.id.im_avatar);
			viewHoder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHoder.btn_tongyi = (Button) convertView
					.findViewById(R.id.btn_tongyi);
			viewHoder.btn_jujue = (Button) convertView
					.findViewById(R.id.btn_jujue);
			viewHoder.type = (Button) convertView.findViewById(R.id.type);
			convertView.setTag(viewHoder);
		}
		if (reason != null) {
			ImageLoader.getInstance().displayImage(
					reason.getAvatar(),
					viewHoder.im_avatar, options);
			viewHoder.tv_name.setText(reason.getEname());
		} else {
			// An empty URI makes the loader show the default avatar, which also clears any image
			// left over from a recycled row.
			ImageLoader.getInstance().displayImage("",
					viewHoder.im_avatar, options);
			// Appending "" turns a null sender into the text "null" instead of failing.
			viewHoder.tv_name.setText(inviteMessage.getFrom() + "");
		}
		// WHITE and BEINVITEED show both buttons and hide the label. The listeners are set again
		// on every bind so that a recycled row acts on its current message.
		if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.WHITE
				|| inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.BEINVITEED) {
			viewHoder.btn_tongyi.setVisibility(View.VISIBLE);
			viewHoder.btn_jujue.setVisibility(View.VISIBLE);
			viewHoder.type.setVisibility(View.GONE);
			viewHoder.btn_tongyi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null buttonClickListener passed to the constructor would throw here on the
					// first tap.
					buttonClickListener
							.onAgreeclick(inviteMessage);
				}
			});
			viewHoder.btn_jujue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					buttonClickListener
							.onRefusedClick(inviteMessage);
				}
			});
		} else {
			// Every other status hides both buttons and shows a label: AGREED "Agreed", BEAGREED
			// "Other side agreed", REFUSED "Refused", APPLYED "Applied".
			if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.AGREED) {
				viewHoder.btn_tongyi.setVisibility(View.GONE);
				viewHoder.btn_jujue.setVisibility(View.GONE);
				viewHoder.type.setVisibility(View.VISIBLE);
				viewHoder.type.setText("已同意");
			} else if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED) {
				viewHoder.btn_tongyi.setVisibility(View.GONE);
				viewHoder.btn_jujue.setVisibility(View.GONE);
				viewHoder.type.setVisibility(View.VISIBLE);
				viewHoder.type.setText("对方已同意");
			} else if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.REFUSED) {
				viewHoder.btn_tongyi.setVisibility(View.GONE);
				viewHoder.btn_jujue.setVisibility(View.GONE);
				viewHoder.type.setVisibility(View.VISIBLE);
				viewHoder.type.setText("已拒绝");
			} else if (inviteMessage.getStatus() == InviteMessage.InviteMesageStatus.APPLYED) {
				viewHoder.btn_tongyi.setVisibility(View.GONE);
				viewHoder.btn_jujue.setVisibility(View.GONE);
				viewHoder.type.setVisibility(View.VISIBLE);
				viewHoder.type.setText("已申请");
			} else {
				viewHoder.btn_tongyi.setVisibility(View.GONE);
				viewHoder.btn_jujue.setVisibility(View.GONE);
				viewHoder.type.setVisibility(View.VISIBLE);
				viewHoder.type.setText("已处理");
			}
		}

		return convertView;
	}

	/**
	 * Holds one row's child views, looked up once when the row is inflated.
	 */
	public static class ViewHoder {
		ImageView im_avatar;
		TextView tv_name;
		Button btn_tongyi;
		Button btn_jujue;
		Button type;
	}

	/**
	 * Receives the row's InviteMessage when the agree or refuse button of a pending invitation is
	 * tapped.
	 */
	public interface onButtonClickListener {
		public void onAgreeclick(InviteMessage inviteMessage);

		public void onRefusedClick(InviteMessage inviteMessage);
	}
}
