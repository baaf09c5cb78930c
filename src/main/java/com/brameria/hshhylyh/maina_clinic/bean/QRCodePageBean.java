/*
 * Parcelable holder for one staff member's QR-code page data; all eight fields are strings.
 * writeToParcel writes them in declaration order, and CREATOR.createFromParcel reads them back
 * through the setters in the same order. The two sequences must therefore change together. The
 * class has setters only, so fields are read directly.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QRCodePageBean implements Parcelable {

	public String id;
	public String expertise;
	public String qrcode;
	public String name;
	/**
	 * Set through setHeadUrl rather than a setter named after the field.
	 */
	public String head;//头像
	public String nurseid;
	public String average;//平均分
	public String attitudetype;
	
	@Override
	public String toString() {
		// The label headUrl in this output shows the value of the head field.
		return "QRCodePageBean [id=" + id + ", expertise=" + expertise + ", qrcode=" + qrcode + ", name=" + name + ", headUrl=" + head + ", nurseid=" + nurseid + ", average=" + average + ", attitudetype=" + attitudetype + "]";
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings are written, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Position matters: the eighth string read in createFromParcel goes to attitudetype.
		// Inserting a write here without a matching read shifts every later field.
		dest.writeString(id);
		dest.writeString(expertise);
		dest.writeString(qrcode);
		dest.writeString(name);
		dest.writeString(head);
		dest.writeString(nurseid);
		dest.writeString(average);
		dest.writeString(attitudetype);
	}

	/**
	 * Must stay public, static and named CREATOR so Android can find it when reading this type
	 * from a Parcel.
	 */
	public static final Parcelable.Creator<QRCodePageBean> CREATOR = new Creator<QRCodePageBean>() {

		@Override
		public QRCodePageBean createFromParcel(Parcel source) {
			QRCodePageBean qrCodePageBean = new QRCodePageBean();
			qrCodePageBean.setId(source.readString());
			qrCodePageBean.setExpertise(source.readString());
			qrCodePageBean.setQrcode(source.readString());
			qrCodePageBean.setName(source.readString());
			// The fifth value read belongs to the head field and is stored through setHeadUrl.
			qrCodePageBean.setHeadUrl(source.readString());
			qrCodePageBean.setNurseid(source.readString());
			qrCodePageBean.setAverage(source.readString());
			qrCodePageBean.setAttitudetype(source.readString());
			return qrCodePageBean;
		}

		@Override
		public QRCodePageBean[] newArray(int size) {
			// Returns an array of the given size with every slot null.
			return new QRCodePageBean[size];
		}
		
	};

	public void setId(String id) {
		this.id = id;
	}

	public void setExpertise(String expertise) {
		this.expertise = expertise;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Writes the head field despite the parameter name; no field called headUrl exists.
	 */
	public void setHeadUrl(String headUrl) {
		this.head = headUrl;
	}

	public void setNurseid(String nurseid) {
		this.nurseid = nurseid;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public void setAttitudetype(String attitudetype) {
		this.attitudetype = attitudetype;
	}
}
