/*
 * Holds one doctor's profile and service settings as plain strings and moves them between Android
 * components through a Parcel. writeToParcel writes the 23 fields one after another.
 * CREATOR.createFromParcel reads them back in the same sequence through the setters. The two lists
 * therefore form one positional format, with no field names or count in the stream. Any field that
 * is added, removed or moved must change both methods the same way, or every later value shifts
 * into the wrong field. Numeric and yes/no settings stay strings throughout, so callers compare
 * them as text.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述:个人信息中专家动态信息bean
 */
public class MineHomePageBean implements Parcelable {
	/**
	 * All 23 fields are public and also have setters. Both routes store the same value, and
	 * createFromParcel uses the setters.
	 */
	public String accountid;// id
	public String address;// 服务医院
	public String average;// 平均分
	/**
	 * This flag and the others below stay strings, so a check has to compare text, for example
	 * "1".equals(bespeak), rather than parse a number.
	 */
	public String bespeak;// 是否预约(0未设置,1已设置)
	public String bookprice;// 预约价格
	public String bookstatus;// 预约开关
	public String cliniciid;// 服务医院id
	public String consult;// 是否咨询(0未预约,1已预约)
	public String consultstatus;// 咨询开关
	public String deptname;// 科室
	public String doctorid;// 医生id
	public String expertise;
	public String head;// 头像
	public String interflow;// 是否交流(0不开启,1开启)
	public String intro;// 简介
	public String language;// 是否有语音(0无语音,1有语音)
	public String mobile;// 手机号
	public String name;// 名字
	public String prof;// 擅长
	public String rank;// 排名
	public String stafftype;// 员工类型(1家护 2家医 3营养 4心理)
	public String subjecttype;// 主题标签(0未设置,1有主题)
	public String vclinicname;// 服务医院/诊所

	@Override
	public String toString() {
		// Concatenates every field in declaration order. A field that was never set prints as the
		// text null.
		return "MineHomePageBean [accountid=" + accountid + ", address=" + address + ", average=" + average + ", bespeak=" + bespeak + ", bookprice=" + bookprice + ", bookstatus=" + bookstatus + ", cliniciid=" + cliniciid + ", consult=" + consult + ", consultstatus=" + consultstatus + ", deptname=" + deptname
				+ ", doctorid=" + doctorid + ", expertise=" + expertise + ", head=" + head + ", interflow=" + interflow + ", intro=" + intro + ", language=" + language + ", mobile=" + mobile + ", name=" + name + ", prof=" + prof + ", rank=" + rank + ", stafftype=" + stafftype + ", subjecttype=" + subjecttype
				+ ", vclinicname=" + vclinicname + "]";
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel carries no file descriptors; only strings are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the wire format: accountid goes first and vclinicname last, matching
		// the reads in createFromParcel one for one. Parcel.writeString accepts null, so an unset
		// field travels as null and comes back as null.
		dest.writeString(accountid);
		dest.writeString(address);
		dest.writeString(average);
		dest.writeString(bespeak);
		dest.writeString(bookprice);
		dest.writeString(bookstatus);
		dest.writeString(cliniciid);
		dest.writeString(consult);
		dest.writeString(consultstatus);
		dest.writeString(deptname);
		dest.writeString(doctorid);
		dest.writeString(expertise);
		dest.writeString(head);
		dest.writeString(interflow);
		dest.writeString(intro);
		dest.writeString(language);
		dest.writeString(mobile);
		dest.writeString(name);
		dest.writeString(prof);
		dest.writeString(rank);
		dest.writeString(stafftype);
		dest.writeString(subjecttype);
		dest.writeString(vclinicname);
	}

	/**
	 * Android looks up this public static field by name when it rebuilds the class from a Parcel,
	 * for example from an Intent extra. It must stay public, static and named CREATOR.
	 */
	public static final Creator<MineHomePageBean> CREATOR = new Creator<MineHomePageBean>() {

		@Override
		public MineHomePageBean createFromParcel(Parcel source) {
			// Builds an empty bean through the implicit no-argument constructor, then fills it
			// field by field.
			MineHomePageBean mineHomePageBean = new MineHomePageBean();
			// Each readString consumes the next string in the parcel, so these 23 calls must keep
			// the order of the writes. Swapping two lines here swaps those two values.
			mineHomePageBean.setAccountid(source.readString());
			mineHomePageBean.setAddress(source.readString());
			mineHomePageBean.setAverage(source.readString());
			mineHomePageBean.setBespeak(source.readString());
			mineHomePageBean.setBookprice(source.readString());
			mineHomePageBean.setBookstatus(source.readString());
			mineHomePageBean.setCliniciid(source.readString());
			mineHomePageBean.setConsult(source.readString());
			mineHomePageBean.setConsultstatus(source.readString());
			mineHomePageBean.setDeptname(source.readString());
			mineHomePageBean.setDoctorid(source.readString());
			mineHomePageBean.setExpertise(source.readString());
			mineHomePageBean.setHead(source.readString());
			mineHomePageBean.setInterflow(source.readString());
			mineHomePageBean.setIntro(source.readString());
			mineHomePageBean.setLanguage(source.readString());
			mineHomePageBean.setMobile(source.readString());
			mineHomePageBean.setName(source.readString());
			mineHomePageBean.setProf(source.readString());
			mineHomePageBean.setRank(source.readString());
			mineHomePageBean.setStafftype(source.readString());
			mineHomePageBean.setSubjecttype(source.readString());
			mineHomePageBean.setVclinicname(source.readString());
			return mineHomePageBean;

		}

		@Override
		public MineHomePageBean[] newArray(int size) {
			// Returns an array of the requested size with every slot null; Parcel uses it when
			// reading arrays of this type.
			return new MineHomePageBean[size];
		}

	};

	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		// Setters do no checking or trimming. createFromParcel relies on them to store each value
		// exactly as read, null included.
		this.accountid = accountid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public String getBespeak() {
		return bespeak;
	}

	public void setBespeak(String bespeak) {
		this.bespeak = bespeak;
	}

	public String getBookprice() {
		return bookprice;
	}

	public void setBookprice(String bookprice) {
		this.bookprice = bookprice;
	}

	public String getBookstatus() {
		return bookstatus;
	}

	public void setBookstatus(String bookstatus) {
		this.bookstatus = bookstatus;
	}

	public String getCliniciid() {
		return cliniciid;
	}

	public void setCliniciid(String cliniciid) {
		this.cliniciid = cliniciid;
	}

	public String getConsult() {
		return consult;
	}

	public void setConsult(String consult) {
		this.consult = consult;
	}

	public String getConsultstatus() {
		return consultstatus;
	}

	public void setConsultstatus(String consultstatus) {
		this.consultstatus = consultstatus;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getDoctorid() {
		return doctorid;
	}

	public void setDoctorid(String doctorid) {
		this.doctorid = doctorid;
	}

	public String getExpertise() {
		return expertise;
	}

	public void setExpertise(String expertise) {
		this.expertise = expertise;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getInterflow() {
		return interflow;
	}

	public void setInterflow(String interflow) {
		this.interflow = interflow;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProf() {
		return prof;
	}

	public void setProf(String prof) {
		this.prof = prof;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getStafftype() {
		return stafftype;
	}

	public void setStafftype(String stafftype) {
		this.stafftype = stafftype;
	}

	public String getSubjecttype() {
		return subjecttype;
	}

	public void setSubjecttype(String subjecttype) {
		this.subjecttype = subjecttype;
	}

	public String getVclinicname() {
		return vclinicname;
	}

	public void setVclinicname(String vclinicname) {
		this.vclinicname = vclinicname;
	}

	/**
	 * Static accessor that returns the same CREATOR instance as the field.
	 */
	public static Creator<MineHomePageBean> getCreator() {
		return CREATOR;
	}

}
