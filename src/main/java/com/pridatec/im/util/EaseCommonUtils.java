package com.pridatec.im.util;

import com.hyphenate.chat.EMMessage;

/**
 * 环信消息工具
 */
public class EaseCommonUtils {

	/**
	 * 大表情消息: a text message "[name]" that carries the expression's id.
	 */
	public static EMMessage createExpressionMessage(String toChatUsername, String expressioName, String identityCode) {
		EMMessage message = EMMessage.createTxtSendMessage("[" + (expressioName != null ? expressioName : "") + "]", toChatUsername);
		if (identityCode != null) {
			message.setAttribute("em_expression_id", identityCode);
		}
		message.setAttribute("em_is_big_expression", true);
		return message;
	}
}
