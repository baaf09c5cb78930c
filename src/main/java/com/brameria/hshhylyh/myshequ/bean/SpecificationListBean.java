/*
 * Pairs an int codeid with its codevalue text, one option per instance; toString prints both
 * fields.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class SpecificationListBean implements Serializable{
	private static final long serialVersionUID = 1167669120081327979L;
	public int codeid;
	/**图文语音视频*/
	public String codevalue;
	
	@Override
	public String toString() {
		return "SpecificationListBean{" +
				"codeid=" + codeid +
				", codevalue='" + codevalue + '\'' +
				'}';
	}
}
