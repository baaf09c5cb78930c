/*
 * Holds one patient reception record: patient identity and birthday, the attending nurse, clinic
 * and department, start and end times, and several contact numbers, all as text.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 服务中--->接待实体类
 */
public class Patient implements Serializable {
	/**
	 * Fixed serialization version; changing it stops previously serialized patient records from
	 * being read back.
	 */
	private static final long serialVersionUID = 1L;
	public String accountid;
	public String begintime;
	/**
	 * Birth date as text; birthday further down is a separate field and neither is filled from the
	 * other here.
	 */
	public String customerbirthday;
	public String customerid;
	public String customername;
	public String customersexcode;
	public String nursename;
	public String deptname;
	public String email;
	public String endtime;
	public String iconpath;
	public String id;
	public String codevalue;
	public String nickname;
	public String treatdesc;
	public String clinicname;
	/** 客户手机号1 */
	public String mobile;
	/** 客户手机号2 */
	public String phone;
	public String name;//护士姓名-问诊
	/**
	 * A third contact number kept apart from mobile and phone; each is read only as the server
	 * sends it.
	 */
	public String customermobile;
	/** 出生年月日*/
	public String birthday;
	@Override
	public String toString() {
		// Prints every field including all three phone numbers, so logging this object writes
		// patient contact data.
		return "Patient [accountid=" + accountid + ", begintime=" + begintime
				+ ", customerbirthday=" + customerbirthday + ", customerid="
				+ customerid + ", customername=" + customername
				+ ", customersexcode=" + customersexcode + ", nursename="
				+ nursename + ", deptname=" + deptname + ", endtime=" + endtime
				+ ", iconpath=" + iconpath + ", id=" + id + ", treatdesc="
				+ treatdesc + ", clinicname=" + clinicname + ", mobile="
				+ mobile + ", name=" + name + ", nickname=" + nickname
				+ ", email=" + email + ", codevalue=" + codevalue
				+ ", birthday=" + birthday + ", phone=" + phone + ", customermobile=" + customermobile + "]";
	}

}
