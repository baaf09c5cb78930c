package com.brameria.hshhylyh.mainb_labour.bean;

/**
 * Unlike the other beans it is not Serializable; ZhiFuiDetailParser fills only sign, leaving the
 * other two fields null.
 */
public class ZhiFuDetail {
	public String is_success;
	public String content;
	public String sign;

	@Override
	public String toString() {
		return "ZhiFuDetail [is_success=" + is_success + ", content=" + content + ", sign=" + sign + "]";
	}
}
