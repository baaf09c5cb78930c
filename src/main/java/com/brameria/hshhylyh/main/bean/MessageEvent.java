/*
 * Carries one mutable text payload through an event bus; toString prints that payload.
 */
package com.brameria.hshhylyh.main.bean;

/**
 * EventBus 事件：携带一段文本（例如 H5 分享到群聊的商品 json），按 tag 投递。
 */
public class MessageEvent {

	public String message;

	public MessageEvent(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "MessageEvent [message=" + message + "]";
	}
}
