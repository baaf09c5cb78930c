/*
 * Holds one customer's profile and location: name, age, birthday, sex code, two mobile fields,
 * several address strings, and latitude and longitude as strings. issendout and isselfcare are
 * also kept as strings.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

	public int age;
	public String birthdaystr;
	public String bookaddress;
	public String customermobile;
	public String customermobileEFS;// 加密手机号
	public String customername;
	public int customersexcode;
	public String detailaddress;
	public String isselfcare;
	public String mapaddress;

	public String issendout;// 是否需要上门 1，需要上门 0不需要上门
	/**
	 * Coordinates are strings, so callers must parse them, for example with
	 * Double.parseDouble(latitude), and must handle null or empty values first.
	 */
	public String latitude;
	public String longitude;
	public String address;


	@Override
	public String toString() {
		return "UserBean{" +
				"age=" + age +
				", birthdaystr='" + birthdaystr + '\'' +
				", bookaddress='" + bookaddress + '\'' +
				", customermobile='" + customermobile + '\'' +
				", customermobileEFS='" + customermobileEFS + '\'' +
				", customername='" + customername + '\'' +
				", customersexcode=" + customersexcode +
				", detailaddress='" + detailaddress + '\'' +
				", isselfcare='" + isselfcare + '\'' +
				", mapaddress='" + mapaddress + '\'' +
				", issendout='" + issendout + '\'' +
				", latitude='" + latitude + '\'' +
				", longitude='" + longitude + '\'' +
				", address='" + address + '\'' +
				'}';
	}
}
