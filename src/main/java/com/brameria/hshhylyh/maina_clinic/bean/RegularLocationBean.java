/*
 * Serializable saved address holding code fields and name fields for province, city and district,
 * plus *bymap variants and latitude and longitude as strings. It has no logic beyond toString.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 描述:常用地址
 *
 */
public class RegularLocationBean implements Serializable {

	/**
	 * Fixed at 19; changing it makes previously serialized copies fail to load.
	 */
	private static final long serialVersionUID = 19L;

	public String accountid;
	public String detailedaddress;// 详细的地址
	public String createtime;
	public String updatetime;
	public String city;// 地址城市代码
	public String district;
	public String province;// 地址省码
	public String provincebymap;
	public String cityname;
	public String districtbymap;
	public String citybymap;
	public String districtname;
	public String provincename;
	/**
	 * Coordinates are strings, so any distance or map code must parse them and handle null or
	 * non-numeric text.
	 */
	public String longitude;// 用户位置经度
	public String latitude;// 用户位置纬度
	public String id;
	public String ismain;// 是否是默认收货地址

	@Override
	public String toString() {
		// Prints the fields in alphabetical order and leaves out ismain.
		return "RegularLocationBean [accountid=" + accountid + ", city=" + city + ", citybymap=" + citybymap + ", cityname=" + cityname + ", createtime=" + createtime + ", detailedaddress=" + detailedaddress + ", district=" + district + ", districtbymap=" + districtbymap + ", districtname=" + districtname + ", id=" + id + ", latitude=" + latitude + ", longitude=" + longitude + ", province=" + province + ", provincebymap=" + provincebymap + ", provincename=" + provincename + ", updatetime="
				+ updatetime + "]";
	}
}
