/*
 * Splits the raw pay-result text on semicolons, copies each key={value} field into the public
 * string fields, and then derives the numeric code from resultStatus.
 */
package com.brameria.hshhylyh.pay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 PayTask.pay 返回的文本
 * resultStatus={9000};memo={...};result={...}
 */
public class Result {

	/** 结果码：9000 成功，8000 处理中，4000 失败，6001 用户取消，6002 网络错误 */
	public String resultStatus;
	/** 结果描述 */
	public String memo;
	/** 支付结果明细（含签名） */
	public String result;
	/** resultStatus 的整数值，无法解析时为 -1 */
	public int code = -1;

	public Result(String rawResult) {
		// Null or empty input leaves every string field null and code at -1.
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] resultParams = rawResult.split(";");
		for (String resultParam : resultParams) {
			// resultStatus must be tested before result, because "resultStatus" also starts with
			// "result" and would otherwise be stored in the result field.
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = gatValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = gatValue(resultParam, "result");
			} else if (resultParam.startsWith("memo")) {
				memo = gatValue(resultParam, "memo");
			}
		}
		try {
			// A missing resultStatus passes null here, which throws and so also yields -1.
			code = Integer.parseInt(resultStatus);
		} catch (Exception e) {
			code = -1;
		}
	}

	/**
	 * key={value} 里取出 value
	 */
	private String gatValue(String content, String key) {
		String prefix = key + "={";
		int start = content.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		// The last closing brace ends the value, so braces inside it are kept: "result={a{b}}"
		// gives "a{b}".
		int end = content.lastIndexOf("}");
		// With no closing brace after "key={", everything after the prefix is returned.
		if (end < start + prefix.length()) {
			return content.substring(start + prefix.length());
		}
		return content.substring(start + prefix.length(), end);
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
