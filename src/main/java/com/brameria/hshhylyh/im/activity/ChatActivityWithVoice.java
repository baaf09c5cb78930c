/*
 * Shows a plain-text one-to-one chat with the user whose id arrives in the intent, using the
 * Tencent IM SDK for history and sending. The order of the lifecycle hooks matters: the peer id is
 * read before the views exist, and the views and adapter are built next. Only then is history
 * loaded and any health-knowledge item carried by the intent sent. Loaded and sent lines share one
 * list that backs the ArrayAdapter, so every change is followed by notifyDataSetChanged. A health
 * item arrives either as an activity result or through onNewIntent, and both routes end in
 * sendHealthKnowledge.
 */
package com.brameria.hshhylyh.im.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.brameria.hshhylyh.R;
import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.brameria.hshhylyh.im.bean.HealthKnowledgeListInfoBean;
import com.pridatec.im.EaseConstant;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面 (文字), 可发送健康知识.
 * - 对方用户 id 取 EaseConstant.EXTRA_USER_ID ("userId"), 标题取 "title" (无则用 id).
 * - "健康知识" 按钮: 打开 HealthKnowledgeActivity (requestCode 1001), 选好后以 1003 返回 "sendBean"/"webInfo",
 *   把 "【健康知识】名称 地址" 作为一条消息发出.
 * - 由网页 (WebActivityForHealthKnowledge 的 "发送") 带 "sendBean" 再次打开时, 发送同样的消息.
 * - 没有对方 id 时无法发送: 提示后关闭.
 * 语音消息未做 (只收发文字).
 */
public class ChatActivityWithVoice extends BaseActivity {

	public static final int REQUEST_HEALTH_KNOWLEDGE = 1001;
	public static final int RESULT_HEALTH_KNOWLEDGE = 1003;

	private String userId;
	private ListView lv_chat;
	private EditText et_message;
	/**
	 * Display strings shaped "我: text" or "<peer id>: text", oldest first; the adapter shows this
	 * same list, so it is changed in place and never replaced.
	 */
	private final List<String> lines = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.misc_activity_chat_with_voice);
	}

	@Override
	public void dealLogicBeforeInitView() {
		userId = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
	}

	@Override
	public void initView() {
		dealBack(this);
		String title = getIntent().getStringExtra("title");
		showTitle(this, TextUtils.isEmpty(title) ? userId : title);
		lv_chat = (ListView) findViewById(R.id.lv_chat);
		et_message = (EditText) findViewById(R.id.et_message);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines);
		lv_chat.setAdapter(adapter);
		findViewById(R.id.btn_send).setOnClickListener(this);
		findViewById(R.id.btn_health_knowledge).setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Without a peer there is nothing to load or send to, so the screen closes before any SDK
		// call is made.
		if (TextUtils.isEmpty(userId)) {
			showToast("没有聊天对象");
			finish();
			return;
		}
		loadHistory();
		// Covers the case where the screen was first opened already carrying a "sendBean" extra.
		sendHealthKnowledge(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sendHealthKnowledge(intent);
	}

	private void loadHistory() {
		// Asks for the latest 20 one-to-one messages with the peer; the null starting message
		// means the newest page is returned.
		V2TIMManager.getMessageManager().getC2CHistoryMessageList(userId, 20, null,
				new V2TIMValueCallback<List<V2TIMMessage>>() {
					@Override
					public void onSuccess(List<V2TIMMessage> messages) {
						// Clearing first makes a repeated load replace the rows instead of
						// appending duplicates.
						lines.clear();
						// 返回的是新的在前, 显示时旧的在上
						for (int i = messages.size() - 1; i >= 0; i--) {
							lines.add(line(messages.get(i)));
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onError(int code, String desc) {
						showToast(desc);
					}
				});
	}

	/**
	 * Non-text messages show as a placeholder, and the peer's lines are prefixed with the raw user
	 * id rather than a display name.
	 */
	private String line(V2TIMMessage message) {
		String text = message.getTextElem() != null ? message.getTextElem().getText() : "[非文字消息]";
		return (message.isSelf() ? "我: " : userId + ": ") + text;
	}

	/** intent 带 "sendBean" 时把健康知识作为文字发出 */
	private void sendHealthKnowledge(Intent intent) {
		if (intent == null || TextUtils.isEmpty(userId)) {
			return;
		}
		HealthKnowledgeListInfoBean bean = (HealthKnowledgeListInfoBean) intent.getSerializableExtra("sendBean");
		if (bean == null) {
			return;
		}
		String url = intent.getStringExtra("webInfo");
		// A null name leaves only the tag, and the url follows after a space only when present;
		// e.g. name "A" and url "u" give "【健康知识】A u".
		String text = "【健康知识】" + (bean.name == null ? "" : bean.name);
		if (!TextUtils.isEmpty(url)) {
			text += " " + url;
		}
		// The extra is removed before sending, so a later pass over this same Intent finds no bean
		// and does not send the item twice.
		intent.removeExtra("sendBean");
		send(text);
	}

	/**
	 * The line is added only after the SDK confirms the send, so a failed message never appears in
	 * the list; after a success the list scrolls to it.
	 */
	private void send(String text) {
		V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
		// Sent one-to-one to userId: no group id, default priority, not restricted to online
		// users, and no offline push info.
		V2TIMManager.getMessageManager().sendMessage(message, userId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
				false, null, new V2TIMSendCallback<V2TIMMessage>() {
					@Override
					public void onProgress(int progress) {
					}

					@Override
					public void onSuccess(V2TIMMessage sent) {
						lines.add(line(sent));
						adapter.notifyDataSetChanged();
						lv_chat.setSelection(lines.size() - 1);
					}

					@Override
					public void onError(int code, String desc) {
						showToast("发送失败: " + desc);
					}
				});
	}

	@Override
	public void onClickEvent(View v) {
		if (v.getId() == R.id.btn_send) {
			String text = et_message.getText().toString().trim();
			if (text.length() == 0) {
				showToast("请输入内容");
				return;
			}
			// The box is cleared before the asynchronous send, so a send that then fails does not
			// restore the typed text.
			et_message.setText("");
			send(text);
		} else if (v.getId() == R.id.btn_health_knowledge) {
			startActivityForResult(new Intent(this, HealthKnowledgeActivity.class), REQUEST_HEALTH_KNOWLEDGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1003 counts; any other result from the picker, such as a plain back
		// press, sends nothing.
		if (requestCode == REQUEST_HEALTH_KNOWLEDGE && resultCode == RESULT_HEALTH_KNOWLEDGE) {
			sendHealthKnowledge(data);
		}
	}
}
