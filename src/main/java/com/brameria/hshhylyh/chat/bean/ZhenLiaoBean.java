package com.brameria.hshhylyh.chat.bean;

/**
 * Holder for a name, time, years text and an integer type, with a readable toString.
 */
public class ZhenLiaoBean {

	public String name;
	public String time;
	public String years;
	public int type;

	@Override
	public String toString() {
		return "ZhenLiaoBean [name=" + name + ", time=" + time + ", years="
				+ years + ", type=" + type + "]";
	}

}
