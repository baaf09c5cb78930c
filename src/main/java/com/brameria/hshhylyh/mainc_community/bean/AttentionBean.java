/*
 * Extends the chat AttentionBean with sex and age fields, and adds getters and setters for them
 * and for the parent's longitude and latitude fields, which this class reads and writes directly.
 */
package com.brameria.hshhylyh.mainc_community.bean;

/**
 * 附近/关注的用户：chat.bean.AttentionBean 的字段，再加性别、年龄和经纬度的读取（NearUserAdapter 显示）。
 * GetYHNearbyParser / GetYHAttentionParser 按字段名绑定。
 */
public class AttentionBean extends com.brameria.hshhylyh.chat.bean.AttentionBean {

	public String sex; // 性别
	public String userage; // 年龄

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUserage() {
		return userage;
	}

	public void setUserage(String userage) {
		this.userage = userage;
	}

	/** 经度（父类的 longitude 字段） */
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/** 纬度（父类的 latitude 字段） */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	@Override
	public String toString() {
		// Appends the two new fields to the parent's own text.
		return super.toString() + " sex=" + sex + ", userage=" + userage;
	}
}
